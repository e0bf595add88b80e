/*
 * Runs an AR screen that plays a chosen video on a tapped horizontal plane through a custom
 * material, and lets the user take photos and record video of the scene. onCreate opens a
 * MediaPlayer from the "video_path" extra, routes its output into an ExternalTexture, loads the
 * material renderable asynchronously and installs TapPlaneListener. That listener places one
 * anchored, scalable node, attaches a controls panel and attaches the video renderable. Touching
 * the video shows the controls, and a Timer hides them five seconds after the last touch.
 * takePhoto and toggleVideoRecording first check permissions and, once granted, are re-entered
 * from onRequestPermissionsResult with request codes 1 and 2.
 */
package software.caltalix.videoar.ui

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.CamcorderProfile
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.ar.core.Anchor
import com.google.ar.core.Config
import com.google.ar.core.HitResult
import com.google.ar.core.Plane
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.ArSceneView
import com.google.ar.sceneform.HitTestResult
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Color
import com.google.ar.sceneform.rendering.ExternalTexture
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.ViewRenderable
import com.google.ar.sceneform.ux.ArFragment
import com.google.ar.sceneform.ux.BaseArFragment
import com.google.ar.sceneform.ux.TransformableNode

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.alert
import org.jetbrains.anko.error

import app.video.ar.VideoRecorder
import app.ar.controls.ArControlListener
import app.ar.controls.FinishActivityListener
import app.ar.controls.MediaControlClickListener
import app.ar.controls.RenderableConsumer
import app.dialog.permission.RecordAudioPermissionDialog
import app.dialog.permission.StoragePermissionDialog

import software.caltalix.videoar.R

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.schedule

/**
 * Holds the state shared with the nested listener classes, which are not inner classes and instead
 * receive this activity and read or write its public fields directly.
 */
class ArActivity : AppCompatActivity(), AnkoLogger {

    // Values
    var arFragment: ArFragment? = null
    /**
     * Set only at the end of a successful placement; TapPlaneListener ignores every tap while it
     * is true, so later taps add no second model.
     */
    var modelPlaced: Boolean = false
    /**
     * Mirrors whether controlsNode is enabled; ControlsTouchListener sets it and
     * HideControlsRunnable clears it.
     */
    var controlsVisible: Boolean = false
    /**
     * Read by ControlsTouchListener and HideControlsRunnable; as a lateinit it must be assigned
     * before the first touch on the video node, or that access throws.
     */
    lateinit var controlsNode: Node
    /**
     * Replaced by a fresh Timer on each touch of the video node; the current one is cancelled only
     * when the controls are already showing.
     */
    lateinit var timer: Timer
    /**
     * Assigned when the controls are inflated in onTapPlane; onPause clicks it to pause playback,
     * so nothing is clicked while it is still null.
     */
    var pauseButton: FloatingActionButton? = null

    // Video
    var videoRenderable: ModelRenderable? = null

    /**
     * Exposed to Java as a plain public field without accessors; released in onDestroy.
     */
    @JvmField
    var mediaPlayer: MediaPlayer? = null
    /**
     * Sent to the video material as its "keyColor" float4 parameter once the renderable loads.
     */
    val keyColor = Color(0.1843F, 1.0F, 0.098F)
    /**
     * Height of the video node in scene units; the width is this value times the video's aspect
     * ratio.
     */
    val videoScale = 0.85F

    // Recording
    val recorder = VideoRecorder()
    /**
     * Filled in onCreate and refreshed before each recording start, then handed to
     * recorder.prepare.
     */
    val displayMetrics = DisplayMetrics()

    /**
     * Maps the action codes that onCreate assigns to the buttons: 0 takes a photo, 1 toggles
     * recording and 2 finishes the activity.
     */
    private class ButtonClickListener(private val action: Int, private val activity: ArActivity)
        : View.OnClickListener {

        override fun onClick(view: View) {
            when (action) {
                0 -> this.activity.takePhoto()
                1 -> this.activity.toggleVideoRecording()
                2 -> this.activity.finish()
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Keeps the ExternalTexture the MediaPlayer draws into, so a frame listener can be attached to
     * it after placement.
     */
    private class TapPlaneListener(
        private val activity: ArActivity,
        private val texture: ExternalTexture
    ) : BaseArFragment.OnTapArPlaneListener {

        override fun onTapPlane(hitResult: HitResult, plane: Plane, motionEvent: MotionEvent) {
            // The renderable loads asynchronously, so taps before it arrives do nothing, and once
            // a model is placed further taps are ignored.
            if (this.activity.videoRenderable == null || this.activity.modelPlaced) {
                return
            }

            // Vertical planes are refused with a centred toast and no anchor is created.
            if (plane.type == Plane.Type.VERTICAL) {
                Toast.makeText(this.activity, R.string.cant_place_vertical, Toast.LENGTH_LONG)
                    .apply { setGravity(Gravity.CENTER, 0, 0) }
                    .show()

                return
            }

            // Create the Anchor.
            val anchor: Anchor = hitResult.createAnchor()
            // Builds the hierarchy anchor node, then TransformableNode for drag, pinch and rotate
            // gestures, then the plain video node.
            val anchorNode = AnchorNode(anchor)
            anchorNode.setParent(this.activity.arFragment?.arSceneView?.scene)

            // Create the transformable model and add it to the anchor.
            val model = TransformableNode(this.activity.arFragment?.transformationSystem)
            // Pinch scaling is limited to between 0.2 and 5 times the node's size.
            model.scaleController.apply { minScale = 0.2F; maxScale = 5.0F }
            model.setParent(anchorNode)

            // Create video node
            val videoNode = Node()
            videoNode.setParent(model)

            // Non-null here because onCreate returns before installing this listener when
            // MediaPlayer.create yields null.
            val videoWidth = activity.mediaPlayer!!.videoWidth.toFloat()
            val videoHeight = activity.mediaPlayer!!.videoHeight.toFloat()
            // Keeps the video's aspect ratio: a 1920x1080 video gives x = 1920 / 1080 * 0.85 ≈
            // 1.51 and y = 0.85.
            videoNode.localScale =
                Vector3(videoWidth / videoHeight * this.activity.videoScale, this.activity.videoScale, 1F)

            // Touch listener show controls
            videoNode.setOnTouchListener(ControlsTouchListener(this.activity, videoNode))

            // Create controls
            val controls = this.activity.layoutInflater.inflate(R.layout.controls_layout, null)
            // The stop button's listener also receives the inflated controls view; pause and mute
            // share ArControlListener with codes 0 and 1.
            controls.findViewById<FloatingActionButton>(R.id.stopMediaButton)
                ?.setOnClickListener(MediaControlClickListener(this.activity, controls))

            // Stored so onPause can pause playback by clicking this button.
            this.activity.pauseButton = controls.findViewById(R.id.pauseMediaButton)
            this.activity.pauseButton?.setOnClickListener(ArControlListener(0, this.activity))

            controls.findViewById<FloatingActionButton>(R.id.muteMediaButton)
                ?.setOnClickListener(ArControlListener(1, this.activity))

            // The ViewRenderable is built asynchronously, and the consumer receives it together
            // with the model node.
            ViewRenderable.builder().setView(this.activity, controls).build()
                .thenAccept(RenderableConsumer(this.activity, model))

            // Before the first start, attaching the renderable waits for the first decoded frame
            // to reach the texture; if playback is already running, frames are arriving and it is
            // attached at once.
            if (!this.activity.mediaPlayer!!.isPlaying) {
                this.activity.mediaPlayer?.start()

                this.texture.surfaceTexture
                    .setOnFrameAvailableListener(VideoFrameListener(this.activity, this.texture, videoNode))
            } else {
                videoNode.renderable = this.activity.videoRenderable
            }

            // Selecting the node hands it the transformation system's gestures; hiding the plane
            // renderer removes the plane visualisation once the model is placed.
            model.select()
            this.activity.arFragment?.arSceneView?.planeRenderer?.isVisible = false
            this.activity.modelPlaced = true
        }

        /**
         * Returns false from onTouch, so the touch is not consumed by this listener.
         */
        private class ControlsTouchListener(
            private val activity: ArActivity,
            private val node: Node
        ) : Node.OnTouchListener {

            override fun onTouch(
                hitTestResult: HitTestResult?,
                motionEvent: MotionEvent?
            ): Boolean {
                // A touch on a node either restarts the hide countdown if the controls are
                // showing, or enables the controls and raises the video node by 0.1 on y; touches
                // at 0 s and 3 s therefore hide them at 8 s.
                if (hitTestResult?.node != null) {
                    if (this.activity.controlsVisible) {
                        this.activity.timer.cancel()
                    } else {
                        this.activity.controlsNode.isEnabled = true
                        this.activity.controlsVisible = true
                        this.node.localPosition = Vector3(0F, 0.1F, 0F)
                    }

                    // A fresh Timer is needed because a cancelled java.util.Timer throws
                    // IllegalStateException on any further schedule call.
                    this.activity.timer = Timer()
                    this.activity.timer.schedule(HideControlsTask(this.activity, this.node), 5000)
                }

                return false
            }

            /**
             * Runs on the Timer's background thread, so it only posts the real work to the UI
             * thread, where the node and flags are changed.
             */
            private class HideControlsTask(
                private val activity: ArActivity,
                private val node: Node
            ) : TimerTask() {

                override fun run() {
                    this.activity.runOnUiThread(HideControlsRunnable(this.activity, this.node))
                }

                /**
                 * Reverses the show step: it disables the controls, clears the flag and lowers the
                 * video node back to its local origin.
                 */
                private class HideControlsRunnable(
                    private val activity: ArActivity,
                    private val node: Node
                ) : Runnable {

                    override fun run() {
                        this.activity.controlsNode.isEnabled = false
                        this.activity.controlsVisible = false
                        this.node.localPosition = Vector3(0F, 0F, 0F)
                    }
                }
            }
        }

        // Sets the renderable once the first video frame is available
        private class VideoFrameListener(
            private val activity: ArActivity,
            private val externalTexture: ExternalTexture,
            private val node: Node
        ) : SurfaceTexture.OnFrameAvailableListener {

            /**
             * Fires once: it attaches the renderable and then removes itself, so later frames do
             * not reassign it.
             */
            override fun onFrameAvailable(surfaceTexture: SurfaceTexture?) {
                this.node.renderable = this.activity.videoRenderable
                this.externalTexture.surfaceTexture.setOnFrameAvailableListener(null)
            }
        }
    }

    companion object {
        /**
         * Log tag taken from the class's simple name.
         */
        val TAG: String = ArActivity::class.java.simpleName
    }

    /**
     * A device that fails the GL check or MediaPlayer creation returns early, before any tap or
     * button listener is installed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // glEsVersion is a "major.minor" string, so "3.2" parses to 3.2 and passes, while "2.0"
        // parses to 2.0 and ends the activity.
        val openGlVersionString = (this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .deviceConfigurationInfo.glEsVersion

        if (openGlVersionString.toDouble() < 3.0) {
            val message = "Sceneform requires OpenGL ES 3.0 later"

            Log.e(TAG, message)
            Toast.makeText(this, "Sceneform requires OpenGL ES 3.0 or later", Toast.LENGTH_LONG)
                .apply { setGravity(Gravity.CENTER, 0, 0) }
                .show()

            // Finishing and returning skips the layout and AR fragment setup entirely.
            this.finish()
            return
        }

        setContentView(R.layout.activity_ux)
        // The safe cast leaves arFragment null if the fragment is missing or of another type; most
        // later uses go through ?. and then do nothing.
        this.arFragment = this.supportFragmentManager.findFragmentById(R.id.ux_fragment) as? ArFragment

        // Video handlers
        val videoPath = this.intent.extras?.getString("video_path")
        // Null when the intent has no extras; only an explicit true selects the chroma_key_video2
        // resource.
        val isChromaKey = this.intent.extras?.getBoolean("is_chroma_key")
        val texture = ExternalTexture()

        // MediaPlayer.create returns null on failure; the null-safe calls before the check then do
        // nothing, and the check below shows the alert.
        this.mediaPlayer = MediaPlayer.create(this, videoPath?.toUri())
        this.mediaPlayer?.setSurface(texture.surface)
        this.mediaPlayer?.isLooping = true

        // The alert's OK button is given FinishActivityListener, and returning here leaves the AR
        // scene with no listeners.
        if (this.mediaPlayer == null) {
            this.alert(R.string.media_player_problem) {
                positiveButton(android.R.string.ok, FinishActivityListener(this@ArActivity))
            }.show()

            return
        }

        // When loading completes, the material gets the shared texture as "videoTexture" and
        // keyColor as "keyColor"; until then videoRenderable stays null and taps are ignored.
        ModelRenderable.builder()
            // Load as a resource from the 'res/raw' folder
            .setSource(this, if (isChromaKey == true) R.raw.chroma_key_video2 else R.raw.chroma_key_video)
            .build()
            .thenAccept { renderable: ModelRenderable? ->
                this.videoRenderable = renderable

                // To send the external texture to the shader:
                this.videoRenderable?.material?.setExternalTexture("videoTexture", texture)

                // To send key color to the shader:
                this.videoRenderable?.material?.setFloat4("keyColor", keyColor)
            }
            .exceptionally {
                // On a load failure the snackbar anchors to the first child of the content root;
                // returning null completes the future with null.
                val view = (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)

                if (view != null) {
                    Snackbar.make(view, "Unable to load video renderable", Snackbar.LENGTH_LONG).show()
                }

                return@exceptionally null
            }

        // The listener gets the same ExternalTexture whose surface the MediaPlayer renders to.
        this.arFragment?.setOnTapArPlaneListener(TapPlaneListener(this, texture))

        // Add photo button click handler
        this.findViewById<FloatingActionButton>(R.id.photoButton)
            ?.setOnClickListener(ButtonClickListener(0, this))

        // Add video button click handler
        this.findViewById<FloatingActionButton>(R.id.videoButton)
            ?.setOnClickListener(ButtonClickListener(1, this))

        // Add exit button click handler
        this.findViewById<FloatingActionButton>(R.id.exitButton)
            ?.setOnClickListener(ButtonClickListener(2, this))

        // Set the metrics that provide the size of the display
        this.windowManager.defaultDisplay.getMetrics(this.displayMetrics)

        // Set the session config
        Handler()
            .postDelayed({
                // Runs 100 ms after onCreate on the main looper; if the session is still null by
                // then, the ?. skips the configuration without any message.
                this.arFragment?.arSceneView?.session?.run {
                    val config = Config(this)
                    // Only horizontal planes are detected, and LATEST_CAMERA_IMAGE lets the frame
                    // update return the newest camera image without waiting for a new one.
                    config.planeFindingMode = Config.PlaneFindingMode.HORIZONTAL
                    config.updateMode = Config.UpdateMode.LATEST_CAMERA_IMAGE

                    // this@run is the session, which the config is built from and applied to.
                    this@run.configure(config)
                }
            }, 100)
    }

    /**
     * An active recording is stopped by clicking the video button, so the same stop path as a user
     * tap runs; the player is released afterwards.
     */
    override fun onDestroy() {
        if (this.recorder.isRecording) {
            this.findViewById<FloatingActionButton>(R.id.videoButton).performClick()
        }

        this.mediaPlayer?.release()
        super.onDestroy()
    }

    /**
     * Playback is paused through the pause button's listener and recording through the video
     * button, both before the scene view pauses.
     */
    override fun onPause() {
        if (this.recorder.isRecording) {
            this.findViewById<FloatingActionButton>(R.id.videoButton).performClick()
        }

        if (this.mediaPlayer?.isPlaying == true) {
            this.pauseButton?.performClick()
        }

        this.arFragment?.arSceneView?.pause()
        super.onPause()
    }

    /**
     * Request code 1 comes from takePhoto and code 2 from toggleVideoRecording; a granted result
     * re-runs that method.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            1 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.takePhoto()
                }
            }

            2 -> {
                if (grantResults.size >= 2) {
                    // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum equals
                    // GRANTED only when both are granted: 0 + -1 = -1 fails.
                    if (grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        this.toggleVideoRecording()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        this.arFragment?.arSceneView?.resume()
    }

    private fun toggleVideoRecording() {
        // Check permissions
        val recAudioPermission = this.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
        val writePermission = this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        // The same sum rule applies: either permission denied makes the sum negative.
        if (recAudioPermission + writePermission != PackageManager.PERMISSION_GRANTED) {
            // With no rationale needed for either permission, both are requested under code 2;
            // otherwise an explanatory alert is shown instead.
            if (!this.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)
                && !this.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {
                this.requestPermissions(arrayOf(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    2)
            } else {
                this.alert(R.string.video_permissions_message, null, RecordAudioPermissionDialog(this)).show()
            }

            // No recording starts here; onRequestPermissionsResult calls back in after a grant.
            return
        }

        // Update UI
        this.findViewById<FloatingActionButton>(R.id.videoButton).run {
            // Both starting and stopping grey out and disable the button for five seconds.
            this.isEnabled = false
            this.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(
                this@ArActivity, android.R.color.darker_gray))
        }

        // Enable video button after 5 seconds
        Timer().schedule(5000) {
            // The Timer fires on its own thread, so re-enabling the button is posted to the UI
            // thread.
            this@ArActivity.runOnUiThread {
                this@ArActivity.findViewById<FloatingActionButton>(R.id.videoButton).run {
                    this.isEnabled = true
                    this.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(this@ArActivity, R.color.primaryColor))
                }
            }
        }

        // Get the video button
        val videoButton = this.findViewById<FloatingActionButton>(R.id.videoButton)

        // Check the recorder state
        if (this.recorder.isRecording) {
            // Stop branch: the icon goes back to the camera before the stop is attempted.
            videoButton.setImageDrawable(this.getDrawable(R.drawable.ic_outline_videocam_24px))

            // Stop the recorder
            val snackbarBuilder = runCatching {
                // The flag is cleared first, so the recorder counts as stopped even if a later
                // step throws; mirroring ends before mediaRecorder.stop and release.
                this.recorder.isRecording = false

                this@ArActivity.recorder.sceneView?.stopMirroringToSurface(this@ArActivity.recorder.mediaRecorder?.surface)
                this@ArActivity.recorder.mediaRecorder?.stop()
                this@ArActivity.recorder.mediaRecorder?.release()
            }.onFailure {
                // Logs the failure and passes it on: map runs only on success and getOrElse only
                // on failure, each producing the snackbar to show.
                this.recorder.error("couldn't stop the recorder", it)
            }.map {
                // The media scanner broadcast lets gallery apps find the new file.
                val outputFileUri = Uri.fromFile(File(this.recorder.outputFileAbsolutePath))
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = outputFileUri

                this.sendBroadcast(intent)

                val anchorView = findViewById<View>(android.R.id.content)
                val videoSavedMsg = this.getString(R.string.video_saved)
                val openBtnTxt = this.getString(R.string.open)

                Snackbar.make(anchorView, videoSavedMsg, Snackbar.LENGTH_LONG)
                    .setAction(openBtnTxt) {
                             // Start activity for video watching
                             val videosLink = "${this.packageName}.media.provider"
                             val videoFile = File(this.recorder.outputFileAbsolutePath)
                             // The authority must match a FileProvider declared for this app, or
                             // getUriForFile throws IllegalArgumentException.
                             val videoURI = FileProvider.getUriForFile(this, videosLink, videoFile)

                             val videoIntent = Intent(Intent.ACTION_VIEW, videoURI)
                             videoIntent.setDataAndType(videoURI, "video/*")
                             // The read grant lets the viewing app open the content URI.
                             videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                             this.startActivity(videoIntent)
                    }

            }.getOrElse {
                // If the content root has no child, this non-local return leaves
                // toggleVideoRecording without a snackbar.
                this@ArActivity.error("failed to stop the recording")
                val view = (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
                    ?: return

                Snackbar.make(view,
                    this.getString(R.string.could_not_stop_recoding),
                    Snackbar.LENGTH_LONG)
            }

            // Shows either the saved message with its Open action or the failure message.
            snackbarBuilder.show()
        } else {
            // Start the recorder
            GlobalScope.launch(Dispatchers.Main) {
                // Metrics and rotation are read again because the display may have rotated since
                // onCreate.
                this@ArActivity.windowManager.defaultDisplay.getMetrics(this@ArActivity.displayMetrics)
                val orientation = this@ArActivity.windowManager.defaultDisplay.rotation

                // Set up the video codec quality
                val profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH)
                // The container format comes from the QUALITY_HIGH camcorder profile.
                val videoOutputFormat = profile.fileFormat
                val videoFileName = "video.mp4"

                // Set a current time
                val dtPattern = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                val currentDate = Date()
                // A 14-digit year-to-second stamp, so the file is Movies/VideoAR/<stamp>_video.mp4
                // and two recordings in one second share a path.
                val filePrefix = dtPattern.format(currentDate)

                // Videos path
                val videosDirPath =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).toString() +
                        File.separator + "VideoAR" + File.separator + filePrefix + '_' + videoFileName

                // A prepare failure and a start failure each pick their own message; on success
                // the stop icon is set and the coroutine returns with no snackbar.
                val messageResID =
                    if (!this@ArActivity.recorder.prepare(profile, videosDirPath, this@ArActivity.displayMetrics,
                            orientation, videoOutputFormat, this@ArActivity.arFragment?.arSceneView)) {
                        R.string.recorder_is_not_prepared
                    } else {
                        if (!this@ArActivity.recorder.start()) {
                            R.string.could_not_start_recoding
                        } else {
                            videoButton.setImageDrawable(ContextCompat.getDrawable(
                                this@ArActivity, R.drawable.ic_outline_stop_24px))

                            return@launch
                        }
                    }

                // If the content root has no child, the coroutine ends without any message.
                val view = (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
                    ?: return@launch

                Snackbar.make(view, this@ArActivity.getString(messageResID), Snackbar.LENGTH_LONG).show()
            }
        }
    }

    private fun takePhoto() {
        // Check permissions
        val writePermission = this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        // With a rationale due, an alert explains the need; otherwise the permission is requested
        // directly under code 1.
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            if (this.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                this.alert(R.string.photo_permissions_message, null, StoragePermissionDialog(this)).show()
            } else {
                this.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
            }

            return
        }

        // Set a current time
        val dtPattern = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        val currentDate = Date()
        val filePrefix = dtPattern.format(currentDate)

        // Pictures path
        val picFileName = "photo.jpg"
        val picsDirPath =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() +
                File.separator + "VideoAR" + File.separator + filePrefix + '_' + picFileName

        // Uses the same second-resolution stamp as videos, under Pictures/VideoAR.
        val photoFile = File(picsDirPath)

        // Get all ar scene
        val view: ArSceneView = this.arFragment!!.arSceneView
        // The bitmap matches the scene view's current pixel size and is the target that PixelCopy
        // fills.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)

        // Update UI
        this.findViewById<FloatingActionButton>(R.id.photoButton).run {
            this.isEnabled = false
            this.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(
                this@ArActivity, android.R.color.darker_gray))
        }

        // Make a photo
        val handlerThread = HandlerThread("PixelCopier")
        // PixelCopy's callback runs on this thread's looper, so compressing and writing the JPEG
        // stay off the UI thread.
        handlerThread.start()

        // Ends the one copy the thread serves, saved or not.
        val finishCopy = {
            handlerThread.quitSafely()

            // Restore UI
            this.runOnUiThread {
                // Re-enables the photo button on the UI thread, since finishCopy is called from
                // the copier thread.
                this.findViewById<FloatingActionButton>(R.id.photoButton).run {
                    this.isEnabled = true
                    this.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(
                        this@ArActivity, R.color.primaryDarkColor))
                }
            }
        }

        // Copies the scene view's surface into the bitmap and reports a PixelCopy result code to
        // the callback.
        PixelCopy.request(view, bitmap, {
            val snackbarBuilder = if (it == PixelCopy.SUCCESS) {
                // Save the bitmap
                val isPhotoSaved: Boolean
                val photoDirPath = photoFile.parentFile

                // The save result is compress's Boolean; a failed mkdirs surfaces as a
                // FileOutputStream exception, which shows an alert and yields false.
                isPhotoSaved = try {
                    if (photoDirPath != null) {
                        if (!photoDirPath.exists()) {
                            photoDirPath.mkdirs()
                        }
                    }

                    FileOutputStream(photoFile)
                        .use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                } catch (error: Throwable) {
                    // Shown from the UI thread: this thread is quit below.
                    this.runOnUiThread {
                        this.alert("couldn't save a bitmap: ${error.localizedMessage}", null) {
                            positiveButton(android.R.string.ok) {}
                        }.show()
                    }

                    false
                }

                // A failed save returns with no snackbar, and finishCopy still runs first.
                if (!isPhotoSaved) {
                    // A failed save also quits the thread and gives the photo button back.
                    finishCopy()
                    return@request
                }

                // The broadcast gives the new photo to the media scanner.
                val outputFileUri = Uri.fromFile(photoFile)
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = outputFileUri

                this.sendBroadcast(intent)

                val anchorView = findViewById<View>(android.R.id.content)
                val photoSavedMsg = this.getString(R.string.photo_saved)
                val openBtnTxt = this.getString(R.string.open)

                Snackbar.make(anchorView, photoSavedMsg, Snackbar.LENGTH_LONG)
                    .setAction(openBtnTxt) {
                        // Start activity for image watching
                        val imagesLink = "${this.packageName}.media.provider"
                        // The authority must match the app's FileProvider, the same one used for
                        // videos.
                        val imageURI = FileProvider.getUriForFile(this, imagesLink, photoFile)

                        val imageIntent = Intent(Intent.ACTION_VIEW, imageURI)
                        imageIntent.setDataAndType(imageURI, "image/*")
                        imageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                        this.startActivity(imageIntent)
                    }

            } else {
                // Make a snackbar with error
                val anchorView = findViewById<View>(android.R.id.content)
                // The raw PixelCopy result code is appended to the message as a number.
                val errorMsg = this.getString(R.string.failed_to_make_photo) + ": " + it

                Snackbar.make(anchorView, errorMsg, Snackbar.LENGTH_LONG)
            }

            snackbarBuilder.show()
            // quitSafely lets messages already queued on the copier thread finish before its
            // looper stops.
            finishCopy()
        }, Handler(handlerThread.looper))
    }
}

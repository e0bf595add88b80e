/*
 * prepare must come before start: it keeps the scene view and output path, works out the video
 * size from the display and rotation, and configures and prepares a MediaRecorder fed by a surface
 * and the microphone. start runs that recorder, mirrors the scene view into its input surface at
 * the same size and then sets isRecording. Both catch any exception, log it through AnkoLogger's
 * error and answer false instead of throwing.
 */
package app.video.ar

import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.util.DisplayMetrics
import android.view.Surface
import com.google.ar.sceneform.ArSceneView
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.error
import java.io.File

/**
 * Records the AR scene with sound: the scene view is mirrored into the recorder's surface.
 * Stopping is the activity's part.
 */
class VideoRecorder : AnkoLogger {
    var isRecording = false
    var sceneView: ArSceneView? = null
    var mediaRecorder: MediaRecorder? = null
    var outputFileAbsolutePath: String? = null
    /**
     * Size from the last prepare; start reuses it for the mirror rectangle, so the mirrored area
     * matches the encoded size.
     */
    private var videoWidth = 0
    private var videoHeight = 0

    fun prepare(
        profile: CamcorderProfile,
        path: String,
        displayMetrics: DisplayMetrics,
        rotation: Int,
        outputFormat: Int,
        sceneView: ArSceneView?
    ): Boolean {
        this.sceneView = sceneView
        this.outputFileAbsolutePath = path

        // A landscape rotation records a wide video, any other a tall one.
        val longSide = maxOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
        val shortSide = minOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
        val landscape = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270
        // With 1080 by 1920 metrics, ROTATION_90 or ROTATION_270 gives 1920 by 1080, and
        // ROTATION_0 or ROTATION_180 gives 1080 by 1920.
        videoWidth = if (landscape) longSide else shortSide
        videoHeight = if (landscape) shortSide else longSide

        return try {
            File(path).parentFile?.mkdirs()
            val recorder = MediaRecorder()
            this.mediaRecorder = recorder
            // MediaRecorder wants its sources before the output format, the format before the
            // file, size and encoders, and prepare last; another order throws
            // IllegalStateException, which prepare turns into false.
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE)
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(outputFormat)
            recorder.setOutputFile(path)
            recorder.setVideoSize(videoWidth, videoHeight)
            recorder.setVideoFrameRate(profile.videoFrameRate)
            recorder.setVideoEncodingBitRate(profile.videoBitRate)
            recorder.setAudioEncodingBitRate(profile.audioBitRate)
            recorder.setVideoEncoder(profile.videoCodec)
            recorder.setAudioEncoder(profile.audioCodec)
            recorder.prepare()
            true
        } catch (e: Exception) {
            error("couldn't prepare the recorder", e)
            false
        }
    }

    fun start(): Boolean = try {
        val recorder = mediaRecorder!!
        recorder.start()
        // Mirroring starts after the recorder, whose surface is the target; a null scene view
        // throws here, so start answers false and isRecording stays false.
        sceneView!!.startMirroringToSurface(recorder.surface, 0, 0, videoWidth, videoHeight)
        isRecording = true
        true
    } catch (e: Exception) {
        error("couldn't start the recorder", e)
        false
    }
}

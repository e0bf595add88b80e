/*
 * Robolectric tests of the AR screen. Each test builds ArActivity with a content URI and chroma
 * key on, against the simulated device that setUp prepares, then drives it with taps, button
 * clicks, permission results and lifecycle calls. The main looper is idled after each step so that
 * work the activity posted runs before the checks. Results are read from the player, the scene,
 * toasts, dialogs, snackbars, files under the shadow external storage and the intents the activity
 * starts. The last test drives VideoRecorder on its own.
 */
package software.caltalix.videoar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.sceneform.ux.BaseArFragment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.video.ar.VideoRecorder;
import software.caltalix.videoar.MyArFragment;
import software.caltalix.videoar.R;

@RunWith(RobolectricTestRunner.class)
public class ArActivityTest {
    /**
     * The only source given media info in setUp; a URI without it, as in the bad-video test,
     * leaves the activity with no player.
     */
    private static final Uri VIDEO = Uri.parse("content://videos/1");
    private Application app;

    /** What a device with OpenGL ES 3.0, a back camera and a playable video reports. */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A device has one external storage, where the host keeps two folders; each test also has its
        // own, so FileProvider's cached roots of an earlier test go.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getParentFile().toPath());
        // FileProvider keeps its roots in this private static map, reached by reflection; clearing
        // it drops the entries of every authority.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // reqGlEsVersion holds the major version in its upper 16 bits, so 0x30000 reads as 3.0 and
        // the 0x20000 used later as 2.0.
        setGlEs(0x30000);
        // A clip of 10000 ms with no preparation delay, so the player is ready within the idle
        // that follows setup.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, VIDEO), new ShadowMediaPlayer.MediaInfo(10000, 0));
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // CamcorderProfile.get with QUALITY_HIGH answers this profile for camera 0, both in the
        // activity and in the last test, which passes its frame rate and file format to
        // VideoRecorder.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(10, 2, 2, 2, 3000000, 30, 1280, 720, 3, 128000, 44100, 2));
        // Only the camera is granted; storage and audio come per test through
        // grantStorageAndAudio, so the permission tests start without them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Affects activities built afterwards, which is how the low-GL test gets a device that is too
     * old.
     */
    private void setGlEs(int version) {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = version;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }

    private ActivityController<ArActivity> build(String video) {
        // The same two extras MainActivity puts on the intent once a video is picked.
        Intent intent = new Intent(app, ArActivity.class).putExtra("video_path", video).putExtra("is_chroma_key", true);
        // setup runs create, start and resume; the idle afterwards lets work posted during them
        // finish.
        ActivityController<ArActivity> controller = Robolectric.buildActivity(ArActivity.class, intent).setup();
        idle();
        return controller;
    }

    private ArActivity open() {
        return build(VIDEO.toString()).get();
    }

    private static void idle() {
        // Runs only what is already due on the main looper, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(ArActivity activity) {
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at (100, 100) with no DOWN before it; in these tests the first one
        // places the video and later ones bring up the controls.
        activity.getArFragment().getArSceneView().dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0));
        idle();
    }

    private static String snackbar(ArActivity activity) {
        idle();
        // Material's snackbar text view in the activity; null while no snackbar is showing.
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Storage and microphone together, so photo and video requests go ahead without a prompt.
     */
    private void grantStorageAndAudio() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void opensWithThePickedVideoAndTheChromaKeyModel() {
        ArActivity activity = open();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.mediaPlayer);
        assertTrue(activity.mediaPlayer.isLooping());
        assertNotNull(activity.getVideoRenderable());
        assertNotNull(activity.getArFragment().getArSceneView());
    }

    @Test
    public void lowOpenGlOrABadVideoClosesTheScreen() {
        // GL ES 2.0 is below Sceneform's minimum, so the activity finishes at once with that
        // toast.
        setGlEs(0x20000);
        ArActivity old = build(VIDEO.toString()).get();
        assertTrue(old.isFinishing());
        assertEquals("Sceneform requires OpenGL ES 3.0 or later", ShadowToast.getTextOfLatestToast());

        setGlEs(0x30000);
        // The missing URI has no media info, so no player is kept and the error dialog waits; the
        // screen finishes only after its positive button.
        ArActivity bad = build("content://videos/missing").get();
        assertNull(bad.mediaPlayer);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(bad.getString(R.string.media_player_problem), shadowOf(alert).getMessage().toString());
        assertFalse(bad.isFinishing());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(bad.isFinishing());
    }

    @Test
    public void tapOnAHorizontalPlanePlacesTheVideoOnceAndAVerticalOneIsRefused() throws Exception {
        ArActivity activity = open();
        // The fragment's private tap listener is fetched by reflection so that a hit on a VERTICAL
        // plane can be handed to it directly.
        Field field = BaseArFragment.class.getDeclaredField("onTapArPlaneListener");
        field.setAccessible(true);
        long now = SystemClock.uptimeMillis();
        ((BaseArFragment.OnTapArPlaneListener) field.get(activity.getArFragment())).onTapPlane(new HitResult(),
                new Plane(Plane.Type.VERTICAL), MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(activity.getString(R.string.cant_place_vertical), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.getModelPlaced());

        // After the refused vertical hit, one plain tap places the video: one child in the scene,
        // plane rendering hidden, playback running and the controls node still disabled.
        tap(activity);
        assertTrue(activity.getModelPlaced());
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(1, activity.getArFragment().getArSceneView().getScene().getChildren().size());
        assertFalse(activity.getArFragment().getArSceneView().getPlaneRenderer().isVisible());
        assertFalse(activity.getControlsNode().isEnabled());

        // A second tap adds no node, so the video is placed only once.
        tap(activity);
        assertEquals(1, activity.getArFragment().getArSceneView().getScene().getChildren().size());
    }

    @Test
    public void touchShowsTheControlsForFiveSecondsAndTheyActOnThePlayer() throws Exception {
        ArActivity activity = open();
        tap(activity);
        // The first tap places the video and the second shows the controls.
        tap(activity);
        assertTrue(activity.getControlsVisible());
        assertTrue(activity.getControlsNode().isEnabled());
        // A wall-clock sleep half a second past the five seconds in the test's name; idle then
        // runs what was posted to the main looper meanwhile, which hides the controls.
        Thread.sleep(5500);
        idle();
        assertFalse(activity.getControlsVisible());
        assertFalse(activity.getControlsNode().isEnabled());

        View pause = activity.getPauseButton();
        // The pause button's parent holds the other controls, so mute and stop are found through
        // it.
        View controls = (View) pause.getParent();
        pause.performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        pause.performClick();
        assertTrue(activity.mediaPlayer.isPlaying());

        View mute = controls.findViewById(R.id.muteMediaButton);
        mute.performClick();
        // Mute keeps its state in its tag as the strings 0 and 1, switching on each click.
        assertEquals("0", mute.getTag());
        mute.performClick();
        assertEquals("1", mute.getTag());

        // Stop halts playback and also disables pause and mute.
        controls.findViewById(R.id.stopMediaButton).performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertFalse(pause.isEnabled());
        assertFalse(mute.isEnabled());
    }

    @Test
    public void photoIsSavedAsJpegWithAnOpenAction() throws Exception {
        grantStorageAndAudio();
        ArActivity activity = open();
        activity.findViewById(R.id.photoButton).performClick();
        // Saving happens off the main thread, so this polls up to 100 times at 50 ms, five seconds
        // in all, for the first file, then waits 200 ms more before reading it.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "VideoAR");
        for (int i = 0; i < 100 && (folder.list() == null || folder.list().length == 0); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        assertTrue(folder.list()[0].endsWith("_photo.jpg"));
        assertEquals(activity.getString(R.string.photo_saved), snackbar(activity));
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        assertEquals("software.caltalix.videoar.media.provider", view.getData().getAuthority());
    }

    @Test
    public void aPhotoThatCannotBeSavedGivesThePhotoButtonBack() throws Exception {
        grantStorageAndAudio();
        ArActivity activity = open();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain file named VideoAR takes the folder's place, so the save fails; the button is
        // enabled again and the dialog text begins with couldn't save a bitmap.
        assertTrue(new File(pictures, "VideoAR").createNewFile());
        View button = activity.findViewById(R.id.photoButton);
        button.performClick();
        // The button is re-enabled through the main looper, so each round idles as well as
        // sleeping.
        for (int i = 0; i < 100 && !button.isEnabled(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(button.isEnabled());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("couldn't save a bitmap"));
    }

    @Test
    public void photoAsksForStoragePermissionFirst() {
        ArActivity activity = open();
        activity.findViewById(R.id.photoButton).performClick();
        // Without storage granted, a click asks for it under request code 1; the video path uses
        // 2.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Once a rationale is due, the click shows the explanation dialog instead of asking right
        // away.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.findViewById(R.id.photoButton).performClick();
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.photo_permissions_message), shadowOf(rationale).getMessage().toString());
        shadowOf(activity).getLastRequestedPermission();
        // The rationale's positive button then asks for storage under the same code 1.
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void videoButtonRecordsToMoviesAndStopsWithAnOpenAction() {
        grantStorageAndAudio();
        ArActivity activity = open();
        View button = activity.findViewById(R.id.videoButton);
        button.performClick();
        idle();
        VideoRecorder recorder = activity.getRecorder();
        assertTrue(recorder.isRecording());
        File movies = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "VideoAR");
        // Output goes to the public Movies folder under VideoAR, which the click has created.
        assertEquals(movies.getPath(), new File(recorder.getOutputFileAbsolutePath()).getParent());
        assertTrue(movies.isDirectory());
        // The shadow recorder got the same path that VideoRecorder keeps.
        assertEquals(recorder.getOutputFileAbsolutePath(), shadowOf(recorder.getMediaRecorder()).getOutputPath());

        button.performClick();
        assertFalse(recorder.isRecording());
        assertEquals(activity.getString(R.string.video_saved), snackbar(activity));
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals("video/*", view.getType());
    }

    @Test
    public void videoAsksForMicrophoneAndStorageFirst() {
        ArActivity activity = open();
        activity.findViewById(R.id.videoButton).performClick();
        // Video permissions go out under code 2, and nothing records until they are granted.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(activity.getRecorder().isRecording());

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        activity.findViewById(R.id.videoButton).performClick();
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.video_permissions_message), shadowOf(rationale).getMessage().toString());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The rationale's button asks for microphone and storage in one request.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void permissionResultsActOnlyWhenEveryAskedPermissionIsGranted() {
        grantStorageAndAudio();
        ArActivity activity = open();
        String[] both = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // 0 is PERMISSION_GRANTED and -1 PERMISSION_DENIED; one denial in either place, or fewer
        // results than permissions, must not start recording.
        activity.onRequestPermissionsResult(2, both, new int[] {0, -1});
        activity.onRequestPermissionsResult(2, both, new int[] {-1, 0});
        activity.onRequestPermissionsResult(2, both, new int[] {0});
        idle();
        assertFalse(activity.getRecorder().isRecording());
        // Only when both results for code 2 are granted does recording start.
        activity.onRequestPermissionsResult(2, both, new int[] {0, 0});
        idle();
        assertTrue(activity.getRecorder().isRecording());

        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // For code 1, a denial or an empty result array leaves the photo button enabled; a grant
        // starts a photo, which disables the button while it saves.
        activity.onRequestPermissionsResult(1, storage, new int[] {-1});
        activity.onRequestPermissionsResult(1, storage, new int[0]);
        assertTrue(activity.findViewById(R.id.photoButton).isEnabled());
        activity.onRequestPermissionsResult(1, storage, new int[] {0});
        assertFalse(activity.findViewById(R.id.photoButton).isEnabled());
    }

    @Test
    public void exitClosesTheScreenAndLeavingStopsRecordingAndPausesTheVideo() {
        grantStorageAndAudio();
        ActivityController<ArActivity> controller = build(VIDEO.toString());
        ArActivity activity = controller.get();
        tap(activity);
        activity.findViewById(R.id.videoButton).performClick();
        idle();
        assertTrue(activity.getRecorder().isRecording());
        // Pausing the activity stops recording and pauses the video; resume brings it back for the
        // exit button.
        controller.pause();
        assertFalse(activity.getRecorder().isRecording());
        assertFalse(activity.mediaPlayer.isPlaying());
        controller.resume();

        activity.findViewById(R.id.exitButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void arFragmentAsksForTheCameraToo() {
        // MyArFragment's extra permissions are exactly one, CAMERA.
        assertEquals(Manifest.permission.CAMERA, new MyArFragment().getAdditionalPermissions()[0]);
        assertEquals(1, new MyArFragment().getAdditionalPermissions().length);
    }

    @Test
    public void recordingSizeFollowsTheRotationAndStartNeedsAPreparedRecorder() {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.widthPixels = 1080;
        metrics.heightPixels = 1920;
        CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        String path = app.getFilesDir() + "/clips/video.mp4";
        // Each row is a rotation and the width and height expected for 1080 by 1920 metrics; the
        // two landscape rotations swap the sides.
        int[][] sizes = {{Surface.ROTATION_0, 1080, 1920}, {Surface.ROTATION_90, 1920, 1080},
                {Surface.ROTATION_180, 1080, 1920}, {Surface.ROTATION_270, 1920, 1080}};
        for (int[] size : sizes) {
            VideoRecorder recorder = new VideoRecorder();
            // A null scene view is accepted by prepare, which only stores it; the shadow recorder
            // then reports the size and frame rate it was given.
            assertTrue(recorder.prepare(profile, path, metrics, size[0], profile.fileFormat, null));
            assertEquals(size[1], shadowOf(recorder.getMediaRecorder()).getVideoWidth());
            assertEquals(size[2], shadowOf(recorder.getMediaRecorder()).getVideoHeight());
            assertEquals(profile.videoFrameRate, shadowOf(recorder.getMediaRecorder()).getVideoFrameRate());
        }
        // prepare created the clips folder named in the path.
        assertTrue(new File(path).getParentFile().isDirectory());

        VideoRecorder recorder = new VideoRecorder();
        // Before prepare there is no recorder, so start answers false.
        assertFalse(recorder.start());
        assertFalse(recorder.isRecording());
        assertTrue(recorder.prepare(profile, path, metrics, Surface.ROTATION_0, profile.fileFormat, null));
        // Prepared but with no scene view, start still answers false and isRecording stays false.
        assertFalse(recorder.start());
        assertFalse(recorder.isRecording());
    }
}

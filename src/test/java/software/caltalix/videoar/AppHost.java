package software.caltalix.videoar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of starting the app: Robolectric, this machine's Android host, starts the app
 * as Android would (the manifest's MAIN/LAUNCHER activity, found through the package manager),
 * lets it run its first launch and saves a PNG of each screen it shows under target/screens.
 * Its name ends in neither Test nor Tests, so a plain mvn test skips it; run it with:
 *   mvn -q -B test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    @Test
    public void startApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Setting the package limits the match to this app's own launcher activity.
        ResolveInfo resolved = context.getPackageManager().resolveActivity(main, 0);
        if (resolved == null) throw new IllegalStateException("The manifest has no MAIN/LAUNCHER activity");
        ActivityInfo launcher = resolved.activityInfo;
        // An explicit class name is set because launch() loads the activity class from the
        // intent's component.
        Activity activity = launch(main.setClassName(launcher.packageName, launcher.name));
        ImageView picture = activity.findViewById(R.id.mainImage);
        // Each round sleeps 100 ms of real time and advances the looper clock by 2 s. After 50
        // rounds the screenshot is taken even without an image.
        for (int i = 0; i < 50 && picture.getDrawable() == null; i++) { // Glide decodes off the main thread
            Thread.sleep(100);
            idle();
        }
        save(activity.getWindow().getDecorView(), "main");
        // Null when the first launch showed no dialog.
        Dialog notice = ShadowDialog.getLatestDialog();
        if (notice != null) save(notice.getWindow().getDecorView(), "notice");
        // Robolectric records the started intent instead of starting it, so the next screen is
        // launched here by hand.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) save(launch(next).getWindow().getDecorView(), "tutorial");
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent must name a component; an implicit one has none.
        String name = intent.getComponent().getClassName();
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Moves the looper's fake clock forward 2 s, running every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Draws a window as the host laid it out. */
    private static void save(View view, String name) throws Exception {
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        // The path is relative to the working directory the test runs in.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getPath() + " (" + view.getWidth() + "x" + view.getHeight() + ")");
    }
}

package com.zalvotro.photon;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric as a launcher would. It starts the server stand-in on
 * loopback, points the app at it (photon.base_url, read when PhotonApplication is created), opens
 * the manifest's MAIN/LAUNCHER activity and follows each activity the app starts, as the system
 * would, through SplashActivity (the first-run intro, where the user presses "ignore") and
 * WelcomeActivity to the screen that follows. Each screen is saved as a PNG under target/start/
 * (under the build dir given by -Dbuild.dir, if any).
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(System.getProperty("build.dir", "target"), "start");
        dir.mkdirs();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
        launch.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<? extends Activity> screen = open(launch, null);
        for (int step = 1; ; step++) {
            Activity activity = screen.get();
            String name = activity.getClass().getSimpleName();
            save(activity, new File(dir, step + "-" + name + ".png"));
            System.out.println("start: reached " + name);
            if (!name.equals("SplashActivity") && !name.equals("WelcomeActivity")) {
                break;
            }
            if (name.equals("SplashActivity") && !activity.isFinishing()) {
                activity.findViewById(R.id.btn_splash_ignore).performClick();
            }
            screen = open(nextIntent(app), screen);
        }
        System.out.println("start: screens saved in " + dir.getAbsolutePath());
    }

    /** Creates the activity the intent names, pausing and stopping the one it covers. */
    private static ActivityController<? extends Activity> open(Intent intent,
            ActivityController<? extends Activity> from) throws Exception {
        if (from != null) {
            from.pause();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent).setup();
        if (from != null) {
            from.stop();
            if (from.get().isFinishing()) {
                from.destroy();
            }
        }
        settle(300);
        return next;
    }

    /** Runs the main looper while the app's background work goes on, until it starts an activity. */
    private static Intent nextIntent(Application app) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the app started no further screen");
    }

    private static void save(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

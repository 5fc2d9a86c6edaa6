package com.ralnero.cheers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/**
 * The start command (README): the host's part of starting the app. Starts the server stand-in, lets
 * Robolectric create the Application from the manifest, launches the manifest's launcher activity, grants
 * the permissions the splash asks for, presses the splash's entry button as a user would, follows each
 * started activity and prints each screen (activity, texts shown), saving target/screens/NN-Name.png.
 * Not named *Test, so `mvn test` leaves it out; run it with
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * The static helpers are shared with the start tests (ui/splash/StartTest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private static StubServer server;
    private int screen = 0;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("cheers.server", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        System.out.println("Server stand-in: http://127.0.0.1:" + server.port());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        setDeviceId(app);
        Activity activity = start(launcher(app));
        show(activity);
        answerPermissions(activity, true);
        // The intro video loops until the user presses the entry button; the user waits for the ad's image.
        idle(Duration.ofSeconds(2));
        final ImageView ad = activity.findViewById(R.id.splash_ad_iv);
        waitFor(() -> ad.getDrawable() instanceof GlideDrawable, 100);
        show(activity);
        activity.findViewById(R.id.splash_entry_btn).performClick();
        idle(Duration.ofMillis(300));
        show(activity);
        Activity next;
        while ((next = follow(activity, Duration.ofSeconds(10))) != null) {
            activity = next;
            waitFor(() -> false, 75);
            show(activity);
        }
    }

    // ---- the host's part, shared with the start tests ----

    /** The device's id, which Robolectric's TelephonyManager lacks. */
    public static void setDeviceId(Application app) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
    }

    /** Answers the permission request the activity made (if any), as the user would: all allowed or all denied. */
    public static void answerPermissions(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked == null) {
            return;
        }
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog, closed by the answer
        int[] results = new int[asked.requestedPermissions.length];
        if (allow) {
            shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    /** The intent that launches the app, as Android makes it from the manifest's launcher activity. */
    public static Intent launcher(Application app) {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Creates, starts and resumes the activity the intent names. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the clock until the activity starts another, then starts that one (the top one of startActivities). */
    public static Activity follow(Activity from, Duration within) throws Exception {
        for (long waited = 0; waited <= within.toMillis(); waited += 100) {
            // Robolectric hands out the most recent start first.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                while (shadowOf(from).getNextStartedActivity() != null) {
                    // the activities below the top one
                }
                return start(next);
            }
            idle(Duration.ofMillis(100));
        }
        return null;
    }

    public static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    public interface Condition {
        boolean holds();
    }

    /** Waits for the stand-in's replies (they arrive on OkHttp threads and are posted to the main looper). */
    public static boolean waitFor(Condition condition, int tries) throws InterruptedException {
        for (int i = 0; i < tries; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return true;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.holds();
    }

    /** The texts of the TextViews shown on the activity's screen (its window and its popups). */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        for (View window : windows(activity)) {
            collect(window, out);
        }
        return out;
    }

    /** The activity's window and the windows over it (popups, dialogs), bottom first. */
    public static List<View> windows(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        List<View> out = new ArrayList<>();
        out.add(decor);
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view != decor && decor.getWindowToken() != null
                    && ((WindowManager.LayoutParams) view.getLayoutParams()).token == decor.getWindowToken()) {
                out.add(view);
            }
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Prints the screen (activity, texts shown) and saves it as target/screens/NN-Name.png. */
    private void show(Activity activity) throws Exception {
        Rect screenRect = new Rect(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(screenRect.width(), screenRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows(activity)) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
            window.measure(spec(lp.width, screenRect.width()), spec(lp.height, screenRect.height()));
            Rect at = new Rect();
            Gravity.apply(window == activity.getWindow().getDecorView() ? Gravity.FILL : lp.gravity,
                    window.getMeasuredWidth(), window.getMeasuredHeight(), screenRect, lp.x, lp.y, at);
            window.layout(0, 0, at.width(), at.height());
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++screen, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + screen + ": " + activity.getClass().getName() + "\n  texts: " + texts(activity) + "\n  saved: " + file);
    }

    private static int spec(int size, int screen) {
        return size >= 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(screen, size == ViewGroup.LayoutParams.MATCH_PARENT
                ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }
}

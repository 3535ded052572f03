package com.lin.xhscutouticon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lin.xhscutouticon.Activity.DrawMainActivity;
import com.lin.xhscutouticon.Bean.SQL.DrawBean;
import com.lin.xhscutouticon.Bean.SQL.DrawBeanSqlUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the host's parts (pictures on the device, permissions, a person's taps)
 * and waiting for background work.
 */
public class TestSupport {
    /**
     * Both are granted together before any picture is picked.
     */
    public static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Stores a row whose picture is one colour, as a save does.
     */
    public static void store(String name, int color) throws Exception {
        // The picture is 30 x 30 of one colour, kept in the app's internal files folder.
        String path = save(RuntimeEnvironment.getApplication().getFilesDir(), name + ".png", picture(color, color, 30, 30));
        DrawBeanSqlUtil.getInstance().add(new DrawBean(null, name, path, path));
    }

    public static DrawMainActivity mainScreen() throws Exception {
        // The FileProvider keeps its roots in a static cache, made with an earlier test's folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        return Robolectric.buildActivity(DrawMainActivity.class).setup().get();
    }

    /**
     * Opens, as the system would, the activity that the app asked for last.
     */
    public static Activity next() {
        // Each call takes one started intent off Robolectric's list. A second call sees the next
        // one, or null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Only an intent naming a component can be opened; an implicit one has no class to
            // build.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A w x h picture of one colour with a centre square of another.
     */
    public static Bitmap picture(int background, int centre, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(background);
        // The centre covers a quarter to three quarters of each side. For 40 x 40 that is 10 to 29
        // both ways, so (20, 20) is the centre colour and (0, 0) the background.
        for (int y = h / 4; y < h * 3 / 4; y++) {
            for (int x = w / 4; x < w * 3 / 4; x++) {
                bitmap.setPixel(x, y, centre);
            }
        }
        return bitmap;
    }

    public static String save(File dir, String name, Bitmap bitmap) throws Exception {
        // The public Pictures folder may not exist yet in a fresh test.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Absolute, so it can be compared with the path the app hands on.
        return file.getAbsolutePath();
    }

    /**
     * A picture in the device's public Pictures folder, where the picker looks.
     */
    public static String onDevice(String name, Bitmap bitmap) throws Exception {
        return save(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name, bitmap);
    }

    /**
     * Picks the picture at that place in the open picker.
     */
    public static void pick(int position) {
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(position);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Allows up to 1000 rounds. Each round sleeps 10 ms so background threads can run, then
        // advances the main looper by a 16 ms frame.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // Fails without a message once the rounds run out.
        assertTrue(done.getAsBoolean());
    }

    public static Bitmap shown(ImageView view) {
        // Gives null when the view has no BitmapDrawable; callers reading pixels would then throw.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /**
     * A finger put down at (x1, y1), moved to (x2, y2) and lifted.
     */
    public static void drag(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        // One down, four moves at quarter points and one up, timed t to t + 5. From (50, 50) to
        // (150, 120) the moves pass (75, 67.5), (100, 85), (125, 102.5) and (150, 120).
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, x2, y2, 0));
        idle();
    }

    public static void tap(View view, float x, float y) {
        // A drag of zero length: every event is at the same point.
        drag(view, x, y, x, y);
    }

    public static boolean same(int expected, int actual) {
        // Each channel, alpha included, may differ by up to 7, so slightly shifted colours from
        // scaling or blending still match.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 8 && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8 && Math.abs(Color.alpha(expected) - Color.alpha(actual)) < 8;
    }
}

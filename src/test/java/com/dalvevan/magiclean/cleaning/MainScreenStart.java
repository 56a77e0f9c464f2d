package com.dalvevan.magiclean.cleaning;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: Robolectric is the host. It does the host's part, a phone's memory and storage,
 * starts MainActivity and saves a picture of its screen as target/main.png.
 * Run: mvn test -Dtest=MainScreenStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class MainScreenStart {

    /** 4 GB of memory with 2 GB free; 64 GB of external storage with 16 GB available. */
    static void givePhone() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 2L << 30;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        int blocks = (int) ((64L << 30) / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks, blocks / 4, blocks / 4);
    }

    /** Starts MainActivity on that phone and waits, up to 5 s, for its first RAM reading. */
    static MainActivity startMain() throws InterruptedException {
        givePhone();
        MainActivity.Ram = "";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first RAM reading runs off the main thread; the dials animate for 3 s.
        for (int wait = 0; wait < 500 && MainActivity.Ram.isEmpty(); wait++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        return activity;
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = startMain();
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/main.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

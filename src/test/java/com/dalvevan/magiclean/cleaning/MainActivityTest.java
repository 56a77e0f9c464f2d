/*
 * Checks MainActivity on the phone that MainScreenStart sets up: 4 GB of RAM half free, and 64 GB
 * of storage with 16 GB available. It covers the readings, the screens the buttons open, the store
 * link and its fallback toast, and that recreating the screen leaves one RAM timer running. The
 * last test checks memoryhelper's arithmetic on its own StatFs figures.
 */
package com.dalvevan.magiclean.cleaning;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Clicks a button and returns the class name of the activity it started, taken from
     * Robolectric's record of started intents.
     */
    private static String nextScreen(MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsStorageAndRamAndOpensTheScreens() throws Exception {
        MainActivity activity = MainScreenStart.startMain();

        // With 2 of 4 GB free, RAM in use reads 50%; with 48 of 64 GB of storage in use, storage
        // reads 75%.
        assertEquals("50% Ram", MainActivity.Ram);
        assertEquals("50%", ((CircleDisplay) activity.findViewById(R.id.cc_ram)).text());
        assertEquals("75%", ((CircleDisplay) activity.findViewById(R.id.circle)).text());
        assertEquals("48.00 GB/64.00 GB", ((TextView) activity.findViewById(R.id.tv_me)).getText().toString());
        assertEquals(cleaningtrash.class.getName(), nextScreen(activity, R.id.button));
        assertEquals(boosteractivty.class.getName(), nextScreen(activity, R.id.bt_booster));
        assertEquals(info.class.getName(), nextScreen(activity, R.id.button3));
    }

    /**
     * java.util.Timer names its threads "Timer-" and a number, so this counts the timers still
     * running.
     */
    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.isAlive() && thread.getName().startsWith("Timer-")).count();
    }

    @Test
    public void recreatingTheScreenKeepsOneRamTimer() throws Exception {
        long before = timerThreads();
        MainScreenStart.givePhone();
        // recreate() destroys the first instance and builds a second; only one timer should
        // outlive that.
        Robolectric.buildActivity(MainActivity.class).setup().recreate();
        // A cancelled timer's thread ends soon after.
        for (int wait = 0; wait < 100 && timerThreads() > before + 1; wait++) {
            Thread.sleep(10);
        }
        // Exactly one timer more than before is expected, meaning the first instance's timer has
        // stopped and the second's is running.
        assertEquals(before + 1, timerThreads());
    }

    @Test
    public void moreOpensTheStoreOrToastsWithoutOne() throws Exception {
        MainActivity activity = MainScreenStart.startMain();

        activity.findViewById(R.id.button2).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=pub:Example+Developer", store.getDataString());

        // After this, Robolectric resolves intents only to known activities, so the store intent
        // finds none and the screen is expected to toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.button2).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storageInUseIsWhatIsNotAvailable() {
        // 1000 blocks of 4096 bytes: 500 free, but only 250 available to apps.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 250);
        memoryhelper me = new memoryhelper();

        // In use is total minus available: 750 × 4096 = 3,072,000 bytes, which is 2.93 MB. The
        // total of 4,096,000 bytes is 3.91 MB, and 750 of 1000 blocks is 75%.
        assertEquals("2.93 MB", me.getUsage());
        assertEquals(75f, me.percentme, 0.001f);
        assertEquals("3.91 MB", me.getTotalExternalMemorySize());
    }
}

/*
 * Drives the battery screen from a sticky ACTION_BATTERY_CHANGED broadcast sent before the screen
 * starts. The tests check the level, voltage, temperature and plug state it shows, and that the
 * start button toggles its label. They also check that connecting power opens the screen from
 * outside any activity.
 */
package com.dalvevan.magiclean.cleaning;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class infoTest {

    /** Starts the battery screen over a battery at 45 of 50, 4200 mV and 30.5 °C. */
    private static info start(int plugged) {
        // Sticky, so a receiver registered later, when the screen starts, still gets this battery
        // state.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 305)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        return Robolectric.buildActivity(info.class).setup().get();
    }

    /**
     * Compares the status text and the drawable resource that the status image was created from.
     */
    private static void assertStatus(info screen, String status, int picture) {
        assertEquals(status, screen.tv_status.getText().toString());
        assertEquals(picture, shadowOf(screen.im.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void showsTheBatteryFromTheStickyBroadcast() {
        info screen = start(BatteryManager.BATTERY_PLUGGED_USB);
        // Advances the main looper's clock by 3 s so that timed work, such as the dial's
        // animation, ends before the values are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("Boost Charger", screen.getTitle().toString());
        // Level 45 out of scale 50 is 90%.
        assertEquals("90%", screen.mCircleDisplay.text());
        assertEquals("Voltage: 4200mV", screen.tv_voltage.getText().toString());
        // EXTRA_TEMPERATURE is in tenths of a degree, so 305 reads 30.5 °C.
        assertEquals("Temperature: 30.5 \u00b0C", screen.tv_tem.getText().toString());
        assertStatus(screen, "USB Charging", R.drawable.charger48);
    }

    @Test
    public void showsPluggedAndUnpluggedStates() {
        assertStatus(start(BatteryManager.BATTERY_PLUGGED_AC), "Plugged Charging", R.drawable.charging);
        assertStatus(start(0), "Unplugged", R.drawable.unplug);
    }

    @Test
    public void startButtonTogglesItsLabel() {
        info screen = start(0);

        screen.bt_charger.performClick();
        assertEquals("STOP ", screen.bt_charger.getText().toString());
        screen.bt_charger.performClick();
        assertEquals("START CHARGER", screen.bt_charger.getText().toString());
    }

    @Test
    public void powerConnectedOpensTheBatteryScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Sent to the application, not an activity, so the screen can only be started with
        // FLAG_ACTIVITY_NEW_TASK, which is checked below.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(info.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}

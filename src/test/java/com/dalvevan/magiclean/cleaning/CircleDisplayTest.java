/*
 * Checks CircleDisplay's centre text and drawing. One test draws a fixed value into a bitmap with
 * native graphics and samples pixels on, around and inside the ring. The other drives the
 * animation with the main looper's clock.
 */
package com.dalvevan.magiclean.cleaning;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleDisplayTest {
    private final CircleDisplay dial = new CircleDisplay(RuntimeEnvironment.getApplication(), null);

    @Test
    public void drawsTheShareOverTheDimmedRingWithTheSteppedValue() {
        dial.setColor(Color.BLUE);
        dial.setDimAlpha(80);
        dial.setValueWidthPercent(20f);
        dial.setStepSize(.5f);
        dial.setFormatDigits(1);
        dial.setUnit("%");
        dial.showValue(25.3f, 100f, false);
        // 25.3 / 0.5 = 50.6, which rounds to 51; times 0.5 that gives 25.5, printed with one
        // decimal and then the unit.
        assertEquals("25.5%", dial.text());

        // A 100 px dial: radius 50, so the ring lies 40 to 50 px from the centre.
        dial.layout(0, 0, 100, 100);
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        dial.draw(new Canvas(picture));
        // (81, 18) lies 31 px right of and 32 px above the centre, about 44.5 px out and about 44°
        // clockwise from the top. That is inside the 91° arc that 25.3 of 100 covers.
        assertEquals(Color.BLUE, picture.getPixel(81, 18)); // half past one: in the quarter shown
        assertEquals(80, Color.alpha(picture.getPixel(50, 95)), 1); // six o'clock: dimmed
        assertEquals(0, Color.alpha(picture.getPixel(50, 30))); // inside the ring
    }

    @Test
    public void animatesUpFromZeroToTheValue() {
        dial.setAnimDuration(2000);
        dial.showValue(80f, 100f, true);
        // start() sets the phase to 0 at once, so the text shows 0 × 80 with no decimals.
        assertEquals("0", dial.text());

        // 2100 ms runs past the 2000 ms duration, so the phase ends at 1 and the full value shows.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("80", dial.text());
    }
}

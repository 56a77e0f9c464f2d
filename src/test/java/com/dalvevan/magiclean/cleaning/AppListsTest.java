/*
 * Runs the uninstall and booster screens under Robolectric against a package manager holding one
 * user app and one system app. Each test checks that only the user app is listed and what the
 * screen's buttons do. The @Before step installs both apps and runs async tasks inline, so each
 * list can be read straight after setup. The uninstall test checks the delete intent and the home
 * button; the boost test checks that the last listed app was ended and named, and the closing
 * toast.
 */
package com.dalvevan.magiclean.cleaning;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The uninstall and booster screens, each over a user app and a system app. */
@RunWith(RobolectricTestRunner.class)
public class AppListsTest {

    /**
     * Registers a package with Robolectric's package manager; flags 0 makes it a user app and
     * FLAG_SYSTEM a system app.
     */
    private static void install(String packageName, String label, int flags) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        app.applicationInfo.nonLocalizedLabel = label;
        app.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    @Before
    public void installApps() {
        install("com.example.notes", "Notes", 0);
        install("com.example.systemui", "System UI", ApplicationInfo.FLAG_SYSTEM);
        // Each list then loads as soon as its screen starts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Reads every row's Name in adapter order, so an index in the returned list matches the
     * adapter position.
     */
    private static List<String> labels(ListAdapter rows) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            labels.add(((ListModel) rows.getItem(i)).Name);
        }
        return labels;
    }

    @Test
    public void uninstallListsUserAppsAndAsksToRemoveOne() {
        cleaningtrash activity = Robolectric.buildActivity(cleaningtrash.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_uninstall);
        List<String> labels = labels(list.getAdapter());

        assertTrue(labels.contains("Notes"));
        assertFalse(labels.contains("System UI"));
        assertEquals("Uninstall Applications", activity.getTitle().toString());
        // Builds the Notes row with no recycled view and clicks its button; the click should start
        // the delete intent checked next.
        list.getAdapter().getView(labels.indexOf("Notes"), null, list).findViewById(R.id.bt_uninstall).performClick();
        Intent delete = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.notes", delete.getDataString());

        // The action bar's home item is expected to close the screen.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void boostEndsEachListedAppThenCloses() {
        // Ram is a static field that the booster screen is expected to show as-is in tv_ram, so it
        // is set before the screen starts.
        MainActivity.Ram = "75% Ram";
        boosteractivty activity = Robolectric.buildActivity(boosteractivty.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_app);
        List<String> labels = labels(list.getAdapter());

        assertEquals("75% Ram", ((TextView) activity.findViewById(R.id.tv_ram)).getText().toString());
        assertTrue(labels.contains("Notes"));
        assertFalse(labels.contains("System UI"));
        assertTrue(activity.findViewById(R.id.bt_booster).isEnabled());
        activity.findViewById(R.id.bt_booster).performClick();
        // Runs the work queued on the main looper by the boost click, so its results can be
        // checked.
        shadowOf(getMainLooper()).idle();

        // The last row should be the last app ended: its package is the one the ActivityManager
        // shadow last recorded as killed, and its name is the one left in tv_appname.
        ListModel last = (ListModel) list.getAdapter().getItem(labels.size() - 1);
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals(last.pk, shadowOf(am).getBackgroundPackage());
        assertEquals(last.Name, ((TextView) activity.findViewById(R.id.tv_appname)).getText().toString());
        assertEquals("Done! Phone Boosted!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}

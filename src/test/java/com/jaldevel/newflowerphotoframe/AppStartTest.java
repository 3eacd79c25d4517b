/*
 * Asks the package manager for the launch intent, as a device would, and starts that activity
 * through FrameGridTest.start. It checks that the result is the NatureActivity grid running under
 * MyApplication, and that the first tile shows frame5. This ties the manifest's launcher entry to
 * the grid adapter's order.
 */
package com.jaldevel.newflowerphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsTheFrameGrid() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jaldevel.newflowerphotoframe");
        Activity activity = FrameGridTest.start(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);

        assertTrue(activity instanceof NatureActivity);
        assertTrue(activity.getApplication() instanceof MyApplication);
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // A child count above zero shows that the RecyclerView laid out its tiles once the main
        // looper was idled.
        assertTrue(grid.getChildCount() > 0);
        ImageView tile = (ImageView) grid.getChildAt(0);
        assertEquals(R.drawable.frame5, shadowOf(tile.getDrawable()).getCreatedFromResId());
    }
}

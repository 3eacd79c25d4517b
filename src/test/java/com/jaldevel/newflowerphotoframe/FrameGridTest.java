/*
 * Tests the free and premium frame grids, NatureActivity and NatureProActivity. A tile tap opens
 * the editor with that tile's frame in the "image" extra, and a premium tile stays locked until
 * the rewarded ad reports loaded. Back either shows the interstitial or returns to the free grid.
 * The static start helper, which builds, sets up and idles any activity, is shared by the other
 * test classes.
 */
package com.jaldevel.newflowerphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FrameGridTest {

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, resume and visible, and the idle afterwards lets the
        // RecyclerView lay out tiles for findViewHolderForAdapterPosition.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ImageView tile(Activity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        return (ImageView) grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent tap(Activity activity, int position) {
        tile(activity, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the tap started nothing, which the locked-tile check relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tileOpensTheEditorWithItsFrame() {
        NatureActivity grid = start(NatureActivity.class, null);
        RecyclerView recyclerView = grid.findViewById(R.id.recyclerView);
        // The grid shows 74 tiles in two columns.
        assertEquals(74, recyclerView.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount());

        Intent opened = tap(grid, 0);
        assertEquals(NatureFullscreenActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(R.drawable.frame5, opened.getIntExtra("image", 0));
        NatureFullscreenActivity editor = start(NatureFullscreenActivity.class, opened);
        assertEquals(R.drawable.frame5, shadowOf(editor.frame.getDrawable()).getCreatedFromResId());

        // Position 5 opens frame6 while position 0 opens frame5, so tile order is not frame-number
        // order.
        assertEquals(R.drawable.frame6, tap(grid, 5).getIntExtra("image", 0));
    }

    @Test
    public void premiumTileUnlocksThroughTheRewardedAd() {
        NatureActivity locked = start(NatureActivity.class, null);
        // While the ad has not loaded, tile 4 starts nothing and only shows a toast.
        assertNull(tap(locked, 4));
        assertEquals("Loading Premium Frames", ShadowToast.getTextOfLatestToast());

        locked.mAd.loadedForTest();
        Intent opened = tap(locked, 4);
        assertEquals(NatureProActivity.class.getName(), opened.getComponent().getClassName());
        // The preference is read with a default of true, so false proves that "adViewed" was
        // written by the unlock.
        assertFalse(locked.getSharedPreferences("PREFERENCE", Activity.MODE_PRIVATE).getBoolean("adViewed", true));
        // The same grid shows the unlock and needs no other ad.
        assertEquals(R.drawable.premium2, shadowOf(tile(locked, 4).getDrawable()).getCreatedFromResId());
        assertEquals(NatureProActivity.class.getName(), tap(locked, 4).getComponent().getClassName());

        // A new grid reads the stored unlock, so its ad stays unloaded and tile 4 still opens the
        // premium grid.
        NatureActivity unlocked = start(NatureActivity.class, null);
        assertEquals(R.drawable.premium2, shadowOf(tile(unlocked, 4).getDrawable()).getCreatedFromResId());
        assertFalse(unlocked.mAd.isLoaded());
        assertEquals(NatureProActivity.class.getName(), tap(unlocked, 4).getComponent().getClassName());
    }

    @Test
    public void backShowsTheInterstitialAndFinishes() {
        NatureActivity grid = start(NatureActivity.class, null);
        final boolean[] shown = {false};
        // A subclass whose show only records the call lets the test see that the interstitial was
        // shown without loading any ad.
        grid.interstitialAd = new InterstitialAd(grid) {
            @Override
            public void show() {
                shown[0] = true;
            }
        };
        grid.onBackPressed();
        assertTrue(shown[0]);
        assertTrue(grid.isFinishing());
    }

    @Test
    public void premiumGridOpensTheEditorAndBackReturnsToTheGrid() {
        NatureProActivity pro = start(NatureProActivity.class, null);
        // The premium grid has 20 tiles, and position 3 carries scenerypro4.
        assertEquals(20, ((RecyclerView) pro.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        Intent opened = tap(pro, 3);
        assertEquals(NatureFullscreenActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(R.drawable.scenerypro4, opened.getIntExtra("image", 0));

        // Back from the premium grid starts the free grid and finishes itself.
        pro.onBackPressed();
        assertEquals(NatureActivity.class.getName(), shadowOf(pro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pro.isFinishing());
    }
}

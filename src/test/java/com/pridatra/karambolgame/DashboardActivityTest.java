/*
 * Robolectric tests for the launcher screen. The first test builds DashboardActivity, draws its
 * whole window into a bitmap and writes it as a PNG. It then clicks each menu item and checks
 * which activity and extras each click starts. The other tests check the exit dialog on back, and
 * that a screen brought back through stop and restart shows no dialog and starts nothing. The
 * static click helper is shared with ScreensTest.
 */
package com.pridatra.karambolgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start: the launcher activity under Robolectric, its screen written to target/dashboard.png,
 * and each menu item opening its screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardActivityTest {

    /**
     * The screenshot is written before any click, so it shows the menu as first laid out.
     */
    @Test
    public void menuShowsAndOpensEachScreen() throws Exception {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which is known only after setup() has
        // run the activity through resume.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream cannot create a missing directory and would throw, so target is created
        // first.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/dashboard.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvTwoPlayer).getVisibility());

        Intent two = click(activity, R.id.tvTwoPlayer);
        assertEquals(GamePlayersActivity.class.getName(), two.getComponent().getClassName());
        // The seat picker is told the player count through the "numberofPlayers" int extra, here 2
        // and next 4.
        assertEquals(2, two.getIntExtra("numberofPlayers", 0));
        assertEquals(4, click(activity, R.id.tvFourPlayer).getIntExtra("numberofPlayers", 0));
        assertEquals(WifiPlayersActivity.class.getName(), click(activity, R.id.tvWifiCarrom).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), click(activity, R.id.tvSettings).getComponent().getClassName());
        assertEquals(HelpActivity.class.getName(), click(activity, R.id.tvHelp).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), click(activity, R.id.tvAbout).getComponent().getClassName());
        // The online item starts no activity, so the helper returns null.
        assertNull(click(activity, R.id.tvOnlineCarrom));
    }

    @Test
    public void backAsksBeforeLeaving() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        activity.onBackPressed();
        // The exit dialog is the latest one Robolectric recorded, and the No and Yes buttons are
        // looked up inside it.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.tvNo).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        exit.findViewById(R.id.tvYes).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Each screen is taken through pause, stop, restart, start and resume. After that, no dialog
     * may be on record and no activity may have been started, while the ad view is still in the
     * layout.
     */
    @Test
    public void returningToAScreenShowsNoAd() {
        for (Class<? extends android.app.Activity> screen : List.of(DashboardActivity.class, GamePlayersActivity.class)) {
            android.app.Activity activity = Robolectric.buildActivity(screen).setup().pause().stop().restart().start().resume().get();
            assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
            assertNull(ShadowDialog.getLatestDialog());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    /**
     * getNextStartedActivity removes the intent it returns from Robolectric's queue, so each call
     * sees only what its own click started, or null when the click started nothing.
     */
    static Intent click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}

/*
 * Robolectric tests for the secondary screens. Each screen is started with the extras the app
 * passes, its views are clicked, and the helper from DashboardActivityTest captures the intent
 * started. They cover the seat picker's "players" array and its need for a human seat, the share
 * and rate intents, the stored settings that the next game reads, and the help and about screens'
 * links and text.
 */
package com.pridatra.karambolgame;

import static com.pridatra.karambolgame.DashboardActivityTest.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.pridatra.karambolgame.GameClasses.CarromBoard;
import com.pridatra.karambolgame.GameClasses.GamePlayTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The seat picker, settings, help and about screens, and the share and rate links, each started
 * as the app starts it and clicked.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The store page link that both the share text and the rate intent must carry.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.pridatra.karambolgame";

    GamePlayersActivity seatPicker(int numberofPlayers) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamePlayersActivity.class);
        intent.putExtra("numberofPlayers", numberofPlayers);
        return Robolectric.buildActivity(GamePlayersActivity.class, intent).setup().get();
    }

    /** GameActivity as the seat picker starts it: two seats, the first one human. */
    GameActivity game() {
        // The seat array {0, 1, 1, 1} makes seat 0 human and the rest computers.
        return Robolectric.buildActivity(GameActivity.class, GamePlayTest.gameIntent(2, 0, 1, 1, 1)).setup().get();
    }

    @Test
    public void seatPickerStartsTheGameWithItsSeats() {
        GamePlayersActivity activity = seatPicker(2);
        assertEquals(View.GONE, activity.findViewById(R.id.llFourPlayers).getVisibility());
        // In a two-seat game, choosing the second seat as human yields {0, 0, 1, 1}: the first
        // seat stays human and the two unused seats are sent as computers. The picker also
        // finishes itself.
        activity.findViewById(R.id.rb2ndHuman).performClick();
        Intent game = click(activity, R.id.tvNext);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(2, game.getIntExtra("numberofPlayers", 0));
        assertArrayEquals(new int[]{0, 0, 1, 1}, game.getIntArrayExtra("players"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void seatPickerWantsAHumanAmongTheSeatsInPlay() {
        GamePlayersActivity activity = seatPicker(2);
        // Making the first seat a computer and the third seat human leaves no human among the two
        // seats in play, so Next starts nothing and shows a toast instead.
        activity.findViewById(R.id.rb1stComputer).performClick();
        activity.findViewById(R.id.rb3rdHuman).performClick();
        assertNull(click(activity, R.id.tvNext));
        assertEquals("Select at least one Human player", ShadowToast.getTextOfLatestToast());

        activity = seatPicker(4);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llFourPlayers).getVisibility());
        // With four seats, the first set to computer and the fourth to human, the second and third
        // seats stay computers: {1, 1, 1, 0}.
        activity.findViewById(R.id.rb1stComputer).performClick();
        activity.findViewById(R.id.rb4thHuman).performClick();
        assertArrayEquals(new int[]{1, 1, 1, 0}, click(activity, R.id.tvNext).getIntArrayExtra("players"));
    }

    @Test
    public void shareAndRateFromEveryScreen() {
        for (Class<? extends Activity> screen : List.of(DashboardActivity.class, HelpActivity.class, SettingsActivity.class,
                GamePlayersActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // Sharing sends plain text that ends with the store link, and rating opens that same
            // link.
            Intent share = click(activity, R.id.tvShare);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/*", share.getType());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Download url=" + STORE));
            Intent rate = click(activity, R.id.tvRateUs);
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals(STORE, rate.getDataString());
        }
        Intent share = click(game(), R.id.tvShare);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Download url=" + STORE));
    }

    @Test
    public void settingsAreStoredAndTheNextGameUsesThem() {
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("Carrom", 0);
        // Values are committed before the settings screen starts, so its controls show the stored
        // width 5 and type 2.
        sp.edit().putInt("aim_line_width", 5).putInt("scoreboard_type", 2).commit();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SeekBar aimLineWidth = activity.findViewById(R.id.sbAimLineWidth);
        Spinner scoreBoard = activity.findViewById(R.id.spScoreBoard);
        assertEquals(5, aimLineWidth.getProgress());
        assertEquals(2, scoreBoard.getSelectedItemPosition());

        ((SeekBar) activity.findViewById(R.id.sbVolume)).setProgress(4);
        assertEquals(4, activity.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
        // Changes are saved to the "Carrom" preferences as they happen. The spinner callback is
        // posted, hence the looper idle before reading.
        aimLineWidth.setProgress(9);
        scoreBoard.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, sp.getInt("aim_line_width", 0));
        assertEquals(1, sp.getInt("scoreboard_type", 0));

        // A new game reads the saved width into CarromBoard's static aimLineWidth and lays out the
        // type 1 scoreboard.
        GameActivity game = game();
        assertEquals(9, CarromBoard.aimLineWidth, 0);
        assertEquals(View.GONE, game.findViewById(R.id.llScore1).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.llScoreBoard).getVisibility());
    }

    @Test
    public void helpLeadsHomeAndToTheOtherScreens() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals(SettingsActivity.class.getName(), click(activity, R.id.tvSettings).getComponent().getClassName());
        // Home returns to the dashboard with NEW_TASK and CLEAR_TOP set and finishes the help
        // screen.
        Intent home = click(activity, R.id.tvHome);
        assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutOpensFromEachScreenAndTellsWhatTheGameIs() {
        for (Class<? extends Activity> screen : List.of(HelpActivity.class, SettingsActivity.class, GamePlayersActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertEquals(AboutActivity.class.getName(), click(activity, R.id.tvAbout).getComponent().getClassName());
        }
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The about layout's root group holds the title view first and the about text second.
        ViewGroup text = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Carrom", ((TextView) text.getChildAt(0)).getText().toString());
        assertEquals(about.getString(R.string.about_text), ((TextView) text.getChildAt(1)).getText().toString());
    }
}

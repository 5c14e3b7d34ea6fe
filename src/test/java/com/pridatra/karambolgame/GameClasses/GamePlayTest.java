/*
 * Robolectric tests that drive a full game of the carrom screen in the JVM. start() launches
 * GameActivity with the seat picker's extras and pulls out its GamePanel. frames() stands in for
 * the game thread, drawing into an off-screen bitmap and then updating, and afterwards runs the
 * main looper so posted UI work, toasts and dialogs take effect before any assertion. The tests
 * reach into shared static state (GamePanel.gameState and CarromGame.carromState) and into the
 * game's counters. shot() settles a turn in two updates with chosen pieces dropped at a pocket, so
 * scoring rules can be checked without real physics.
 */
package com.pridatra.karambolgame.GameClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.pridatra.karambolgame.GameActivity;
import com.pridatra.karambolgame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The game screen as the seat picker starts it, its GamePanel drawn and updated frame by frame
 * as GameThread does, with touches fed to the panel and clicks to the activity's views.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamePlayTest {

    /**
     * Set by start() and replaced on every call, so a test that calls start() twice works on the
     * second game afterwards.
     */
    GameActivity activity;
    GamePanel panel;
    Bitmap bitmap;
    Canvas canvas;

    /** The intent with which the seat picker starts GameActivity. */
    public static Intent gameIntent(int numberofPlayers, int... players) {
        // In "players", 0 marks a human seat and 1 a computer seat:
        // computerSeatPlaysItsTurnsByItself makes seat 0 the computer by passing 1 first. Seats
        // beyond numberofPlayers are still sent.
        Bundle bundle = new Bundle();
        bundle.putInt("numberofPlayers", numberofPlayers);
        bundle.putIntArray("players", players);
        return new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtras(bundle);
    }

    /** Starts GameActivity with the seat picker's extras and runs frames until play begins. */
    CarromGame start(int numberofPlayers, int... players) {
        activity = Robolectric.buildActivity(GameActivity.class, gameIntent(numberofPlayers, players)).setup().get();
        // The GamePanel is the first child of the llGame container.
        panel = (GamePanel) ((ViewGroup) activity.findViewById(R.id.llGame)).getChildAt(0);
        // The bitmap matches GamePanel's static frame size, so pixel coordinates in the tests are
        // board coordinates.
        bitmap = Bitmap.createBitmap(GamePanel.frameWidth, GamePanel.frameHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        // At most 10 frames are run waiting for PLAYING, so a game that never starts fails the
        // assertion below instead of looping.
        for (int i = 0; i < 10 && GamePanel.gameState != GamePanel.GameState.PLAYING; i++) {
            frames(1);
        }
        assertEquals(GamePanel.GameState.PLAYING, GamePanel.gameState);
        // One more frame is drawn in PLAYING, so the bitmap holds a played frame before any pixel
        // is read.
        frames(1);
        return panel.game;
    }

    /** One GameThread iteration per frame: draw, then update. */
    void frames(int n) {
        for (int i = 0; i < n; i++) {
            panel.onDraw(canvas);
            panel.update();
        }
        // Idling the main looper runs what update() posted to the UI, such as text changes, toasts
        // and dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs frames until the shot in flight has ended. */
    void finishShot() {
        // The 5000-frame cap turns a shot that never comes to rest into a failed assertion rather
        // than a hang.
        for (int i = 0; i < 5000 && CarromGame.carromState == CarromGame.CarromState.STRIKERMOVING; i++) {
            frames(1);
        }
        assertEquals(CarromGame.CarromState.STRIKERPOSITIONING, CarromGame.carromState);
    }

    /** A shot that ends with the given pieces in the top-left pocket. */
    void shot(CarromGame game, PObject... potted) {
        // Every listed piece is moved onto the top-left pocket's centre. With no pieces listed,
        // the shot pots nothing and the turn passes.
        for (PObject p : potted) {
            p.x = game.pocket0X;
            p.y = game.pocket0Y;
        }
        // The first update runs in the current state. Forcing STRIKERMOVING with nothing in motion
        // makes the second update end the shot at once, scoring whatever lies in the pocket.
        game.update(0);
        shadowOf(Looper.getMainLooper()).idle();
        CarromGame.carromState = CarromGame.CarromState.STRIKERMOVING;
        game.update(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With moving set and the striker on the pocket, the next shot() counts the striker as potted,
     * which pocketedStrikerCostsAPieceOrADue depends on.
     */
    void pocketStriker(CarromGame game) {
        game.striker.x = game.pocket0X;
        game.striker.y = game.pocket0Y;
        game.striker.moving = true;
    }

    /** The k-th piece of the colour, counting from 0. */
    static PObject piece(CarromGame game, int color, int k) {
        // k counts down once per match: for k = 1 the first match sees 1 == 0 (false) and leaves k
        // at 0, and the second match returns. Fewer matches than k + 1 throw.
        for (PObject p : game.objectVector) {
            if (p.color == color && k-- == 0) return p;
        }
        throw new AssertionError("no such piece of colour " + color);
    }

    static PObject piece(CarromGame game, int color) {
        return piece(game, color, 0);
    }

    /**
     * Only pieces still in objectVector are counted; potted pieces leave it, as playAShot's drop
     * from 19 to 18 shows.
     */
    static int count(CarromGame game, int color) {
        int n = 0;
        for (PObject p : game.objectVector) {
            if (p.color == color) n++;
        }
        return n;
    }

    /** A finger put down at (x1, y1) and moved to (x2, y2) in steps. */
    void drag(float x1, float y1, float x2, float y2, int steps) {
        // Every event shares the same down time and is stamped 10 ms after the previous one. The
        // last event is an UP at the end point.
        long down = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= steps; i++) {
            // Float division spreads the path evenly. For steps = 5 and a 20 px move, each MOVE
            // advances 4 px, and the last MOVE lands on the end point.
            panel.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps, 0));
        }
        panel.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * steps + 10, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** Pulls the striker straight back, which aims it straight ahead. */
    void aim(CarromGame game) {
        drag(game.striker.x, game.striker.y + 5, game.striker.x, game.striker.y + 60, 5);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void playAShot() {
        // Two seats, both human, with the unused seats 3 and 4 marked as computers.
        CarromGame game = start(2, 0, 0, 1, 1);
        // A fresh board holds 19 pieces: 9 of each colour and the red queen, as the colour counts
        // in later tests confirm.
        assertEquals(19, game.objectVector.size());
        assertEquals(Color.rgb(200, 100, 0), bitmap.getPixel(2, 2));
        // The striker is already drawn at its starting spot in the first played frame.
        assertEquals(0xFF00FFFF, bitmap.getPixel((int) game.striker.x, (int) game.striker.y));

        float x = game.striker.x;
        // A horizontal drag of 20 px on seat 0's baseline slides the striker by the same amount,
        // within half a pixel.
        drag(x, game.striker.y, x - 20, game.striker.y, 5);
        assertEquals(x - 20, game.striker.x, 0.5);

        click(R.id.ivStrikerState);
        assertEquals(CarromGame.CarromState.STRIKERAIMING, CarromGame.carromState);
        assertEquals(View.VISIBLE, visibility(R.id.ivReturnState));
        aim(game);
        assertTrue(game.strikerAim.lineVector.size() > 1);
        frames(1);
        int aimLine = bitmap.getPixel((int) game.striker.x, (int) game.striker.y - 40);
        // The sampled pixel must be clearly reddish, with red above green by more than 40, so the
        // aim line has been drawn through that point.
        assertTrue(Color.red(aimLine) > Color.green(aimLine) + 40);

        float before = game.objectVector.get(17).y;
        click(R.id.ivStrikerState);
        assertEquals(CarromGame.CarromState.STRIKERMOVING, CarromGame.carromState);
        finishShot();
        assertNotEquals(before, game.objectVector.get(17).y);
        assertEquals(18, game.objectVector.size());
        assertTrue(shadowOf(GamePanel.soundpool).wasResourcePlayed(R.raw.carrommenpotted));
        // The score views are refreshed from the UI thread, so one more frame and looper idle are
        // needed before reading them.
        frames(1);
        assertEquals("Round 1", text(R.id.tvRound));
        // Player 1 scored the piece potted by the break, player 2 owes no dues, the striker icon
        // marks player 1, and the third player's row stays hidden in a two-seat game.
        assertEquals("1", text(R.id.tvPoints1));
        assertEquals("Dues : 0", text(R.id.tvDues2));
        assertEquals(View.VISIBLE, visibility(R.id.ivStriker1));
        assertEquals(View.GONE, visibility(R.id.llPlayer3));
    }

    @Test
    public void openingShotWithoutASlideLeavesFromTheStrikerSpot() {
        CarromGame game = start(2, 0, 0, 1, 1);
        float x = game.striker.x;
        click(R.id.ivStrikerState);
        aim(game);
        click(R.id.ivStrikerState);
        frames(3);
        assertTrue(game.striker.moving);
        assertEquals(x, game.striker.x, 2);
        finishShot();
        frames(1);
        assertEquals("Dues : 0", text(R.id.tvDues1));
    }

    @Test
    public void dragInsideTheCentreSquareRotatesTheBoard() {
        CarromGame game = start(2, 0, 0, 1, 1);
        PObject queen = game.objectVector.get(0), outer = game.objectVector.get(17);
        float x = outer.x, y = outer.y, corner = game.boardX1;
        drag(game.X1, game.Y1 - 10, game.X1 + 100, game.Y1 - 20, 20);
        assertEquals(game.X1, queen.x, 1);
        assertEquals(game.Y1, queen.y, 1);
        assertTrue(Math.abs(outer.y - y) > 2);
        assertEquals(Math.hypot(x - game.X1, y - game.Y1), Math.hypot(outer.x - game.X1, outer.y - game.Y1), 2.5);
        assertNotEquals(corner, game.boardX1);
    }

    @Test
    public void returnStateStepsBackToPositioning() {
        CarromGame game = start(2, 0, 0, 1, 1);
        click(R.id.ivStrikerState);
        aim(game);
        assertTrue(game.strikerAim.lineVector.size() > 1);
        // The return button drops the aim lines, goes back to positioning and hides itself.
        click(R.id.ivReturnState);
        assertEquals(CarromGame.CarromState.STRIKERPOSITIONING, CarromGame.carromState);
        assertEquals(0, game.strikerAim.lineVector.size());
        assertEquals(View.GONE, visibility(R.id.ivReturnState));
    }

    @Test
    public void computerSeatPlaysItsTurnsByItself() throws InterruptedException {
        // Seat 0 is the computer, and the help overlay is not shown.
        CarromGame game = start(2, 1, 0, 1, 1);
        assertEquals(View.GONE, visibility(R.id.rlHelp));
        for (int turn = 0; turn < 8 && game.currentPlayer == 0; turn++) {
            // The computer's shot is awaited on the wall clock, up to 10 s per turn with 5 ms
            // sleeps between frames, rather than by a frame count.
            long until = System.currentTimeMillis() + 10000;
            while (CarromGame.carromState != CarromGame.CarromState.STRIKERMOVING && System.currentTimeMillis() < until) {
                frames(1);
                Thread.sleep(5);
            }
            finishShot();
            assertTrue(game.gameStarted);
        }
        // Within 8 turns the computer must miss at least once, handing the turn to player 1.
        assertEquals(1, game.currentPlayer);
    }

    @Test
    public void wonRoundShowsTheScoreBoardAndNextRoundSwapsColours() {
        CarromGame game = start(2, 0, 0, 1, 1);
        // Eight whites already counted with the queen won, so potting one yellow piece ends the
        // round in white's favour.
        game.white = game.w = 8;
        game.flagQueenWon = true;
        shot(game, piece(game, Color.YELLOW));
        frames(2);
        Dialog board = ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing());
        assertEquals("Group A is Winner!!!", text(board, R.id.tvWinner));
        assertEquals("1", text(board, R.id.tvGroupA));
        assertEquals("0", text(board, R.id.tvGroupB));

        board.findViewById(R.id.tvNextRound).performClick();
        assertFalse(board.isShowing());
        assertEquals(GamePanel.GameState.PLAYING, GamePanel.gameState);
        // round is 0-based here and shown as "Round 2". The second round opens with player 1 from
        // board seat 2, on white's turn, with all 19 pieces put back.
        assertEquals(1, game.round);
        assertEquals(1, game.currentPlayer);
        assertEquals(2, game.carromBoard.player);
        assertTrue(game.flagWhite);
        assertEquals(19, game.objectVector.size());
        frames(1);
        assertEquals("Round 2", text(R.id.tvRound));
        // Player 1's piece icon turns black, so the colours swap between rounds.
        assertEquals(R.drawable.ic_black, shadowOf(((ImageView) activity.findViewById(R.id.ivCarrommen1)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, visibility(R.id.ivStriker2));
    }

    @Test
    public void restartRelaysThePiecesForTheSameOpeningSeat() {
        CarromGame game = start(2, 0, 0, 1, 1);
        // An empty shot passes the turn to black, which then pots one black.
        shot(game);
        shot(game, piece(game, Color.BLACK));
        assertEquals(1, game.black);
        // Restart clears the count and gives the opening back to player 0 with a full board,
        // rather than to whoever had the turn.
        click(R.id.tvRestart);
        assertEquals(0, game.black);
        assertEquals(0, game.currentPlayer);
        assertEquals(19, game.objectVector.size());
        assertEquals(CarromGame.CarromState.STRIKERPOSITIONING, CarromGame.carromState);
    }

    @Test
    public void backPausesAndResumeOrCancelPlaysOn() {
        CarromGame game = start(2, 0, 0, 1, 1);
        activity.onBackPressed();
        assertEquals(GamePanel.GameState.PAUSED, GamePanel.gameState);
        Dialog pause = ShadowDialog.getLatestDialog();
        assertTrue(pause.isShowing());
        // A velocity is given to the striker while paused. Its y must not change at all over three
        // frames, so updates do nothing while paused.
        game.striker.start(10, -10);
        float y = game.striker.y;
        frames(3);
        assertEquals(y, game.striker.y, 0);
        pause.findViewById(R.id.tvResume).performClick();
        assertEquals(GamePanel.GameState.PLAYING, GamePanel.gameState);
        assertFalse(pause.isShowing());
        // Cancelling the pause dialog, as with the back key, resumes play just as the Resume
        // button does.
        activity.onBackPressed();
        pause.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GamePanel.GameState.PLAYING, GamePanel.gameState);
    }

    @Test
    public void settingsDialogSetsVolumeAimLineAndScoreBoard() {
        CarromGame game = start(2, 0, 0, 1, 1);
        click(R.id.tvSettings);
        assertEquals(GamePanel.GameState.PAUSED, GamePanel.gameState);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        SharedPreferences sp = activity.getSharedPreferences("Carrom", 0);

        ((SeekBar) settings.findViewById(R.id.sbVolume)).setProgress(3);
        AudioManager am = (AudioManager) activity.getSystemService(AudioManager.class);
        assertEquals(3, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        ((SeekBar) settings.findViewById(R.id.sbAimLineWidth)).setProgress(7);
        assertEquals(7, sp.getInt("aim_line_width", 0));

        // Scoreboard type 1 swaps the per-player score rows for the combined board, and type 2
        // hides the combined board. The selection callback is posted, so the looper must be idled
        // after each change.
        Spinner spinner = settings.findViewById(R.id.spScoreBoard);
        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, visibility(R.id.llScore1));
        assertEquals(View.VISIBLE, visibility(R.id.llScoreBoard));
        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, visibility(R.id.llScoreBoard));
        assertEquals(2, sp.getInt("scoreboard_type", 0));

        // Cancelling settings resumes play. The new aim-line width reaches the paint only on the
        // next frame.
        settings.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GamePanel.GameState.PLAYING, GamePanel.gameState);
        frames(1);
        assertEquals(7, game.aimLinePaint.getStrokeWidth(), 0);
    }

    @Test
    public void helpOverlayFollowsTheGameAndItsButtons() {
        CarromGame game = start(2, 0, 0, 1, 1);
        // With a human opening, the help overlay starts at step 1 and advances with the player's
        // own slide, the aim button and the aim drag. At step 4 its next button reads DONE and
        // closes it.
        assertEquals(View.VISIBLE, visibility(R.id.rlHelp));
        assertEquals("STEP 1", text(R.id.tvSteps));
        drag(game.striker.x, game.striker.y, game.striker.x + 20, game.striker.y, 4);
        assertEquals("STEP 2", text(R.id.tvSteps));
        click(R.id.ivStrikerState);
        assertEquals("STEP 3", text(R.id.tvSteps));
        aim(game);
        assertEquals("STEP 4", text(R.id.tvSteps));
        assertEquals("DONE", text(R.id.tvNext));
        click(R.id.tvNext);
        assertEquals(View.GONE, visibility(R.id.rlHelp));

        // Opened again from the help button, the overlay restarts at step 1 and can be stepped
        // both ways and closed.
        click(R.id.tvHelp);
        assertEquals(View.VISIBLE, visibility(R.id.rlHelp));
        assertEquals("STEP 1", text(R.id.tvSteps));
        click(R.id.tvNext);
        assertEquals("STEP 2", text(R.id.tvSteps));
        click(R.id.tvPrev);
        assertEquals("STEP 1", text(R.id.tvSteps));
        click(R.id.ivClose);
        assertEquals(View.GONE, visibility(R.id.rlHelp));
    }

    @Test
    public void turnIsKeptForOwnColourAndPassedOtherwise() {
        CarromGame game = start(2, 0, 0, 1, 1);
        // Player 0 plays white, shown by yellow pieces. Potting one keeps the turn, and an empty
        // shot passes it to player 1 at board seat 2.
        shot(game, piece(game, Color.YELLOW));
        assertEquals(0, game.currentPlayer);
        assertTrue(game.flagWhite);
        shot(game);
        assertEquals(1, game.currentPlayer);
        assertFalse(game.flagWhite);
        assertEquals(2, game.carromBoard.player);
        // When black pots a yellow, the piece goes to white's count (now 2), a toast reports it,
        // and the turn returns to player 0.
        shot(game, piece(game, Color.YELLOW));
        assertEquals(0, game.currentPlayer);
        assertEquals(2, game.white);
        assertEquals("Opponent's carrommen was potted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void queenIsWonWhenCoveredAndReturnedWhenNot() {
        CarromGame game = start(2, 0, 0, 1, 1);
        // Potting the queen keeps the turn. Potting an own piece on the next shot covers it,
        // giving white 1 and queenWonBy 0, and shows the red icon for player 1.
        shot(game, piece(game, Color.RED));
        assertEquals("Queen potted by White (Player 1)", ShadowToast.getTextOfLatestToast());
        assertEquals(0, game.currentPlayer);
        shot(game, piece(game, Color.YELLOW));
        assertEquals("Queen Won by White", ShadowToast.getTextOfLatestToast());
        assertEquals(1, game.white);
        assertEquals(0, game.queenWonBy);
        frames(1);
        assertEquals(View.VISIBLE, visibility(R.id.ivRed1));

        // In a fresh game, a miss after potting the queen puts it back on the board uncounted and
        // passes the turn.
        game = start(2, 0, 0, 1, 1);
        shot(game, piece(game, Color.RED));
        shot(game);
        assertEquals(0, game.white);
        assertEquals(1, game.currentPlayer);
        assertEquals(1, count(game, Color.RED));
        assertFalse(game.flagRed);
    }

    @Test
    public void pocketedStrikerCostsAPieceOrADue() {
        CarromGame game = start(2, 0, 0, 1, 1);
        // A pocketed striker with nothing scored leaves a due of 1 and passes the turn. White's
        // next own piece pays it: that piece goes back, leaving 9 yellows on the board and no due.
        pocketStriker(game);
        shot(game);
        assertEquals("Due by White but no Points to cover", ShadowToast.getTextOfLatestToast());
        assertEquals(1, game.dueWhite);
        assertEquals(1, game.currentPlayer);
        shot(game);
        shot(game, piece(game, Color.YELLOW));
        assertEquals("Due covered by White", ShadowToast.getTextOfLatestToast());
        assertEquals(0, game.dueWhite);
        assertEquals(9, count(game, Color.YELLOW));

        // With two whites scored, a pocketed striker costs one of them: white drops to 1, yellows
        // on the board rise from 7 to 8, and the turn passes.
        shot(game, piece(game, Color.YELLOW), piece(game, Color.YELLOW, 1));
        pocketStriker(game);
        shot(game);
        assertEquals(1, game.white);
        assertEquals(8, count(game, Color.YELLOW));
        assertEquals(1, game.currentPlayer);

        // Black scores one, then pockets the striker while potting another. Both blacks end up
        // back on the board, leaving black and its due at 0 with all 9 blacks out.
        shot(game, piece(game, Color.BLACK));
        pocketStriker(game);
        shot(game, piece(game, Color.BLACK));
        assertEquals("Due covered by Black", ShadowToast.getTextOfLatestToast());
        assertEquals(0, game.black);
        assertEquals(0, game.dueBlack);
        assertEquals(9, count(game, Color.BLACK));
    }

    @Test
    public void roundGoesToTheGroupThatWonItInEitherColour() {
        CarromGame game = start(2, 0, 0, 1, 1);
        // With eight blacks counted, one more black wins the round for black, who in round 1
        // belongs to group B.
        game.black = game.b = 8;
        shot(game, piece(game, Color.BLACK));
        assertTrue(ShadowToast.showedToast("Black Won This Game"));
        frames(2);
        Dialog board = ShadowDialog.getLatestDialog();
        assertEquals("Group B is Winner!!!", text(board, R.id.tvWinner));
        board.findViewById(R.id.tvNextRound).performClick();

        // After the colour swap, group B plays white in round 2, so a white win is again group
        // B's. The tally becomes 0 to 2, shown on the same dialog object.
        game.white = game.w = 8;
        game.flagQueenWon = true;
        shot(game, piece(game, Color.YELLOW));
        frames(2);
        assertEquals("Group B is Winner!!!", text(board, R.id.tvWinner));
        assertEquals("0", text(board, R.id.tvGroupA));
        assertEquals("2", text(board, R.id.tvGroupB));
    }

    @Test
    public void collisionsKeepMomentumAndCushionsBounce() {
        CarromGame game = start(2, 0, 0, 1, 1);
        float r = CarromBoard.carrommenRadius;
        // The still piece overlaps by 2 px. Equal masses swap velocities, 5 becomes 0 and 0
        // becomes 5, and the pair is pushed apart to exactly 2r.
        PObject moving = new PObject(100, 100, Color.YELLOW), still = new PObject(100 + 2 * r - 2, 100, Color.BLACK);
        moving.setVelocity(5, 0);
        game.Collide(moving, still);
        assertEquals(0, moving.vx, 1e-6);
        assertEquals(5, still.vx, 1e-6);
        assertEquals(2 * r, still.x - moving.x, 0.01);

        Striker striker = new Striker(100, 200);
        PObject hit = new PObject(100, 200 - r - CarromBoard.strikerRadius, Color.YELLOW);
        striker.start(0, -9);
        game.Collide(striker, hit);
        // The test weighs the striker as 10 and a piece as 8. The momentum 10 × -9 = -90 must be
        // kept, and the lighter piece leaves faster upward.
        assertEquals(-9 * 10, striker.vy * 10 + hit.vy * 8, 1e-6);
        assertTrue(hit.vy < striker.vy);

        game.objectVector.clear();
        PObject other = new PObject(game.X1 + 60, game.Y1 + 60, Color.BLACK), target = new PObject(game.X1, game.Y1 - 40, Color.YELLOW);
        other.setVelocity(2, 0);
        game.objectVector.add(other);
        game.objectVector.add(target);
        // The striker starts 1 px into the target, so the first full update must already pass most
        // of its upward speed on.
        game.striker.move(game.X1, game.Y1 - 40 + r + CarromBoard.strikerRadius - 1);
        game.striker.start(0, -9);
        CarromGame.carromState = CarromGame.CarromState.STRIKERMOVING;
        game.update(0);
        assertTrue(target.vy < -5);
        assertTrue(game.striker.vy > target.vy);

        // A piece 1 px past the right cushion limit and moving right must come back moving left
        // and sit inside the limit.
        PObject wall = new PObject(CarromBoard.surfaceRight - r + 1, 150, Color.YELLOW);
        wall.setVelocity(3, 0);
        wall.update1();
        assertTrue(wall.vx < 0);
        assertTrue(wall.x < CarromBoard.surfaceRight - r);
    }

    @Test
    public void computerSkipsPocketsThatAPieceBlocks() {
        CarromGame game = start(2, 0, 0, 1, 1);
        game.objectVector.clear();
        // The target sits down-left of the centre. The test reads strikerSlope per pocket and
        // takes -10000 as the entry for a pocket the computer drops.
        PObject target = new PObject(game.X1 - 40, game.Y1 + 40, Color.YELLOW);
        game.objectVector.add(target);
        game.run();
        assertNotEquals(-10000, target.strikerSlope.get(0), 0);
        assertTrue(game.striker.vx < 0 && game.striker.vy < 0);
        finishShot();
        assertEquals(1, game.white);

        game = start(2, 0, 0, 1, 1);
        game.objectVector.clear();
        target = new PObject(game.X1 - 40, game.Y1 + 40, Color.YELLOW);
        game.objectVector.add(target);
        // A black piece placed midway between the target and pocket 0 blocks that pocket, while
        // pocket 2 still gets a slope.
        game.objectVector.add(new PObject((target.x + game.pocket0X) / 2, (target.y + game.pocket0Y) / 2, Color.BLACK));
        game.run();
        assertEquals(-10000, target.strikerSlope.get(0), 0);
        assertNotEquals(-10000, target.strikerSlope.get(2), 0);
    }

    @Test
    public void eachOfFourSeatsSlidesAlongItsOwnBaseline() {
        // Four human seats play in turn order 0 to 3. Odd seats slide along y, and the striker's y
        // can also be set directly on their baseline. Each empty shot passes to the next seat.
        CarromGame game = start(4, 0, 0, 0, 0);
        assertEquals(View.VISIBLE, visibility(R.id.llPlayer3));
        for (int seat = 0; seat < 4; seat++) {
            assertEquals(seat, game.carromBoard.player);
            float x = game.striker.x, y = game.striker.y;
            boolean alongY = seat % 2 == 1;
            drag(x, y, alongY ? x : x - 30, alongY ? y - 30 : y, 5);
            assertEquals(alongY ? y - 30 : x - 30, alongY ? game.striker.y : game.striker.x, 0.5);
            if (alongY) {
                game.striker.moveTopDown(x, CarromBoard.centerY + 40);
                assertEquals(CarromBoard.centerY + 40, game.striker.y, 0.5);
            }
            shot(game);
        }
    }
}

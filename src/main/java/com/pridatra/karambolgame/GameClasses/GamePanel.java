/*
 * Drives a carrom game on a drawing surface through a static GameState machine that draw advances.
 * VISUALIZING waits for a frame width above 1, STARTING sets the board size, paints and sounds in
 * one frame, and MAIN_MENU creates the CarromGame. Once playing, draw and update pass each frame
 * to the game, while onTouch and onScroll turn finger input into board rotation, striker dragging
 * and aiming according to CarromGame.carromState. Surface callbacks start and stop the GameThread
 * that calls these frame methods. UI work such as toasts, score and game-over screens is posted
 * through Handlers instead of being run directly by the caller.
 */
package com.pridatra.karambolgame.GameClasses;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import com.pridatra.karambolgame.GameActivity;
import com.pridatra.karambolgame.HelpActivity;
import com.pridatra.karambolgame.R;

public class GamePanel extends UserInterface implements GestureDetector.OnDoubleTapListener {

    public enum GameState{
        STARTING,
        VISUALIZING,
        INITIALIZING,
        LOADING,
        PAUSED,
        MAIN_MENU,
        PLAYING,
        GAMEOVER,
        DESTROYED
    }

    private long nanoSec = 1000000000L;
    public long miliSec = 1000000L;
    public static int framesPerSec = 120;
    /**
     * Frame period in nanoseconds: 1,000,000,000 / 120 = 8,333,333.
     */
    public final long frameUpdatePeriod = nanoSec / framesPerSec;
    public long lastTime;
    public long gameTime;
    /**
     * Static, so it is shared by every panel and read on the frame thread through draw and update;
     * each constructor resets it to VISUALIZING.
     */
    public static GameState gameState;
    GestureDetector gestureDetector;
    GameThread gameThread;
    /**
     * Static screen size, assigned outside this class; draw waits for frameWidth to exceed 1, and
     * initializing sizes the board from these values.
     */
    public static int frameWidth;
    public static int frameHeight;
    Paint paint = new Paint();
    Paint white = new Paint();
    Paint black = new Paint();
    Paint blue = new Paint();
    Paint yellow = new Paint();
    CarromGame game;
    private int numberofPlayers = 2;
    String groupA,groupB;
    String winner_name;

    private int[] players;

    GameActivity context;
    /**
     * Registering the holder callback is what makes surfaceCreated start the frame thread; the
     * panel serves as both the gesture and the double-tap listener.
     */
    public GamePanel(GameActivity context, int numberofPlayers,int[] players) {
        super(context);
        this.context = context;
        this.numberofPlayers = numberofPlayers;
        this.players = players;
        gameState = GameState.VISUALIZING;
        getHolder().addCallback(this);
        gestureDetector = new GestureDetector(this);
        gestureDetector.setOnDoubleTapListener(this);
    }

    /**
     * Same setup for the help screen; here the activity is passed only to the superclass.
     */
    public GamePanel(HelpActivity context, int numberofPlayers,int[] players) {
        super(context);
        this.numberofPlayers = numberofPlayers;
        this.players = players;
        gameState = GameState.VISUALIZING;
        getHolder().addCallback(this);
        gestureDetector = new GestureDetector(this);
        gestureDetector.setOnDoubleTapListener(this);
    }

    private void initializing(){
        // The board is a square whose side is the shorter screen side, e.g. a 1080 x 1920 frame
        // gives 1080 for both right and bottom.
        if(frameWidth < frameHeight) {
            CarromBoard.right = frameWidth;
            CarromBoard.bottom = frameWidth;
        } else {
            CarromBoard.right = frameHeight;
            CarromBoard.bottom = frameHeight;
        }
        paint.setColor(Color.WHITE);
        white.setColor(Color.WHITE);
        black.setColor(Color.BLACK);
        blue.setColor(Color.BLUE);
        yellow.setColor(Color.YELLOW);
        // Only the white paint is stroked, so it draws outlines while the others fill.
        white.setStyle(Paint.Style.STROKE);
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static SoundPool soundpool;
    public static int carrommenStrikedSound;
    public static int carrommenPottedSound;
    public static int boardStrikedSound;
    public static int strikerPottedSound;

    private void loading(){
        // At most 5 sounds play at once; load returns the IDs that are later handed back to the
        // pool to play each sound.
        soundpool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        carrommenPottedSound = soundpool.load(getContext(), R.raw.carrommenpotted, 1);
        carrommenStrikedSound = soundpool.load(getContext(), R.raw.carrommenstriked, 1);
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * draw calls this on every frame spent in MAIN_MENU, and this method does not change gameState
     * itself.
     */
    public void startGame(){
        game = new CarromGame(this);
        game.setPlayers(numberofPlayers,players);
    }

    String alertMessage;

    /**
     * Only the latest text is kept: if two calls land before the handler runs, both toasts show
     * the second message.
     */
    public void drawMessage(String message){
        alertMessage = message;
        handler.sendEmptyMessage(0);
    }

    /**
     * A Handler built without a Looper argument runs handleMessage on the thread that constructed
     * the panel, so these three handlers carry UI calls over to that thread.
     */
    Handler handlerScoreBoard = new Handler(){
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            GameActivity.gameOver(winner_name,groupA,groupB);
        }
    };

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Shows whatever drawMessage stored at the moment the message is handled.
            Toast.makeText(context, alertMessage, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The fields are set before the message is sent so that the handler reads this call's values.
     */
    public void drawGameOver(String winner_name,String groupA,String groupB){
        this.winner_name = winner_name;
        this.groupA = groupA;
        this.groupB = groupB;
        handlerScoreBoard.sendEmptyMessage(0);
    }

    Handler handleScore = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The stored round is passed plus one, so a round of 0 is reported as 1.
            GameActivity.changeRound(game.round+1);
            GameActivity.changePoints(game.numberOfPlayers,game.round,game.currentPlayer,game.white,game.dueWhite,game.black,game.dueBlack,game.queenWonBy);
        }
    };

    public void updateScore(){
        handleScore.sendEmptyMessage(0);
    }

    public void restartGame(){
        game.restart();
    }

    public void nextRound(){
        game.exitAlert = false;
        game.nextRound();
    }

    public void exitGame(){
        System.exit(0);
    }

    public void nextState(){
        // Positioning moves on to the next state and sets help step 2; aiming sets step 4 and
        // shoots. Calls in any other CarromState do nothing.
        if(CarromGame.carromState == CarromGame.CarromState.STRIKERPOSITIONING){
            game.changeToNextState();
            GameActivity.progress = 2;
            GameActivity.updateHelp();
        } else if(CarromGame.carromState == CarromGame.CarromState.STRIKERAIMING){
            GameActivity.progress = 4;
            GameActivity.updateHelp();
            game.hit();
        }
    }

    public void previousState(){
        // Only the aiming state can step back; every other state ignores the call.
        if(CarromGame.carromState == CarromGame.CarromState.STRIKERAIMING){
            game.changeToPreviousState();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas != null) {
            canvas.drawColor(Color.BLACK);
            // STARTING runs both setup steps inside one frame, so INITIALIZING and LOADING are
            // only set in passing and have no case here.
            switch (gameState) {
                case VISUALIZING:
                    if (frameWidth > 1) {
                        gameState = GameState.STARTING;
                    }
                    break;
                case STARTING:
                    gameState = GameState.INITIALIZING;
                    initializing();
                    gameState = GameState.LOADING;
                    loading();
                    gameState = GameState.MAIN_MENU;
                    break;
                case MAIN_MENU:
                    startGame();
                    break;
                case PLAYING:
                    game.draw(canvas);
                    break;
                case GAMEOVER:
                    // The game-over screen is drawn for a single frame; after the switch to
                    // DESTROYED, which has no case, later frames are only cleared to black.
                    game.exitAlert = true;
                    game.drawGameOver(canvas);
                    gameState = GameState.DESTROYED;
                    break;
                case PAUSED:
                    game.draw(canvas);
                    break;
            }
        }
    }

    public void update(){
        switch (gameState){
            case PLAYING:
                // gameTime sums the nanoseconds between updates, while game.update is given
                // wall-clock milliseconds.
                gameTime += System.nanoTime() - lastTime;
                game.update(System.currentTimeMillis());
                lastTime = System.nanoTime();
                break;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // A new thread is built on each surface creation because a finished Thread cannot be
        // started again.
        gameThread = new GameThread(this,surfaceHolder);
        gameThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Clearing the flag ends the loop after its current pass; the thread is not joined here.
        gameThread.running = false;
        gameThread = null;
    }

    /**
     * X1 holds the previous drag x so that onScroll can tell the drag direction; Y1 is stored
     * alongside it.
     */
    double X1,Y1,angle = 0;
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (gameState){
            case PLAYING:
                // A direct touch moves the striker only when it lands inside the baseline area.
                if(CarromGame.carromState == CarromGame.CarromState.STRIKERPOSITIONING && game.carromBoard.getBaseLine().contains((int)event.getX(), (int)event.getY())) {
                    game.dragStriker(event.getX(), event.getY());
                    GameActivity.progress = 1;
                    GameActivity.updateHelp();
                }
                break;
            case GAMEOVER:
                // Two 180 x 50 px buttons sit 300 px below a third of the height, one on each side
                // of the centre: the left one starts the next round and the right one ends the
                // process.
                if (new RectF(getWidth() / 2 - 190, getHeight() / 3 + 300, getWidth() / 2 - 10, getHeight() / 3 + 350).contains(event.getX(), event.getY())) {
                    game.nextRound();
                } else if (new RectF(getWidth() / 2 + 10, getHeight() / 3 + 300, getWidth() / 2 + 190, getHeight() / 3 + 350).contains(event.getX(), event.getY())) {
                    System.exit(0);
                }
                break;
        }
        // Every event still goes to the detector, whose result becomes this method's return value.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Returning true makes onTouch report the down event as handled, so the view keeps
        // receiving the moves that produce onScroll.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        switch (gameState){
            case PLAYING:

                // downEvent is where the gesture began, and moveEvent is the current finger
                // position. Before the game starts, a drag that began inside the board polygon
                // rotates the board.
                if(!game.gameStarted && new Polygon(new float[]{game.boardX1, game.boardX2, game.boardX3, game.boardX4}, new float[]{game.boardY1, game.boardY2, game.boardY3, game.boardY4}, 4).contains(downEvent.getX(), downEvent.getY())){
                    // Each scroll event nudges the angle by 0.009. Above the board centre a
                    // rightward move adds and a leftward move subtracts; below the centre this is
                    // reversed, so circling the finger one way turns the board one way. E.g. above
                    // the centre with X1 = 100 and the finger at 110, 0.009 is added.
                    if(moveEvent.getY() < CarromBoard.centerY){
                        if(X1<moveEvent.getX()){
                            angle += 0.009;
                        } else {
                            angle -= 0.009;
                        }
                    } else {
                        if(X1>moveEvent.getX()){
                            angle += 0.009;
                        } else {
                            angle -= 0.009;
                        }
                    }
                    // angle accumulates across gestures and is passed as a total, not as a change.
                    game.rotate(angle);
                    X1 = moveEvent.getX();
                    Y1 = moveEvent.getY();
                } else if(CarromGame.carromState == CarromGame.CarromState.STRIKERPOSITIONING) {
                    game.dragStriker(moveEvent.getX(), moveEvent.getY());
                    GameActivity.progress = 1;
                    GameActivity.updateHelp();
                } else if(CarromGame.carromState == CarromGame.CarromState.STRIKERAIMING){
                    game.takeAim(moveEvent.getX(), moveEvent.getY());
                    GameActivity.progress = 3;
                    GameActivity.updateHelp();
                }
                break;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return false;
    }
}

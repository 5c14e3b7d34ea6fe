/*
 * Runs one carrom match: it holds the pieces, the striker and its aim, moves them once per frame,
 * resolves collisions and pocketing, and applies the turn, queen-cover, due and win rules. The
 * constructor starts a thread that calls initialize, which builds the striker, the aim, the board
 * square and the nineteen pieces. setPlayers must be called next, because it fills the seat table
 * that setStrikerPosition and getNextPlayer read. Each frame, update either steps the physics or,
 * once everything has stopped after a shot, settles the turn and places the striker again; draw
 * then renders and moves a declared winner into the game-over state. Computer seats are served by
 * run, started on a new thread at each of their turns; it searches for a clear shot to a pocket
 * and shares objectVector, the counters and the static carromState with the synchronized frame
 * methods.
 */
package com.pridatra.karambolgame.GameClasses;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import java.util.Random;
import java.util.Vector;

/**
 * Implements Runnable so that run can be the computer player; setPlayers and setStrikerPosition
 * each wrap this same instance in a new Thread whenever the seat to play is marked as computer.
 */
public class CarromGame implements Runnable {
	private static long nanoTime;
	private static final float EPSILON = 0.000000001f;
	/**
	 * Created in the constructor; every geometric value used here (radii, baseline, surface edges,
	 * pocket rectangles) is read from it.
	 */
	CarromBoard carromBoard;
	GamePanel gamePanel;
	/**
	 * Created only inside initialize on the background thread, so it is null until that thread has
	 * run; drawGame checks for null for this reason.
	 */
	Striker striker;
	StrikerAim strikerAim;
	/**
	 * Pieces still on the board. Potted pieces are removed in update and returned through place,
	 * so indices are not stable across a match.
	 */
	Vector<PObject> objectVector = new Vector<PObject>();
	/**
	 * Static, so it is shared by every CarromGame and written from the frame thread, the touch
	 * handlers and the computer-player thread.
	 */
	public static CarromState carromState;
	/**
	 * Turn phases: place the striker on the baseline, aim, watch the shot roll out, and the
	 * end-of-game phase set by drawScore.
	 */
	public enum CarromState {
		STRIKERPOSITIONING, STRIKERAIMING, STRIKERMOVING, WINNERDECLARED
	};

	/**
	 * X1 and Y1 are the board centre, truncated to whole pixels in initialize; size is one piece
	 * diameter and is the spacing unit for the starting layout.
	 */
	float X1, Y1, size;

	/**
	 * Aim target written by calculatCounter and by run's fallback shot, and read by drawLines.
	 */
	float targetX, targetY;

	/**
	 * Cleared at the start of each run; drawGame outlines every striker held here.
	 */
	Vector<Striker> strikerStartVector = new Vector<Striker>();
	Vector<Striker> strikerEndVector = new Vector<Striker>();

	/**
	 * Corners of a square centred on the board, 5 piece radii from the centre on each axis; rotate
	 * overwrites them with rotated, whole-pixel values.
	 */
	public float boardX1;
	public float boardY1;
	public float boardX2;
	public float boardY2;
	public float boardX3;
	public float boardY3;
	public float boardX4;
	public float boardY4;

	/**
	 * Homogeneous row vectors [x, y, 1] of the starting piece positions, filled by init; 20 rows
	 * leave room for the 19 pieces init adds.
	 */
	double mat[][] = new double[20][3];
	double rotmat[][] = new double[3][3];
	/**
	 * Scratch result of rotate, reused first for the pieces and then for the four board corners.
	 */
	double resmat[][] = new double[20][3];
	/**
	 * Homogeneous copies of the four board-square corners, taken by init from boardX1..boardY4.
	 */
	double boardMat[][] = new double[4][3];

	/**
	 * drawGame draws it as a black polyline joining each point to the next.
	 */
	Vector<Line> lineVector = new Vector<Line>();

	// check game mode
	boolean booleanPC = true;

	// Variables for gameplay
	boolean started = false;
	/**
	 * True while the side playing the yellow pieces (called white in the messages and counters) is
	 * on turn; the rules in update flip it when a turn passes.
	 */
	boolean flagWhite = true;
	/**
	 * Set when the queen is pocketed and cleared once it is either covered or returned to the
	 * board; while set, dues are not paid back.
	 */
	boolean flagRed = false;
	/**
	 * Set once the queen has been covered; after that, reaching 9 pocketed pieces wins, and the
	 * premature-finish checks during pocketing no longer apply.
	 */
	boolean flagQueenWon = false;
	/**
	 * A pending notice; drawMessage passes it to the panel at most once and then clears alertOn.
	 */
	private String alertMessage;
	private boolean alertOn;
	private boolean timerOn = false;
	/**
	 * endX and endY hold the current aim end point, set by takeAim, changeToNextState,
	 * calculatCounter and run.
	 */
	float startX, startY, endX, endY;
	float X2, Y2;
	String TimerStr, MinStr, SecStr;

	/**
	 * Set when the striker overlaps a piece; draw colours the striker dark red, and hit refuses to
	 * shoot while an overlap exists.
	 */
	private boolean wrongPosition = false;
	/**
	 * Becomes true the first time the striker moves, and restart and nextRound clear it.
	 */
	public boolean gameStarted = false;
	/**
	 * Cleared at the start of every drawGame call and by nextRound; drawGameOver hands the result
	 * to the panel only while it is true.
	 */
	public boolean exitAlert = false;

	/**
	 * white and black count pocketed pieces of each side, including the queen while it counts for
	 * the side that potted it; w and b are their values at the end of the previous shot, so white
	 * > w means this shot pocketed a yellow piece.
	 */
	int white = 0, black = 0, // number of White and black carrommens
			w = 0, b = 0;
	/**
	 * Striker fouls each side still owes; the payback loops at the end of update settle them one
	 * piece at a time.
	 */
	int dueWhite = 0, dueBlack = 0; // number of double due of white and black
	/**
	 * Counts scoring shots since the queen was pocketed, including the shot that pocketed it; on
	 * the second one the queen counts as covered.
	 */
	int attempt = 0;
	/**
	 * Pocket centres, each inset by pocketRadius from a corner of the playing surface: 0 top-left,
	 * 1 top-right, 2 bottom-left, 3 bottom-right.
	 */
	float pocket0X;
	float pocket0Y;
	float pocket1X;
	float pocket1Y;
	float pocket2X;
	float pocket2Y;
	float pocket3X;
	float pocket3Y;
	// winner
	int winner = 0, queenWonBy = 5;
	/**
	 * Shot strength. It is reset to 0 whenever the striker is placed or dragged, set to four times
	 * the drag distance by takeAim, and set to a path length by calculatCounter.
	 */
	float counter = 0;

	/**
	 * Index of the seat on turn, from 0 to numberOfPlayers - 1.
	 */
	public int currentPlayer;
	/**
	 * Incremented by nextRound only; its parity decides which group the yellow side belongs to and
	 * which seat opens the round.
	 */
	public int round;
	public int numberOfPlayers;
	/**
	 * One entry per seat; a value of 1 marks a computer seat, and setStrikerPosition starts run
	 * for it.
	 */
	public int player[];
	/**
	 * Round wins per group, credited by drawScore and shown on the score board.
	 */
	private int groupA;
	private int groupB;

	Paint paint, blackPaint, whitePaint, redPaint, greenPaint, bluePaint,
			yellowPaint, grayPaint, vsPaintRed, vsPaintYellow, aimLinePaint,
			scoreBoardWinnerCyan, scoreBoardWinnerRed, scoreBoardYellow,
			scoreBoardRed, scoreBoardLine, scoreBoardButton1, scoreBoardButton2,
			scoreBoardText;

	{
		// The instance initializer runs before the constructor body, so every Paint exists before
		// the initialization thread configures it.
		paint = new Paint();
		blackPaint = new Paint();
		whitePaint = new Paint();
		redPaint = new Paint();
		greenPaint = new Paint();
		bluePaint = new Paint();
		yellowPaint = new Paint();
		grayPaint = new Paint();
		vsPaintRed = new Paint();
		vsPaintYellow = new Paint();
		aimLinePaint = new Paint();
		scoreBoardWinnerCyan = new Paint();
		scoreBoardWinnerRed = new Paint();
		scoreBoardYellow = new Paint();
		scoreBoardRed = new Paint();
		scoreBoardLine = new Paint();
		scoreBoardButton1 = new Paint();
		scoreBoardButton2 = new Paint();
		scoreBoardText = new Paint();
	}

	/**
	 * Most recent computer-player thread; each start overwrites the reference, and the thread is
	 * never joined.
	 */
	private Thread thread;

	/**
	 * timer is set back to 45 with timerOn cleared after every shot and every drag.
	 */
	int timer = 45, time1 = 0;

	/**
	 * Needs carromBoard set. X1, Y1 and size must be computed before the board square and before
	 * init, because init copies both the board corners and the piece coordinates into the
	 * matrices. The striker starts on the bottom baseline, baselineLength / 2 + carrommenRadius
	 * below the centre.
	 */
	public void initialize() {
		X1 = (int) (carromBoard.left + CarromBoard.boardSize / 2);
		Y1 = (int) (carromBoard.top + CarromBoard.boardSize / 2);

		// One diameter; for example, a radius of 10 gives a spacing unit of 20 pixels.
		size = carromBoard.carrommenRadius * 2;

		// create instance of Striker
		striker = new Striker(carromBoard.left + CarromBoard.boardSize / 2,
				carromBoard.top + CarromBoard.boardSize / 2
						+ carromBoard.baselineLength / 2
						+ carromBoard.carrommenRadius);

		// Initialize StrikerAim
		strikerAim = new StrikerAim((int) (carromBoard.left + CarromBoard.boardSize / 2),
				(int) (carromBoard.top + CarromBoard.boardSize / 2
						+ carromBoard.baselineLength / 2
						+ carromBoard.carrommenRadius));


		// Centre alignment makes the x passed to drawText the middle of the text, which the score
		// board relies on to centre labels in their cells.
		paint.setTextAlign(Paint.Align.CENTER);
		blackPaint.setTextAlign(Paint.Align.CENTER);
		whitePaint.setTextAlign(Paint.Align.CENTER);
		redPaint.setTextAlign(Paint.Align.CENTER);
		greenPaint.setTextAlign(Paint.Align.CENTER);
		bluePaint.setTextAlign(Paint.Align.CENTER);
		yellowPaint.setTextAlign(Paint.Align.CENTER);
		grayPaint.setTextAlign(Paint.Align.CENTER);
		vsPaintRed.setTextAlign(Paint.Align.CENTER);
		vsPaintYellow.setTextAlign(Paint.Align.CENTER);
		scoreBoardWinnerCyan.setTextAlign(Paint.Align.CENTER);
		scoreBoardWinnerRed.setTextAlign(Paint.Align.CENTER);
		scoreBoardYellow.setTextAlign(Paint.Align.CENTER);
		scoreBoardRed.setTextAlign(Paint.Align.CENTER);
		scoreBoardText.setTextAlign(Paint.Align.CENTER);

		blackPaint.setColor(Color.BLACK);
		whitePaint.setColor(Color.WHITE);
		yellowPaint.setColor(Color.YELLOW);
		redPaint.setColor(Color.RED);
		greenPaint.setColor(Color.GREEN);
		bluePaint.setColor(Color.BLUE);
		grayPaint.setColor(Color.GRAY);
		vsPaintRed.setColor(Color.RED);
		vsPaintYellow.setColor(Color.YELLOW);

		// An ARGB hex string, as accepted by Color.parseColor.
		aimLinePaint.setColor(Color.parseColor("#88880000"));

		scoreBoardWinnerCyan.setColor(Color.CYAN);
		scoreBoardWinnerRed.setColor(Color.RED);
		scoreBoardYellow.setColor(Color.YELLOW);
		scoreBoardRed.setColor(Color.RED);
		scoreBoardLine.setColor(Color.WHITE);
		scoreBoardButton1.setColor(Color.parseColor("#008800"));
		scoreBoardButton2.setColor(Color.BLUE);
		scoreBoardText.setColor(Color.WHITE);
		
		whitePaint.setTextSize(16);
		yellowPaint.setTextSize(16);
		redPaint.setTextSize(16);
		greenPaint.setTextSize(16);
		bluePaint.setTextSize(16);
		grayPaint.setTextSize(16);
		scoreBoardText.setTextSize(18);
		vsPaintRed.setTextSize(30);
		vsPaintYellow.setTextSize(30);
		scoreBoardWinnerCyan.setTextSize(30);
		scoreBoardWinnerRed.setTextSize(30);
		scoreBoardYellow.setTextSize(20);
		scoreBoardRed.setTextSize(20);
		// Stroke style makes the score-board rectangles outlines rather than filled blocks.
		scoreBoardLine.setStyle(Paint.Style.STROKE);

		// Half side of the board square: with a radius of 10, k is 50 and the corners sit at the
		// centre ±50 on each axis.
		float k = carromBoard.carrommenRadius * 5;

		boardX1 = X1 - k;
		boardY1 = Y1 - k;

		boardX2 = X1 + k;
		boardY2 = Y1 - k;

		boardX3 = X1 + k;
		boardY3 = Y1 + k;

		boardX4 = X1 - k;
		boardY4 = Y1 + k;

		// Must follow the corner assignments above, since init copies boardX1..boardY4 into
		// boardMat.
		init();// add carrommen to the vector

		// pockets
		pocket0X = carromBoard.surfaceLeft + carromBoard.pocketRadius;// top-left
		// Each pocket centre lies pocketRadius in from both edges of its corner; run's shot search
		// and isObjectOnLine use these values.
		pocket0Y = carromBoard.surfaceTop + carromBoard.pocketRadius;
		pocket1X = carromBoard.surfaceRight - carromBoard.pocketRadius;// top-right
		pocket1Y = carromBoard.surfaceTop + carromBoard.pocketRadius;
		pocket2X = carromBoard.surfaceLeft + carromBoard.pocketRadius;// bottom-left
		pocket2Y = carromBoard.surfaceBottom - carromBoard.pocketRadius;
		pocket3X = carromBoard.surfaceRight - carromBoard.pocketRadius;// bottom-right
		pocket3Y = carromBoard.surfaceBottom - carromBoard.pocketRadius;

		// change game state to PLAYING
		GamePanel.gameState = GamePanel.GameState.PLAYING;
	}

	/**
	 * Returns before initialize has finished, because initialization runs on its own thread and is
	 * not joined; striker, strikerAim and the pieces stay unset until it completes.
	 */
	public CarromGame(GamePanel gamePanel) {
		carromBoard = new CarromBoard();
		this.gamePanel = gamePanel;
		Thread gameInitialization = new Thread() {
			@Override
			public void run() {
				initialize();
			}
		};
		gameInitialization.start();
	}

	/**
	 * Lays out the queen at the centre, an inner ring of six alternating pieces one diameter away,
	 * and an outer ring of twelve. Rows are spaced 35/40 of a diameter apart, close to the
	 * hexagonal √3/2; for example, a size of 20 gives rows 17.5 and 35 pixels from the centre. The
	 * order here fixes the mat row for each piece.
	 */
	private void init() {
		// Index 0 is the queen, so mat row 0 and the first rotate result belong to it.
		objectVector.add(new PObject(X1, Y1, Color.RED));// Queen
		objectVector.add(new PObject(X1 + size / 2, Y1 + size * 35 / 40,
				Color.YELLOW));
		objectVector.add(new PObject(X1 - size / 2, Y1 + size * 35 / 40,
				Color.BLACK));
		objectVector.add(new PObject(X1 - size, Y1, Color.YELLOW));
		objectVector.add(new PObject(X1 - size / 2, Y1 - size * 35 / 40, Color.BLACK));
		objectVector.add(new PObject(X1 + size / 2, Y1 - size * 35 / 40, Color.YELLOW));
		objectVector.add(new PObject(X1 + size, Y1, Color.BLACK));
		objectVector.add(new PObject(X1 + size, Y1 + 70 * size / 40, Color.YELLOW));
		objectVector.add(new PObject(X1, Y1 + 70 * size / 40, Color.BLACK));
		objectVector.add(new PObject(X1 - size, Y1 + 70 * size / 40, Color.YELLOW));

		// The remaining twelve pieces complete the outer ring, continuing the alternation of
		// colours.
		objectVector.add(new PObject(X1 - (size + size / 2), Y1 + size * 35 / 40, Color.BLACK));
		objectVector.add(new PObject(X1 - size * 2, Y1, Color.YELLOW));
		objectVector.add(new PObject(X1 - (size + size / 2), Y1 - size * 35 / 40, Color.BLACK));
		objectVector.add(new PObject(X1 - size, Y1 - 70 * size / 40, Color.YELLOW));

		objectVector.add(new PObject(X1, Y1 - 70 * size / 40, Color.BLACK));
		objectVector.add(new PObject(X1 + size, Y1 - 70 * size / 40, Color.YELLOW));
		objectVector.add(new PObject(X1 + (size + size / 2), Y1 - size * 35 / 40, Color.BLACK));

		objectVector.add(new PObject(X1 + size * 2, Y1, Color.YELLOW));
		objectVector.add(new PObject(X1 + (size + size / 2), Y1 + size * 35 / 40, Color.BLACK));

		// Third column 1 lets the rotation matrix's last row act as a translation.
		boardMat[0][0] = boardX1;
		boardMat[0][1] = boardY1;
		boardMat[0][2] = 1;

		boardMat[1][0] = boardX2;
		boardMat[1][1] = boardY2;
		boardMat[1][2] = 1;

		boardMat[2][0] = boardX3;
		boardMat[2][1] = boardY3;
		boardMat[2][2] = 1;

		boardMat[3][0] = boardX4;
		boardMat[3][1] = boardY4;
		boardMat[3][2] = 1;

		// Copies the freshly added positions into mat; this is correct only because objectVector
		// was emptied before init was called.
		for (int i = 0; i < objectVector.size(); i++) {
			float x = objectVector.elementAt(i).x;
			float y = objectVector.elementAt(i).y;

			mat[i][0] = x;
			mat[i][1] = y;
			mat[i][2] = 1;
		}
	}

	/**
	 * Returns a piece to the board at the first of the 19 starting spots not already touched by a
	 * piece. Only p's colour is used, unless every spot is occupied, in which case p is added at
	 * its own coordinates.
	 */
	private void place(PObject p) {
		boolean placed = false;
		PObject pobject = null;

		// Same 19 coordinates, in the same order, as the layout built by init.
		float position[][] = new float[19][2];
		position[0][0] = X1;
		position[0][1] = Y1;

		position[1][0] = X1 + size / 2;
		position[1][1] = Y1 + 35 * size / 40;

		position[2][0] = X1 - size / 2;
		position[2][1] = Y1 + 35 * size / 40;

		position[3][0] = X1 - size;
		position[3][1] = Y1;

		position[4][0] = X1 - size / 2;
		position[4][1] = Y1 - 35 * size / 40;

		position[5][0] = X1 + size / 2;
		position[5][1] = Y1 - 35 * size / 40;

		position[6][0] = X1 + size;
		position[6][1] = Y1;

		position[7][0] = X1 + size;
		position[7][1] = Y1 + 70 * size / 40;

		position[8][0] = X1;
		position[8][1] = Y1 + 70 * size / 40;

		position[9][0] = X1 - size;
		position[9][1] = Y1 + 70 * size / 40;

		position[10][0] = X1 - (size + size / 2);
		position[10][1] = Y1 + 35 * size / 40;

		position[11][0] = X1 - size * 2;
		position[11][1] = Y1;

		position[12][0] = X1 - (size + size / 2);
		position[12][1] = Y1 - 35 * size / 40;

		position[13][0] = X1 - size;
		position[13][1] = Y1 - 70 * size / 40;

		position[14][0] = X1;
		position[14][1] = Y1 - 70 * size / 40;

		position[15][0] = X1 + size;
		position[15][1] = Y1 - 70 * size / 40;

		position[16][0] = X1 + (size + size / 2);
		position[16][1] = Y1 - 35 * size / 40;

		position[17][0] = X1 + size * 2;
		position[17][1] = Y1;

		position[18][0] = X1 + (size + size / 2);
		position[18][1] = Y1 + 35 * size / 40;

		for (int i = 0; i < 19; i++) {
			placed = true;
			// Check collision among the objects
			for (int j = 0; j < objectVector.size(); j++) {
				PObject pobj = objectVector.elementAt(j);

				// Both radii are equal, so the +srad and +orad offsets below cancel and xdist and
				// ydist are plain centre-to-centre distances.
				float srad = carromBoard.carrommenRadius;
				float orad = carromBoard.carrommenRadius;

				float xdist = Math.abs((position[i][0] + srad)
						- (pobj.x + orad));
				float ydist = Math.abs((position[i][1] + srad)
						- (pobj.y + orad));

				// A spot is taken when the centres are no more than two radii apart, so touching
				// counts as occupied.
				double dist = Math.sqrt(xdist * xdist + ydist * ydist);

				// Check collision between two objects
				if (dist <= srad + orad) {
					placed = false;
					break;
				}
			}
			// The first free spot wins; for example, if only the centre is taken, a returned queen
			// goes to the first inner-ring spot.
			if (placed) {
				pobject = new PObject(position[i][0], position[i][1], p.color);
				break;
			}
		}
		// Either no spot was free or the loop never ran; in both cases p itself is added.
		if (!placed) {
			pobject = p;
		}
		// Appended at the end, so the piece gets a new index.
		objectVector.add(pobject);
	}

	/**
	 * Rotates every piece and the board square about the centre (X1, Y1) by an angle in radians,
	 * always starting from the positions saved in mat and boardMat, so repeated calls do not
	 * accumulate. Each row vector is multiplied by a 3×3 matrix whose last row holds the
	 * translation. Example for a quarter turn: a piece at (X1 + size, Y1) moves to (X1, Y1 +
	 * size).
	 */
	public void rotate(double angle) {

		// Only the x and y columns are cleared, and those are the only two read back.
		for (int i = 0; i < 20; i++) {
			for (int j = 0; j < 2; j++)
				resmat[i][j] = 0;
		}

		rotmat[0][0] = Math.cos(angle);
		rotmat[0][1] = Math.sin(angle);
		// Third-row terms make (X1, Y1) a fixed point: x' = X1 + (x - X1)cos - (y - Y1)sin and y'
		// = Y1 + (x - X1)sin + (y - Y1)cos.
		rotmat[0][2] = 0;
		rotmat[1][0] = -Math.sin(angle);
		rotmat[1][1] = Math.cos(angle);
		rotmat[1][2] = 0;
		rotmat[2][0] = X1 + Y1 * Math.sin(angle) - X1
				* Math.cos(angle);
		rotmat[2][1] = Y1 - (X1) * Math.sin(angle) - Y1 * Math.cos(angle);
		rotmat[2][2] = 1;

		// Rows are matched to objectVector by index, so this assumes the vector still holds the
		// pieces in init order.
		for (int i = 0; i < objectVector.size(); i++) {
			for (int j = 0; j < 3; j++) {
				for (int k = 0; k < 3; k++) {
					// The running sum is cast to int after every term, so results land on whole
					// pixels.
					resmat[i][j] = (int) (resmat[i][j] + mat[i][k]
							* rotmat[k][j]);// result matrix
				}
			}
		}
		// Writes both coordinate pairs of each piece from the same rotated values.
		for (int i = 0; i < objectVector.size(); i++) {
			objectVector.elementAt(i).x = (float) (resmat[i][0]);
			objectVector.elementAt(i).y = (float) (resmat[i][1]);

			objectVector.elementAt(i).X = (float) (resmat[i][0]);
			objectVector.elementAt(i).Y = (float) (resmat[i][1]);

		}

		// Reuses resmat rows 0 to 3 for the corners, after the piece results have been copied out.
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 2; j++)
				resmat[i][j] = 0;
		}
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 3; j++) {
				for (int k = 0; k < 3; k++) {
					resmat[i][j] = (int) (resmat[i][j] + boardMat[i][k]
							* rotmat[k][j]);// result matrix
				}
			}
		}

		boardX1 = (int) (resmat[0][0]);
		boardY1 = (int) (resmat[0][1]);

		boardX2 = (int) (resmat[1][0]);
		boardY2 = (int) (resmat[1][1]);

		boardX3 = (int) (resmat[2][0]);
		boardY3 = (int) (resmat[2][1]);

		boardX4 = (int) (resmat[3][0]);
		boardY4 = (int) (resmat[3][1]);
	}

	/**
	 * Also opens the first turn for seat 0: it sets the state to positioning and, after a
	 * one-second sleep on the caller's thread, starts run if seat 0 is a computer.
	 */
	public void setPlayers(int numberOfPlayers, int player[]) {
		this.numberOfPlayers = numberOfPlayers;
		this.player = player;
		// change game state to STRIKERPOSITIONING
		carromState = CarromState.STRIKERPOSITIONING;
		currentPlayer = 0;
		// Blocks the calling thread for one second; an interrupt is ignored.
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}

		// calculate best position and direction.
		if (player[0] == 1) {
			thread = new Thread(this, "ComputerPlayer");
			thread.start();
		}
	}

	/**
	 * Replays the current round: counters and flags go back to their starting values and the same
	 * seat opens, because round is unchanged. Synchronized with update and drawGame, so a frame
	 * never sees half-cleared pieces.
	 */
	public synchronized void restart() {
		white = 0;
		black = 0;
		w = 0;
		b = 0;
		dueWhite = 0;
		dueBlack = 0;
		attempt = 0;
		winner = 0;
		queenWonBy = 5;

		started = false;

		flagWhite = true;
		flagRed = false;
		flagQueenWon = false;
		gameStarted = false;
		// The opening seat rotates with the round; for example, round 5 with 4 players gives seat
		// 1.
		currentPlayer = round % numberOfPlayers;

		// change game state to STRIKERPOSITIONING
		carromState = CarromState.STRIKERPOSITIONING;

		// remove all previous carrommens
		objectVector.removeAllElements();

		// add new carrommens
		init();

		// set player turn
		Log.d("current player", currentPlayer + "");
		// Must come after currentPlayer is set, since it places the striker on that seat's
		// baseline and may start the computer thread.
		setStrikerPosition();

		// change gameState to PLAYING
		GamePanel.gameState = GamePanel.GameState.PLAYING;

		// Runs after the counters are cleared, so the panel shows the reset score.
		gamePanel.updateScore();

	}

	/**
	 * Like restart, but it advances round first and also clears exitAlert, so the next seat opens;
	 * for example, 2 players in round 1 gives seat 1.
	 */
	public synchronized void nextRound() {
		white = 0;
		black = 0;
		w = 0;
		b = 0;
		dueWhite = 0;
		dueBlack = 0;
		attempt = 0;
		winner = 0;
		queenWonBy = 5;

		started = false;

		flagWhite = true;
		flagRed = false;
		flagQueenWon = false;
		gameStarted = false;
		exitAlert = false;
		// incremet round
		round++;
		// set player turn
		currentPlayer = round % numberOfPlayers;

		// change game state to STRIKERPOSITIONING
		carromState = CarromState.STRIKERPOSITIONING;

		// remove all previous carrommens
		objectVector.removeAllElements();

		// add new carrommens
		init();

		// Logged after round has moved on, so this shows the new opening seat.
		Log.d("current player", currentPlayer + "");
		// set player turn
		setStrikerPosition();

		// change gameState to PLAYING
		GamePanel.gameState = GamePanel.GameState.PLAYING;

		gamePanel.updateScore();
	}

	/**
	 * Wraps around: with 4 players, seat 3 passes to seat 0.
	 */
	public int getNextPlayer() {
		return (currentPlayer + 1) % numberOfPlayers;
	}

	/**
	 * One frame step. When the shot is over (state is moving, the previous frame saw no motion,
	 * the striker has stopped and no piece moves), it settles the turn; otherwise it moves the
	 * pieces, pockets slow pieces, resolves contacts, handles a pocketed striker and pays back
	 * dues. Synchronized with drawGame and the reset methods.
	 */
	public synchronized void update(long currentTimeMillis) {
		// started comes from the previous frame, so the shot ends one full frame after the last
		// motion.
		if ((carromState == CarromState.STRIKERMOVING) && started == false
				&& striker.moving == false && check() == false) {
			Log.d("stopped", "stopped");

			carromState = CarromState.STRIKERPOSITIONING;// Change state to
															// STRIKERPOSITIONING

			timer = 45;// restart Timer
			timerOn = false;

			// Turn rules for the yellow side. Whether the shot pocketed an own piece is found by
			// comparing the counter with its end-of-last-shot value.
			if (flagWhite == true) // if current carrommen is WHITE(YELLOW)
			{

				// Queen pocketed and not yet covered.
				if ((flagRed == true)) // if queen potted
				{
					// The second clause is implied by the first, so this reduces to white <= w: no
					// yellow piece (and no queen) pocketed in this shot.
					if ((white <= w)// if no new carrommen potted
							&& ((white <= w) || (black <= b)))
					{
						// The opponent's counter rose even though the shot scored nothing for this
						// side.
						if (black > b) // if opponent's carrommen
						{
							alertMessage = "Opponent's carrommen was potted";
							alertOn = true;
							drawMessage();
						}
						// count turn
						currentPlayer = getNextPlayer();
						// reduce 1 carrommen
						white--;
						// The turn passes and the queen goes back: white drops by one for the
						// queen's point, the snapshots are refreshed, and the queen is placed
						// again through place.
						w = white;
						b = black;
						// set attempt 0
						attempt = 0;
						// change color
						flagWhite = false;
						flagRed = false;
						// place a new carrommen
						place(new PObject(355,  375,
								Color.RED));

						if(booleanPC == false)
						{

						}
					} else // if 2 carrommen potted continuously
					{
						// A scoring shot after the queen: the turn continues and attempt grows.
						// Example: pot the queen alone (white 3 to 4, attempt 1), then pot a
						// yellow piece (white 5, attempt 2).
						w = white;
						b = black;
						attempt++;
						// On the second scoring shot the queen is covered; white and w both drop
						// by one to remove the queen's point, so only yellow pieces count toward
						// 9.
						if (attempt == 2) {
							alertMessage = "Queen Won by White";
							queenWonBy = currentPlayer;
							alertOn = true;
							drawMessage();
							white--;
							w--;
							flagRed = false;
							flagQueenWon = true;
						}
					}
				} else {
					// No queen pending: an empty shot passes the turn, and a scoring shot keeps
					// it.
					if ((white <= w) // if no new carrommen potted
							&& ((white <= w) || (black <= b)))
					{
						if (black > b) // if opponent's carrommen potted
						{
							alertMessage = "Opponent's carrommen was potted";
							alertOn = true;
							drawMessage();
						}
						// count turn
						currentPlayer = getNextPlayer();
						// equals carrommens
						w = white;
						b = black;
						// change color
						flagWhite = false;
						if(booleanPC == false)
						{

						}
					} else {
						flagWhite = true;// change color last carrommen was
											// white color
						w = white;
						b = black;
					}
				}
			} else if (flagRed == true) { // if current carrommen is BLACK and queen potted
				// Mirror of the yellow rules for the black side with the queen pending: the same
				// reduction to black <= b, the queen's point is removed, and the queen is placed
				// again.
				if ((black <= b)// if no new carrommen potted
						&& ((black <= b) || (white <= w)))
				{
					if (white > w) // if opponent's carrommen potted
					{
						alertMessage = "Opponent's carrommen was potted";
						alertOn = true;
						drawMessage();
					}
					// count turn
					currentPlayer = getNextPlayer();
					// reduce 1 carrommen
					black--;
					// equals carrommens
					w = white;
					b = black;
					// set attempt 0
					attempt = 0;
					// change color
					flagWhite = true;
					flagRed = false;
					// place a new carrommen
					place(new PObject(355,  375,
							Color.RED));

					if(booleanPC == false)
					{

					}
				} else // if 2 carrommen potted continuously
				{
					// Black's scoring shots after the queen; the second one covers it, and black
					// and b each drop by one.
					w = white;
					b = black;
					attempt++;
					if (attempt == 2) {
						alertMessage = "Queen Won by Black";
						queenWonBy = currentPlayer;
						alertOn = true;
						drawMessage();
						black--;
						b--;
						flagRed = false;
						flagQueenWon = true;
					}
				}
			} else {
				// Black side with no queen pending: an empty shot hands the turn back to yellow,
				// and a scoring shot keeps it with black.
				if ((black <= b) // if no carrommen potted
						&& ((black <= b) || (white <= w)))
				{

					if (white > w) // if opponent's carrommen potted
					{
						alertMessage = "Opponent's carrommen was potted";
						alertOn = true;
						drawMessage();
					}
					// count turn
					currentPlayer = getNextPlayer();
					// equals carrommens
					w = white;
					b = black;
					flagWhite = true;// last carrommen was black color
										// change color to white
					if(booleanPC == false)
					{

					}
				} else {
					flagWhite = false;// last carrommen was white color
										// change color to black
					b = black;
					w = white;
				}
			}

			// The regular finish: once the queen is covered, 9 pocketed pieces of one colour win.
			// The 9 excludes the queen because its point was removed on cover.
			if (flagQueenWon == true) {
				if (white == 9) {
					winner = 1;
					alertMessage = "White Won This Game";
					alertOn = true;
					drawMessage();
				} else if (black == 9) {
					winner = 2;
					alertMessage = "Black Won This Game";
					alertOn = true;
					drawMessage();
				}
			}

			// With no winner the striker is placed for the seat now on turn, which also starts run
			// if that seat is a computer.
			if (winner == 0) {
				// set players turn
				striker.set = false;
				carromState = CarromState.STRIKERPOSITIONING;
				setStrikerPosition();
			}
		} else {
			// Recomputed below: true if any piece is still moving in this frame.
			started = false;//set started false
			//check if any carrommens set in pocket
			for (int i = 0; i < objectVector.size(); i++) {
				// Pocketing needs a piece at most 15 per axis in speed with its centre inside one
				// of the four pocket rectangles, so a fast piece rolls over a pocket.
				PObject pobject = objectVector.elementAt(i);
				//if any carrommen moving
				if (pobject.moving == true) {
					// Moves the piece one step; a piece that has stopped is not advanced.
					started = true;
					pobject.update1();
				}
				
				// pox and poy are read after the step above, so the pocket test uses this frame's
				// position.
				float pox = pobject.x;// object x
				float poy = pobject.y;// object y
				// if object is in pocket
				if (((Math.abs(pobject.vx) <= 15 && Math.abs(pobject.vy) <= 15))
						&& (carromBoard.getPocketRectF(0).contains(pox, poy)
								|| (carromBoard.getPocketRectF(1).contains(
										pox, poy))
								|| (carromBoard.getPocketRectF(2).contains(
										pox, poy)) || (carromBoard
									.getPocketRectF(3).contains(pox, poy)))) {
					
					// set carromen potted sound
					GamePanel.soundpool.play(
							GamePanel.carrommenPottedSound, 1, 1, 0, 0, 1);
					//calc white, black, queen potted
					if (pobject.color == Color.YELLOW)
						white++;
					// The queen is counted separately below, for whichever side is on turn.
					if (pobject.color == Color.BLACK)
						black++;
					// A pocketed queen counts one point for the side on turn and stays pending
					// until the turn rules cover it or return it.
					if (pobject.color == Color.RED) {
						flagRed = true;
						//alert Queen Potted
						if (flagWhite) {
							alertMessage = "Queen potted by White (Player "
									+ ((currentPlayer + 1) + ")");
							alertOn = true;
							white++;
							drawMessage();
						} else {
							alertMessage = "Queen potted by Black (Player "
									+ ((currentPlayer + 1) + ")");
							alertOn = true;
							black++;
							drawMessage();
						}
					}

					// when game end
					if (flagWhite) {
						// Finishing before the queen is covered ends the game: on yellow's turn,
						// black reaching 9, or yellow reaching 9 with no queen pending, makes
						// black the winner. The other branch mirrors this for black's turn.
						if ((flagQueenWon == false)
								&& (((black == 9) || ((flagRed == false) && (white == 9))))) {
							alertMessage = "Black Won This Game";
							alertOn = true;
							winner = 2;
							drawMessage();
						}
					} else {
						if ((flagQueenWon == false)
								&& (((white == 9) || ((flagRed == false) && (black == 9))))) {
							alertMessage = "White Won This Game";
							alertOn = true;
							winner = 1;
							drawMessage();
						}
					}


					// After removing index i, later pieces shift down by one; stepping i back
					// makes the loop check the piece that moved into slot i.
					objectVector.removeElementAt(i);//remove carrommen from board that was potted
					i--;
				}

			}

			//COLLISION DETECTION
			if (started == true) {
				// Set only when both bodies are still moving after a contact, so the click sound
				// plays at most once per frame.
				boolean touched = false;
				for (int i = 0; i < objectVector.size(); i++) {
					PObject pobject = objectVector.elementAt(i);
					// j starts after i, so each pair of pieces is checked once per frame.
					for (int j = i + 1; j < objectVector.size(); j++) {
						PObject pobj = objectVector.elementAt(j);

						float srad = carromBoard.carrommenRadius;
						float orad = carromBoard.carrommenRadius;

						float xdist = Math.abs(pobject.x - pobj.x);
						float ydist = Math.abs(pobject.y - pobj.y);

						double dist = Math.sqrt(xdist * xdist + ydist
								* ydist);

						// Touching (distance equal to two radii) already counts as contact.
						if (dist <= srad + orad) {
							Collide(pobject, pobj);
							if (pobject.moving == true
									&& pobj.moving == true) {
								touched = true;

							}
						}
					}
					// Striker against this piece, using the sum of the two different radii.
					float srad = carromBoard.strikerRadius;
					float orad = carromBoard.carrommenRadius;

					float xdist = Math.abs(striker.x - pobject.x);
					float ydist = Math.abs(striker.y - pobject.y);

					double dist = Math.sqrt(xdist * xdist + ydist * ydist);

					// A moving striker's contacts are resolved once, in the striker pass below.
					if (!striker.moving && dist <= srad + orad) {
						Collide(striker, pobject);
						if (striker.moving == true
								&& pobject.moving == true) {
							touched = true;
						}
					}
				}

				if (touched == true) {
					GamePanel.soundpool.play(GamePanel.carrommenStrikedSound, 1,
							1, 0, 0, 1);
				}
			}

			// The striker pass. Any contact sets started so that the next frame does not end the
			// shot, even if every piece is at rest this frame.
			if (striker.moving == true) {
				gameStarted = true;
				boolean touched = false;
				// check collision with other carrommen
				for (int i = 0; i < objectVector.size(); i++) {
					PObject pobject = objectVector.elementAt(i);
					float srad = carromBoard.strikerRadius;
					float orad = carromBoard.carrommenRadius;

					float xdist = Math.abs(striker.x - pobject.x);
					float ydist = Math.abs(striker.y - pobject.y);

					double dist = Math.sqrt(xdist * xdist + ydist * ydist);

					if (dist <= srad + orad) {
						Collide(striker, pobject);
						started = true;
						if (striker.moving == true
								&& pobject.moving == true) {
							touched = true;
						}
					}
				}
				if (touched == true) {
					GamePanel.soundpool.play(GamePanel.carrommenStrikedSound, 1,
							1, 0, 0, 1);
				}

				// A slow striker (at most 10 per axis) inside a pocket is a foul: it is stopped,
				// and the side on turn gives a piece back or owes one.
				if (((Math.abs(striker.vx) <= 10 && Math.abs(striker.vy) <= 10))
						&& (carromBoard.getPocketRectF(0).contains(
								striker.x, striker.y)
								|| (carromBoard.getPocketRectF(1)
										.contains(
												striker.x, striker.y))
								|| (carromBoard.getPocketRectF(2)
										.contains(striker.x,
												striker.y)) || (carromBoard
								.getPocketRectF(3).contains(striker.x,
										striker.y)))) {

					GamePanel.soundpool.play(GamePanel.strikerPottedSound, 1,
							1, 0, 0, 1);
					// Striker potted event

					striker.setVelocity(0, 0);
					// Foul rule, yellow side. With nothing pocketed so far, one due is owed. If
					// white equals w, one piece is returned. If this shot also scored (white > w),
					// a piece is returned and a due is added as well. Example: white 4 and w 3
					// give white 3 and dueWhite 1.
					if (flagWhite) {
						if (white > 0) {
							if (white == w) {
								place(new PObject(355,  375,
										Color.YELLOW));
								white--;
							} else if (white > w) {

								alertMessage = "Double Due by White";
								alertOn = true;
								drawMessage();
								System.out.println("double due by white");

								place(new PObject(355, 
										375, Color.YELLOW));
								white--;
								dueWhite++;
							}
						} else {

							alertMessage = "Due by White but no Points to cover";
							alertOn = true;
							dueWhite++;
							drawMessage();
						}
					} else {
						if (black > 0) {
							if (black == b) {
								place(new PObject(355,  375,
										Color.BLACK));
								black--;
							} else if (black > b) {
								alertMessage = "Double Due by Black";
								alertOn = true;
								drawMessage();
								System.out.println("double due by black");
								place(new PObject(355, 
										375, Color.BLACK));
								black--;
								dueBlack++;
							}
						} else {
							alertMessage = "Due by Black but no Points to cover";
							alertOn = true;
							dueBlack++;
							drawMessage();
						}
					}
				}
				// The striker moves after its contacts are resolved, so its new velocity applies
				// in this frame.
				striker.update1();
			}

			// Dues are paid while pieces are available and the queen is not pending. Each payment
			// returns one piece, lowers white by one and w by two, and clears one due. Example:
			// dueWhite 1, white 2, w 2 give white 1, w 0, dueWhite 0.
			while (dueWhite > 0 && white > 0) {
				if (!flagRed) {
					alertMessage = "Due covered by White";
					alertOn = true;
					drawMessage();
					place(new PObject(355,  375, Color.YELLOW));
					white--;
					w -= 2;
					dueWhite--;
				} else {
					break;
				}
			}

			// Same payback for black, stopping as soon as the queen is pending.
			while (dueBlack > 0 && black > 0) {
				if (!flagRed) {
					alertMessage = "Due covered by Black";
					alertOn = true;
					drawMessage();
					place(new PObject(355, 375, Color.BLACK));
					black--;
					b -= 2;
					dueBlack--;
				} else {
					break;
				}
			}
		}
	}

	/**
	 * True as soon as any piece on the board is moving; the striker is not checked here.
	 */
	public synchronized boolean check() {
		for (int i = 0; i < objectVector.size(); i++) {
			PObject pobject = objectVector.elementAt(i);
			if (pobject.moving == true) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Prepares the seat on turn: it clears the aim and pending alert, zeroes the strength, moves
	 * striker and aim to that seat's baseline, and starts run for a computer seat. Seat 0 uses the
	 * bottom line. Seat 2, and seat 1 in a two-player game, use the top line. In a four-player
	 * game seat 1 uses the right line and seat 3 the left. A seat count other than 2 or 4 leaves
	 * the striker where it is.
	 */
	public synchronized void setStrikerPosition() {
		strikerAim.lineVector.removeAllElements();
		strikerAim.VX = 0;
		strikerAim.VY = 0;
		alertOn = false;
		counter = 0;

		Log.d("current Player", currentPlayer+ " "+ numberOfPlayers);
		// The striker offset from the centre is always baselineLength / 2 + carrommenRadius,
		// measured along the axis that faces the seat.
		switch (numberOfPlayers) {
		case 2:
			// set striker position and strikeraim postion according to current
			// player
			switch (currentPlayer) {
			case 0:
				carromBoard.setPlayer(0);
				striker.move(carromBoard.left + CarromBoard.boardSize / 2,
						carromBoard.top + CarromBoard.boardSize / 2
								+ carromBoard.baselineLength / 2
								+ carromBoard.carrommenRadius);
				strikerAim.move((int) (carromBoard.left + CarromBoard.boardSize
						/ 2),
						(int) (carromBoard.top + CarromBoard.boardSize / 2
								+ carromBoard.baselineLength / 2 + carromBoard.carrommenRadius));
				// A new thread is created for every computer turn, and it works on this same
				// instance.
				if (player[0] == 1) {
					thread = new Thread(this, "ComputerPlayer");
					thread.start();
				}
				break;
			// In a two-player game the second seat uses board player 2, the top side, rather than
			// 1.
			case 1:
				carromBoard.setPlayer(2);
				striker.move(carromBoard.left + CarromBoard.boardSize
						/ 2, carromBoard.top + CarromBoard.boardSize / 2
						- carromBoard.baselineLength / 2
						- carromBoard.carrommenRadius);
				strikerAim.move((int) (carromBoard.left + CarromBoard.boardSize
						/ 2),
						(int) (carromBoard.top + CarromBoard.boardSize / 2
								- carromBoard.baselineLength / 2 - carromBoard.carrommenRadius));
				if (player[1] == 1) {
					thread = new Thread(this, "ComputerPlayer");
					thread.start();
				}
				break;
			}
			break;
		case 4:// set striker position and strikeraim postion according to
				// current player
			switch (currentPlayer) {
			case 0:
				carromBoard.setPlayer(0);
				striker.move(carromBoard.left + CarromBoard.boardSize / 2,
						carromBoard.top + CarromBoard.boardSize / 2
								+ carromBoard.baselineLength / 2
								+ carromBoard.carrommenRadius);
				strikerAim.move((int) (carromBoard.left + CarromBoard.boardSize
						/ 2),
						(int) (carromBoard.top + CarromBoard.boardSize / 2
								+ carromBoard.baselineLength / 2 + carromBoard.carrommenRadius));
				if (player[0] == 1) {
					thread = new Thread(this, "ComputerPlayer");
					thread.start();
				}
				break;
			// Here the centre x is taken as right minus half the board size, and the baseline
			// offset is added toward the right edge.
			case 1:
				carromBoard.setPlayer(1);
				striker.move(carromBoard.right - CarromBoard.boardSize / 2
						+ carromBoard.baselineLength / 2
						+ carromBoard.carrommenRadius, (carromBoard.top + CarromBoard.boardSize / 2));
						
				strikerAim.move(
						(int) (carromBoard.right - CarromBoard.boardSize / 2
								+ carromBoard.baselineLength / 2 + carromBoard.carrommenRadius),
						(int) (carromBoard.top + CarromBoard.boardSize / 2));
				if (player[1] == 1) {
					thread = new Thread(this, "ComputerPlayer");
					thread.start();
				}
				break;
			case 2:
				carromBoard.setPlayer(2);
				striker.move(carromBoard.left + CarromBoard.boardSize
						/ 2, carromBoard.top + CarromBoard.boardSize / 2
						- carromBoard.baselineLength / 2
						- carromBoard.carrommenRadius);
				strikerAim.move((int) (carromBoard.left + CarromBoard.boardSize
						/ 2),
						(int) (carromBoard.top + CarromBoard.boardSize / 2
								- carromBoard.baselineLength / 2 - carromBoard.carrommenRadius));
				if (player[2] == 1) {
					thread = new Thread(this, "ComputerPlayer");
					thread.start();
				}
				break;
			case 3:
				carromBoard.setPlayer(3);
				striker.move(carromBoard.left + CarromBoard.boardSize / 2
						- carromBoard.baselineLength / 2
						- carromBoard.carrommenRadius, carromBoard.top
						+ CarromBoard.boardSize / 2);
				strikerAim.move(
						(int) (carromBoard.left + CarromBoard.boardSize / 2
								- carromBoard.baselineLength / 2 - carromBoard.carrommenRadius),
						(int) (carromBoard.top + CarromBoard.boardSize / 2));
				if (player[3] == 1) {
					thread = new Thread(this, "ComputerPlayer");
					thread.start();
				}
				break;
			}
			break;
		}
	}

	/**
	 * Order matters: drawScore runs before drawing, so a winner found in update changes the state
	 * in the same frame. The striker colour is then set for the next frame: cyan while
	 * positioning, magenta while aiming or moving, dark red on a bad position.
	 */
	public void draw(Canvas canvas) {
		drawMessage();
		gamePanel.updateScore();

		drawScore(canvas);

		carromBoard.draw(canvas);
		drawGame(canvas);
		aimLinePaint.setStrokeWidth(CarromBoard.aimLineWidth);

		// Only the aiming and positioning phases can show the bad-position colour.
		if (carromState == CarromState.STRIKERAIMING) {
			if (wrongPosition) {
				striker.setColor(Color.parseColor("#880000"));
			} else {
				striker.setColor(Color.MAGENTA);
			}
		}

		if (carromState == CarromState.STRIKERPOSITIONING) {
			if (wrongPosition) {
				striker.setColor(Color.parseColor("#880000"));
			} else {
				striker.setColor(Color.CYAN);
			}
		}

		if (carromState == CarromState.STRIKERMOVING) {
			striker.setColor(Color.MAGENTA);
		}
	}

	/**
	 * Draws nothing. When update has set a winner, it credits a group and moves to game over. In
	 * even rounds yellow (winner 1) is group A; in odd rounds the groups are swapped. Example:
	 * round 1 with black winning credits group A.
	 */
	public void drawScore(Canvas canvas) {
		switch (winner) {
		case 1:
			// Same parity rule as the winner banner in drawGameOver.
			if (round % 2 == 0) {
				groupA++;
			} else {
				groupB++;
			}
			currentPlayer = 0;
			carromState = CarromState.WINNERDECLARED;
			GamePanel.gameState = GamePanel.GameState.GAMEOVER;
			break;
		case 2:
			if (round % 2 == 0) {
				groupB++;
			} else {
				groupA++;
			}
			currentPlayer = 0;
			carromState = CarromState.WINNERDECLARED;
			GamePanel.gameState = GamePanel.GameState.GAMEOVER;
			break;
		}
	}

	/**
	 * Hands the message on once and then clears the flag, so repeated calls do not repeat it.
	 */
	private void drawMessage() {
		if (alertOn) {
			gamePanel.drawMessage(alertMessage);
			alertOn = false;
		}
	}

	/**
	 * Draws, in this order, the aim polyline (only in the three play phases), the striker, the
	 * pieces over it, the black polyline, and an outline circle for each candidate striker
	 * position.
	 */
	public synchronized void drawGame(Canvas g) {
		exitAlert = false;
		/*
		 * Draw AIM Line
		 */
		if (carromState == CarromState.STRIKERPOSITIONING
				|| carromState == CarromState.STRIKERAIMING
				|| carromState == CarromState.STRIKERMOVING) {
			// Joins each aim point to the previous one, so fewer than two points draw nothing.
			for (int i = 1; (i < strikerAim.lineVector.size())
					&& (strikerAim.lineVector.size() > 0); i++) {
				try {
					Line old = strikerAim.lineVector.elementAt(i - 1);
					Line nw = strikerAim.lineVector.elementAt(i);
					g.drawLine(old.X, old.Y, nw.X, nw.Y, aimLinePaint);
				} catch (Exception e) {
				}
			}
		}

		/*
		 * Draw Striker
		 */
		if (striker != null) {
			// Null until the initialization thread has created the striker.
			striker.draw(g);
		}
		/*
		 * Draw Objects
		 */
		for (int i = 0; i < objectVector.size(); i++) {
			// Pieces are drawn after the striker, so they cover it where they overlap.
			PObject pobject = objectVector.elementAt(i);
			pobject.draw(g);

		}

		/*
		 * Draw Line
		 */
		for (int i = 1; i < lineVector.size(); i++) {
			// Same segment scheme as the aim line: point i - 1 joined to point i.
			Line old = lineVector.elementAt(i - 1);
			Line nw = lineVector.elementAt(i);
			g.drawLine(old.X, old.Y, nw.X, nw.Y, blackPaint);
		}

		// Circles use the striker radius, so they show the footprint of each position.
		for (int i = 0; i < strikerStartVector.size(); i++) {
			Striker s = strikerStartVector.elementAt(i);
			g.drawCircle(s.x, s.y, carromBoard.strikerRadius, blackPaint);
		}
	}

	// draw the game over state
	public void drawGameOver(Canvas canvas) {
		// Stops the striker so that nothing moves behind the game-over screen.
		striker.moving = false;
		striker.velocity = 0;
		striker.increment = 0;

		String winner_name = "";
		// The banner follows the same parity as drawScore: in even rounds winner 1 is group A; in
		// odd rounds it is group B. Each text is drawn twice, the second copy 2 pixels lower-right
		// in red.
		if (round % 2 == 0) {
			switch (winner) {
			case 1:
				winner_name = "Group A is Winner!!!";
				canvas.drawText("Group A is Winner!!!",
						gamePanel.getWidth() / 2, gamePanel.getHeight() / 3
								- 100, scoreBoardWinnerCyan);
				canvas.drawText("Group A is Winner!!!",
						gamePanel.getWidth() / 2 + 2,
						gamePanel.getHeight() / 3 - 100 + 2,
						scoreBoardWinnerRed);
				break;
			case 2:
				winner_name = "Group B is Winner!!!";
				canvas.drawText("Group B is Winner!!!",
						gamePanel.getWidth() / 2, gamePanel.getHeight() / 3
								- 100, scoreBoardWinnerCyan);
				canvas.drawText("Group B is Winner!!!",
						gamePanel.getWidth() / 2 + 2,
						gamePanel.getHeight() / 3 - 100 + 2,
						scoreBoardWinnerRed);

				break;
			}
		} else {
			switch (winner) {
			case 1:
				winner_name = "Group B is Winner!!!";
				canvas.drawText("Group B Winner!!!", gamePanel.getWidth() / 2,
						gamePanel.getHeight() / 3 - 100, scoreBoardWinnerCyan);
				canvas.drawText("Group B Winner!!!",
						gamePanel.getWidth() / 2 + 2,
						gamePanel.getHeight() / 3 - 100 + 2,
						scoreBoardWinnerRed);

				break;
			case 2:
				winner_name = "Group A is Winner!!!";
				canvas.drawText("Group A Winner!!!", gamePanel.getWidth() / 2,
						gamePanel.getHeight() / 3 - 100, scoreBoardWinnerCyan);
				canvas.drawText("Group A Winner!!!",
						gamePanel.getWidth() / 2 + 2,
						gamePanel.getHeight() / 3 - 100 + 2,
						scoreBoardWinnerRed);
				break;
			}

		}

		// Score Board
		canvas.drawText("Score Board", gamePanel.getWidth() / 2,
				gamePanel.getHeight() / 3, scoreBoardYellow);
		// A red copy 1 pixel lower-right of the yellow title.
		canvas.drawText("Score Board", gamePanel.getWidth() / 2 + 1,
				gamePanel.getHeight() / 3 + 1, scoreBoardRed);

		// Draw Rectangle for Score Board
		canvas.drawRect(new RectF(gamePanel.getWidth() / 2 - 200,
				gamePanel.getHeight() / 3 + 50, gamePanel.getWidth() / 2 + 200,
				gamePanel.getHeight() / 3 + 200), scoreBoardLine);
		// The table spans 400 pixels around the horizontal centre: an outer box from a third of
		// the height plus 50 to plus 200, a middle band from plus 100 to plus 150, and a vertical
		// line splitting groups A and B.
		canvas.drawRect(new RectF(gamePanel.getWidth() / 2 - 200,
				gamePanel.getHeight() / 3 + 100, gamePanel.getWidth() / 2 + 200,
				gamePanel.getHeight() / 3 + 150), scoreBoardLine);
		canvas.drawLine(gamePanel.getWidth() / 2, gamePanel.getHeight() / 3 + 50,
				gamePanel.getWidth() / 2, gamePanel.getHeight() / 3 + 200,
				scoreBoardLine);

		// Set Score Name
		canvas.drawText("Group A", gamePanel.getWidth() / 2 - 100,
				gamePanel.getHeight() / 3 + 80, scoreBoardText);
		canvas.drawText("Group B", gamePanel.getWidth() / 2 + 100,
				gamePanel.getHeight() / 3 + 80, scoreBoardText);

		// Set Score Value
		canvas.drawText("" + groupA, gamePanel.getWidth() / 2 - 100,
				gamePanel.getHeight() / 3 + 130, scoreBoardText);
		canvas.drawText("" + groupB, gamePanel.getWidth() / 2 + 100,
				gamePanel.getHeight() / 3 + 130, scoreBoardText);

		String groupAScore = "" + groupA;
		String groupBScore = "" + groupB;

		// Draw Button
		canvas.drawRect(new RectF(gamePanel.getWidth() / 2 - 190,
				gamePanel.getHeight() / 3 + 300, gamePanel.getWidth() / 2 - 10,
				gamePanel.getHeight() / 3 + 350), scoreBoardButton1);
		canvas.drawRect(new RectF(gamePanel.getWidth() / 2 + 10,
				gamePanel.getHeight() / 3 + 300, gamePanel.getWidth() / 2 + 190,
				gamePanel.getHeight() / 3 + 350), scoreBoardButton2);

		// Set Button Name
		canvas.drawText("Next Round", gamePanel.getWidth() / 2 - 100,
				gamePanel.getHeight() / 3 + 330, scoreBoardText);
		canvas.drawText("Exit", gamePanel.getWidth() / 2 + 100,
				gamePanel.getHeight() / 3 + 330, scoreBoardText);

		// Passes the banner and both group scores to the panel once, then clears winner so
		// drawScore stops crediting.
		if (exitAlert) {
			gamePanel.drawGameOver(winner_name, groupAScore, groupBScore);
			winner = 0;
			exitAlert = false;
		}

	}

	/**
	 * Aims from a drag between (x1, y1) and (x2, y2). Strength is four times the larger axis
	 * distance: a drag of 30 across and 10 down gives 120.
	 */
	public void takeAim(float x1, float y1, float x2, float y2) {
		endX = x2;
		endY = y2;
		// calc VELOCITY x and y of striker
		strikerAim.calc(x2, y2, striker.x, striker.y);

		float xdiff = Math.abs(x1 - x2);
		float ydiff = Math.abs(y1 - y2);
		// update strike aim line
		if (xdiff > ydiff) {
			strikerAim.update((int) striker.x, (int) striker.y, (int) xdiff * 4);
			counter = xdiff * 4;
		} else {
			strikerAim.update((int) striker.x, (int) striker.y, (int) ydiff * 4);
			counter = ydiff * 4;
		}
	}

	/**
	 * Single-point aim: the point comes through a Line wrapper, and the aim is redrawn from the
	 * striker without a strength value.
	 */
	public void takeAim(float x, float y) {
		Line li = new Line(x, y);
		endX = li.getLine().x;
		endY = li.getLine().y;
		strikerAim.calc(li.getLine().x, li.getLine().y, striker.x, striker.y);

		strikerAim.update(striker.x, striker.y);
	}

	/**
	 * Fires only while aiming and when either aim velocity component exceeds 0.9 in size. If the
	 * striker overlaps a piece, the shot is refused and the state stays at aiming.
	 */
	public void hit() {
		switch (carromState) {
		case STRIKERAIMING:
			if ((Math.abs(strikerAim.VX) > 0.9)
					|| (Math.abs(strikerAim.VY) > 0.9)) {
				for (int i = 0; i < objectVector.size(); i++) {
					PObject pobject = objectVector.elementAt(i);
					float srad = carromBoard.strikerRadius;
					float orad = carromBoard.carrommenRadius;

					float xdist = Math.abs(striker.x - pobject.x);
					float ydist = Math.abs(striker.y - pobject.y);

					double dist = Math.sqrt(xdist * xdist + ydist * ydist);

					// Returns at the first overlap, so the state does not change and the striker
					// does not start.
					if (dist <= srad + orad) {
						// Striker start position is incorrect
						wrongPosition = true;
						return;
					} else {
						// Striker start position is correct
						wrongPosition = false;
					}

				}

				// change game state to STRIKERMOVING
				carromState = CarromState.STRIKERMOVING;
				// Apply force to the striker
				striker.start(strikerAim.VX, strikerAim.VY);
			}
			break;
		}

	}

	/**
	 * Recomputes the aim path from the striker toward the stored target, using the current
	 * strength.
	 */
	private void drawLines() {
		strikerAim.calc(striker.x, striker.y, targetX, targetY, counter);
	}

	/**
	 * Only positioning moves on to aiming. The aim end is placed on the striker itself so that no
	 * earlier aim remains.
	 */
	public void changeToNextState() {

		switch (carromState) {
		case STRIKERPOSITIONING:
			carromState = CarromState.STRIKERAIMING;
			endX = striker.x;
			endY = striker.y;
			break;
		}
	}

	/**
	 * Only aiming goes back, and the drawn aim line is dropped.
	 */
	public void changeToPreviousState() {
		switch (carromState) {
		case STRIKERAIMING:
			carromState = CarromState.STRIKERPOSITIONING;

			strikerAim.lineVector.removeAllElements();
			break;
		}
	}

	/**
	 * Slides the striker along its seat's baseline and then flags an overlap. Seats 0 and 2, and
	 * both seats in a two-player game, move in x. Seats 1 and 3 in a four-player game move in y. A
	 * touch beyond an end clamps to that end: x left of the baseline puts the striker at its left
	 * edge.
	 */
	public void dragStriker(float x, float y) {
		counter = 0;
		timer = 45;
		timerOn = false;
		switch (numberOfPlayers) {
		case 2:
			switch (currentPlayer) {
			case 0:
				// contains is tested at the striker's current y, so only the x coordinate of the
				// touch matters for this seat.
				if (carromBoard.getBaseLine().contains(x, striker.y)) {
					striker.drag(x, striker.y);
				} else if (x < carromBoard.getBaseLine().left) {
					striker.drag(carromBoard.getBaseLine().left, striker.y);
				} else if (x > carromBoard.getBaseLine().right) {
					striker.drag(carromBoard.getBaseLine().right, striker.y);
				}
				break;
			case 1:
				if (carromBoard.getBaseLine().contains(x, striker.y)) {
					striker.drag(x, striker.y);
				} else if (x < carromBoard.getBaseLine().left) {
					striker.drag(carromBoard.getBaseLine().left, striker.y);
				} else if (x > carromBoard.getBaseLine().right) {
					striker.drag(carromBoard.getBaseLine().right, striker.y);
				}
				break;
			}
			break;
		case 4:
			switch (currentPlayer) {
			case 0:
				if (carromBoard.getBaseLine().contains(x, striker.y)) {
					striker.drag(x, striker.y);
				} else if (x < carromBoard.getBaseLine().left) {
					striker.drag(carromBoard.getBaseLine().left, striker.y);
				} else if (x > carromBoard.getBaseLine().right) {
					striker.drag(carromBoard.getBaseLine().right, striker.y);
				}
				break;
			case 1:
				// Vertical seats test the touch's y at the striker's current x and clamp to top or
				// bottom.
				if (carromBoard.getBaseLine().contains(striker.x, y)) {
					striker.drag(striker.x, y);
				} else if (y < carromBoard.getBaseLine().top) {
					striker.drag(striker.x, carromBoard.getBaseLine().top);
				} else if (y > carromBoard.getBaseLine().bottom) {
					striker.drag(striker.x, carromBoard.getBaseLine().bottom);
				}
				break;
			case 2:
				if (carromBoard.getBaseLine().contains(x, striker.y)) {
					striker.drag(x, striker.y);
				} else if (x < carromBoard.getBaseLine().left) {
					striker.drag(carromBoard.getBaseLine().left, striker.y);
				} else if (x > carromBoard.getBaseLine().right) {
					striker.drag(carromBoard.getBaseLine().right, striker.y);
				}
				break;
			case 3:
				if (carromBoard.getBaseLine().contains(striker.x, y)) {
					striker.drag(striker.x, y);
				} else if (y < carromBoard.getBaseLine().top) {
					striker.drag(striker.x, carromBoard.getBaseLine().top);
				} else if (y > carromBoard.getBaseLine().bottom) {
					striker.drag(striker.x, carromBoard.getBaseLine().bottom);
				}
				break;
			}
			break;
		}

		float srad;
		float orad;
		float xdist;
		float ydist;
		double dist;
		// Counts every piece within one striker radius plus one piece radius; any count above zero
		// marks the position as bad.
		int overlaps = 0;
		for (int i = 0; i < objectVector.size(); i++) {
			PObject pobject = objectVector.elementAt(i);
			srad = carromBoard.strikerRadius;
			orad = carromBoard.carrommenRadius;

			xdist = Math.abs(striker.x - pobject.x);
			ydist = Math.abs(striker.y - pobject.y);

			dist = Math.sqrt(xdist * xdist + ydist * ydist);

			// check if striker collides with any carromen
			if (dist <= srad + orad) {
				overlaps++;
			}

		}
		if (overlaps > 0) {
			wrongPosition = true;
		} else {
			wrongPosition = false;
		}
	}

	// calculate the slope from carromen position to all four pockets
	private double[] calcSlope(PObject pobject) {
		// Slope dy/dx from the piece to each pocket centre, indexed by pocket number. The division
		// is float, so a piece level in x with a pocket gives an infinite slope.
		double M[] = new double[4];
		float x = pobject.x;
		float pocketX1, pocketX2;
		float y = pobject.y;
		float pocketY1, pocketY2;
		
		pocketX1 = carromBoard.surfaceLeft + carromBoard.pocketRadius;
		pocketX2 = carromBoard.surfaceRight - carromBoard.pocketRadius;
		pocketY1 = carromBoard.surfaceTop + carromBoard.pocketRadius;
		pocketY2 = carromBoard.surfaceBottom - carromBoard.pocketRadius;
		
		// Screen y grows downward, so the sign of each slope follows screen axes.
		M[0] = (y - pocketY1) / (x - pocketX1);// slope with pocket0
		M[1] = (y - pocketY1) / (x - pocketX2);// slope with pocket1
		M[2] = (y - pocketY2) / (x - pocketX1);// slope with pocket2
		M[3] = (y - pocketY2) / (x - pocketX2);// slope with pocket3

		return M;
	}

	// check if any carrommen exists on the line from carromen position to all
	// four pockets
	private int checkPossibility(PObject pobject, double slope, int pocketNo) {
		// Returns -1 when any other piece lies in a corridor from this piece to the pocket square,
		// and 1 otherwise. The corridor is a closed five-point polygon whose last point repeats
		// the first.
		float pocketX1, pocketX2;
		float pocketY1, pocketY2;

		float x[] = new float[5], y[] = new float[5];
		// create a polygon from carromen to hole
		if (pocketNo == 0) {
			pocketX1 = carromBoard.surfaceLeft;
			pocketX2 = carromBoard.surfaceLeft + 2 * carromBoard.pocketRadius;
			pocketY1 = carromBoard.surfaceTop;
			pocketY2 = carromBoard.surfaceTop + 2 * carromBoard.pocketRadius;
			// Offsets of one piece radius along the slope direction, used to place the corridor's
			// corner near the piece.
			double angle = Math.toDegrees(Math.atan(slope));
			double dx = Math.cos(Math.toRadians(angle))
					* carromBoard.carrommenRadius;
			double dy = Math.sin(Math.toRadians(angle))
					* carromBoard.carrommenRadius;
			x[0] = (float) (pobject.x + carromBoard.carrommenRadius - dx);
			x[1] = pobject.x - carromBoard.carrommenRadius;
			x[2] = pocketX1;
			x[3] = pocketX2;
			x[4] = (float) (pobject.x + carromBoard.carrommenRadius - dx);

			y[0] = pobject.y - carromBoard.carrommenRadius;
			y[1] = (float) (pobject.y + carromBoard.carrommenRadius - dy);
			y[2] = pocketY2;
			y[3] = pocketY1;
			y[4] = pobject.y - carromBoard.carrommenRadius;
		} else if (pocketNo == 1) {
			pocketX1 = carromBoard.surfaceRight - 2 * carromBoard.pocketRadius;
			pocketX2 = carromBoard.surfaceRight;
			pocketY1 = carromBoard.surfaceTop;
			pocketY2 = carromBoard.surfaceTop + 2 * carromBoard.pocketRadius;
			double angle = Math.toDegrees(Math.atan(slope));
			double dx = Math.cos(Math.toRadians(angle))
					* carromBoard.carrommenRadius;
			double dy = Math.sin(Math.toRadians(angle))
					* carromBoard.carrommenRadius;
			x[0] = (float) (pobject.x - carromBoard.carrommenRadius + dx);
			x[1] = pobject.x + carromBoard.carrommenRadius;
			x[2] = pocketX2;
			x[3] = pocketX1;
			x[4] = (float) (pobject.x - carromBoard.carrommenRadius + dx);

			y[0] = pobject.y - carromBoard.carrommenRadius;
			y[1] = (float) (pobject.y + carromBoard.carrommenRadius + dy);
			y[2] = pocketY2;
			y[3] = pocketY1;
			y[4] = pobject.y - carromBoard.carrommenRadius;
		} else if (pocketNo == 2) {
			pocketX1 = carromBoard.surfaceLeft;
			pocketX2 = carromBoard.surfaceLeft + 2 * carromBoard.pocketRadius;
			pocketY1 = carromBoard.surfaceBottom - 2 * carromBoard.pocketRadius;
			pocketY2 = carromBoard.surfaceBottom;
			double angle = Math.toDegrees(Math.atan(slope));
			double dx = Math.cos(Math.toRadians(angle))
					* carromBoard.carrommenRadius;
			double dy = Math.sin(Math.toRadians(angle))
					* carromBoard.carrommenRadius;
			x[0] = (float) (pobject.x - carromBoard.carrommenRadius + dx);
			x[1] = pobject.x + carromBoard.carrommenRadius;
			x[2] = pocketX2;
			x[3] = pocketX1;
			x[4] = (float) (pobject.x - carromBoard.carrommenRadius + dx);

			y[0] = pobject.y - carromBoard.carrommenRadius;
			y[1] = (float) (pobject.y + carromBoard.carrommenRadius + dy);
			y[2] = pocketY2;
			y[3] = pocketY1;
			y[4] = pobject.y - carromBoard.carrommenRadius;
		} else if (pocketNo == 3) {
			pocketX1 = carromBoard.surfaceRight - 2 * carromBoard.pocketRadius;
			pocketX2 = carromBoard.surfaceRight;
			pocketY1 = carromBoard.surfaceBottom - 2 * carromBoard.pocketRadius;
			pocketY2 = carromBoard.surfaceBottom;
			double angle = Math.toDegrees(Math.atan(slope));
			double dx = Math.cos(Math.toRadians(angle))
					* carromBoard.carrommenRadius;
			double dy = Math.sin(Math.toRadians(angle))
					* carromBoard.carrommenRadius;
			x[0] = (float) (pobject.x + carromBoard.carrommenRadius - dx);
			x[1] = pobject.x - carromBoard.carrommenRadius;
			x[2] = pocketX1;
			x[3] = pocketX2;
			x[4] = (float) (pobject.x + carromBoard.carrommenRadius - dx);

			y[0] = pobject.y - carromBoard.carrommenRadius;
			y[1] = (float) (pobject.y + carromBoard.carrommenRadius - dy);
			y[2] = pocketY2;
			y[3] = pocketY1;
			y[4] = pobject.y - carromBoard.carrommenRadius;
		}
		// Uses all five points, including the closing repeat of the first.
		Polygon p = new Polygon(x, y, x.length);

		for (int i = 0; i < objectVector.size(); i++) {

			PObject with = objectVector.elementAt(i);

			float x1 = with.x;
			float y1 = with.y;

			// The piece itself is skipped by id, so it never blocks its own path.
			if ((p.intersects(x1, y1, carromBoard.carrommenRadius) || p.contains(x1, y1))
					&& (pobject.id != with.id)) {
				return -1;
			}
		}
		return 1;
	}

	/**
	 * Tests whether the piece meets the straight path from the striker centre to a pocket centre.
	 * incP and incS stay 0, so the eight points reduce to those two points.
	 */
	private boolean isObjectOnLine(PObject pobject, int pocketNo) {
		float x[] = new float[8], y[] = new float[8];

		float pocketX = 0, pocketY = 0, pocketX2 = 0, pocketY2 = 0, incP = 0, incS = 0;
		if (pocketNo == 0) {
			pocketX = pocket0X;
			pocketX2 = pocket0X;
			pocketY = pocket0Y;
			pocketY2 = pocket0Y;
		} else if (pocketNo == 1) {
			pocketX = pocket1X;
			pocketX2 = pocket1X;
			pocketY = pocket1Y;
			pocketY2 = pocket1Y;
		} else if (pocketNo == 2) {
			pocketX = pocket2X;
			pocketX2 = pocket2X;
			pocketY = pocket2Y;
			pocketY2 = pocket2Y;
		} else if (pocketNo == 3) {
			pocketX = pocket3X;
			pocketX2 = pocket3X;
			pocketY = pocket3Y;
			pocketY2 = pocket3Y;
		}
		// With both increments zero, points 0, 1, 6 and 7 are the striker centre and points 2 to 5
		// are the pocket centre.
		x[0] = striker.x + incS;
		x[1] = striker.x - incP;
		x[2] = pocketX;
		x[3] = pocketX;
		x[4] = pocketX2;
		x[5] = pocketX2;
		x[6] = striker.x - incP;
		x[7] = striker.x + incS;

		y[0] = striker.y - incP;
		y[1] = striker.y + incS;
		y[2] = pocketY;
		y[3] = pocketY2;
		y[4] = pocketY2;
		y[5] = pocketY;
		y[6] = striker.y + incS;
		y[7] = striker.y - incP;

		Polygon p = new Polygon(x, y, x.length);

		// The piece is tested with the striker's radius, not its own.
		return (p.intersects(pobject.x, pobject.y, carromBoard.strikerRadius));
	}

	/**
	 * Returns true when a planned shot cannot be used. That happens if the striker's start touches
	 * any piece, if any other piece lies in the strip swept from start to contact point, or if the
	 * direction of travel does not lead toward the intended pocket.
	 */
	private boolean isObjectOnSlope(PObject pobject, Striker strikerStart,
			Striker strikerEnd, int pocket) {

		float startX1, startX2, startY1, startY2, endX1, endX2, endY1, endY2;

		// check if striker hits other carrommens exists on the path of the
		// direct shot
		float srad = carromBoard.strikerRadius;
		float orad = carromBoard.carrommenRadius;

		// The first check is only for the start position, against every piece including the
		// target.
		for (int i = 0; i < objectVector.size(); i++) {
			PObject pobj = objectVector.elementAt(i);
			float xdist = Math.abs(strikerStart.x - pobj.x);
			float ydist = Math.abs(strikerStart.y - pobj.y);
			double dist = Math.sqrt(xdist * xdist + ydist * ydist);
			if (dist <= srad + orad) {
				return true;
			}
		}

		// create a polygon between striker and stopped carrommen.
		startX1 = strikerStart.x - carromBoard.strikerRadius;
		// Corners offset by one striker radius; the strip polygon is built from them below.
		startY1 = strikerStart.y - carromBoard.strikerRadius;
		endX1 = strikerEnd.x - carromBoard.strikerRadius;
		endY1 = strikerEnd.y - carromBoard.strikerRadius;

		startX2 = strikerStart.x + carromBoard.strikerRadius;
		startY2 = strikerStart.y + carromBoard.strikerRadius;
		endX2 = strikerEnd.x + carromBoard.strikerRadius;
		endY2 = strikerEnd.y + carromBoard.strikerRadius;

		float pocketNo = 0;
		float[] x = new float[5];
		float[] y = new float[5];

		float Dx = Math.abs(startX1 - endX1);
		float Dy = Math.abs(startY1 - endY1);

		// Dx is 0 when start and end share an x, which makes the slope infinite and the angle 90
		// degrees.
		float slope = Dy / Dx;

		// Travel up and to the left counts as pocket 0; up-right is 1, down-left is 2 and
		// down-right is 3. Equal x or y matches no branch, so pocketNo stays 0 and the polygon
		// arrays stay at zero.
		if ((strikerStart.x > strikerEnd.x) && (strikerStart.y > strikerEnd.y)) {
			double angle = Math.toDegrees(Math.atan(slope));
			double dx = Math.cos(Math.toRadians(angle))
					* carromBoard.strikerRadius;
			double dy = Math.sin(Math.toRadians(angle))
					* carromBoard.strikerRadius;

			x[0] = (float) (startX2 - dx);
			x[1] = startX1;
			x[2] = endX1;
			x[3] = (float) (endX2 - dx);
			x[4] = (float) (startX2 - dx);

			y[0] = startY1;
			y[1] = (float) (startY2 - dy);
			y[2] = (float) (endY2 - dy);
			y[3] = endY1;
			y[4] = startY1;

			pocketNo = 0;

		} else if ((strikerStart.x < strikerEnd.x)
				&& (strikerStart.y > strikerEnd.y)) {
			double angle = Math.toDegrees(Math.atan(slope));
			double dx = Math.cos(Math.toRadians(-angle))
					* carromBoard.strikerRadius;
			double dy = Math.sin(Math.toRadians(-angle))
					* carromBoard.strikerRadius;

			x[0] = (float) (startX1 + dx);
			x[1] = startX2;
			x[2] = endX2;
			x[3] = (float) (endX1 + dx);
			x[4] = (float) (startX1 + dx);

			y[0] = startY1;
			y[1] = (float) (startY2 + dy);
			y[2] = (float) (endY2 + dy);
			y[3] = endY1;
			y[4] = startY1;
			pocketNo = 1;

		} else if ((strikerStart.x > strikerEnd.x)
				&& (strikerStart.y < strikerEnd.y)) {
			double angle = Math.toDegrees(Math.atan(slope));
			double dx = Math.cos(Math.toRadians(-angle))
					* carromBoard.strikerRadius;
			double dy = Math.sin(Math.toRadians(-angle))
					* carromBoard.strikerRadius;

			x[0] = (float) (startX1 + dx);
			x[1] = startX2;
			x[2] = endX2;
			x[3] = (float) (endX1 + dx);
			x[4] = (float) (startX1 + dx);

			y[0] = startY1;
			y[1] = (float) (startY2 + dy);
			y[2] = (float) (endY2 + dy);
			y[3] = endY1;
			y[4] = startY1;

			pocketNo = 2;

		} else if ((strikerStart.x < strikerEnd.x)
				&& (strikerStart.y < strikerEnd.y)) {
			double angle = Math.toDegrees(Math.atan(slope));
			double dx = Math.cos(Math.toRadians(angle))
					* carromBoard.strikerRadius;
			double dy = Math.sin(Math.toRadians(angle))
					* carromBoard.strikerRadius;

			x[0] = (float) (startX2 - dx);
			x[1] = startX1;
			x[2] = endX1;
			x[3] = (float) (endX2 - dx);
			x[4] = (float) (startX2 - dx);

			y[0] = startY1;
			y[1] = (float) (startY2 - dy);
			y[2] = (float) (endY2 - dy);
			y[3] = endY1;
			y[4] = startY1;
			pocketNo = 3;
		}

		// Only the first four points are passed; the fifth repeats the first.
		Polygon p = new Polygon(x, y, x.length - 1);

		for (int i = 0; i < objectVector.size(); i++) {
			PObject with = objectVector.elementAt(i);

			if (((p.intersects(with.x, with.y, carromBoard.strikerRadius)) || (p
					.contains(with.x, with.y)))
					&& (pobject.id != with.id)) {
				return true;
			}
		}
		// Travel in the wrong quadrant rejects the shot even when the strip is clear.
		if (pocket != pocketNo) {
			return true;
		}
		return false;
	}

	/**
	 * Commits a computer shot. It places the striker at the chosen start along its seat's axis,
	 * records the contact point as target, and sets the strength. It sets the striker's velocity
	 * toward the pocket's quadrant, shows the aim in the aiming state for one second, then
	 * switches to moving. Runs on the computer thread.
	 */
	private void calculatCounter(Striker strikerStart, Striker strikerEnd,
			int pocketNo) {
		float dpx = 0, dpy = 0, dist1, dist2, distx, disty;
		// place striker to its best position
		if (((numberOfPlayers == 2) && ((currentPlayer == 0) || (currentPlayer == 1)))||((numberOfPlayers==4)&&((currentPlayer==0)||(currentPlayer==2)))) {
			// Horizontal baselines are both two-player seats and four-player seats 0 and 2; the
			// other seats slide vertically.
			striker.moveLeftRight(strikerStart.x, strikerStart.y);
		} else {
			striker.moveTopDown(strikerStart.x, strikerStart.y);
		}
		endX = strikerEnd.x;
		endY = strikerEnd.y;
		targetX = endX;
		targetY = endY;
		// calculate distance between striker and carrommen
		distx = Math.abs(strikerStart.x - strikerEnd.x);
		// Strength is the larger axis distance from start to contact plus the larger axis distance
		// from contact to pocket.
		disty = Math.abs(strikerStart.y - strikerEnd.y);

		// find greater distance
		if (distx > disty) {
			dist1 = distx;
		} else {
			dist1 = disty;
		}
		// find distance from carrommen to pocket
		if (pocketNo == 0) {
			dpx = Math.abs(pocket0X - strikerEnd.x);
			dpy = Math.abs(pocket0Y - strikerEnd.y);
		} else if (pocketNo == 1) {
			dpx = Math.abs(pocket1X - strikerEnd.x);
			dpy = Math
					.abs(pocket1Y - strikerEnd.y);
		} else if (pocketNo == 2) {
			dpx = Math
					.abs(pocket2X - strikerEnd.x);
			dpy = Math.abs(pocket2Y - strikerEnd.y);
		} else if (pocketNo == 3) {
			dpx = Math.abs(pocket3X - strikerEnd.x);
			dpy = Math.abs(pocket3Y - strikerEnd.y);
		}

		// Example: start (200, 400), contact (150, 300), pocket 0 at (20, 20) give 100 + 280 =
		// 380, and the speed factor passed below is 19.
		if (dpx > dpy) {
			dist2 = dpx;
		} else {
			dist2 = dpy;
		}
		// set counter
		counter = dist1 + dist2;

		// calc speed x and speed y
		if (pocketNo == 0) {
			// Signs point the velocity toward the pocket's corner: negative x for the left pockets
			// and negative y for the top ones.
			striker.calc(-distx, -disty, counter / 20);
		} else if (pocketNo == 1) {
			striker.calc(distx, -disty, counter / 20);
		} else if (pocketNo == 2) {
			striker.calc(-distx, disty, counter / 20);
		} else if (pocketNo == 3) {
			striker.calc(distx, disty, counter / 20);
		}
		// calc strike velocity
		strikerAim.calc(endX, endY, striker.x, striker.y, counter);
		// update strikeraim line
		strikerAim.update(striker.x, striker.y, true);
		// change state to STRIKERAIMING
		carromState = CarromState.STRIKERAIMING;
		// Keeps the aim visible for a second before the shot; an interrupt only prints its trace.
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// change state to STRIKERMOVING
		carromState = CarromState.STRIKERMOVING;
	}

	// computer player: choose striker position and direction
	@Override
	public void run() {
		strikerStartVector.removeAllElements();
		strikerEndVector.removeAllElements();
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		// calculate for direct shot
		endX = 0;
		endY = 0;
		Vector<PObject> targetVector = new Vector<PObject>();
		Vector<double[]> slopeVector = new Vector<double[]>();

		// Colour for the seat: in even rounds seats 1 and 3 play black and seats 0 and 2 play
		// yellow; odd rounds swap this.
		if (round % 2 == 0) {
			if ((currentPlayer == 1) || (currentPlayer == 3)) {
				// calculate best player and direction for BLACK player
				for (int i = 0; i < objectVector.size(); i++) {
					PObject pobject = objectVector.elementAt(i);
					pobject.removeAllStrikers();
					pobject.removeAllDirections();

					// With 8 own pieces pocketed and the queen neither pending nor covered, only
					// the queen is targeted; otherwise it is the own colour plus the queen.
					if ((black == 8) && (flagRed == false)
							&& (flagQueenWon == false)) {
						if (pobject.color == Color.RED) {
							targetVector.add(pobject);
							slopeVector.add(calcSlope(pobject));
						}
					} else {
						if ((pobject.color == Color.BLACK)
								|| (pobject.color == Color.RED)) {
							targetVector.add(pobject);
							slopeVector.add(calcSlope(pobject));
						}
					}
				}
			} else {
				// calculate best position and direction for WHITE player
				for (int i = 0; i < objectVector.size(); i++) {
					PObject pobject = objectVector.elementAt(i);
					pobject.removeAllStrikers();
					pobject.removeAllDirections();

					if ((white == 8) && (flagRed == false)
							&& (flagQueenWon == false)) {
						if (pobject.color == Color.RED) {
							targetVector.add(pobject);
							slopeVector.add(calcSlope(pobject));
						}
					} else {
						if ((pobject.color == Color.YELLOW)
								|| (pobject.color == Color.RED)) {
							targetVector.add(pobject);
							slopeVector.add(calcSlope(pobject));
						}
					}
				}
			}
		} else {
			if ((currentPlayer == 0) || (currentPlayer == 2)) {
				// calculate best position and direction for BLACK player
				for (int i = 0; i < objectVector.size(); i++) {
					PObject pobject = objectVector.elementAt(i);
					pobject.removeAllStrikers();
					pobject.removeAllDirections();

					if ((black == 8) && (flagRed == false)
							&& (flagQueenWon == false)) {
						if (pobject.color == Color.RED) {
							targetVector.add(pobject);
							slopeVector.add(calcSlope(pobject));
						}
					} else {
						if ((pobject.color == Color.BLACK)
								|| (pobject.color == Color.RED)) {
							targetVector.add(pobject);
							slopeVector.add(calcSlope(pobject));
						}
					}
				}
			} else {
				// calculate best position and direction for WHITE player
				for (int i = 0; i < objectVector.size(); i++) {
					PObject pobject = objectVector.elementAt(i);
					pobject.removeAllStrikers();
					pobject.removeAllDirections();

					if ((white == 8) && (flagRed == false)
							&& (flagQueenWon == false)) {
						if (pobject.color == Color.RED) {
							targetVector.add(pobject);
							slopeVector.add(calcSlope(pobject));
						}
					} else {
						if ((pobject.color == Color.YELLOW)
								|| (pobject.color == Color.RED)) {
							targetVector.add(pobject);
							slopeVector.add(calcSlope(pobject));
						}
					}
				}
			}
		}

		// -10000 marks a pocket whose corridor from this target is blocked; later passes skip
		// those entries.
		for (int i = 0; i < targetVector.size(); i++) {
			PObject pobject = targetVector.elementAt(i);
			double[] M = slopeVector.elementAt(i);
			for (int j = 0; j < M.length; j++) {
				if (checkPossibility(pobject, M[j], j) == -1) {
					M[j] = -10000;// -10000 not a valid slope
				}
			}
		}

		// Horizontal-baseline seats: candidate positions share the striker's current y.
		if (((numberOfPlayers == 2) && ((currentPlayer == 0) || (currentPlayer == 1)))||((numberOfPlayers==4)&&((currentPlayer==0)||(currentPlayer==2)))) {
			for (int i = 0; i < targetVector.size(); i++) {
				PObject pobject = targetVector.elementAt(i);
				double M[] = slopeVector.elementAt(i);
				for (int j = 0; j < M.length; j++) {
					if (M[j] == -10000) {
						// Blocked pockets still get a placeholder, so the candidate vectors keep
						// one entry per pocket index.
						pobject.addStriker(j, M[j], 0, 0, 0, 0);
					} else {
						// The contact offset is one striker radius plus one piece radius along the
						// slope's absolute angle.
						double angle = Math.toDegrees(Math.atan(M[j] ));
						double dx = Math.cos(Math.toRadians(Math.abs(angle)))
								* (carromBoard.carrommenRadius + carromBoard.strikerRadius);
						double dy = Math.sin(Math.toRadians(Math.abs(angle)))
								* (carromBoard.carrommenRadius + carromBoard.strikerRadius);

						pobject.addStriker(j, M[j], dx, dy, striker.y, 0);
					}
				}
			}

			for (int i = 0; i < targetVector.size(); i++) {
				PObject pobject = targetVector.elementAt(i);
				// Seats 1 and 3 scan the pockets from the last index to the first, the others from
				// first to last.
				int start = 0, limit, inc;
				if ((currentPlayer == 1) || (currentPlayer == 3)) {
					start = pobject.strikerEndVector.size() - 1;
					limit = -1;
					inc = -1;
				} else {
					limit = pobject.strikerEndVector.size();
					inc = 1;
				}
				for (int j = start; j != limit; j += inc) {
					if (pobject.strikerSlope.elementAt(j) != -10000) {

						Striker strikerStart = pobject.strikerStartVector
								.elementAt(j);// .start.xy
						Striker strikerEnd = pobject.strikerEndVector
								.elementAt(j);// .end.xy
						striker.move(strikerStart.x, strikerStart.y);
						// Direct shot: the striker is moved to the candidate first, because
						// isObjectOnLine measures from the striker's current position.
						if (isObjectOnLine(pobject, j)
								&& !isObjectOnSlope(pobject, strikerStart,
										strikerEnd, j)) {
							System.out.println("Direct shot");
							Log.d("hitting", "direct shot");
							calculatCounter(strikerStart, strikerEnd, j);
							return;
						}
					}
				}
			}
			// calculating best player and direction for both players
			for (int i = 0; i < targetVector.size(); i++) {
				PObject pobject = targetVector.elementAt(i);
				// Preferred pocket by the target's position: left half and below the striker leads
				// to pocket 2, left and above to 0, right and below to 3, right and above to 1.
				if (pobject.x < carromBoard.left + carromBoard.boardSize / 2) {
					if (pobject.y > striker.y) {
						if (pobject.strikerSlope.elementAt(2) != -10000) {
							Striker strikerStart = pobject.strikerStartVector
									.elementAt(2);
							Striker strikerEnd = pobject.strikerEndVector
									.elementAt(2);
							if (!isObjectOnSlope(pobject, strikerStart, strikerEnd, 2)) {
								calculatCounter(strikerStart, strikerEnd, 2);
								return;
							}
						}
					} else {
						if (pobject.strikerSlope.elementAt(0) != -10000) {
							Striker strikerStart = pobject.strikerStartVector
									.elementAt(0);
							Striker strikerEnd = pobject.strikerEndVector
									.elementAt(0);
							if (!isObjectOnSlope(pobject, strikerStart, strikerEnd, 0)) {
								calculatCounter(strikerStart, strikerEnd, 0);
								return;
							}
						}
					}
				} else {
					if (pobject.y > striker.y) {
						if (pobject.strikerSlope.elementAt(3) != -10000) {
							Striker strikerStart = pobject.strikerStartVector
									.elementAt(3);
							Striker strikerEnd = pobject.strikerEndVector
									.elementAt(3);
							if (!isObjectOnSlope(pobject, strikerStart, strikerEnd, 3)) {
								calculatCounter(strikerStart, strikerEnd, 3);
								return;
							}
						}
					} else {
						if (pobject.strikerSlope.elementAt(1) != -10000) {
							Striker strikerStart = pobject.strikerStartVector
									.elementAt(1);
							Striker strikerEnd = pobject.strikerEndVector
									.elementAt(1);
							if (!isObjectOnSlope(pobject, strikerStart, strikerEnd, 1)) {
								calculatCounter(strikerStart, strikerEnd, 1);
								return;
							}
						}
					}
				}
				// Same scan order as the direct-shot pass.
				int start = 0, limit, inc;
				if ((currentPlayer == 1) || (currentPlayer == 3)) {
					start = pobject.strikerEndVector.size() - 1;
					limit = -1;
					inc = -1;
				} else {
					limit = pobject.strikerEndVector.size();
					inc = 1;
				}

				for (int j = start; j != limit; j += inc) {
					if (pobject.strikerSlope.elementAt(j) != -10000) {

						Striker strikerStart = pobject.strikerStartVector
								.elementAt(j);
						Striker strikerEnd = pobject.strikerEndVector
								.elementAt(j);
						if (!isObjectOnSlope(pobject, strikerStart, strikerEnd,
								j)) {
							calculatCounter(strikerStart, strikerEnd, j);
							return;
						} else {
							// A blocked candidate is retried by sliding the start 1 pixel at a
							// time toward the left end of the baseline, then toward the right end,
							// moving the real striker along with it.
							float startX = strikerStart.x;
							for (int k = (int) startX; k > (carromBoard.left
									+ CarromBoard.boardSize / 2
									- carromBoard.baselineLength / 2 + carromBoard.carrommenRadius); k--) {
								striker.move(k, strikerStart.y);
								strikerStart.moveLeftRight(k, striker.y);
								// Stops sliding once the start has passed the contact point on the
								// wrong side for this pocket, since further steps cannot give the
								// required direction.
								if ((((j == 1) || (j == 3)) && (strikerStart.x > strikerEnd.x))
										|| (((j == 0) || (j == 2)) && (strikerStart.x < strikerEnd.x))
										|| (((j == 0) || (j == 1)) && (strikerStart.y < strikerEnd.y))
										|| (((j == 2) || (j == 3)) && (strikerStart.y > strikerEnd.y))) {
									break;
								}
								if (!isObjectOnSlope(pobject, strikerStart,
										strikerEnd, j)) {
									calculatCounter(strikerStart, strikerEnd, j);
									return;
								}
							}
							// Second sweep, starting again from the saved startX and moving toward
							// the right end.
							for (int k = (int) startX; k < (carromBoard.right
									- CarromBoard.boardSize / 2
									+ carromBoard.baselineLength / 2 - carromBoard.carrommenRadius); k++) {
								strikerStart.moveLeftRight(k, striker.y);
								striker.move(k, strikerStart.y);
								if ((((j == 1) || (j == 3)) && (strikerStart.x > strikerEnd.x))
										|| (((j == 0) || (j == 2)) && (strikerStart.x < strikerEnd.x))
										|| (((j == 0) || (j == 1)) && (strikerStart.y < strikerEnd.y))
										|| (((j == 2) || (j == 3)) && (strikerStart.y > strikerEnd.y))) {
									break;
								}
								if (!isObjectOnSlope(pobject, strikerStart,
										strikerEnd, j)) {
									calculatCounter(strikerStart, strikerEnd, j);
									return;
								}
							}
						}
					}
				}
			}
		} else {
			// Vertical-baseline seats: candidate positions share the striker's current x, and the
			// last argument selects that mode.
			for (int i = 0; i < targetVector.size(); i++) {
				PObject pobject = targetVector.elementAt(i);
				double M[] = slopeVector.elementAt(i);
				for (int j = 0; j < M.length; j++) {
					if ((int) M[j] == -10000) {
						pobject.addStriker(j, M[j], 0, 0, 0, 1);
					} else {
						double angle = Math.toDegrees(Math.atan(M[j]));
						double dx = Math.cos(Math.toRadians(Math.abs(angle)))
								* (carromBoard.carrommenRadius + carromBoard.strikerRadius);
						double dy = Math.sin(Math.toRadians(Math.abs(angle)))
								* (carromBoard.carrommenRadius + carromBoard.strikerRadius);

						pobject.addStriker(j, M[j], dx, dy, striker.x, 1);
					}
				}
			}

			for (int i = 0; i < targetVector.size(); i++) {
				PObject pobject = targetVector.elementAt(i);
				// Pocket visiting order comes from the half-step counter below. Seat 1 visits 0,
				// 2, 3, 1; the other vertical seat visits 1, 3, 0, 2. Half steps are exact in
				// float, so cnt reaches limit exactly and the loop ends after four pockets.
				int begin = 0;
				int start = 0;
				float cnt = 0, limit, inc;
				if (currentPlayer == 1) {
					begin = 0;
					start = 0;
					cnt = 0;
					inc = 0.5f;
					limit = 2;
				} else {
					begin = 1;
					start = 6;
					cnt = 1.5f;
					inc = -0.5f;
					limit = -0.5f;
				}

				// The loop header only tests cnt; j is moved at the bottom of the body.
				for (int j = begin; cnt != limit;) {
					if (pobject.strikerSlope.elementAt(j) != -10000) {

						Striker strikerStart = pobject.strikerStartVector
								.elementAt(j);
						Striker strikerEnd = pobject.strikerEndVector
								.elementAt(j);
						striker.move(strikerStart.x, strikerStart.y);
						if (isObjectOnLine(pobject, j)
								&& !isObjectOnSlope(pobject, strikerStart,
										strikerEnd, j)) {
							System.out.println("Direct shot");
							Log.d("hitting", "direct shot");
							calculatCounter(strikerStart, strikerEnd, j);
							return;
						}
					}
					// Example for seat 1: after pocket 0, cnt becomes 0.5, k is (0 + 2 + 0) % 4 =
					// 2, start becomes 2, and j becomes 2.
					cnt += inc;
					int k = (start + 2 + (int) cnt) % 4;
					start += k;
					j = start % 4;
				}

			}
			for (int i = 0; i < targetVector.size(); i++) {
				PObject pobject = targetVector.elementAt(i);

				// Preferred pocket for vertical seats: lower half and left of the striker leads to
				// pocket 2, lower right to 3, upper right to 1, upper left to 0.
				if (pobject.y > carromBoard.top + carromBoard.boardSize / 2) {
					if (pobject.x < striker.x) {
						if (pobject.strikerSlope.elementAt(2) != -10000) {
							Striker strikerStart = pobject.strikerStartVector
									.elementAt(2);
							Striker strikerEnd = pobject.strikerEndVector.elementAt(2);
							if (!isObjectOnSlope(pobject, strikerStart, strikerEnd, 2)) {

								calculatCounter(strikerStart, strikerEnd, 2);
								return;
							}
						}
					} else {
						if (pobject.strikerSlope.elementAt(3) != -10000) {
							Striker strikerStart = pobject.strikerStartVector
									.elementAt(3);
							Striker strikerEnd = pobject.strikerEndVector.elementAt(3);
							if (!isObjectOnSlope(pobject, strikerStart, strikerEnd, 3)) {

								calculatCounter(strikerStart, strikerEnd, 3);
								return;
							}
						}
					}
				} else {
					if (pobject.x > striker.x) {
						if (pobject.strikerSlope.elementAt(1) != -10000) {
							Striker strikerStart = pobject.strikerStartVector
									.elementAt(1);
							Striker strikerEnd = pobject.strikerEndVector.elementAt(1);
							if (!isObjectOnSlope(pobject, strikerStart, strikerEnd, 1)) {

								calculatCounter(strikerStart, strikerEnd, 1);
								return;
							}
						}
					} else {
						if (pobject.strikerSlope.elementAt(0) != -10000) {
							Striker strikerStart = pobject.strikerStartVector
									.elementAt(0);
							Striker strikerEnd = pobject.strikerEndVector.elementAt(0);
							if (!isObjectOnSlope(pobject, strikerStart, strikerEnd, 0)) {
								calculatCounter(strikerStart, strikerEnd, 0);
								return;
							}
						}
					}
				}
				int begin = 0;
				int start = 0;
				float cnt = 0, limit, inc;
				if (currentPlayer == 1) {
					begin = 0;
					start = 0;
					cnt = 0;
					inc = 0.5f;
					limit = 2;
				} else {
					begin = 1;
					start = 6;
					cnt = 1.5f;
					inc = -0.5f;
					limit = -0.5f;
				}

				for (int j = begin; cnt != limit;) {
					if (pobject.strikerSlope.elementAt(j) != -10000) {

						Striker strikerStart = pobject.strikerStartVector
								.elementAt(j);
						Striker strikerEnd = pobject.strikerEndVector
								.elementAt(j);
						if (!isObjectOnSlope(pobject, strikerStart, strikerEnd,
								j)) {
							calculatCounter(strikerStart, strikerEnd, j);
							return;
						} else {
							// Same sliding retry as for the horizontal seats, stepping y toward
							// the top end and then toward the bottom end of the baseline.
							float startY = strikerStart.y;
							for (int k = (int) startY; k > (carromBoard.top + carromBoard.boardSize
									/ 2 - carromBoard.baselineLength / 2 + carromBoard.carrommenRadius); k--) {
								strikerStart.moveTopDown(striker.x, k);
								striker.move(strikerStart.x, k);
								if ((((j == 1) || (j == 3)) && (strikerStart.x > strikerEnd.x))
										|| (((j == 0) || (j == 2)) && (strikerStart.x < strikerEnd.x))
										|| (((j == 0) || (j == 1)) && (strikerStart.y < strikerEnd.y))
										|| (((j == 2) || (j == 3)) && (strikerStart.y > strikerEnd.y))) {
									break;
								}
								if (!isObjectOnSlope(pobject, strikerStart,
										strikerEnd, j)) {
									calculatCounter(strikerStart, strikerEnd, j);
									return;
								}
							}
							for (int k = (int) startY; k < (carromBoard.top + carromBoard.boardSize
									/ 2 + carromBoard.baselineLength / 2 - carromBoard.carrommenRadius); k++) {
								strikerStart.moveTopDown(striker.x, k);
								striker.move(strikerStart.x, k);
								if ((((j == 1) || (j == 3)) && (strikerStart.x > strikerEnd.x))
										|| (((j == 0) || (j == 2)) && (strikerStart.x < strikerEnd.x))
										|| (((j == 0) || (j == 1)) && (strikerStart.y < strikerEnd.y))
										|| (((j == 2) || (j == 3)) && (strikerStart.y > strikerEnd.y))) {
									break;
								}
								if (!isObjectOnSlope(pobject, strikerStart,
										strikerEnd, j)) {
									calculatCounter(strikerStart, strikerEnd, j);
									return;
								}
							}
						}
					}
					cnt += inc;
					int k = (start + 2 + (int) cnt) % 4;
					start += k;
					j = start % 4;
				}

			}

		}
		// if no carrommen possible
		if (!targetVector.isEmpty()) {
			// Fallback when no clear shot was found. The target is random among all candidates, or
			// the only one. Strength is three surface sizes, giving a speed factor of one tenth of
			// the surface size. With no targets at all, nothing is set and the state is unchanged.
			PObject pobj;
			if (targetVector.size() > 1) {
				// choose a random carrommen to hit
				Random random = new Random();
				pobj = targetVector.elementAt(random.nextInt(targetVector.size()));
			} else {
				// else choose the single one
				pobj = targetVector.elementAt(0);
			}
			endX = pobj.x;
			endY = pobj.y;
			targetX = endX;
			targetY = endY;
			// Only this fallback switches to moving here; the other paths do it inside
			// calculatCounter.
			counter = carromBoard.surfaceSize * 3;
			// calc VELOCITY x and y of striker
			striker.calc(endX - striker.x, endY - striker.y, counter / 30);
			// change carromState STRIKERMOVING
			carromState = CarromState.STRIKERMOVING;
		}
	}

	// Functions for Collision

	// COLLIDE STRIKER AND CARROMMEN
	public void Collide(Striker B1, PObject B2) {
		// Elastic striker-piece contact. It separates the overlapping bodies along the line of
		// centres, splits each velocity into the part along that line and the part across it,
		// exchanges the along parts by the one-dimensional elastic formula, and rebuilds both
		// velocities. If the two centres coincide, distance is 0 and the results are NaN.
		double X1 = B1.x;
		double X2 = B2.x;
		double Y1 = B1.y;
		double Y2 = B2.y;

		// DELTA X AND DELTA Y, DISTANCE BETWEEN THE TWO CARROMMENS
		double DxR = X2 - X1;
		// Points from striker to piece; it is the contact normal.
		double DyR = Y2 - Y1;

		double distance = Math.sqrt(DxR * DxR + DyR * DyR);

		// Vector of length equal to the radius sum along the normal. Dx - DxR is the overlap that
		// must be removed.
		double Dx = RadSum(B1, B2) * DxR / distance;
		double Dy = RadSum(B1, B2) * DyR / distance;

		// SHIFT CARROMMEN CENTRES SO THAT THEY ARE NOT INTERPENETRATED
		if (B1.Mass < B2.Mass) {
			// Only one body is moved: the striker when it is lighter, otherwise the piece.
			// Afterwards the centres are exactly one radius sum apart.
			X1 -= (Dx - DxR);
			Y1 -= (Dy - DyR);
			B1.x = (float) X1;
			B1.y = (float) Y1;
		} else {
			X2 += (Dx - DxR);
			Y2 += (Dy - DyR);
			B2.x = (float) X2;
			B2.y = (float) Y2;
		}

		// CALCULATE UNIT NORMAL AND UNIT TANGENT VECTORS
		double Dx1 = (carromBoard.strikerRadius / RadSum(B1, B2)) * (X2 - X1);
		// Uses the separated centres, so each of these vectors has length equal to its body's
		// radius, and dividing by that radius gives a unit normal.
		double Dx2 = (carromBoard.carrommenRadius / RadSum(B1, B2)) * (X2 - X1);
		double Dy1 = (carromBoard.strikerRadius / RadSum(B1, B2)) * (Y2 - Y1);
		double Dy2 = (carromBoard.carrommenRadius / RadSum(B1, B2)) * (Y2 - Y1);
		// CALCULATE STRAIGHT AND PERPENDICULAR VELOCITIES
		double Vs1 = StraightVelocity(B1.vx, B1.vy, Dx1, Dy1,
				carromBoard.strikerRadius);
		double Vp1 = PerpendicularVelocity(B1.vx, B1.vy, Dx1, Dy1,
				carromBoard.strikerRadius);
		double Vs2 = StraightVelocity(B2.vx, B2.vy, Dx2, Dy2,
				carromBoard.carrommenRadius);
		double Vp2 = PerpendicularVelocity(B2.vx, B2.vy, Dx2, Dy2,
				carromBoard.carrommenRadius);

		// CALCULATE NEW STRAIGHT AND PERPENDICULAR VELOCITIES OF THE
		// CARROMMENS
		double newVs1 = CollisionVelocity(Vs1, Vs2, B1.Mass, B2.Mass);
		// The across-the-line parts Vp1 and Vp2 pass through unchanged, as in a frictionless
		// contact.
		double newVs2 = CollisionVelocity(Vs2, Vs1, B2.Mass, B1.Mass);
		// Update Velocity of striker
		double vx1 = XVelocity(newVs1, Vp1, Dx1, Dy1, carromBoard.strikerRadius);
		double vy1 = YVelocity(newVs1, Vp1, Dx1, Dy1, carromBoard.strikerRadius);
		B1.setVelocity(vx1, vy1);

		// Update Velocity of Carrommen
		double vx2 = XVelocity(newVs2, Vp2, Dx2, Dy2,
				carromBoard.carrommenRadius);
		double vy2 = YVelocity(newVs2, Vp2, Dx2, Dy2,
				carromBoard.carrommenRadius);
		B2.setVelocity(vx2, vy2);
	}

	// FIND THE SUM OF TWO RADII
	public double RadSum(Striker B1, PObject B2) {
		// The arguments are unused; Java picks this overload by the static types, which gives the
		// striker-plus-piece radius sum.
		return (carromBoard.strikerRadius + carromBoard.carrommenRadius);
	}

	// COLLIDE 2 CARROMMENS
	public void Collide(PObject B1, PObject B2) {
		// Same scheme as the striker version, with both radii equal to the piece radius, so both
		// normals are the same vector.
		double X1 = B1.x;
		double X2 = B2.x;
		double Y1 = B1.y;
		double Y2 = B2.y;

		// DELTA X AND DELTA Y, DISTANCE BETWEEN THE TWO CARROMMENS
		double DxR = X2 - X1;
		double DyR = Y2 - Y1;

		double distance = Math.sqrt(DxR * DxR + DyR * DyR);

		double Dx = RadSum(B1, B2) * DxR / distance;
		double Dy = RadSum(B1, B2) * DyR / distance;

		// SHIFT CARROMMEN CENTRES SO THAT THEY ARE NOT INTERPENETRATED
		if (B1.Mass < B2.Mass) {
			X1 -= (Dx - DxR);
			Y1 -= (Dy - DyR);
			B1.x = (float) X1;
			B1.y = (float) Y1;
		} else {
			X2 += (Dx - DxR);
			Y2 += (Dy - DyR);
			B2.x = (float) X2;
			B2.y = (float) Y2;
		}

		// CALCULATE UNIT NORMAL AND UNIT TANGENT VECTORS
		double Dx1 = (carromBoard.carrommenRadius / RadSum(B1, B2)) * (X2 - X1);
		double Dx2 = (carromBoard.carrommenRadius / RadSum(B1, B2)) * (X2 - X1);
		double Dy1 = (carromBoard.carrommenRadius / RadSum(B1, B2)) * (Y2 - Y1);
		double Dy2 = (carromBoard.carrommenRadius / RadSum(B1, B2)) * (Y2 - Y1);

		// CALCULATE STRAIGHT AND PERPENDICULAR VELOCITIES
		double Vs1 = StraightVelocity(B1.vx, B1.vy, Dx1, Dy1,
				carromBoard.carrommenRadius);
		double Vp1 = PerpendicularVelocity(B1.vx, B1.vy, Dx1, Dy1,
				carromBoard.carrommenRadius);

		double Vs2 = StraightVelocity(B2.vx, B2.vy, Dx2, Dy2,
				carromBoard.carrommenRadius);
		double Vp2 = PerpendicularVelocity(B2.vx, B2.vy, Dx2, Dy2,
				carromBoard.carrommenRadius);
		// CALCULATE NEW STRAIGHT AND PERPENDICULAR VELOCITIES OF THE
		// CARROMMENS
		double newVs1 = CollisionVelocity(Vs1, Vs2, B1.Mass, B2.Mass);
		double newVs2 = CollisionVelocity(Vs2, Vs1, B2.Mass, B1.Mass);

		// Update Velocity of Carrommen 1
		double vx1 = XVelocity(newVs1, Vp1, Dx1, Dy1,
				carromBoard.carrommenRadius);
		double vy1 = YVelocity(newVs1, Vp1, Dx1, Dy1,
				carromBoard.carrommenRadius);
		B1.setVelocity(vx1, vy1);

		// Update Velocity of Carrommen 2
		double vx2 = XVelocity(newVs2, Vp2, Dx2, Dy2,
				carromBoard.carrommenRadius);
		double vy2 = YVelocity(newVs2, Vp2, Dx2, Dy2,
				carromBoard.carrommenRadius);
		B2.setVelocity(vx2, vy2);
	}

	// FIND THE SUM OF TWO RADII
	public double RadSum(PObject B1, PObject B2) {
		// Twice the piece radius whatever pieces are passed.
		return (carromBoard.carrommenRadius + carromBoard.carrommenRadius);
	}

	// CALCULATE THE STRAIGHT VELOCITY
	public double StraightVelocity(double Vx, double Vy, double Dx, double Dy,
			double R) {
		// Dot product of the velocity with the unit normal (Dx / R, Dy / R).
		return Vx * Dx / R + Vy * Dy / R;
	}

	// CALCULATE THE PERPENDICULAR VELOCITY
	public double PerpendicularVelocity(double Vx, double Vy, double Dx,
			double Dy, double R) {
		// Component along the tangent (-Dy / R, Dx / R), a quarter turn from the normal.
		return Vy * Dx / R - Vx * Dy / R;
	}

	// CALCULATE THE XVELOCITY OF CARROMMEN
	public double XVelocity(double Vs, double Vp, double Dx, double Dy, double R) {
		// Rebuilds x as the along part times the normal's x minus the across part times the
		// normal's y, which reverses the two splits above.
		return Vs * Dx / R - Vp * Dy / R;

	}

	// CALCULATE THE YVELOCITY OF CARROMMEN
	public double YVelocity(double Vs, double Vp, double Dx, double Dy, double R) {
		// Rebuilds y the same way: the along part times the normal's y plus the across part times
		// the normal's x.
		return Vs * Dy / R + Vp * Dx / R;
	}

	// CALCULATE NEW VELOCITY
	public double CollisionVelocity(double V1, double V2, double m1, double m2) {
		// One-dimensional elastic result for body 1. Equal masses swap speeds: 5 and 0 become 0
		// and 5. Masses 2 and 1 with speeds 3 and 0 give 1 and 4, and momentum stays 6.
		return ((m1 - m2) * V1 / (m1 + m2)) + (2 * m2 * V2 / (m1 + m2));
	}
}

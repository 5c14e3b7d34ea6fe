/*
 * Runs the carrom game screen and connects a GamePanel drawing surface to the Android views around
 * it. onCreate records the screen size for GamePanel, inflates the layout, builds the pause,
 * settings and scoreboard dialogs, and reads the player count and player array from the launching
 * Intent. It then adds a GamePanel built from those values. Public static methods write to static
 * view fields filled in onCreate, so they only work after onCreate has run, and they act on the
 * most recently created screen. Pausing and resuming go through the shared GamePanel.gameState,
 * which moves to PAUSED when a dialog opens and back to PLAYING on resume or cancel. The aim line
 * width, the scoreboard type and the help flag persist in the "Carrom" SharedPreferences.
 */
package com.pridatra.karambolgame;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pridatra.karambolgame.Adapter.ScoreBoardAdapter;
import com.pridatra.karambolgame.DataModel.ScoreBoardItem;
import com.pridatra.karambolgame.GameClasses.CarromBoard;
import com.pridatra.karambolgame.GameClasses.GamePanel;

import java.util.ArrayList;

/**
 * One instance handles clicks on many views, both seek bars and the scoreboard spinner, and each
 * callback tells its sources apart by comparing the source object with the stored fields.
 */
public class GameActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener {

    // GameView
    GamePanel gameView;
    // Dialogs
    Dialog dialogPauseGame, dialogSettings;
    /**
     * Static so the static gameOver can show it without a reference to the activity. Each onCreate
     * replaces it.
     */
    static Dialog dialogScoreBoard;
    // Adview
    AdView adView;
    // UI components
    TextView tvSettings, tvRestart, tvHelp, tvShare, tvResume, tvExit;
    LinearLayout llScoreBoard, llGame, llScore1, llScore2;
    /**
     * The static view fields below let changeRound, changePoints and updateHelp reach the views
     * from static code. They point at the views of the last onCreate.
     */
    static LinearLayout llPlayer3, llPlayer4;
    static TextView tvRound, tvPoints1, tvPoints2, tvDues1, tvDues2;
    static TextView tvGroupA, tvGroupB, tvNextRound, tvLeaveGame, tvWinner;
    static ImageView ivStriker1, ivStriker2, ivStriker3, ivStriker4, ivAnimationFinger, ivClose;
    static ImageView ivCarrommen1, ivCarrommen2, ivRed1, ivRed2, ivStrikerState, ivReturnState;
    static RelativeLayout rlHelp;
    static TextView tvSteps, tvInstruction, tvInstruction1, tvNext, tvPrev;
    static LinearLayout llFingerContainer, llInstructionContainer;
    // Animation
    static Animation animLeftRight, animTopDown, animBlink;
    // Help state
    public static int progress = 0;
    /**
     * True while the help walkthrough is active. updateHelp changes nothing while it is false, and
     * Exit saves it under "isfirsttime" for the next launch.
     */
    static boolean show_help = false;
    InterstitialAd mInterstitialAd;
    // Other Components
    SeekBar sbVolume, sbAimLineWidth;
    Spinner spScoreBoard;
    ScoreBoardAdapter adapter;
    ArrayList<ScoreBoardItem> list = new ArrayList<ScoreBoardItem>();
    /**
     * These defaults are overwritten from the Intent extras in onCreate before GamePanel is built.
     */
    int numberofPlayers = 2;
    int[] players = new int[4];
    AudioManager am;
    SharedPreferences sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get height and width of screen
        DisplayMetrics metrics = new DisplayMetrics();
        // The size is written to GamePanel's static fields before the GamePanel is constructed
        // further down, so the panel can read it when it is created.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        GamePanel.frameWidth = metrics.widthPixels;
        GamePanel.frameHeight = metrics.heightPixels;
        setContentView(R.layout.activity_game);
        // Admob
        adView = (AdView)findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // UI components
        tvSettings = (TextView) findViewById(R.id.tvSettings);
        tvRestart = (TextView) findViewById(R.id.tvRestart);
        tvHelp = (TextView) findViewById(R.id.tvHelp);
        tvShare = (TextView) findViewById(R.id.tvShare);
        llScoreBoard = (LinearLayout) findViewById(R.id.llScoreBoard);
        llGame = (LinearLayout) findViewById(R.id.llGame);
        llScore1 = (LinearLayout) findViewById(R.id.llScore1);
        llScore2 = (LinearLayout) findViewById(R.id.llScore2);
        llPlayer3 = (LinearLayout) findViewById(R.id.llPlayer3);
        llPlayer4 = (LinearLayout) findViewById(R.id.llPlayer4);

        tvRound = (TextView) findViewById(R.id.tvRound);
        ivStriker1 = (ImageView) findViewById(R.id.ivStriker1);
        ivStriker2 = (ImageView) findViewById(R.id.ivStriker2);
        ivStriker3 = (ImageView) findViewById(R.id.ivStriker3);
        ivStriker4 = (ImageView) findViewById(R.id.ivStriker4);
        ivCarrommen1 = (ImageView) findViewById(R.id.ivCarrommen1);
        ivCarrommen2 = (ImageView) findViewById(R.id.ivCarrommen2);
        ivRed1 = (ImageView) findViewById(R.id.ivRed1);
        ivRed2 = (ImageView) findViewById(R.id.ivRed2);
        ivStrikerState = (ImageView) findViewById(R.id.ivStrikerState);
        ivReturnState = (ImageView) findViewById(R.id.ivReturnState);
        tvPoints1 = (TextView) findViewById(R.id.tvPoints1);
        tvDues1 = (TextView) findViewById(R.id.tvDues1);
        tvPoints2 = (TextView) findViewById(R.id.tvPoints2);
        tvDues2 = (TextView) findViewById(R.id.tvDues2);

        rlHelp = (RelativeLayout) findViewById(R.id.rlHelp);
        ivAnimationFinger = (ImageView) findViewById(R.id.ivAnimationFinger);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        tvSteps = (TextView) findViewById(R.id.tvSteps);
        tvInstruction = (TextView) findViewById(R.id.tvInstruction);
        tvInstruction1 = (TextView) findViewById(R.id.tvInstruction1);
        tvNext = (TextView) findViewById(R.id.tvNext);
        tvPrev = (TextView) findViewById(R.id.tvPrev);
        llFingerContainer = (LinearLayout) findViewById(R.id.llFingerContainer);
        llInstructionContainer = (LinearLayout) findViewById(R.id.llInstructionContainer);

        animLeftRight = AnimationUtils.loadAnimation(this, R.anim.left_right_anim);
        animTopDown = AnimationUtils.loadAnimation(this, R.anim.top_bottom_anim);
        animBlink = AnimationUtils.loadAnimation(this, R.anim.blink_anim);
        // The blink animation is attached once here. Later help steps change only the text of this
        // view.
        tvInstruction1.setAnimation(animBlink);

        // Shared Preferences
        sp = getSharedPreferences("Carrom", MODE_PRIVATE);

        // Back dialog
        dialogPauseGame = new Dialog(this);
        dialogPauseGame.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPauseGame.setContentView(R.layout.layout_pause_game);
        tvResume = (TextView)dialogPauseGame.findViewById(R.id.tvResume);
        tvExit = (TextView)dialogPauseGame.findViewById(R.id.tvExit);
        tvResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play resumes before the dialog closes, so the game loop sees PLAYING as soon as
                // the dialog is gone.
                GamePanel.gameState = GamePanel.GameState.PLAYING;
                dialogPauseGame.dismiss();
            }
        });
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show_help is saved before the process ends. If help was closed or finished, it
                // is false and the walkthrough is skipped next time; if it is still true, help
                // appears again on the next launch.
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("isfirsttime", show_help);
                editor.commit();
                System.exit(0);
            }
        });
        // Cancelling with the back key resumes play just as Resume does. The next line stops a
        // touch outside the dialog from cancelling it.
        dialogPauseGame.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                GamePanel.gameState = GamePanel.GameState.PLAYING;
            }
        });
        dialogPauseGame.setCanceledOnTouchOutside(false);

        // Setting dialog
        dialogSettings = new Dialog(this);
        dialogSettings.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSettings.setContentView(R.layout.layout_settings);
        // Cancelling is the only path in this class that turns play back on after the settings
        // dialog.
        dialogSettings.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                GamePanel.gameState = GamePanel.GameState.PLAYING;
            }
        });
        sbVolume = (SeekBar) dialogSettings.findViewById(R.id.sbVolume);
        sbAimLineWidth = (SeekBar) dialogSettings.findViewById(R.id.sbAimLineWidth);
        spScoreBoard = (Spinner) dialogSettings.findViewById(R.id.spScoreBoard);
        adapter = new ScoreBoardAdapter(this, list);
        spScoreBoard.setAdapter(adapter);
        // The order matters: positions 0, 1 and 2 are the scoreboard_type values that
        // onItemSelected stores and the block below reads.
        adapter.add(new ScoreBoardItem("Full"));
        adapter.add(new ScoreBoardItem("Mini"));
        adapter.add(new ScoreBoardItem("Hide"));

        am = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The slider range is the music stream's own maximum, so each slider value is a real
        // volume level.
        sbVolume.setMax(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        sbVolume.setProgress(am.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The width ranges from 0 to 20 and defaults to 20 when nothing is stored. It is also
        // copied to CarromBoard at once, so the board uses it before the slider is ever moved.
        sbAimLineWidth.setMax(20);
        sbAimLineWidth.setProgress(sp.getInt("aim_line_width", 20));
        CarromBoard.aimLineWidth = sp.getInt("aim_line_width", 20);
        int scoreboard_type = sp.getInt("scoreboard_type", 0);
        // Type 0 shows the full scoreboard and type 1 hides only the two score rows. Any other
        // stored value hides the whole scoreboard and selects position 2.
        if(scoreboard_type == 0) {
            llScore1.setVisibility(View.VISIBLE);
            llScore2.setVisibility(View.VISIBLE);
            llScoreBoard.setVisibility(View.VISIBLE);
            spScoreBoard.setSelection(0);
        } else if(scoreboard_type == 1) {
            llScore1.setVisibility(View.GONE);
            llScore2.setVisibility(View.GONE);
            llScoreBoard.setVisibility(View.VISIBLE);
            spScoreBoard.setSelection(1);
        } else {
            llScoreBoard.setVisibility(View.GONE);
            spScoreBoard.setSelection(2);
        }

        // ScoreBoard Dialog UI components
        dialogScoreBoard = new Dialog(this);
        dialogScoreBoard.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogScoreBoard.setContentView(R.layout.layout_scoreboard);
        // With no cancel by touch or back key, Next Round is the only button in this class that
        // dismisses the scoreboard. Leave calls exitGame instead.
        dialogScoreBoard.setCanceledOnTouchOutside(false);
        dialogScoreBoard.setCancelable(false);
        dialogScoreBoard.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        tvWinner = (TextView) dialogScoreBoard.findViewById(R.id.tvWinner);
        tvGroupA = (TextView) dialogScoreBoard.findViewById(R.id.tvGroupA);
        tvGroupB = (TextView) dialogScoreBoard.findViewById(R.id.tvGroupB);
        tvNextRound = (TextView) dialogScoreBoard.findViewById(R.id.tvNextRound);
        tvLeaveGame = (TextView) dialogScoreBoard.findViewById(R.id.tvLeaveGame);
        // Get selected number of players and game players
        Bundle bundle = this.getIntent().getExtras();
        // These values go straight into the GamePanel constructor. numberofPlayers falls back to 2
        // when the extra is absent.
        numberofPlayers = bundle.getInt("numberofPlayers", 2);
        players = bundle.getIntArray("players");
        // Create game view and attach to layout
        gameView = new GamePanel(this, numberofPlayers, players);
        llGame.addView(gameView);
        // The default is true, so help opens on a first launch, but only when the first entry of
        // players is 0.
        show_help = sp.getBoolean("isfirsttime", true);
        if(show_help && players[0]==0) {
            progress = 0;
            // progress is reset before updateHelp so the overlay always starts at STEP 1.
            updateHelp();
            rlHelp.setVisibility(View.VISIBLE);
        }
        // Set Events
        ivStrikerState.setOnClickListener(this);
        ivReturnState.setOnClickListener(this);
        tvSettings.setOnClickListener(this);
        tvRestart.setOnClickListener(this);
        tvHelp.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        sbVolume.setOnSeekBarChangeListener(this);
        sbAimLineWidth.setOnSeekBarChangeListener(this);
        spScoreBoard.setOnItemSelectedListener(this);
        ivClose.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvPrev.setOnClickListener(this);
        tvNextRound.setOnClickListener(this);
        tvLeaveGame.setOnClickListener(this);
    }

    /**
     * Even rounds put black in the first slot and yellow in the second, and odd rounds swap them.
     * For example, round 3 shows yellow first, then black, with the label "Round 3".
     */
    public static void changeRound(int round_no) {
        if(round_no%2 == 0) {
            ivCarrommen1.setImageResource(R.drawable.ic_black);
            ivCarrommen2.setImageResource(R.drawable.ic_yellow);
        } else {
            ivCarrommen1.setImageResource(R.drawable.ic_yellow);
            ivCarrommen2.setImageResource(R.drawable.ic_black);
        }
        tvRound.setText("Round "+round_no);
    }

    /**
     * On odd rounds the first group's values go to the second slot, matching the colour swap in
     * changeRound. For example, round 1 with points1=5 and points2=2 shows "2" first and "5"
     * second. The queen marker shows in the first slot for queenWonBy 0 or 2, in the second for 1
     * or 3, and is hidden for any other value. A numberofPlayers other than 2 or 4, or a
     * currentPlayer with no case, leaves the player rows and striker markers as they were.
     */
    public static void changePoints(int numberofPlayers, int round_no, int currentPlayer, int points1, int dues1, int points2, int dues2, int queenWonBy) {
        if(round_no%2==0) {
            tvPoints1.setText(""+ points1);
            tvDues1.setText("Dues : "+ dues1);
            tvPoints2.setText(""+ points2);
            tvDues2.setText("Dues : "+ dues2);
        } else {
            tvPoints1.setText(""+ points2);
            tvDues1.setText("Dues : "+ dues2);
            tvPoints2.setText(""+ points1);
            tvDues2.setText("Dues : "+ dues1);
        }
        if(queenWonBy == 0 || queenWonBy == 2) {
            ivRed1.setVisibility(View.VISIBLE);
            ivRed2.setVisibility(View.INVISIBLE);
        } else if(queenWonBy == 1 || queenWonBy == 3) {
            ivRed1.setVisibility(View.INVISIBLE);
            ivRed2.setVisibility(View.VISIBLE);
        } else {
            ivRed1.setVisibility(View.INVISIBLE);
            ivRed2.setVisibility(View.INVISIBLE);
        }
        switch (numberofPlayers) {
            case 2:
                // Two-player games hide the rows for players 3 and 4. In that mode only
                // currentPlayer 0 and 1 change the striker markers.
                llPlayer3.setVisibility(View.GONE);
                llPlayer4.setVisibility(View.GONE);
                switch (currentPlayer) {
                    case 0:
                        ivStriker1.setVisibility(View.VISIBLE);
                        ivStriker2.setVisibility(View.INVISIBLE);
                        ivStriker3.setVisibility(View.INVISIBLE);
                        ivStriker4.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        ivStriker1.setVisibility(View.INVISIBLE);
                        ivStriker2.setVisibility(View.VISIBLE);
                        ivStriker3.setVisibility(View.INVISIBLE);
                        ivStriker4.setVisibility(View.INVISIBLE);
                        break;
                }
                break;
            // Four-player games show every row, and exactly one striker marker is visible for
            // currentPlayer 0 to 3.
            case 4:
                llPlayer3.setVisibility(View.VISIBLE);
                llPlayer4.setVisibility(View.VISIBLE);
                switch (currentPlayer) {
                    case 0:
                        ivStriker1.setVisibility(View.VISIBLE);
                        ivStriker2.setVisibility(View.INVISIBLE);
                        ivStriker3.setVisibility(View.INVISIBLE);
                        ivStriker4.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        ivStriker1.setVisibility(View.INVISIBLE);
                        ivStriker2.setVisibility(View.VISIBLE);
                        ivStriker3.setVisibility(View.INVISIBLE);
                        ivStriker4.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        ivStriker1.setVisibility(View.INVISIBLE);
                        ivStriker2.setVisibility(View.INVISIBLE);
                        ivStriker3.setVisibility(View.VISIBLE);
                        ivStriker4.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        ivStriker1.setVisibility(View.INVISIBLE);
                        ivStriker2.setVisibility(View.INVISIBLE);
                        ivStriker3.setVisibility(View.INVISIBLE);
                        ivStriker4.setVisibility(View.VISIBLE);
                        break;
                }
                break;
        }
    }

    /**
     * Appending "" turns each argument into a String before setText. The dialog opens whatever the
     * current game state is.
     */
    public static void gameOver(String winner, String groupA, String groupB) {
        tvWinner.setText(winner+"");
        tvGroupA.setText(groupA+"");
        tvGroupB.setText(groupB+"");
        dialogScoreBoard.show();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onBackPressed() {
        // Back only acts while playing. In any other state this method does nothing and does not
        // call super, so the back key never closes the activity here. If an interstitial has
        // loaded, it opens over the pause dialog.
        if(GamePanel.gameState == GamePanel.GameState.PLAYING) {
            GamePanel.gameState = GamePanel.GameState.PAUSED;
            dialogPauseGame.show();
            if(mInterstitialAd.isLoaded()){
                mInterstitialAd.show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses play and shows the pause dialog, so the game waits for Resume
        // when the user returns.
        if(GamePanel.gameState == GamePanel.GameState.PLAYING) {
            GamePanel.gameState = GamePanel.GameState.PAUSED;
            dialogPauseGame.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Forward shows the return button, and return hides it again, so only one step back is
        // offered at a time.
        if(v == ivStrikerState) {
            ivReturnState.setVisibility(View.VISIBLE);
            gameView.nextState();
        } else if(v == ivReturnState) {
            ivReturnState.setVisibility(View.GONE);
            gameView.previousState();
        } else if(v == tvRestart) {
            gameView.restartGame();
        } else if(v == tvSettings) {
            // Settings open only while playing, and they switch the game to PAUSED until the
            // dialog is cancelled.
            if(GamePanel.gameState == GamePanel.GameState.PLAYING) {
                GamePanel.gameState = GamePanel.GameState.PAUSED;
                dialogSettings.show();
            }
        } else if(v == tvHelp || v == ivClose) {
            // Help and Close share one toggle. Opening restarts at step 1, and closing resets
            // progress and the Next label and clears show_help.
            if(rlHelp.getVisibility() == View.GONE) {
                rlHelp.setVisibility(View.VISIBLE);
                llFingerContainer.setVisibility(View.VISIBLE);
                progress = 0;
                show_help = true;
                updateHelp();
            } else {
                rlHelp.setVisibility(View.GONE);
                llInstructionContainer.setVisibility(View.INVISIBLE);
                tvNext.setText("NEXT");
                progress = 0;
                show_help = false;
            }
        } else if(v == tvShare) {
            // Sends a plain-text invitation to whichever app the user picks to share it.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/*");
            intent.putExtra(Intent.EXTRA_TEXT,"Hay there! I'm playing Carrom,\n Why don't you check it on your Android phone?\n Download url=https://play.google.com/store/apps/details?id=com.pridatra.karambolgame");
            startActivity(intent);
        } else if(v == tvPrev) {
            // Going back from step 1 makes progress -1, and updateHelp clamps it to 0.
            progress--;
            updateHelp();
        } else if(v == tvNext){
            // Going forward from step 4 makes progress 4, and updateHelp then closes the overlay.
            progress++;
            updateHelp();
        } else if(v == tvNextRound){
            // The next round is set up before the dialog closes, so the board is already reset
            // when it is revealed.
            gameView.nextRound();
            dialogScoreBoard.dismiss();
        } else if(v == tvLeaveGame){
            gameView.exitGame();
        }
    }
    /**
     * The overlay shows one of four steps chosen by progress. Step 1 animates a finger left and
     * right and clears the back label. Step 2 shows "Take Aim" with a BACK label. Step 3 animates
     * up and down and puts NEXT back on the button, in case the user came back from step 4. Step 4
     * shows "Hit" and renames the button DONE. A value above 3 hides the overlay and the return
     * button and resets progress and show_help, so the next opening starts again at step 1.
     */
    public static void updateHelp() {
        if(show_help) {
            if(progress <= 0) {
                progress = 0;
                ivAnimationFinger.setAnimation(animLeftRight);
                llFingerContainer.setVisibility(View.VISIBLE);
                tvInstruction.setText("Move finger <<- LEFT or RIGHT ->>");
                llInstructionContainer.setVisibility(View.INVISIBLE);
                tvPrev.setText("");
                tvSteps.setText("STEP 1");
            } else if(progress == 1) {
                llFingerContainer.setVisibility(View.INVISIBLE);
                tvInstruction.setText("");
                llInstructionContainer.setVisibility(View.VISIBLE);
                tvInstruction1.setText("Take\nAim");
                tvPrev.setText("BACK");
                tvSteps.setText("STEP 2");
            } else if(progress == 2) {
                llFingerContainer.setVisibility(View.VISIBLE);
                tvInstruction.setText("Pull Striker in Opposite direction to take Aim");
                ivAnimationFinger.setAnimation(animTopDown);
                llInstructionContainer.setVisibility(View.INVISIBLE);
                tvNext.setText("NEXT");
                tvSteps.setText("STEP 3");
            } else if(progress == 3) {
                llFingerContainer.setVisibility(View.INVISIBLE);
                tvInstruction.setText("");
                llInstructionContainer.setVisibility(View.VISIBLE);
                tvInstruction1.setText("Hit");
                tvNext.setText("DONE");
                tvSteps.setText("STEP 4");
            } else if(progress > 3) {
                ivReturnState.setVisibility(View.GONE);
                rlHelp.setVisibility(View.GONE);
                llInstructionContainer.setVisibility(View.INVISIBLE);
                tvNext.setText("NEXT");
                progress = 0;
                show_help = false;
            }
        }
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(seekBar == sbVolume) {
            am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        } else if(seekBar == sbAimLineWidth) {
            // The width is saved on every change, not only when the drag ends, so the stored value
            // always matches the board.
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("aim_line_width", progress);
            editor.commit();
            CarromBoard.aimLineWidth = progress;
        }
    }

    /**
     * Required by the listener interface. All work is done in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Required by the listener interface, like onStartTrackingTouch.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if(position == 0) {
            llScore1.setVisibility(View.VISIBLE);
            llScore2.setVisibility(View.VISIBLE);
            llScoreBoard.setVisibility(View.VISIBLE);
        } else if(position == 1) {
            llScore1.setVisibility(View.GONE);
            llScore2.setVisibility(View.GONE);
            llScoreBoard.setVisibility(View.VISIBLE);
        } else if(position == 2) {
            llScoreBoard.setVisibility(View.GONE);
        }
        // The chosen position is saved so the next onCreate restores the same scoreboard layout.
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("scoreboard_type", position);
        editor.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    @Override
    protected void onResume() {
        super.onResume();
        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
    }
}

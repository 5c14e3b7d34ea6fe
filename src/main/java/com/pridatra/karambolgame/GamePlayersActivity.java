/*
 * Lets the user mark each seat of a two- or four-player carrom game as human or computer, then
 * starts the game with that choice. The intent extra numberofPlayers hides or shows the rows for
 * seats three and four. On Start the radio buttons are read into the players array, and if at
 * least one of the first numberofPlayers seats is human, both values go to GameActivity in a
 * bundle. The menu labels open the settings, help and about screens, the store listing or a share
 * sheet. An interstitial loaded in onCreate is shown when the user comes back to this screen.
 */
package com.pridatra.karambolgame;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class GamePlayersActivity extends Activity implements View.OnClickListener,RewardedVideoAdListener {
    TextView tvSettings,tvHelp,tvAboutUs,tvRateUs,tvShare,tvTitle,tvNext;
    LinearLayout llFourPlayers;
    RadioButton rb1stHuman,rb1stComputer,rb2ndHuman,rb2ndComputer,rb3rdHuman,rb3rdComputer,rb4thHuman,rb4thComputer;
    /**
     * Starts at 2 and is replaced in onCreate by the intent extra, which itself falls back to 2
     * when absent.
     */
    int numberofPlayers=2;
    /**
     * One entry per seat, 0 for human and 1 for computer. All four entries are filled on Start and
     * GameActivity receives the whole array, but only the first numberofPlayers entries are
     * checked for a human.
     */
    int players[]=new int[4];
    InterstitialAd mInterstitialAd;
    AdView adView;
    RewardedVideoAd mAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_players);


        adView=(AdView)findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Requested here so it has time to load before onRestart runs, after the user returns from
        // another screen.
        mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        tvSettings=(TextView)findViewById(R.id.tvSettings);
        tvHelp=(TextView)findViewById(R.id.tvHelp);
        tvAboutUs=(TextView)findViewById(R.id.tvAbout);
        tvRateUs=(TextView)findViewById(R.id.tvRateUs);
        tvShare=(TextView)findViewById(R.id.tvShare);
        tvTitle=(TextView)findViewById(R.id.tvTitle);
        tvNext=(TextView)findViewById(R.id.tvNext);
        llFourPlayers=(LinearLayout)findViewById(R.id.llFourPlayers);
        rb1stHuman=(RadioButton)findViewById(R.id.rb1stHuman);
        rb1stComputer=(RadioButton)findViewById(R.id.rb1stComputer);
        rb2ndHuman=(RadioButton)findViewById(R.id.rb2ndHuman);
        rb2ndComputer=(RadioButton)findViewById(R.id.rb2ndComputer);
        rb3rdHuman=(RadioButton)findViewById(R.id.rb3rdHuman);
        rb3rdComputer=(RadioButton)findViewById(R.id.rb3rdComputer);
        rb4thHuman=(RadioButton)findViewById(R.id.rb4thHuman);
        rb4thComputer=(RadioButton)findViewById(R.id.rb4thComputer);

        tvNext.setOnClickListener(this);

        tvSettings.setOnClickListener(this);
        tvHelp.setOnClickListener(this);
        tvAboutUs.setOnClickListener(this);
        tvRateUs.setOnClickListener(this);
        tvShare.setOnClickListener(this);

        // Must be read before updateProgress, which uses it to decide whether the third and fourth
        // rows are visible.
        numberofPlayers=getIntent().getIntExtra("numberofPlayers",2);

        updateProgress();


    }

    @Override
    public void onClick(View v) {
        if(v==tvNext){

            // 0 = human, 1 = computer
            if(rb1stHuman.isChecked())
                players[0]=0;
            else players[0]=1;
            if(rb2ndHuman.isChecked())
                players[1]=0;
            else players[1]=1;
            if(rb3rdHuman.isChecked())
                players[2]=0;
            else players[2]=1;
            if(rb4thHuman.isChecked())
                players[3]=0;
            else players[3]=1;

            // Only seats below numberofPlayers count. With 2 players and seats one and two set to
            // computer, the loop finds no 0 and the toast is shown, even if seats three and four
            // are human.
            boolean isHumanPlayerExist=false;
            for(int i=0;i<numberofPlayers;i++)
                if(players[i]==0)
                    isHumanPlayerExist=true;
            if(isHumanPlayerExist){
                Intent i=new Intent(this,GameActivity.class);
                Bundle b=new Bundle();
                b.putInt("numberofPlayers",numberofPlayers);
                b.putIntArray("players",players);
                i.putExtras(b);
                startActivity(i);
                // Finishing takes this screen off the back stack, so going back from the game does
                // not return here.
                finish();

            }
            else
                Toast.makeText(this,"Select at least one Human player",Toast.LENGTH_SHORT).show();
        }else if(v==tvSettings){
            Intent i=new Intent(this,SettingsActivity.class);
            startActivity(i);
        }
        else if(v==tvHelp){
            Intent i=new Intent(this,HelpActivity.class);
            startActivity(i);
        }else if(v==tvAboutUs){
            Intent i=new Intent(this,AboutActivity.class);
            startActivity(i);
        }else if(v==tvRateUs){
            Intent i=new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.pridatra.karambolgame"));
            startActivity(i);
        }else if(v==tvShare){
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/*");
            String url="https://play.google.com/store/apps/details?id=com.pridatra.karambolgame";
            // Same text and link as the share action on the help and settings screens.
            String shareBody = "Hay there! I'm playing Carrom,\n" +
                    " Why don't you check it on your Android phone?\n" +
                    " Download url="+url;

            i.putExtra(Intent.EXTRA_TEXT,shareBody);
            startActivity(i);
        }
    }


    private void updateProgress() {

        // Exactly 2 hides the rows for seats three and four; every other count shows them.
        if(numberofPlayers==2)
            llFourPlayers.setVisibility(View.GONE);
        else llFourPlayers.setVisibility(View.VISIBLE);

        tvNext.setText("Start");

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The ad is shown only if loading has finished; otherwise nothing appears, and no new load
        // is requested here.
        if(mInterstitialAd.isLoaded())
            mInterstitialAd.show();
    }

    /**
     * The rewarded-video callbacks have empty bodies, so these events change nothing on this
     * screen.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }
}

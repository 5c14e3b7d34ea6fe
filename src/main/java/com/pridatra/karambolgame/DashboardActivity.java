/*
 * Builds the game's main menu screen: one click handler turns taps on its menu entries into
 * launches of game, settings, help and about screens, a store page or a share sheet. A banner ad
 * and an interstitial ad start loading in onCreate, and the interstitial is shown later from
 * onRestart once it has loaded. An exit dialog is built once in onCreate and reused on every back
 * press, so onCreate must run before onBackPressed can look up its buttons. The rewarded-video
 * listener callbacks take no action.
 */
package com.pridatra.karambolgame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class DashboardActivity extends Activity implements View.OnClickListener,RewardedVideoAdListener {
    TextView tvTwoPlayer,tvFourPlayer,tvWifiCarrom,tvOnlineCarrom,tvSettings,tvHelp,tvAboutUs,tvRateUs,tvShare,tvExit;
    /**
     * Created once in onCreate and shown again on each back press, so its buttons keep the same
     * view instances.
     */
    Dialog dialogExitApplication;
    AdView adView;
    /**
     * Loaded once in onCreate; onRestart only shows it after loading has finished.
     */
    InterstitialAd mInterstitialAd;
    RewardedVideoAd mAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        tvTwoPlayer= (TextView) findViewById(R.id.tvTwoPlayer);
        tvFourPlayer= (TextView) findViewById(R.id.tvFourPlayer);
        tvWifiCarrom= (TextView) findViewById(R.id.tvWifiCarrom);
        tvOnlineCarrom= (TextView) findViewById(R.id.tvOnlineCarrom);
        tvSettings= (TextView) findViewById(R.id.tvSettings);
        tvHelp= (TextView) findViewById(R.id.tvHelp);
        tvAboutUs= (TextView) findViewById(R.id.tvAbout);
        tvRateUs= (TextView) findViewById(R.id.tvRateUs);
        tvShare= (TextView) findViewById(R.id.tvShare);
        adView = (AdView) findViewById(R.id.adView);
        // A plain request with no extra targeting; the banner fills the adView slot from the
        // layout.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        // The layout must be set here, because onBackPressed looks up tvYes and tvNo inside it and
        // would get null without it.
        dialogExitApplication=new Dialog(DashboardActivity.this);
        dialogExitApplication.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogExitApplication.setContentView(R.layout.layout_exit_application);


        // All entries share the single onClick below, which tells them apart by view identity.
        tvTwoPlayer.setOnClickListener(this);
        tvFourPlayer.setOnClickListener(this);
        tvWifiCarrom.setOnClickListener(this);
        tvOnlineCarrom.setOnClickListener(this);
        tvSettings.setOnClickListener(this);
        tvHelp.setOnClickListener(this);
        tvAboutUs.setOnClickListener(this);
        tvRateUs.setOnClickListener(this);
        tvShare.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Compares view references, not ids; a view that matches no branch does nothing.
        if(v==tvTwoPlayer)
        {
            Intent intent=new Intent(DashboardActivity.this,GamePlayersActivity.class);
            // The two-player and four-player entries open the same screen and differ only in this
            // count, 2 or 4.
            intent.putExtra("numberofPlayers",2);
            startActivity(intent);
        }
        else if(v==tvFourPlayer)
        {
            Intent intent=new Intent(DashboardActivity.this,GamePlayersActivity.class);
            intent.putExtra("numberofPlayers",4);
            startActivity(intent);        }
        else if(v==tvWifiCarrom)
        {
         Intent intent=new Intent(DashboardActivity.this,WifiPlayersActivity.class);
         startActivity(intent);
        }
        else if(v==tvSettings)
        {
            Intent intent=new Intent(DashboardActivity.this,SettingsActivity.class);
            startActivity(intent);
        }
        else if(v==tvRateUs)
        {
            // Opens the store listing in whatever app handles this https URL.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.pridatra.karambolgame"));
            startActivity(i);
        }
        else if(v==tvShare)
        {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/*");
            share.putExtra(Intent.EXTRA_TEXT, "Hay there! I'm playing Carrom,\n Why don't you check it on your Android phone?\n Download url=https://play.google.com/store/apps/details?id=com.pridatra.karambolgame");
            startActivity(share);
        }
        else if(v==tvHelp)
        {
            Intent intent=new Intent(DashboardActivity.this,HelpActivity.class);
            startActivity(intent);
        }
        else if(v==tvAboutUs)
        {
            Intent intent=new Intent(DashboardActivity.this,AboutActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {

        // Listeners are set again on each back press, replacing the previous ones on the same
        // buttons, so handlers do not pile up.
        TextView tvYes=(TextView)dialogExitApplication.findViewById(R.id.tvYes);
        TextView tvNo=(TextView)dialogExitApplication.findViewById(R.id.tvNo);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before finish keeps the dialog window from staying attached to the
                // closing activity.
                dialogExitApplication.dismiss();
                finish();
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogExitApplication.dismiss();
            }
        });
        dialogExitApplication.show();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the menu comes back after being stopped, for example on return from
        // a launched screen; the isLoaded check keeps it from showing an ad that has not finished
        // loading.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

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

/*
 * Shows the help screen with a banner ad and a row of menu labels, all handled by one onClick.
 * Home goes back to DashboardActivity and finishes this screen. Settings and About open on top of
 * it. Rate opens the store listing, and Share sends a line of text with the store link to any app
 * that accepts text.
 */
package com.pridatra.karambolgame;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HelpActivity extends Activity implements View.OnClickListener {
    TextView tvHome,tvAboutUs,tvRateUs,tvShare,tvSettings;
    AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        tvHome=(TextView)findViewById(R.id.tvHome);
        tvSettings=(TextView)findViewById(R.id.tvSettings);
        tvAboutUs=(TextView)findViewById(R.id.tvAbout);
        tvRateUs=(TextView)findViewById(R.id.tvRateUs);
        tvShare=(TextView)findViewById(R.id.tvShare);

        adView=(AdView)findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        tvHome.setOnClickListener(this);
        tvSettings.setOnClickListener(this);
        tvAboutUs.setOnClickListener(this);
        tvRateUs.setOnClickListener(this);
        tvShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v==tvHome){
            Intent i=new Intent(this,DashboardActivity.class);
            // With CLEAR_TOP, if a dashboard is already in the task, the screens above it are
            // closed rather than a second dashboard being stacked over them.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();

        }else if(v==tvSettings){
            Intent i=new Intent(this,SettingsActivity.class);
            startActivity(i);
        }
        else if(v==tvAboutUs){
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
            String shareBody = "Hay there! I'm playing Carrom,\n" +
                    " Why don't you check it on your Android phone?\n" +
                    " Download url="+url;

            i.putExtra(Intent.EXTRA_TEXT,shareBody);
            startActivity(i);
        }
    }
}

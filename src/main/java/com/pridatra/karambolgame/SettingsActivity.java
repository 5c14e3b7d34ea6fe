/*
 * Lets the user set the music stream volume, the aim line width and the scoreboard style; the last
 * two are kept in the private preference file Carrom. onCreate fills the spinner with three
 * choices and loads the saved values into the controls, then attaches the listeners. Each change
 * takes effect at once: volume goes to the AudioManager, and the width is committed and also
 * copied into the static CarromBoard.aimLineWidth. The spinner position is stored as the
 * scoreboard type. The menu labels lead to the other screens, as on the help screen.
 */
package com.pridatra.karambolgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pridatra.karambolgame.Adapter.ScoreBoardAdapter;
import com.pridatra.karambolgame.DataModel.ScoreBoardItem;
import com.pridatra.karambolgame.GameClasses.CarromBoard;

import java.util.ArrayList;

public class SettingsActivity extends Activity implements SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener, View.OnClickListener {

    TextView tvHome,tvHelp,tvAboutUs,tvRateUs,tvShare;
    SeekBar sbVolume,sbAimLineWidth;
    Spinner spScoreBoard;
    ScoreBoardAdapter adapter;
    SharedPreferences sp;
    ArrayList<ScoreBoardItem> list=new ArrayList<>();
    AudioManager am;
    AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        sbVolume=(SeekBar)findViewById(R.id.sbVolume);
        sbAimLineWidth=(SeekBar)findViewById(R.id.sbAimLineWidth);
        spScoreBoard=(Spinner)findViewById(R.id.spScoreBoard);

        adapter=new ScoreBoardAdapter(this,list);
        spScoreBoard.setAdapter(adapter);

        // Order matters: positions 0, 1 and 2 for Full, Mini and Hide are the numbers stored under
        // scoreboard_type, so reordering these entries changes what saved values mean.
        adapter.add(new ScoreBoardItem("Full"));
        adapter.add(new ScoreBoardItem("Mini"));
        adapter.add(new ScoreBoardItem("Hide"));

        // Preference file "Carrom" in private mode. The keys "aim_line_width" and
        // "scoreboard_type" have to match wherever they are read.
        sp=getSharedPreferences("Carrom",MODE_PRIVATE);

        am=(AudioManager)getSystemService(Context.AUDIO_SERVICE);

        // The bar's range is the device's own number of steps for the music stream, so each unit
        // of progress is one volume step.
        sbVolume.setMax(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        sbVolume.setProgress(am.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Width runs from 0 to 20, and with no saved value the bar starts at the maximum of 20.
        sbAimLineWidth.setMax(20);
        sbAimLineWidth.setProgress(sp.getInt("aim_line_width",20));

        // A missing key gives 0, the first entry, Full.
        int selectedScoreBoard=sp.getInt("scoreboard_type",0);
        spScoreBoard.setSelection(selectedScoreBoard);

        tvHome=(TextView)findViewById(R.id.tvHome);
        tvHelp=(TextView)findViewById(R.id.tvHelp);
        tvAboutUs=(TextView)findViewById(R.id.tvAbout);
        tvRateUs=(TextView)findViewById(R.id.tvRateUs);
        tvShare=(TextView)findViewById(R.id.tvShare);

        adView=(AdView)findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The listeners are attached after the initial setProgress calls, so loading the saved
        // values does not trigger onProgressChanged and write them back.
        sbVolume.setOnSeekBarChangeListener(this);
        sbAimLineWidth.setOnSeekBarChangeListener(this);
        spScoreBoard.setOnItemSelectedListener(this);
        tvHome.setOnClickListener(this);
        tvHelp.setOnClickListener(this);
        tvAboutUs.setOnClickListener(this);
        tvRateUs.setOnClickListener(this);
        tvShare.setOnClickListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(seekBar==sbVolume){
            // Flag 0 changes the volume without showing the system volume panel.
            am.setStreamVolume(AudioManager.STREAM_MUSIC,progress,0);
        }else if(seekBar==sbAimLineWidth){
            // Each progress change is committed with commit(), which writes before returning, so
            // one drag from 20 down to 5 can write many times.
            SharedPreferences.Editor editor=sp.edit();
            editor.putInt("aim_line_width",progress);
            editor.commit();
            // The static field is updated along with the preference, so code that reads
            // CarromBoard.aimLineWidth gets the new width without rereading the file.
            CarromBoard.aimLineWidth=progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        SharedPreferences.Editor editor=sp.edit();
        editor.putInt("scoreboard_type",position);
        editor.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {
        if(v==tvHome){
            Intent i=new Intent(this,DashboardActivity.class);
            // As on the help screen, CLEAR_TOP closes the screens above an existing dashboard
            // instead of stacking a new one.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();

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
            String shareBody = "Hay there! I'm playing Carrom,\n" +
                    " Why don't you check it on your Android phone?\n" +
                    " Download url="+url;

            i.putExtra(Intent.EXTRA_TEXT,shareBody);
            startActivity(i);
        }
    }
}

package com.pridatra.karambolgame;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the game's name and what it is.
 */
public class AboutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}

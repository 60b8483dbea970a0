/*
 * Main game activity: when a new app version is found at startup it runs one-time install and
 * upgrade checks, and it pauses and resumes the in-game timer along with the activity lifecycle.
 */
package com.renriren.words.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.renriren.engine.Display2;
import com.renriren.engine.GameActivity;
import com.renriren.words.WordsApp;

import h8.EngineBootstrap;
import h8.Log2;

public final class MainActivity extends GameActivity { 
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// The bootstrap is attached before super.onCreate, so it already holds this activity while
    	// the base game activity sets itself up.
    	EngineBootstrap.attach(this);
        super.onCreate(savedInstanceState);

        // A version that differs from the last one stored counts as new; the install check runs
        // only when Display2 also reports the app as not yet installed.
        if (!Display2.getVersion().equals(EngineBootstrap.lastVersion)) {
            // New version just installed
            if (!Display2.isInstalled()) {
                // First launch
                Log2.checkInstall(this);
            }
            // Storing the current version under "LastVersion" keeps these checks from repeating on
            // later launches of the same version.
            SharedPreferences.Editor pref = PreferenceManager.getDefaultSharedPreferences(this).edit();
            pref.putString("LastVersion", Display2.getVersion());
            pref.commit();
        }
        // The last digit of the version code is dropped, so codes 123 and 129 both give 12 and do
        // not trigger a second upgrade check.
        int curr_versionCode = EngineBootstrap.versionCode/10;
        if (!EngineBootstrap.debug && curr_versionCode>0 && curr_versionCode!=EngineBootstrap.lastCode)
        {
        	EngineBootstrap.lastCode = curr_versionCode;
        	Log2.checkUpgrade(this);
        	EngineBootstrap.schedule(this);
        	
        }
    }
 
    @Override
    public void onPause(){
    	super.onPause();
    	// No in-game screen or no timer means there is nothing to pause; onResume makes the same
    	// checks before resuming.
    	if (WordsApp.inGameScreen!=null)
    	{
    		if (WordsApp.inGameScreen.timer!=null)
    			WordsApp.inGameScreen.timer.pause();
    	}
    }

    @Override
    public void onResume(){
    	super.onResume();
    	if (WordsApp.inGameScreen!=null)
    	{
    		if (WordsApp.inGameScreen.timer!=null)
    			WordsApp.inGameScreen.timer.resume();
    	}
    }
}

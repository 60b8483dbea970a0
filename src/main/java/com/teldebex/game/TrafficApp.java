/*
 * Sets up app-wide state at startup. While the base context attaches, it installs MultiDex and
 * initialises JLibrary. onCreate then loads the asset font, falling back to the default bold face,
 * starts SoundManager, loads saved settings, applies the music volume, publishes the static
 * instance and registers helpers. onTerminate releases and stops sound.
 */
package com.teldebex.game;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import androidx.multidex.MultiDex;

import com.bun.miitmdid.core.JLibrary;
import com.zentalor.business.common.WxShareHelper;
import com.zentalor.click.SoundPlayer;

import java.util.HashSet;

public class TrafficApp extends Application {
    public static Typeface font;
    public static TrafficApp instance;
    protected HashSet<String> packageNames = new HashSet<String>();
    private static String channelCode;
    private static String channelTag = "";

    private void registerPackage() {
        packageNames.add(getPackageName());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // for the rest of startup.
        MultiDex.install(this);
        JLibrary.InitEntry(this);
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public void initialize() {
        WxShareHelper.register();
        SoundPlayer.getInstance().loadSound();
        // The app's own package name goes into a HashSet, so repeated calls to initialize add no
        // duplicate.
        registerPackage();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // A missing or unreadable font asset throws here, and the catch falls back to the
            // default bold face.
            font = Typeface.createFromAsset(getAssets(), "BRLNSDB.TTF");
        } catch (Exception e) {
            font = Typeface.DEFAULT_BOLD;
        }

        SoundManager.init(getApplicationContext());

        GameSettings.loadSettings(getApplicationContext());
        SoundManager.setMusicVolume();

        // instance is assigned only after sound and settings setup, so any reader of
        // TrafficApp.instance during those calls sees null.
        instance = this;

        initialize();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SoundManager.release();
        SoundManager.stopMusic();
    }
}

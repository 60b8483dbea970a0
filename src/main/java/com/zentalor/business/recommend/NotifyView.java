/*
 * A step with no layout that installs an already downloaded app. If a valid archive for the pkname
 * extra is in the download directory, it opens the installer, then the activity finishes at once.
 */
package com.zentalor.business.recommend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class NotifyView extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String pkname = intent.getStringExtra("pkname");
        if (RecommendInstaller.isApkDownloaded(this, pkname)) {
            String path = RecommendInstaller.getDownloadDir(this) + pkname + ".apk";
            RecommendInstaller.installApk(path, this);
        }

        intent.removeExtra("pkname");
        finish();
    }

    /**
     * Back is ignored; the activity finishes itself in onCreate.
     */
    @Override
    public void onBackPressed() {
    }
}

/*
 * Dialog button handler that finishes the owning activity whenever any of its buttons is clicked.
 */
package com.midavex;

import android.content.DialogInterface;

class QuitOnClickListener implements DialogInterface.OnClickListener {

    final GlowActivityStar activity;

    QuitOnClickListener(GlowActivityStar aActivity)
    {
            activity = aActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id)
    {
            activity.finish();
    }
}

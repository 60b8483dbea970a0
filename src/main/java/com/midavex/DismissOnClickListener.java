/*
 * Dialog button handler that keeps a reference to the owning activity but takes no action of its
 * own when clicked.
 */
package com.midavex;

import android.content.DialogInterface;

class DismissOnClickListener implements
        android.content.DialogInterface.OnClickListener {

    final GlowActivityStar activity;

    DismissOnClickListener(GlowActivityStar aActivity)
    {
        activity = aActivity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which)
    {

    }

}

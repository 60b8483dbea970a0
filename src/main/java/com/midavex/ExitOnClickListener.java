/*
 * Dialog button handler that finishes the owning activity on any click, ignoring the dialog and
 * the index of the pressed button.
 */
package com.midavex;

import android.content.DialogInterface;

class ExitOnClickListener  implements android.content.DialogInterface.OnClickListener {

    final GlowActivityStar activity;

    ExitOnClickListener(GlowActivityStar aActivity)
    {
        activity = aActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }

}

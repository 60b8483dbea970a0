/*
 * Dialog button handler that finishes the owning activity when clicked, whichever dialog or button
 * id triggered it.
 */
package com.midavex;

import android.content.DialogInterface;

class CloseOnClickListener  implements android.content.DialogInterface.OnClickListener {

	final GlowActivityStar activity;

    CloseOnClickListener(GlowActivityStar aActivity)
    {
            activity = aActivity;
    }
	
	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		activity.finish();
	}
	
}

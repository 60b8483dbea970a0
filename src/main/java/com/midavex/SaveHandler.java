/*
 * Turns message codes into UI work on the handler's thread. Code 100 advances the glow view by one
 * tick, 101 closes the progress dialog and reports a finished save to the activity, and 102 closes
 * the dialog and shows a short failure toast. Other codes do nothing, and every message is then
 * passed to the base Handler.
 */
package com.midavex;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SaveHandler extends Handler {

    final GlowActivityStar activity;

    SaveHandler(GlowActivityStar aActivity)
    {
        activity = aActivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 100: //100 'd'
        {
            GlowView glowView = activity.glowView;
            if(glowView != null && !activity.sessionActive)
            {
                glowView.tick();
            }
            // A tick while a session is active or before the view is set does nothing.
            break;
        }
        case 101: // 'e'
        {
            ProgressDialog progressDialog = activity.progressDialog;
        	if (progressDialog != null)
            {
                progressDialog.dismiss();
            }

            AppLog.logDebug("GlowActivityStar", "Save completed !");
            // Runs only after the progress dialog is gone, so the completion work never happens
            // under the dialog.
            activity.saveDone();
            break;
        }
        case 102: //102 'f'
        {
                ProgressDialog progressDialog = activity.progressDialog;
                if (progressDialog != null)
                {
                    progressDialog.dismiss();
                }

                // User-visible save-failure text; the duration argument 0 is Toast's short length.
                String msg = "保存失败";
                Toast toast = Toast.makeText(activity.getApplicationContext(),
                        msg, 0);
                toast.show();

                AppLog.logDebug("GlowActivityStar", "Save failed !");
            break;
        }

        default:
        {
            break;
        }
        }
        super.handleMessage(message);
    }
}

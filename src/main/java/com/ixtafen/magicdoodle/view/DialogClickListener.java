/*
 * Click handler bound to one Dialog and the BaseDialog2 that owns it, keeping both as final
 * references for onClick.
 */
package com.ixtafen.magicdoodle.view;

import android.app.Dialog;
import android.view.View;

class DialogClickListener implements View.OnClickListener {
    final Dialog dialog;
    final BaseDialog2 owner;

    DialogClickListener(BaseDialog2 owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

    }
}

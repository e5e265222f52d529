package com.example.web;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * The privacy consent dialog. It sets its own layout when it is made, so SPActivity can look up
 * tv_privacy_tips, btn_exit and btn_enter before show().
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView, or the dialog throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
    }
}

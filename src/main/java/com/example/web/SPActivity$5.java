/*
 * Handles the dialog's exit button by closing the dialog, storing the current version code with
 * acceptance false, and finishing; next launch shows the dialog again.
 */
package com.example.web;

import android.view.View;

public class SPActivity$5 implements View.OnClickListener {
    public final SPActivity activity;
    public final PrivacyDialog pd;

    public SPActivity$5(SPActivity activity, PrivacyDialog pd) {
        this.activity = activity;
        this.pd = pd;
    }

    @Override
    public void onClick(View v) {
        pd.dismiss();
        SPUtil.putPreference(activity, SPActivity.getVersionKey(activity), SPActivity.getCurrentVersion(activity));
        SPUtil.putPreference(activity, SPActivity.getPrivacyKey(activity), false);
        activity.finish();
    }
}

/*
 * Handles the dialog's enter button by closing the dialog, storing the current version code and
 * acceptance true, then calling start() to open LocalActivity and finish.
 */
package com.example.web;

import android.view.View;

public class SPActivity$4 implements View.OnClickListener{
    public final SPActivity activity ;
    public final PrivacyDialog pd ;

    public SPActivity$4(SPActivity activity, PrivacyDialog pd) {
        this.activity = activity;
        this.pd = pd;
    }

    @Override
    public void onClick(View v) {
        pd.dismiss();
        SPUtil.putPreference(activity,SPActivity.getVersionKey(activity),SPActivity.getCurrentVersion(activity));
        SPUtil.putPreference(activity,SPActivity.getPrivacyKey(activity),true);
        SPActivity.launch(activity);
    }
}

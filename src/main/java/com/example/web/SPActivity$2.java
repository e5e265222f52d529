/*
 * Makes the first highlighted phrase of the privacy text tappable: a tap opens JUMPActivity with
 * extra "tag" set to 1, and the phrase is drawn without the usual link underline.
 */
package com.example.web;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class SPActivity$2 extends ClickableSpan {
    public final SPActivity activity ;

    public SPActivity$2(SPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, JUMPActivity.class);
        intent.putExtra("tag", 1);
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}

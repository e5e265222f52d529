package com.example.web;

/**
 * Shows the document behind a key phrase of the privacy dialog: tag 1 the user agreement,
 * tag 2 the privacy policy.
 */
public class JUMPActivity extends LocalActivity {

    @Override
    protected String page() {
        // Any tag other than 2, including a missing extra, shows the user agreement.
        return getIntent().getIntExtra("tag", 1) == 2 ? "privacy_policy.html" : "user_agreement.html";
    }
}

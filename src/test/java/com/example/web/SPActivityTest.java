/*
 * Drives the splash activity through Robolectric to check the privacy consent flow: whether the
 * dialog appears, what its key phrases open, what the two buttons store in share_data and where
 * the app goes next. Each test starts through launch(), which sets model and launchMode before
 * setup runs onCreate. It then reads the outcome from shadows: the latest dialog, the next started
 * intent and the WebView's last loaded URL. Delayed navigation is reached by advancing the main
 * looper clock two seconds.
 */
package com.example.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SPActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Same preference file the activity writes, so tests can seed the stored answer or read it
     * back.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);

    private static SPActivity launch(int model, int launchMode) {
        ActivityController<SPActivity> controller = Robolectric.buildActivity(SPActivity.class);
        // Set on the instance before setup(), since setup() drives onCreate and any later
        // assignment would come too late.
        controller.get().model = model;
        controller.get().launchMode = launchMode;
        return controller.setup().get();
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one, so only a showing dialog counts.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void idleTwoSeconds() {
        // Moves the paused main looper's clock forward, running work posted with a delay of up to
        // two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void assertOpened(Activity from, Class<?> opened) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Comparing names lets null mean that nothing was started; getNextStartedActivity also
        // consumes the intent, so a second call sees the one after it.
        assertEquals(opened == null ? null : opened.getName(), next == null ? null : next.getComponent().getClassName());
    }

    private static String loadedUrl(Activity activity) throws Exception {
        ViewGroup content = activity.findViewById(android.R.id.content);
        String url = shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
        activity.getAssets().open(url.substring("file:///android_asset/".length())).close();
        return url;
    }

    @Test
    public void firstLaunchShowsPrivacyDialogWithLinkedKeyPhrases() {
        launch(2, 1);
        Dialog dialog = shownDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        CharSequence text = ((TextView) dialog.findViewById(R.id.tv_privacy_tips)).getText();
        String tips = context.getString(R.string.privacy_tips);
        assertEquals(tips, text.toString());
        for (int key : new int[] {R.string.privacy_tips_key1, R.string.privacy_tips_key2}) {
            String phrase = context.getString(key);
            // Bounds come from the phrase's first occurrence in the string resource, and the one
            // span found there must cover exactly that range.
            int start = tips.indexOf(phrase);
            ClickableSpan[] links = ((Spanned) text).getSpans(start, start + phrase.length(), ClickableSpan.class);
            assertEquals(1, links.length);
            assertEquals(start, ((Spanned) text).getSpanStart(links[0]));
            assertEquals(start + phrase.length(), ((Spanned) text).getSpanEnd(links[0]));
        }
    }

    @Test
    public void keyPhrasesOpenTheirDocuments() throws Exception {
        SPActivity splash = launch(2, 1);
        TextView tips = shownDialog().findViewById(R.id.tv_privacy_tips);
        ClickableSpan[] links = ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class);
        String[] pages = {"user_agreement.html", "privacy_policy.html"};
        for (int tag = 1; tag <= 2; tag++) {
            // Each click must start JUMPActivity with tag equal to the link's position plus one;
            // the page built from that intent is then checked, so tag 2 must load
            // privacy_policy.html.
            links[tag - 1].onClick(tips);
            Intent intent = shadowOf(splash).getNextStartedActivity();
            assertEquals(JUMPActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(tag, intent.getIntExtra("tag", 0));
            Activity page = Robolectric.buildActivity(JUMPActivity.class, intent).setup().get();
            assertEquals("file:///android_asset/" + pages[tag - 1], loadedUrl(page));
        }
    }

    @Test
    public void localActivityShowsTheLocalPage() throws Exception {
        Activity local = Robolectric.buildActivity(LocalActivity.class).setup().get();
        assertEquals("file:///android_asset/index.html", loadedUrl(local));
    }

    @Test
    public void agreeStoresAcceptanceAndOpensLocalActivity() {
        SPActivity splash = launch(2, 1);
        Dialog dialog = shownDialog();
        dialog.findViewById(R.id.btn_enter).performClick();
        assertFalse(dialog.isShowing());
        // Accepting records both the version code and the acceptance flag; a later test treats a
        // stored 0 as a different version.
        assertEquals(1L, prefs.getLong("sp_version_code", 0));
        assertTrue(prefs.getBoolean("sp_privacy", false));
        assertOpened(splash, LocalActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeStoresRefusalClosesAndAsksAgain() {
        SPActivity splash = launch(2, 1);
        Dialog dialog = shownDialog();
        dialog.findViewById(R.id.btn_exit).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(prefs.getBoolean("sp_privacy", true));
        assertTrue(splash.isFinishing());
        // After refusing, two seconds pass with nothing started, and a fresh launch builds a new
        // dialog rather than reusing the old one.
        idleTwoSeconds();
        assertOpened(splash, null);
        launch(2, 1);
        assertNotNull(shownDialog());
        assertTrue(shownDialog() != dialog);
    }

    @Test
    public void storedAnswerVersionAndLaunchModeDecideTheDialog() {
        // The same version accepted before: no dialog, LocalActivity after 2 s.
        prefs.edit().putLong("sp_version_code", 1L).putBoolean("sp_privacy", true).commit();
        SPActivity returning = launch(2, 1);
        assertNull(shownDialog());
        // Nothing starts right away; the move to LocalActivity waits for the delay.
        assertOpened(returning, null);
        idleTwoSeconds();
        assertOpened(returning, LocalActivity.class);
        assertTrue(returning.isFinishing());

        // launchMode other than 1 skips the privacy flow even with nothing stored.
        prefs.edit().clear().commit();
        // Clearing the stored answer first leaves launchMode 0 as the only reason the dialog is
        // skipped.
        SPActivity skipping = launch(2, 0);
        assertNull(shownDialog());
        idleTwoSeconds();
        assertOpened(skipping, LocalActivity.class);

        // Accepted under another version code (an upgrade): the dialog shows again.
        prefs.edit().putLong("sp_version_code", 0L).putBoolean("sp_privacy", true).commit();
        // Stored 0 differs from the code 1 that accepting records, so the earlier acceptance no
        // longer counts.
        launch(2, 1);
        assertNotNull(shownDialog());
    }

    @Test
    public void circleModeShowsDialogAndLoadsTheIcon() throws Exception {
        SPActivity splash = launch(1, 1);
        assertNotNull(shownDialog());
        ImageView iv = splash.findViewById(R.id.iv);
        // The icon arrives asynchronously, so the loop sleeps 50 ms and drains the looper up to
        // 100 times, about five seconds, until a drawable appears.
        for (int i = 0; i < 100 && iv.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(iv.getDrawable());
    }
}

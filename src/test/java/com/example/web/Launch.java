/*
 * Starts whichever activity the launcher intent resolves to, lets the main looper run its queued
 * work, then renders the activity window and any dialog still showing into PNG files. Native
 * graphics mode makes View.draw paint real pixels into the bitmaps.
 */
package com.example.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as the launcher does and writes PNGs of what shows under target/.
 * Run with: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name comes from the manifest's launcher entry, so the test follows whatever
        // activity is declared as main.
        Class<? extends Activity> main =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, intent).setup().get();
        // Idling runs posted messages, so a dialog shown from a post after onCreate exists before
        // the screenshot.
        shadowOf(Looper.getMainLooper()).idle();
        save(activity.getWindow().getDecorView(), "launch-activity.png");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog still returns a dialog that was dismissed, so isShowing filters that
        // case out.
        if (dialog != null && dialog.isShowing()) {
            save(dialog.getWindow().getDecorView(), "launch-dialog.png");
        }
    }

    private static void save(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // FileOutputStream does not create the target directory, so writing fails if it is absent.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file.getAbsolutePath());
    }
}

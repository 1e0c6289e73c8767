/*
 * Runs the app's launcher activity under Robolectric with native graphics, prints the visible
 * texts of each window and draws all windows into one PNG. The activity is fully set up and the
 * main looper idled before anything is read. The decor view fixes the image size, and other window
 * roots are drawn centred over it in the order the window manager lists them.
 */
package com.dortanor.facelive;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (scripts/start.sh): runs the app from the manifest's launcher activity under
 * Robolectric, prints the visible texts of every window on screen and writes a PNG of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the work posted during startup, such as layout passes and shown dialogs, so it is
        // in place before the capture.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        canvas.drawColor(Color.WHITE);
        System.out.println("== " + launcher.getSimpleName());
        java.util.List<View> roots = new java.util.ArrayList<>();
        roots.add(decor);
        // Dialogs and popups have their own roots; the decor is skipped here as it is already
        // first.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            if (root != decor) {
                roots.add(root);
            }
        }
        for (View root : roots) {
            if (root.getVisibility() != View.VISIBLE) {
                continue;
            }
            printTexts(root);
            canvas.save();
            // Other windows are centred, e.g. a 600x400 root on a 1080x1920 screen is drawn at
            // (240, 760).
            canvas.translate((screen.getWidth() - root.getWidth()) / 2f, root == decor ? 0 : (screen.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        // The system property screen.png sets the output path, relative to the working directory
        // unless absolute.
        String out = System.getProperty("screen.png", "target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== screen written to " + out);
    }

    private static void printTexts(View view) {
        // isShown() is false if this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so empty input fields still print their
            // prompt.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println(shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

/*
 * Runs the app's screen chain and reports each screen found. The launch intent comes from the
 * package manager, so the servers and the device id must be in place before it. Each pass starts
 * one activity with `start`, lets it work with `settle`, reports it with `show`, and takes the
 * next intent that `settle` returns. The `screens` counter and the `shown` set are kept across
 * passes, so numbering and dialog reporting run on from screen to screen.
 */
package com.ralnotec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import stubs.servers.ReplacementServers;

/**
 * Starts the app as Android would, with Robolectric as the host (not a test; `mvn test` skips it):
 * the replacement servers on 127.0.0.1, the manifest's launcher activity, then each activity it starts.
 * Prints each screen's visible texts and writes target/screens/NN-Activity.png.
 * Run: mvn -B -o test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainApplication.class, qualifiers = "w360dp-h760dp")
public class AppLauncher {
    /**
     * Counts the screens reported. It both numbers the output names and stops the launch loop
     * after six screens, so a chain that keeps starting activities still ends.
     */
    private int screens;
    /**
     * Dialogs already reported. `ShadowDialog.getShownDialogs` also returns dialogs from earlier
     * screens, so only dialogs added here for the first time are printed and shot.
     */
    private final Set<Dialog> shown = new HashSet<>();

    @Test
    public void launch() {
        ReplacementServers.start();
        // a device has an ANDROID_ID (the app's device id); Robolectric's settings start without one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "launcher-device");
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Ends when an activity starts nothing within the settle window, or after six screens.
        while (intent != null && screens < 6) {
            ActivityController<? extends Activity> controller = start(intent);
            Activity activity = controller.get();
            intent = settle(activity);
            show(activity);
            if (intent == null && activity.findViewById(R.id.btnSkip) != null) {
                // onboarding waits for the user: skip it as a user would
                activity.findViewById(R.id.btnSkip).performClick();
                intent = settle(activity);
            }
            // An activity is paused and stopped only when another follows it, so the last screen
            // stays resumed.
            if (intent != null) controller.pause().stop();
        }
        ReplacementServers.start().stop();
    }

    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> start(Intent intent) {
        try {
            // The class is loaded by the name in the intent's component. The cast cannot be
            // checked, hence the suppression above.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for up to 3 s while the app's calls answer; returns the activity it starts, if any. */
    private Intent settle(Activity activity) {
        // Wall-clock deadline of 3000 ms, with the looper run about every 50 ms, so a quiet screen
        // costs the full three seconds.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            // Taking the started intent also removes it from the shadow's queue, so each intent is
            // returned once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return null;
    }

    private void show(Activity activity) {
        // The counter is raised before use, so the first screen is "01-…". The third screen, if it
        // were `MainActivity`, would be "03-MainActivity".
        String name = String.format("%02d-%s", ++screens, activity.getClass().getSimpleName());
        System.out.println("== " + name + (activity.isFinishing() ? " (finished)" : ""));
        print(activity.getWindow().getDecorView());
        shoot(activity.getWindow().getDecorView(), name);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && shown.add(dialog)) {
                System.out.println("== " + name + " dialog");
                print(dialog.getWindow().getDecorView());
                shoot(dialog.getWindow().getDecorView(), name + "-dialog");
            }
        }
    }

    private void print(View view) {
        // Stops at hidden or off-screen views. A hidden group hides its whole subtree, because its
        // children are never visited.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are replaced so that each text prints as one indented line.
            System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    private void shoot(View view, String name) {
        File file = new File("target/screens/" + name + ".png");
        try {
            // Takes the size the view was laid out to. A zero width or height makes `createBitmap`
            // throw, which the catch below reports.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   [screenshot " + file + "]");
        } catch (Exception | LinkageError e) {
            System.out.println("   [no screenshot: " + e + "]");
        }
    }
}

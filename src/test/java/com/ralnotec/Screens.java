package com.ralnotec;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;
import com.ralnotec.view.splash.SplashActivity;

import org.robolectric.Robolectric;

/** Driving the app's screens as a user does; shared by the tests of every area. */
public final class Screens {
    private Screens() {
    }

    /** Runs the splash (it loads the app status) until it finishes; returns the screen it starts. */
    public static Intent splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestSupport.waitUntil(splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The main screen, once it shows its first fragment. */
    public static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitUntil(() -> current(main) != null);
        return main;
    }

    /** The fragment the main screen shows. */
    public static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Taps a drawer item. */
    public static void drawer(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** The message of the error dialog shown (UIUtils.showError), or null. */
    public static String alert(FragmentActivity activity) {
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("alert");
        if (f == null || f.getDialog() == null || !f.getDialog().isShowing()) return null;
        TextView message = f.getDialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}

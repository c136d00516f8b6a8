/*
 * Drives the app under Robolectric the way a user would: it starts StubServer, resolves and
 * launches the launcher activity, and accepts the privacy dialog if one is showing. It then lets
 * the main looper run so the launch screen can move on, opens the activity that screen started and
 * prints the visible texts of each screen to standard output.
 */
package com.game.lwdj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: starts the stand-in server, then runs the app under Robolectric from its launcher activity, as a user would,
 * and prints the texts that each screen shows. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Started first, so it is running before any screen is created.
        StubServer.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.game.lwdj");
        Activity screen = open(launch);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== " + screen.getClass().getSimpleName() + ": privacy dialog");
            print(dialog.getWindow().getDecorView());
            dialog.findViewById(screen.getResources().getIdentifier("pri_agree", "id", screen.getPackageName())).performClick();
            System.out.println("-- pressed 同意");
        }
        // Advances the paused main looper by two seconds of simulated time so delayed work posted
        // by the launch screen runs; the next line relies on the activity that work started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity main = open(shadowOf(screen).getNextStartedActivity());
        System.out.println("== " + main.getClass().getSimpleName());
        print(main.getWindow().getDecorView());
    }

    /** Starts the activity that the system would pick for this intent. */
    static Activity open(Intent intent) throws Exception {
        ResolveInfo info = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void print(View view) {
        // An invisible or gone view is skipped together with its whole subtree; buttons are
        // TextViews too, so their labels are printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}

/*
 * Robolectric tests of the launch privacy screens. Agreeing, through either PrivacyActivity's
 * custom dialog or YinSiActivity's AlertDialog, must store isagree=true in the com.game.lwdj
 * preferences and then start the game. A stored consent skips the dialog, and the agreement link
 * must open a browser intent. The game is started after a delay, so tests advance the main looper
 * before reading the next started activity.
 */
package com.game.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchScreensTest {

    /**
     * Views inside the dialogs are found by resource name, so the id is resolved in the app
     * package at run time.
     */
    static int id(Context c, String name) {
        return c.getResources().getIdentifier(name, "id", c.getPackageName());
    }

    static Intent afterDelay(android.app.Activity a) {
        // Advances the paused main looper by 2 seconds of fake time so delayed posts run. A longer
        // launch delay would leave getNextStartedActivity returning null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void privacyFirstLaunchAgreeStoresConsentAndGoesToGame() {
        PrivacyActivity a = Robolectric.setupActivity(PrivacyActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("服务协议和隐私政策", ((TextView) dialog.findViewById(id(a, "pri_title"))).getText().toString());

        dialog.findViewById(id(a, "pri_agree")).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("true", a.getSharedPreferences("com.game.lwdj", Context.MODE_PRIVATE).getString("isagree", null));
        Intent next = afterDelay(a);
        // The game is started by an implicit action equal to the package name. The package manager
        // must resolve that action to com.game.lwdj.MainActivity.
        assertEquals("com.game.lwdj", next.getAction());
        assertTrue(a.isFinishing());
        assertEquals("com.game.lwdj.MainActivity",
                a.getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }

    @Test
    public void privacySecondLaunchSkipsDialog() {
        // Storing consent before setup makes this run look like a second launch.
        Utils.putSPstring(RuntimeEnvironment.getApplication(), "com.game.lwdj", "isagree", "true");
        PrivacyActivity a = Robolectric.setupActivity(PrivacyActivity.class);
        // No dialog has been shown in this test, so Robolectric's latest dialog is still null.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("com.game.lwdj", afterDelay(a).getAction());
    }

    @Test
    public void yinSiAgreeThroughAlertDialog() {
        YinSiActivity a = Robolectric.setupActivity(YinSiActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // In this AlertDialog the negative button is the one that agrees.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs any work the click posted to the main looper before preferences are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("true", a.getSharedPreferences("com.game.lwdj", Context.MODE_PRIVATE).getString("isagree", null));
        assertEquals("com.game.lwdj", afterDelay(a).getAction());
    }

    @Test
    public void agreementLinkOpensBrowser() {
        PrivacyActivity a = Robolectric.setupActivity(PrivacyActivity.class);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(id(a, "pri_message"));
        Spanned text = (Spanned) message.getText();
        // Takes the span under the first character of 用户协议. The message must be a Spanned with a
        // ClickableSpan there, or spans[0] throws.
        int at = text.toString().indexOf("用户协议");
        ClickableSpan[] spans = text.getSpans(at, at + 1, ClickableSpan.class);

        spans[0].onClick(message);

        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The intent must carry exactly the URL held in PrivacyActivity.agreement.
        assertEquals(PrivacyActivity.agreement, view.getDataString());
    }
}

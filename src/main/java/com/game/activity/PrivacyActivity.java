/*
 * Shows a blank white screen that asks for consent to the user agreement and privacy policy, or
 * skips straight on when consent is already stored. showDialog checks the preferences file named
 * after the package for the consent key and shows PrivacyDialog only when the key is missing. The
 * agree path and the already-agreed path both end in goMain, which opens the next screen after a
 * one-second delay and closes this one.
 */
package com.game.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class PrivacyActivity extends Activity {


    /**
     * Links handed to PrivacyDialog, whose two tappable phrases open them through a view intent.
     */
    static String agreement="http://www.game-pages.example/pages/2639",privacy ="http://www.game-pages.example/pages/2638";
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setBackgroundColor(0xffffffff);
        linearLayout.setLayoutParams(layoutParams);

        setContentView(linearLayout);
        showDialog();
    }

    private void showDialog() {
        // Only the presence of the key is tested, so any stored value counts as consent, not just
        // "true".
        Boolean isagree = Utils.contains(PrivacyActivity.this,
                getPackageName(), "isagree");
        Log.i("LWC", "isagree = " + isagree);
        if (!isagree) {
            new PrivacyDialog(PrivacyActivity.this,agreement,privacy, new PrivacyDialog.PrivacyCallback() {
                @Override
                public void Agree() {
                    Log.i("LWC", "Agree");
                    goMain(false);
                }

                @Override
                public void ExitGame() {
                    Log.i("LWC", "ExitGame");
                    // Declining ends this app's own process.
                    int pid = android.os.Process.myPid();
                    android.os.Process.killProcess(pid);
                    finish();
                    System.exit(0);

                }
            }).show();
        } else {
            goMain(false);
        }
    }


    private void goMain(boolean isAgree) {
        // 延迟后通过包名对应的 action 启动主页面

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();

                // The next screen is found by an implicit intent whose action equals the package
                // name, so that screen must declare a matching intent filter.
                intent.setAction(getPackageName());

                startActivity(intent);
                finish();

            }
        }, 1000);

    }


    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    @Override
    public Resources getResources() {
        //禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        // A fresh Configuration reset to defaults is pushed into the resources on every call, so
        // text keeps the default font scale whatever the system setting is.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;

    }

}

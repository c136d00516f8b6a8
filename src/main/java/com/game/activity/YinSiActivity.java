/*
 * Runs the same consent check as a standalone screen, but builds its dialog in code instead of
 * from a layout. onCreate records this instance in the static mActivity and calls showDialog.
 * showDialog skips to goMain when the consent key exists; otherwise it shows an AlertDialog whose
 * message holds two red tappable phrases made by formatMessage. Exit ends the process. Agree
 * stores the key through putSPstring and calls goMain, which starts the next screen after one
 * second and closes this one.
 */
package com.game.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class YinSiActivity extends Activity {

    /**
     * Shared editor slot, reassigned on every putSPstring call.
     */
    private static SharedPreferences.Editor ed;
    /**
     * Static so the span handlers in the static formatMessage can show toasts and open links; set
     * in onCreate and cleared in onDestroy.
     */
    static Activity mActivity;
    static String agreement_url="https:www.baidu.com",privacy_url="https:www.qq.com";
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity=  this;

        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setBackgroundColor(0xffffffff);
        linearLayout.setLayoutParams(layoutParams);

        setContentView(linearLayout);
        showDialog();
    }

    private void showDialog() {
        // True whenever the key exists, whatever value it holds.
        Boolean isagree = contains(YinSiActivity.this,
                getPackageName(), "isagree");
        Log.i("LWC", "isagree = " + isagree);
        if (!isagree) {
            // 展示隐私提示
            String agree = "用户协议";
            String privacy = "隐私政策";
            TextView titleView = new TextView(this);
            titleView.setText("服务协议和隐私政策");
            titleView.setTextSize(20);
            titleView.setTextColor(Color.BLACK);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(10, 10, 10, 10);
            titleView.setText("服务协议和隐私政策");
            String msg = "为了保护您的隐私和使用安全，请您务必点击后方超链接仔细阅读我们的用户协议和隐私政策，在确定充分了解并同意后再开始游戏。\n注意：不同意将退出游戏。";
            // indexOf gives 32 for the agreement phrase and 37 for the privacy phrase, so with
            // lengths of 4 the links cover [32,36) and [37,41).
            SpannableString spannableString = formatMessage(YinSiActivity.this,msg, new int[]{msg.indexOf(agree), msg.indexOf(privacy)}, new int[]{agree.length(), privacy.length()});
            TextView messageView = new TextView(this);
            // Needed for taps on the spans to reach their onClick.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            messageView.setText(spannableString);
            messageView.setTextSize(16);
            messageView.setTextColor(Color.BLACK);
            messageView.setPadding(10, 10, 10, 10);

            final AlertDialog dialog = new AlertDialog.Builder(YinSiActivity.this,getStyleId(YinSiActivity.this, "yinsi_Dialog"))
                    .setCustomTitle(titleView)
                    .setView(messageView)
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dia, int which) {
                            dia.dismiss();
                            System.exit(0);
                        }
                    }).setNegativeButton("同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dia, int which) {
                            putSPstring(mActivity,mActivity.getPackageName(), "isagree", "true");
                            goMain(false);
                        }
                    }).create();
            // Keeps back presses and outside taps from closing the dialog without a choice.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            /******************************适配旋转屏幕*******************************/
            //设置配置属性
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            //获取当前屏幕状态
            int mOrientation = getResources().getConfiguration().orientation;

            DisplayMetrics dm = getResources().getDisplayMetrics();

            // Width becomes three quarters of the height in landscape and of the width in
            // portrait. On a 1080x1920 portrait screen that is 3*1080/4 = 810 px, and the same
            // screen in landscape has heightPixels 1080, so it is also 810. Any other orientation
            // value keeps the theme's width.
            if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                layoutParams.width = 3 * dm.heightPixels / 4;

            } else if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
                layoutParams.width = 3 * dm.widthPixels / 4;

            }

            // Applying the changed attributes resizes the dialog window that is already showing.
            dialog.getWindow().setAttributes(layoutParams);
        } else {
            goMain(false);
        }
    }

    private void goMain(boolean isAgree) {
        // 延迟后通过 action 启动主页面
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                // The next screen is reached only through an intent filter that declares this
                // action.
                intent.setAction("com.game.lwdj");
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
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it still refers to this instance, so a newer instance's reference
        // survives this one being destroyed.
        if (mActivity == this)
            mActivity = null;
    }


    @Override
    public Resources getResources() {
        //禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        // Resetting the configuration on every call keeps the default font scale regardless of the
        // system text size.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
    public static SpannableString formatMessage(Context context, String message, int[] indexes, int[] lengths) {

        // The message is returned without spans when it is empty or the first start is not below
        // its length.
        boolean checkParams = !TextUtils.isEmpty(message) && indexes[0] < message.length();
        if (!checkParams)
            return new SpannableString(message);
        // 第一处设为可点击链接
        SpannableString spannableString = new SpannableString(message);
        int end = indexes[0] + lengths[0];

        // An end beyond the message is pulled back to length minus one.
        if (end > message.length())
            end = message.length() - 1;

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Log.i("tag","11111111111111");
                // A null or empty link shows an error toast instead of opening anything.
                if (agreement_url== null||agreement_url.equals("")){
                    Toast.makeText(mActivity, "出错了，请稍后重试！", Toast.LENGTH_SHORT).show();
                    return;
                }

                web_load(mActivity,agreement_url);

            }

            // Skipping the superclass leaves the link red without an underline.
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
                ds.clearShadowLayer();
            }

        }, indexes[0], end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        int end2 = indexes[1] + lengths[1];

        if (end2 > message.length())
            end2 = message.length() - 1;
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Log.i("tag","222222222222222");
                if (privacy_url== null||privacy_url.equals("")){
                    Toast.makeText(mActivity, "出错了，请稍后重试！", Toast.LENGTH_SHORT).show();
                    return;
                }
                web_load(mActivity,privacy_url);

            }

            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
                ds.clearShadowLayer();
            }

        }, indexes[1], end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public static void web_load(Activity mActivity,String url) {

        // Opens the URL in whichever app handles a view intent for it, started from the given
        // activity.
        Uri uri = Uri.parse(url);
        Intent it = new Intent();
        it.setAction("android.intent.action.VIEW");
        it.setData(uri);
        mActivity.startActivity(it);
    }
    /**
     * 是否存在指定key值 - sp
     */
    public static boolean contains(Context mContext, String fileName, String key) {
        SharedPreferences sp = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Presence only; the stored value is not read.
        return sp.contains(key);
    }

    /**
     * 键值对写入到sp中
     *
     * @param mContext 上下文
     * @param fileName 文件名
     * @param key      键
     * @param value    字段值
     */
    public static void putSPstring(Context mContext, String fileName, String key, String value) {
        // 获取此文件中编辑editor对象
        SharedPreferences sp = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        ed = sp.edit();
        ed.putString(key, value);
        // commit writes synchronously before returning.
        ed.commit();
    }

    /**
     * 获取指定style组件id
     */
    public static int getStyleId(Context context, String name) {
        return getIdByType(context, "style", name);
    }

    /**
     * 按资源类型[layout, id, anim, string, color.....]读取资源id
     */
    public  static int getIdByType(Context context, String resStr, String name) {
        if (context == null) {
            // A null context is rejected with an explicit message before getResources is reached.
            throw new NullPointerException("-----获取id的上下文为空-----");
        }

        // Returns 0 when the package has no resource of that type and name.
        return context.getResources().getIdentifier(name, resStr, context.getPackageName());
    }

}

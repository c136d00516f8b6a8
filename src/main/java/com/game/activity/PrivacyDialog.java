/*
 * Builds a consent dialog from a layout, theme and view ids looked up by name, and the user cannot
 * cancel it. Its message carries two red tappable phrases that open the agreement and privacy
 * URLs. The constructor stores the activity and both URLs in static fields, which the spans built
 * by formatMessage read when they are tapped. Both buttons dismiss the dialog first. Agree then
 * stores the consent flag and calls PrivacyCallback.Agree, and disagree calls ExitGame.
 */
package com.game.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class PrivacyDialog extends Dialog {

    static PrivacyCallback callback;
    /**
     * Shared by every instance and by the static spans: it is the context for toasts and the
     * activity that starts the browser intent.
     */
    static Activity mActivity;
    View exitView;
    Button dia_btn_disagree, dia_btn_agree;
    public TextView dia_tv_title;
    public TextView dia_tv_message;
    static String agreement_url,privacy_url;
    public PrivacyDialog(final Activity activity,String agreementUrl,String privacyUrl, final PrivacyCallback callback) {
        super(activity, Utils.getStyleId(activity, "privacy_style"));
        mActivity = activity;
        agreement_url=agreementUrl;
        privacy_url = privacyUrl;
        Log.i("tag","agreement_url = "+agreement_url);
        Log.i("tag","privacy_url = "+privacy_url);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getIdentifier returns 0 when the package has no layout of that name.
        this.setContentView(activity.getResources().getIdentifier("privacy_show", "layout", activity.getPackageName()));
        this.setCanceledOnTouchOutside(false);
        // With cancel disabled, back presses and outside taps do nothing, so one of the two
        // buttons must be pressed.
        this.setCancelable(false);

        //找到控件
        dia_btn_disagree = (Button) findViewById(Utils.getViewId(activity, "pri_disagree"));
        dia_btn_agree = (Button) findViewById(Utils.getViewId(activity, "pri_agree"));
        dia_tv_title = (TextView) findViewById(Utils.getViewId(activity, "pri_title"));
        dia_tv_message = (TextView) findViewById(Utils.getViewId(activity, "pri_message"));

        dia_tv_title.setText("服务协议和隐私政策");
        String agree = "用户协议";
        String privacy = "隐私政策";
        String msg = "为了保护您的隐私和使用安全，请您务必点击后方超链接仔细阅读我们的用户协议和隐私政策，在确定充分了解并同意后再开始游戏。\n注意：不同意将退出游戏。";
        // Span starts come from indexOf on the message: the agreement phrase starts at 32 and the
        // privacy phrase at 37, each 4 chars long, giving links over [32,36) and [37,41).
        SpannableString spannableString = formatMessage(activity,msg, new int[]{msg.indexOf(agree), msg.indexOf(privacy)}, new int[]{agree.length(), privacy.length()});
        dia_tv_message.setText(spannableString);
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick.
        dia_tv_message.setMovementMethod(LinkMovementMethod.getInstance());


        dia_btn_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.ExitGame();
            }
        });

        dia_btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Cleared only if it still points at this dialog's activity, so a reference set by
                // a newer dialog is kept.
                if (mActivity == activity)
                    mActivity = null; // 关闭后不再持有页面
                // Written before the callback, so the next launch of PrivacyActivity finds the key
                // and skips the dialog.
                Utils.putSPstring(activity, activity.getPackageName(), "isagree", "true");
                callback.Agree();
            }
        });

    }

    public interface PrivacyCallback {
        public void Agree();

        public void ExitGame();
    }

    /**
     * Returns the message unstyled when it is empty or when the first start is not below its
     * length. Otherwise it marks two ranges, each built from a start in indexes and the length at
     * the same position in lengths.
     */
    public static SpannableString formatMessage(Context context, String message, int[] indexes, int[] lengths) {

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
                if (agreement_url== null||agreement_url.equals("")){
                    Toast.makeText(mActivity, "出错了，请稍后重试！", Toast.LENGTH_SHORT).show();
                    return;
                }

                web_load(mActivity,agreement_url);

            }

            // The superclass is not called, so the link is drawn red with no underline and no
            // shadow.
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

        Uri uri = Uri.parse(url);
        Intent it = new Intent();
        it.setAction("android.intent.action.VIEW");
        it.setData(uri);
        mActivity.startActivity(it);
    }
}

/*
 * Shows a modal consent dialog that cannot be cancelled. In its message, the service agreement and
 * privacy policy titles are links that open URLs in another app. The constructor stores the
 * activity, both URLs and the callback in static fields, and the click spans from formatMessage
 * read these when tapped, so the links use the most recently constructed dialog's values. Each
 * button dismisses the dialog, reports the choice through the callback, then calls release to drop
 * the static references; agreeing also records a flag before the callback runs.
 */
package com.obmebex.sdkall.frame;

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

import com.obmebex.sdkall.utils.DeviceUtils;
import com.obmebex.sdkall.utils.ResourceIdUtil;

public class PrivacyDialog extends Dialog {
    View exitView;
    public TextView dia_tv_title;
    public TextView dia_tv_message;
    Button dia_btn_disagree;
    Button dia_btn_agree;
    static PrivacyCallback callback;
    static String agreement_url,privacy_url;
    static Activity mActivity;

    public interface PrivacyCallback{
        void ExitGame();
        void Agree();
    }

    public PrivacyDialog(final Activity activity, String agreementUrl, String privacyUrl, PrivacyCallback cb) {
        // The theme, layout and views are looked up by name at run time, so these names must exist
        // in the activity's package resources.
        super(activity, ResourceIdUtil.getStyleId(activity, "privacy_dialog_style"));
        mActivity = activity;
        agreement_url = agreementUrl;
        privacy_url = privacyUrl;
        Log.i("tag","agreement_url = "+agreement_url);
        Log.i("tag","privacy_url = "+privacy_url);
        callback = cb;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(activity.getResources().getIdentifier("privacydialog_show", "layout", activity.getPackageName()));
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        dia_btn_disagree = (Button) findViewById(ResourceIdUtil.getViewId(activity,"pri_btn_disagree"));
        dia_btn_agree = (Button) findViewById(ResourceIdUtil.getViewId(activity,"pri_btn_agree"));
        dia_tv_title = (TextView) findViewById(ResourceIdUtil.getViewId(activity,"pri_tv_title"));
        dia_tv_message = (TextView) findViewById(ResourceIdUtil.getViewId(activity,"pri_tv_message"));

        dia_tv_title.setText("服务协议和隐私政策");
        String message = "请你务必审慎阅读、充分理解服务协议和隐私政策各条款，包括但不限于：为了向你提供完善的游戏服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在设置中查看、变更、删除个人信息并管理你的授权。";

        String key1 = "服务协议";
        String key2 = "隐私政策";
        // indexOf finds the first occurrence of each key. In this message the agreement title
        // starts at 13 and the policy title at 18, each four characters long, which gives spans 13
        // to 17 and 18 to 22.
        SpannableString spannableString =
                formatMessage(activity, message, new int[]{
                                message.indexOf(key1), message.indexOf(key2)},
                        new int[]{key1.length(), key2.length()}
                );
        dia_tv_message.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        dia_tv_message.setMovementMethod(LinkMovementMethod.getInstance());

        dia_btn_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.ExitGame();
                release(cb);
            }
        });
        dia_btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                DeviceUtils.putSPstring(activity,activity.getPackageName(),"isagree","true");
                callback.Agree();
                release(cb);
            }
        });
    }

    /**
     * Clears the static references only while they still belong to this dialog's callback. A
     * dialog created later, which has replaced the callback, keeps its own references.
     */
    private static void release(PrivacyCallback cb) {
        if (callback == cb) {
            callback = null; // 关闭后不再持有页面
            mActivity = null;
        }
    }

    public static SpannableString formatMessage(
            Context context,
            String message,
            int[] startIndexes,
            int[] lengths) {
        // Empty input gets a plain SpannableString with no links.
        if (TextUtils.isEmpty(message)) {
            return new SpannableString(message);
        }

        // Only the first start index is checked against the length. When it is past the end, no
        // span is added and the plain text is returned.
        if (startIndexes[0] < message.length()){
            SpannableString spannableString = new SpannableString(message);
            int end1 = startIndexes[0] + lengths[0];
            // An end past the text is pulled back to length minus one. For a 20-character message,
            // start 18 and length 4 give end 22, which becomes 19.
            if (end1 > message.length()) {
                end1 = message.length() - 1;
            }
            spannableString.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Log.i("tag","11111111111111");
                            // The URL is read from the static field at tap time, not when the span
                            // was built. A null or empty URL shows an error toast instead.
                            if (agreement_url != null && !agreement_url.equals("")) {
                                web_load(mActivity,agreement_url);
                            }else {
                                Toast.makeText(mActivity, "出错了，请稍后重试！", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(Color.RED);
                            ds.clearShadowLayer();
                        }
                    },
                    startIndexes[0],
                    end1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The second start index is not range-checked, so the caller must supply one inside
            // the message.
            int end2 = startIndexes[1] + lengths[1];
            if (end2 > message.length()) {
                end2 = message.length() - 1;
            }
            spannableString.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Log.i("tag","222222222222222");
                            if (privacy_url != null && !privacy_url.equals("")) {
                                web_load(mActivity,privacy_url);
                            }else {
                                Toast.makeText(mActivity, "出错了，请稍后重试！", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(Color.RED);
                            ds.clearShadowLayer();
                        }
                    },
                    startIndexes[1],
                    end2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return spannableString;
        }

        return new SpannableString(message);
    }

    /**
     * @Description: 通过系统 VIEW Intent 打开链接
     * @param: startActivity : 当前上下文对象
     * @param: websiteUrl : 加载的链接
     **/
    public static void web_load(Activity startActivity, String websiteUrl) {
        Uri uri = Uri.parse(websiteUrl);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        // The system resolves the ACTION_VIEW intent to an app that handles the URI's scheme, such
        // as a browser for http links.
        startActivity.startActivity(intent);
    }
}

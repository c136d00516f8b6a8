/*
 * Sizes the phone binding panel from the screen width, then places its two inputs and three
 * buttons inside it in proportion to a 550 by 588 design. The panel's size is computed first
 * because every child position is derived from root_w and root_h. mContext must be a BaseActivity,
 * or the cast throws.
 */
package com.norralia.gamesdk.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.norralia.gamesdk.BaseActivity;
import com.norralia.gamesdk.util.ScreenUtils;

/**
 * 登录后绑定手机面板 ll_binding_phone
 */
public class BindingPhoneLayoutModel extends ViewModel {
    public EditText et_binding_phone_input_phone;
    public EditText et_binding_phone_input_sms;
    public Button btn_binding_phone_send_sms;
    public Button btn_binding_phone_binding;
    public Button btn_binding_phone_latter;

    public BindingPhoneLayoutModel(Context mContext, RelativeLayout ll_binding_phone, DisplayMetrics dm) {

        BaseActivity activity = (BaseActivity) mContext;
        //因为设计好的尺寸就是550*588
        float ll_binding_w_scale = 550 / ViewSize.W;
        ScreenUtils su = new ScreenUtils();

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_binding_phone.getLayoutParams();
        lp.width = (int) (dm.widthPixels * ll_binding_w_scale);
        // Height is derived from the computed width times scale, so it never depends on the screen
        // height.
        lp.height = (int) (lp.width * scale);
        int root_w = lp.width;
        int root_h = lp.height;

        et_binding_phone_input_phone = (EditText) activity.findViewByName("et_binding_phone_input_phone");
        // The phone field is 360 by 59 at (90, 135) in the design; on a 1100 px wide panel that is
        // 720 px wide with a 180 px left margin, while height and top scale by root_h over 588.
        su.reset(dm, et_binding_phone_input_phone, 360, 59, root_w, root_h, 90, 135, 550, 588);
        su.resetTextSize(mContext, dm, et_binding_phone_input_phone, 28);

        et_binding_phone_input_sms = (EditText) activity.findViewByName("et_binding_phone_input_sms");
        su.reset(dm, et_binding_phone_input_sms, 220, 59, root_w, root_h, 90, 209, 550, 588);
        su.resetTextSize(mContext, dm, et_binding_phone_input_sms, 28);

        btn_binding_phone_send_sms = (Button) activity.findViewByName("btn_binding_phone_send_sms");
        // The send button starts at x 325, just right of the 220-wide code field that ends at 310,
        // which keeps the pair on one row.
        su.reset(dm, btn_binding_phone_send_sms, 168, 55, root_w, root_h, 325, 211, 550, 588);
        su.resetTextSize(mContext, dm, btn_binding_phone_send_sms, 26);

        btn_binding_phone_binding = (Button) activity.findViewByName("btn_binding_phone_binding");
        su.reset(dm, btn_binding_phone_binding, 500, 66, root_w, root_h, 25, 407, 550, 588);
        su.resetTextSize(mContext, dm, btn_binding_phone_binding, 32);

        btn_binding_phone_latter = (Button) activity.findViewByName("btn_binding_phone_latter");
        su.reset(dm, btn_binding_phone_latter, 170, 50, root_w, root_h, 352, 514, 550, 588);
        su.resetTextSize(mContext, dm, btn_binding_phone_latter, 26);
    }
}

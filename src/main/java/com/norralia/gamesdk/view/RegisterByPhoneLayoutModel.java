/*
 * Sizes and positions the views of the register-by-phone screen for the current display, working
 * from a design laid out in a 550 by 588 frame. The constructor first fixes the root container's
 * pixel width from the screen width and derives its height from the inherited scale ratio. It then
 * looks up each child by name through the BaseActivity and hands it, with that root size, to
 * ScreenUtils for placement and text size. The SMS and password rows get different offsets
 * depending on whether the shorter screen side reaches 1080 pixels.
 */
package com.norralia.gamesdk.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norralia.gamesdk.BaseActivity;
import com.norralia.gamesdk.util.ScreenUtils;

public class RegisterByPhoneLayoutModel extends ViewModel {
    public ImageView iv_login_title;
    public Button btn_registerbp_phone_icon;
    public EditText et_registerbp_phone;
    public Button btn_registerbp_sms_icon;
    public EditText et_registerbp_input_sms;
    public Button btn_registerbp_send_sms;
    public Button btn_registerbp_pass_icon;
    public EditText et_registerbp_input_pass;
    public TextView ppgame_sdk_registerbp_agree_protocol;
    public Button btn_registerbp_back;
    public TextView text_registerp_back2login;
    public Button btn_registerbp_confirm;
    public Button btn_registerbp_by_username;

    public RegisterByPhoneLayoutModel(Context mContext, RelativeLayout ll_root_password_main, DisplayMetrics dm) {

        // The context must be a BaseActivity, because every view below is found through its
        // findViewByName; any other Context fails here with ClassCastException.
        BaseActivity activity = (BaseActivity) mContext;
        //因为设计好的尺寸就是550*588
        float ll_rbp_w_scale = 550 / ViewSize.W;
        float ll_rbp_h_scale = 588 / ViewSize.H;
        ScreenUtils su = new ScreenUtils();

        // The root must already carry RelativeLayout.LayoutParams, which Android gives it when its
        // parent is a RelativeLayout; the width and height below are written straight onto that
        // object.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_root_password_main.getLayoutParams();
        lp.width = (int) (dm.widthPixels * ll_rbp_w_scale);
        // Height follows the computed width rather than the screen height, so the box keeps one
        // aspect ratio: a width of 500 px gives (int)(500 * 1.0693878) = 534 px.
        lp.height = (int) (lp.width * scale);
        // These two pixel sizes go into every reset call below, so the root must be sized before
        // any child is placed.
        int ll_rbp_root_w = lp.width;
        int ll_rbp_root_h = lp.height;
        ImageView iv_registerbp_title = (ImageView) activity.findViewByName("iv_registerbp_title");
        // Each reset call passes the view, its numbers in design units, the root's pixel size from
        // above, and the 550 by 588 design frame those numbers are measured in.
        su.reset(dm, iv_registerbp_title, 216, 85, ll_rbp_root_w, ll_rbp_root_h, 167, 13, 550, 588);


        View v_registerbp_input_username_background = activity.findViewByName("v_registerbp_input_username_background");
        su.reset(dm, v_registerbp_input_username_background, 500, 226, ll_rbp_root_w, ll_rbp_root_h, 25, 126, 550, 588);

        btn_registerbp_phone_icon = (Button) activity.findViewByName("btn_registerbp_phone_icon");
        su.reset(dm, btn_registerbp_phone_icon, 38, 38, ll_rbp_root_w, ll_rbp_root_h, 49, 144, 550, 588);

        et_registerbp_phone = (EditText) activity.findViewByName("et_registerbp_phone");
        su.reset(dm, et_registerbp_phone, 360, 59, ll_rbp_root_w, ll_rbp_root_h, 90, 135, 550, 588);
        su.resetTextSize(mContext, dm, et_registerbp_phone, 28);


        View v_registerbp_input_sms_background = activity.findViewByName("v_registerbp_input_sms_background");
        su.reset(dm, v_registerbp_input_sms_background, 408, 59, ll_rbp_root_w, ll_rbp_root_h, 41, 199, 550, 588);

        btn_registerbp_sms_icon = (Button) activity.findViewByName("btn_registerbp_sms_icon");

        et_registerbp_input_sms = (EditText) activity.findViewByName("et_registerbp_input_sms");
        // Both branches of the resolution check below call reset on this field again, with offset
        // 209 in the lower branch and 217 in the upper one.
        su.reset(dm, et_registerbp_input_sms, 220, 59, ll_rbp_root_w, ll_rbp_root_h, 90, 209, 550, 588);
        su.resetTextSize(mContext, dm, et_registerbp_input_sms, 28);

        // This button, like the SMS icon, password icon and password input, is only fetched here;
        // its size is set inside the resolution branch, so these lookups must come before it.
        btn_registerbp_send_sms = (Button) activity.findViewByName("btn_registerbp_send_sms");

        View v_registerbp_input_pass_background = activity.findViewByName("v_registerbp_input_pass_background");
        su.reset(dm, v_registerbp_input_pass_background, 408, 59, ll_rbp_root_w, ll_rbp_root_h, 41, 289, 550, 588);

        btn_registerbp_pass_icon = (Button) activity.findViewByName("btn_registerbp_pass_icon");

        et_registerbp_input_pass = (EditText) activity.findViewByName("et_registerbp_input_pass");

        //适配1920/1080分辨率
        if (Math.min(dm.widthPixels, dm.heightPixels) >= 1080) {
            System.out.println("分辨率是1080或以上的的-------");
            su.reset(dm, btn_registerbp_pass_icon, 35, 35, ll_rbp_root_w, ll_rbp_root_h, 49, 308, 550, 588);
            su.reset(dm, et_registerbp_input_pass, 320, 59, ll_rbp_root_w, ll_rbp_root_h, 90, 296, 550, 588);

            su.reset(dm, btn_registerbp_sms_icon, 35, 35, ll_rbp_root_w, ll_rbp_root_h, 49, 229, 550, 588);
            su.reset(dm, et_registerbp_input_sms, 220, 59, ll_rbp_root_w, ll_rbp_root_h, 90, 217, 550, 588);
            su.reset(dm, btn_registerbp_send_sms, 168, 55, ll_rbp_root_w, ll_rbp_root_h, 325, 217, 550, 588);

        } else {
            System.out.println("分辨率是1080一下的的-------");
            su.reset(dm, btn_registerbp_pass_icon, 35, 35, ll_rbp_root_w, ll_rbp_root_h, 49, 296, 550, 588);
            su.reset(dm, et_registerbp_input_pass, 320, 59, ll_rbp_root_w, ll_rbp_root_h, 90, 284, 550, 588);

            su.reset(dm, btn_registerbp_sms_icon, 35, 35, ll_rbp_root_w, ll_rbp_root_h, 49, 221, 550, 588);
            su.reset(dm, et_registerbp_input_sms, 220, 59, ll_rbp_root_w, ll_rbp_root_h, 90, 209, 550, 588);
            su.reset(dm, btn_registerbp_send_sms, 168, 55, ll_rbp_root_w, ll_rbp_root_h, 325, 211, 550, 588);
        }


        // Text sizes for the rows placed inside the branch are applied once after it, the same in
        // both cases.
        su.resetTextSize(mContext, dm, et_registerbp_input_sms, 28);

        su.resetTextSize(mContext, dm, et_registerbp_input_pass, 28);

        su.resetTextSize(mContext, dm, btn_registerbp_send_sms, 26);


        // The views from here down are placed the same way at every resolution.
        ppgame_sdk_registerbp_agree_protocol = (TextView) activity.findViewByName("ppgame_sdk_registerbp_agree_protocol");
        su.reset(dm, ppgame_sdk_registerbp_agree_protocol, 268, 39, ll_rbp_root_w, ll_rbp_root_h, 25, 479, 550, 588);
        su.resetTextSize(mContext, dm, ppgame_sdk_registerbp_agree_protocol, 22);


        btn_registerbp_back = (Button) activity.findViewByName("btn_registerbp_back");
        su.reset(dm, btn_registerbp_back, 25, 24.595919778699f, ll_rbp_root_w, ll_rbp_root_h, 35, 529, 550, 588);
        su.resetTextSize(mContext, dm, btn_registerbp_back, 28);

        text_registerp_back2login = (TextView) activity.findViewByName("text_registerp_back2login");
        su.reset(dm, text_registerp_back2login, 152, 32, ll_rbp_root_w, ll_rbp_root_h, 67, 523, 550, 588);
        su.resetTextSize(mContext, dm, text_registerp_back2login, 26);

        btn_registerbp_confirm = (Button) activity.findViewByName("btn_registerbp_confirm");
        su.reset(dm, btn_registerbp_confirm, 500, 66, ll_rbp_root_w, ll_rbp_root_h, 25, 407, 550, 588);
        su.resetTextSize(mContext, dm, btn_registerbp_confirm, 32);

        btn_registerbp_by_username = (Button) activity.findViewByName("btn_registerbp_by_username");
        su.reset(dm, btn_registerbp_by_username, 170, 50, ll_rbp_root_w, ll_rbp_root_h, 352, 514, 550, 588);
        su.resetTextSize(mContext, dm, btn_registerbp_by_username, 26);

    }


}

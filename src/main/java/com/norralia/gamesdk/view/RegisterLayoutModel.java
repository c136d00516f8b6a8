/*
 * Lays out the account-and-password register screen for the current display from a design drawn in
 * a 550 by 588 frame. The constructor sizes the content container from the screen width and
 * derives its height with the inherited scale ratio. It then fetches each child by name through
 * the BaseActivity and passes it, with that container size, to ScreenUtils for placement and text
 * size. Unlike the phone variant, it accepts either a LinearLayout or another ViewGroup as the
 * container and has no resolution branch.
 */
package com.norralia.gamesdk.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norralia.gamesdk.BaseActivity;
import com.norralia.gamesdk.util.ScreenUtils;

public class RegisterLayoutModel extends ViewModel {

    public EditText et_binding_input_pass;
    public EditText et_binding_input_username;
    public TextView tv_binding_title;
    public Button btn_register;
    public EditText et_registerbp_input_pass;
    public Button view_register_user_icon;
    public EditText et_register_input_username;
    public Button view_register_password_icon;
    public EditText et_register_input_pass;
    public TextView ppgame_sdk_agree_protocol;
    public Button btn_register_back;
    public TextView text_back2login;
    public Button btn_register_confirm;
    public CheckBox cb_register_agreement;
    public Button btn_register_by_phone;

    public RegisterLayoutModel(Context mContext, ViewGroup content, DisplayMetrics dm) {


        // The context must be a BaseActivity, since findViewByName is called on it for every
        // child; any other Context throws ClassCastException.
        BaseActivity activity = (BaseActivity) mContext;
        //因为设计好的尺寸就是550*588
        float ll_register_w_scale = 550 / ViewSize.W;
        float ll_register_h_scale = 588 / ViewSize.H;
        ViewGroup.LayoutParams lp;
        // Both branches read the same params object; each cast only checks its runtime class, and
        // the result is kept as ViewGroup.LayoutParams. The params class comes from the
        // container's parent, so a cast throws ClassCastException unless that parent supplied the
        // class being cast to.
        if (content instanceof LinearLayout)
        {
            lp = content.getLayoutParams();
            lp = (LinearLayout.LayoutParams)lp;
        }else
        {
            lp = content.getLayoutParams();
            lp = (RelativeLayout.LayoutParams)lp;
        }

       lp.width = (int) (dm.widthPixels * ll_register_w_scale);
       // Height tracks width through scale: a 600 px width yields (int)(600 * 1.0693878) = 641 px.
       lp.height = (int) (lp.width * scale);
        int ll_register_root_w = lp.width;
        int ll_register_root_h = lp.height;
        // The root sizes must be set before this point, because every reset call below divides the
        // design frame over them.
        ScreenUtils su = new ScreenUtils();

        ImageView iv_register_title = (ImageView) activity.findViewByName("iv_register_title");
        // Each call hands ScreenUtils the view, its design-unit numbers, the container's pixel
        // size and the 550 by 588 frame those numbers refer to.
        su.reset(dm, iv_register_title, 216, 85, ll_register_root_w, ll_register_root_h, 167, 13, 550, 588);

        View v_register_input_username_background = activity.findViewByName("v_register_input_username_background");
        su.reset(dm, v_register_input_username_background, 498, 195, ll_register_root_w, ll_register_root_h, 25, 136, 550, 588);

        view_register_user_icon = (Button) activity.findViewByName("view_register_user_icon");
        su.reset(dm, view_register_user_icon, 38, 38, ll_register_root_w, ll_register_root_h, 49, 166, 550, 588);

        et_register_input_username = (EditText) activity.findViewByName("et_register_input_username");
        su.reset(dm, et_register_input_username, 360, 59, ll_register_root_w, ll_register_root_h, 90, 155, 550, 588);
        su.resetTextSize(mContext, dm, et_register_input_username, 28);
        View v_register_input_pass_background = activity.findViewByName("v_register_input_pass_background");
        su.reset(dm, v_register_input_pass_background, 408, 59, ll_register_root_w, ll_register_root_h, 41, 227, 550, 588);

        view_register_password_icon = (Button) activity.findViewByName("view_register_password_icon");
        su.reset(dm, view_register_password_icon, 38, 38, ll_register_root_w, ll_register_root_h, 49, 278, 550, 588);

        et_register_input_pass = (EditText) activity.findViewByName("et_register_input_pass");
        su.reset(dm, et_register_input_pass, 235, 59, ll_register_root_w, ll_register_root_h, 90, 268, 550, 588);
        su.resetTextSize(mContext, dm, et_register_input_pass, 28);


        ppgame_sdk_agree_protocol = (TextView) activity.findViewByName("ppgame_sdk_agree_protocol");
        su.reset(dm, ppgame_sdk_agree_protocol, 408, 39, ll_register_root_w, ll_register_root_h, 25, 465, 550, 588);
        su.resetTextSize(mContext, dm, ppgame_sdk_agree_protocol, 22);

        btn_register_back = (Button) activity.findViewByName("btn_register_back");
        su.reset(dm, btn_register_back, 25, 24.595919778699f, ll_register_root_w, ll_register_root_h, 25, 524, 550, 588);
        su.resetTextSize(mContext, dm, btn_register_back, 38);

        text_back2login = (TextView) activity.findViewByName("text_back2login");
        su.reset(dm, text_back2login, 152, 32, ll_register_root_w, ll_register_root_h, 54, 517, 550, 588);
        su.resetTextSize(mContext, dm, text_back2login, 26);
        btn_register_confirm = (Button) activity.findViewByName("btn_register_confirm");
        su.reset(dm, btn_register_confirm, 498, 77, ll_register_root_w, ll_register_root_h, 25, 372, 550, 588);
        su.resetTextSize(mContext, dm, btn_register_confirm, 32);

        // The agreement checkbox is fetched and scaled like the other views; reset takes
        // fractional design values such as 39.6 as floats.
        cb_register_agreement = (CheckBox) activity.findViewByName("cb_register_agreement");
        su.reset(dm, cb_register_agreement, 360, 39.6f, ll_register_root_w, ll_register_root_h, 29, 320, 550, 588);
        su.resetTextSize(mContext, dm, cb_register_agreement, 22);


        btn_register_by_phone = (Button) activity.findViewByName("btn_register_by_phone");
        su.reset(dm, btn_register_by_phone, 170, 50, ll_register_root_w, ll_register_root_h, 353, 505, 550, 588);
        su.resetTextSize(mContext, dm, btn_register_by_phone, 26);
    }
}

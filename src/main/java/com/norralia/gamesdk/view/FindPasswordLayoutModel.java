/*
 * Sizes the find-password panel and its six views for the current screen. The panel width is the
 * screen width times 550 / ViewSize.W. The height is derived from that width rather than from the
 * screen height. Each view is then looked up by resource name, positioned with ScreenUtils.reset
 * and, in most cases, given a scaled text size.
 */
package com.norralia.gamesdk.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norralia.gamesdk.BaseActivity;
import com.norralia.gamesdk.util.ScreenUtils;

/**
 * 找回密码面板 ll_findpass
 */
public class FindPasswordLayoutModel extends ViewModel {
    public EditText et_findpass_input_username;
    public EditText et_findpass_input_phone;
    public Button btn_findpass_ok;
    public Button btn_findpass_customer;
    public Button btn_findpass_back;
    public TextView text_registerbp_back2login;

    public FindPasswordLayoutModel(Context mContext, RelativeLayout ll_findpass, DisplayMetrics dm) {

        // The context must be a BaseActivity, because views are found by name through it; any
        // other context throws ClassCastException here.
        BaseActivity activity = (BaseActivity) mContext;
        //因为设计好的尺寸就是550*588
        float ll_findpass_w_scale = 550 / ViewSize.W;
        ScreenUtils su = new ScreenUtils();

        // The panel's parent must be a RelativeLayout, or this cast fails. The params object is
        // changed in place.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_findpass.getLayoutParams();
        lp.width = (int) (dm.widthPixels * ll_findpass_w_scale);
        lp.height = (int) (lp.width * scale);
        // The final panel size is kept so that every view below is placed relative to the real
        // panel rather than to the screen.
        int root_w = lp.width;
        int root_h = lp.height;

        et_findpass_input_username = (EditText) activity.findViewByName("et_findpass_input_username");
        // The numbers passed to reset are in the 550*588 design space shared by all six views.
        // They are passed together with the real panel size root_w*root_h.
        su.reset(dm, et_findpass_input_username, 360, 59, root_w, root_h, 90, 155, 550, 588);
        su.resetTextSize(mContext, dm, et_findpass_input_username, 28);

        et_findpass_input_phone = (EditText) activity.findViewByName("et_findpass_input_phone");
        su.reset(dm, et_findpass_input_phone, 360, 59, root_w, root_h, 90, 268, 550, 588);
        su.resetTextSize(mContext, dm, et_findpass_input_phone, 28);

        btn_findpass_ok = (Button) activity.findViewByName("btn_findpass_ok");
        su.reset(dm, btn_findpass_ok, 500, 77, root_w, root_h, 25, 362, 550, 588);
        su.resetTextSize(mContext, dm, btn_findpass_ok, 32);

        btn_findpass_customer = (Button) activity.findViewByName("btn_findpass_customer");
        su.reset(dm, btn_findpass_customer, 165, 60, root_w, root_h, 345, 488, 550, 588);
        su.resetTextSize(mContext, dm, btn_findpass_customer, 22);

        btn_findpass_back = (Button) activity.findViewByName("btn_findpass_back");
        // The back button is the only view here that gets no resetTextSize call.
        su.reset(dm, btn_findpass_back, 25, 24.595919778699f, root_w, root_h, 25, 524, 550, 588);

        text_registerbp_back2login = (TextView) activity.findViewByName("text_registerbp_back2login");
        su.reset(dm, text_registerbp_back2login, 152, 32, root_w, root_h, 54, 517, 550, 588);
        su.resetTextSize(mContext, dm, text_registerbp_back2login, 26);
    }
}

/*
 * Sizes a list panel on a login root: a background view, a button and a ListView, all scaled from
 * the 550 by 588 design frame through ScreenUtils. Unlike the register models it does not extend
 * ViewModel, finds views with plain findViewById on RHelper ids, and sets the root height from the
 * screen height instead of from the width.
 */
package com.norralia.gamesdk.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norralia.gamesdk.util.RHelper;
import com.norralia.gamesdk.util.ScreenUtils;

public class UserListLayoutModel {
    public Button btn_login_showList_up;
    public ListView lv_userlist;

    public UserListLayoutModel(Context mContext, RelativeLayout ll_root_password_main, DisplayMetrics dm) {
        // Any Activity works here; the views are looked up with its standard findViewById.
        Activity activity = (Activity) mContext;
        //因为设计好的尺寸就是550*588
        float ll_login_w_scale = 550 / ViewSize.W;
        float ll_login_h_scale = 588 / ViewSize.H;
        ScreenUtils su = new ScreenUtils();

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_root_password_main.getLayoutParams();
        lp.width = (int) (dm.widthPixels * ll_login_w_scale);
        // Width and height scale independently from the screen's two sides, so this root's aspect
        // ratio changes with the display, unlike the register screens, which derive height from
        // width.
        lp.height = (int) (dm.heightPixels * ll_login_h_scale);
        int ll_login_root_w = lp.width;
        int ll_login_root_h = lp.height;
        View v_user_list_input_username_background = activity.findViewById(RHelper.getIdResIDByName(mContext, "v_user_list_input_username_background"));
        su.reset(dm, v_user_list_input_username_background, 500, 160, ll_login_root_w, ll_login_root_h, 25, 136, 550, 588);
        btn_login_showList_up = (Button) activity.findViewById(RHelper.getIdResIDByName(mContext, "btn_login_showList_up"));

        su.reset(dm, btn_login_showList_up, 35, 25, ll_login_root_w, ll_login_root_h, 416, 180, 550, 588);
        lv_userlist = (ListView) activity.findViewById(RHelper.getIdResIDByName(mContext, "lv_userlist"));
        // The ListView takes fractional design sizes, 412.8 by 276.8, which reset accepts as
        // floats.
        su.reset(dm, lv_userlist, 412.8f, 276.8f, ll_login_root_w, ll_login_root_h, 60, 155, 550, 588);
    }


}

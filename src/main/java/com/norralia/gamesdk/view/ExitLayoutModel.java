/*
 * Lays out the exit screen's title, picture, divider and two buttons against the current display,
 * with the same root sizing as the customer service layout: the width comes from the screen width
 * and ViewSize.W, and the height is 524/490 of it. Views are found by name through ExitActivity
 * and kept in public fields.
 */
package com.norralia.gamesdk.view;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norralia.gamesdk.ExitActivity;
import com.norralia.gamesdk.util.ScreenUtils;

public class ExitLayoutModel {
    public RelativeLayout rl_exit;
    public Button btn_exit_to_go;
    public Button btn_exit_to_confirm;
    public TextView exit_title;
    public ImageView iv_content;
    public View exit_horizontal_line;

    public ExitLayoutModel(ExitActivity mContext, RelativeLayout parent, DisplayMetrics dm) {

        ScreenUtils screenUtils = new ScreenUtils();
        float ll_rbp_w_scale = 550f / ViewSize.W;
        float ll_rbp_h_scale = 588f / ViewSize.H;
        // 获取 ll_login_root_w
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
        layoutParams.width = (int) ((float) dm.widthPixels * ll_rbp_w_scale);
        // Computed in double and then truncated, so a width of 490 gives exactly 524.
        layoutParams.height = (int) ((double) layoutParams.width * (double) 524 / (double) 490);

        int ll_login_root_w = layoutParams.width;
        int ll_login_root_h = layoutParams.height;

        exit_title = (TextView) mContext.findViewByName("exit_title");
        // The title is only resized, not repositioned.
        screenUtils.resetTextSize(mContext, dm, exit_title, 20f);

        iv_content = (ImageView) mContext.findViewByName("iv_content");
        screenUtils.reset(dm, iv_content, 518, 328.8f, ll_login_root_w, ll_login_root_h, 0, 65, 550f, 588f);

        exit_horizontal_line = mContext.findViewByName("exit_horizontal_line");
        // The divider, 1 unit tall, sits at 413, just above the buttons at 415.
        screenUtils.reset(dm, exit_horizontal_line, 518, 1f, ll_login_root_w, ll_login_root_h, 0, 413, 550f, 588f);

        btn_exit_to_go = (Button) mContext.findViewByName("btn_exit_to_go");
        // The two 259-wide buttons share a row: confirm at offset 0 and this one at 256.
        screenUtils.reset(dm, btn_exit_to_go, 259f, 90f, ll_login_root_w, ll_login_root_h, 256, 415, 550f, 588f);

        btn_exit_to_confirm = (Button) mContext.findViewByName("btn_exit_to_confirm");
        screenUtils.reset(dm, btn_exit_to_confirm, 259f, 90f, ll_login_root_w, ll_login_root_h, 0, 415, 550f, 588f);
    }


}

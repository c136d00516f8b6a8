/*
 * Sizes and positions the customer service screen's views against the current display. The root's
 * width is a fixed fraction of the screen width and its height follows a 524 to 490 ratio. That
 * root size, with a 550 by 588 reference, is passed to ScreenUtils.reset for each child, and text
 * sizes are set through resetTextSize. The text views and back button it looks up are kept in
 * public fields for the activity to use.
 */
package com.norralia.gamesdk.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norralia.gamesdk.BaseActivity;
import com.norralia.gamesdk.util.RHelper;
import com.norralia.gamesdk.util.ScreenUtils;

public class CustomerServiceLayoutModel extends ViewModel {
    public TextView tv_customer_talk_to;
    public TextView tv_customer_email;
    public TextView tv_customer_visit_web;
    public TextView tv_customer_number;
    public Button btn_customer_back;

    public CustomerServiceLayoutModel(Context context, RelativeLayout ll_customer_root, DisplayMetrics dm) {

        // The context must be a BaseActivity, otherwise this cast throws ClassCastException; all
        // views are found through it.
        BaseActivity activity = (BaseActivity) context;
        float ll_rbp_w_scale = (float) 550 / ViewSize.W;
        float ll_rbp_h_scale = (float) 588 / ViewSize.H;
        ScreenUtils screenUtils = new ScreenUtils();
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) ll_customer_root.getLayoutParams();
        // The layout params are edited in place; the width is the screen width times 550 over
        // ViewSize.W, truncated to int.
        relativeLayoutParams.width = (int) ((float) dm.widthPixels * ll_rbp_w_scale);
        // The height keeps a 524:490 ratio to the width, e.g. a width of 980 gives 980 * 524 / 490
        // = 1048.
        relativeLayoutParams.height = (int) ((float) relativeLayoutParams.width * ((float) 524 / (float) 490));
        int ll_customer_root_w = relativeLayoutParams.width;
        int ll_customer_root_h = relativeLayoutParams.height;

        ImageView iv_customer_title = (ImageView) activity.findViewByName("iv_customer_title");
        // Each reset call gets the truncated root size, so changing the two lines above moves and
        // scales every child.
        screenUtils.reset(dm, iv_customer_title, 216f, 85f, ll_customer_root_w, ll_customer_root_h, 167, 13, 550f, 588f);

        LinearLayout ll_customer_talk_to = activity.findViewById(RHelper.getIdResIDByName(context, "ll_customer_talk_to"));
        screenUtils.reset(dm, ll_customer_talk_to, 475f, 100f, ll_customer_root_w, ll_customer_root_h, 35, 130, 550f, 588f);

        LinearLayout ll_customer_number = activity.findViewById(RHelper.getIdResIDByName(context, "ll_customer_number"));
        screenUtils.reset(dm, ll_customer_number, 475f, 100f, ll_customer_root_w, ll_customer_root_h, 35, 180, 550f, 588f);

        LinearLayout ll_customer_email = activity.findViewById(RHelper.getIdResIDByName(context, "ll_customer_email"));
        screenUtils.reset(dm, ll_customer_email, 475f, 100f, ll_customer_root_w, ll_customer_root_h, 35, 180, 550f, 588f);

        LinearLayout ll_customer_visit_web = activity.findViewById(RHelper.getIdResIDByName(context, "ll_customer_visit_web"));
        screenUtils.reset(dm, ll_customer_visit_web, 475f, 100f, ll_customer_root_w, ll_customer_root_h, 35, 230, 550f, 588f);

        tv_customer_talk_to = activity.findViewById(RHelper.getIdResIDByName(context, "tv_customer_talk_to"));
        screenUtils.resetTextSize(context, dm, tv_customer_talk_to, 28f);

        tv_customer_email = activity.findViewById(RHelper.getIdResIDByName(context, "tv_customer_email"));
        screenUtils.resetTextSize(context, dm, tv_customer_email, 28f);

        tv_customer_visit_web = activity.findViewById(RHelper.getIdResIDByName(context, "tv_customer_visit_web"));
        screenUtils.resetTextSize(context, dm, tv_customer_visit_web, 28f);

        tv_customer_number = activity.findViewById(RHelper.getIdResIDByName(context, "tv_customer_number"));
        screenUtils.resetTextSize(context, dm, tv_customer_number, 28f);

        // Only the back button gets both a position reset and a text size; the rows are
        // positioned, and their labels are only resized.
        btn_customer_back = activity.findViewById(RHelper.getIdResIDByName(context, "btn_customer_back"));
        screenUtils.reset(dm, btn_customer_back, 165f, 60f, ll_customer_root_w, ll_customer_root_h, 324, 474, 550f, 588f);
        screenUtils.resetTextSize(context, dm, btn_customer_back, 22f);
    }
}

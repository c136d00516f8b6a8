/*
 * Alert dialog with a title and one option button, inflated from a layout resource found by name
 * and resized against the screen's display metrics. Only the three-argument constructor builds the
 * layout; with the one-argument constructor the public _titleText and _mOptionButton fields stay
 * null.
 */
package com.norralia.gamesdk.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norralia.gamesdk.entity.Size;
import com.norralia.gamesdk.util.LayoutUtil;
import com.norralia.gamesdk.util.RHelper;

public class CustomAlertDialog extends Dialog {

    public TextView _titleText;
    public Button _mOptionButton;
    Context mContext;


    public CustomAlertDialog(Context context) {
        super(context);

    }

    public CustomAlertDialog(Context context, int theme,Size size) {
        super(context, theme);
        invalidate(context,size);
    }

    /**
     * Views are looked up by resource name through RHelper, so the layout must define these ids,
     * or findViewById returns null and the resize calls below fail.
     */
    private void invalidate(Context mContext, Size size) {
        this.mContext = mContext;

        this.setContentView(RHelper.getLayoutResIDByName(mContext,
                "ppgame_sdk_view_custom_alert_dialog"));

        LinearLayout _mParetnLayout = (LinearLayout) this.findViewById(RHelper
                .getIdResIDByName(mContext, "ppgame_sdk_dialog_parent_linear"));
        _titleText = (TextView) this.findViewById(RHelper
                .getIdResIDByName(mContext, "ppgame_sdk_dialog_title_text"));
        _mOptionButton = (Button) this.findViewById(RHelper
                .getIdResIDByName(mContext, "ppgame_sdk_dialog_option_button"));

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

        LayoutUtil.resetView(_mParetnLayout, new Size(600.2f, 0f), dm, false);
        LayoutUtil.resetText(_titleText, mContext, new Size(0f,0f,40f,0f,0f,40f),
                34f, dm);
        LayoutUtil.resetButtonSize(_mOptionButton, mContext, new Size(0f,100f,0f,0f,0f,0f),
                35f, dm);

        // Centers the title and button inside the resized parent.
        _mParetnLayout.setGravity(Gravity.CENTER);

    }

}

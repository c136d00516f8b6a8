/*
 * Loading dialog showing a progress spinner and a tip text, inflated from a layout found by name
 * and sized through LayoutUtil. The constructor stores the context before calling invalidate,
 * which reads it to resolve resources. The setters then change the tip text or the background of
 * the views found there.
 */
package com.norralia.gamesdk.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norralia.gamesdk.entity.Size;
import com.norralia.gamesdk.util.LayoutUtil;
import com.norralia.gamesdk.util.RHelper;

public class CustomProgressBar extends Dialog{

    LinearLayout _parentRelative;
    TextView _TipsText;
    LayoutInflater mInflater;
    DisplayMetrics dm;
    Context mContext;

    public CustomProgressBar(Context context, int theme,Size size) {
        super(context,theme);
        mContext=context;
        mInflater = LayoutInflater.from(context);
        invalidate(size);
    }

    public void invalidate(Size size) {

        this.setContentView(RHelper.getLayoutResIDByName(mContext,
                "ppgame_sdk_view_custom_loading_view"));

        ProgressBar _customProgressBar;


        _parentRelative = (LinearLayout) CustomProgressBar.this.findViewById(RHelper
                .getIdResIDByName(mContext, "ppgame_sdk_parent_relative"));
        _TipsText = (TextView) CustomProgressBar.this.findViewById(RHelper
                .getIdResIDByName(mContext, "ppgame_sdk_tips_text"));

        _customProgressBar = (ProgressBar) CustomProgressBar.this.findViewById(RHelper
                .getIdResIDByName(mContext,
                        "ppgame_sdk_custome_progress_bar"));

        dm = mContext.getResources().getDisplayMetrics();



        // A null size becomes 550 by 588; otherwise only zero dimensions are filled in, so new
        // Size(0, 300) ends up as 550 by 300. The caller's Size object is changed in place.
        if(size==null){
            size=new Size(550f, 588f);
        }else {
            if(size.width==0){
                size.width=550f;
            }
            if(size.height==0){
                size.height=588f;
            }
        }

        LayoutUtil.resetViewByRelativeParent(_parentRelative, size, dm,
                false);
        LayoutUtil.resetView(_customProgressBar, new Size(75f,75f), dm, true);
        LayoutUtil.resetText(_TipsText, mContext, null,
                32f, dm);


    }


    public void setTipsMessage(String msg) {
        _TipsText.setText(msg);
    }

    /**
     * The value is unboxed to an int and passed to TextView.setText(int), so it is read as a
     * string resource id; a null Integer throws NullPointerException.
     */
    public void setTipsMessage(Integer msg) {
        _TipsText.setText(msg);
    }
    /**
     * Takes a drawable resource id for the parent layout.
     */
    public void setDialogBg(int id){
        _parentRelative.setBackgroundResource(id);
    }
}

/*
 * A title bar that inflates a named layout into itself, exposes its title text and two buttons as
 * public fields, and scales them with LayoutUtil from the display metrics. The back button
 * finishes the hosting Activity with result code 10021, while the previous button finishes it
 * without setting a result here, letting the launching screen tell the two apart.
 */
package com.norralia.gamesdk.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norralia.gamesdk.entity.Size;
import com.norralia.gamesdk.util.LayoutUtil;
import com.norralia.gamesdk.util.RHelper;

public class TitleView extends RelativeLayout {

    /**
     * 默认的文本名称
     */
    public TextView mNameTextView;

    /**
     * 默认的返回Button
     */
    public Button mBackButton;

    public Button mPreviousButton;

    public TitleView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        // The view must be created with an Activity context, because the click handlers below
        // finish it; other contexts fail with ClassCastException.
        final Activity activity = (Activity) context;

        final View body = LayoutInflater.from(context).inflate(RHelper.getLayoutResIDByName(getContext(),"p7725_sdk_layout_title"), this);
        mNameTextView = (TextView) body.findViewById(RHelper.getIdResIDByName(getContext(),"title_text"));
        mBackButton = (Button) body.findViewById(RHelper.getIdResIDByName(getContext(),"title_back"));
        mPreviousButton = (Button) body.findViewById(RHelper.getIdResIDByName(getContext(),"title_previous"));





        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The parent container gets 180 as the second Size value; all ids are resolved by name at
        // runtime.
        LayoutUtil.resetViewByRelativeParent(body.findViewById(RHelper.getIdResIDByName(activity,"title_parent")), new Size(0, 180), dm, false);
        LayoutUtil.resetText(mNameTextView,context,new Size(0,0),40,dm);
        // Both buttons are 65 by 65; their Size values differ only in which of the later slots
        // holds 18.
        LayoutUtil.resetView(mBackButton,new Size(65,65,0,0,18,0),dm,true);
        LayoutUtil.resetView(mPreviousButton,new Size(65,65,0,18,0,0),dm,true);

        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setResult must come before finish so that 10021 reaches the launching Activity's
                // onActivityResult.
                activity.setResult(10021);
                activity.finish();
            }
        });
        mPreviousButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

}

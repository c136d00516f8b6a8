/*
 * A share-board cell that inflates a named layout into itself, keeps its icon and name views, and
 * sizes its inner container to a quarter of ViewSize.W through LayoutUtil. Both constructors run
 * the same init, after which callers fill the cell through the two setters.
 */
package com.norralia.gamesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norralia.gamesdk.entity.Size;
import com.norralia.gamesdk.util.LayoutUtil;
import com.norralia.gamesdk.util.RHelper;

public class ShareBoardItemView extends RelativeLayout {
    Context mContext;
    ImageView mPlatformIcon;
    TextView mPlatFormName;

    public ShareBoardItemView(Context context) {
        super(context);
        mContext=context;
        init();
    }

    public ShareBoardItemView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        init();
    }

    private void init(){
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // calls below search that inflated tree; resource ids are resolved by name at runtime
        // through RHelper.
        LayoutInflater.from(mContext).inflate(RHelper.getLayoutResIDByName(mContext,"ppgame_sdk_view_share_board_item"),this);
        RelativeLayout relativeLayout= (RelativeLayout) findViewById(RHelper.getIdResIDByName(mContext,"ppgame_sdk_shareboard_relative"));
        mPlatformIcon= (ImageView) findViewById(RHelper.getIdResIDByName(mContext,"ppgame_sdk_shareboard_image"));
        mPlatFormName= (TextView) findViewById(RHelper.getIdResIDByName(mContext,"ppgame_sdk_shareboard_pltform_name"));
        DisplayMetrics dm=mContext.getResources().getDisplayMetrics();
        // The width is one quarter of ViewSize.W, so four cells add up to that width; the 0 height
        // is passed to LayoutUtil as given.
        LayoutUtil.resetViewByRelativeParent(relativeLayout,new Size(ViewSize.W/4,0),dm,false);
    }

    public void setPlatformIcon(int resId){
        mPlatformIcon.setImageResource(resId);
    }

    /**
     * Takes a string resource id, not text; TextView.setText(int) loads the string and throws
     * Resources.NotFoundException if the id does not exist.
     */
    public void setPlatformName(int resName){
        mPlatFormName.setText(resName);
    }
}

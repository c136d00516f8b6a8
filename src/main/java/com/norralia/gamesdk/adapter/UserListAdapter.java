/*
 * Lists saved user names in rows whose size and children are scaled to the screen. The constructor
 * casts its context to Activity, so it must be given one. getView inflates a row only when none is
 * recycled and runs ItemLayoutModel once to lay it out. Recycled rows keep that layout through the
 * tag and only get new name text. ItemLayoutModel sizes the row container as a fraction of the
 * display, set by 500 and 59 against ViewSize.W and ViewSize.H. It then places the icon and the
 * name through ScreenUtils relative to that container.
 */
package com.norralia.gamesdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norralia.gamesdk.util.RHelper;
import com.norralia.gamesdk.util.ScreenUtils;
import com.norralia.gamesdk.view.ViewSize;

import java.util.List;

public class UserListAdapter extends BaseAdapter {

    Activity mContext;
    LayoutInflater mInflater;

    List<String> userNameList;

    float height;
    DisplayMetrics displayMetrics;

    public UserListAdapter(Context context, List<String> userName, DisplayMetrics dm, float _height) {
        mContext = (Activity) context;
        mInflater = LayoutInflater.from(mContext);
        userNameList = userName;
        displayMetrics = dm;
        height = _height;
    }

    /**
     * Only the reference is replaced; it must not be null, because getCount reads its size
     * directly.
     */
    public void setUserNameList(List<String> userNameList) {
        this.userNameList = userNameList;
    }

    @Override
    public int getCount() {
        return userNameList.size();
    }

    @Override
    public Object getItem(int position) {
        return userNameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHelper viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHelper();

            convertView = mInflater.inflate(
                    RHelper.getLayoutResIDByName(mContext, "ppgame_sdk_layout_user_list_item"), null);
            RelativeLayout parent_relative = (RelativeLayout) convertView.findViewById(
                    RHelper.getIdResIDByName(mContext, "parent_relative"));
            // This value does not last: ItemLayoutModel then writes its own computed height into
            // these same layout params.
            parent_relative.getLayoutParams().height = 15;

            viewHolder.userNameTextView = (TextView) convertView.findViewById(
                    RHelper.getIdResIDByName(mContext, "tv_userName"));

            // The object is built only for the layout changes its constructor makes and is not
            // kept.
            new ItemLayoutModel(mContext, parent_relative, displayMetrics, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHelper) convertView.getTag();
        }

        String userName = userNameList.get(position);
        // A null name sets no text, so a recycled row keeps the name it showed before.
        if (userName != null) {
            viewHolder.userNameTextView.setText(userName);
        }
        return convertView;
    }

    /**
     * Being an inner class, it reads the outer adapter's displayMetrics for every size it
     * computes.
     */
    class ItemLayoutModel{

        public ItemLayoutModel(Context mContext, View view, DisplayMetrics dm, View convertView) {
            Activity activity = (Activity)mContext;
            // The float cast keeps the ratio fractional; for example, with a 1080-pixel-wide
            // screen the row width becomes 1080 × 500 / ViewSize.W.
            float ll_login_w_scale = (float) 500 / ViewSize.W;
            float ll_login_h_scale = (float) 59 / ViewSize.H;

            ScreenUtils screenUtils = new ScreenUtils();
            // The cast works only if the row container's parent is a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.width = (int) (displayMetrics.widthPixels * ll_login_w_scale);
            params.height = (int) (displayMetrics.heightPixels * ll_login_h_scale);

            // The container's pixel size is passed as the reference bounds for each child placed
            // below.
            int ll_login_root_w = params.width;
            int ll_login_root_h = params.height;

            //用户名前面的icon
            Button btn_login_user_icon = (Button) convertView.findViewById(
                    RHelper.getIdResIDByName(activity, "view_userlist_icon"));
            // The icon's geometry is given in design units and passed to ScreenUtils.reset along
            // with the container size and a reference size of 550 by 588.
            float btn_login_user_icon_w_disUiwidth = 38;
            float btn_login_user_icon_h_disUiheight = 38;
            int btn_login_user_icon_x_rightOf = 60;
            int btn_login_user_icon_y_alignParentTop = 166;
            float btn_login_user_icon_disUiwidth = 550;
            float btn_login_user_icon_disUiheight = 588;
            screenUtils.reset(displayMetrics, btn_login_user_icon,
                    btn_login_user_icon_w_disUiwidth, btn_login_user_icon_h_disUiheight,
                    ll_login_root_w, ll_login_root_h,
                    btn_login_user_icon_x_rightOf, btn_login_user_icon_y_alignParentTop,
                    btn_login_user_icon_disUiwidth, btn_login_user_icon_disUiheight);

            TextView tv_userName = (TextView) convertView.findViewById(
                    RHelper.getIdResIDByName(activity, "tv_userName"));
            // The name text uses the same 550 by 588 reference size, sitting at offset 90 and 0
            // with a size of 360 by 59 design units.
            float tv_userName_w_disUiwidth = 360;
            float tv_userName_h_disUiheight = 59;
            int tv_userName_x_rightOf = 90;
            int tv_userName_y_alignParentTop = 0;
            float tv_userName_disUiwidth = 550;
            float tv_userName_disUiheight = 588;
            screenUtils.reset(displayMetrics, tv_userName,
                    tv_userName_w_disUiwidth, tv_userName_h_disUiheight,
                    ll_login_root_w, ll_login_root_h,
                    tv_userName_x_rightOf, tv_userName_y_alignParentTop,
                    tv_userName_disUiwidth, tv_userName_disUiheight);

            // The text size is also given in design units, and resetTextSize converts it using the
            // display metrics.
            float tv_userName_textsize_disuiwidth = 28;
            screenUtils.resetTextSize(activity, displayMetrics, tv_userName, tv_userName_textsize_disuiwidth);

        }
    }

    /**
     * Only the name view is kept, because the other children are laid out once when the row is
     * inflated and never change afterwards.
     */
    class ViewHelper {
        TextView userNameTextView;
    }
}

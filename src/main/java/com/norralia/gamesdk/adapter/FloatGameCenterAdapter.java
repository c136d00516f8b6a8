/*
 * Binds a list of recommended games to list rows that show the icon, name, star rating, download
 * count, size and a download button. getView inflates and sizes a row only when no recycled view
 * is passed in. It keeps the row's child views in a holder stored as the view's tag, then rebinds
 * every field on each call. Pressing the button checks the network, copies the game's fields into
 * a Game and queues it with DownloadManager. When that download finishes, a new thread submits a
 * download record through a GameManager that is created on first use and then reused.
 * cleanImageCache lets the owner empty the image loader's cache.
 */
package com.norralia.gamesdk.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.p2y9y.downloadmanager.bean.Game;
import com.p2y9y.downloadmanager.callback.DownloadedCallBack;
import com.p2y9y.downloadmanager.manager.DownloadManager;
import com.p2y9y.downloadmanager.util.ToastUtil;
import com.norralia.gamesdk.drawableCache.ImageLoader;
import com.norralia.gamesdk.entity.RecommendGame;
import com.norralia.gamesdk.entity.Size;
import com.norralia.gamesdk.manager.GameManager;
import com.norralia.gamesdk.util.CheckNetUtils;
import com.norralia.gamesdk.util.LayoutUtil;
import com.norralia.gamesdk.util.RHelper;
import com.norralia.gamesdk.util.ResoureUtils;

import java.util.ArrayList;

public class FloatGameCenterAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so changes the caller makes to this list appear after the
     * list is redrawn.
     */
    ArrayList<RecommendGame> mGameArrayLists;
    Context mContext;
    ImageLoader mImageLoader;
    DisplayMetrics dm;
    /**
     * Stays null until the first finished download creates it; later finished downloads from any
     * row reuse it.
     */
    GameManager _mGameManager;
    public FloatGameCenterAdapter(ArrayList<RecommendGame> gameArrayLists, Context context,DisplayMetrics dm) {
        this.mGameArrayLists = gameArrayLists;
        this.mContext = context;
        this.mImageLoader = new ImageLoader(context);
        this.dm = dm;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows and getView is never reached
        // with it.
        return mGameArrayLists == null ? 0 : mGameArrayLists.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list this returns the boxed integer 0 rather than a game, so callers must
        // not cast the result blindly.
        return mGameArrayLists == null ? 0 : mGameArrayLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHodler hodler;
        // A null convertView means there is no recycled row: the layout is inflated and its
        // children are sized once here, and later reuse finds them through the tag.
        if (convertView == null) {
            hodler = new ViewHodler();
            convertView = LayoutInflater.from(mContext).inflate(
                    RHelper.getLayoutResIDByName(mContext, "ppgame_sdk_item_game_list"), null);
            hodler.iconImageView = (ImageView) convertView.findViewById(RHelper.getIdResIDByName(mContext, "game_list_icon"));
            // The icon is fixed at 150 by 150, and its remaining Size value is read by name
            // through getViewSize, so it can differ between resource configurations.
            LayoutUtil.resetViewByRelativeParent(hodler.iconImageView,new Size(150, 150,0,getViewSize("ITEM_ICON_L"),0,0),dm,true);

            hodler.nameTextView = (TextView) convertView.findViewById(RHelper.getIdResIDByName(mContext, "game_list_name"));
            LayoutUtil.resetTextByRelativeParent(hodler.nameTextView,mContext,null,42f,dm);

            hodler.goodRatingBar = (RatingBar) convertView.findViewById(RHelper.getIdResIDByName(mContext, "game_list_good"));
            hodler.downloadTotalTextView = (TextView) convertView.findViewById(RHelper.getIdResIDByName(mContext, "game_list_download_total"));
            LayoutUtil.resetText(hodler.downloadTotalTextView,mContext,null,30,dm);
            hodler.sizeTextView = (TextView) convertView.findViewById(RHelper.getIdResIDByName(mContext, "game_list_size"));
            LayoutUtil.resetText(hodler.sizeTextView,mContext,null,30,dm);

            hodler.downloadButton = (Button) convertView.findViewById(RHelper.getIdResIDByName(mContext, "game_list_download"));
            // The button's width, height and the third Size value are all looked up by name, and
            // its text is sized at 34.
            LayoutUtil.resetButtonSizeByRelativeParent(hodler.downloadButton,mContext,new Size(getViewSize("DOWNLOAD_BUTTON_W"),getViewSize("DOWNLOAD_BUTTON_H")
                    ,0,0, getViewSize("DOWNLOAD_BUTTON_R"),0),34,dm);

            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }

        // Binding runs for new and recycled rows alike, so every field is overwritten and nothing
        // from the row's previous game remains.
        final RecommendGame recommendGame = mGameArrayLists.get(position);

        mImageLoader.DisplayImage(recommendGame.icon, hodler.iconImageView);
        hodler.nameTextView.setText(recommendGame.name);
        hodler.downloadTotalTextView.setText(mContext.getString(
                RHelper.getStringResIDByName(mContext, "ppgame_sdk_game_item_download_total"), recommendGame.download_total));
        hodler.sizeTextView.setText(mContext.getString(
                RHelper.getStringResIDByName(mContext, "ppgame_sdk_game_item_gamesize"), recommendGame.size));
        hodler.goodRatingBar.setRating(recommendGame.star);

        // A new listener is set on every bind and replaces the old one on a recycled button, so a
        // press always acts on the game shown at this position.
        hodler.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no connection a toast is shown and nothing is queued.
                if(!CheckNetUtils.isNetworkConnected(mContext)){
                    ToastUtil.showToast(mContext,"网络异常，请检查网络");
                    return;
                }

                if (recommendGame != null) {

                    // Only alias, link, name and icon are copied into the download entry; the
                    // alias comes back in the finish callback to identify the record.
                    Game game = new Game();
                    game.setAlias(recommendGame.alias);
                    game.setLink(recommendGame.link);
                    game.setName(recommendGame.name);
                    game.setIcon(recommendGame.icon);
                    DownloadManager.addDownloadMission(mContext,game,new DownloadedCallBack() {
                        @Override
                        public void downloadFinishCallBack(final String alias) {

                            // The record is sent on a separate thread, so the callback returns
                            // without waiting for the submission.
                            new Thread(){
                                @Override
                                public void run() {
                                    if (_mGameManager == null) {
                                        _mGameManager = new GameManager(mContext, null);
                                    }
                                    _mGameManager.submitDownloadRecord(alias);
                                    super.run();
                                }
                            }.start();


                        }
                    });

                }

            }

        });

        return convertView;
    }

    class ViewHodler {

        ImageView iconImageView;
        TextView nameTextView;
        RatingBar goodRatingBar;
        TextView downloadTotalTextView;
        TextView sizeTextView;
        Button downloadButton;

    }

    public void cleanImageCache() {
        mImageLoader.clearCache();
    }

    /**
     * Maps a size name to a float through ResoureUtils, which lets the layout code above take its
     * dimensions from resources instead of fixed numbers.
     */
    public float getViewSize(String value) {

        return ResoureUtils.getViewSizeFromResoure(mContext,value);
    }

}

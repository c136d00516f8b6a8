/*
 * Supplies question-type titles to a spinner-style list and tracks each position's selection in a
 * map from position to boolean. The constructor fills the map with false for every position.
 * getStateMap returns the live map and setStateMap replaces it, and getView copies each entry into
 * the text view's selected state. An optional item height, when positive, fixes the height of each
 * row's text.
 */
package com.norralia.gamesdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norralia.gamesdk.entity.QuestionType;
import com.norralia.gamesdk.util.RHelper;

import java.util.HashMap;
import java.util.List;

public class QuestionTypeAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater mInflater;
    List<QuestionType> questionTypes;
    HashMap<Integer,Boolean> selectStateMap ;

    /**
     * A value of 0 or less keeps the height from the layout file.
     */
    int itemHeight = 0;

    public QuestionTypeAdapter(Context context, List<QuestionType> questionTypes, int itemHeight) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.questionTypes = questionTypes;
        this.itemHeight = itemHeight;
        initMap();
    }
    /**
     * Must run again whenever questionTypes changes size: any position without an entry makes the
     * unboxing in getView throw NullPointerException.
     */
    public void initMap() {
        selectStateMap = new HashMap<Integer, Boolean>();
        for (int i = 0; i < questionTypes.size(); i++) {
            selectStateMap.put(i, false);
        }
    }

    /**
     * Returns the map itself, so changes the owner makes show up on the next redraw.
     */
    public HashMap<Integer,Boolean> getStateMap() {
        return this.selectStateMap;
    }

    public void setStateMap(HashMap<Integer, Boolean> stateMap) {
        this.selectStateMap = stateMap;
    }

    @Override
    public int getCount() {
        return questionTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return questionTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler;
        if(convertView == null) {
            convertView = mInflater.inflate(RHelper.getLayoutResIDByName(mContext, "ppgame_sdk_layout_spinner_item"), null);
            viewHodler = new ViewHodler();
            viewHodler.mSponnerItemText = (TextView)convertView.findViewById(RHelper.getIdResIDByName(mContext, "ppgame_sdk_spinner_text"));

            if(itemHeight>0) {
                // The height is written into the inflated view's existing layout params, so it
                // takes effect when the row is laid out.
                viewHodler.mSponnerItemText.getLayoutParams().height = itemHeight;
            }
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler)convertView.getTag();
        }

        QuestionType questionType = questionTypes.get(position);

        if(questionType!= null) {
            String title = questionType.title;
            // A null or empty title sets no text, so a recycled row keeps the previous title.
            if(title != null && !"".equals(title)) {
                viewHodler.mSponnerItemText.setText(title);
            }
            // The map's Boolean is unboxed here, so every bound position needs a non-null entry.
            if(selectStateMap.get(position)){
                viewHodler.mSponnerItemText.setSelected(true);
            } else {
                viewHodler.mSponnerItemText.setSelected(false);
            }
        }
        return convertView;
    }

    class ViewHodler {
        TextView mSponnerItemText;
    }
}

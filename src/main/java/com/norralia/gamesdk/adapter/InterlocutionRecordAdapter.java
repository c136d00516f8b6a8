/*
 * Shows support question-and-answer records, one row each, with the question, when it was asked,
 * the answer and when it was answered. getCount, getItem and getView read the list directly, so it
 * must never be null, and setList swaps in a new one. getView reuses rows through a holder kept in
 * the view tag. It renders question and answer text as HTML, shows the two times as plain text,
 * and clears any field that is missing.
 */
package com.norralia.gamesdk.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norralia.gamesdk.entity.InterlocutionRecord;
import com.norralia.gamesdk.util.RHelper;
import com.norralia.gamesdk.util.StringUtil;

import java.util.List;

public class InterlocutionRecordAdapter extends BaseAdapter {

	Context mContext;
	LayoutInflater mInflater;
	List<InterlocutionRecord> interlocutionRecords;

	public InterlocutionRecordAdapter(Context context, List<InterlocutionRecord> interlocutionRecord) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.interlocutionRecords = interlocutionRecord;
	}
	/**
	 * Only the reference is replaced, so the list is redrawn only after notifyDataSetChanged is
	 * called.
	 */
	public void setList(List<InterlocutionRecord> interlocutionRecords) {
		this.interlocutionRecords = interlocutionRecords;
	}

	@Override
	public int getCount() {
		return interlocutionRecords.size();
	}

	@Override
	public Object getItem(int position) {
		return interlocutionRecords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder viewHoder;
		if(convertView == null) {
			convertView = mInflater.inflate(RHelper.getLayoutResIDByName(mContext, "ppgame_sdk_item_interlocution_record"), null);
			viewHoder = new ViewHoder();
			//提问者的内容
			viewHoder.question_text = (TextView)convertView .findViewById(RHelper.getIdResIDByName(mContext,"ppgame_sdk_question_text"));
			//提问者的日期
			viewHoder.question_date_text = (TextView)convertView .findViewById(RHelper.getIdResIDByName(mContext,"ppgame_sdk_question_date_text"));
			//客服的描述
			viewHoder.answer_text  = (TextView)convertView .findViewById(RHelper.getIdResIDByName(mContext,"ppgame_sdk_answer_text"));
			//客服描述的日期
			viewHoder.answer_date_text  = (TextView)convertView .findViewById(RHelper.getIdResIDByName(mContext,"ppgame_sdk_answer_date_text"));
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHoder)convertView.getTag();
		}
		InterlocutionRecord interlocutionRecord = interlocutionRecords.get(position);
		// A null record sets nothing, so a recycled row keeps whatever text it showed last.
		if(interlocutionRecord != null){

			String question = interlocutionRecord.getQuestion();
			// Every field is set to either its value or an empty string, so a recycled row never
			// keeps text from a different record.
			if(!StringUtil.isEmpty(question)){
				// Html.fromHtml turns the markup into styled text, so tags in the question appear
				// as formatting and are not shown as raw text.
				viewHoder.question_text.setText(Html.fromHtml(question));
			}else{
				viewHoder.question_text.setText("");
			}
			String question_date = interlocutionRecord.getqTime();
			if(!StringUtil.isEmpty(question_date)){
				viewHoder.question_date_text.setText(question_date);
			}else{
				viewHoder.question_date_text.setText("");
			}
			String answer = interlocutionRecord.getAnswer();
			if(!StringUtil.isEmpty(answer)){
				viewHoder.answer_text.setText(Html.fromHtml(answer));
			}else{
				viewHoder.answer_text.setText("");
			}
			String answerDate = interlocutionRecord.getaTime();
			if(!StringUtil.isEmpty(answerDate)){
				viewHoder.answer_date_text.setText(answerDate);
			}else{
				viewHoder.answer_date_text.setText("");
			}
		}
		return convertView;
	}

	class ViewHoder {
		TextView question_text;
		TextView question_date_text;
		TextView answer_date_text;
		TextView answer_text;
	}

}

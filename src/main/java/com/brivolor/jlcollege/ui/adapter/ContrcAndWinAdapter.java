/*
 * Lists buildings or dorms (ConstrWinnoBean id + text) in the pickers of PayElerticActivity. Each
 * row shows the bean's text; the screen reads the id back from its own list by position.
 */
package com.brivolor.jlcollege.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.ConstrWinnoBean;

import java.util.List;

/**
 * 建筑、宿舍选择列表的适配器类
 */
public class ContrcAndWinAdapter extends BaseAdapter {

	private List<ConstrWinnoBean> list;
	private LayoutInflater inflater;

	public ContrcAndWinAdapter(Context context, List<ConstrWinnoBean> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.contrc_win_item_layout, parent, false);
			text = (TextView) convertView.findViewById(R.id.contrc_win_item);
			convertView.setTag(text);
		} else {
			text = (TextView) convertView.getTag();
		}
		text.setText(list.get(position).getText());
		return convertView;
	}
}

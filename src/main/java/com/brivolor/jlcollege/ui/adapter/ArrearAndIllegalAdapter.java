/*
 * Lists library arrears (ArrearInfoActivity) and violations (IllegalInfoActivity), both held in
 * ArrearAndIllegalBean. Each row shows the book title and barcode, then the violation type and
 * fine for a violation, or the amount due for an arrear.
 */
package com.brivolor.jlcollege.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.ArrearAndIllegalBean;

import java.util.List;

/**
 * 图书馆欠款、违章列表的适配器类
 */
public class ArrearAndIllegalAdapter extends BaseAdapter {

	private List<ArrearAndIllegalBean> list;
	private LayoutInflater inflater;

	public ArrearAndIllegalAdapter(Context context, List<ArrearAndIllegalBean> list,
			ListView listView) {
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_item_universal_layout, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.listitem_title);
			holder.barcode = (TextView) convertView.findViewById(R.id.listitem_subtitle_or_time);
			holder.money = (TextView) convertView.findViewById(R.id.listitem_lasttitle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ArrearAndIllegalBean bean = list.get(position);
		holder.title.setText(bean.getTM());
		holder.barcode.setText("条码号：" + bean.getDJH());
		// 违章记录有违章类型和罚款额，欠款记录有应付金额
		if (bean.getWZLXMC() != null) {
			holder.money.setText(bean.getWZLXMC() + "  罚款：" + bean.getFKE() + "元");
		} else {
			holder.money.setText("应付金额：" + bean.getYFJE() + "元");
		}
		return convertView;
	}

	private class ViewHolder {
		TextView title;// 书名
		TextView barcode;// 条码号
		TextView money;// 金额
	}
}

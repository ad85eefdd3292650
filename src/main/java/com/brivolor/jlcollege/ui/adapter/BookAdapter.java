/*
 * Lists library books for the history, current and appointment screens, all held in BookBean.
 * Each row shows the title and barcode, then the borrow date of a loan or the arrival date of an
 * appointment.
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
import com.brivolor.jlcollege.bean.BookBean;

import java.util.List;

/**
 * 图书借阅、预约列表的适配器类
 */
public class BookAdapter extends BaseAdapter {

	private List<BookBean> list;
	private LayoutInflater inflater;

	public BookAdapter(Context context, List<BookBean> list, ListView listView) {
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
			convertView = inflater.inflate(R.layout.book_item, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.book_name);
			holder.barcode = (TextView) convertView.findViewById(R.id.book_id);
			holder.date = (TextView) convertView.findViewById(R.id.borrow_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BookBean book = list.get(position);
		holder.name.setText(book.getTSMC());
		holder.barcode.setText("条码号：" + book.getTSTM());
		// 借阅记录有借书日期，预约记录有预约到书日期
		if (book.getJSRQ() != null) {
			holder.date.setText("借书日期：" + book.getJSRQ());
		} else {
			holder.date.setText("预约到书日期：" + book.getYYDSRQ());
		}
		return convertView;
	}

	private class ViewHolder {
		TextView name;// 书名
		TextView barcode;// 条码号
		TextView date;// 日期
	}
}

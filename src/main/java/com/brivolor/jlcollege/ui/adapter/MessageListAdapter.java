/*
 * Lists the user's messages: title, sender and send time of each MessageBean. Rows reuse views
 * through a holder kept in the view's tag.
 */
package com.brivolor.jlcollege.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.MessageBean;

import java.util.List;

/**
 * 个人消息列表的适配器类
 */
public class MessageListAdapter extends BaseAdapter {

	private List<MessageBean> list;
	private LayoutInflater inflater;

	public MessageListAdapter(Context context, List<MessageBean> list) {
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
			holder.time = (TextView) convertView.findViewById(R.id.listitem_subtitle_or_time);
			holder.sendBy = (TextView) convertView.findViewById(R.id.listitem_lasttitle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessageBean message = list.get(position);
		holder.title.setText(message.getTitle());
		holder.time.setText(message.getSendtime());
		holder.sendBy.setText("发送人：" + message.getSendby());
		return convertView;
	}

	private class ViewHolder {
		TextView title;// 标题
		TextView time;// 发送时间
		TextView sendBy;// 发送人
	}
}

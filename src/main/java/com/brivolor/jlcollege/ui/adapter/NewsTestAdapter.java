/*
 * Lists news items: title, publishing time, author and hit count of each NewsBean. Rows reuse
 * views through a holder kept in the view's tag.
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
import com.brivolor.jlcollege.bean.NewsBean;
import com.brivolor.jlcollege.support.asyncdrawable.BitmapDownloader;

import java.util.List;

/**
 * 新闻列表的适配器类
 */
public class NewsTestAdapter extends BaseAdapter {

	private List<NewsBean> list;
	private LayoutInflater inflater;

	public NewsTestAdapter(Context context, List<NewsBean> list,
			BitmapDownloader commander, ListView listView) {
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
			convertView = inflater.inflate(R.layout.news_point_listitem, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.listitem_title);
			holder.time = (TextView) convertView.findViewById(R.id.listitem_subtitle_or_time);
			holder.author = (TextView) convertView.findViewById(R.id.listitem_lasttitle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewsBean news = list.get(position);
		holder.title.setText(news.getTitle());
		holder.time.setText(news.getTime());
		holder.author.setText(news.getAuthor() + "  点击：" + news.getHits());
		return convertView;
	}

	private class ViewHolder {
		TextView title;// 标题
		TextView time;// 发布时间
		TextView author;// 来源和点击量
	}
}

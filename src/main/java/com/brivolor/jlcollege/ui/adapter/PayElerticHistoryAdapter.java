/*
 * Lists past electricity top-up records, one row per ConstrWinnoBean. Each row shows the amount,
 * dormitory number, payer account and time, each behind a fixed label. Rows reuse views through a
 * holder kept in the view's tag.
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
 * 电费充值界面的适配器类
 *
 */
public class PayElerticHistoryAdapter extends BaseAdapter {

	//成员变量
	private Context context;
	/**
	 * Held by reference. getCount and getView read it directly, so a change made by the caller
	 * shows only after the adapter is told the data changed.
	 */
	private List<ConstrWinnoBean> list;
	private LayoutInflater inflater;

	//构造函数
	public PayElerticHistoryAdapter( Context context,List<ConstrWinnoBean> list) {
			this.context = context;
			this.list = list;
			this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 重写BaseAdapter的getCount()的方法，返回被显示列表的长度
	 */
	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * 重写BaseAdapter的getItem()的方法，返回特定位置的元素
	 */
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * 重写BaseAdapter的getItemId()的方法，返回特定元素的ID
	 */
	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}


	/**
	 * 重写BaseAdapter的getView()的方法，主要用来讲数据绑定到对应的组件上
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		viewHolder holder;

		if (convertView == null) {
			holder = new viewHolder();
			// Inflating against parent without attaching lets the row take the list's layout
			// parameters while the list adds the view itself.
			convertView = inflater.inflate(R.layout.payelertichistory_item_layout,parent, false);
			holder.roomNo = (TextView) convertView.findViewById(R.id.room_no);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.user = (TextView) convertView.findViewById(R.id.usercode);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);

		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// Values are concatenated as they are after each label, so a null getter result appears as
		// the text "null".
		holder.money.setText("充值金额：" + list.get(position).getTranmoney());
		holder.roomNo.setText("充值宿舍号：" + list.get(position).getTarget());
		holder.user.setText("充值人账号：" + list.get(position).getUsercode());
		holder.time.setText("充值时间：" + list.get(position).getConsume_time());
		return convertView;
	}

/**
 * 自定义组件内部类
 *
 */
	private class viewHolder {

		TextView roomNo;// 房间号
		TextView money;// 充值金额
		TextView user;// 充值人
		TextView time;// 充值时间
	}
}

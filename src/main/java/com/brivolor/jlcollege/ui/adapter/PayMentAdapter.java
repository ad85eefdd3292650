/*
 * Binds a list of pending payment items to list rows showing the title, amount, order date and
 * order number. The constructor keeps the list, builds an inflater from the fragment's activity
 * and registers a recycler listener on the list view. getCount guards against a null list. getView
 * reuses row views through a holder kept in the tag and stores each bean on the title view.
 */
package com.brivolor.jlcollege.ui.adapter;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.ToPayCostBean;
import com.brivolor.jlcollege.support.asyncdrawable.BitmapDownloader;

import java.util.List;

/**
 * 支付界面记录的适配器类
 * 
 */
public class PayMentAdapter extends BaseAdapter {

	// 成员变量
	protected List<ToPayCostBean> list;
	protected LayoutInflater inflater;
	protected int defaultBG;
	protected ListView listview;

	/**
	 * 构造函数
	 */
	public PayMentAdapter(Fragment fragment, List<ToPayCostBean> list,
			BitmapDownloader commander, ListView listView) {
		this.list = list;
		// The inflater is created only when the fragment is already attached to an activity. The
		// adapter must therefore be built after attachment, or getView has no inflater.
		if (fragment.getActivity() != null)
			inflater = LayoutInflater.from(fragment.getActivity());
		this.listview = listView;

		// 监听器，当一个列表项从视图中移除时调用
		listView.setRecyclerListener(new AbsListView.RecyclerListener() {
			@Override
			public void onMovedToScrapHeap(View view) {
				ViewHolder holder = (ViewHolder) view.getTag();

			}
		});
	}

	// 得到集合
	private List<ToPayCostBean> getList() {
		return list;
	}

	/**
	 * 重写BaseAdapter的getCount()的方法，返回被显示列表的长度
	 */
	@Override
	public int getCount() {

		// A null list and an empty list both give 0 rows, so the list view shows nothing.
		int result = 0;
		if (getList() != null && getList().size() > 0) {
			result = getList().size();
		}
		return result;
	}

	/**
	 * 重写BaseAdapter的getItem()的方法，返回特定位置的元素 getItem()根据指定到位置返回内容
	 */
	@Override
	public Object getItem(int position) {
		return getList().get(position);
	}

	/**
	 * 重写BaseAdapter的getItemId()的方法，返回特定元素的ID getItemId()根据指定到位置返回项目的Id
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * 重写BaseAdapter的getView()的方法，主要用来讲数据绑定到对应的组件上
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A recycled view without a tag is treated like no view at all and gets a freshly inflated
		// row, because the holder cast below needs a tag.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.payment_topaycostlist,
					parent, false);

			holder.title = (TextView) convertView
					.findViewById(R.id.listcost_title);
			holder.money = (TextView) convertView
					.findViewById(R.id.listcost_money);
			holder.orderdate = (TextView) convertView
					.findViewById(R.id.listcost_date);
			holder.ordernumber = (TextView) convertView
					.findViewById(R.id.listcost_number);
			convertView.setTag(holder);// 组件内部类的对象实例化放入convertView.setTag中
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ToPayCostBean topaycostbean = list.get(position);
		// Keeping the bean on the title view lets code that gets only the row widgets recover the
		// payment item.
		holder.title.setTag(topaycostbean);
		holder.title
				.setText(topaycostbean.getTitle() != null ? topaycostbean
						.getTitle() : "");
		// The currency suffix is added only when a money value exists: "25" shows as "25元", and
		// null shows blank.
		holder.money
				.setText(topaycostbean.getMoney() != null ? topaycostbean
						.getMoney() + "元" : "");

		holder.orderdate
				.setText(topaycostbean.getOrderdate() != null ? topaycostbean
						.getOrderdate() : "");
		holder.ordernumber
				.setText(topaycostbean.getOrdernumber() != null ? topaycostbean
						.getOrdernumber() : "");
		return convertView;
	}

	/**
	 * 构造成员变量的类(用于回收复用时数据加载的临时变量对象)
	 */
	private class ViewHolder {
		TextView title;
		TextView money;
		TextView orderdate;
		TextView ordernumber;
		RelativeLayout listview_root;
	}

}

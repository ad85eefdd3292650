/*
 * Feeds an expandable list of consumption records grouped by month. groupList gives the group keys
 * in display order, and childList maps each key to that group's records. monthAmount holds each
 * group's total at the same index as its key. Group and child rows reuse inflated views through
 * small holder objects kept in each view's tag, and every child lookup goes from position to key
 * to record list. Binding a child also rewrites the record's amount to its absolute value and
 * attaches the record to the amount view.
 */
package com.brivolor.jlcollege.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.ConsumeBean;
import com.brivolor.jlcollege.support.utils.AppLogger;

import java.util.List;
import java.util.Map;

/**
 * 用户消费的适配器类
 *
 */
public class ConsumeAdapter extends BaseExpandableListAdapter {

/**
 * 成员变量
 */
	private Context context;
	private int itemViewResource;
	private LayoutInflater inflater;
	/**
	 * Keyed by the same strings held in groupList. Every group key must be present here, or child
	 * lookups fail.
	 */
	private Map<String, List<ConsumeBean>> childList;
	private List<String> groupList;
	private ExpandableListView expandableListView;
	/**
	 * Parallel to groupList: entry i is the total shown for group i, so this list must be at least
	 * as long as groupList.
	 */
	private List<String> monthAmount;

/**
 * 构造函数
 * @param context
 * @param expandableListView
 * @param childList
 * @param itemViewResource
 * @param groupList
 * @param monthAmount
 */
	public ConsumeAdapter(Context context, ExpandableListView expandableListView,Map<String, List<ConsumeBean>> childList,int itemViewResource, List<String> groupList, List<String> monthAmount) {
		this.context = context;
		this.expandableListView = expandableListView;
		this.inflater = LayoutInflater.from(context);
		this.itemViewResource = itemViewResource;
		this.childList = childList;
		this.groupList = groupList;
		this.monthAmount = monthAmount;
	}

/**
 * 重写BaseExpandableListAdapter的getGroupCount()的方法，主要用于设置要显示父项的项数
 */
	@Override
	public int getGroupCount() {
		return groupList.size();
	}

/**
 * 重写BaseExpandableListAdapter的getChildrenCount()的方法，主要用于设置每一个父项中包含要显示子项的数目
 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// A null or empty group list reports no children. Otherwise the group's key selects its
		// record list from childList, and that list's size is returned.
		if (groupList != null && groupList.size() > 0) {
			return childList.get(groupList.get(groupPosition)).size();
		}
		return 0;
	}

/**
 * 重写BaseExpandableListAdapter的getGroup()的方法，主要用于获取与给定的组位置关联的数据
 */
	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

/**
 * 重写BaseExpandableListAdapter的getChild()的方法，主要用于获取与给定的组位置和子位置关联的数据
 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childList.get(groupList.get(groupPosition)).get(childPosition);
	}

/**
 * 重写BaseExpandableListAdapter的getGroupId()的方法，主要用于获取给定组的行ID
 */
	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions.
		return groupPosition;
	}

/**
 * 重写BaseExpandableListAdapter的getChildId()的方法，主要用于获取给定父项和子项的行ID
 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child id is just the child position, so it is unique only within its own group.
		return childPosition;
	}

/**
 * 重写BaseExpandableListAdapter的hasStableIds()的方法，主要用于当后端的数据改变的适合，是否不影响ID，就是处于哪个组和项中，停留位置的下一个ID
 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

/**
 * 组件内部类
 *
 */
	static class GroupListView {
		TextView groupMonth;
		TextView groupIncome;
		TextView groupExpend;
	}

/**
 * 重写BaseExpandableListAdapter的getGroupView()的方法，主要用于获取一个视图显示给定组
 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {

		// The findViewById lookups run only when a row is first inflated. A recycled view already
		// carries its holder in its tag.
		GroupListView groupListView = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.consumption_group_item, null);
			groupListView = new GroupListView();
			groupListView.groupMonth = (TextView) convertView
					.findViewById(R.id.group_month);
			groupListView.groupExpend = (TextView) convertView
					.findViewById(R.id.group_expend);
			convertView.setTag(groupListView);
		} else {
			groupListView = (GroupListView) convertView.getTag();
		}

		// The group key is shown with a month suffix, so key "3" displays as "3月". The total is
		// read from monthAmount at the same position.
		groupListView.groupMonth.setText(getGroup(groupPosition).toString()
				+ "月");
		groupListView.groupExpend.setText("当月累计交易："
				+ monthAmount.get(groupPosition).toString() + "元");
		return convertView;
	}

/**
 * 自定义组件
 *
 */
	static class ChildListView {
		TextView consumeId;
		TextView consumeAmount;
		TextView consumeContent;
		TextView consumeType;
		TextView consumeDate;
		TextView month;
		TextView consumeArea;
		TextView balanceMoney;
		TextView txtDisplayAfterBalance;
	}

	/**
	 * 重写BaseExpandableListAdapter的getChildView()的方法，主要用于获取一个视图显示给定的子项。
	 */
		@Override
		public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
			ChildListView childListView = null;

			// New child rows are inflated only when no recycled view is offered. The holder stored
			// in the tag saves repeating the view lookups on reuse.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.consumption_child_item,null);
				childListView = new ChildListView();
				childListView.consumeDate = (TextView) convertView.findViewById(R.id.consumption_date);
				childListView.consumeAmount = (TextView) convertView.findViewById(R.id.consumption_amount);
				childListView.consumeType = (TextView) convertView.findViewById(R.id.consumption_type);
				childListView.consumeArea = (TextView) convertView.findViewById(R.id.consumption_area);
				childListView.balanceMoney = (TextView) convertView.findViewById(R.id.consumption_balance);
				childListView.txtDisplayAfterBalance = (TextView) convertView.findViewById(R.id.consumption_after_title);
				convertView.setTag(childListView);
			} else {
				childListView = (ChildListView) convertView.getTag();
			}
			// Every field below comes from the record at
			// childList[groupList[groupPosition]][childPosition].
			String conAmount = childList.get(groupList.get(groupPosition)).get(childPosition).getConsumeAmount();
			AppLogger.d("********************************************" +conAmount);
			String consumeType = childList.get(groupList.get(groupPosition)).get(childPosition).getConsumeType();
			String consumeDate = childList.get(groupList.get(groupPosition)).get(childPosition).getRecordDate();
			String consumeArea = childList.get(groupList.get(groupPosition)).get(childPosition).getTranscationWindow();
			String balanceMoney = childList.get(groupList.get(groupPosition)).get(childPosition).getBalance_money();
			// The amount is shown unsigned: "-12.5" parses to -12.5 and displays as "12.5". A null
			// or empty amount shows blank, and a non-numeric amount throws from parseDouble.
			childListView.consumeAmount.setText(conAmount != null && !"".equals(conAmount) ? String.valueOf(Math.abs(Double.parseDouble(conAmount))) : "");
			childListView.consumeType.setText(consumeType != null ? consumeType : "");
			childListView.consumeDate.setText(consumeDate != null ? consumeDate : "");
			childListView.consumeArea.setText(consumeArea != null ? consumeArea : "");
			childListView.balanceMoney.setText(balanceMoney != null ? balanceMoney : "");
			ConsumeBean consume = childList.get(groupList.get(groupPosition)).get(childPosition);
			// The unsigned value is also written back into the record, so later readers of the
			// bean see the positive amount. Rebinding the row leaves it unchanged, because the
			// absolute value of a positive number is the same number.
			consume.setConsumeAmount(conAmount != null && !"".equals(conAmount) ? String.valueOf(Math.abs(Double.parseDouble(conAmount))) : "");
			// The record is kept in the amount view's tag, so code that holds only the view can
			// reach the bound data.
			childListView.consumeAmount.setTag(consume);
			return convertView;
		}

/**
 * 重写BaseExpandableListAdapter的isChildSelectable()的方法，主要用于显示是否可将给定的子项是否选中
 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}

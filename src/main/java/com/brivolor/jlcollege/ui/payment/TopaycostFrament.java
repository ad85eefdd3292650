/*
 * Lists the user's unpaid payment orders in a pull-to-refresh list and opens ToPaypage for the
 * tapped one. onCreate starts GetToPayCoptListDataTask with the flag "true". onCreateView then
 * binds the list and shows a loading dialog, which onPostExecute cancels once a result arrives.
 * Pulling down reruns the same task, and a row click forwards the order number and amount from the
 * ToPayCostBean stored as a tag.
 */
package com.brivolor.jlcollege.ui.payment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.ToPayCostBean;
import com.brivolor.jlcollege.dao.payment.PayMentDao;
import com.brivolor.jlcollege.support.lib.MyAsyncTask;
import com.brivolor.jlcollege.support.utils.DialogUtil;
import com.brivolor.jlcollege.ui.adapter.PayMentAdapter;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 未缴费信息
 * 
 */
public class TopaycostFrament extends AbstractAppFragment {

	private PullToRefreshListView pullToRefreshListView;// 下拉刷新的ListView
	private PayMentAdapter adapter; // listview的适配器
	private List<ToPayCostBean> toPayCostList = new ArrayList<ToPayCostBean>();
	/**
	 * Created in onCreateView and cancelled in onPostExecute, so view creation must happen before
	 * a result is delivered.
	 */
	private Dialog requestDialog; // 加载状态的提示

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.payment_topaycost,
				container, false);
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.topaycostList);
		this.initView();
		requestDialog = DialogUtil.getRequestDialogForBlack(
				this.getActivity(), "数据加载中……");
		requestDialog.show();
		return view;
	}

	/***
	 * fragment创建时初始化方法
	 * */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new GetToPayCoptListDataTask().execute(null,
				null, null, "true");
	}

	/**
	 * 获取listView控件
	 */
	protected ListView getListView() {
		return pullToRefreshListView.getRefreshableView();
	}

	/***
	 * 初始化信息
	 * */
	private void initView() {
		// 刷新事件信息设置
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Refresh uses the same "true" flag as the first load.
						new GetToPayCoptListDataTask().execute(
								null, null, null, "true");
					}
				});

		// 设置listview的itemclick事件
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ToPayCostBean payBean = null;
				// Same tag lookup as the history list: the bean sits on the clicked TextView
				// itself or on the row's listcost_title view.
				if (view instanceof TextView) {
					// 获取当前点击的缴费信息
					payBean = (ToPayCostBean) view.getTag();
				} else {
					// 获取当前点击的缴费信息
					TextView tv = (TextView) view
							.findViewById(R.id.listcost_title);
					payBean = (ToPayCostBean) tv.getTag();
				}
				if (payBean != null) {
					// 设置跳转页面
					Intent intent = new Intent(view.getContext(),
							ToPaypage.class);
					intent.putExtra("ordernumber", payBean.getOrdernumber());
					// ToPaypage compares "money" with equals(), so this extra decides whether the
					// amount is fixed or typed by the user.
					intent.putExtra("money", payBean.getMoney());
					startActivity(intent);
				}
			}
		});
	}

	/***
	 * 缴费信息读取线程
	 * */
	private class GetToPayCoptListDataTask extends
			MyAsyncTask<String, Void, List<ToPayCostBean>> {

		@Override
		protected List<ToPayCostBean> doInBackground(String... params) {
			toPayCostList = PayMentDao.getPayMentToPayCostList(
					params[0], params[1], params[2], params[3]);
			return toPayCostList;
		}

		@Override
		protected void onPostExecute(List<ToPayCostBean> result) {
			adapter = new PayMentAdapter(TopaycostFrament.this,
					result, TopaycostFrament.this.getBitmapDownloader(),
					TopaycostFrament.this.getListView());
			// A null result (failed fetch) shows the network error and keeps the list as it was; an
			// empty list shows a toast and is still bound. Either way the dialog is cancelled and
			// the refresh is completed.
			if (result != null) {
				if (result.size() == 0) {
					requestDialog.cancel();
					Toast.makeText(TopaycostFrament.this.getActivity(), "暂无记录",
							Toast.LENGTH_SHORT).show();
				}
				pullToRefreshListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(TopaycostFrament.this.getActivity(),
						R.string.http_exception_error, Toast.LENGTH_SHORT).show();
			}
			// 停止刷新动画
			pullToRefreshListView.onRefreshComplete();
			requestDialog.cancel();
		}
	}

}

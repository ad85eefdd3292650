/*
 * Lists the user's past payment orders in a pull-to-refresh list and opens HistoryToPayCost for
 * the tapped order. onCreate starts GetHistoryToPayCoptListDataTask before any view exists. Its
 * onPostExecute builds a PayMentAdapter over the result and binds it, which needs
 * pullToRefreshListView to have been set by onCreateView. Pulling the list down runs the same task
 * again, and tapping a row reads the ToPayCostBean stored as a view tag and forwards its order
 * number. historylist is shared by the task, the handler and the thread, and each load replaces
 * it.
 */
package com.brivolor.jlcollege.ui.payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.support.utils.SharePreferenceUtil;
import com.brivolor.jlcollege.ui.adapter.PayMentAdapter;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/***
 * 历史缴费信息
 * 
 */
public class HistoryTopaycostFrament extends AbstractAppFragment {

	private PullToRefreshListView pullToRefreshListView;// 下拉刷新的ListView
	private PayMentAdapter adapter; // listview的适配器
	private List<ToPayCostBean> historylist = new ArrayList<ToPayCostBean>();// 历史记录的
	/**
	 * Both fields are evaluated when the fragment is constructed, so GlobalContext must already
	 * hold user info at that point; usercode is not passed to any query in this class.
	 */
	SharePreferenceUtil mspUtil = GlobalContext.getInstance().getSpUtil();// 获取SharePreferenceUtil
	String usercode = mspUtil.getUserInfo().getUsercode();// 用户编号

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.payment_topaycost,
				container, false);
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.topaycostList);
		this.initView();
		return view;
	}

	/***
	 * fragment创建时初始化方法
	 * */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fourth argument "false" is what separates this query from the unpaid list, which
		// passes "true"; the first three are left null.
		new GetHistoryToPayCoptListDataTask().execute(null,
				null, null, "false");
	}

	/**
	 * 获取listView控件
	 */
	protected ListView getListView() {
		// The adapter is given this inner ListView rather than the pull-to-refresh wrapper.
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
						new GetHistoryToPayCoptListDataTask().execute(
								null, null, null, "false");
					}
				});

		// 设置滑动到listview最底端的监听事件
		pullToRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
					}
				});

		// 设置listview的itemclick事件
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ToPayCostBean payCostBean = null;
				// A row may be the title TextView itself or a container holding it; either way the
				// bean comes from that TextView's tag, and a row without a tag is ignored because
				// payCostBean stays null.
				if (view instanceof TextView) {
					// 获取当前点击的缴费信息
					payCostBean = (ToPayCostBean) view.getTag();
				} else {
					// 获取当前点击的缴费信息
					TextView tView = (TextView) view
							.findViewById(R.id.listcost_title);
					payCostBean = (ToPayCostBean) tView.getTag();
				}
				if (payCostBean != null) {
					// Intent跳到另一个页面
					Intent intent = new Intent();
					intent.setClass(getActivity().getApplicationContext(),
							HistoryToPayCost.class);

					// The order number is the only extra HistoryToPayCost reads.
					intent.putExtra("ordernumber",
							payCostBean.getOrdernumber()); // 传递的订单号
					startActivity(intent);
				}
			}
		});
	}

	/***
	 * 获取历史缴费的订单信息
	 * */
	private void getHistoryCOstThread(final String keywords,
			final String orderby, final String desc) {
		/** 定义一个handler **/
		final Handler handler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				// what 1 carries a non-empty list and rebuilds the adapter; what 0 (empty list or
				// failed fetch) changes nothing on screen.
				if (msg.what == 1) {
					// 赋值信息给adapter
					historylist = (ArrayList<ToPayCostBean>) msg.obj;
					adapter = new PayMentAdapter(HistoryTopaycostFrament.this,
							historylist, HistoryTopaycostFrament.this
									.getBitmapDownloader(), HistoryTopaycostFrament.this.getListView());
					pullToRefreshListView.setAdapter(adapter);
				} else if (msg.what == 0) {
				} else {

				}
			}
		};
		/** 新启线程获取后台数据 **/
		new Thread() {
			public void run() {
				Message msg = new Message();
				// The keywords, orderby and desc arguments are not used here; the query is fixed
				// to three nulls and "false", and a null return gets the network error string
				// attached.
				historylist = PayMentDao.getPayMentToPayCostList(null, null,
						null, "false");
				if (historylist != null) {
					if (historylist.size() > 0) {
						msg.what = 1;
						msg.obj = historylist;
					} else {
						msg.what = 0;
					}
				} else {
					msg.what = 0;
					msg.obj = getString(R.string.http_exception_error);
				}
				// The Handler was created on the calling thread, so handleMessage runs there and
				// not on this worker thread.
				handler.sendMessage(msg);
			}
		}.start();
	}

	/***
	 * 缴费信息读取线程
	 * */
	private class GetHistoryToPayCoptListDataTask extends
			MyAsyncTask<String, Void, List<ToPayCostBean>> {

		@Override
		protected List<ToPayCostBean> doInBackground(String... params) {
			// params follow the order of the execute calls: three nulls, then the flag.
			historylist = PayMentDao.getPayMentToPayCostList(params[0],
					params[1], params[2], params[3]);
			return historylist;
		}

		@Override
		protected void onPostExecute(List<ToPayCostBean> result) {
			adapter = new PayMentAdapter(
					HistoryTopaycostFrament.this, result,
					HistoryTopaycostFrament.this.getBitmapDownloader(),
					HistoryTopaycostFrament.this.getListView());
			// A null result (failed fetch) shows the network error and keeps the list as it was; an
			// empty list shows a "暂无记录" toast and is still bound, so old rows disappear. Either
			// way the refresh is completed.
			if (result != null) {
				if (result.size() == 0) {
					Toast.makeText(HistoryTopaycostFrament.this.getActivity(),
							"暂无记录", Toast.LENGTH_SHORT).show();
				}
				pullToRefreshListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(HistoryTopaycostFrament.this.getActivity(),
						R.string.http_exception_error, Toast.LENGTH_SHORT).show();
			}
			// 停止刷新动画
			pullToRefreshListView.onRefreshComplete();
		}
	}

}

/*
 * The hub after login: a grid of tiles, one for each screen that no other screen starts. initView
 * fills three parallel lists (icons, titles, target screens) in the same order, and a tap starts
 * the screen at that position. The gesture tile passes setGesyurePassword "1" so StartGesturePwd
 * hides its cancel button.
 */
package com.brivolor.jlcollege.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.ui.changeroom.ChangeRoomActivity;
import com.brivolor.jlcollege.ui.ebank.ICBCDoTransfer;
import com.brivolor.jlcollege.ui.educational.EducationalMainActivity;
import com.brivolor.jlcollege.ui.graduation.GraUserInfoActivity;
import com.brivolor.jlcollege.ui.graduation.GraduationActivity;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;
import com.brivolor.jlcollege.ui.libary.LibaryMainActivity;
import com.brivolor.jlcollege.ui.login.StartGesturePwd;
import com.brivolor.jlcollege.ui.message.MessageListActivity;
import com.brivolor.jlcollege.ui.news.NewsActivity;
import com.brivolor.jlcollege.ui.payeletric.PayElerticActivity;
import com.brivolor.jlcollege.ui.payment.PayMentActivity;
import com.brivolor.jlcollege.ui.userinfo.PersonalInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页面
 */
public class MainActivity extends AbstractAppActivity {
	private GridView gridView;
	private List<Integer> imgList;
	private List<String> titleList;
	private List<Class<?>> activityList;
	private View[] itemViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initView();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MainActivity.this, activityList.get(position));
				if (activityList.get(position) == StartGesturePwd.class) {
					intent.putExtra("setGesyurePassword", "1");
				}
				startActivity(intent);
			}
		});
	}

	private void initView() {
		gridView = (GridView) findViewById(R.id.gvmodem);
		imgList = new ArrayList<Integer>();
		titleList = new ArrayList<String>();
		activityList = new ArrayList<Class<?>>();
		addItem(R.drawable.home_mycard_icon, "个人信息", PersonalInfo.class);
		addItem(R.drawable.home_news_icon, "新闻", NewsActivity.class);
		addItem(R.drawable.home_news_icon_1, "个人消息", MessageListActivity.class);
		addItem(R.drawable.home_libary, "掌上图书馆", LibaryMainActivity.class);
		addItem(R.drawable.home_flight, "离校系统", GraduationActivity.class);
		addItem(R.drawable.home_hotel, "毕业信息", GraUserInfoActivity.class);
		addItem(R.drawable.home_groupbuy, "教务系统", EducationalMainActivity.class);
		addItem(R.drawable.home_jiaofei_icon, "网上缴费", PayMentActivity.class);
		addItem(R.drawable.home_lastmin, "电控转账", PayElerticActivity.class);
		addItem(R.drawable.home_mycard_record, "在线充值", ICBCDoTransfer.class);
		addItem(R.drawable.home_change_room, "申请调宿", ChangeRoomActivity.class);
		addItem(R.drawable.home_lastmin_1, "手势密码", StartGesturePwd.class);
		this.gridView.setAdapter(new GridViewModemAdapter(imgList, titleList));
	}

	private void addItem(int imageId, String title, Class<?> activity) {
		imgList.add(imageId);
		titleList.add(title);
		activityList.add(activity);
	}

	/**
	 * 每个格子的视图在构造时一次建好
	 */
	public class GridViewModemAdapter extends BaseAdapter {

		public GridViewModemAdapter(List<Integer> images, List<String> title) {
			itemViews = new View[images.size()];
			for (int i = 0; i < itemViews.length; i++) {
				itemViews[i] = makeItemView(images.get(i), title.get(i));
			}
		}

		public View makeItemView(int imageId, String titleName) {
			View itemView = LayoutInflater.from(MainActivity.this).inflate(
					R.layout.grid_apps_item, null);
			TextView title = (TextView) itemView.findViewById(R.id.TextItemId);
			ImageView image = (ImageView) itemView
					.findViewById(R.id.ImageItemId);
			image.setImageResource(imageId);
			title.setText(titleName);
			return itemView;
		}

		@Override
		public int getCount() {
			return itemViews.length;
		}

		@Override
		public Object getItem(int position) {
			return itemViews[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return itemViews[position];
		}
	}
}

/*
 * The hub after login: a grid of tiles, one for each screen that no other screen starts. initView
 * fills two parallel lists (each tile's icon and title, target screens) in the same order, and a tap
 * starts the screen at that position. The gesture tile passes setGesyurePassword "1" so StartGesturePwd
 * hides its cancel button.
 */
package com.brivolor.jlcollege.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页面
 */
public class MainActivity extends AbstractAppActivity {
	private GridView gridView;
	private List<Map<String, Object>> tiles;
	private List<Class<?>> activityList;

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
		tiles = new ArrayList<Map<String, Object>>();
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
		gridView.setAdapter(new SimpleAdapter(this, tiles, R.layout.grid_apps_item,
				new String[] { "image", "title" }, new int[] { R.id.ImageItemId, R.id.TextItemId }));
	}

	private void addItem(int imageId, String title, Class<?> activity) {
		Map<String, Object> tile = new HashMap<String, Object>();
		tile.put("image", imageId);
		tile.put("title", title);
		tiles.add(tile);
		activityList.add(activity);
	}
}

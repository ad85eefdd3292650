/*
 * Library home screen: a grid of six tiles, each opening one library screen. initView fills two
 * parallel lists, icons and titles, in the same order. The GridViewModemAdapter inflates one view
 * per tile up front from those lists. The click listener maps each grid position to an activity,
 * so that order has to match the switch cases in onCreate.
 */
package com.brivolor.jlcollege.ui.libary;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字图书馆首页面
 */
public class LibaryMainActivity extends AbstractAppActivity{
	private GridView gridView;
	public List<Integer> imgList;
	public List<String> titleList;
	public View[] itemViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.libary_main_layout);
		ActionBar actionBar = this.getActionBar();
		actionBar.setTitle("掌上图书馆");
		actionBar.setDisplayHomeAsUpEnabled(true);
		initView();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions follow the order of imgList and titleList. For example, position 1 is
				// the "历史借阅" tile and opens HistoryBorrowActivity. A position outside 0 to 5 does
				// nothing.
				switch (position) {
				case 0:
					startActivity(new Intent(LibaryMainActivity.this,
							PeperInfoActivity.class));
					break;
				case 1:
					startActivity(new Intent(LibaryMainActivity.this,
							HistoryBorrowActivity.class));
					break;
				case 2:
					startActivity(new Intent(LibaryMainActivity.this,
							CurrentBorrowActivity.class));
					break;
				case 3:
					startActivity(new Intent(LibaryMainActivity.this,
							ArrearInfoActivity.class));
					break;
				case 4:
					startActivity(new Intent(LibaryMainActivity.this,
							IllegalInfoActivity.class));
					
					break;
				case 5:
					startActivity(new Intent(LibaryMainActivity.this,
							BookAppointActivity.class));
					break;
				}
			}
		});
	}

	private void initView() {
		gridView = (GridView) findViewById(R.id.lib_grid);
		imgList = new ArrayList<Integer>();
		titleList = new ArrayList<String>();
		// Icons and titles are paired by index, so adding, removing or reordering a tile means
		// changing both lists and the click switch together.
		imgList.clear();
		imgList.add(R.drawable.peper);
		imgList.add(R.drawable.history);
		imgList.add(R.drawable.current);
		imgList.add(R.drawable.earn);
		imgList.add(R.drawable.weizhang);
		imgList.add(R.drawable.yuyue);

		titleList.clear();
		titleList.add("证件信息");
		titleList.add("历史借阅");
		titleList.add("当前借阅");
		titleList.add("欠款信息");
		titleList.add("违章信息");
		titleList.add("预约到书");

		// The adapter builds every tile view at once, so both lists must be filled before this
		// call.
		this.gridView.setAdapter(new GridViewModemAdapter(imgList, titleList));
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The adapter holds prebuilt tile views in the activity's itemViews array instead of inflating
	 * views on demand.
	 */
	public class GridViewModemAdapter extends BaseAdapter {
		private int lastIndex;

		public GridViewModemAdapter(List<Integer> images, List<String> title) {
			// The count comes from the icon list, and titles are read at the same indexes, so
			// titleList must be at least as long as imgList.
			itemViews = new View[images.size()];
			for (int i = 0; i < itemViews.length; i++) {
				itemViews[i] = makeItemView(images.get(i), title.get(i));
				lastIndex = i;
			}

		}

		public View makeItemView(int imageId, String titleName) {
			View itemView = LayoutInflater.from(LibaryMainActivity.this).inflate(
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
			// Fills the view the grid passes back when it has one, otherwise the prebuilt view, with
			// this position's icon and title, since a recycled view may hold another tile.
			View view = convertView == null ? itemViews[position] : convertView;
			((ImageView) view.findViewById(R.id.ImageItemId)).setImageResource(imgList.get(position));
			((TextView) view.findViewById(R.id.TextItemId)).setText(titleList.get(position));
			return view;
		}
	}
}

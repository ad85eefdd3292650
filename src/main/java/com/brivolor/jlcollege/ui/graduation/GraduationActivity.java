/*
 * Presents seven graduation-clearance detail pages as an icon grid. initView fills parallel image
 * and title lists in the same order and hands both to the adapter, which inflates every cell view
 * up front. Tapping a cell opens DeanInfoActivity with the extra "orgtype" set to the cell's
 * one-based position as a string. Grid order, list order and orgtype values must therefore stay
 * aligned.
 */
package com.brivolor.jlcollege.ui.graduation;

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

public class GraduationActivity extends AbstractAppActivity{
	private GridView gridView;
	public List<Integer> imgList;
	public List<String> titleList;
	/**
	 * Filled by the adapter's constructor and read by its getCount, getItem and getView; it holds
	 * one view per image.
	 */
	public View[] itemViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.graduation_layout);
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("离校系统");
		actionBar.setDisplayHomeAsUpEnabled(true);
		initView();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					// Position 0 sends orgtype "1" and so on up to position 6 with "7"; any other
					// position does nothing.
					startActivity(new Intent(GraduationActivity.this,DeanInfoActivity.class).putExtra("orgtype", "1"));
					break;
				case 1:
					startActivity(new Intent(GraduationActivity.this,DeanInfoActivity.class).putExtra("orgtype", "2"));
					break;
				case 2:
					startActivity(new Intent(GraduationActivity.this,DeanInfoActivity.class).putExtra("orgtype", "3"));
					break;
				case 3:
					startActivity(new Intent(GraduationActivity.this,DeanInfoActivity.class).putExtra("orgtype", "4"));
					break;
				case 4:
					startActivity(new Intent(GraduationActivity.this,DeanInfoActivity.class).putExtra("orgtype", "5"));
					break;
				case 5:
					startActivity(new Intent(GraduationActivity.this,DeanInfoActivity.class).putExtra("orgtype", "6"));
					break;
				case 6:
					startActivity(new Intent(GraduationActivity.this,DeanInfoActivity.class).putExtra("orgtype", "7"));
					break;
				default:
					break;
				}
			}
		});
	}
	
	private void initView(){
		gridView = (GridView) findViewById(R.id.graduation_grid);
		imgList = new ArrayList<Integer>();
		titleList = new ArrayList<String>();
		imgList.clear();
		imgList.add(R.drawable.jiaowu_info);
		imgList.add(R.drawable.caiwu_info);
		imgList.add(R.drawable.libary_info);
		imgList.add(R.drawable.houqing_info);
		imgList.add(R.drawable.baowei_info);
		imgList.add(R.drawable.xuegong_info);
		imgList.add(R.drawable.xueyuan_info);

		titleList.clear();
		titleList.add("教务处毕业明细");
		titleList.add("财务处毕业明细");
		titleList.add("图书馆毕业明细");
		titleList.add("后勤毕业明细");
		titleList.add("保卫处毕业明细");
		titleList.add("学工处毕业明细");
		titleList.add("学院教务处毕业明细");
		// Both lists must be the same length. The adapter reads title.get(i) for each image index,
		// so a shorter title list would throw.
		gridView.setAdapter(new GridViewModemAdapter(imgList, titleList));
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action-bar home arrow closes this screen.
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	public class GridViewModemAdapter extends BaseAdapter {

		private int lastIndex;

		public GridViewModemAdapter(List<Integer> images, List<String> title) {
			// Views are built eagerly, so with the seven images here getCount returns 7.
			itemViews = new View[images.size()];
			for (int i = 0; i < itemViews.length; ++i) {
				itemViews[i] = makeItemView(images.get(i), title.get(i));
				lastIndex = i;
			}
		}

		public View makeItemView(int imageId, String titleName) {
			// Inflated with a null parent, so the GridView supplies layout params when it attaches
			// the view.
			View itemView = LayoutInflater.from(GraduationActivity.this).inflate(R.layout.grid_apps_item, null);

			TextView title = (TextView) itemView.findViewById(R.id.TextItemId);
			ImageView image = (ImageView) itemView
					.findViewById(R.id.ImageItemId);

			image.setImageResource(imageId);
			title.setText(titleName);

			return itemView;
		}

		public int getCount() {
			return itemViews.length;
		}

		public Object getItem(int position) {
			return itemViews[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// With no convertView, the prebuilt view for the position is taken, otherwise the
			// supplied one; either gets this position's image and title again, as a recycled view
			// may have shown another cell.
			View itemView = convertView == null ? itemViews[position] : convertView;
			((ImageView) itemView.findViewById(R.id.ImageItemId)).setImageResource(imgList.get(position));
			((TextView) itemView.findViewById(R.id.TextItemId)).setText(titleList.get(position));
			return itemView;
		}

	}


}

/*
 * Builds a fixed six-entry menu list inside an inflated layout and sends taps on it to other
 * screens. initView inflates the layout, attaches MyAdapter to an empty ItemModel list, registers
 * the click handler, then fills that same list. The adapter keeps a reference to that list, so the
 * entries are in place before the list view first lays out. A tap reads the ItemModel back through
 * the adapter and picks a forwarding code and extras from the item's title resource and url; a
 * blank url shows a toast instead.
 */
package com.wellebex.winner.application.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

public class AEStyle extends LinearLayout
{

	public AEStyle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public AEStyle(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.pingan_style2, this);
		ListView lv = (ListView) findViewById(R.id.lv);
		ArrayList<ItemModel> list = new ArrayList<AEStyle.ItemModel>();
		lv.setAdapter(new MyAdapter(list));

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getItemAtPosition returns MyAdapter.getItem, so this is the ItemModel itself,
				// not the row's tag.
				ItemModel item = (ItemModel) parent.getItemAtPosition(position);
				String url = item.url;
				// Null, empty or whitespace-only urls all count as not yet available.
				if (url != null && url.trim().length() != 0) {
					Intent intent = new Intent();
					// The branch is chosen by title resource, not by url: this entry is forwarded
					// with code "1-18" and its url value is never read.
					if(item.titleRes == R.string.zong_he_zi_xun){
						intent.putExtra("info_site", "HA");
						intent.putExtra("activity_title_key", "综合资讯");
						ForwardUtils.toActivity(getContext(), "1-18",
								intent);
					}else{
					intent.putExtra("web_url", url);
					// Every other entry goes to "1-24" with its url; only this one leaves out the
					// title extra.
					if (item.titleRes == R.string.cai_jing_wei_bo) {
						ForwardUtils.toActivity(getContext(),
								"1-24",
								intent);
					} else {
						intent.putExtra("title",
								getResources().getString(item.titleRes));
						ForwardUtils.toActivity(getContext(),
								"1-24", intent);
					}
					}
				} else {
					Tool.showToast(getContext(), "暂未开通");
				}

			}
		});

		// Entries are added in display order, so list position equals item index and item id.
		ItemModel item = new ItemModel();
		list.add(item);
		item.titleRes = R.string.ae_che_shi;
		item.descriptionRes = R.string.ae_che_shi_description;
		item.iconRes = R.drawable.home_stockforecast;
		item.url = "file:///android_asset/www/pazq/ANDROID/caopan/index.html";

		ItemModel item2 = new ItemModel();
		list.add(item2);
		item2.titleRes = R.string.ge_shi_tian_qi;
		item2.descriptionRes = R.string.ge_shi_tian_qi_description;
		item2.iconRes = R.drawable.home_stockweather;
		item2.url = "file:///android_asset/www/pazq/ANDROID/caopan/index.html?id=1002";

		ItemModel item3 = new ItemModel();
		list.add(item3);
		item3.titleRes = R.string.liang_hua_zhen_duan;
		item3.descriptionRes = R.string.liang_hua_zhen_duan_description;
		item3.iconRes = R.drawable.home_jigouyanjiu;
		item3.url = "file:///android_asset/www/pazq/ANDROID/research/index.html?id=2004";

		ItemModel item4 = new ItemModel();
		list.add(item4);
		item4.titleRes = R.string.liang_yan_kan_pan;
		item4.descriptionRes = R.string.liang_yan_kan_pan_description;
		item4.iconRes = R.drawable.home_liangyankanpan;
		item4.url = "file:///android_asset/www/pazq/ANDROID/research/index.html?id=2003";

		ItemModel item7 = new ItemModel();
		list.add(item7);
		item7.titleRes = R.string.zong_he_zi_xun;
		item7.descriptionRes = R.string.zong_he_zi_xun_description;
		item7.iconRes = R.drawable.home_news_title;
		// The url is non-blank so it passes the check above; the handler then branches on the
		// title instead.
		item7.url = "1-18";

		ItemModel item8 = new ItemModel();
		list.add(item8);
		item8.titleRes = R.string.product_mall;
		item8.descriptionRes = R.string.product_mall_description;
		item8.iconRes = R.drawable.home_productmall;
		item8.url = "http://store.example/new/info/e-Store/index.shtml";

	}

	static class ItemModel {
		int titleRes;
		int descriptionRes;
		int iconRes;
		String url;
	}

	/**
	 * Adapter over the list it is given; it keeps the reference, so later changes to that list
	 * show on the next bind.
	 */
	static class MyAdapter extends BaseAdapter {
		private ArrayList<ItemModel> items;

		public MyAdapter(ArrayList<ItemModel> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused when offered; only a new row is inflated, and it is
			// inflated without a parent.
			if (convertView == null) {
				LayoutInflater mInflater = LayoutInflater.from(parent
						.getContext());
				convertView = mInflater.inflate(R.layout.image_and_title_view,
						null);
			}
			// The child views are looked up again on every bind, whether the row is new or reused.
			ImageView iv = (ImageView) convertView.findViewById(R.id.iv);
			TextView title = (TextView) convertView.findViewById(R.id.tv);
			TextView detail = (TextView) convertView.findViewById(R.id.detail);

			ItemModel item = items.get(position);
			iv.setImageResource(item.iconRes);
			title.setText(item.titleRes);
			detail.setText(item.descriptionRes);
			convertView.setTag(item.url);
			return convertView;
		}

	}
}

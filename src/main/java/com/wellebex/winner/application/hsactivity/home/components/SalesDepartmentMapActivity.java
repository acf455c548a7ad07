/*
 * Builds a plain layout in code from the lat, lon and coordinate_name extras. A tap on the button
 * hands a geo: URI to whatever app handles ACTION_VIEW.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.tools.Tool;

/**
 * 营业部位置：营业部名称与坐标(lat/lon)，在本机地图应用中打开该位置。
 */
public class SalesDepartmentMapActivity extends AbstractActivity {

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		final String lat = getIntent().getStringExtra("lat");
		final String lon = getIntent().getStringExtra("lon");
		final String name = getIntent().getStringExtra("coordinate_name");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(30, 30, 30, 30);
		TextView text = new TextView(this);
		// A missing coordinate_name drops the name line and leaves only the coordinates.
		text.setText((name == null ? "" : name + "\n") + "纬度 " + lat + "，经度 " + lon);
		layout.addView(text);
		Button open = new Button(this);
		open.setText("在地图中打开");
		layout.addView(open);
		setContentView(layout);
		open.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name is Uri.encoded and put in parentheses after the q coordinates. For
				// example, lat 31.2, lon 121.5 and name "A B" give
				// geo:31.2,121.5?q=31.2,121.5(A%20B).
				String label = name == null ? "" : "(" + Uri.encode(name) + ")";
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lon + "?q=" + lat + "," + lon + label)));
				} catch (ActivityNotFoundException e) {
					// When no installed app handles the geo URI, a toast is shown instead of the
					// activity crashing.
					Tool.showToast("未找到地图应用");
				}
			}
		});
	}

	@Override
	public CharSequence getCustomeTitle() {
		return "营业部地图";
	}
}

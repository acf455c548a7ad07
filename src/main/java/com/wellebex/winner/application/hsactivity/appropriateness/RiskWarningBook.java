/*
 * Shows a risk warning book with today's date as the signing date and, when launched with
 * "is_showname" equal to "T", a signature image from qn.png on external storage. On pause it
 * stores in RiskConfirmActivity.isread3 whether the user scrolled to the bottom, using an
 * offset-plus-screen-height test. Only when the bottom was reached and the extra is "T" does it
 * schedule a screenshot of the scroll content to warning_book.png in the app files directory.
 */
package com.wellebex.winner.application.hsactivity.appropriateness;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RiskWarningBook extends AbstractActivity {
	private TextView date;
	private ImageView name_sign;
	ScrollView scrollView;
	private String is_showName = "";
	String path;

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.risk_warning_book);
		path = getFilesDir().getPath();
		is_showName = getIntent().getStringExtra("is_showname");
		date = (TextView) findViewById(R.id.time2);
		name_sign = (ImageView) findViewById(R.id.autograph2);
		scrollView = (ScrollView) findViewById(R.id.scollr);
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		Date dt = new Date();
		String time1_txt = format.format(dt);
		date.setText("签署日期：" + time1_txt);
		if (!Tool.isEmpty(is_showName)) {
			if (is_showName.equals("T")) {
				// The bitmap is a local here and is not kept or recycled; a null result from a
				// missing file leaves the ImageView as laid out.
				Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + "/qn.png");
				if (bitmap != null) {
					name_sign.setImageBitmap(bitmap);
				}
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Scroll offset plus screen height minus status bar height approximates the lowest visible
		// content pixel, which is then compared with the summed child heights.
		int scrollViewMeasuredHeight = scrollView.getScrollY();
		int allHeight = 0;
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			allHeight += scrollView.getChildAt(i).getHeight();

		}
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		@SuppressWarnings("deprecation")
		int screenh = this.getWindowManager().getDefaultDisplay().getHeight();

		int pixI = scrollViewMeasuredHeight + screenh - statusBarHeight;
		HsLog.debug("滑动距离=" + pixI + "_____scrollview高度=" + allHeight);
		if ((scrollViewMeasuredHeight + screenh - statusBarHeight) >= allHeight) {
			HsLog.debug("已经滑动到最底部");
			// The same isread3 flag is set whether or not is_showName is "T".
			RiskConfirmActivity.isread3 = true;
			if ("T".equals(is_showName)) {
				Handler handler = new Handler();
				// Posted with a 50 ms delay to this thread's Handler, so the capture runs after
				// onPause has returned.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						ScreenShootViewUtils.setListener(null);
						ScreenShootViewUtils.getScrollViewBitmap(scrollView, path + "/warning_book.png");

					}
				}, 50);

			}

		} else {
			HsLog.debug("没有滑动到最底部");
			RiskConfirmActivity.isread3 = false;
		}
	}
}

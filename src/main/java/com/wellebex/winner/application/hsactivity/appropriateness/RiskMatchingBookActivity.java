/*
 * Displays a risk-matching statement for the signed-in client, filling its texts from parameter
 * config and trade session params and ticking whichever of five checkboxes matches the corporate
 * risk level. When launched with the "is_showname" extra equal to "T", it also shows a signature
 * image read from external storage and a second date line. On pause it decides whether the user
 * scrolled to the bottom and stores the result in a RiskConfirmActivity static flag:
 * second_isread2 for the "T" launch, isread2 otherwise. In the "T" case it also schedules a
 * screenshot of the scroll content. The signature bitmap is recycled on destroy.
 */
package com.wellebex.winner.application.hsactivity.appropriateness;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RiskMatchingBookActivity extends AbstractActivity {
	/**
	 * Signature bitmap loaded by getImage, kept in a field so onDestroy can recycle it.
	 */
	Bitmap bitmap;
	/**
	 * App-private files directory, the folder the onPause screenshot is written to.
	 */
	String path;
	private TextView client_name;
	private TextView cor_name;
	private TextView id_no;
	private TextView warning_book,risk_investor_text;
	private CheckBox checkBox1, checkBox2, checkBox3, checkBox4, checkBox5;
	private TextView time1, time2;
	ScrollView scrollView;
	private ImageView name_img1, name_img2;
	/**
	 * Value of the "is_showname" intent extra; it can be null when the extra is absent, and
	 * onPause compares it through "T".equals so null counts as not "T".
	 */
	private String is_showName = "";
	private String name = "", no = "", level = "", corporate_name = "";
	private String warning_book_text = "";

	/**
	 * Binds every view before setValue runs, because setValue writes straight into them.
	 */
	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.risk_matching_book);
		path = getFilesDir().getPath();
		scrollView = findViewById(R.id.scorllView);
		is_showName = getIntent().getStringExtra("is_showname");
		name_img1 = (ImageView) findViewById(R.id.autograph);
		name_img2 = (ImageView) findViewById(R.id.autograph2);
		client_name = (TextView) findViewById(R.id.client_name);
		cor_name = (TextView) findViewById(R.id.corporate_name);
		warning_book = (TextView) findViewById(R.id.risk_warning_bbook_text);
		risk_investor_text=(TextView) findViewById(R.id.risk_investor_test);
		checkBox1 = (CheckBox) findViewById(R.id.risk1);
		checkBox2 = (CheckBox) findViewById(R.id.risk2);
		checkBox3 = (CheckBox) findViewById(R.id.risk3);
		checkBox4 = (CheckBox) findViewById(R.id.risk4);
		checkBox5 = (CheckBox) findViewById(R.id.risk5);
		id_no = (TextView) findViewById(R.id.id_no);
		time1 = (TextView) findViewById(R.id.time);
		time2 = (TextView) findViewById(R.id.time2);
		setValue();
	}

	private void setValue() {
		warning_book_text = WinnerApplication.getInstance().getParamConfig().getValue("risk_warning_book_text");
		warning_book.setText("\t\t\t\t" + warning_book_text);
        String riskInvestorConfirmText = WinnerApplication.getInstance().getParamConfig().getValue("risk_investor_confirm_text");
        risk_investor_text.setText("\t\t\t\t"+riskInvestorConfirmText);
		corporate_name = WinnerApplication.getInstance().getParamConfig().getValue("corporate_name");

		// Prefixing with "" turns a missing session value into the text "null" instead of a null
		// reference, so the switch on level cannot throw and a missing level falls to the default
		// branch.
		name = "" + WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getParams().get("client_name");
		no = "" + WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getParams().get("id_no");
		level = "" + WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getParams().get("corp_risk_level");
		// Exactly one box is ticked for levels "1" to "5"; for example, level "3" checks only
		// checkBox3. Any other text, including "null", clears all five.
		switch (level) {
		case "1":
			checkBox1.setChecked(true);
			checkBox2.setChecked(false);
			checkBox3.setChecked(false);
			checkBox4.setChecked(false);
			checkBox5.setChecked(false);
			break;
		case "2":
			checkBox1.setChecked(false);
			checkBox2.setChecked(true);
			checkBox3.setChecked(false);
			checkBox4.setChecked(false);
			checkBox5.setChecked(false);
			break;
		case "3":
			checkBox1.setChecked(false);
			checkBox2.setChecked(false);
			checkBox3.setChecked(true);
			checkBox4.setChecked(false);
			checkBox5.setChecked(false);
			break;
		case "4":
			checkBox1.setChecked(false);
			checkBox2.setChecked(false);
			checkBox3.setChecked(false);
			checkBox4.setChecked(true);
			checkBox5.setChecked(false);
			break;
		case "5":
			checkBox1.setChecked(false);
			checkBox2.setChecked(false);
			checkBox3.setChecked(false);
			checkBox4.setChecked(false);
			checkBox5.setChecked(true);
			break;

		default:
			checkBox1.setChecked(false);
			checkBox2.setChecked(false);
			checkBox3.setChecked(false);
			checkBox4.setChecked(false);
			checkBox5.setChecked(false);
			break;

		}
		cor_name.setText(corporate_name + "(签字、盖章)");
		client_name.setText("\t\t\t\t（姓名：" + name + "，");
		id_no.setText("\t\t\t\t身份证明文件号码：" + no + "）");

		// Both date lines use the device's current date at the moment the page is filled, written
		// as year, month and day with Chinese unit characters.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");

		Date dt = new Date();
		String time1_txt = format.format(dt);
		time1.setText("签署日期：" + time1_txt);
		// The signature and second date are filled only when the extra is exactly "T"; otherwise
		// time2 keeps its layout text.
		if (!Tool.isEmpty(is_showName)) {
			if (is_showName.equals("T")) {
				getImage();
				time2.setText("日期：" + time1_txt);
			}
		}
	}

	private void getImage() {
		// Reads qn.png from the external storage root; decodeFile returns null when the file is
		// missing or cannot be decoded, and the ImageView is then left as laid out.
		bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + "/qn.png");
		if (bitmap != null) {
			name_img2.setImageBitmap(bitmap);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		TextView title_view = (TextView) findViewById(R.id.title_text);
		title_view.setText("风险测评");

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The capture is posted with a 50 ms delay to this thread's Handler, so it runs after
		// onPause has returned and writes screen.png into the files directory.
		if ("T".equals(is_showName)) {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					ScreenShootViewUtils.setListener(null);
					ScreenShootViewUtils.getScrollViewBitmap(scrollView, path + "/screen.png");

				}
			}, 50);
		}
		// getScrollY is the scroll offset; adding the screen height and subtracting the status bar
		// gives roughly the lowest visible content pixel. For example, an offset of 800 on a 1920
		// screen with a 60 status bar gives 2660, which is at least a content height of 2600, so
		// the page counts as read to the bottom.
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
		// The flag is overwritten on every pause, so scrolling back up and leaving again resets it
		// to false.
		if ((scrollViewMeasuredHeight + screenh - statusBarHeight) >= allHeight) {
			HsLog.debug("已经滑动到最底部");
			if ("T".equals(is_showName)) {
				RiskConfirmActivity.second_isread2 = true;

			} else {
				RiskConfirmActivity.isread2 = true;

			}

		} else {
			HsLog.debug("没有滑动到最底部");
			if ("T".equals(is_showName)) {
				RiskConfirmActivity.second_isread2 = false;

			} else {
				RiskConfirmActivity.isread2 = false;

			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Skips recycling when no signature was loaded or the bitmap is already recycled.
		if (null != bitmap && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

}

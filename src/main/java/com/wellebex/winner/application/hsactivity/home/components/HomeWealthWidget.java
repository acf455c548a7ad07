/*
 * Home-screen wealth-management tile: getView inflates it into the parent, sets its image and
 * registers the widget as its click listener. A click checks the runtime config's registration
 * flag. When registered, it adjusts the shared top bar and switches the main view in place through
 * UiManager; otherwise it forwards to another screen, passing the ids to go to next. tintBitmap is
 * a standalone static helper that composites a bitmap over a solid colour. The lifecycle and
 * receiveData callbacks are empty.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.BottomManager;
import com.wellebex.winner.application.activitycontrol.manage.TopManager;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

public class HomeWealthWidget extends DataInterface implements View.OnClickListener {

	/**
	 * Protected, so subclasses can reach the host activity.
	 */
	protected Activity activity;
	/** 理财入口 imageview **/
	private ImageView wealthImage;
	/** 标题 **/
	private TextView titleView;

	public HomeWealthWidget(Activity activity, Handler handler) {
		super(activity, handler);
        this.activity = activity;
	}

	@Override
	public void onCreate() {
	
	}

	@Override
	public void getView(ViewGroup mViewGroup) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(activity)
				.inflate(R.layout.home_wealth_layout, mViewGroup);

		Tool.dpToPx(15.0F);

		wealthImage = (ImageView) layout
				.findViewById(R.id.home_wealth_image);
		titleView = (TextView) layout.findViewById(R.id.title);
		wealthImage
				.setImageResource(R.drawable.home_wealth_magement);

		wealthImage.setOnClickListener(this);
	}

	/** 以指定颜色填充背景后绘制位图 **/
	public static Bitmap tintBitmap(int color, Bitmap drawableResId) {
		// Builds a new bitmap of the source's width, height and config, fills it with the colour,
		// then draws the source at the origin; the source bitmap is not changed. Opaque source
		// pixels cover the fill, so only transparent or translucent areas show the colour. For
		// example, a 40x40 icon with a transparent border over red gives a 40x40 bitmap with a red
		// border.
		Paint paint = new Paint();
		paint.setColor(color);

		Bitmap mutableBitmap = Bitmap.createBitmap(drawableResId.getWidth(),
				drawableResId.getHeight(), drawableResId.getConfig());
		Canvas canvas = new Canvas(mutableBitmap);
		canvas.drawRect(0, 0, drawableResId.getWidth(),
				drawableResId.getHeight(), paint);
		canvas.drawBitmap(drawableResId, 0, 0, paint);

		return mutableBitmap;
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void receiveData(INetworkEvent event) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_wealth_image: {
			// Registered path: hide the centre message and settings button, show search, and set
			// the static BottomManager.lastMenuId to "1-4". That value is shared app-wide and
			// outlives this widget. Then switch to view "2-50" with no extras.
			if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
				TopManager.getInstance().getCenterMessageLayout()
						.setVisibility(View.GONE);
				TopManager.getInstance().getSettingButton()
						.setVisibility(View.GONE);
				TopManager.getInstance().getSearchButton()
						.setVisibility(View.VISIBLE);
				BottomManager.lastMenuId = "1-4";
				UiManager.getInstance().changeView("2-50", null);
			} else {
				// Unregistered path: the two extras carry the same ids the registered path uses
				// directly, handing the onward route to the screen opened under "1-50-4". The
				// forward uses the application context rather than the host activity.
				Intent intent = new Intent();
				intent.putExtra("next_activity_id", "1-4");
				intent.putExtra("next_next_activity_id", "2-50");
				ForwardUtils
						.toActivity(WinnerApplication.getAppContext(), "1-50-4", intent);
			}
		}
			break;
		}
	}
	
	
}

/*
 * Builds the personal-centre screen: a round avatar over a blurred header, a nickname, and menu
 * rows that route to other screens by id. onWellebexCreate binds the views and click handlers, and
 * onResume updates visibility, avatar and nickname from the application's runtime and parameter
 * configs each time the screen is shown. A changed avatar URL starts headImageLoader on a
 * background thread. That loader stores the downloaded image in the static headImageBitmap and
 * signals the handler, which draws it on the main thread and caches it in WinnerApplication.
 * Logout and unbind go through a confirmation dialog whose primary button runs clearLoginData or
 * unbindYalc.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.NEWCameraHtml;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.UnifiedAccountView;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.splash.SplashActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.FastBlurUtil;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.userinfo.bean.UserInfoBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * All menu rows, the avatar and the nickname share this one listener, and onClick tells them apart
 * by view id.
 */
public class NewPersonCentreActivity extends AbstractActivity implements View.OnClickListener {
	/**
	 * Set in onWellebexCreate and never cleared here, so getInstance returns null until the first
	 * creation and the last created activity afterwards.
	 */
	public static NewPersonCentreActivity instance = null;
	/**
	 * Set before sending a user with no id number or client name to "1-50-1" for the risk
	 * evaluation; this class never resets it.
	 */
	public static boolean riskEvaluationPending = false;
	/**
	 * URL of the last avatar download started, so onResume downloads again only when the
	 * configured "user_head_image" changes.
	 */
	String lastHeadImageUrl;
	ImageView topImageBg,topImage;
	private TextView nameText;
	private LinearLayout infoLayout, pwdLayout, friendLayout, infoTabLayout, setLayout,
			aboutLayout, exitLayout,removeBindingLayout,riskEvaluationLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so the layout holding search_button must be attached by then.
		ImageButton searchBtn = (ImageButton) findViewById(R.id.search_button);
		searchBtn.setVisibility(View.GONE);
	}

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.new_personcentre_layout);
		instance = this;
		topImageBg = (ImageView)findViewById(R.id.top_image_bg);
		topImage = (ImageView)findViewById(R.id.topimage);
		nameText = (TextView) findViewById(R.id.nametext);
		infoLayout = (LinearLayout) findViewById(R.id.infolayout);
		removeBindingLayout = (LinearLayout) findViewById(R.id.removebindinglayout);
		riskEvaluationLayout = (LinearLayout) findViewById(R.id.riskevaluation);
		pwdLayout = (LinearLayout) findViewById(R.id.pwdlayout);
		friendLayout = (LinearLayout) findViewById(R.id.friendlayout);
		infoTabLayout = (LinearLayout) findViewById(R.id.infotablayout);
		setLayout = (LinearLayout) findViewById(R.id.setlayout);
		aboutLayout = (LinearLayout) findViewById(R.id.aboutlayout);
		exitLayout = (LinearLayout) findViewById(R.id.exitlayout);

		topImage.setOnClickListener(this);
		nameText.setOnClickListener(this);
		infoLayout.setOnClickListener(this);
		removeBindingLayout.setOnClickListener(this);
		riskEvaluationLayout.setOnClickListener(this);
		pwdLayout.setOnClickListener(this);
		friendLayout.setOnClickListener(this);
		infoTabLayout.setOnClickListener(this);
		setLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		exitLayout.setOnClickListener(this);

		// Both rows stay in their layout's default visibility unless "asset_view" is on; onResume
		// does not change them.
		if (WinnerApplication.getInstance().getParamConfig().getBoolean("asset_view")) {
			removeBindingLayout.setVisibility(View.VISIBLE);
			riskEvaluationLayout.setVisibility(View.VISIBLE);
		}
	}

	public static NewPersonCentreActivity getInstance() {
		return instance;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Checked on every resume, so logging out or in on another screen updates these rows when
		// the user comes back.
		if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
			exitLayout.setVisibility(View.VISIBLE);
		} else {
			exitLayout.setVisibility(View.GONE);
		}
		if (WinnerApplication.getInstance().getParamConfig().getBoolean("isshow_feedback")) {
			infoTabLayout.setVisibility(View.VISIBLE);
		} else {
			infoTabLayout.setVisibility(View.GONE);
		}

		if (WinnerApplication.getInstance().getParamConfig().getBoolean("isshow_extension")) {
			friendLayout.setVisibility(View.VISIBLE);
		} else {
			friendLayout.setVisibility(View.GONE);
		}

		// A cached bitmap is shown at once, and a new download starts only if the URL differs from
		// the last one seen. The first resume of a new activity always downloads, because
		// lastHeadImageUrl starts as null.
		if(WinnerApplication.getInstance().getHeadBitmap() != null){//从暂存器中取出最新用户头像
			topImage.setImageBitmap(toRoundBitmap(WinnerApplication.getInstance().getHeadBitmap()));
			// getConfigValue is called on the left side of equals, so this relies on it returning
			// a non-null string for "user_head_image".
			if (!WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_head_image").equals(lastHeadImageUrl)) {
				lastHeadImageUrl = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_head_image");
				new Thread(headImageLoader).start();
			}
		}else if (!Tool.isEmpty(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_head_image"))
				&& !WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_head_image").equals("默认头像地址")) {
			// Reached when nothing is cached but the URL is neither empty nor the placeholder
			// string, so a real image can be fetched.
			if (!WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_head_image").equals(lastHeadImageUrl)) {
				lastHeadImageUrl = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_head_image");
				new Thread(headImageLoader).start();
			}
		}else{
			// With no avatar at all, the default icon is shown, and theme value "1" selects the
			// blue variant.
			if("1".equals(WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style"))){
				Bitmap blurBitmap = BitmapFactory.decodeResource(NewPersonCentreActivity.this.getResources(), R.drawable.am_grzx_icon_03_blue);
				blurBitmap = FastBlurUtil.doBlur(blurBitmap, 2);//模糊处理
				topImage.setImageResource(R.drawable.am_grzx_icon_03_blue);
				topImageBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
				topImageBg.setImageBitmap(blurBitmap);
			}else{
				Bitmap blurBitmap = BitmapFactory.decodeResource(NewPersonCentreActivity.this.getResources(), R.drawable.am_grzx_icon_03);
				blurBitmap = FastBlurUtil.doBlur(blurBitmap, 2);//模糊处理
				topImage.setImageResource(R.drawable.am_grzx_icon_03);
				topImageBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
				topImageBg.setImageBitmap(blurBitmap);
			}

		}


		// This runs after the avatar branches, so a cached background replaces the blurred default
		// set above, and with no cache the header becomes a plain colour.
		if(WinnerApplication.getInstance().getHeadBackgroundBitmap() != null){
			Bitmap blurBitmap = FastBlurUtil.doBlur(WinnerApplication.getInstance().getHeadBackgroundBitmap(), 8);
			topImageBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
			topImageBg.setImageBitmap(blurBitmap);
		}else{
			topImageBg.setImageBitmap(null);
			topImageBg.setBackgroundColor(ContextCompat.getColor(this,R.color.future_red));
		}

		// An empty nickname shows a grey placeholder. The colour is not set back in the other
		// branch, so a view that went grey stays grey after a nickname appears.
		if(Tool.isEmpty(WinnerApplication.getInstance().getNickName())){
			nameText.setText("昵称");
			nameText.setTextColor(ContextCompat.getColor(this,R.color.background_gray));
		}else{
			nameText.setText(WinnerApplication.getInstance().getNickName());
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.removebindinglayout:
                // The dialog is a shared singleton, so a fresh listener is put on its primary
                // button on each click, and it replaces whichever action the exit row set before.
                FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_PROMPT, "是否解除绑定");
                FutureTradeDialog.getInstance().show();
                FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unbindYalc();
                        FutureTradeDialog.getInstance().hide();
                    }
                });
                break;

			case R.id.riskevaluation:
				// Only view states 0 and 1 act; any other value makes this click do nothing.
				if (UnifiedAccountView.viewState == 0) {
					ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-50-3");
				} else if (UnifiedAccountView.viewState == 1) {
					// The evaluation needs both an id number and a client name. If either is
					// missing, the user goes to "1-50-1" first with the pending flag set.
					if (Tool.isEmpty(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_id"))
							|| Tool.isEmpty(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_name"))) {
						riskEvaluationPending = true;
						ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-1", new Intent());
					} else{
						ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-50-3");
					}
				}
				break;
			case R.id.topimage:
			case R.id.nametext:
			// For users who are not registered, the avatar, the name and the info row all open
			// "1-50-4" with next_activity_id in the intent; registered users go straight to
			// "1-50-6-3".
			case R.id.infolayout:
				intent.putExtra("next_activity_id", "1-50-6-3");
				if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
					ForwardUtils.toActivityById(this, "1-50-6-3");
				} else {
					ForwardUtils.toActivity(this, "1-50-4", intent);
				}
				break;
			case R.id.pwdlayout:
				// The extra names "1-50-6-3" even though registered users of this row go to
				// "1-50-5".
				intent.putExtra("next_activity_id", "1-50-6-3");
				if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
					ForwardUtils.toActivityById(this, "1-50-5");
				} else {
					ForwardUtils.toActivity(this, "1-50-4", intent);
				}
				break;
			case R.id.friendlayout:
				intent.putExtra("next_activity_id", "1-28");
				if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
					ForwardUtils.toActivityById(this, "1-28");
				} else {
					ForwardUtils.toActivity(this, "1-50-4", intent);
				}
				break;
			// The branches are the other way round from the rows above: registered users get the
			// intent with the extra, and the login page is opened without one.
			case R.id.infotablayout:
				intent.putExtra("next_activity_id", "1-21-31-41");
				if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
					ForwardUtils.toActivity(this, "1-21-31-41", intent);
				} else {
					ForwardUtils.toActivityById(this, "1-50-4");// 未登录的去登陆tab页
				}
				break;
			case R.id.setlayout:
				ForwardUtils.toActivityById(this, "1-20");
				break;
			case R.id.aboutlayout:
				ForwardUtils.toActivityById(this, "1-20-4");
				break;
			case R.id.exitlayout:
				FutureTradeDialog.getInstance().showDialog(NewPersonCentreActivity.this, FutureTradeDialog.TYPE_PROMPT,
						"是否退出登录");
				FutureTradeDialog.getInstance().show();
				FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// clearLoginData runs first, then the shared user state, auto-login flags,
						// nickname, avatar URL and registration flag are reset before navigating.
						clearLoginData();
						com.wellebex.gmubase.manager.UserManager.clearUser();
						SplashActivity.autoLoginFailed = false;
						SplashActivity.setAutoLoginState(0);
						WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("user_auto_login", "false");
						WinnerApplication.getInstance().setNickName("");
						WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("user_head_image", "");
						WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("is_registed", "false");
						// Both branches open "1-4"; with "asset_view" on, UiManager is also
						// switched to the "1-4" view.
						if (WinnerApplication.getInstance().getParamConfig().getBoolean("asset_view") ) {
							ForwardUtils.toActivityById(NewPersonCentreActivity.this, "1-4");
							UiManager.getInstance().changeView("1-4", null);
						}else{
							ForwardUtils.toActivityById(NewPersonCentreActivity.this, "1-4");
						}
						FutureTradeDialog.getInstance().hide();
					}
				});
				break;
		}
	}

	/**
	 * Clears the cached avatar bitmaps, the nickname and the stored password in both the runtime
	 * config and the DBUtils store, then drops the login info.
	 */
	protected void clearLoginData() {
		getWinnerApplication().setHeadBackgroundBitmap((Bitmap) null);
		getWinnerApplication().setHeadBitmap((Bitmap) null);
		getWinnerApplication().setNickName("");
		WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("user_head_image", "");
		WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("user_password", "");
		DBUtils dbUtils = DBUtils.getInstance(WinnerApplication.getAppContext());
		// A null value means the key has no row yet, so it is inserted; otherwise the existing row
		// is overwritten with empty strings.
		if (dbUtils.getValue("user_password") == null) {
			dbUtils.insert("user_password", "", "");
		} else {
			dbUtils.update("user_password", "", "");
		}
		WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("is_registed", "false");
		WinnerApplication.getInstance().getRuntimeConfig().clearLoginInfo();
		// Static flag telling NEWCameraHtml that its cache has to be cleared.
		NEWCameraHtml.needClearCache = true;
	}

	/**
	 * Built with the no-argument constructor during field setup on the main thread, so messages
	 * sent from network threads are handled on the main looper and may touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// 111 means a download succeeded. It blurs the image with radius 8 for the header,
				// rounds it for the avatar, and caches both so the next onResume can show them
				// without a download.
				case 111:
					if(headImageBitmap != null){
						Bitmap blurHeadBitmap = FastBlurUtil.doBlur(headImageBitmap, 8);//模糊处理
						topImageBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
						topImageBg.setImageBitmap(blurHeadBitmap);
						topImage.setImageBitmap(toRoundBitmap(headImageBitmap));

						WinnerApplication.getInstance().setHeadBackgroundBitmap(blurHeadBitmap);
						WinnerApplication.getInstance().setHeadBitmap(headImageBitmap);
					}
					break;
				// 222 means the download failed or gave no bitmap; the avatar goes back to the
				// themed default icon.
				case 222:
					BitmapFactory.decodeResource(getResources(), R.drawable.am_grzx_icon_03);
					if("1".equals(WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style"))){
						topImage.setImageResource(R.drawable.am_grzx_icon_03_blue);
					}else{
						topImage.setImageResource(R.drawable.am_grzx_icon_03);
					}
					break;
			}
		}
	};
	/**
	 * Static and shared between the loader callback that writes it and the handler that reads it
	 * on message 111.
	 */
	static Bitmap headImageBitmap;
	/**
	 * Reads the URL when run, so a config change made after the thread started is still picked up.
	 */
	Runnable headImageLoader = new Runnable() {
		@Override
		public void run() {
			loadHeadImage(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_head_image"));
		}
	};

	/**
	 * The image comes through onBitmapResponse on the callback's thread; the outcome is passed to
	 * the handler as message 111 or 222.
	 */
	public void loadHeadImage(String url) {
		OkHttpUtils.loadBitmap(url, new BitmapCallBack() {//异步请求

			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendEmptyMessage(222);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {

			}

			@Override
			public void onBitmapResponse(Call call, Bitmap bitmap) throws IOException {
				// A null bitmap counts as a failure, so the default icon is restored just as it is
				// for an IOException.
				if(bitmap != null){
					headImageBitmap = bitmap;
					handler.sendEmptyMessage(111);
				}else{
					handler.sendEmptyMessage(222);
				}
			}
		});
	}

	/**
	 * Crops the bitmap to a square of the shorter side and clips it to a rounded rectangle.
	 * Returns null for null input.
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) { // convert to round head image
		if(bitmap == null){
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		float roundPx;
		float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
		// For a portrait or square image the square is taken from the top. For 80x100, src is
		// (0,0,80,80) and roundPx is 80/2-5 = 35.
		if (width <= height) {
			roundPx = width / 2 - 5;
			top = 0;
			bottom = width;
			left = 0;
			right = width;
			height = width;
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		} else {
			// For a landscape image the square is centred horizontally. For 100x80, clip is 10,
			// src is (10,0,90,80), the output is 80x80 and roundPx is 35.
			roundPx = height / 2 - 5;
			float clip = (width - height) / 2.0F;
			left = clip;
			right = width - clip;
			top = 0;
			bottom = height;
			width = height;
			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
		}
		// After the branch, width and height are both the shorter side, so the output is always
		// square.
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);// 创建output的画板
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
		// The mask is inset by 15 on the top and left and by 20 on the bottom and right. For 80x80
		// it is (15,15,60,60), a 45x45 area inside the 80x80 output.
		final RectF r = new RectF(dst_left + 15, dst_top + 15, dst_right - 20, dst_bottom - 20);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(r, roundPx, roundPx, paint);
		// SRC_IN keeps the bitmap's pixels only where the mask was drawn, so everything outside
		// the rounded rectangle stays transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);

		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}

	/**
	 * Adds onBitmapResponse to OkHttp's Callback so OkHttpUtils.loadBitmap can pass back a decoded
	 * bitmap instead of a raw response.
	 */
	public interface BitmapCallBack extends Callback {
		public abstract void onBitmapResponse(Call call, Bitmap bitmap) throws IOException;

		@Override
		void onFailure(Call call, IOException e);
	}


	@Override
	public CharSequence getCustomeTitle() {
		return "个人中心";
	}

	@Override
	public void onBackPressed() {
		// Going back always opens "1-4" and finishes this screen rather than returning to the
		// previous one.
		ForwardUtils.toActivityById(this, "1-4");
		finish();
	}

	/**
	 * Posts the client id, name and id number to the unbind endpoint and reports the result with a
	 * toast.
	 */
	final void unbindYalc() {
		String url = WinnerApplication.getInstance().getParamConfig().getValue("uc_server_url") + "/clienttrans/doUnBindYALC";
		Map<String, String> params = new HashMap<>();
		params.put("client_id", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2"));
		// A missing name or id number is sent as an empty string, so the request never carries a
		// null parameter value.
		if (WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_name") == null) {
			params.put("client_name", "");
		} else {
			params.put("client_name", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_name"));
		}
		if (WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_id") == null) {
			params.put("id_no", "");
		} else {
			params.put("id_no", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_id"));
		}
		// id_kind is always sent as the fixed value "0".
		params.put("id_kind", "0");

		OkHttpUtils.post(url, params, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Tool.showToast("解绑失败!");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// On an HTTP success the local client id and asset property are cleared. The body
				// is also parsed as a JSON array, but a parse failure is only logged.
				if (response.isSuccessful()) {
					String result = response.body().string();
					try {
						new JSONArray(result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("client_id",null);
					WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("asset_prop",null);
					Tool.showToast("解绑成功");
				} else {
					Gson gson = new Gson();
					String body = response.body().string();
					UserInfoBean.Error error = null;
					try {
						error = gson.fromJson(body, UserInfoBean.Error.class);
					} catch (JsonParseException e) {
						e.printStackTrace();
					}
					// An error body without error_info gives the generic failure toast and keeps
					// the local binding. An error_info message clears client_id and asset_prop,
					// just as a success does.
					if (error == null || Tool.isEmpty(error.error_info))
						Tool.showToast("解绑失败!");
					else {
						WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("client_id",null);
						WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("asset_prop",null);
						Tool.showToast(error.error_info);
					}
				}
				// The response is closed after either branch, because the body has already been
				// read with string().
				response.close();
			}
		});
	}
}

/*
 * Builds the settings screen from a preference resource and wires the found preferences to one of
 * three actions: forwarding to another screen, flipping a boolean in the app's runtime or param
 * config, or opening a confirmation dialog. onCreate does the one-time wiring and sets up the
 * custom title bar. onResume refreshes values that can change while the screen is away (server
 * port, activation state, trade lock interval) and removes entries that param config forbids.
 * Confirmations go through the shared FutureTradeDialog singleton; the exception is the text-size
 * dialog, which onCreateDialog builds for DIALOG_TEXT_SIZE_ID. clearUserData wipes sessions,
 * config, files, caches and the database, then asks the user to exit; a confirmed text scale is
 * kept in textScale and written into the display metrics in onDestroy.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.ActivityMapping;
import com.wellebex.winner.application.activitycontrol.ActivityStruct;
import com.wellebex.winner.application.activitycontrol.IActivityStruct;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.info.activity.InfoContentPopup;
import com.wellebex.winner.application.hsactivity.splash.SplashActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.data.requirmentconfig.RequirmentConfig;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.service.AppUpgradeService;
import com.wellebex.winner.tools.CodeFileHelper;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.FileUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.MyStockTool;
import com.wellebex.winner.tools.ShPrefUtils;
import com.wellebex.winner.tools.SiteOffer;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.utils.MobclickAgentUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

@SuppressWarnings({"deprecation", "ResultOfMethodCallIgnored", "ConstantConditions", "TryWithIdenticalCatches", "Convert2Lambda", "Convert2Diamond"})
public class UserSetActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener,
		IActivityStruct {

	// Back button from the custom title; titleClickListener finishes the activity when it is
	// pressed.
	protected ImageButton backButton;

	protected TextView titleText;

	protected ImageButton searchButton;

	// Created lazily on the first search click and reused afterwards; onConfigurationChanged drops
	// it so the next click builds a fresh one.
	protected MySoftKeyBoard softKeyBoard;

	// Not assigned in this class; onKeyDown and hideSoftKeyBoards only hide it when it is non-null
	// and showing.
	protected MySoftKeyBoard secondSoftKeyBoard;

	// Update entry; a click runs checkAppUpdate.
	private DoubleTextViewPreference updatePreference = null;

	// Last seek bar position of the text-size dialog, from 0 to 10; the confirm button turns it
	// into textScale.
	protected int seekProgress;

	// Port taken from the first entry of the connection id and shown on the site-select entry in
	// onResume; it stays null when there is no connection id.
	private String serverPort;
	// Intent extra that getActivityStruct uses to look up this screen's ActivityMapping entry.
	private String activityId;


	// Id for showDialog that selects the text-size branch of onCreateDialog; it must differ from
	// resetDialogId (2).
	protected static final int DIALOG_TEXT_SIZE_ID = 3;

	// Inflated text-size layout that ends up as the dialog window's content, so its seek bar and
	// labels are the ones the user touches.
	private View textSizeView;

	// Created on the first saveSetting call and reused after that.
	private ShPrefUtils shPrefUtils;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The custom title feature has to be requested before super.onCreate and before any
		// content is set, or the platform rejects it and setFeatureInt below has no title to fill.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);

		// textScale is read before any dialog can be built, so the text-size dialog starts from
		// the stored scale; 0 is kept only if rounding yields 0.
		activityId = getIntent().getStringExtra("activity_id");
		//获取App设置字体大小的缩放比例
		textScale = roundToOneDecimal(WinnerApplication.getInstance().getRuntimeConfig().getTextSize());
		String currentAddr = MacsNetManager.getConnectionId();
		if (currentAddr != null) {
			// Takes the first comma-separated entry and then its last colon-separated part; for
			// "a.b:8080,c:9090" this gives "8080", and an entry with no colon is kept whole.
			serverPort = currentAddr.split(",")[0].split(":")[currentAddr.split(",")[0].split(":").length - 1];
		}

		// 判断是哪种皮肤
		if ("1".equals(WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style"))) {

			// Theme value "1" selects the blue title layout; any other value, null included,
			// selects the default one.
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.winner_title_blue);

		} else {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.winner_title);

		}
		// Hides the title_view child inside the custom title layout; the title layout itself stays
		// visible.
		findViewById(R.id.title_view).setVisibility(View.GONE);

		// Loads the preference hierarchy; every findPreference call below depends on it, so it
		// must run first.
		addPreferencesFromResource(R.layout.set_main);

		// Sets the title bar height to a fixed 47 dp and its width to fill the parent, whatever
		// the layout file declares.
		RelativeLayout titleLayout = (RelativeLayout)findViewById(R.id.title_layout);
		ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
		layoutParams.height = Tool.dpToPx(47.0F);
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		titleLayout.setLayoutParams(layoutParams);

		//去除资讯内容字号选择项
		Preference sizestyle = (EditTextPreference) findPreference("pref_content_text_size_key");
		// When the param flag is false, the content text-size entry is removed from its group.
		// Otherwise InfoContentPopup is given the stored size (default "16") only while its own
		// setting is still negative, meaning not yet set. A stored value that is not a number
		// makes parseInt throw.
		if (!WinnerApplication.getInstance().getParamConfig().getBoolean("source_of_information")) {
			PreferenceGroup systemSetting = (PreferenceGroup) findPreference("category_system_setting");
			systemSetting.removePreference(sizestyle);
		} else {
			// 初始化资讯内容字号
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
			String infoTextSize = preferences.getString("pref_content_text_size_key", "16");
			if (InfoContentPopup.getTextSizeSetting() < 0) {
				InfoContentPopup.setTextSizeSetting(Integer.parseInt(infoTextSize));
			}
		}

		// 交易成功页面提示
		CheckBoxPreference showprice = (CheckBoxPreference) findPreference("trade_success_popupwindow");
		// themeStyle is filled when the instance is constructed, so it is already set here; it
		// holds the same param that was checked for the title layout.
		if ("1".equals(themeStyle)) {
			showprice.setWidgetLayoutResource(R.layout.setting_chicang_checkbox_blue);
		}
		// The box is shown as the inverse of the stored flag: stored true gives unchecked. A click
		// flips both sides (see onPreferenceClick), so the inversion holds.
		Boolean showpricedata = !Boolean.valueOf(WinnerApplication.getInstance().getRuntimeConfig().getConfigBoolean("trade_success_popupwindow"));
		showprice.setChecked(showpricedata);
		showprice.setOnPreferenceClickListener(this);
		// 持仓线
		CheckBoxPreference drawLinePreference = (CheckBoxPreference) findPreference("drawline_chicang");
		if ("1".equals(themeStyle)) {
			drawLinePreference.setWidgetLayoutResource(R.layout.setting_chicang_checkbox_blue);
		}
		Boolean drowlinevalue = !Boolean.valueOf(WinnerApplication.getInstance().getRuntimeConfig().getConfigBoolean("drawline_chicang"));
		// 根据默认值和后台数据设置选择状态
		drawLinePreference.setChecked(drowlinevalue);
		drawLinePreference.setOnPreferenceClickListener(this);
		// 交易信息二次确认
		CheckBoxPreference tradeConfirm = (CheckBoxPreference) findPreference("trade_confirm");
		if ("1".equals(themeStyle)) {
			tradeConfirm.setWidgetLayoutResource(R.layout.setting_chicang_checkbox_blue);
		}
		// Same inverted mapping as the two boxes above: stored true shows unchecked.
		Boolean truc = Boolean.valueOf(WinnerApplication.getInstance().getRuntimeConfig().getConfigBoolean("trade_confirm"));
		tradeConfirm.setChecked(!truc);
		tradeConfirm.setOnPreferenceClickListener(this);

		// 交易样式设置
		CheckBoxPreference tradeStyle = (CheckBoxPreference) findPreference("trade_style_set");
		if ("1".equals(themeStyle)) {
			tradeStyle.setWidgetLayoutResource(R.layout.seting_trade_checkbox_blue);
		}
		// Unlike the boxes above, this one is not inverted. The change listener below writes the
		// new state straight into config, and the click listener finds no branch for this key and
		// returns false.
		boolean isTrakeStyleHas = Boolean.valueOf(WinnerApplication.getInstance().getRuntimeConfig().getConfigBoolean("trade_style"));
		tradeStyle.setChecked(isTrakeStyleHas);
		tradeStyle.setOnPreferenceClickListener(this);
		tradeStyle.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// Returning true accepts the change, so the checkbox keeps the new state that has
				// just been stored.
				if ((Boolean) newValue) {
					WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("trade_style", "true");
				} else {
					WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("trade_style", "false");
				}
				return true;
			}
		});

		// 常用指数设置
		DoubleTextViewOnePreference commonIndimy = (DoubleTextViewOnePreference) findPreference("common_use_index_set");
		// Each of these entries may be absent from the resource, so each is null-checked before
		// its listener is attached.
		if (commonIndimy != null) {
			commonIndimy.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {

					ForwardUtils.toActivityById(UserSetActivity.this, "1-20-5");
					// Returning false reports the click as not consumed, so the preference's
					// default click handling still runs after the forward.
					return false;
				}
			});
		}

		// K线时间范围选择设置
		DoubleTextViewOnePreference klineTimePopu = (DoubleTextViewOnePreference) findPreference("kline_date_set");
		if (klineTimePopu != null) {
			klineTimePopu.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {
					Intent intent = new Intent(UserSetActivity.this, SetKlineDateActivity.class);
					startActivity(intent);
					return false;

				}
			});
		}

		// 列表页面设置
		DoubleTextViewOnePreference listSet = (DoubleTextViewOnePreference) findPreference("liebiaoyemian");
		if (listSet != null) {
			listSet.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					ForwardUtils.toActivityById(UserSetActivity.this, "1-20-8");
					return false;
				}
			});
		}

		// 图表报价来源设置
		DoubleTextViewOnePreference priceSet = (DoubleTextViewOnePreference) findPreference("tubiaobaojia");
		if (priceSet != null) {
			priceSet.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// Forwards using the application context rather than the activity, and returns
					// true to consume the click.
					ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-20-7");
					return true;
				}
			});
		}

		// 涨跌色彩设置
		DoubleTextViewOnePreference activtyFuntion = (DoubleTextViewOnePreference) findPreference("zhangdieprice");
		if (activtyFuntion != null) {
			activtyFuntion.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					Intent intent = new Intent(UserSetActivity.this, FunckPriceSet.class);
					startActivity(intent);
					return false;
				}
			});
		}

		// 隐私政策
		DoubleTextViewOnePreference privacyPolicy = (DoubleTextViewOnePreference) findPreference("privacy_policy");
		String privacyUrl = WinnerApplication.getInstance().getParamConfig().getValue("privacy_regulations_url");
		if (privacyPolicy != null) {
			// With no URL configured the entry is removed from its group. The lambda still
			// captures the URL and passes it, together with a fixed title, as extras to the
			// forwarded screen.
			if (Tool.isEmpty(privacyUrl)) {
				PreferenceGroup preferenceGroup = (PreferenceGroup) findPreference("pref_other_key");
				preferenceGroup.removePreference(privacyPolicy);
			}
			privacyPolicy.setOnPreferenceClickListener((Preference preference) -> {
				Intent intent = new Intent();
				intent.putExtra("activity_title_key", "隐私政策");
				intent.putExtra("key_url", privacyUrl);
				ForwardUtils.toActivity(UserSetActivity.this, "1-90", intent);
				return false;
			});
		}

		resetDataPreference = findPreference("pref_reset_data_key");

		if (resetDataPreference != null) {
			resetDataPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
                public boolean onPreferenceClick(Preference preference) {

					// Activity.showDialog ends in onCreateDialog; that method returns null here,
					// so no dialog is cached and every click runs the reset branch again.
					showDialog(resetDialogId);
					
					return true;
				}
			});
		}

		Preference siteSelect = findPreference("pref_site_select");
		if (siteSelect != null) {
			siteSelect.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
                public boolean onPreferenceClick(Preference preference) {

					ForwardUtils.toActivityById(UserSetActivity.this, "1-1");

					return true;
				}
			});
		}
		resetFluxPreference = findPreference("pref_reset_flux_key");

		if (resetFluxPreference != null) {
			resetFluxPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
                public boolean onPreferenceClick(Preference preference) {

					// Confirming clears the network queues, sets the flow counter to "0", stamps
					// the reset time in year-month-day hour:minute:second form and shows a toast;
					// cancel is left to the dialog's own handling.
					FutureTradeDialog.getInstance().showDialog(UserSetActivity.this, FutureTradeDialog.TYPE_PROMPT_WHITE, "确定重置流量统计？");
					FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							FutureTradeDialog.getInstance().hide();

							MacsNetManager.clearQueues();
							WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("flow_history", "0");
							WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("flow_reset_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
							Toast.makeText(getApplicationContext(), "流量重置成功", Toast.LENGTH_SHORT).show();
						}
					});
					FutureTradeDialog.getInstance().show();
					return true;
				}
			});
		}
		queryFluxPreference = findPreference("pref_query_flux_key");

		if (queryFluxPreference != null) {
			queryFluxPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
                public boolean onPreferenceClick(Preference preference) {

					ForwardUtils.toActivityById(UserSetActivity.this, "1-20-3");

					return true;
				}
			});
		}

		Preference  codeFileDownload= findPreference("pref_code_file_download_key");
		if(codeFileDownload != null ){
			// Starts the code table download and shows the toast at once, without waiting for a
			// result.
			codeFileDownload.setOnPreferenceClickListener((Preference p) -> {
				CodeFileHelper.downloadCodeTables();
				Tool.showToast("已重新更新码表");
				return true;
			});
		}

		maSetPreference = findPreference("ma_set");

		if (maSetPreference != null) {
			maSetPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
                public boolean onPreferenceClick(Preference preference) {

					// Opens the moving-average settings screen; the click is consumed.
					startActivity(new Intent(UserSetActivity.this, KlineSetActivity.class));
					return true;
				}
			});
		}

		updatePreference = (DoubleTextViewPreference) findPreference("pref_update_key");

		if (updatePreference != null) {
			updatePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
                public boolean onPreferenceClick(Preference preference) {

					// The version check runs on each click and needs no network call of its own;
					// it compares against values already held in param config.
					checkAppUpdate();

					return true;
				}
			});
		}
		//反手价格
		DoubleTextViewOnePreference backPrice = (DoubleTextViewOnePreference) findPreference("fanshou_trade_price");
		if (backPrice != null) {
			backPrice.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
                public boolean onPreferenceClick(Preference preference) {
					// The extra isdrawprice=false is passed to the price settings screen opened
					// from here.
					Intent intent = new Intent(UserSetActivity.this, PriceSetActivity.class);
					intent.putExtra("isdrawprice", false);
					startActivity(intent);
					return true;
				}
			});
		}

		// The help key comes from a string resource, and onPreferenceClick compares against the
		// same resource.
		Preference help = findPreference(this.getResources().getString(R.string.pref_help_key));

		if (help != null) {
			// These entries share the activity's onPreferenceClick, which branches on the
			// preference key.
			help.setOnPreferenceClickListener(this);
		}

		Preference feedback = findPreference("feedback");
		
		if (feedback != null) {
			feedback.setOnPreferenceClickListener(this);
		}
		
		Preference about = findPreference("about");

		if (about != null) {
			about.setOnPreferenceClickListener(this);
		}

		Preference messageService = findPreference("disable_message_service");

		if (messageService != null) {
			messageService.setOnPreferenceClickListener(this);
		}
		
		// Both title buttons share titleClickListener, which branches on the view id.
		backButton = (ImageButton) findViewById(R.id.left_back_button);
		backButton.setOnClickListener(titleClickListener);
		backButton.setImageResource(R.drawable.home_title_btn_back);

		searchButton = (ImageButton) findViewById(R.id.search_button);
		searchButton.setOnClickListener(titleClickListener);
		searchButton.setImageResource(R.drawable.soushuo);

		titleText = (TextView) findViewById(R.id.title_text);
		// Title comes from getTitleText, trimmed of surrounding whitespace.
		titleText.setText(getTitleText().toString().trim());
	}

	// Copies the stored flag straight into the box (true means checked), with none of the
	// inversion used for the onCreate checkboxes.
	private void syncCheckBoxState(String key, CheckBoxPreference checkbox) {
		if (WinnerApplication.getInstance().getRuntimeConfig().getConfigBoolean(key)) {
			checkbox.setChecked(true);
		} else {
			checkbox.setChecked(false);
		}

	}

	// Scales by 10, rounds to the nearest integer with halves going up, and divides back. For
	// example, 2.75 gives 27.5, then 28, then 2.8; 1.34 gives 13.4, then 13, then 1.3. The result
	// is a float, so it may not be an exact decimal.
	public float roundToOneDecimal(float val) {

		return Math.round(val * 10) / (float) 10.0;
	}

	// Dialog id for the data-reset confirmation; it must differ from DIALOG_TEXT_SIZE_ID (3).
	int resetDialogId = 2;

	private Preference resetDataPreference = null;

	private Preference resetFluxPreference = null;

	private Preference queryFluxPreference = null;

	private Preference maSetPreference = null;

	private Preference sparePreference1 = null;

	private Preference sparePreference2 = null;

	// Read at construction, before onCreate runs; "1" selects the blue checkbox widgets.
	private String themeStyle = WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style");

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		// Shows the singleton confirmation; the confirm button hides it and runs clearUserData.
		// Execution then falls through to the super call, so no Dialog object is returned.
		if (id == resetDialogId) {

			FutureTradeDialog.getInstance().showDialog(UserSetActivity.this, FutureTradeDialog.TYPE_PROMPT_WHITE, "重置系统数据会清除已经保存的数据(如自选股等用户数据),确定执行?");
			FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FutureTradeDialog.getInstance().hide();
					clearUserData();
				}
			});
			FutureTradeDialog.getInstance().show();
		} else if (id == DIALOG_TEXT_SIZE_ID) {

			LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// First inflation of the text-size layout; this view becomes the dialog window's
			// content further down, so its children must carry all the listeners.
			textSizeView = factory.inflate(R.layout.system_text_settting, null);

			final SeekBar seekBar = (SeekBar) textSizeView.findViewById(R.id.seekBar1);
			// Range 0 to 10, where each step is 0.1 of text scale above the normal scale.
			seekBar.setMax(10);
			final TextView text1 = (TextView) textSizeView.findViewById(R.id.min);
			final TextView text2 = (TextView) textSizeView.findViewById(R.id.mid);
			final TextView text3 = (TextView) textSizeView.findViewById(R.id.max);

			final float normalTextScale;

			DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
			final float densityVal = roundToOneDecimal(dm.scaledDensity);
			// Normal scale is the system scaled density minus 0.5, rounded. For a density of 3.0
			// it is 2.5, so the slider covers 2.5 to 3.5.
			normalTextScale = roundToOneDecimal((float) (densityVal - 0.5));



			// The three labels jump the slider to 0, 5 and 10; onProgressChanged then moves the
			// highlight and updates seekProgress.
			text1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					seekBar.setProgress(0);

				}
			});

			text2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					seekBar.setProgress(5);

				}
			});

			text3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					seekBar.setProgress(10);

				}
			});

			// Converts the current scale to a slider position, with the int cast truncating toward
			// zero. For textScale 3.0 and normal 2.5, 30 - 25 gives 5, the middle label. SeekBar
			// clamps values outside 0 to 10 when it shows them.
			int offset = (int) (textScale * 10 - normalTextScale * 10);

			seekBar.setProgress(offset);

			// All labels are reset to white first, so at most one of them, at 0, 5 or 10, is red;
			// positions in between leave all three white.
			text1.setTextColor(getResources().getColor(R.color.white));
			text2.setTextColor(getResources().getColor(R.color.white));
			text3.setTextColor(getResources().getColor(R.color.white));

			if (offset == 0) {

				text1.setTextColor(getResources().getColor(R.color.red));
			} else if (offset == 5) {

				text2.setTextColor(getResources().getColor(R.color.red));
			} else if (offset == 10) {

				text3.setTextColor(getResources().getColor(R.color.red));
			}

			// Starts seekProgress at the computed offset, so confirming without touching the
			// slider keeps the current scale.
			seekProgress = offset;
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

					text1.setTextColor(getResources().getColor(R.color.white));
					text2.setTextColor(getResources().getColor(R.color.white));
					text3.setTextColor(getResources().getColor(R.color.white));

					if (progress == 0) {

						text1.setTextColor(getResources().getColor(R.color.red));
					} else if (progress == 5) {

						text2.setTextColor(getResources().getColor(R.color.red));
					} else if (progress == 10) {

						text3.setTextColor(getResources().getColor(R.color.red));
					}

					seekProgress = progress;
				}
			});

			final Dialog dialog = new Dialog(UserSetActivity.this, R.style.dialog);

			// The first two list entries are read below as the window width and height in pixels,
			// from 0.8 and 0.25 of the screen.
			List sizeResult = Tool.getScaledScreenSize(UserSetActivity.this, 0.8, 0.25);

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			LayoutInflater inflater = LayoutInflater.from(UserSetActivity.this);

			// A second copy of the layout is set as the initial content; the window content is
			// then replaced with textSizeView, so the buttons found further down come from
			// textSizeView.
			View view = inflater.inflate(R.layout.system_text_settting, null);

			dialog.setContentView(view);

			// Shown before the window attributes are changed, and shown again at the end; the size
			// and gravity apply to the window after that.
			dialog.show();

			dialog.setCanceledOnTouchOutside(true);

			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();

			// Each size is parsed from its string form; a value that is not an integer makes
			// parseInt throw.
			lp.width = Integer.parseInt(sizeResult.get(0).toString());
			lp.height = Integer.parseInt(sizeResult.get(1).toString());

			lp.gravity = Gravity.CENTER;

			dialogWindow.setAttributes(lp);

			dialogWindow.setContentView(textSizeView);

			// Found through the dialog, which now holds textSizeView as its content, so these are
			// the buttons inside textSizeView.
			TextView cancleText = (TextView) dialog.findViewById(R.id.cancleText);
			TextView queText = (TextView) dialog.findViewById(R.id.queText);

			cancleText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Cancel recomputes the offset from the unchanged textScale, puts the slider
					// back and closes without saving anything.
					int offset = (int) (textScale * 10 - normalTextScale * 10);

					seekBar.setProgress(offset);
					dialog.dismiss();

				}
			});

			queText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Maps the slider back to a scale. For progress 7 and normal 2.5 this gives
					// 0.7 + 2.5 = 3.2. The value is stored in runtime config as a string and
					// applied to display metrics only in onDestroy.
					textScale = roundToOneDecimal((seekProgress / 10.0f) + normalTextScale);

					HsLog.debug("CurrentTextScale", "currentTextScale= " + textScale);

					WinnerApplication.getInstance().getRuntimeConfig().setTextSize(String.valueOf(textScale));

					dialog.dismiss();

				}
			});
			dialog.show();


		}
		// The super implementation is returned for both branches, so the activity does not manage
		// either dialog.
		return super.onCreateDialog(id);
	}

	// Initialized at construction and set from runtime config in onCreate. onDestroy writes it
	// into the metrics only when it is non-zero.
	private float textScale = 0;

	private void applyScaledDensity(float scale) {

		DisplayMetrics dm = getResources().getDisplayMetrics();

		// Writes into the DisplayMetrics object held by this activity's Resources, changing the
		// scaledDensity used for later sp conversions through them.
		dm.scaledDensity = scale;
	}

	// Compares the built-in version string with the forced and suggested versions from param
	// config, reading a non-negative result as "current is not lower". Reaching the forced version
	// means the suggested version decides between an optional update dialog and an up-to-date
	// toast. Below the forced version, the plain connection is closed first and the update dialog
	// is shown.
	protected void checkAppUpdate() {
		final WinnerApplication app = (WinnerApplication) getApplication();

		String currentVersion = "6.1.4.25";

		String sugVersion = app.getParamConfig().getValue("c_update_sug_ver");
		String forceVersion = app.getParamConfig().getValue("c_update_force_ver");

		int forceCompare = Tool.compareVersion(currentVersion, forceVersion);

		if (forceCompare >= 0) {

			int sugCompare = Tool.compareVersion(currentVersion, sugVersion);

			if (sugCompare < 0) {

				FutureTradeDialog.getInstance().showDialog(UserSetActivity.this, FutureTradeDialog.TYPE_PROMPT_WHITE, "有版本更新");
				FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// The download URL is read when the button is pressed, not when the dialog
						// opens, and is passed to AppUpgradeService under the "mDownloadUrl"
						// extra.
						String mDownloadUrl = ((WinnerApplication) getApplication()).getParamConfig().getValue("c_update_url");

						// 加载更新类
						Intent managerService = new Intent(UserSetActivity.this, AppUpgradeService.class);
						managerService.putExtra("mDownloadUrl", mDownloadUrl);
						startService(managerService);

						FutureTradeDialog.getInstance().hide();
					}
				});
				FutureTradeDialog.getInstance().getCancelButton().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						FutureTradeDialog.getInstance().hide();
					}
				});
				FutureTradeDialog.getInstance().show();
			} else {
				Toast.makeText(getApplicationContext(), "已是最新版本.", Toast.LENGTH_LONG).show();

			}
		} else {

			//强制下线
			MacsNetManager.closePlainConnection();

			FutureTradeDialog.getInstance().showDialog(UserSetActivity.this, FutureTradeDialog.TYPE_PROMPT_WHITE, "有版本更新");
			FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					String mDownloadUrl = ((WinnerApplication) getApplication()).getParamConfig().getValue("c_update_url");

					// 加载更新类
					Intent managerService = new Intent(UserSetActivity.this, AppUpgradeService.class);
					managerService.putExtra("mDownloadUrl", mDownloadUrl);
					startService(managerService);

					FutureTradeDialog.getInstance().hide();

				}
			});
			FutureTradeDialog.getInstance().show();
		}
	}

	/*重置配置*/
	private void saveDbValue(DBUtils dbUtils, String key, String value, int subType, String func, String funcType, String reqTimes) {
		if (dbUtils.findConfig(key, subType, func) == null) {
			dbUtils.insertConfig(key, subType, value, func, funcType, reqTimes);
		} else {
			dbUtils.updateConfig(key, subType, value, func, funcType, reqTimes);
		}
	}

	protected void clearUserData() {

		// Trade sessions are cleared here and again after the login info reset below.
		WinnerApplication.getInstance().getTradeInfoConfig().clearSessions();

		WinnerApplication.getInstance().setBannerBitmap(null);

		WinnerApplication.getInstance().setLogoBitmap(null);

		WinnerApplication.getInstance().setUserCode("");

		// Runtime config is reset to its defaults here and again after the site and file cleanup.
		WinnerApplication.getInstance().getRuntimeConfig().clearAllConfig();

		// The browsed-stock history in memory, then its stored copy below.
		WinnerApplication.getInstance().getRuntimeConfig().getHistoryStocks().clear();

		// 清空历史股票
		WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("histroy_stocks", "");

		WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("user_head_image", "");

		//重置手机号码
		WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("user_telephone", "");

		// 重置登录密码
		WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("user_password", "");

		// 重置登录方式
		WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("account_couner_type", "");

		DBUtils dbUtils = DBUtils.getInstance(WinnerApplication.getAppContext());
		// Upsert of an empty password row, chosen by whether the key already has a value.
		if (dbUtils.getValue("user_password") == null) {
			dbUtils.insert("user_password", "", "");
		} else {
			dbUtils.update("user_password", "", "");
		}

		//清除保存注册状态
		WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("is_registed", "false");
		WinnerApplication.getInstance().getRuntimeConfig().clearLoginInfo();

		WinnerApplication.getInstance().getTradeInfoConfig().clearSessions();

		// Resets the splash flags, so the splash loading starts again on the next launch.
		SplashActivity.isLoaded = false;

		SplashActivity.setLaunchState(0);

		WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("user_auto_login", "false");

		// Site and stored files are cleaned up before runtime config is cleared the second time.
		SiteOffer.getInstance().fixSite();

		FileUtils.getInstance().clearAll();

		WinnerApplication application = (WinnerApplication) this.getApplication();

		application.getRuntimeConfig().clearAllConfig();

		application.getParamConfig().resetStorage();

		// Parameters are loaded again from the defaults and files, the stores being empty now.
		application.getParamConfig().load();

		//重置字体大小设置
		resetTextSizeSetting();

		// Writes empty version rows for subtypes 3 and 4 with a request count of "0", using the
		// upsert above.
		saveDbValue(dbUtils, "version", "", 3, "", "", "0");

		saveDbValue(dbUtils, "version", "", 4, "", "", "0");

		//删除app缓存
		deleteAppCaches();

		// Deletes the database file named by DBUtils; the default stocks are then initialized
		// again.
		deleteDatabase(DBUtils.getInstance(this).getDbName());

		MyStockTool.initDefaultStocks();

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(WinnerApplication.getInstance());

		// Each preference write uses its own editor; apply saves in the background, while the
		// commit calls below save synchronously.
		sp.edit().putInt("SKIN_TYPE", 2).apply();

		sp.edit().putString("is_fengxian_show", "").apply();
		sp.edit().putString("asset_account", "").apply();

		// Hands a fresh editor to ParamConfig, which writes its guide flags through it.
		WinnerApplication.getInstance().getParamConfig().putGuideFlags(sp.edit());

		//清空用户个人隐私状态
		WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("is_confirm_individual_privacy", "false");

		//清空九宫格数据
		sp.edit().putString("ninecase_new_data", "").commit();
		sp.edit().putString("ninecase_all_data", "").commit();
		sp.edit().putString("ninecase_home_data", "").commit();



		// Resets the code file CRC held by CodeFileHelper.
		CodeFileHelper.resetCrc();

		// The reset ends with a tip dialog whose button exits the app, so the user has to restart
		// it.
		FutureTradeDialog.getInstance().showDialog(UserSetActivity.this, FutureTradeDialog.TYPE_TIP_WHITE, "重置成功，需要重启系统！");
		FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FutureTradeDialog.getInstance().hide();
				WinnerApplication.getInstance().exitApp();
			}
		});
		FutureTradeDialog.getInstance().show();

	}

	/*清除app缓存*/
	private void deleteAppCaches() {
		// Deletes the files and cache directories first, then the WebView leftovers; any exception
		// is printed and the rest of the cleanup is skipped.
		try {
			Tool.deleteDir(getFilesDir());
			Tool.deleteDir(getCacheDir());
			deleteWebViewCaches();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void deleteWebViewCaches() {
		try {
			// Removes the WebView databases by name and then the WebView cache directories; each
			// directory is deleted only if it still exists.
			deleteDatabase("webview.db");
			deleteDatabase("webviewCache.db");

			File file = new File(getFilesDir().getAbsolutePath() + "/webcache");
			File fileTwo = new File(getCacheDir().getAbsolutePath() + "/webviewCache");

			if (fileTwo.exists()) {
				Tool.deleteDir(fileTwo);
			}

			if (file.exists()) {
				Tool.deleteDir(file);
			}

			// app_webview sits beside the files directory in the app data directory, so deleting
			// the files directory does not remove it.
			file = new File(getFilesDir().getParentFile().getAbsolutePath() + "/app_webview");
			if (file.exists()) {
				Tool.deleteDir(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Stores the interval in the default shared preferences and saves it synchronously with
	// commit.
	private void saveTradeInterval(String value) {
		SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString("trade_timeinterval", value);
		editor.commit();
	}

	/*重置文本大小设置*/
	private void resetTextSizeSetting() {
		SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = mPreferences.edit();
		//恢复默认大小
		editor.putString("pref_content_text_size_key", "16");
		editor.commit();
	}

	/**
	 * 获取Title名称
	 */
	public CharSequence getTitleText() {
		RequirmentConfig requirmentConfig = WinnerApplication.getInstance().getRequirmentConfig();
		String name = "系统设置";
		if (requirmentConfig.getAppType().equals("stock")) {

			if (requirmentConfig.getDeskTopItems().get("1-20") != null) {
				name = requirmentConfig.getDeskTopItems().get("1-20").getName();
			}

		} else if (requirmentConfig.getAppType().equals("future")) {

			if (requirmentConfig.getDeskTopItems().get("2-3") != null) {
				name = requirmentConfig.getDeskTopItems().get("2-3").getName();
			}

		}
		return name;
	}

	@Override
	protected void onResume() {
		super.onResume();
		DoubleTextViewOnePreference connectAddress = (DoubleTextViewOnePreference) findPreference("pref_site_select");
		if (connectAddress != null) {
			// A null serverPort, which happens when there was no connection id in onCreate, is
			// passed through as is.
			connectAddress.setText(serverPort);
		}
		WinnerApplication application = (WinnerApplication) this.getApplication();

		String sugVersion = application.getParamConfig().getValue("c_update_sug_ver");

		int sugCompare = Tool.compareVersion("6.1.4.25", sugVersion);

		DoubleTextViewPreference isRegService = (DoubleTextViewPreference) findPreference("pref_is_reg");
		if (isRegService != null) {
			// Shows activated or not activated from the runtime registration state.
			isRegService.setText((application.getRuntimeConfig().isRegistered() ? "已" : "未") + "激活");
			// After removal, later findPreference calls return null, so this block is skipped on
			// the next resumes.
			if (WinnerApplication.getInstance().getParamConfig().getBoolean("is_forbidden_reg")) {
				PreferenceGroup preferenceGroup = (PreferenceGroup) findPreference("pref_is_reg_p");
				preferenceGroup.removePreference(isRegService);
			}
		}
		DoubleTextViewOnePreference tradeTimeInterval = (DoubleTextViewOnePreference) findPreference("pref_trade_lock_time_key");
		SharedPreferences mPreferences = getSharedPreferences("loginUser", MODE_PRIVATE);

		// The field and the local preference share the name tradeTimeInterval, so "this." marks
		// the stored string.
		this.tradeTimeInterval = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("trade_timeinterval");

		if (this.tradeTimeInterval == null) {
			if (tradeTimeInterval != null) {
				tradeTimeInterval.setDefaultValue("trade_timeinterval");
			}
		} else {
			if (tradeTimeInterval != null) {
				tradeTimeInterval.setDefaultValue(this.tradeTimeInterval);
			}
		}
		if (tradeTimeInterval != null) {
			if (this.tradeTimeInterval != null) {
				// The stored value is in seconds and is shown as whole minutes by integer
				// division: "300" gives 5 minutes, "90" gives 1. A value that is not a number
				// makes parseInt throw.
				tradeTimeInterval.setText((Integer.parseInt(this.tradeTimeInterval) / 60) + "分钟");
			}
			// The listener is attached again on every resume and replaces the previous one.
			tradeTimeInterval.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {

					ForwardUtils.toActivityById(UserSetActivity.this, "1-20-2");//交易锁定

					return true;
				}
			});
			//交易锁定
			if (WinnerApplication.getInstance().getParamConfig().getBoolean("is_forbidden_trade_lock")) {
				PreferenceGroup preferenceGroup = (PreferenceGroup) findPreference("pref_trade_key");
				preferenceGroup.removePreference(tradeTimeInterval);
			}
		}

		// Paired with onPause so the analytics agent records this screen's visible time.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {

		super.onPause();
		MobclickAgent.onPause(this);
	}

	// Trade lock interval string from runtime config, refreshed on every onResume.
	private String tradeTimeInterval;

	// Posted with a five-second delay when the message service box is checked; its run does
	// nothing.
	private Runnable emptyRunnable = new Runnable() {

		@Override
		public void run() {

		}
	};
	private HsHandler hsHandler = new HsHandler() {

		@Override
		public void hsHandleMessage(Message msg) {

		}

		@Override
		public void error(INetworkEvent event) {
			super.error(event);
			// Looked up on each error and captured final, along with the event, for the UI-thread
			// runnable.
			final CheckBoxPreference checkBoxPreference = (CheckBoxPreference) findPreference("disable_message_service");
			final INetworkEvent e = event;
			// Toasts and checkbox changes are posted to the UI thread, whatever thread delivers
			// the error.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Each of the two return codes shows its own failure message and puts the box
					// back: checked after a bind failure, unchecked after an unbind failure. Other
					// codes change nothing here.
					if (e.getReturnCode() == 731001) {
						Toast.makeText(UserSetActivity.this, R.string.msg_bind_failed, Toast.LENGTH_SHORT).show();
						checkBoxPreference.setChecked(true);
					} else if (e.getReturnCode() == 731002) {
						Toast.makeText(UserSetActivity.this, R.string.msg_unbind_failed, Toast.LENGTH_SHORT).show();
						checkBoxPreference.setChecked(false);
					}
				}
			});

		}

		@Override
		public void errorResult() {
		}

	};

	private View.OnClickListener titleClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.left_back_button:
					finish();

					break;
				case R.id.search_button:

					// The search keyboard is built with type 2 on first use; later clicks reset it
					// to type 2 and show it only when it is hidden.
					if (softKeyBoard == null) {
						softKeyBoard = new MySoftKeyBoard(UserSetActivity.this, 2);
						softKeyBoard.showDefault();
					} else {
						if (!softKeyBoard.isShowing()) {
							softKeyBoard.setKeyboardType(2);
							softKeyBoard.showDefault();
						}
					}
					break;
			}

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A first (non-repeated) back press while either keyboard is showing is consumed to hide
		// it, instead of leaving the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& (((softKeyBoard != null && softKeyBoard.isShowing()) || (secondSoftKeyBoard != null && secondSoftKeyBoard.isShowing())))) {
			hideSoftKeyBoards();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void hideSoftKeyBoards() {
		// Hides at most one keyboard per call, with softKeyBoard checked first.
		if (softKeyBoard != null && softKeyBoard.isShowing()) {
			softKeyBoard.hideKeyboard();
		} else if (secondSoftKeyBoard != null && secondSoftKeyBoard.isShowing()) {
			secondSoftKeyBoard.hideKeyboard();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// softKeyBoard is discarded so the next search click rebuilds it under the new
		// configuration; secondSoftKeyBoard is only hidden.
		if (softKeyBoard != null) {
			softKeyBoard.hideKeyboard();
			softKeyBoard = null;
		}
		if (secondSoftKeyBoard != null) {
			secondSoftKeyBoard.hideKeyboard();
		}
		super.onConfigurationChanged(newConfig);
	}

	public void saveSetting(String _key, String _value) {
		//设置到全局
		((WinnerApplication) getApplication()).getParamConfig().setValue(_key, _value);

		// Written to param config first and then to ShPrefUtils, whose instance is fetched on
		// first use.
		if (shPrefUtils == null) {
			shPrefUtils = ShPrefUtils.getInstance(getApplicationContext());
		}
		shPrefUtils.putString(_key, _value);

	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Runs after a CheckBoxPreference has already toggled its checked state, so isChecked
		// below reports the new state.
		String key = preference.getKey();

		// Help is checked first and is the only branch that returns true; every other key ends at
		// the final return false.
		if (key.equals(this.getResources().getString(R.string.pref_help_key))) {

			ForwardUtils.toActivityById(this, "1-19");

			return true;
		}

		    if ("feedback".equals(key)) {

		    	//反馈意见
			    if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
					ForwardUtils.toActivityById(this, "1-21-31-41");
				} else {
					Intent intent = new Intent();
					intent.putExtra("next_activity_id", "1-21-31-41");
					ForwardUtils.toActivity(UserSetActivity.this, "1-50-4", intent);
				}

			} else if ("about".equals(key)) {
			ForwardUtils.toActivityById(this, "1-20-4");
		} else if ("pref_common_notice_key".equals(key)) {
				// Flips the common notice flag in runtime config; the toast tells the user the
				// change takes effect after restarting.
				if (WinnerApplication.getInstance().getRuntimeConfig().getConfigBoolean("is_common_notice_switch_open")) {
					WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("is_common_notice_switch_open", "false");
				} else {
					WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("is_common_notice_switch_open", "true");
				}
			Tool.showToast("修改成功，请退出程序，重新进入！");

		} else if ("pref_login_security_key".equals(key)) {

			// This flag is kept in param config, not runtime config, and is flipped with each
			// click.
			if (WinnerApplication.getInstance().getParamConfig().getBoolean("trade_login_show_security_info")) {
				WinnerApplication.getInstance().getParamConfig().setValue("trade_login_show_security_info", "false");
			} else {
				WinnerApplication.getInstance().getParamConfig().setValue("trade_login_show_security_info", "true");
			}

		} else if (key.equals("disable_message_service")) {

			CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
			boolean isChecked = checkBoxPreference.isChecked();
			// The new checked state is written back under the preference's own key.
			WinnerApplication.getInstance().getRuntimeConfig().setConfigValue(preference.getKey(), String.valueOf(isChecked));
			if (isChecked) {
				// Checking the box disables the entry and shows a closing summary; the delayed
				// post runs only the empty runnable, so nothing here enables the entry again.
				preference.setEnabled(false);
				preference.setSummary("正在关闭中.");
				hsHandler.postDelayed(emptyRunnable, 5000);
			}

		} else if ("pref_recommend_key".equals(key)) {

		} else if ("trade_success_popupwindow".equals(key)) {//交易成功页面提示

			MobclickAgentUtils.trackEvent(this, "userCenter_return_tips");
			// Tracks the analytics event and then flips the stored flag; the box has already
			// toggled, so it remains the inverse of the flag.
			if (Boolean.valueOf(WinnerApplication.getInstance().getRuntimeConfig().getConfigBoolean("trade_success_popupwindow"))) {
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("trade_success_popupwindow", "false");
			} else {
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("trade_success_popupwindow", "true");
			}

		} else if ("drawline_chicang".equals(key)) {
			//交易持仓线
			MobclickAgentUtils.trackEvent(this, "userCenter_cost_line");
			if (Boolean.valueOf(WinnerApplication.getInstance().getRuntimeConfig().getConfigBoolean("drawline_chicang"))) {
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("drawline_chicang", "false");
			} else {
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("drawline_chicang", "true");
			}

		}else if("kline_time_set_show".equals(key)){
			//K线时间范围选择开关
			if(Boolean.valueOf(WinnerApplication.getInstance().getRuntimeConfig().getConfigBoolean("kline_time_set_show"))){
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("kline_time_set_show", "false");
			}else{
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("kline_time_set_show", "true");
			}

		} else if ("trade_confirm".equals(key)) {
			//交易信息二次确认
			MobclickAgentUtils.trackEvent(this, "userCenter_confirm_again");
			// Same toggle as above; with the inverted display, a checked box means the stored flag
			// is false.
			if (Boolean.valueOf(WinnerApplication.getInstance().getRuntimeConfig().getConfigBoolean("trade_confirm"))) {
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("trade_confirm", "false");
			} else {
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("trade_confirm", "true");
			}
		}
		return false;
	}

	@Override
	public ActivityStruct getActivityStruct() {
		// Looks up this screen's structure by the activity_id extra read in onCreate.
		return ActivityMapping.getInstance().getActivityStruct(activityId);
	}


	@Override
    protected void onDestroy() {
		// The scale is applied before super.onDestroy; the untouched default of 0 is never written
		// into the metrics.
		if (textScale != 0) {
			applyScaledDensity(textScale);
		}
		super.onDestroy();
	}
}

/*
 * Shows a dialog for chart settings: three moving-average spinners, a spinner that picks one of
 * ten indicators, and up to six parameter spinners for the picked indicator. show() reloads every
 * value from the runtime config and rebuilds the indicator list. Picking an indicator fills and
 * reveals the parameter spinners from its keys and labels. Each spinner change is staged in
 * pendingConfig under its config key. Only the submit button writes the staged values to the
 * runtime config; it then reports the chosen indicator to submitHandler and, if one is set, to
 * changeHandler.
 */
package com.wellebex.winner.application.hsactivity.quote.base.items;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.hsinterface.NumberSpinnerValueChangeListener;
import com.wellebex.winner.application.hsactivity.base.items.NumberSpinner;
import com.wellebex.winner.data.runtimeconfig.RuntimeConfig;
import com.wellebex.winner.model.KlineIndex;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 图表综合设置对话框
 */
public class KLineSetDialog extends Dialog {

	public static final int MODE_NONE = 0;
	public static final int MODE_MA = 1;
	public static final int MODE_INDEX = 2;
	public static final int MODE_PARAM = 3;


	/**
	 * Optional receiver of notices; each send to it is skipped while it is null.
	 */
	Handler changeHandler;


	/**
	 * Receives the chosen indicator on submit and is used without a null check, so
	 * setSubmitHandler must be called before the submit button can be pressed.
	 */
	Handler submitHandler;

	/**
	 * Rebuilt on every show() and null before the first one; while null, parameter keys resolve to
	 * null and the selection listener returns at once.
	 */
	List<KlineIndex> klineIndexes;

	/**
	 * 提交按钮的点击监听器
	 */
	private View.OnClickListener submitClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.submit_setting:
					// Every spinner changed since the last submit is saved. Only changes that
					// resolved to a config key are recorded.
					for (Map.Entry<String, Integer> entry : pendingConfig.entrySet()) {
						// Values are stored as decimal strings, so a staged 5 is written as "5".
						WinnerApplication.getInstance().getRuntimeConfig().setConfigValue(entry.getKey(), String.valueOf(entry.getValue()));
					}
					// Cleared so that a later submit writes only the changes made after this one.
					pendingConfig.clear();
					Message message = new Message();
					// arg1 is the position in klineIndexes and obj is the name at that position,
					// so position 1 sends "RSI".
					message.arg1 = selectedIndex;
					message.obj = klineIndexes.get(selectedIndex).getName();
					submitHandler.sendMessage(message);
					dismiss();
					if (changeHandler != null) {
						message = new Message();
						message.obj = selectedIndexName;
						// 9994 marks a submit notice, while sendChangeMessage uses 9995.
						// selectedIndexName can differ from the name sent above if the last
						// indicator picked had null keys or labels.
						message.what = 9994;
						changeHandler.sendMessage(message);
					}
					break;
				default:
					break;
			}
		}

	};
	/*
	 * 配置键
	 */
	String configKey = null;
	/*
	 * 配置值
	 */
	int configValue = 0;
	/*
	 * 待保存的配置
	 */
	private Map<String, Integer> pendingConfig = new LinkedHashMap<String, Integer>();

	/**
	 * 公用的值改变响应
	 */
	private NumberSpinnerValueChangeListener spinnerChangeListener = new NumberSpinnerValueChangeListener() {

		// Maps the changed spinner to a config key and stages its value. The three MA spinners
		// have fixed keys. Parameter spinner n takes the n-th key of the indicator now selected in
		// indexSpinner, so spinner 3 under keys [a, b, c] stages key c. Spinners past the key
		// count are invisible.
		@Override
		public void onValueChanged(NumberSpinner numberSpinner) {
			List<String> keys = null;
			if (klineIndexes != null) {
				KlineIndex klineIndex = klineIndexes.get(indexSpinner.getSelectedItemPosition());
				keys = klineIndex.getKeys();
			}
			switch (numberSpinner.getId()) {
				case R.id.kline_set_ma_first:
					configKey = "kline_set_ma1";
					break;
				case R.id.kline_set_ma_second:
					configKey = "kline_set_ma2";
					break;
				case R.id.kline_set_ma_third:
					configKey = "kline_set_ma3";
					break;
				case R.id.kline_set_ix_1:
					configKey = keys != null ? keys.get(0) : null;
					break;
				case R.id.kline_set_ix_2:
					configKey = keys != null ? keys.get(1) : null;
					break;
				case R.id.kline_set_ix_3:
					configKey = keys != null ? keys.get(2) : null;
					break;
				case R.id.kline_set_ix_4:
					configKey = keys != null ? keys.get(3) : null;
					break;
				case R.id.kline_set_ix_5:
					configKey = keys != null ? keys.get(4) : null;
					break;
				case R.id.kline_set_ix_6:
					configKey = keys != null ? keys.get(5) : null;
					break;
				default:
					break;
			}
			configValue = (int) numberSpinner.getValue();
			// A null key (no indicator list yet) stages nothing. A repeat change to the same key
			// replaces its value and keeps the key's first position in the LinkedHashMap.
			if (configKey != null) {
				pendingConfig.put(configKey, configValue);
			}
		}
	};

	//当前指标的索引
	int selectedIndex = 0;
	/**
	 * Kept across shows together with selectedIndex, so reopening the dialog restores the last
	 * choice.
	 */
	String selectedIndexName = "MACD";

	/**
	 * Fills the parameter spinners for the picked indicator from its keys, labels and saved config
	 * values.
	 */
	private AdapterView.OnItemSelectedListener indexSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
								   int position, long id) {
			if (klineIndexes == null || klineIndexes.size() == 0) {
				return;
			}
			KlineIndex kIndex = klineIndexes.get(position);
			selectedIndexName = kIndex.getName();
			List<String> keys = kIndex.getKeys();
			List<String> labels = kIndex.getLabels();
			// With null keys or labels the parameter rows stay as they were and selectedIndex is
			// unchanged, though selectedIndexName has already been updated.
			if (keys == null || labels == null) {
				return;
			}
			selectedIndex = position;
			// Row one holds the spinners for the first three keys and row two holds the rest. With
			// 0 keys both rows are hidden, with 1 to 3 only row one shows, and with 4 or more both
			// show. For 2 keys, row one shows, spinners 0 and 1 are visible and spinners 2 to 5
			// are invisible.
			if (keys.size() < 1) {
				paramLayout1.setVisibility(View.GONE);
				paramLayout2.setVisibility(View.GONE);
			} else if (keys.size() < 4) {
				paramLayout1.setVisibility(View.VISIBLE);
				paramLayout2.setVisibility(View.GONE);
			} else {
				paramLayout1.setVisibility(View.VISIBLE);
				paramLayout2.setVisibility(View.VISIBLE);
			}
			RuntimeConfig config = WinnerApplication.getInstance().getRuntimeConfig();
			for (int i = 0; i < paramSpinners.length; i++) {
				if (i < keys.size()) {
					paramSpinners[i].setVisibility(View.VISIBLE);
					paramSpinners[i].setText(labels.get(i));
					// Each visible spinner starts from the saved config value for its key, not
					// from any staged change.
					int value = config.getConfigInt(keys.get(i));
					paramSpinners[i].setValue(value);
				} else {
					// INVISIBLE rather than GONE keeps the space of hidden spinners within their
					// row.
					paramSpinners[i].setVisibility(View.INVISIBLE);
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};
	private NumberSpinner maSpinnerFirst;
	private NumberSpinner maSpinnerSecond;
	private NumberSpinner maSpinnerThird;
	Spinner indexSpinner;
	NumberSpinner paramSpinners[];
	LinearLayout paramLayout1;
	LinearLayout paramLayout2;

	/**
	 * Builds the untitled view once and attaches the shared change listener to all nine number
	 * spinners. Their values are filled later by show(), not here.
	 */
	public KLineSetDialog(Context context) {
		super(context, R.style.centerDialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = getLayoutInflater().inflate(
				R.layout.quote_kline_set_view, null);
		setContentView(view);
		maSpinnerFirst = (NumberSpinner) findViewById(R.id.kline_set_ma_first);
		maSpinnerFirst.setText(R.string.kline_set_ma_1);
		maSpinnerFirst.setNumberSpinnerValueChangeListener(spinnerChangeListener);
		maSpinnerSecond = (NumberSpinner) findViewById(R.id.kline_set_ma_second);
		maSpinnerSecond.setText(R.string.kline_set_ma_2);
		maSpinnerSecond.setNumberSpinnerValueChangeListener(spinnerChangeListener);
		maSpinnerThird = (NumberSpinner) findViewById(R.id.kline_set_ma_third);
		maSpinnerThird.setText(R.string.kline_set_ma_3);
		maSpinnerThird.setNumberSpinnerValueChangeListener(spinnerChangeListener);
		indexSpinner = (Spinner) view.findViewById(R.id.kline_set_ix_spinner);
		indexSpinner.setOnItemSelectedListener(indexSelectedListener);
		Button btn = (Button) view.findViewById(R.id.submit_setting);
		btn.setOnClickListener(submitClickListener);

		paramSpinners = new NumberSpinner[6];
		paramSpinners[0] = (NumberSpinner) view.findViewById(R.id.kline_set_ix_1);
		paramSpinners[1] = (NumberSpinner) view.findViewById(R.id.kline_set_ix_2);
		paramSpinners[2] = (NumberSpinner) view.findViewById(R.id.kline_set_ix_3);
		paramSpinners[3] = (NumberSpinner) view.findViewById(R.id.kline_set_ix_4);
		paramSpinners[4] = (NumberSpinner) view.findViewById(R.id.kline_set_ix_5);
		paramSpinners[5] = (NumberSpinner) view.findViewById(R.id.kline_set_ix_6);
		paramSpinners[0].setNumberSpinnerValueChangeListener(spinnerChangeListener);
		paramSpinners[1].setNumberSpinnerValueChangeListener(spinnerChangeListener);
		paramSpinners[2].setNumberSpinnerValueChangeListener(spinnerChangeListener);
		paramSpinners[3].setNumberSpinnerValueChangeListener(spinnerChangeListener);
		paramSpinners[4].setNumberSpinnerValueChangeListener(spinnerChangeListener);
		paramSpinners[5].setNumberSpinnerValueChangeListener(spinnerChangeListener);
		paramLayout1 = (LinearLayout) view.findViewById(R.id.kline_set_ix_param_1);
		paramLayout2 = (LinearLayout) view.findViewById(R.id.kline_set_ix_param_2);
		applyWindowLayout();
	}

	/**
	 * Titles are ignored because the window is created without a title feature.
	 */
	@Override
	public void setTitle(CharSequence title) {

	}

	@Override
	public void setTitle(int titleId) {

	}

	@Override
	public void show() {
		// Reloading before super.show() makes each opening start from the config as saved.
		refreshSettings();
		super.show();
	}

	/**
	 * 刷新设置数据
	 */
	private void refreshSettings() {
		// 获取运行所有配置
		RuntimeConfig config = WinnerApplication.getInstance().getRuntimeConfig();
		// 均线值
		int value = config.getConfigInt("kline_set_ma1");
		maSpinnerFirst.setValue(value);
		value = config.getConfigInt("kline_set_ma2");
		maSpinnerSecond.setValue(value);
		value = config.getConfigInt("kline_set_ma3");
		maSpinnerThird.setValue(value);

		// A fresh list on each call. Its order must match the adapter positions, because selection
		// and submit look up klineIndexes by spinner position.
		klineIndexes = new ArrayList<KlineIndex>(12);
		klineIndexes.add(KlineIndex.createIndex("MACD", "MACD"));
		klineIndexes.add(KlineIndex.createIndex("RSI", "RSI"));
		klineIndexes.add(KlineIndex.createIndex("WR", "WR"));
		klineIndexes.add(KlineIndex.createIndex("KDJ", "KDJ"));
		klineIndexes.add(KlineIndex.createIndex("PSY", "PSY"));
		klineIndexes.add(KlineIndex.createIndex("BIAS", "BIAS"));
		klineIndexes.add(KlineIndex.createIndex("BOLL", "BOLL"));
		klineIndexes.add(KlineIndex.createIndex("DMA", "DMA"));
		klineIndexes.add(KlineIndex.createIndex("VR", "VR"));
		klineIndexes.add(KlineIndex.createIndex("DMI", "DMI"));

		List<String> indexNames = new ArrayList<String>(klineIndexes.size());
		for (KlineIndex index : klineIndexes) {
			indexNames.add(index.getName());
		}
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				getContext(), R.layout.spinner_item_mktbuy, indexNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		indexSpinner.setAdapter(adapter);
		// Restores the last chosen position, so indexSelectedListener fills that indicator's
		// parameters when the spinner reports the selection.
		indexSpinner.setSelection(selectedIndex);

	}

	/**
	 * Sends what 9995 with a mode and an argument count to changeHandler. It does nothing while no
	 * changeHandler is set.
	 */
	private void sendChangeMessage(int mode, int argCount) {
		if (changeHandler != null) {
			Message message = new Message();
			message.what = 9995;
			message.arg1 = mode;
			message.arg2 = argCount;
			changeHandler.sendMessage(message);
		}
	}


	/**
	 * 设置对话框窗口的位置和宽度
	 */
	protected void applyWindowLayout() {
		setCanceledOnTouchOutside(true);

		int screenWidth = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		Window window = getWindow();
		WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
		windowLayoutParams.x = 0;
		windowLayoutParams.y = 0;
		// Width is the display width minus Tool.dpToPx(10); if that returns 30, a 1080-pixel
		// display gives a 1050-pixel dialog.
		windowLayoutParams.width = screenWidth - Tool.dpToPx(10);
		windowLayoutParams.gravity = Gravity.CENTER;
		window.setAttributes(windowLayoutParams);

	}

	public void setChangeHandler(Handler changeHandler) {
		this.changeHandler = changeHandler;
	}

	public void setSubmitHandler(Handler submitHandler) {
		this.submitHandler = submitHandler;
	}
}

/*
 * Hosts a trade order-entry screen whose form, optional query list, confirmation text and
 * submission are all delegated to a pluggable ITradeEntrust handler, built by reflection from the
 * activity's business class. On create, the page builds the form view, wires the soft keyboard and
 * buttons, and, when the handler supplies a query packet, requests it and binds the reply into a
 * list with up to three header cells. Tapping a list row copies that row's code into the form's
 * code label. The submit button passes through validation, an optional confirmation dialog and
 * then the handler's refresh. Without a handler, the page falls back to a default form with no
 * list and sends nothing.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.ActivityStruct;
import com.wellebex.winner.application.activitycontrol.TradeActivityStruct;
import com.wellebex.winner.application.hsactivity.trade.base.hsinterface.ITradeEntrust;
import com.wellebex.winner.application.hsactivity.trade.base.hsinterface.ITradeEntrustEx;
import com.wellebex.winner.application.hsactivity.trade.base.hsinterface.ITradeEntrustOTC;
import com.wellebex.winner.application.hsactivity.trade.base.items.TradeListAdapter;
import com.wellebex.winner.application.hsactivity.trade.base.model.Action;
import com.wellebex.winner.application.hsactivity.trade.base.model.Label;
import com.wellebex.winner.application.hsactivity.trade.items.OptionEntrustView;
import com.wellebex.winner.application.hsactivity.trade.items.TradeEntrustMainView;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WinnerTradeEntrustPage extends AbstractTradePage {

	protected ListView listView;
	protected TextView[] titleViews;
	protected TradeQuery tradeQuery;
	/**
	 * Data column indexes, kept in the same order as the header titles and capped at six, so each
	 * pair of columns fits one of the three header cells.
	 */
	protected List<Integer> columnIndexes;
	protected ITradeEntrust entrustHandler;
	String optionCode;
	TradeEntrustMainView mainView;
	/**
	 * Label that the date picker's callback writes back to; set just before the dialog opens, so
	 * only the latest picker's label is remembered.
	 */
	Label dateLabel;
	
	private ITradeEntrustEx exEntrustHandler;

	/**
	 * Moves the query cursor to the tapped row, reads the field named by getCodeKey from that row
	 * and copies it into the code label.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (tradeQuery != null) {
				tradeQuery.setIndex(position);

				String code = getCodeKey();
				if (code != null) {
					code = tradeQuery.getFieldValue(code);
					setCode(code);
				}

			}
		}

	};

	/**
	 * Receives replies to the query packet sent in requestQueryPacket; only INetworkEvent payloads
	 * reach handleQueryResult, and anything else is dropped.
	 */
	private Handler messageHandler = new HsHandler() {

		@Override
		public void errorResult() {
		}

		@Override
		public void hsHandleMessage(Message msg) {
			if (msg != null && msg.obj != null && msg.obj instanceof INetworkEvent) {
				INetworkEvent event = INetworkEvent.class.cast(msg.obj);
				handleQueryResult(event);
			}
		}

	};

	/**
	 * The main submit button goes to a direct submit when canSubmit is true; otherwise it goes
	 * through the confirmation path. Both only run if the form validates.
	 */
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.trade_submit:
				// 防止用户重复提交
				protectedView(view);

				if (mainView.checkValid()) {
					if (canSubmit()) {
						submitEntrust();
					} else {
						confirmEntrust();
					}
				}
				break;
			case R.id.trade_submit_ex:
				submitExEntrust();
				break;
			}
		}

	};

	/**
	 * Positive button of the confirmation dialog; cancel has no listener, so nothing is sent.
	 */
	private DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			sendEntrust();
		}

	};

	private TradeEntrustMainView.OnEntrustViewActionListener entrustViewActionListener = new TradeEntrustMainView.OnEntrustViewActionListener() {

		@Override
		public void onAction(Action action) {
			handleAction(action);
		}

	};

	protected int getLayoutId() {
		return R.layout.winner_trade_entrust_activity;
	}

	@Override
	public void onWellebexCreate(Bundle icicle) {

		// The layout must be set before findViewById calls below, including the scroll view used
		// by the soft keyboard.
		setContentView(getLayoutId());

		mainView = createMainView();
		// The custom soft keyboard is created only when the form exposes edit texts; each non-null
		// one is bound and scrolled within the form's scroll view.
		List<EditText> editText_list = mainView.getEditTexts();
		if(editText_list !=null && editText_list.size()>0){
			ScrollView mSv = (ScrollView) findViewById(R.id.trade_entrust_main_scroll);
			mSoftKeyBoardForEditText = new MySoftKeyBoard(this, 0);
			mSoftKeyBoardForEditText.setScrollView(mSv);
			for(EditText editText : editText_list){
				if(editText!=null)mSoftKeyBoardForEditText.bindEditText(editText);
			}
		}
		mainView.setOnEntrustViewActionListener(entrustViewActionListener);
		((LinearLayout) findViewById(R.id.trade_entrust_main)).addView(
				mainView, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));

		findViewById(R.id.trade_submit).setOnClickListener(buttonClickListener);
		findViewById(R.id.trade_submit_ex).setOnClickListener(
				buttonClickListener);

		// Runs after the form is attached, so the list section's visibility and the request depend
		// on the handler's query packet.
		initTradeList();

		Intent intent = getIntent();
		String code = intent.getStringExtra("code");
		optionCode = intent
				.getStringExtra("option_code");
		String opthold_type = intent
				.getStringExtra("opthold_type");
		// The "code" and "opthold_type" extras are applied only to option forms; optionCode is
		// stored whatever the view type.
		if (mainView instanceof OptionEntrustView) {
			if(code!=null && !"".equals(code))
				setLabelValue(Label.code, code);

			if (opthold_type != null && !"".equals(opthold_type)) {
				((OptionEntrustView) mainView).setCheckBox(opthold_type);
			}
		}

	}

	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data); 
	}
	
	public TradeEntrustMainView getMainView(){
		return mainView;
	}
	
	/**
	 * A null packet hides the list section entirely, and titleViews/listView stay unset; bindQuery
	 * relies on them, and it is reached only through the request sent here.
	 */
	public void initTradeList() {

		TablePacket packet = getQueryPacket();
		if (packet == null) {
			findViewById(R.id.trade_list_layout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.trade_list_layout).setVisibility(View.VISIBLE);
			titleViews = new TextView[3];
			titleViews[0] = (TextView) findViewById(R.id.trade_list_title1);
			titleViews[1] = (TextView) findViewById(R.id.trade_list_title2);
			titleViews[2] = (TextView) findViewById(R.id.trade_list_title3);
			listView = (ListView) findViewById(R.id.trade_list);
			listView.setOnItemClickListener(itemClickListener);

			requestQueryPacket(packet);
		}

	}

	protected void requestQueryPacket(TablePacket packet) {
		RequestAPI.sendRequest(packet, messageHandler, true);
	}

	/**
	 * Instantiates the business class only if it implements ITradeEntrust and has a public
	 * constructor taking this page. Any reflection failure is printed and leaves entrustHandler as
	 * it was, which disables most delegated behaviour.
	 */
	@Override
	protected void afterContentSet() {
		ActivityStruct activityStruct = getActivityStruct();
		if (activityStruct instanceof TradeActivityStruct) {
			Class<ITradeEntrust> superClass = ITradeEntrust.class;
			Class businessClass = TradeActivityStruct.class.cast(
					activityStruct).getBusinessClass();
			if (superClass.isAssignableFrom(businessClass)) {
				try {
					Constructor<ITradeEntrust> constructor = businessClass
							.getConstructor(new Class[] { WinnerTradeEntrustPage.class });
					entrustHandler = constructor
							.newInstance(new Object[] { this });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// A handler that also implements ITradeEntrustEx gets first say over network events in
			// interceptNetworkEvent.
			if (entrustHandler != null
					&& entrustHandler instanceof ITradeEntrustEx) {
				try {
					exEntrustHandler = ITradeEntrustEx.class.cast(entrustHandler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public TradeQuery getTradeQuery() {
		return tradeQuery;
	}

	protected void setCode(String code) {
		setLabelValue(Label.code, code);
	}

	/**
	 * Field name used to read a row's code in the list click: the handler's title, or "stock_code"
	 * with no handler.
	 */
	protected String getCodeKey() {
		return entrustHandler != null ? entrustHandler.getTitle()
				: "stock_code";
	}

	@Override
	protected void onNetworkEvent(INetworkEvent event) {

		if (entrustHandler != null) {
			entrustHandler.onNetworkEvent(event);
		}
	}

	/**
	 * With an extended handler its result alone decides interception; the base class is consulted
	 * only when there is none.
	 */
	@Override
	protected boolean interceptNetworkEvent(INetworkEvent event) {
		return exEntrustHandler != null ? exEntrustHandler.handleNetworkEvent(event)
				: super.interceptNetworkEvent(event);
	}

	/**
	 * OTC handlers may reshape the raw reply into their own TradeQuery before binding; others bind
	 * the reply as is.
	 */
	protected void handleQueryResult(final INetworkEvent event) {
		if (entrustHandler instanceof ITradeEntrustOTC) {
			bindQuery(((ITradeEntrustOTC) entrustHandler)
					.buildQuery(new TradeQuery(event.getMessageBody())));
		} else {
			bindQuery(new TradeQuery(event.getMessageBody()));
		}
	}

	/**
	 * Rebuilds the header and the list adapter from a query. Titles come in pairs per header cell.
	 * For example, five titled columns give cells "A/B", "C/D" and "E", and hiding starts at
	 * (5+1)/2 = 3, so none are hidden. Two titles fill cell 0 and hide cells 1 and 2.
	 */
	protected final void bindQuery(TradeQuery query) {
		this.tradeQuery = query;
		if (columnIndexes == null) {
			columnIndexes = new ArrayList<Integer>(6);
		} else {
			columnIndexes.clear();
		}
		if (query != null) {
			// A negative column count shows a toast and leaves the previous adapter in place,
			// though tradeQuery and columnIndexes are already reset.
			if (query.getColumnCount() < 0) {
				showToast("无标题");
			} else {
				int[] indexes = query.getColumnIndexes();
				if (indexes != null) {
					List<String> titles = new ArrayList<String>(6);
					for (int i = 0; i < indexes.length; i++) {
						String title = query
								.getFieldTitle(indexes[i]);
						// Columns without a title are skipped and get no list column either,
						// keeping titles and columnIndexes aligned.
						if (title != null) {
							titles.add(title.trim());
							columnIndexes.add(indexes[i]);
							// Stopping at six titles keeps i / 2 below three in the loop that
							// follows, matching the three header cells.
							if(titles.size() >= 6) {
								break;
							}
						}
					}
					int size = titles.size();
					for (int i = 0; i < size; i += 2) {
						String title = titles.get(i);
						if (i + 1 < size) {
							title += "/" + titles.get(i + 1);
						}
						titleViews[i / 2].setVisibility(View.VISIBLE);
						titleViews[i / 2].setText(title);
					}

					for (int i = (titles.size() + 1) / 2; i < titleViews.length; i++) {
						titleViews[i].setVisibility(View.GONE);
					}
				} else {
					showToast("标题信息返回异常");
				}
				// A fresh adapter is set on every bind, even when the title list was missing, in
				// which case it gets an empty column list.
				TradeListAdapter adapter = new TradeListAdapter(this);
				listView.setAdapter(adapter);
				adapter.setQuery(query, columnIndexes);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Prefers the handler's own form and falls back to the generic one. The handler's extra view,
	 * if any, is appended below it at full width and wrap height.
	 */
	protected TradeEntrustMainView createMainView() {
		TradeEntrustMainView mainView = null;
		if (entrustHandler != null) {
			mainView = entrustHandler.getMainView();
		}
		if (mainView == null) {
			mainView = new TradeEntrustMainView(this);
		}
		View extraView = getExtraView();
		if (extraView != null) {
			mainView.addView(
					extraView,
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		return mainView;
	}

	protected View getExtraView() {
		return entrustHandler != null ? entrustHandler.getView() : null;
	}

	final void submitEntrust() {
		
	}

	final boolean canSubmit() {
		return isEntrustReady();
	}

	/**
	 * An empty or null remark sends immediately; otherwise the remark is shown in an OK/Cancel
	 * dialog, and only OK sends.
	 */
	final void confirmEntrust() {
		String message = getConfirmMessage();
		if (TextUtils.isEmpty(message)) {
			sendEntrust();
		} else {
			new AlertDialog.Builder(this).setTitle(getCustomeTitle())
					.setMessage(message)
					.setPositiveButton(android.R.string.ok, dialogClickListener)
					.setNegativeButton(android.R.string.cancel, null).show();
		}
	}

	protected boolean isEntrustReady() {
		// No handler means not ready; otherwise readiness is whatever the handler reports from
		// isLoading.
		return entrustHandler == null ? false : entrustHandler.isLoading();
	}

	/**
	 * Shows the progress dialog before asking the handler to refresh; with no handler nothing is
	 * shown or sent.
	 */
	protected void sendEntrust() {
		if (entrustHandler != null) {
			showProgressDialog();
			entrustHandler.refresh();
		}
	}

	public void submitExEntrust() {
		mainView.onViewReady();
	}

	protected void handleAction(Action action) {
		if (entrustHandler != null) {
			entrustHandler.setAction(action);
		}
	}

	/**
	 * Mode 0 selects the buy background; any other value selects the sell background.
	 */
	public void setSubmitButton(int mode, String text) {

		Button submit = (Button) findViewById(R.id.trade_submit);
		submit.setBackgroundResource(mode == 0 ? R.drawable.btn_buy
				: R.drawable.btn_sell);
		submit.setText(text);
		submit.setTextColor(getResources().getColor(R.color.white));
	}

	public final void setSubmitText(CharSequence text) {
		((Button) findViewById(R.id.trade_submit)).setText(text);
	}

	public final void setSubmitExText(CharSequence text) {
		((Button) findViewById(R.id.trade_submit_ex)).setText(text);
	}

	public final void hideSubmitButton() {
		findViewById(R.id.trade_submit).setVisibility(View.GONE);
	}

	public final void hideSubmitExButton() {
		findViewById(R.id.trade_submit_ex).setVisibility(View.GONE);
	}

	public final void showSubmitExButton() {
		findViewById(R.id.trade_submit_ex).setVisibility(View.VISIBLE);
	}

	public final String getLabelText(Label label) {
		return mainView.getValue(label);
	}

	public final String getLabelTitle(Label label) {
		return mainView.getText(label);
	}

	public final Spinner getSpinner(Label label) {
		return mainView.getSpinner(label);
	}

	public Button getButton(Label label) {
		return mainView.getButton(label);
	}

	public final TableRow getTableRow(Label label) {
		return mainView.getTableRow(label);
	}

	public final LinearLayout getLinearLayout(Label label) {
		return mainView.getLinearLayout(label);
	}

	public final CheckBox getCheckBox(Label label) {
		return mainView.getCheckBox(label);
	}

	public final TextView getTextView(Label label) {
		return mainView.findTextView(label);
	}

	public final String getSelectedItemText(Label label) {
		return mainView.getSpinner(label).getSelectedItem().toString();
	}

	/**
	 * Returns the spinner's selected position as text, for example "2" for the third item.
	 */
	public final String getSelectedItemIndex(Label label) {
		return String.valueOf(mainView.getSpinner(label)
				.getSelectedItemPosition());
	}

	public final RadioGroup getRadioGroup(Label label) {
		return mainView.getRadioGroup(label);
	}

	/**
	 * Posted to the UI thread so callers on handler or network callbacks can change the selection
	 * safely.
	 */
	public final void setSpinnerSelection(final Label label, final int index) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mainView.getSpinner(label).setSelection(index);
			}

		});
	}

	public final void setSpinnerAdapter(Label label,
			final SpinnerAdapter adapter) {
		mainView.setSpinnerAdapter(label, adapter);
	}

	/**
	 * Posted to the UI thread, so the value appears after this call returns rather than
	 * immediately.
	 */
	public final void setLabelValue(final Label label, final String value) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mainView.setValue(label, value);
			}

		});
	}

	protected String getConfirmMessage() {
		return entrustHandler != null ? entrustHandler.getRemark() : null;
	}

	/**
	 * Builds one "title:value" line per label with a non-empty title, ending each with CRLF.
	 * Spinner labels use the selected item's text, others the field value. No such labels, or a
	 * null array, yield an empty string.
	 */
	public final String buildSummary(Label[] labels) {
		StringBuffer buffer = null;
		if (labels != null) {
			for (Label label : labels) {
				String text = getLabelTitle(label);
				if (!TextUtils.isEmpty(text)) {
					if (buffer == null) {
						buffer = new StringBuffer();
					}
					buffer.append(text);
					buffer.append(":");
					if (getSpinner(label) != null) {
						buffer.append(getSelectedItemText(label));
					} else {
						buffer.append(getLabelText(label));
					}
					buffer.append("\r\n");
				}
			}
		}
		return buffer == null ? "" : buffer.toString();
	}

	protected TablePacket getQueryPacket() {
		return entrustHandler != null ? entrustHandler.getTablePacket() : null;
	}

	/**
	 * An eight-character value is read as year, month and day digits to preset the picker. The
	 * month is shifted down by one because the picker's months start at zero, and any other length
	 * starts at today.
	 */
	public void showDatePicker(Label label) {
		Calendar today = Calendar.getInstance();
		int year = today.get(Calendar.YEAR);
		int month = today.get(Calendar.MONTH);
		int date = today.get(Calendar.DAY_OF_MONTH);
		String sDate = getLabelText(label);
		if (sDate.length() == 8) {
			year = Tool.parseInt(sDate.substring(0, 4),2012);
			month = Tool.parseInt(sDate.substring(4, 6),1) - 1;
			date = Tool.parseInt(sDate.substring(6),1);
		}
		dateLabel=label;
		new DatePickerDialog(this, getDateSetListener(), year, month,
				date).show();
	}

	
	@Override
	protected DatePickerDialog.OnDateSetListener getDateSetListener(){
		return new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				setLabelValue(dateLabel,
						String.valueOf(year * 10000 + (monthOfYear + 1) * 100
								+ dayOfMonth));
			}
		};
	}
	
	public void setEntrustHandler(ITradeEntrust entrustHandler) {
		this.entrustHandler = entrustHandler;
	}
	
	/**
	 * Disables the view and posts a task on the page handler that re-enables it 2000 ms later, so
	 * taps in that window are ignored.
	 */
	public final void protectedView(final View view) {
		view.setEnabled(false);
		getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				view.setEnabled(true);
			}
		}, 2000);
	}

	public MySoftKeyBoard getSoftKeyBoard(){
		return mSoftKeyBoardForEditText;
	}
}

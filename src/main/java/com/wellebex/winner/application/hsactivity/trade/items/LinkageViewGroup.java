/*
 * Pairs a stock code input with a name field. Each edit of the code sends a code-list request, and
 * the shared handler matches the reply by requestId. While fewer than minCodeLength characters are
 * typed, replies fill the autocomplete dropdown; at full length, the first matching row's name
 * fills nameText and statusListener.onStockFound fires. When the stock lookup returns no usable
 * row, the handler retries lastKeyword as an ETF code query, reporting onEtfFound on success or
 * onCleared plus a toast on failure. Edits that leave the code incomplete clear the name and
 * report onCleared.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.quote.StockInfo;
import com.wellebex.armo.sdk.common.busi.macs.MacsStockExQuery;
import com.wellebex.armo.sdk.common.busi.trade.etf.EtfCodeInfoQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.adapter.CodeSearchAdapter;
import com.wellebex.winner.application.hsactivity.base.function.TextViewWatcher;
import com.wellebex.winner.application.hsactivity.base.hsinterface.TextSizeListener;
import com.wellebex.winner.application.hsactivity.splash.SplashActivity;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

import java.util.HashMap;
import java.util.Map;

/**
 * 股票代码和名称联动，带输入联动功能
 */
public class LinkageViewGroup extends LinearLayout {
	public interface StatusChangedListener {
		void onStockFound(MacsStockExQuery result);

		void onEtfFound(EtfCodeInfoQuery result);

		void onCleared();
	}

	/**
	 * Length at which the code is treated as complete. It matches the 6-character limit given to
	 * the TextViewWatcher below.
	 */
	int minCodeLength = 6;
	TextView nameText;
	AutoCompleteTextView codeEdit;
	private TextView codeLabel;
	private TextView nameLabel;
	/**
	 * 输入框结束标志
	 */
	boolean codeComplete = false;
	StatusChangedListener statusListener;

	public LinkageViewGroup(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Id of the latest request sent; replies carrying any other event id are ignored, so late
	 * answers to earlier keywords are dropped.
	 */
	int requestId;
	/**
	 * Static, so it is shared by every LinkageViewGroup instance: an ETF fallback queries whatever
	 * keyword any instance set last, and nothing is retried once it is null.
	 */
	static String lastKeyword;
	Handler handler = new HsHandler() {
		public void hsHandleMessage(Message msg) {
			final INetworkEvent event = (INetworkEvent) msg.obj;
			if (requestId == event.getEventId()) {
				if (event.getFunctionId() == MacsStockExQuery.FUNCTION_ID) {
					final MacsStockExQuery query = new MacsStockExQuery(
							event.getMessageBody());
					// Only the first row is checked for a non-blank name and exchange type before
					// deciding between suggestions and a completed lookup.
					if (query.getRowCount() >= 1) {
						query.setIndex(0);
						final String code = query.getExchangeType();
						post(new Runnable() {
							@Override
							public void run() {
								if (query.getStockName().trim().length() > 0
										&& code.trim().length() > 0) {
									// While the code is still incomplete the reply feeds the
									// dropdown; once it is complete, the same reply resolves the
									// name instead.
									if (!codeComplete) {
										showSuggestions(query);
									} else {
										nameText.setText(query.getStockName());
										if (statusListener != null) {
											statusListener.onStockFound(query);
										}
									}
								} else {
									// The stock reply had no usable name or exchange type, so the
									// keyword is retried as an ETF code and requestId is
									// reassigned so that the ETF reply is accepted.
									if (lastKeyword != null) {
										requestId = RequestAPI.queryEtfCodeInfo(
												lastKeyword, handler);
									}
								}
							}
						});
					} else if (query.getRowCount() <= 0) {
						if (lastKeyword != null) {
							requestId = RequestAPI.queryEtfCodeInfo(lastKeyword, handler);
						}
					}
				} else if (event.getFunctionId() == 6304) {
					final EtfCodeInfoQuery mEtfCodeInfoQuery = new EtfCodeInfoQuery(
							event.getMessageBody());
					if (mEtfCodeInfoQuery.getRowCount() >= 1) {
						mEtfCodeInfoQuery.setIndex(0);
						final String code = mEtfCodeInfoQuery.getExchangeType();
						post(new Runnable() {
							@Override
							public void run() {
								nameText.setText(mEtfCodeInfoQuery
										.getStockName());
								if (mEtfCodeInfoQuery.getStockName().trim()
										.length() > 0
										&& code.trim().length() > 0) {
									if (statusListener != null) {
										statusListener
												.onEtfFound(mEtfCodeInfoQuery);
									}
								} else {
									// A failed ETF lookup reports onCleared, which lets the caller
									// reset dependent fields as it does after a manual clear.
									postStatusCallback(statusListener);
									Tool.showToast("无此证券代码");
								}
							}
						});
					} else if (mEtfCodeInfoQuery.getRowCount() <= 0) {
						postStatusCallback(statusListener);
						Tool.showToast("输入的股票代码不存在！");
					}
				}
			}
		};

		@Override
		public void errorResult() {

		};
	};

	public LinkageViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void setCodeLabel(String label) {
		this.codeLabel.setText(label);
	}

	public void setStatusChangedListener(StatusChangedListener statusChanged) {
		this.statusListener = statusChanged;
	}

	public void setNameLabel(String label) {
		this.nameLabel.setText(label);
	}

	public void setNameText(String name) {
		this.nameText.setText(name);
	}

	public AutoCompleteTextView getEditText() {
		return codeEdit;
	}

	public String getName() {
		return nameText.getText().toString();
	}

	private void initViews() {
		codeEdit = (AutoCompleteTextView) findViewById(R.id.code_et);
		codeLabel = (TextView) findViewById(R.id.code_label);
		nameLabel = (TextView) findViewById(R.id.name_label);
		nameText = (TextView) findViewById(R.id.name_et);
		// A threshold of 1 lets the dropdown open after the first typed character; its height is a
		// quarter of the screen.
		codeEdit.setThreshold(1);
		codeEdit.setDropDownHeight(SplashActivity.getScreenHeight() / 4);
	}

	public void clearInputs(boolean cleanCode) {
		if (cleanCode) {
			codeEdit.setText("");
		}
		nameText.setText("");
	}

	/**
	 * nameText is only filled by a successful lookup or by setNameText, so a non-empty name
	 * doubles as a check that the code was resolved.
	 */
	public boolean isInputValid() {
		boolean result = false;
		if (TextUtils.isEmpty(codeEdit.getText())) {
			Tool.showToastById(R.string.codeisnull);
		} else if (TextUtils.isEmpty(nameText.getText())) {
			Tool.showToastById(R.string.codeisinvalidate);
		} else {
			result = true;
		}
		return result;
	}

	public String getCode() {
		return codeEdit.getText().toString();
	}

	public void setCode(String code) {
		codeEdit.setText(code);
	}

	private void init(Context context) {
		inflate(context, R.layout.linkage_view, this);
		initViews();
		findViewById(R.id.clear_code_img).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clicking clear on an already empty field does nothing, so onCleared is
						// not reported twice.
						if (!TextUtils.isEmpty(codeEdit.getText())) {
							codeEdit.setText("");
							nameText.setText("");
							if (statusListener != null) {
								statusListener.onCleared();
							}
						}
					}
				});
		TextViewWatcher textViewWatcher = new TextViewWatcher(TextViewWatcher.TYPE_ALPHANUMERIC, 6);
		textViewWatcher.setTextSizeListener(new TextSizeListener() {
			@Override
			public void onTextUpdated(CharSequence format) {
				// The keyword is reset first, so emptying the field leaves it null, which blocks
				// any ETF fallback for an older keyword.
				lastKeyword = null;
				if (format.length() > 0) {
					requestSuggestions(format);
				}
				codeComplete = false;
				// At full length the dropdown height is set to 0 to hide suggestions; any other
				// length restores the height, clears the name and reports onCleared.
				if (format.length() == minCodeLength) {
					codeComplete = true;
					codeEdit.setDropDownHeight(0);
				} else {
					codeEdit.setDropDownHeight(SplashActivity.getScreenHeight() / 4);
					nameText.setText("");
					if (statusListener != null) {
						statusListener.onCleared();
					}
				}
			}
		});
		codeEdit.addTextChangedListener(textViewWatcher);
	}

	protected void requestSuggestions(CharSequence format) {
		lastKeyword = format.toString();
		// The returned id replaces requestId, so replies to earlier requests are then ignored.
		requestId = RequestAPI.requestCodeList(handler,
				4, lastKeyword);
	}

	protected void postStatusCallback(final StatusChangedListener listener) {
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onCleared();
				}
			}
		});
	}

	/**
	 * Rewinds the query, which was positioned on row 0, and builds a code-to-StockInfo map plus
	 * "code-name" display strings for every row. A duplicate code keeps only its last StockInfo in
	 * the map, but appears once per row in the array.
	 */
	private void showSuggestions(MacsStockExQuery query) {
		HashMap<String, StockInfo> datas = new HashMap<String, StockInfo>(
				query.getRowCount());
		String[] dataStrings = new String[query.getRowCount()];
		int i = 0;
		query.beforeFirst();
		while (query.nextRow()) {
			StockInfo stock = new StockInfo(query.getStockCode(),
					(short) query.getStockType());
			stock.setStockName(query.getStockName());
			datas.put(stock.getCode(), stock);
			dataStrings[i] = query.getStockCode() + "-" + query.getStockName();
			++i;
		}
		CodeSearchAdapter adapter = new CodeSearchAdapter(getContext(),
				datas, dataStrings);
		// The filter runs with the current text before the adapter is attached, so the dropdown
		// opens already narrowed to what was typed.
		adapter.getFilter().filter(codeEdit.getText());
		codeEdit.setAdapter(adapter);
	}
}

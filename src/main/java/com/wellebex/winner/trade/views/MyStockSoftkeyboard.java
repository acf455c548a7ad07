/*
 * A popup keyboard pinned to the bottom of the screen that fills one target TextView in one of two
 * modes. In stock mode it wraps the StockInfoNew list from MyStockTool in Stock objects, requests
 * realtime quotes whose replies arrive through the handler, and rebuilds a grid of name cells
 * padded to a multiple of three; tapping a name stores that Stock as the target's tag and its
 * label as the text. In number mode a keypad appends digits, toggles the sign, and steps the value
 * by the amount given to setTopText, formatted to setPrecision decimals. setTargetView must be
 * called before any key or name is tapped.
 */
package com.wellebex.winner.trade.views;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.home.components.NineCaseGridView;
import com.wellebex.winner.application.hsactivity.home.components.NinecaseWidget;
import com.wellebex.winner.application.hsactivity.splash.SplashActivity;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.DataCenterMessage;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.MyStockTool;
import com.wellebex.winner.tools.Tool;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyStockSoftkeyboard extends PopupWindow implements View.OnClickListener {
	public static final int ANIMATION_DIALOG = android.R.style.Animation_Dialog;
	private static final int ANIMATION_INPUT_METHOD = android.R.style.Animation_InputMethod;

	private static final byte[] flags = new byte[] { 0x1 };
	/**
	 * Values for mode; the constructor and setMode inflate a different layout for each, and any
	 * other value leaves the popup without content.
	 */
	public static final int MODE_STOCK = 0;
	public static final int MODE_NUMBER = 1;

	Activity activity;
	private View contentView;
	private TextView noContentView;
	/**
	 * Rows behind the stock grid; updateAdapter may append placeholder entries named "test" to
	 * fill the last grid row.
	 */
	ArrayList<Stock> stocks;
	/**
	 * Number of grid cells; after updateAdapter pads it, it equals stocks.size().
	 */
	int stockCount;
	private LinearLayout stockLayout;
	NineCaseGridView gridView;
	/**
	 * Set only in stock mode; updateAdapter does nothing while it is null.
	 */
	ViewGroup itemView;
	private ArrayList<ViewGroup> viewGroups;
	// 目标编辑框
	TextView targetView;
	// 数字键盘
	private TextView num0View;
	private TextView num1View;
	private TextView num2View;
	private TextView num3View;
	private TextView num4View;
	private TextView num5View;
	private TextView num6View;
	private TextView num7View;
	private TextView num8View;
	private TextView num9View;
	// 顶部文本控件
	private TextView topText;
	private TextView pointView;
	private TextView negativePositiveView;
	// 加号控件
	private TextView plusView;
	// 减号控件
	private TextView reduceView;

	private ImageButton deleteButton;
	private ImageView closeButton;
	/**
	 * Uses the dialog animation when the release string starts with "1." and the input-method
	 * animation otherwise.
	 */
	private int animationStyle = Build.VERSION.RELEASE.startsWith("1.") ? ANIMATION_DIALOG : ANIMATION_INPUT_METHOD;
	private int mode;

	// 保存实时行情数据
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The empty list is handed to getSecondary, and the list it returns is what the loops
			// below read.
			ArrayList<Realtime> realtimeInfo = new ArrayList<Realtime>();
			List<Realtime> real = ((DataCenterMessage) msg.obj).getSecondary(realtimeInfo);
			// Only message code 3001 is handled; any other code is ignored.
			switch (msg.what) {
			case 3001:
				if (real.size() > 0) {
					for (int i = 0; i < real.size(); i++) {
						for (int j = 0; j < stocks.size(); j++) {
							Realtime realtime = real.get(i);
							Stock stock = realtime.getStock();
							Stock entry = stocks.get(j);
							// A quote updates an entry only when the codes match, the quote's type
							// code contains the entry's type code, and Tool does not exclude that
							// type; entries without CodeInfoNew are skipped.
							if (entry.getmCodeInfoNew() != null
								&& entry.getmCodeInfoNew().getCode().equals(stock.getCode()) && stock.getStockTypeCode().contains(entry.getmCodeInfoNew().getStockTypeCode())
								&& !Tool.isExcludedStockType(entry.getmCodeInfoNew().getStockTypeCode())) {
								// 用实时行情更新自选股数据
								entry.setStockName(stock.getStockName());
								entry.getmCodeInfoNew().setStockName(stock.getStockName());
								entry.setNewPrice((float) realtime.getNewPrice());
								entry.setPrevClosePrice((float) realtime.getPrevClosePrice());
								entry.setPrevSettlementPrice((float) realtime.getPrevSettlementPrice());
								entry.setAnyPersent(null);
								if (Tool.isNumeric(realtime.getFOpenPos() + "")) {
									entry.setChiCang(realtime.getFOpenPos());
								}
								entry.setRiZeng(realtime.getCangcha() + "");
								entry.setAmount(realtime.getTradeTime() + "");
								// Stored as getFOpenPos minus getCangcha truncated to int, e.g.
								// 12000.0 and 500.0 give 11500.
								entry.setZuoChiCangLiang((int) (realtime.getFOpenPos() - realtime.getCangcha()));
								// For types Tool marks as average-price types, chiCang is
								// overwritten with the average price, replacing the getFOpenPos
								// value set above.
								if (Tool.isAveragePriceType(entry.getmCodeInfoNew().getStockTypeCode())) {
									entry.setChiCang((float) realtime.getAvgPrice());
								}
							}
						}
						// Runs after each quote's pass over stocks, so the grid is rebuilt once
						// per quote in the reply.
						updateAdapter();
					}
				}
			}
		}
	};

	/**
	 * handler is already built because field initializers run before this body. In stock mode
	 * stocks must be loaded before setupKeyboard, which reads their count.
	 */
	public MyStockSoftkeyboard(Activity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
		if (mode == MODE_STOCK)
			loadStocks();
		setupKeyboard();
		setAnimationStyle(animationStyle);
	}

	/**
	 * The same mode is a no-op; otherwise the popup is dismissed before its content view is
	 * replaced, and switching to stock mode reloads the list and requests quotes again.
	 */
	public void setMode(int mode) {
		if (this.mode == mode)
			return;
		this.mode = mode;

		dismiss();

		if (mode == MODE_STOCK)
			loadStocks();
		setupKeyboard();
		setAnimationStyle(animationStyle);
	}

	/**
	 * Each entry gets a CodeInfo built from its code and code type before the whole list is sent
	 * to H5DataCenter; replies come back later through handler.
	 */
	private void loadStocks() {

		stocks = new ArrayList<Stock>();
		List<StockInfoNew> stockInfoNews = MyStockTool.getDomesticFuturesAndOptions();
		List<CodeInfo> codeInfo = new ArrayList<CodeInfo>();
		for (int i = 0; i < stockInfoNews.size(); i++) {
			Stock stock = new Stock(stockInfoNews.get(i));
			stock.setCodeInfo(new CodeInfo(stockInfoNews.get(i).getCode(), stockInfoNews.get(i).getCodeType()));
			stocks.add(stock);
			codeInfo.add(stock.getCodeInfo());
		}
		H5DataCenter.getInstance().requestRealtimeList(stocks, handler, "");
	}

	private void setupKeyboard() {
		if (mode == MODE_STOCK) {
			contentView = LayoutInflater.from(activity).inflate(R.layout.mystock_keyboard, null);

			this.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			this.setContentView(contentView);
			stockLayout = (LinearLayout) contentView.findViewById(R.id.stock_keyboard_layout);
			noContentView = (TextView) contentView.findViewById(R.id.no_content);
			closeButton = (ImageView) contentView.findViewById(R.id.gone_keyboard);
			closeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			// Captured before any quote reply arrives; updateAdapter pads starting from this
			// value.
			stockCount = stocks.size();
			itemView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_stock_keyboard, null);
			itemView.setFocusableInTouchMode(false);
			itemView.setLayoutParams(new LinearLayout.LayoutParams(SplashActivity.getScreenWidth() - Tool.dpToPx(20f), LinearLayout.LayoutParams.WRAP_CONTENT));
			gridView = (NineCaseGridView) itemView.findViewById(R.id.mysotock_keyboard_item);
			stockLayout.addView(itemView);
			//  判断有无数据，隐藏对应的布局
			if (MyStockTool.getDomesticFuturesAndOptions().size() == 0) {
				noContentView.setVisibility(View.VISIBLE);
				gridView.setVisibility(View.GONE);
			} else {
				noContentView.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
			}

		} else if (mode == MODE_NUMBER) {
			contentView = LayoutInflater.from(activity).inflate(R.layout.num_price_keyboard, null);

			this.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			this.setContentView(contentView);

			// 初始化所有控件
			num0View = (TextView) contentView.findViewById(R.id.num0);
			num1View = (TextView) contentView.findViewById(R.id.num1);
			num2View = (TextView) contentView.findViewById(R.id.num2);
			num3View = (TextView) contentView.findViewById(R.id.num3);
			num4View = (TextView) contentView.findViewById(R.id.num4);
			num5View = (TextView) contentView.findViewById(R.id.num5);
			num6View = (TextView) contentView.findViewById(R.id.num6);
			num7View = (TextView) contentView.findViewById(R.id.num7);
			num8View = (TextView) contentView.findViewById(R.id.num8);
			num9View = (TextView) contentView.findViewById(R.id.num9);
			pointView = (TextView) contentView.findViewById(R.id.point);
			plusView = (TextView) contentView.findViewById(R.id.plus);
			reduceView = (TextView) contentView.findViewById(R.id.reduce);
			topText = (TextView) contentView.findViewById(R.id.keyboard_topText);
			negativePositiveView = (TextView) contentView.findViewById(R.id.negative_positive);
			deleteButton = (ImageButton) contentView.findViewById(R.id.delete);

			// Every keypad view shares keyClickListener, which switches on the view id.
			num0View.setOnClickListener(keyClickListener);
			num1View.setOnClickListener(keyClickListener);
			num2View.setOnClickListener(keyClickListener);
			num3View.setOnClickListener(keyClickListener);
			num4View.setOnClickListener(keyClickListener);
			num5View.setOnClickListener(keyClickListener);
			num6View.setOnClickListener(keyClickListener);
			num7View.setOnClickListener(keyClickListener);
			num8View.setOnClickListener(keyClickListener);
			num9View.setOnClickListener(keyClickListener);
			pointView.setOnClickListener(keyClickListener);
			negativePositiveView.setOnClickListener(keyClickListener);
			plusView.setOnClickListener(keyClickListener);
			reduceView.setOnClickListener(keyClickListener);
			deleteButton.setOnClickListener(keyClickListener);
			closeButton = (ImageView) contentView.findViewById(R.id.gone_keyboard);
			closeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

	}

	/**
	 * step is the amount plus and reduce move the value by; with zero they leave any non-empty
	 * field unchanged.
	 */
	public void setTopText(String topText, float step) {
		this.topText.setText(topText);
		this.step = step;
	}

	/**
	 * Sets the decimals for plus and reduce output: 0, 1 and 3 get their own pattern, and every
	 * other value falls back to two decimals.
	 */
	public void setPrecision(int p) {
		precision = p;
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Posted through runOnUiThread so grid changes happen on the UI thread even when called from
	 * handler. Pads stocks with one shared placeholder Stock named "test" until stockCount is a
	 * multiple of three, e.g. 7 gains two to make 9 and 8 gains one. Later calls add nothing
	 * because the count is already a multiple. A fresh view is built for every cell and a new
	 * adapter is set each time.
	 */
	final void updateAdapter() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (itemView != null) {
					ArrayList<View> layouts = new ArrayList<View>();
					Stock stock = new Stock();
					stock.setStockName("test");
					if (stockCount % 3 == 1) {
						stockCount += 2;
						stocks.add(stock);
						stocks.add(stock);
					} else if (stockCount % 3 == 2) {
						stockCount++;
						stocks.add(stock);
					}
					for (int i = 0; i < stockCount; i++) {
						layouts.add(createStockItem(i));
					}
					gridView.setAdapter(new NinecaseWidget.NinecaseAdapter(activity, layouts));
				}
			}
		});
	}

	/**
	 * Placeholder cells get empty text; types Tool marks as code-named show the code; other stocks
	 * prefer the CodeInfoNew name and fall back to the Stock name. A stock with a null name gets
	 * neither text nor a click listener.
	 */
	final LinearLayout createStockItem(int position) {
		LinearLayout view = (LinearLayout) ((activity).getLayoutInflater()).inflate(R.layout.layout_stock_keyboard_item, null);
		final TextView textView = ((TextView) view.findViewById(R.id.stock_name));
		String str = "";
		if (stocks.get(position).getStockName() != null) {
			if ("test".equals(stocks.get(position).getStockName())) {
				textView.setText("");
			} else {
				if (!Tool.isCodeNamedType(stocks.get(position).getStockTypeCode())) {
					if (stocks.get(position).getmCodeInfoNew() != null) {
						if (stocks.get(position).getmCodeInfoNew().getStockName() != null) {
							str = stocks.get(position).getmCodeInfoNew().getStockName();
						} else {
							str = stocks.get(position).getStockName();
						}
					} else {
						str = stocks.get(position).getStockName();
					}
				} else {
					str = stocks.get(position).getCode();
				}
				textView.setText(str);
			}
			// The tag holds the grid position, so the listener looks the Stock up in stocks when
			// it is clicked.
			textView.setTag(position);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Empty cells, including placeholders, ignore taps; otherwise the Stock goes
					// into the target's tag before its text is set, and then the popup closes.
					if (!("").equals(((TextView) v).getText().toString())) {
						targetView.setTag(stocks.get(((Integer) textView.getTag()).intValue()));
						targetView.setText(((TextView) v).getText().toString());
						dismiss();
					}
				}

			});
		}
		return view;

	}

	/**
	 * Does nothing while already showing; otherwise it pins the popup to the bottom centre with no
	 * offset.
	 */
	public void show() {
		if (!this.isShowing()) {
			showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}

	}

	float step = 0;

	/**
	 * 设置目标编辑框
	 */
	public void setTargetView(TextView targetView) {

		this.targetView = targetView;
	}

	/**
	 * 浮点数的小数点后保留的位数
	 */
	int precision = 0;
	/**
	 * Keys edit targetView's text directly; a NumberFormatException from parsing shows a toast and
	 * leaves the text as it was.
	 */
	private View.OnClickListener keyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				switch (v.getId()) {
				case R.id.delete:
					// Removes the last character; an empty field is left unchanged.
					String oldStringDel = targetView.getText().toString();
					if (Tool.isEmpty(oldStringDel)) {
					} else {
						oldStringDel = oldStringDel.substring(0, oldStringDel.length() - 1);
						targetView.setText(oldStringDel);
					}
					break;
				case R.id.negative_positive:
					// Flips the sign by adding or removing a minus; text that parses to zero, such
					// as "0." or "0.0", stays unsigned.
					String oldStringNegative = targetView.getText().toString();
					if (Tool.isEmpty(oldStringNegative)) {
					} else {
						float number = 0.0f;
						if (oldStringNegative.lastIndexOf(".") == oldStringNegative.length()) {
							number = Float.parseFloat(oldStringNegative.replace(".", ""));
						} else {
							number = Float.parseFloat(oldStringNegative);
						}
						if (number == 0.0f) {

						} else if (number > 0.0f) {
							targetView.setText("-" + oldStringNegative);
						} else {
							targetView.setText(oldStringNegative.replace("-", ""));
						}
					}
					break;
				case R.id.plus:
					DecimalFormat plusFormat = null;
					if (precision == 3) {
						plusFormat = new DecimalFormat("#0.000");
					} else if (precision == 0) {
						plusFormat = new DecimalFormat("#0");
					} else if (precision == 1) {
						plusFormat = new DecimalFormat("#0.0");
					} else {
						plusFormat = new DecimalFormat("#0.00");
					}

					// Empty or zero text becomes one step. Otherwise the value is divided by step,
					// turned into a whole count by Tool.formatDecimal with 0 decimals, and count
					// plus one times step is written. For example, step 0.2 and text "1.0" give a
					// count of 5, so 6 times 0.2 is shown as "1.20" at precision 2.
					String oldStringplus = targetView.getText().toString();
					if (Tool.isEmpty(oldStringplus)) {
						targetView.setText(plusFormat.format(step));
					} else {
						if (step != 0.0) {
							float f = 0.0f;
							if (oldStringplus.lastIndexOf(".") == oldStringplus.length()) {
								f = Float.parseFloat(oldStringplus.replace(".", ""));
							} else {
								f = Float.parseFloat(oldStringplus);
							}
							if (f == 0.0f) {
								targetView.setText(plusFormat.format(step));
								break;
							} else if (f > 0.0f) {
								int oldInt = Integer.parseInt(Tool.formatDecimal(0, f / step + ""));
								targetView.setText(plusFormat.format((oldInt + 1) * step));
                            } else {
								int oldInt = Integer.parseInt(Tool.formatDecimal(0, f / step + ""));
								targetView.setText(plusFormat.format((oldInt + 1) * step));
							}
						}
					}

					break;
				case R.id.reduce:
					DecimalFormat reduceFormat = null;
					if (precision == 3) {
						reduceFormat = new DecimalFormat("#0.000");
					} else if (precision == 0) {
						reduceFormat = new DecimalFormat("#0");
					} else if (precision == 1) {
						reduceFormat = new DecimalFormat("#0.0");
					} else {
						reduceFormat = new DecimalFormat("#0.00");
					}
					// Mirrors plus one step down: empty or zero text becomes minus one step, e.g.
					// "-0.50" for step 0.5 at two decimals, and other values move to the count
					// minus one, times step.
					String oldStringreduce = targetView.getText().toString();
					if (Tool.isEmpty(oldStringreduce)) {
						targetView.setText("-" + reduceFormat.format(step));
					} else {
						if (step != 0.0) {
							float f = 0.0f;
							if (oldStringreduce.lastIndexOf(".") == oldStringreduce.length()) {
								f = Float.parseFloat(oldStringreduce.replace(".", ""));
							} else {
								f = Float.parseFloat(oldStringreduce);
							}
							if (f == 0.0f) {
								targetView.setText("-" + reduceFormat.format(step));
								break;
							} else if (f > 0.0f) {
								int oldInt = Integer.parseInt(Tool.formatDecimal(0, f / step + ""));
								targetView.setText(reduceFormat.format((oldInt - 1) * step));
                            } else {
								int oldInt = Integer.parseInt(Tool.formatDecimal(0, f / step + ""));
								targetView.setText(reduceFormat.format((oldInt - 1) * step));
							}
						}
					}

					break;
				case R.id.num1:
				case R.id.num2:
				case R.id.num3:
				case R.id.num4:
				case R.id.num5:
				case R.id.num6:
				case R.id.num7:
				case R.id.num8:
				case R.id.num9:
					// Digit keys append the key's own text; an empty field or a lone "0" is
					// replaced instead, so no leading zero forms.
					String str = ((TextView) v).getText().toString();
					String oldString = targetView.getText().toString();
					if (Tool.isEmpty(oldString) || ("0").equals(oldString)) {
						targetView.setText(str);
					} else {
						targetView.setText(oldString + str);
					}
					break;
				case R.id.point:
					// Adds a point only if none exists; an empty field becomes "0.".
					String currentStringPoint = targetView.getText().toString();
					if (Tool.isEmpty(currentStringPoint)) {
						targetView.setText("0.");
					} else {
						if (!currentStringPoint.contains(".")) {
							targetView.setText(currentStringPoint + ".");
						}
					}
					break;
				case R.id.num0:
					// A lone "0" stays "0", so zeros cannot pile up before a point.
					String currentString = targetView.getText().toString();
					if (Tool.isEmpty(currentString)) {
						targetView.setText("0");
					} else if (("0").equals(currentString)) {
						targetView.setText("0");

					} else {
						targetView.setText(currentString + "0");
					}

					break;
				}
			} catch (NumberFormatException e) {
				Tool.showToast("格式错误！");
			}

		}
	};

}

/*
 * Builds and shows one modal trade dialog at a time, choosing one of several layouts by an integer
 * type code. showDialog stores the Activity context and hands off to showDialogAt. showDialogAt
 * dismisses any earlier dialog, stores the type and message, and calls buildContent, which fills
 * contentView and the primaryButton and cancelButton fields. It then creates the Dialog and sizes
 * its window to screen fractions chosen by type. Several confirm buttons get no listener here, so
 * callers attach actions through the getters after showing. Some types need setup first:
 * setTextData for TYPE_BUY_ORDER, and setOnGroupItemClickListener to receive taps from TYPE_LIST.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.splash.SplashActivity;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.MyStockTool;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Wraps a Dialog rather than extending it. Each build overwrites the shared fields below, so the
 * getters describe only the latest dialog and one object serves a single dialog at a time.
 */
public class FutureTradeDialog {
	/* 提示 */
	public static final int TYPE_TIP = 0;
	/* 提示，带取消按钮 */
	public static final int TYPE_PROMPT = 1;
	/* 买卖委托 */
	public static final int TYPE_BUY_ORDER = 2;
	/* 其他类型 */
	public static final int TYPE_OTHER = 3;
	/* 风险警告 */
	public static final int TYPE_RISK_WARNING = 4;
	/* 输入 */
	public static final int TYPE_INPUT = 5;
	/* 分组列表 */
	public static final int TYPE_LIST = 6;
	/* 消息 */
	public static final int TYPE_MESSAGE = 7;
	/* 白底提示 */
	public static final int TYPE_TIP_WHITE = 8;
	/* 带标题的提示 */
	public static final int TYPE_TIP_LARGE = 9;
	/* 提示 */
	public static final int TYPE_ALERT_SINGLE = 10;
	/* 提示，带取消按钮 */
	public static final int TYPE_ALERT_CONFIRM = 11;
	/* 提示，带取消按钮 */
	public static final int TYPE_ALERT_TEXT = 12;
	/* 白底带标题的提示 */
	public static final int TYPE_TIP_SCROLL = 15;
	/* 隐私政策 */
	public static final int TYPE_PRIVACY = 16;
	/* 白底提示，带取消按钮 */
	public static final int TYPE_PROMPT_WHITE = 18;
	/* 白色样式 */
	public static final int TYPE_PROMPT_PLAIN = 28;


	/** 记录单例对象 */
	private static FutureTradeDialog instance = null;
	/**
	 * Set only by showDialog, yet showDialogAt and setMessage build with whatever is stored here.
	 * showDialogAt also casts it to Activity, so it must be an Activity, and showDialog must have
	 * run at least once before either of the other two.
	 */
	Context context;
	/**
	 * The Dialog currently owned. showDialogAt replaces it on every call, while dismiss clears it
	 * only when its owner Activity is still alive.
	 */
	private Dialog dialog;
	private Activity activity;
	private View contentView;
	/**
	 * Text read by buildContent. showDialogAt overwrites it with its own argument before building,
	 * so assigning it alone changes nothing on screen until the next build.
	 */
	private String message = null;
	/**
	 * Kept so setMessage can rebuild the same layout with new text.
	 */
	private int dialogType;
	/**
	 * Main action view of the latest build. TYPE_LIST and TYPE_OTHER builds do not assign it, so
	 * after them it still points at a view from an earlier build, or is null if there was none.
	 */
	private TextView primaryButton;
	/**
	 * Assigned only by layouts that contain a cancel view. Tip, message, buy-order and list builds
	 * leave the previous value here, which may belong to a dialog no longer on screen.
	 */
	private TextView cancelButton;
	/**
	 * Assigned only by TYPE_INPUT builds and never cleared, so it can outlive the input dialog it
	 * came from.
	 */
	private EditText inputEdit;
	/**
	 * Changed only by show and hide. showDialogAt and dismiss display or remove the dialog without
	 * touching it, so isShowing reflects only the last of those two calls.
	 */
	private Boolean showing = false;

	/**
	 * Reset to false by every showDialogAt call; otherwise it changes only through setBusy.
	 */
	private Boolean busy = false;
	private ListView listView;
	/**
	 * Snapshot of the custom group names, taken when a TYPE_LIST layout is built; MyAdapter reads
	 * it for its row count and row text.
	 */
	private ArrayList<String> groupNames;
	/**
	 * Pixel height left on the group list's layout params during a TYPE_LIST build. showDialogAt's
	 * final sizing branch turns it into part of the window height.
	 */
	int listHeight = 0;

	/**
	 * Read only by TYPE_BUY_ORDER builds, under the key "textdata".
	 */
	private Map<String, List<Object>> textData;
	/**
	 * Only stored; nothing in this class reads it.
	 */
	private Map<String, List<Object>> extraData;
	/**
	 * Read once at construction, so a later change to the app_theme_style parameter affects only
	 * objects created afterwards. The value "1" switches every confirm text to the alternate
	 * color; any other value, including null, keeps the default.
	 */
	private String themeStyle;

	/**
	 * Assigning the static field here makes each newly constructed object the one getInstance
	 * returns, replacing any earlier one.
	 */
	public FutureTradeDialog() {
		this.themeStyle = WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style");
		this.instance = this;
	}

	/** 获取单例对象 */
	public static FutureTradeDialog getInstance() {
		// Null until a constructor has run; nothing creates an object lazily here.
		return instance;
	}


	/**
	 * 创建dialog
	 */
	public Dialog showDialog(Context _context, int type, String _message) {
		// The only method that stores the context. It always centers the dialog; use showDialogAt
		// directly, after a first showDialog, for another gravity.
		this.context = _context;
		return this.showDialogAt(Gravity.CENTER, type, _message);
	}

	/**
	 * Re-shows the existing dialog without rebuilding it. Does nothing once dismiss has released
	 * the dialog.
	 */
	public void show() {
		if (this.dialog != null) {
			this.dialog.show();
			this.showing = true;
		}
	}

	public void hide() {
		if (this.dialog != null) {
			// Uses cancel, which also runs any cancel listener registered on the Dialog. The
			// reference is kept, so show can bring the same dialog back.
			this.dialog.cancel();
			this.showing = false;
		}
	}

	/**
	 * 设置dialog提示内容
	 */
	public void setMessage(String _message) {
		// Rebuilds rather than editing text in place: the current dialog is dismissed and a new
		// one is created with the stored type and centered gravity. Any custom gravity and any
		// listeners attached to the old buttons are lost, so callers must re-fetch the buttons
		// afterwards.
		this.message = _message;
		this.showDialogAt(Gravity.CENTER, this.dialogType, _message);
	}

	/**
	 * 设置买卖日志数据
	 *
	 * @param textData
	 */
	public void setTextData(Map<String, List<Object>> textData) {
		// Must be called before a TYPE_BUY_ORDER build. That build reads the list stored under
		// "textdata" and needs at least six entries.
		this.textData = textData;
	}
	public void setExtraData(Map<String, List<Object>> extraData) {
		this.extraData = extraData;
	}

	/**
	 * 根据指定类型填充内容
	 */
	private void buildContent(int type) {
		// Each case assigns contentView and usually primaryButton. Child heights come from
		// getScaledScreenSize, whose second argument is the height fraction. In several cases
		// these fractions add up to the window height that showDialogAt chooses for the same type.
		switch (type) {
			// 提示
			case TYPE_TIP:
			case TYPE_TIP_WHITE:
			case TYPE_TIP_LARGE:
			case TYPE_TIP_SCROLL:
			case TYPE_ALERT_SINGLE: {
				// Five tip variants share this layout. TYPE_TIP_WHITE and TYPE_TIP_SCROLL use
				// fixed white colors and the others use ColorUtils theme colors. For TYPE_TIP,
				// message 0.2 plus button 0.08 gives 0.28, the fraction showDialogAt uses. For
				// TYPE_TIP_LARGE, title 0.06 plus message 0.18 plus button 0.06 gives 0.3.
				LinearLayout layout = new LinearLayout(this.context);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setPadding(0, 0, 0, Tool.dpToPx(3));
				layout.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				if (type != TYPE_TIP_WHITE && type != TYPE_TIP_SCROLL) {
					layout.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
				} else {
					layout.setBackgroundColor(0xffffffff);
				}
				// 标题
				TextView title = new TextView(this.context);
				// The unit is pixels, so the dimension pixel sizes used for text
				// in this method are applied without further scaling.
				title.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
						.getDimensionPixelSize(R.dimen.t4));
				title.setTextColor(ColorUtils.getBaseTextColor());
				// Index 1 of the returned list is parsed as a pixel height through its string
				// form; index 0, the width, is not used here.
				List<Object> titleHeights = Tool.getScaledScreenSize(this.context,
						0.1, 0.06);
				title.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, Integer.parseInt(titleHeights
						.get(1).toString())));
				if (type != TYPE_TIP_WHITE && type != TYPE_TIP_SCROLL) {
					title.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
				} else {
					title.setBackgroundColor(0xffffffff);
					title.setTextColor(0xff212121);
				}
				title.setGravity(Gravity.CENTER);
				title.setText("提示");
				// 提示信息
				TextView message = new TextView(this.context);
				message.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
						.getDimensionPixelSize(R.dimen.t4));
				if (type != TYPE_TIP_WHITE && type != TYPE_TIP_SCROLL) {
					message.setTextColor(ColorUtils.getBaseTextColor());
					message.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
				} else {
					message.setTextColor(0xff212121);
					message.setBackgroundColor(0xffffffff);
				}
				List<Object> messageHeights;
				if (type == TYPE_TIP_LARGE || type == TYPE_TIP_SCROLL) {
					messageHeights = Tool.getScaledScreenSize(this.context,
							0.1, 0.18);
					message.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT, Integer
							.parseInt(messageHeights.get(1)
									.toString())));
				} else {
					messageHeights = Tool.getScaledScreenSize(this.context,
							0.1, 0.2);
					message.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT, Integer
							.parseInt(messageHeights.get(1)
									.toString())));
				}
				message.setGravity(Gravity.CENTER);
				// A null message leaves the text empty; otherwise the string is parsed as HTML, so
				// markup inside it is rendered rather than shown literally.
				if (this.message != null) {
					message.setText(Html.fromHtml(this.message));

				}

				// 线
				TextView line = new TextView(this.context);
				line.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, 1));
				if (type != TYPE_TIP_WHITE && type != TYPE_TIP_SCROLL) {
					line.setBackgroundColor(ColorUtils.getGridLineColor());
				} else {
					line.setBackgroundColor(0xffeeeeee);
				}
				// 确定
				TextView btn = new TextView(this.context);
				btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
						.getDimensionPixelSize(R.dimen.t5));
				btn.setTextColor(0xffeb3349);
				// Only the exact string "1" switches the color; a null themeStyle is handled
				// because equals is called on the literal.
				if ("1".equals(this.themeStyle)) {
					btn.setTextColor(0xff3491f6);
				}
				List<Object> btnHeights;
				if (type == TYPE_TIP_LARGE || type == TYPE_TIP_SCROLL) {
					btnHeights = Tool.getScaledScreenSize(this.context,
							0.1, 0.06);
					btn.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT, Integer
							.parseInt(btnHeights.get(1).toString())));
				} else {
					btnHeights = Tool.getScaledScreenSize(this.context,
							0.1, 0.08);
					btn.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT, Integer
							.parseInt(btnHeights.get(1).toString())));
				}

				if (type != TYPE_TIP_WHITE && type != TYPE_TIP_SCROLL) {
					btn.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
				} else {
					btn.setBackgroundColor(0xffffffff);
				}
				btn.setGravity(Gravity.CENTER);
				btn.setText("确定");
				// The title is built for all five variants but attached only to the two taller
				// ones, whose height fractions leave room for it.
				if (type == TYPE_TIP_LARGE|| type == TYPE_TIP_SCROLL) {
					layout.addView(title);
				}
				layout.addView(message);
				layout.addView(line);
				layout.addView(btn);
				// In this layout the confirm button closes the dialog on its own. A caller that
				// sets a new click listener replaces this one and must then call hide or dismiss
				// itself.
				this.primaryButton = btn;
				this.contentView = layout;
				btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						hide();
					}
				});
				break;
			}
			// 提示，带取消按钮
			case TYPE_PROMPT:
			case TYPE_ALERT_TEXT:
			case TYPE_PROMPT_WHITE: {
				// Three prompt types share a two-button layout. TYPE_PROMPT_WHITE uses fixed white
				// colors and the others use ColorUtils. Title 0.06 plus message 0.18 plus the
				// button row 0.06, plus a one-pixel line, matches the 0.3 window fraction in
				// showDialogAt.
				LinearLayout layout = new LinearLayout(this.context);
				if (type==TYPE_PROMPT_WHITE) {
					layout.setBackgroundColor(0xffffffff);
				}else {
					layout.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
				}
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				// 标题
				TextView title = new TextView(this.context);
				title.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
						.getDimensionPixelSize(R.dimen.t4));
				title.setTextColor(ColorUtils.getBaseTextColor());
				title.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.1,
						0.06).get(1).toString())));
				if (type==TYPE_PROMPT_WHITE) {
					title.setBackgroundColor(0xffffffff);
					title.setTextColor(0xff212121);
				}else {
					title.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
				}
				title.setGravity(Gravity.CENTER);
				title.setText("提示");
				// 提示信息
				TextView message = new TextView(this.context);
				if (type==TYPE_PROMPT_PLAIN) {
					message.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
							.getDimensionPixelSize(R.dimen.t4));
				}else {
					message.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
							.getDimensionPixelSize(R.dimen.t3));
				}


				message.setTextColor(ColorUtils.getBaseTextColor());
				message.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.1,
						0.18).get(1).toString())));
				if (type==TYPE_PROMPT_WHITE) {
					message.setBackgroundColor(0xffffffff);
					message.setTextColor(0xff212121);
				}else {
					message.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
				}
				message.setGravity(Gravity.CENTER);
				// Set as plain text, unlike the tip layout, so any HTML markup in the message
				// appears as typed.
				message.setText(this.message);
				// 线
				TextView line = new TextView(this.context);
				line.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, 1));
				if (type==TYPE_PROMPT_WHITE) {
					line.setBackgroundColor(0xffeeeeee);
				}else {
					line.setBackgroundColor(ColorUtils.getGridLineColor());
				}

				// 按钮布局

				LinearLayout btnLayout = new LinearLayout(this.context);
				btnLayout.setOrientation(LinearLayout.HORIZONTAL);
				btnLayout.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.1,
						0.06).get(1).toString())));
				// Each button below has weight 1 against this sum of 2, so the spare row width is
				// split equally between them.
				btnLayout.setWeightSum(2f);
				// 取消
				TextView btnCancel = new TextView(this.context);

				btnCancel.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.05, 0.06).get(1).toString()), 1f));
				btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
						.getDimensionPixelSize(R.dimen.t5));
				btnCancel.setGravity(Gravity.CENTER);
				if (type==TYPE_PROMPT_WHITE) {
					btnCancel.setBackgroundColor(0xffffffff);
					btnCancel.setTextColor(0xff212121);
				}else {
					btnCancel.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
				}

				btnCancel.setText("取消");
				btnCancel.setTextColor(0xff666666);
				this.cancelButton = btnCancel;

				// 确定
				TextView btnconfirm = new TextView(this.context);

				btnconfirm.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.05, 0.06).get(1).toString()), 1f));
				btnconfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
									   .getDimensionPixelSize(R.dimen.t5));
				btnconfirm.setTextColor(0xffeb3349);
				if ("1".equals(this.themeStyle)) {
					btnconfirm.setTextColor(0xff3491f6);
				}
				if (type==TYPE_PROMPT_WHITE) {
					btnconfirm.setBackgroundColor(0xffffffff);
				}else {
					btnconfirm.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
				}
				btnconfirm.setGravity(Gravity.CENTER);
				btnconfirm.setText("确定");
				btnLayout.addView(btnCancel);
				btnLayout.addView(btnconfirm);

				layout.addView(title);
				layout.addView(message);
				layout.addView(line);
				layout.addView(btnLayout);
				this.contentView = layout;
				btnCancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						hide();

					}
				});
				// Default action only hides. A view keeps one click listener, so a caller setting
				// its own through getPrimaryButton replaces this one.
				btnconfirm.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						hide();
					}
				});
				this.primaryButton = btnconfirm;
				break;
			}
			// 买卖委托日誌
			case TYPE_BUY_ORDER: {
				// The only layout inflated from XML; its window takes the 0.8 by 0.5 screen
				// fractions in showDialogAt.
				this.contentView = LayoutInflater.from(this.context).inflate(R.layout.future_trade_middle_buydialog, null);
				TextView tvLogTitle =(TextView)this.contentView.findViewById(R.id.future_trade_middle_dloghlin);
				// Reads index 0, the width, for a 0.55 width fraction; the zero height fraction is
				// ignored.
				tvLogTitle.setWidth(Integer.parseInt(Tool.getScaledScreenSize(FutureTradeDialog.this.context, 0.55, 0d).get(0).toString()));
				TextView digtrue = (TextView) this.contentView.findViewById(R.id.digtrue);
				TextView digfalse = (TextView) this.contentView.findViewById(R.id.digfalse);
				TextView name = (TextView) this.contentView.findViewById(R.id.hyname);
				TextView tradeType = (TextView) this.contentView.findViewById(R.id.hytype);
				TextView pirce = (TextView) this.contentView.findViewById(R.id.hypirce);
				TextView num = (TextView) this.contentView.findViewById(R.id.hynum);
				TextView isbuy = (TextView) this.contentView.findViewById(R.id.hyisbuy);
				TextView ispj = (TextView) this.contentView.findViewById(R.id.hyispj);

				digtrue.setTextColor(this.context.getResources().getColor(R.color.white));
				Drawable drawableMenuLeft = this.context.getResources().getDrawable(R.drawable.future_trade_redrtbt_dialog);// 背景
				digtrue.setBackgroundDrawable(drawableMenuLeft);
				//买卖日志的string数组
				List<Object> objList = this.textData.get("textdata");
				// If setTextData was not called, or the map has no "textdata" entry, objList is
				// null and this throws NullPointerException. With fewer than six entries, one of
				// these reads throws IndexOutOfBoundsException. Entries fill the six views
				// strictly in index order.
				name.setText(objList.get(0).toString());
				tradeType.setText(objList.get(1).toString());
				pirce.setText(objList.get(2).toString());
				num.setText(objList.get(3).toString());
				isbuy.setText(objList.get(4).toString());
				ispj.setText(objList.get(5).toString());
				// Only the cancel view closes this layout; digtrue becomes primaryButton with no
				// listener of its own.
				digfalse.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						hide();
					}
				});
				this.primaryButton = digtrue;
				break;
			}
			// 风险警告
			case TYPE_RISK_WARNING: {
				// Fixed white layout: title 0.07, a 0.6 scroll area and a 0.09 button row, inside
				// a 0.85 by 0.75 window.
				LinearLayout layout = new LinearLayout(this.context);
				layout.setBackgroundColor(0xffffffff);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setGravity(Gravity.CENTER_HORIZONTAL);
				layout.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				// 标题
				TextView title = new TextView(this.context);
				title.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
						.getDimensionPixelSize(R.dimen.t4));
				title.setTextColor(0xff333333);
				title.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.1,
						0.07).get(1).toString())));
				title.setBackgroundColor(0xffffffff);

				title.setGravity(Gravity.CENTER);
				title.setText(this.context.getResources().getString(
						R.string.risk_warnings_title));
				// 提示信息
				ScrollView sv = new ScrollView(this.context);
				sv.setLayoutParams(new FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						Integer.parseInt(Tool.getScaledScreenSize(this.context,
								0.1, 0.6)
								.get(1).toString())));

				TextView message = new TextView(this.context);
				message.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
						.getDimensionPixelSize(R.dimen.t5));
				message.setTextColor(0xff333333);
				message.setPadding(8, 5, 8, 5);
				message.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.1,
						0.6).get(1).toString())));
				message.setBackgroundColor(0xffffffff);
				// The message is capped at 22 lines and scrolls internally through
				// ScrollingMovementMethod, inside a ScrollView of the same 0.6 height.
				message.setMaxLines(22);
				message.setSingleLine(false);
				message.setVerticalScrollBarEnabled(true);
				message.setMovementMethod(ScrollingMovementMethod.getInstance());
				message.setText(this.message);
				sv.addView(message);

				// 按钮布局

				LinearLayout btnLayout = new LinearLayout(this.context);
				btnLayout.setOrientation(LinearLayout.HORIZONTAL);
				btnLayout.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.1,
						0.09).get(1).toString())));
				btnLayout.setWeightSum(2f);
				// 取消
				TextView btnCancel = new TextView(this.context);

				btnCancel.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.09, 0.08).get(1).toString()), 1f));
				btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
						.getDimensionPixelSize(R.dimen.t3));
				btnCancel.setGravity(Gravity.CENTER);
				btnCancel.setBackgroundColor(0xffffffff);

				btnCancel.setText("取消");
				btnCancel.setTextColor(0xff666666);
				this.cancelButton = btnCancel;

				// 确定
				TextView btnconfirm = new TextView(this.context);

				btnconfirm.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.092, 0.082).get(1).toString()), 1f));
				btnconfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
						.getDimensionPixelSize(R.dimen.t4));
				btnconfirm.setTextColor(0xffeb3349);
				if ("1".equals(this.themeStyle)) {
					btnconfirm.setTextColor(0xff3491f6);
				}

				btnconfirm.setBackgroundColor(0xffffffff);
				btnconfirm.setGravity(Gravity.CENTER);
				btnconfirm.setText("确定");

				btnLayout.addView(btnCancel);
				btnLayout.addView(btnconfirm);
				layout.addView(title);
				layout.addView(sv);
				layout.addView(btnLayout);
				this.contentView = layout;
				// Neither button gets a click listener in this case. Clicking them does nothing
				// until listeners are attached through getPrimaryButton and getCancelButton.
				this.primaryButton = btnconfirm;
				break;
			}
			// 输入
			case TYPE_INPUT: {
				// Message 0.08, input area 0.14 and button row 0.08 add to the 0.3 window fraction
				// used for TYPE_INPUT.
				LinearLayout layout = new LinearLayout(this.context);
				layout.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				// 提示信息
				TextView message = new TextView(this.context);
				message.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
						.getDimensionPixelSize(R.dimen.t4));
				message.setTextColor(ColorUtils.getBaseTextColor());
				message.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.1,
						0.08).get(1).toString())));
				message.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
				message.setGravity(Gravity.CENTER);
				message.setText(this.message);

				// 输入区域
				LinearLayout editOut = new LinearLayout(this.context);
				editOut.setOrientation(LinearLayout.HORIZONTAL);
				editOut.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.1,
						0.14).get(1).toString())));
				EditText edit = new EditText(this.context);
				edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
						.getDimensionPixelSize(R.dimen.t5));
				edit.setTextColor(ColorUtils.getBaseTextColor());
				LayoutParams params = new LayoutParams(
						LayoutParams.MATCH_PARENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.1,
						0.08).get(1).toString()));
				params.setMargins(Tool.dpToPx(25), Tool.dpToPx(8),
						Tool.dpToPx(25), Tool.dpToPx(8));
				edit.setLayoutParams(params);

				// The true flag makes 12 a dip size. The span covers the whole hint, so the hint
				// draws at 12dp while typed text keeps the t5 size.
				SpannableString ss = new SpannableString("最多8个汉字、字母、数字或符号");
				AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
				ss.setSpan(ass, 0, ss.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				edit.setHint(new SpannedString(ss));

				edit.setHintTextColor(0xff666666);
				edit.setSingleLine(true);
				edit.setBackgroundResource(ColorUtils.getEditTextBackground());
				edit.setGravity(Gravity.CENTER);
				// Callers read the entered text through getInputEdit, because the confirm button
				// below gets no listener here.
				this.inputEdit = edit;
				editOut.addView(edit);

				// 按钮布局
				LinearLayout btnLayout = new LinearLayout(this.context);
				btnLayout.setOrientation(LinearLayout.HORIZONTAL);
				btnLayout.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.1,
						0.08).get(1).toString())));
				btnLayout.setWeightSum(2f);
				// 取消
				TextView btnCancel = new TextView(this.context);

				btnCancel.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.05, 0.08).get(1).toString()), 1f));
				btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
						.getDimensionPixelSize(R.dimen.t3));
				btnCancel.setGravity(Gravity.CENTER);
				btnCancel.setBackgroundColor(ColorUtils.getWhiteDarkBackground());

				btnCancel.setText("取消");
				btnCancel.setTextColor(0xff666666);
				this.cancelButton = btnCancel;

				// 确定
				TextView btnconfirm = new TextView(this.context);

				btnconfirm.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.05, 0.08).get(1).toString()), 1f));
				btnconfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
						.getDimensionPixelSize(R.dimen.t3));
				btnconfirm.setTextColor(0xffeb3349);
				if ("1".equals(this.themeStyle)) {
					btnconfirm.setTextColor(0xff3491f6);
				}

				btnconfirm.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
				btnconfirm.setGravity(Gravity.CENTER);
				btnconfirm.setText("确定");

				btnLayout.addView(btnCancel);
				btnLayout.addView(btnconfirm);
				layout.addView(message);
				layout.addView(editOut);
				layout.addView(btnLayout);
				this.contentView = layout;

				// Only cancel closes the input dialog; confirm behavior is left to a listener
				// added through getPrimaryButton.
				btnCancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						hide();
					}
				});
				this.primaryButton = btnconfirm;
				break;
			}
			// 分组列表
			case TYPE_LIST: {

				// Captured before the adapter is created, because MyAdapter.getCount and getView
				// read this field.
				this.groupNames = MyStockTool.getCustomGroupNames();


				LinearLayout layout = new LinearLayout(this.context);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setPadding(0, 0, 0, Tool.dpToPx(3));
				layout.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				layout.setBackgroundColor(ColorUtils.getWhiteDarkBackground());


				// 提示信息
				TextView message = new TextView(this.context);
				message.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
						.getDimensionPixelSize(R.dimen.t3));
				message.setTextColor(ColorUtils.getBaseTextColor());
				message.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.1,
						0.1).get(1).toString())));
				message.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
				message.setGravity(Gravity.CENTER);
				message.setText(Html.fromHtml(this.message));

				// 线
				TextView topLine = new TextView(this.context);
				topLine.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, Tool.dpToPx(0.5f)));
				topLine.setBackgroundColor(ColorUtils.getWhiteDarkBackground());

				// 线
				TextView bottomLine = new TextView(this.context);
				bottomLine.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, Tool.dpToPx(0.5f)));
				bottomLine.setBackgroundColor(ColorUtils.getWhiteDarkBackground());

				// 匹配分组
				ListView listGroups = new ListView(this.context);

				listGroups.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				listGroups.setAdapter(new MyAdapter(this.context));
				// listHeight is read after this call, so it holds whatever height the call leaves
				// on the list's layout params. Before the call that value is the WRAP_CONTENT
				// constant, -2.
				Tool.setListViewHeightBasedOnChildren(listGroups);
				this.listHeight = listGroups.getLayoutParams().height;

				// 确定
				TextView btnconfirm = new TextView(this.context);
				btnconfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
						.getDimensionPixelSize(R.dimen.t3));
				btnconfirm.setTextColor(ColorUtils.getBaseTextColor());
				btnconfirm.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.1,
						0.1).get(1).toString())));
				Drawable drawable = this.context.getResources().getDrawable(
						R.drawable.future_trade_red_dialog);
				btnconfirm.setBackgroundDrawable(drawable);
				btnconfirm.setGravity(Gravity.CENTER);
				btnconfirm.setText("确定");

				layout.addView(message);
				// With no groups the empty list is added alone and both divider lines are left
				// out.
				if (this.groupNames.size() > 0) {
					layout.addView(topLine);
					layout.addView(listGroups);
					layout.addView(bottomLine);
				} else {
					layout.addView(listGroups);
				}
				// 分组点击事件
				listGroups.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// Names are fetched again on each tap, so position indexes the current
						// list rather than the groupNames snapshot the adapter shows. Without a
						// registered listener, a tap does nothing.
						if (itemClickListener != null) {
							ArrayList<String> groupNames = MyStockTool
									.getCustomGroupNames();
							itemClickListener
									.onGroupItemClick(groupNames.get(position));
						}

					}
				});

				this.contentView = layout;
				break;
			}
			// 消息
			case TYPE_MESSAGE: {
				// One message line plus a confirm button that hides the dialog; rows of 0.12 and
				// 0.09 of the screen height.
				LinearLayout layout = new LinearLayout(this.context);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setPadding(0, 0, 0, Tool.dpToPx(3));
				layout.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				layout.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
				// 提示信息
				TextView message = new TextView(this.context);
				message.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
						.getDimensionPixelSize(R.dimen.t4));
				message.setTextColor(ColorUtils.getBaseTextColor());
				message.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.1,
						0.12).get(1).toString())));
				message.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
				message.setGravity(Gravity.CENTER);
				message.setText(this.message);

				// 确定
				TextView btnconfirm = new TextView(this.context);
				btnconfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
						.getDimensionPixelSize(R.dimen.t5));
				btnconfirm.setTextColor(0xffeb3349);
				if ("1".equals(this.themeStyle)) {
					btnconfirm.setTextColor(0xff3491f6);
				}

				btnconfirm.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.1,
						0.09).get(1).toString())));
				btnconfirm.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
				btnconfirm.setGravity(Gravity.CENTER);
				btnconfirm.setText("确定");

				this.primaryButton = btnconfirm;
				layout.addView(message);
				layout.addView(btnconfirm);
				this.contentView = layout;

				btnconfirm.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						hide();
					}
				});
				break;
			}
			// 提示，带取消按钮
			case TYPE_ALERT_CONFIRM: {
				// Message 0.2 plus a one-pixel line plus the 0.08 button row matches the 0.28
				// window fraction. Both buttons only hide by default.
				LinearLayout layout = new LinearLayout(this.context);
				layout.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				TextView message = new TextView(this.context);
				message.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
						.getDimensionPixelSize(R.dimen.t4));
				message.setTextColor(ColorUtils.getBaseTextColor());
				message.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.1,
						0.2).get(1).toString())));
				message.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
				message.setGravity(android.view.Gravity.CENTER);
				message.setText(this.message);

				TextView line = new TextView(this.context);
				line.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, 1));
				line.setBackgroundColor(ColorUtils.getGridLineColor());

				LinearLayout btnLayout = new LinearLayout(this.context);
				btnLayout.setOrientation(LinearLayout.HORIZONTAL);
				btnLayout.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.1,
						0.08).get(1).toString())));
				btnLayout.setWeightSum(2f);

				TextView btnCancel = new TextView(this.context);
				btnCancel.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.05, 0.08).get(1).toString()), 1f));
				btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
						.getDimensionPixelSize(R.dimen.t5));
				btnCancel.setGravity(android.view.Gravity.CENTER);
				btnCancel.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
				btnCancel.setText("取消");
				btnCancel.setTextColor(0xff666666);
				this.cancelButton = btnCancel;

				TextView btnconfirm = new TextView(this.context);
				btnconfirm.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.05, 0.08).get(1).toString()), 1f));
				btnconfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
						.getDimensionPixelSize(R.dimen.t5));
				btnconfirm.setTextColor(0xffeb3349);
				if ("1".equals(this.themeStyle)) {
					btnconfirm.setTextColor(0xff3491f6);
				}

				btnconfirm.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
				btnconfirm.setGravity(android.view.Gravity.CENTER);
				btnconfirm.setText("确定");

				btnLayout.addView(btnCancel);
				btnLayout.addView(btnconfirm);
				layout.addView(message);
				layout.addView(line);
				layout.addView(btnLayout);
				this.contentView = layout;

				btnCancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						hide();
					}
				});
				btnconfirm.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						hide();
					}
				});

				this.primaryButton = btnconfirm;
				break;
			}

			//隐私政策
			case TYPE_PRIVACY: {
				// Layout for the privacy notice. It reads this.message.length(), so the message
				// must be non-null; a null message throws when the span offsets are computed.
				LinearLayout layout = new LinearLayout(this.context);
				layout.setBackgroundColor(0xffffffff);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setGravity(Gravity.CENTER_HORIZONTAL);
				layout.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				layout.setBackgroundResource(R.drawable.account_bind_shape);
				// 标题
				TextView title = new TextView(this.context);
				title.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
						.getDimensionPixelSize(R.dimen.t2));
				title.setTextColor(0xff333333);
				title.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.1,
						0.07).get(1).toString())));

				title.setGravity(Gravity.CENTER);
				title.setText(this.context.getResources().getString(
						R.string.individual_privacy_title));
				// 提示信息

				ScrollView sv = new ScrollView(this.context);

				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						Integer.parseInt(Tool.getScaledScreenSize(this.context,
								0.1, 0.55)
								.get(1).toString()));

				sv.setPadding(Tool.dpToPx(25),Tool.dpToPx(10),Tool.dpToPx(25),Tool.dpToPx(10));

				sv.setLayoutParams(layoutParams);

				TextView message = new TextView(this.context);
				message.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
						.getDimensionPixelSize(R.dimen.t5));
				message.setTextColor(0xff666666);
				message.setPadding(8, 5, 8, 5);
				message.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.1,
						0.55).get(1).toString())));
				message.setMaxLines(22);
				message.setSingleLine(false);
				message.setVerticalScrollBarEnabled(true);
				// Multiplier 2 with no added spacing doubles each line's height.
				message.setLineSpacing(0, 2);//设置固定的行间距
				message.setMovementMethod(ScrollingMovementMethod.getInstance());

				// The fixed sentence appended after the caller's message holds the two link
				// titles, whose positions the spans below compute from string lengths.
				String text = this.message + "\n更多详细信息，请您点击查看《用户协议》和《隐私政策》。点击“同意”，将视为您接受完整内容。";
				SpannableString spanBad = new SpannableString(text);
				//《用户协议》和《隐私政策》可点击
				ClickableSpan spanA = new ClickableSpan(){
					@Override
					public void onClick(View widget) {
						Intent intent = new Intent();
						intent.putExtra("key_url",WinnerApplication.getInstance().getParamConfig().getValue("user_agreement_url"));
						intent.putExtra("activity_title_key","用户协议");
						ForwardUtils.toActivity(context,"1-90",intent);
					}

					@Override
					public void updateDrawState(@NonNull TextPaint ds) {
						super.updateDrawState(ds);
						ds.setColor(context.getResources().getColor(R.color._FF6C54_));
						ds.setUnderlineText(false);
					}
				};

				// Same as the agreement span but reads the individual_privacy_url parameter.
				ClickableSpan spanB = new ClickableSpan(){
					@Override
					public void onClick(View widget) {
						Intent intent = new Intent();
						intent.putExtra("key_url",WinnerApplication.getInstance().getParamConfig().getValue("individual_privacy_url"));
						intent.putExtra("activity_title_key","隐私政策");
						ForwardUtils.toActivity(context,"1-90",intent);
					}

					@Override
					public void updateDrawState(@NonNull TextPaint ds) {
						super.updateDrawState(ds);
						ds.setColor(context.getResources().getColor(R.color._FF6C54_));
						ds.setUnderlineText(false);
					}
				};

				// With a 10-character message, the prefix "\n更多详细信息，请您点击查看" adds 14, so the first
				// span covers 24 to 30, the six characters of 《用户协议》. The second span skips the
				// one-character 和 and covers 31 to 37. Changing any of these literals without
				// changing the appended text shifts the links.
				spanBad.setSpan(spanA, this.message.length() + "\n更多详细信息，请您点击查看".length(),this.message.length() + "\n更多详细信息，请您点击查看".length()+"《用户协议》".length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanBad.setSpan(spanB, this.message.length() + "\n更多详细信息，请您点击查看".length()+"《用户协议》".length()+"和".length(),this.message.length() + "\n更多详细信息，请您点击查看".length()+"《用户协议》".length()+"和".length()+"《隐私政策》".length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				message.setText(spanBad);

				// A transparent highlight keeps a tapped link from staying tinted after the click.
				message.setHighlightColor(this.context.getResources().getColor(R.color.transparent));
				// Replaces the ScrollingMovementMethod set above. LinkMovementMethod is what
				// delivers taps to the ClickableSpans, and it still scrolls the text.
				message.setMovementMethod(LinkMovementMethod.getInstance());


				sv.addView(message);

				// 按钮布局

				LinearLayout btnLayout = new LinearLayout(this.context);
				btnLayout.setOrientation(LinearLayout.HORIZONTAL);
				btnLayout.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.1,
						0.09).get(1).toString())));
				btnLayout.setWeightSum(2f);
				// 取消
				TextView btnCancel = new TextView(this.context);

				btnCancel.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.09, 0.08).get(1).toString()), 1f));
				btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
						.getDimensionPixelSize(R.dimen.t4));
				btnCancel.setGravity(Gravity.CENTER);

				btnCancel.setText("取消");
				btnCancel.setTextColor(0xff898989);
				this.cancelButton = btnCancel;

				// 确定
				TextView btnconfirm = new TextView(this.context);

				btnconfirm.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.092, 0.082).get(1).toString()), 1f));
				btnconfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
						.getDimensionPixelSize(R.dimen.t4));
				btnconfirm.setTextColor(0xffeb3349);
				if ("1".equals(this.themeStyle)) {
					btnconfirm.setTextColor(0xff3491f6);
				}
				btnconfirm.setGravity(Gravity.CENTER);
				btnconfirm.setText("确定");

				btnLayout.addView(btnCancel);
				// A 1dp divider with no weight sits between the buttons; the two weighted buttons
				// divide the remaining width.
				TextView view=new TextView(this.context);
				view.setWidth(Tool.dpToPx(1));
				view.setBackgroundColor(0xffeeeeee);
				btnLayout.addView(view);
				btnLayout.addView(btnconfirm);
				layout.addView(title);

				//标题和内容之间添加一个横线
				TextView topline=new TextView(this.context);
				topline.setHeight(Tool.dpToPx(1));
				topline.setBackgroundColor(0xffeeeeee);
				topline.setPadding(Tool.dpToPx(25), 0, Tool.dpToPx(25), 0);
				layout.addView(topline);

				layout.addView(sv);

				//内容和按钮之间添加横线
				TextView bottomline=new TextView(this.context);
				bottomline.setHeight(Tool.dpToPx(1));
				bottomline.setBackgroundColor(0xffeeeeee);

				layout.addView(bottomline);


				layout.addView(btnLayout);
				this.contentView = layout;
				this.primaryButton = btnconfirm;
				break;
			}
			// 白色样式
			case TYPE_PROMPT_PLAIN: {
				// Drawable-backed layout with message 0.12 and button row 0.09. Only cancel closes
				// it; the confirm button is left for the caller to wire.
				LinearLayout layout = new LinearLayout(this.context);
				layout.setBackgroundDrawable(this.context.getResources().getDrawable(
						R.drawable.future_trade_withe_dialog));
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				// 提示信息
				TextView message = new TextView(this.context);
				if (type==TYPE_PROMPT_PLAIN) {
					message.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
							.getDimensionPixelSize(R.dimen.t4));
				}else {
					message.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
							.getDimensionPixelSize(R.dimen.t3));
				}
				message.setTextColor(this.context.getResources().getColor(R.color._676769));
				message.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.1,
						0.12).get(1).toString())));
				message.setBackgroundDrawable(this.context.getResources().getDrawable(
						R.drawable.future_trade_withebt_dialog));
				message.setGravity(Gravity.CENTER);
				message.setText(this.message);

				// 按钮布局
				LinearLayout btnLayout = new LinearLayout(this.context);
				btnLayout.setOrientation(LinearLayout.HORIZONTAL);
				btnLayout.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.1,
						0.09).get(1).toString())));
				btnLayout.setWeightSum(2f);
				// 取消
				TextView btnCancel = new TextView(this.context);

				btnCancel.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.09, 0.08).get(1).toString()), 1f));
				btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
						.getDimensionPixelSize(R.dimen.t3));
				btnCancel.setGravity(Gravity.CENTER);
				btnCancel.setBackgroundDrawable(this.context.getResources().getDrawable(
						R.drawable.future_trade_grvelt_dialog));
				btnCancel.setText("取消");
				btnCancel.setTextColor(this.context.getResources().getColor(R.color.black));
				this.cancelButton = btnCancel;

				// 确定
				TextView btnconfirm = new TextView(this.context);

				btnconfirm.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, Integer.parseInt(Tool.getScaledScreenSize(
						this.context, 0.092, 0.082).get(1).toString()), 1f));
				btnconfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources()
						.getDimensionPixelSize(R.dimen.t3));
				btnconfirm.setTextColor(this.context.getResources().getColor(R.color.white));
				btnconfirm.setBackgroundColor(this.context.getResources().getColor(R.color.btn_dialog_positive_normal));
				btnconfirm.setBackgroundDrawable(this.context.getResources().getDrawable(
						R.drawable.future_trade_redrtbt_dialog));
				btnconfirm.setGravity(Gravity.CENTER);
				btnconfirm.setText("确定");

				btnLayout.addView(btnCancel);
				btnLayout.addView(btnconfirm);
				layout.addView(message);
				layout.addView(btnLayout);
				this.contentView = layout;

				btnCancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						hide();
					}
				});
				this.primaryButton = btnconfirm;
				break;
			}
			default:
				break;
		}
	}

	/**
	 * 指定位置显示dialog,参数同showDialog
	 */
	public Dialog showDialogAt(int position, int type, String _message) {
		// The previous dialog is dismissed only when its owner Activity exists and is not
		// finishing, and exceptions from dismiss are ignored. The reference is dropped either way,
		// so the block below always builds a fresh dialog.
		if (this.dialog != null) {
			Activity act = this.dialog.getOwnerActivity( );
			if (act != null && !act.isFinishing()) {
				try {
					this.dialog.dismiss();
				} catch (Exception e) {
				}
			}

			this.dialog = null;
		}
		if (this.dialog == null) {
			this.dialogType = type;
			this.message = _message;
			// Content is built before the Dialog exists and uses the stored context, so the very
			// first call has to come through showDialog.
			this.buildContent(this.dialogType);
			this.setBusy(false);
			this.dialog = new Dialog(this.context, R.style.dialog);
			// For a finishing Activity this returns null without showing. The earlier dialog is
			// already gone, and contentView and the button fields already hold the new, unshown
			// build.
			if (this.context == null || ((Activity) this.context).isFinishing()) {
				this.dialog = null;
				return this.dialog;
			} else {
				this.dialog.setOwnerActivity((Activity) this.context);
			}

			// Window features must be requested before content is set; here content is added only
			// at the end of the method.
			this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.dialog.show();
			// Every type starts cancelable by back key and by outside touch. TYPE_PRIVACY turns
			// off back-key cancel below, and disableCancelable or disableOutsideTouch can tighten
			// this after return.
			this.dialog.setCanceledOnTouchOutside(true);
			this.dialog.setCancelable(true);
			Window window = this.dialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();

			// Width and height fractions are chosen per type; the chosen pair is converted to
			// pixels by getScaledScreenSize.
			List<Object> pramTemp = new ArrayList<Object>();
			// 屏幕宽高比
			if (this.dialogType == TYPE_BUY_ORDER) {
				pramTemp = Tool.getScaledScreenSize(this.context,
						0.8, 0.50);
			} else if (this.dialogType == TYPE_RISK_WARNING) {
				pramTemp = Tool.getScaledScreenSize(this.context,
						0.85, 0.75);
			} else if (this.dialogType == TYPE_PRIVACY) {
				pramTemp = Tool.getScaledScreenSize(this.context,
						0.85, 0.7);
				// The privacy dialog cannot be closed with the back key; only its own buttons,
				// once wired by a caller, can close it.
				this.dialog.setCancelable(false);
			} else if (this.dialogType == TYPE_INPUT) {
				pramTemp = Tool.getScaledScreenSize(this.context,
						0.8, 0.3);
			} else if (this.dialogType == TYPE_ALERT_SINGLE
					|| this.dialogType == TYPE_TIP
					|| this.dialogType == TYPE_TIP_WHITE) {
				pramTemp = Tool.getScaledScreenSize(this.context,
						0.8, 0.28);
			} else if (this.dialogType == TYPE_ALERT_CONFIRM) {
				pramTemp = Tool.getScaledScreenSize(this.context,
						0.8, 0.28);
			} else if (this.dialogType == TYPE_ALERT_TEXT
					|| this.dialogType == TYPE_PROMPT
					|| this.dialogType == TYPE_PROMPT_WHITE
					|| this.dialogType == TYPE_TIP_LARGE
					|| this.dialogType == TYPE_TIP_SCROLL) {
				pramTemp = Tool.getScaledScreenSize(this.context,
						0.8, 0.3);

			}else if (this.dialogType == TYPE_MESSAGE || this.dialogType == TYPE_PROMPT_PLAIN) {
				pramTemp = Tool.getScaledScreenSize(this.context,
						0.8, 0.2);
			}else {
				// Multiplying by 1.0F forces float division; plain int division would give 0 for
				// any list shorter than the screen. Example: a 400-pixel list on a 2000-pixel
				// screen gives 0.2, so the height fraction becomes 0.4. That covers the 0.1
				// message row, the 0.1 button row and the list. This branch also serves TYPE_OTHER
				// and unlisted codes, where listHeight keeps its value from the last list build,
				// or 0.
				float height = this.listHeight * 1.0F / SplashActivity.getScreenHeight();
				pramTemp = Tool.getScaledScreenSize(this.context,
						0.8, height + 0.2);
			}

			// Index 0 is the width and index 1 the height, in pixels, each parsed from its string
			// form.
			lp.width = Integer.parseInt(pramTemp.get(0).toString());
			lp.height = Integer.parseInt(pramTemp.get(1).toString());
			// position is a Gravity value, such as Gravity.CENTER passed by showDialog and
			// setMessage.
			lp.gravity = position;
			window.setAttributes(lp);
			// For a type that buildContent does not handle, contentView is still the view from the
			// previous build, or null.
			window.setContentView(this.contentView);

		}
		return this.dialog;
	}

	/**
	 * 无法取消dialog
	 */
	public void disableCancelable() {
		// Affects only the current dialog; the next showDialogAt creates a new one that is
		// cancelable again.
		if (this.dialog != null) {
			this.dialog.setCanceledOnTouchOutside(false);
			this.dialog.setCancelable(false);
		}
	}

	/**
	 * 获取contentView
	 */
	public View getContentView() {
		// Returned views belong to the latest build, so fetch them again after each showDialog,
		// showDialogAt or setMessage.
		return this.contentView;
	}

	/**
	 * 获取contentView主按钮
	 */
	public TextView getPrimaryButton() {
		return this.primaryButton;
	}

	/**
	 * 获取contentView取消按钮
	 */
	public TextView getCancelButton() {
		return this.cancelButton;
	}

	/**
	 * 获取弹框是否正在显示的标志
	 */
	public boolean isShowing() {
		return this.showing;
	}

	public void setBusy(Boolean busy) {
		this.busy = busy;
	}

	public Boolean isBusy() {
		return this.busy;
	}

	public EditText getInputEdit() {
		return this.inputEdit;
	}

	/**
	 * Kept across builds; TYPE_LIST item taps call it with the tapped group's name.
	 */
	OnGroupItemClickListener itemClickListener = null;

	/**
	 * Callback through which a TYPE_LIST dialog reports the name of a tapped group.
	 */
	public interface OnGroupItemClickListener {
		public void onGroupItemClick(String groupName);
	}

	/**
	 * 设置群组item点击回调
	 * @param listener
	 */
	public void setOnGroupItemClickListener(OnGroupItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * Holds a row's views, found once at inflation and stored as the row's tag.
	 */
	public final class ViewHolder {
		public ImageView icon;
		public TextView name;
	}

	/**
	 * Backed by the outer groupNames, so it has to be created after a TYPE_LIST build has filled
	 * that field, as buildContent does.
	 */
	public class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public MyAdapter(Context context) {

			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return FutureTradeDialog.this.groupNames.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem returns null and every id is 0; the item click handler works from position
			// alone.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are reused through the ViewHolder tag, so findViewById runs only when a row
			// view is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = this.inflater.inflate(
						R.layout.choose_group_item_list_element, null);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.group_icon);
				holder.name = (TextView) convertView
						.findViewById(R.id.group_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Colors are applied on every bind, not only at inflation, so recycled rows pick up
			// ColorUtils' current values.
			convertView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
			holder.name.setTextColor(ColorUtils.getListTextColor());
			holder.name.setText(FutureTradeDialog.this.groupNames.get(position));
			return convertView;

		}
	}

	/**
	 * Unlike hide, this releases the dialog, so show has nothing left to redisplay. If the owner
	 * Activity is null or finishing, the dialog is neither dismissed nor released.
	 */
	public void dismiss() {
		if (this.dialog != null) {
			Activity act = this.dialog.getOwnerActivity( );
			if (act != null && !act.isFinishing()) {
				this.dialog.dismiss();
				this.dialog = null;
			}
		}
	}


	/**
	 * 禁用外部触摸
	 */
	public void disableOutsideTouch() {
		// Only outside touches are affected; the back key can still cancel unless
		// disableCancelable is also called.
		if (this.dialog != null) {
			this.dialog.setCanceledOnTouchOutside(false);
		}
	}
}

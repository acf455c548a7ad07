/*
 * Builds a horizontal tab strip of radio buttons from a list of texts, keeps an indicator bar
 * under the checked tab and scrolls that tab to the center. setText clears the group and makes one
 * button per text through createButton, which stores each button in buttons at an index that is
 * also its view id. setText then checks the first button, which fires checkedChangeListener. That
 * listener places the indicator on the next draw, notifies checkedListener, scrolls and recolors
 * the labels. Everything works from measured widths, so positions are only right after layout.
 */
package com.wellebex.winner.application.hsactivity.info.item;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.wellebex.winner.R;

import java.util.ArrayList;

/**
 * 带有滚动条的菜单栏控件
 */
public class ScrollMenuBar extends LinearLayout {

	private RadioGroup radioGroup;
	private LinearLayout menuBarLayout; // 整个menubar布局
	private LinearLayout indexLayout; // 指示条布局
	private ImageView indexBar;
	private HorizontalScrollView scrollView;
	/**
	 * Caller's listener, told the checked button id, which equals its index.
	 */
	ScrollMenuOnCheckedListenner checkedListener;

	RadioButton[] buttons;
	private int buttonIndex;
	int checkedIndex;

	int itemCount;
	int screenWidth;

	int focusColor;
	int defaultColor;

	Context context;

	ViewTreeObserver viewTreeObserver;

	private ViewTreeObserver.OnPreDrawListener indexBarListener;

	public ScrollMenuBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public ScrollMenuBar(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	/**
	 * 初始化视图并绑定标签事件
	 */
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.scroll_menu_bar, this);
		this.scrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		this.radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(checkedChangeListener);
		this.indexBar = (ImageView) findViewById(R.id.indexBar);
		this.checkedIndex = 0;
		this.indexLayout = (LinearLayout) findViewById(R.id.index_layout);
		this.menuBarLayout = (LinearLayout) findViewById(R.id.menubar_layout);
		screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		// These are color resource ids, resolved through getColor when labels are recolored; both
		// start as the same black.
		focusColor = R.color.black;
		defaultColor = R.color.black;
	}

	/**
	 * 设置缺省的标签事件 如果不设置将使用默认事件
	 */
	public void setRadioGroupListener(RadioGroup.OnCheckedChangeListener changeListener) {
		// Replacing the listener also drops the built-in indicator, scroll and color handling
		// unless the new listener does that work.
		checkedChangeListener = changeListener;
		radioGroup.setOnCheckedChangeListener(changeListener);
	}

	/**
	 * 设置标签文字，各标签的宽度会根据屏幕宽度自适应调整
	 * 
	 * @param menuTexts
	 *            标签文字
	 */
	public void setText(ArrayList<String> menuTexts) {
		if (menuTexts != null && menuTexts.size() > 0) {
			if (menuTexts.size() == 1) {// 判断是否一个，是则居中显示
				FrameLayout.LayoutParams paramsb = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
						FrameLayout.LayoutParams.FILL_PARENT);
				paramsb.gravity = Gravity.CENTER_HORIZONTAL;
				this.menuBarLayout.setLayoutParams(paramsb);
			}
			radioGroup.removeAllViews();
			buttonIndex = 0;
			itemCount = menuTexts.size();
			// The array must be sized before createButton runs, since createButton writes into it
			// at buttonIndex.
			buttons = new RadioButton[menuTexts.size()];
			for (int i = 0; i < menuTexts.size(); i++) {
				radioGroup.addView(createButton(menuTexts.get(i)));
			}
			// Checking the first button fires the group listener, which places the indicator and
			// sets label colors.
			buttons[0].setChecked(true);
		}
	}

	/**
	 * 设置标签文字，各标签的宽度会根据屏幕宽度自适应调整
	 * 
	 * @param menuTexts
	 *            标签文字数组
	 */
	public void setText(String[] menuTexts) {
		if (menuTexts != null && menuTexts.length > 0) {
			if (menuTexts.length == 1) {// 判断是否一个，是则居中显示
				FrameLayout.LayoutParams paramsb = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
						FrameLayout.LayoutParams.FILL_PARENT);
				paramsb.gravity = Gravity.CENTER_HORIZONTAL;
				this.menuBarLayout.setLayoutParams(paramsb);
			}

			radioGroup.removeAllViews();
			buttonIndex = 0;
			itemCount = menuTexts.length;
			buttons = new RadioButton[menuTexts.length];
			for (int i = 0; i < menuTexts.length; i++) {
				RadioButton rb = createButton(menuTexts[i]);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
				rb.setLayoutParams(params);
				radioGroup.addView(rb);
			}
			buttons[0].setChecked(true);
			// This red is set after the check listener has colored the labels, so it overrides
			// focusColor for the first tab until another tab is checked.
			buttons[0].setTextColor(getResources().getColor(R.color.red));
		}
	}

	/**
	 * 动态产生标签
	 */
	private RadioButton createButton(String text) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final RadioButton button = (RadioButton) inflater.inflate(R.layout.radio_button, null);
		button.setId(buttonIndex);
		button.setText(text);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		viewTreeObserver = button.getViewTreeObserver();
		viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			public boolean onPreDraw() {
				int buttonWidth = button.getMeasuredWidth();
				// This runs on every draw. If the labels can't all fit at their measured width,
				// the button keeps its size with 12 dp side padding and the strip scrolls;
				// otherwise each button gets an equal share. On a 1080 px screen with 4 tabs, a
				// 200 px label gives 800 < 1080, so each becomes 270 px. A 300 px label gives 1200
				// and is padded instead.
				if (screenWidth < buttonWidth * itemCount) {
					button.setPadding(dpToPx(context, 12), 0, dpToPx(context, 12), 0);
				} else {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					button.setWidth(screenWidth / itemCount);
					button.setLayoutParams(params);
				}
				return true;
			}
		});
		buttons[buttonIndex] = button;
		buttonIndex++;
		return button;
	}

	/**
	 * 单选事件中每次移动指示条
	 * 
	 */
	RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (buttons != null && buttons.length >= checkedId) {
				checkedIndex = checkedId;
				if (buttons[checkedIndex] != null) {
					viewTreeObserver = buttons[checkedIndex].getViewTreeObserver();
					// Only one indicator listener is kept: the one for the previous tab is removed
					// before a new one is added.
					if (indexBarListener != null) {
						viewTreeObserver.removeOnPreDrawListener(indexBarListener);
					}
					viewTreeObserver.addOnPreDrawListener(indexBarListener = new ViewTreeObserver.OnPreDrawListener() {
						public boolean onPreDraw() {
							int buttonWidth = buttons[checkedIndex].getMeasuredWidth();
							// The indicator is half the label's content width and starts a quarter
							// of the way in, so it sits centered under the text. A 200 px content
							// width after 300 px of earlier tabs and 20 px left padding gives a
							// 100 px bar at margin 50 + 320 = 370.
							int buttonWidthOnly = buttonWidth - buttons[checkedIndex].getPaddingLeft()
									- buttons[checkedIndex].getPaddingRight();
							// 修改指示条宽度
							ViewGroup.LayoutParams paramsd = indexBar.getLayoutParams();
							paramsd.width = buttonWidthOnly / 2;
							indexBar.setLayoutParams(paramsd);
							// 修改指示条布局属性
							LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indexLayout.getLayoutParams();
							int buttonOffset = getButtonOffset(checkedIndex) + buttons[checkedIndex].getPaddingLeft();
							params.setMargins(buttonWidthOnly / 4 + buttonOffset, 0, 0, 0);
							indexLayout.setLayoutParams(params);
							return true;
						}
					});
				}
				if (checkedListener != null) {
					checkedListener.onItemChecked(group, checkedId);
				}
				// 滚动视图，将选中项显示在中间
				scrollView.smoothScrollTo(getButtonOffset(checkedId)
						- ((screenWidth - (buttons[checkedId].getMeasuredWidth())) / 2), 0);

				// Ids equal indexes, so only the checked tab gets focusColor.
				for (RadioButton button : buttons) {
					if (button.getId() == checkedId) {
						button.setTextColor(getResources().getColor(focusColor));
					} else {
						button.setTextColor(getResources().getColor(defaultColor));
					}
				}
			}
		}
	};

	/**
	 * Sums the measured widths of all buttons before the given index. Index 0 gives 0, and before
	 * layout every width is 0.
	 */
	private int getButtonOffset(int radioButtonIndex) {
		int offset = 0;
		for (int i = 0; i <= (radioButtonIndex - 1); i++) {
			offset += buttons[i].getMeasuredWidth();
		}
		return offset;
	}

	/**
	 * 设置单选事件
	 */
	public void setCheckedListener(ScrollMenuOnCheckedListenner listener) {
		this.checkedListener = listener;
	}

	/**
	 * 设置单选项
	 */
	public void setChecked(int checkedIndex) {
		// setText must have run first and the index must lie within buttons; the group listener
		// then does the rest.
		this.checkedIndex = checkedIndex;
		buttons[checkedIndex].setChecked(true);
	}

	/**
	 * 设置背景
	 */
	public void setBackground(int resid) {
		scrollView.setBackgroundResource(resid);
	}

	/**
	 * dp转换PX
	 */
	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest value: 12 dp at density 2.625 is 31.5
		// + 0.5, giving 32 px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * PX转换dp
	 */
	public static int pxToDp(Context context, float px) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding the other way: 100 px at density 2.625 is about 38.1 dp, giving 38.
		return (int) (px / scale + 0.5f);
	}

	/** 设置默认的颜色 */
	public void setDefColor(int defColor) {
		this.defaultColor = defColor;
	}

	/** 设置选中时的颜色 */
	public void setFocColor(int focColor) {
		this.focusColor = focColor;
	}

}

/*
 * Keeps a quantity field in step with a group of quick-fill radio buttons, each bound to a
 * divisor. Clicking a bound button divides the number shown in the price view by lotSize times
 * that divisor and writes the result, rounded down to whole lots, into the amount field. A text
 * change in the price view reruns the fill for the current button, and tapping the amount field
 * drops the selection. bindPriceView and bindAmountEdit must run before any button is clicked,
 * since fillAmount reads both views without null checks. selectedButton is the one piece of state
 * that every handler reads and updates.
 */
package com.wellebex.winner.tools;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

public class TradeAmountUtils {

	/**
	 * The button currently treated as checked, or null when there is none; handlers uncheck the
	 * old one before replacing it, so at most one shows as checked.
	 */
	RadioButton selectedButton;

	/**
	 * Maps a button's view id to its divisor. get returns 0 for an unbound id, which is why
	 * bindButton refuses values of 0 or less.
	 */
	SparseIntArray buttonValues = new SparseIntArray();

	private View buttonGroupView;

	private EditText amountEdit;

	private TextView priceView;

	private int lotSize = 1;

	public static final String CODE_ONE = "1";

	public static final String CODE_TWO = "2";

	private OnClickListener buttonClickListener = new OnClickListener() {
		public void onClick(View v) {
			if (v == selectedButton) {
				if (selectedButton.isChecked() == false) {
					selectedButton.setChecked(true);
				}
				return;
			} else if (selectedButton != null) {
				selectedButton.setChecked(false);
			}
			// A lookup of 0 means v was never bound, so the click only clears the previous choice.
			if (buttonValues.get(v.getId()) != 0) {
				// radioButton
				selectedButton = (RadioButton) v;
				fillAmount(v, buttonValues.get(v.getId()));
			}
		}
	};

	final void fillAmount(View v, int value) {
		// 可买股数和"--" 取消选择按钮
		String price = priceView.getText().toString();
		// Placeholder text or an empty view leaves no number to divide, so the selection is
		// cleared and the amount field is left as it is.
		if ("可买股数".equals(price) || "--".equals(price) || price == null || Tool.isEmpty(price)) {
			if (selectedButton != null) {
				selectedButton.setChecked(false);
			}
			return;
		}

		try {
			Float priceValue = Float.valueOf(Float.parseFloat(price));
			// For example, text "1000" with lotSize 100 and divisor 2 gives 1000 / 200 = 5 lots,
			// written as "500". A lotSize of 0 throws ArithmeticException and a non-number throws
			// NumberFormatException; the catch below swallows both and leaves the fields
			// unchanged.
			int amount = priceValue.intValue() / (lotSize * value);
			if (amount > 0) {
				String amountStr = String.valueOf(amount * lotSize);
				amountEdit.setText(amountStr);
				// Puts the cursor after the new text.
				amountEdit.setSelection(amountStr.length());
				if (selectedButton != null) {
					selectedButton.setChecked(true);
				}
			} else {
				// Below one lot the field is emptied and the reference is dropped, so later price
				// changes no longer refill it.
				amountEdit.setText("");
				selectedButton = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 智能输入按钮组按钮绑定
	 */
	public void bindButton(View buttonGroup, int buttonId, int value) {
		if (value <= 0) {
			return;
		}
		RadioButton btn = (RadioButton) buttonGroup.findViewById(buttonId);
		if (btn != null) {
			btn.setOnClickListener(buttonClickListener);
			buttonValues.put(buttonId, value);
			// Only the last group view passed in is kept; selectButtonByAmount looks buttons up in
			// it.
			buttonGroupView = buttonGroup;
		}
	}

	/**
	 * 价格控件,在其change事件上按当前选中的按钮重新填写数量
	 */
	public void bindPriceView(TextView price) {
		priceView = price;
		if (priceView != null) {
			priceView.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void afterTextChanged(Editable s) {
					if (selectedButton != null) {
						// Refills with the current button's divisor so the amount follows the new
						// price.
						fillAmount(selectedButton, buttonValues.get(selectedButton.getId()));
					}
				}
			});
		}
	}

	/**
	 * 根据价格和数量来确定选中哪个Button 价格或者数量为空时不做处理 如果都不为空,则从按钮集合中遍历取得想计算的份额,从而定位到特定的radiobutton
	 * 如果成功,把当前按钮赋值为selectedButton,如果失败,清除当前按钮的选择状态
	 */
	private void selectButtonByAmount() {
		String priceStr = priceView.getText().toString();
		if (Tool.isEmpty(priceStr) || "可买股数".equals(priceStr) || "--".equals(priceStr)) {
			return;
		}
		Float price = Float.parseFloat(priceStr);
		String amountStr = amountEdit.getText().toString();
		if (Tool.isEmpty(amountStr)) {
			return;
		}

		int amount = Integer.parseInt(amountStr);
		int i;
		for (i = 0; i < buttonValues.size(); i++) {
			// Entries are tried in SparseIntArray order, which is ascending by id, and the first
			// whose quotient equals the typed amount wins. With price 1000, lotSize 1 and divisors
			// 2 and 4, an amount of 250 selects the divisor-4 button.
			if (price.longValue() / (lotSize * buttonValues.valueAt(i)) == amount) {
				RadioButton btn1 = (RadioButton) buttonGroupView.findViewById(buttonValues.keyAt(i));
				// 如果当前的按钮已经是被选中的按钮了,无需清除状态,否则按钮集合可能有两个按钮被选中导致显示冲突
				if (selectedButton == btn1) {
					selectedButton.setChecked(true);
					return;
				} else {
					if (selectedButton != null) {
						selectedButton.setChecked(false);
					}
				}
				btn1.setChecked(true);
				selectedButton = btn1;
				return;
			}
		}
		// 没有找到对应的按钮时,需要清除当前按钮的选择状态
		if (i == buttonValues.size()) {
			if (selectedButton != null) {
				selectedButton.setChecked(false);
			}
			selectedButton = null;
		}

	}

	/**
	 * 份额输入框事件绑定
	 */
	public void bindAmountEdit(EditText editText) {
		amountEdit = editText;
		amountEdit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Typing by hand detaches the amount from any button, so later price changes won't
				// overwrite it.
				if (selectedButton != null) {
					selectedButton.setChecked(false);
				}
				selectedButton = null;
			}

		});

	}

	/**
	 * 设置每次变化多少股,默认是1
	 */
	public void setLotSize(int vary) {
		lotSize = vary;
	}

	/**
	 * 清除按钮,份额等状态
	 */
	public void reset() {
		// The null checks let reset run before the views are bound.
		if (amountEdit != null) {
			amountEdit.setText("");
		}
		if (selectedButton != null) {
			selectedButton.setChecked(false);
			selectedButton = null;
		}
	}
}

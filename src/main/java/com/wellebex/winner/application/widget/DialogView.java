/*
 * Shows a modal Dialog whose layout is picked by a string type code. The confirm button (and the
 * close icon, except for type "5") is wired to this listener, and confirm clicks are forwarded to
 * the DialogClickCallBack method that matches the same code. Constructors store the context, code
 * and, for type "2", product name and amount before initView runs, because createLayout reads
 * those fields. Type "5" gets a cancelable, full-width tip window whose title and body are filled
 * later by setTitle and setTipsText. show and dismiss pass straight through to the dialog.
 */
package com.wellebex.winner.application.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.BottomManager;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.tools.Tool;

public class DialogView implements View.OnClickListener{

	/** 弹出框编号
	 * 0 绑定账号
	 * 1 适当性不匹配
	 * 2 展示订单
	 * 3 订单成功
	 * 4 选择助理
	 * 5 提示框
	 * 7 问卷返回*/
	private String type;
	
	private Dialog dialog;
	
	private ImageView closeButton;
	
	private Button bindAccountButton;
	
	private Context context;

	private String productName;
	
	private String amount;
	
	private TextView titleTips;
	
	private TextView tipsText;
	
	private ImageView tipsIcon;
	
	private TextView statusText;
	
	private DialogClickCallBack clickCallBack;
	
	public DialogView(Context context, String type) {
		this.context = context;
		this.type = type;
		initView();
	}
	
	/**
	 * productName and amount are assigned before initView because createLayout reads them for type
	 * "2"; the two-argument constructor leaves them null.
	 */
	public DialogView(Context context, String type, String productName, String amount) {
		this.context = context;
		this.type = type;
		this.productName = productName;
		this.amount = amount;
		initView();
	}
	
    private void initView() {
		dialog= new Dialog(context, R.style.BindAlertDialogStyle);
		LinearLayout child = createLayout(type);
		// Only the tip layout of type "5" skips the close icon lookup; every other code looks up
		// R.id.close and needs that id in its layout.
		if(!type.equals("5")) {
			closeButton = (ImageView) child.findViewById(R.id.close);
			closeButton.setOnClickListener(this);
		}
		// Looked up for every code, so each inflated layout needs a view with the bind_account id.
		bindAccountButton = (Button) child.findViewById(R.id.bind_account);
		bindAccountButton.setOnClickListener(this);	
		dialog.setContentView(child);
		// Non-tip dialogs ignore the back key and outside touches, so they close only through
		// their own buttons.
		if(!type.equals("5")) {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
		}else {
			titleTips = (TextView) child.findViewById(R.id.title_tips);
			tipsText = (TextView) child.findViewById(R.id.tips_text);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
			// The tip window is widened to match the screen, and 30dp of padding is added on each
			// side of the decor view, so the content is the screen width minus 60dp.
			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams p = dialogWindow.getAttributes();
			p.width = WindowManager.LayoutParams.MATCH_PARENT;
			p.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().getDecorView().setPadding(Tool.dpToPx(30), 0, Tool.dpToPx(30), 0);
			dialogWindow.setAttributes(p);
		}
	}
	
	/**
	 * Maps the code to a layout resource; any code other than "0" to "5" or "7" leaves child null.
	 */
	private LinearLayout createLayout(String type){
		LinearLayout child = null;
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		if(type.equals("0")) {
			child = (LinearLayout)layoutInflater.inflate(R.layout.ya_unbind_account, null);
		}else if (type.equals("1")) {
			child = (LinearLayout)layoutInflater.inflate(R.layout.ya_unmake_shidangxing, null);
		}else if (type.equals("2")) {
			child = (LinearLayout)layoutInflater.inflate(R.layout.ya_order_buy, null);
			TextView productNameLable = (TextView) child.findViewById(R.id.tv_product_name);
			TextView amountLable = (TextView) child.findViewById(R.id.money);
			productNameLable.setText(productName);
			// Shows the amount with a unit suffix appended to the caller's string, e.g. "50" is
			// shown as "50" followed by the suffix.
			amountLable.setText(amount+"万元");
		}else if (type.equals("3")) {
			child = (LinearLayout)layoutInflater.inflate(R.layout.ya_order_buy_success, null);
		}else if (type.equals("4")) {
			child = (LinearLayout)layoutInflater.inflate(R.layout.ya_selected_assistant, null);
		}else if (type.equals("5")) {
			child = (LinearLayout)layoutInflater.inflate(R.layout.ya_tips_layout, null);
		}else if(type.equals("7")) {
			child = (LinearLayout)layoutInflater.inflate(R.layout.questionnaire_return_layout, null);
		}
		return child;
	}
	
	public void show() {
		if(dialog != null) {
			dialog.show();
		}
	}
	
	public void dismiss() {
		if(dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Calls the callback method matching the code ("7" reuses onUnbindAccount), then dismisses
		// whether or not a callback is set; type "5" only dismisses.
		case R.id.bind_account:
			if(type.equals("0")) {
				if(clickCallBack != null) {
					clickCallBack.onUnbindAccount();
				}
			} else if(type.equals("1")) {
				if(clickCallBack != null) {
					clickCallBack.onUnmakeShidangxing();
				}
			} else if(type.equals("2")) {
				if(clickCallBack != null) {
					clickCallBack.onOrderBuy();
				}
			} else if(type.equals("3")) {
				if(clickCallBack != null) {
					clickCallBack.onOrderBuySuccess();
				}
			} else if(type.equals("4")) {
				if(clickCallBack != null) {
					clickCallBack.onSelectedAssistant();
				}
			}else if("7".equals(type)) {
				if(clickCallBack != null) {
					clickCallBack.onUnbindAccount();
				}
			}
			if(dialog != null) {
				dialog.dismiss();
			}

			break;

		case R.id.close:
			// For codes 0, 1 and 4, closing first switches the main view back to
			// BottomManager.lastMenuId, and for that one menu id it also re-highlights the bottom
			// buttons.
			if(type.equals("0") || type.equals("1") || type.equals("4")) {
				UiManager.getInstance().changeView(BottomManager.lastMenuId, null);
				if("1-21-31".equals(BottomManager.lastMenuId)) {
					BottomManager.getInstance().highlightButtons();
				}
			}
			dialog.dismiss();
			break;

		default:
			break;
		}
	}
	
	private void release() {
	}
	
	public interface DialogClickCallBack{
		void onOrderBuy();
		void onUnbindAccount();
		void onUnmakeShidangxing();
		void onOrderBuySuccess();
		void onSelectedAssistant();
	}

	/**
	 * titleTips and tipsText are looked up only for type "5" in initView.
	 */
	public void setTitle(String title) {
		titleTips.setText(title);
	}
	
	public void setTipsText(String text) {
		// The text is parsed as HTML, so tags in it are rendered as formatting.
		tipsText.setText(Html.fromHtml(text));
	}

	/**
	 * May be set after construction; confirm clicks before that only dismiss the dialog.
	 */
	public void setClickCallBack(DialogClickCallBack clickCallBack) {
		this.clickCallBack = clickCallBack;
	}
}

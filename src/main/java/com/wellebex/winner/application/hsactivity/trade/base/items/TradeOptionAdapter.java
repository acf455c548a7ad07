/*
 * Adds an optional action button to each list row and routes its presses. getView inflates the row
 * layout only when no recycled view is offered, fills the button text, then calls bindView, which
 * chains to the parent binding and stores the row position as the button tag. A press parses that
 * tag and hands the position to the registered OnTradeOptionListener.
 */
package com.wellebex.winner.application.hsactivity.trade.base.items;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.wellebex.winner.R;

/**
 * 
 * <p>
 * 在默认ListItemAdapter的基础上增加了一个字符串的选项，以按钮的形式显示在ListItem的右边
 * <p>
 * 根据情况，按钮中的字符串可采用不同，或者为空。如撤单界面，有些单子可撤，而有些则无法撤单。
 * 
 * <p>点击事件的处理：
 * <li>所有选项按钮共用该类的clickListener，而非每个子项添加一个监听器
 * <li>按钮的tag为该条目在列表中的位置，点击时传给OnTradeOptionListener
 * 
 */
public class TradeOptionAdapter extends TradeListAdapter {
	
	OnTradeOptionListener optionListener;
	/**
	 * Drawable resource for the button; 0 keeps the layout's background. It is applied only at
	 * inflation, so a later change reaches only newly inflated rows.
	 */
	protected int backgroundRes;

	// 显示在按钮上的字符串
	private CharSequence optionText="操作";

	public TradeOptionAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View ret = convertView;
		if(ret==null){
			ret = View.inflate(context, R.layout.winner_trade_option_item, null);
			// Listener and background are set once per inflated view and recycled rows keep them,
			// so only text, visibility and tag are rebound per position.
			ret.findViewById(R.id.trade_option).setOnClickListener(clickListener);
			if(backgroundRes!=0)ret.findViewById(R.id.trade_option).setBackgroundResource(backgroundRes);
		}
		// 绑定按钮选项文本
		bindOptionText(position, ret);
		// 剩下的附加内容，交给子类填充
		bindView(position, ret);

		return ret;
	}

	@Override
	protected void bindView(int position, View ret) {
		super.bindView(position, ret);
		// 为后续点击事件的处理，添加一些“参数”标签
		ret.findViewById(R.id.trade_option).setTag(position);
	}

	protected void bindOptionText(int position, View ret) {
		Button optionBt = (Button) ret.findViewById(R.id.trade_option);
		CharSequence opt = getOptionText(position);
		// Null hides the button with GONE, so it takes no space in the row.
		if (opt == null) {
			optionBt.setText("");
			optionBt.setVisibility(android.view.View.GONE);
		} else {
			optionBt.setText(opt);
			optionBt.setVisibility(android.view.View.VISIBLE);
		}
	}
	
	public void setOptionText(CharSequence opt){
		optionText=opt;
	}
	
	protected CharSequence getOptionText(int position){
		return optionText;
	}
	
	
	protected View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (optionListener != null) {
				try {
					// 根据tag中的位置，就能够判断是哪个子对象被点击了
					int id = Integer.parseInt(v.getTag().toString());
					optionListener.onOptionClick(id);
				} catch (Exception e) {
				}
			}
		}
	};
	
	public void setOptionListener(OnTradeOptionListener opt){
		optionListener=opt;
	}

	public static interface OnTradeOptionListener {
		/**
		 * 
		 * 
		 * @param id
		 *            触发事件的子项位置
		 */
		public void onOptionClick(int id);
	}

	public void setBackgroundRes(int backgroundRes) {
		this.backgroundRes = backgroundRes;
	}
	
}

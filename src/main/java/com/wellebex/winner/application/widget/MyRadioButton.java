/*
 * A compound row inflated from radio_btn_item: an icon that shows one of two state images, a text
 * label and a top divider line that can be shown or hidden.
 */
package com.wellebex.winner.application.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;

public class MyRadioButton extends LinearLayout {

	private ImageView icon;
	private TextView label;
	private int textMode=0;
	/**
	 * Index 0 is the false image and index 1 the true one; setIconState accepts only these two
	 * values and throws on any other.
	 */
	private int[] imageResIds={R.drawable.ya_maths_false,R.drawable.ya_maths_true};
	private View topLine;
	
	public MyRadioButton(Context context) {
		this(context, null);
	}

	public MyRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		View root = LayoutInflater.from(context).inflate(R.layout.radio_btn_item, this, true);
		icon = (ImageView) root.findViewById(R.id.iv_item);
		label = (TextView) root.findViewById(R.id.tv_item);
		topLine = root.findViewById(R.id.top_line);
	}
	public void setTopLayout(boolean visiable){
		if(visiable){
			topLine.setVisibility(View.VISIBLE);
		}else{
			topLine.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置图标状态
	 * 
	 * @param state
	 */
	public void setIconState(int state){
		icon.setImageResource(imageResIds[state]);
	}
	
	public void setText(String text){
		label.setText(text);
		textMode = 1;
	}
	
	public String getText(){
		// Until setText has been called, an empty string is returned rather than whatever text the
		// layout gave the label.
		if(textMode == 0){
			return "";
		}else{
			return label.getText().toString();
		}
	}
}

/*
 * A compound view that inflates the radiobutton layout into itself and mirrors its own checked
 * flag onto the inner CheckedTextView, which draws the check.
 */
package com.wellebex.winner.application.hsactivity.appropriateness;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.wellebex.winner.R;

public class RisokRadioButton extends LinearLayout {
	private boolean ischecked=false;
	private CheckedTextView textView;
	public RisokRadioButton(Context context) {
		this(context,null);
	}
	
	public RisokRadioButton(Context context,AttributeSet set)
	{
		super(context,set);
		  // With attachToRoot true, the inflated content becomes children of this LinearLayout,
		  // which is why tv_item is found under this.
		  LayoutInflater.from(context).inflate(R.layout.radiobutton, this,true);
	       textView=(CheckedTextView) this.findViewById(R.id.tv_item);
	}
	public void setChecked(boolean ischecked)
	{
		this.ischecked=ischecked;
		if(this.ischecked)
		{
			textView.setChecked(true);
		}else {
			textView.setChecked(false);
		}
	}
	public boolean Ischecked()
	{
		return ischecked;
	}
	public void setText(String text)
	{
		this.textView.setText(text);
	}
	public String getText()
	{
		// While checked, this returns the empty string instead of the label; when unchecked it
		// returns the label text.
		if(ischecked)
		{
			return "";
		}
		
		return textView.getText().toString();
	}
	

}

/*
 * Shows a 300 by 300 dp popup with a title, three label and value text rows, a content area and a
 * confirm button that dismisses it. Every constructor runs initView to inflate and wire the
 * layout; only the Context constructor also sets the enter and exit animation. Callers chain
 * setTitle, setContentTitles and setContents, or replace the content area with setContent, and
 * then call show with the host activity.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.Tool;

public class MyDialog extends PopupWindow{

	private static final int LARGE_SIZE = 24;
	private static final int SMALL_SIZE = 12;

	private TextView titleView;
	private TextView contentTitleView1, contentTitleView2, contentTitleView3;
	private TextView contentView1, contentView2, contentView3;
	private LinearLayout contentGroup;
	private Button confirmButton;
	/**
	 * Set to 18 in initView and applied in sp to the six row views, not to titleView.
	 */
	private int textSize;
	
	public MyDialog(Context context) 
	{
		super(context);
		
		initView(context);
		
		//进入退出的动画
		setAnimationStyle(R.style.PopupAnimation);
	}
	
	public MyDialog(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		initView(context);
	}

	public MyDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView(context);
	}

	private void initView(Context context)
	{
		textSize = 18;
		// Inflated without a parent; setContentView below makes the popup its container.
		View v = View.inflate(context, R.layout.my_dialog, null);
		titleView = (TextView) v.findViewById(R.id.title);
		contentTitleView1 = (TextView) v.findViewById(R.id.contentTitle1);
		contentTitleView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		contentTitleView2 = (TextView) v.findViewById(R.id.contentTitle2);
		contentTitleView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		contentTitleView3 = (TextView) v.findViewById(R.id.contentTitle3);
		contentTitleView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		contentView1 = (TextView) v.findViewById(R.id.content1);
		contentView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		contentView2 = (TextView) v.findViewById(R.id.content2);
	    contentView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
	    contentView3 = (TextView) v.findViewById(R.id.content3);
	    contentView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		contentGroup = (LinearLayout) v.findViewById(R.id.contentGroup);
		confirmButton = (Button) v.findViewById(R.id.confirm);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
        setContentView(v);
		
		//设置弹出窗体的宽高
		setHeight(Tool.dpToPx(300.0F));
		setWidth(Tool.dpToPx(300.0F));

		// A background drawable together with setOutsideTouchable(true) lets a touch outside the
		// popup dismiss it.
		setBackgroundDrawable(WinnerApplication.getInstance().getResources().getDrawable(R.drawable.transparent));   
		
		setOutsideTouchable(true);
	    setTouchable(true);  

	}
	
	public void show(Activity activity)
	{
		// Centers the popup on the activity's decor view with zero offset.
		showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
	
	public void setContent(View v)
	{
		// Clears whatever contentGroup held, whether from the layout or an earlier call, so only v
		// remains. Unlike the other setters it does not return the dialog.
		contentGroup.removeAllViews();
		contentGroup.addView(v);
	}

	public MyDialog setTitle(String title)
	{
		titleView.setText(title);
		return this;
	}
	
	public MyDialog setContentTitles(String title1, String title2, String title3)
	{
		contentTitleView1.setText(title1);
		contentTitleView2.setText(title2);
		contentTitleView3.setText(title3);
		return this;
	}
	
	public MyDialog setContents(String content1, String content2, String content3)
    {
        contentView1.setText(content1);
        contentView2.setText(content2);
        contentView3.setText(content3);
        return this;
    }

	/**
	 * Wired to the confirm button in initView; a tap only dismisses the popup.
	 */
	static class ConfirmClickListener implements View.OnClickListener {
	    final MyDialog dialog;

	    ConfirmClickListener(MyDialog myDialog) {
	        this.dialog = myDialog;
	    }

	    @Override
	    public void onClick(View view) {
	        this.dialog.dismiss();
	    }
	}
}

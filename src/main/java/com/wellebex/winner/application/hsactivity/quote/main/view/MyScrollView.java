/*
 * ScrollView that tracks whether a finger is on it. dispatchTouchEvent sets the flag on down and
 * move, clears it on up, then passes the event on.
 */
package com.wellebex.winner.application.hsactivity.quote.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView
{
	private Boolean actionDown =  false;
	Long lastDownTime;

	public MyScrollView(Context context)
	{
		super(context);
	}
	
	public MyScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public MyScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * While the flag is set, each call stamps lastDownTime; after release the call still returns
	 * true for up to 200 ms past the last stamp. Example: stamped at 1000 and released at 1100, a
	 * call at 1150 returns true and one at 1250 false.
	 */
	public Boolean getisACTION_DOWN(){
		if(actionDown){
			lastDownTime = System.currentTimeMillis();
			return actionDown;
		}else {
			if(lastDownTime != null){
				if(System.currentTimeMillis()-lastDownTime>200){
					return actionDown;
				}else{
					return true;
				}
			}else{
				return actionDown;
			}
		}
	}

	public void setisACTION_DOWN(Boolean t){
		actionDown = t;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(ev.getAction()==MotionEvent.ACTION_DOWN || ev.getAction() ==  MotionEvent.ACTION_MOVE){
			setisACTION_DOWN(true);
		}else if(ev.getAction() ==  MotionEvent.ACTION_UP){
			setisACTION_DOWN(false);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy)
	{
		super.onScrollChanged(x, y, oldx, oldy);

	}
}

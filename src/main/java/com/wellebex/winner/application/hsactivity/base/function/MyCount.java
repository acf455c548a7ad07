/*
 * Keeps one CountDownTimer that, once the configured idle time runs out, locks or ends the trading
 * session. When it finishes, the activity field decides the outcome. Trade screens, the stock
 * detail screen and the main screen get a LockActivity started over them while the app is in the
 * foreground. Other screens, including login and lock screens, have their trade sessions cleared.
 * reset stops the timer and drops the singleton, so the next getInstance builds a fresh timer from
 * the config.
 */
package com.wellebex.winner.application.hsactivity.base.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.MyStockDetail53Activity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.LockActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.LoginActivity;
import com.wellebex.winner.tools.Tool;

public class MyCount extends CountDownTimer {

	public Activity activity;
	/**
	 * Set true once the timeout has been handled, or by lock(), so a later onFinish does nothing
	 * until reset.
	 */
	public boolean locked = false;
	/**
	 * Set false when the timer ended while the app was in the background or the top activity name
	 * was missing or matched the lock screen name, so no lock screen was started.
	 */
	public boolean lockRequired = true;
	public Context context;
	private MyCount(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}
	/**
	 * 单例MyCount对象
	 */
	private static MyCount instance;
	public static MyCount getInstance(){
		if(instance==null){
			synchronized (MyCount.class) {
				if(instance==null){
					// The countdown length in milliseconds comes from the trade_timeinterval
					// setting; ticks fire every 1800 ms but onTick does nothing.
					instance=new MyCount(WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("trade_timeinterval"), 30 *60);
				}
			}
			
		}
		
		return instance; 
	}
	@Override
	public void onFinish() {
	    // When is_forbidden_trade_lock is set, marking the timer locked skips both the lock screen
	    // and the session clearing below.
	    if (WinnerApplication.getInstance().getParamConfig().getBoolean("is_forbidden_trade_lock")) {
	        locked = true;
	    }
		// activity must be set before the timer finishes, since the class checks below read it
		// directly.
		if (!locked) {
           locked = true;
           
           // 仅在交易相关界面弹出锁屏界面; 其他界面上到时即清除交易信息. 锁屏时会话保留, 由锁屏界面凭交易密码解锁或注销
           if (!activity.getClass().getPackage().getName().contains("com.wellebex.winner.application.hsactivity.trade")
                   && !(activity instanceof MyStockDetail53Activity) && !(activity instanceof HsMainActivity)
                   || LoginActivity.class.isAssignableFrom(activity.getClass())
                   || LockActivity.class.isAssignableFrom(activity.getClass())) {
               WinnerApplication.getInstance().getTradeInfoConfig().clearSessions();
               return;
           }
			
			if (!Tool.isAppInBackground(activity) && Tool.getTopActivityName(activity) != null && !"com.wellebex.winner.application.hsactivity.base.function.LockActivity".equals(Tool.getTopActivityName(activity))) {

				Intent intent = new Intent(activity, LockActivity.class);
				intent.putExtra("activity_id", "5-1");
				activity.startActivity(intent);
				// The stock detail screen is closed after the lock screen is started over it.
				if(activity instanceof MyStockDetail53Activity){
					activity.finish();
				}
				setLockShowing(true);
				lockRequired = true;
			}
			else {
				lockRequired = false;
			}
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {

	}

	public void lock(){
		locked = true;
	}
	public void reset(){
	    setLockShowing(false);
		locked = false;
		lockRequired = true;
		activity = null;
		cancel();
		// Dropping the singleton makes the next getInstance read trade_timeinterval again and
		// start from a clean state.
		MyCount.setInstance(null);
	}
	/**
	 * @param _instance the instance to set
	 */
	public static void setInstance(MyCount _instance) {
		instance = _instance;
	}

	private static boolean lockShowing = false;
    /**
     * @param _lockShowing the lockShowing to set
     */
    private void setLockShowing(boolean _lockShowing) {
        MyCount.lockShowing = _lockShowing;
    }

    /**
     * @return the lockShowing
     */
    public static boolean isLockShowing() {
        return lockShowing;
    }

    
}

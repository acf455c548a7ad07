/*
 * Builds the home screen's circular button area by inflating a layout into the given parent and
 * filling its CircleLayout with buttons parsed from the "desktop_function" config value. The
 * constructor reads advertiseHeight before getView runs, and getView requires the activity to be
 * an HsMainActivity. A pre-draw listener on the main up layout waits until that layout has a
 * measured height, then sets the circle layout's height to that height minus advertiseHeight.
 * Buttons come from the inherited createButton, using the layout id returned by getButtonLayoutId.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.splash.SplashActivity;
import com.wellebex.winner.application.widget.CircleLayout;

public class CircleLayoutWidget extends FunctionWidget {
    CircleLayout circleLayout;
    /**
     * Makes sure the height is applied only once; the listener stays registered, so onPreDraw
     * still runs on every frame but does nothing after the first success.
     */
    boolean layoutApplied=false;
	private Context context;
	private ViewTreeObserver treeObserver;
	
	public CircleLayoutWidget(Activity activity, Handler handler) {
		super(activity, handler);
		context = activity;
		// Pixel height taken off the main up layout's height when sizing the circle layout.
		advertiseHeight = context.getResources().getDimensionPixelSize(R.dimen.advertise_height);
	}
	
	private ImageView logonImage;
	int advertiseHeight;
	
	@Override
	public void getView(ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup view = (ViewGroup) inflater.inflate(
				R.layout.home_circle_layout, parent);
		circleLayout = (CircleLayout) view.findViewById(R.id.circle_layout);

		treeObserver = ((HsMainActivity)activity).getMainUpLayout().getViewTreeObserver();
		
		// When getView runs the main up layout may not be measured yet (height 0), so sizing is
		// delayed until just before a draw.
		treeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
				int adHeight = advertiseHeight;
				// Example: a measured height of 1200 px and adHeight of 200 px give the circle
				// layout a height of 1000 px.
				if(((HsMainActivity)activity).getMainUpLayout().getMeasuredHeight()>0 && !layoutApplied){
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, ((HsMainActivity)activity).getMainUpLayout().getMeasuredHeight()-adHeight);
					circleLayout.setLayoutParams(lp);
					layoutApplied=true;
				}
				// Returning true lets the current draw go ahead.
				return true;
			}
		});
		logonImage = (ImageView) view.findViewById(R.id.logon_image);
		// Right padding of half the screen width keeps the image in the left half.
		logonImage.setPadding(0, 0, SplashActivity.getScreenWidth() / 2, 0);
		String functions = WinnerApplication.getInstance().getParamConfig().getValue("desktop_function");
		// Entries are separated by commas and each must be "first:second"; empty entries and
		// entries without a colon are skipped, and parts after the second are ignored.
		String functionArr[] = functions.split(",");
		for (int i = 0; i < functionArr.length; i++) {
			String str = functionArr[i];
			if(str!=null && str.length()>0){ 
				String params[]=str.split(":");
				if(params.length>=2){
					// createButton may return null, in which case no button is added.
					Button button = createButton(params[0],params[1]);
					if(button!=null){
						button.setCompoundDrawablePadding(10);
						circleLayout.addView(button);
					}
				}else{
					continue;
				}
			}else{
				continue;
			}
		}
	}

	/**
	 * get 9 case button layout res id
	 */
	@Override
	protected int getButtonLayoutId() {
		return R.layout.home_ninecase_button_item;
	}

	/**
	 * Rounds to the nearest pixel for positive values, e.g. 10 dip at density 1.5 gives 10*1.5+0.5
	 * = 15.5, truncated to 15.
	 */
	public static int dipToPx(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Inverse of dipToPx, e.g. 31 px at density 2.0 gives 15.5+0.5 = 16.0, so 16.
	 */
	public static int pxToDip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

}

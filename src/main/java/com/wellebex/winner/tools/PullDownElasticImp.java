/*
 * Builds a pull-to-refresh header by inflating refresh_top_item1 once in the constructor and
 * keeping its arrow, refresh image, progress bar, hint and time views. Each IPullDownElastic call
 * then acts on one of these views. Several int parameters are used as View visibility constants
 * whatever their names say, and getState returns a stored distance rather than a state.
 */
package com.wellebex.winner.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellebex.winner.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullDownElasticImp implements IPullDownElastic {
	private Context context;
	private View rootView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private ImageView refreshImageView;
	private TextView hintText;

	private TextView timeText;
	private int pullDistance;
	public static final String DIRECTION_UP = "UP";
	public static final String DIRECTION_DOWN = "DOWN";
	public PullDownElasticImp(Context context){
		this.context=context;
		initViews();
	}
	private void initViews() {
		rootView = LayoutInflater.from(context).inflate(
				R.layout.refresh_top_item1, null);
		arrowImageView=(ImageView) rootView.findViewById(R.id.head_arrowImageView);
		refreshImageView=(ImageView) rootView.findViewById(R.id.head_refreshImageView);
		progressBar=(ProgressBar) rootView.findViewById(R.id.head_progressBar);
		hintText=(TextView) rootView.findViewById(R.id.refresh_hint);
		timeText=(TextView) rootView.findViewById(R.id.refresh_time);
		Date curDate=new Date();
		SimpleDateFormat sdFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
		// The time text is set once at construction and only changes later through setTipText.
		timeText.setText(sdFormat.format(curDate));
		// Stores Tool.dpToPx's result for 50.0F; getState returns this value.
		pullDistance=Tool.dpToPx(50.0F);
	}
	@Override
	public void setState(int state, boolean showTime) {

	}
	@Override
	public void setStatusText(String value) {
		// value must not be null; strings other than "UP" or "DOWN" leave the icon unchanged.
		if (value.equals(DIRECTION_DOWN)) {
			arrowImageView.setImageResource(R.drawable.shouye_reload);
		} else if (value.equals(DIRECTION_UP)) {
			arrowImageView.setImageResource(R.drawable.shouye_reload_down);
		}
	}
	@Override
	public void setPullDistance(int buff) {
		// buff is not used; each call loads load_animation again and restarts it on the refresh
		// image.
		Animation animation_hit1 = AnimationUtils.loadAnimation(context,
				R.anim.load_animation);

		this.refreshImageView.startAnimation(animation_hit1);
	}
	@Override
	public View getHeaderView() {
		return rootView;
	}
	@Override
	public int getState() {
		return pullDistance;
	}
	@Override
	public void setState(int visibility) {
		// visibility should be View.VISIBLE, INVISIBLE or GONE; the same applies to
		// setHeaderHeight, setRefreshDelay and setPullOffset.
		arrowImageView.setVisibility(visibility);
	}

	@Override
	public void startAnimation(Animation reseta) {
		arrowImageView.startAnimation(reseta);
	}
	@Override
	public void reset() {
		// Clears both images so animations from startAnimation and setPullDistance stop together.
		arrowImageView.clearAnimation();
		refreshImageView.clearAnimation();
	}
	@Override
	public void setHeaderHeight(int visibility) {
		progressBar.setVisibility(visibility);
	}
	@Override
	public void setLabelText(String string) {
		hintText.setText(string);
	}
	@Override
	public void setRefreshDelay(int visibility) {
		timeText.setVisibility(visibility);
	}
	
	@Override
	public void setTipText(String tip){
		timeText.setText(tip);
	}
	
	@Override
	public void setPullOffset(int offset) {
		this.refreshImageView.setVisibility(offset);
	}

}

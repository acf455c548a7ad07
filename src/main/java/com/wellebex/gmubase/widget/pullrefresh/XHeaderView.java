/*
 * Header for a pull-to-refresh list whose container starts at zero height and grows through
 * setVisibleHeight as the list is dragged. Bottom gravity keeps the arrow and text pinned to the
 * bottom edge, so they appear first. init can replace the arrow with an asset icon named in the
 * config, scaled to at most 20 dp. setState turns the arrow with the rotate animations and swaps
 * the hint text, and setText replaces the texts it uses.
 */
package com.wellebex.gmubase.widget.pullrefresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.gmubase.R;
import com.wellebex.gmubase.manager.GmuConfig;
import com.wellebex.gmubase.manager.GmuManager;
import com.wellebex.gmubase.utils.GmuUtils;

import java.io.InputStream;

public class XHeaderView extends LinearLayout {
	private LinearLayout headerContainer;
	private int state;
	private boolean refreshing;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView hintText;
	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;
	private final int ROTATE_DURATION = 180;
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;
	private String pullText = "下拉刷新数据";
	private String releaseText = "松开刷新数据";
	private String refreshingText = "刷新中...";
	private LinearLayout textLayout;

	public XHeaderView(Context context) {
		super(context);
		state = STATE_NORMAL;
		init(context);
	}

	public XHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		state = STATE_NORMAL;
		init(context);
	}

	private void init(Context context) {
		// Zero initial height keeps the header hidden until setVisibleHeight is called.
		LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		headerContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.hlgb_vw_header, null);
		addView(headerContainer, headerParams);
		setGravity(Gravity.BOTTOM);
		arrowImage = (ImageView) findViewById(R.id.header_arrow);
		hintText = (TextView) findViewById(R.id.header_hint_text);
		progressBar = (ProgressBar) findViewById(R.id.header_progressbar);
		textLayout = (LinearLayout) findViewById(R.id.header_text_layout);

		GmuConfig config = GmuManager.getInstance().getMainConfig();
		if (config != null) {
			if (config.getConfig() != null && config.getConfig().has("pullRefreshIcon")) {
				try {
					InputStream in = null;
					// A name already containing .png is used as is; otherwise .png is appended, so
					// "arrow" and "arrow.png" both open gmu/gmu_icon/arrow.png.
					if(config.getConfig().getString("pullRefreshIcon").contains(".png")){
						in = context.getAssets().open("gmu/gmu_icon/" + config.getConfig().getString("pullRefreshIcon"));
					} else {
						in = context.getAssets().open("gmu/gmu_icon/" + config.getConfig().getString("pullRefreshIcon") + ".png");
					}
					Bitmap bm = BitmapFactory.decodeStream(in);
					int w = bm.getWidth();
					int h = bm.getHeight();
					int maxS = GmuUtils.dpToPx(context, 20);
					// Scale the icon down to fit the maximum size, keeping its aspect ratio
					if (w >= maxS || h >= maxS) {
						// The longer side is the bound and the other keeps the ratio. With maxS = 40 px, an
						// 80x60 bitmap becomes 40x30.
						if (w >= h) {
							h = (int) (h * 1.0f / w * maxS);
							w = maxS;
						} else {
							w = (int) (w * 1.0f / h * maxS);
							h = maxS;
						}
					}

					RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w, h);
					// Places the icon to the left of the text block, centred vertically, with 30
					// dp between them.
					rlp.addRule(RelativeLayout.LEFT_OF, textLayout.getId());
					rlp.addRule(RelativeLayout.CENTER_VERTICAL);
					rlp.setMargins(0, 0, GmuUtils.dpToPx(context, 30), 0);

					arrowImage.setLayoutParams(rlp);
					arrowImage.setImageBitmap(bm);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Up turns the arrow to -180 degrees and down turns it back; fillAfter keeps the end angle
		// after the 180 ms run.
		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setDuration(ROTATE_DURATION);
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setDuration(ROTATE_DURATION);
		rotateDownAnimation.setFillAfter(true);
	}

	public void setState(int s) {
		// Returns early only when the state is unchanged and refreshing is true; otherwise a
		// repeated state is applied again.
		if (s == state && refreshing) {
			return;
		}

		if (s == STATE_LOADING) {
			// The arrow's animation is cleared so that its flipped angle does not carry over when
			// the arrow is shown again.
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		switch (s) {
		case STATE_NORMAL:
			// Coming back from ready animates the arrow down, and coming back from loading clears
			// its animation so it shows unrotated.
			if (state == STATE_READY) {
				arrowImage.startAnimation(rotateDownAnimation);
			}
			if (state == STATE_LOADING) {
				arrowImage.clearAnimation();
			}
			hintText.setText(pullText);
			break;
		case STATE_READY:
			// The flip and the text change happen only on entering ready, so repeated ready calls
			// do not restart the animation.
			if (state != STATE_READY) {
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateUpAnimation);
				hintText.setText(releaseText);
			}
			break;
		case STATE_LOADING:
			hintText.setText(refreshingText);
			break;
		default:
			break;
		}

		state = s;
	}

	/**
	 * Negative drag heights clamp to zero, so -15 becomes 0.
	 */
	public void setVisibleHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		LayoutParams lp = (LayoutParams) headerContainer.getLayoutParams();
		lp.height = height;
		headerContainer.setLayoutParams(lp);
	}

	public int getVisibleHeight() {
		// Returns the height from the last layout pass, so it can lag behind a value just passed
		// to setVisibleHeight.
		return headerContainer.getHeight();
	}

	/**
	 * Only stores the text; the hint changes the next time setState shows that state, and unknown
	 * states are ignored.
	 */
	public void setText(int state, String text) {
		switch (state) {
		case STATE_NORMAL:
			pullText = text;
			break;
		case STATE_READY:
			releaseText = text;
			break;
		case STATE_LOADING:
			refreshingText = text;
			break;
		default:
			break;
		}
	}
}

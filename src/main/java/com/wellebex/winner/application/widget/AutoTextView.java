/*
 * Cycles through MarqueeData items in a TextSwitcher, showing each item's link text and flipping
 * between items with a 3D rotation around the horizontal axis. The constructor reads the text
 * size, registers itself as the view factory and builds two pairs of Rotate3dAnimation, a forward
 * pair and a reverse pair. setData shows the first item. Each showNextData call puts the forward
 * pair back and advances a running counter, and getCurrentData returns the item chosen last.
 */
package com.wellebex.winner.application.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.wellebex.winner.R;
import com.wellebex.winner.model.MarqueeData;

import java.util.ArrayList;
import java.util.List;

/**
 * 以3D翻转动画轮流切换显示数据的TextView
 *
 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
	private Context context;
	private long switchCount = 0;
	private List<MarqueeData> dataList = new ArrayList<MarqueeData>();
	private int currentIndex = 0;
	private float textSize;
	public AutoTextView(Context context) {
		this(context, null);
	}

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Reads index 2 of the LabelView attributes; 16 is used when that attribute is absent.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelView);
		 textSize = a.getDimension(2, 16);
		 a.recycle();
		this.context = context;
		initAnimations();
	}
	private void initAnimations() {

		// This must come before any setText, because the factory supplies the two TextViews the
		// switcher flips between.
		this.setFactory(this);
		// Forward pair: the new text turns from -90 to 0 degrees while the old text turns from 0
		// to 90. The reverse pair mirrors both the angles and the direction of the shift.
		rollInAnimation = createAnimation(-90.0f, 0.0f, true, true);
		rollOutAnimation = createAnimation(0.0f, 90.0f, false, true);
		reverseInAnimation = createAnimation(90.0f, 0.0f, true, false);
		reverseOutAnimation = createAnimation(0.0f, -90.0f, false, false);

		this.setInAnimation(rollInAnimation);
		this.setOutAnimation(rollOutAnimation);
	}

	public void setData(List<MarqueeData> data){
		this.dataList = data;
		// An empty list leaves the current text and index as they were.
		if (dataList.size()> 0) {
			currentIndex = 0;
			setText(dataList.get(0).getLink());
		}
	}

	private Rotate3dAnimation rollInAnimation;

	private Rotate3dAnimation rollOutAnimation;

	private Rotate3dAnimation reverseInAnimation;

	private Rotate3dAnimation reverseOutAnimation;

	/**
	 * fromDegree, toDegree分别是开始旋转的角度和结束后旋转的角度<br>
	 * reverseTranslate如果为True，则表示内容从偏移位置移回原位(用于进入)，否则从原位移出<br>
	 * clockwise决定纵向位移的方向
	 */
	private Rotate3dAnimation createAnimation(float fromDegree,
											  float toDegree, boolean reverseTranslate, boolean clockwise) {

		final Rotate3dAnimation animation = new Rotate3dAnimation(fromDegree,
				toDegree, reverseTranslate, clockwise);
		animation.setDuration(300);
		animation.setFillAfter(false);
		animation.setInterpolator(new AccelerateInterpolator());

		return animation;
	}

	/**
	 * An inner class, so initialize can read the switcher's own size and use its center as the
	 * pivot.
	 */
	class Rotate3dAnimation extends Animation {
		private final float fromDegrees;
		private final float toDegrees;

		private float centerX;

		private float centerY;

		private Camera camera;

		private final boolean reverseTranslate;

		private final boolean clockwise;

		public Rotate3dAnimation(float fromDegrees, float toDegrees,
								 boolean reverseTranslate, boolean clockwise) {
			this.fromDegrees = fromDegrees;
			this.toDegrees = toDegrees;
			this.reverseTranslate = reverseTranslate;
			this.clockwise = clockwise;
		}

		@Override
		public void initialize(int width, int height, int parentWidth,
							   int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			this.camera = new Camera();
			this.centerY = AutoTextView.this.getHeight() / 2.0f;
			this.centerX = AutoTextView.this.getWidth() / 2.0f;

		}

		@Override
		protected void applyTransformation(float interpolatedTime,
										   Transformation transformation) {
			final float fromDegrees = this.fromDegrees;
			// The angle is linear in interpolatedTime; for example, roll-in at time 0.5 gives -90
			// + 90 * 0.5 = -45 degrees.
			float degrees = fromDegrees
					+ ((toDegrees - fromDegrees) * interpolatedTime);
			final float centerX = this.centerX;
			final float centerY = this.centerY;
			final Camera camera = this.camera;
			final int flag = clockwise ? 1 : -1;

			final Matrix matrix = transformation.getMatrix();
			camera.save();
			// With a height of 40, centerY is 20: entering text shifts from -20 to 0 and leaving
			// text from 0 to 20, each multiplied by flag.
			if (reverseTranslate) {
				camera.translate(0, flag * centerY * (interpolatedTime - 1.0f),
						0);
			} else {
				camera.translate(0, flag * centerY * interpolatedTime, 0);
			}
			camera.rotateX(degrees);
			camera.getMatrix(matrix);
			camera.restore();

			// Moves the pivot to the center, so the rotation and shift happen about the middle of
			// the view, not its top-left corner.
			matrix.preTranslate(-centerX, -centerY);
			matrix.postTranslate(centerX, centerY);

		}
	}


	@Override
	public View makeView() {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.LEFT);

		textView.setTextSize(textSize);
		textView.setTextColor(getResources().getColor(R.color.ddx_border_color));
		textView.setMaxLines(1);

		return textView;
	}

	public void useReverseAnimations() {

		// Identity checks skip setting an animation that is already in place. showNextData puts
		// the forward pair back before changing the text, so the reverse pair only affects text
		// set through other calls.
		if (this.getInAnimation() != reverseInAnimation) {
			this.setInAnimation(reverseInAnimation);
		}
		if (this.getOutAnimation() != reverseOutAnimation) {
			this.setOutAnimation(reverseOutAnimation);
		}
	}

	public void showNextData(){
		if (this.getInAnimation() != rollInAnimation) {
			this.setInAnimation(rollInAnimation);
		}
		if (this.getOutAnimation() != rollOutAnimation) {
			this.setOutAnimation(rollOutAnimation);
		}
		// The counter is incremented before use and is not reset by setData. So the first call
		// after setData shows index 1, and after 5 switches over 3 items it shows index 5 % 3 = 2.
		switchCount++;
		if (dataList.size() != 0) {
			currentIndex = (int) (switchCount % dataList.size());
			setText(dataList.get(currentIndex).getLink());
		}
	}

	public MarqueeData getCurrentData(){
		// The index bound covers the case where an empty list replaced a longer one, since setData
		// then keeps the old index.
		if (dataList.size() != 0 && currentIndex < dataList.size()) {
			return dataList.get(currentIndex);
		}
		return null;
	}

}

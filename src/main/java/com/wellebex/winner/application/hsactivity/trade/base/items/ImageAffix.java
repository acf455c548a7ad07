/*
 * Draws a four-digit numeric verification image and exposes those digits as a string. generateCode
 * picks the digits with SecureRandom and chooses a pale background colour. onDraw renders the
 * digits once into a cached bitmap, giving each digit a random dark colour, and reuses that bitmap
 * on later draws. Because invalidate and postInvalidate are overridden, every redraw request
 * generates fresh digits, so getVertyStr matches the screen only after the latest such call.
 */
package com.wellebex.winner.application.hsactivity.trade.base.items;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.wellebex.winner.R;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 验证码组件
 */
public class ImageAffix extends View {
	private Bitmap bitmap;// 画布
	private Canvas canvas;
	private char[] code;
	private int bgColor;
	private String vertyStr = null;
	private Random random = new SecureRandom();// 生成验证码随机数
	private boolean drawn = false;
	private Paint paint = new Paint();
	private Rect clipRect;

	public ImageAffix(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		canvas = new Canvas();
		this.generateCode();
	}

	/**
	 * 生成4位数
	 */
	private void generateCode() {
		// Fills code and vertyStr with the same four digits; randomColor(200, 250) gives each
		// background channel a value from 200 to 249.
		this.clipRect = new Rect();
		vertyStr = "";
		code = new char[4];
		bgColor = randomColor(200, 250);
		for (int i = 0; i < 4; i++) {
			char num = (char) (random.nextInt(10) + '0');// 数字
			code[i] = num;
			vertyStr += num;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// drawn means the bitmap already holds the current code; only invalidate and
		// postInvalidate clear it.
		if (this.drawn) {
			canvas.drawBitmap(bitmap, 0, 0, paint);
		} else {
			canvas.getClipBounds(clipRect);
			int w = clipRect.width(), h = clipRect.height();
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			this.canvas.setBitmap(bitmap);

			this.canvas.drawColor(bgColor);
			paint.setTextSize(getResources().getDimension(
					R.dimen.affix_textSize));
			paint.setAntiAlias(true);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTypeface(Typeface.create("Times New Roman", Typeface.BOLD));
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Centres the text box vertically. For example, with h=100, top=-40 and bottom=10, the
			// text height is 50 and the baseline is 100-(100-50)/2-10 = 65.
			float baseline = h - (h - (fm.bottom - fm.top)) / 2 - fm.bottom;
			for (int i = 0; i < code.length; i++) {
				// Each channel falls between 20 and 129, which keeps the digits dark against the
				// pale background.
				paint.setColor(Color.argb(255, random.nextInt(110) + 20,
						random.nextInt(110) + 20, random.nextInt(110) + 20));
				// Places each digit at the centre of its quarter of the width; for w=200 the x
				// positions are 25, 75, 125 and 175, matching the CENTER alignment.
				this.canvas.drawText(String.valueOf(code[i]), i * w / 4 + w / 8,
						baseline, paint);
			}
			drawn = true;
			canvas.drawBitmap(bitmap, 0, 0, paint);
		}

	}

	private int randomColor(int start, int end) {
		Random rnd = new Random();
		if (start > 255) {
			start = 255;
		}
		if (end > 255) {
			end = 255;
		}
		// nextInt excludes its bound, so each channel falls between start and end-1.
		int r = start + rnd.nextInt(end - start);// 随机颜色
		int g = start + rnd.nextInt(end - start);// 随机颜色
		int b = start + rnd.nextInt(end - start);// 随机颜色
		return Color.argb(255, r, g, b);

	}

	@Override
	public void postInvalidate() {
		this.drawn = false;
		this.generateCode();
		super.postInvalidate();
	}

	public String getVertyStr() {
		return vertyStr;
	}

	@Override
	public void invalidate() {
		this.drawn = false;
		this.generateCode();
		super.invalidate();
	}

}

/*
 * Feeds a ViewPager from a fixed list of ImageViews. With more than two images it reports
 * Integer.MAX_VALUE pages and maps each page index back onto the list with a modulo, so swiping
 * seems endless. Views are reused, not created, so each one is taken off its old parent before it
 * is added again. The list index of the current image is kept in selectedPosition, which
 * instantiateItem and setPrimaryItem both update.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 循环滚动展示图片适配器
 */
public class CirculatePictureAdapter extends PagerAdapter{
	private ArrayList<ImageView> images;
	private int selectedPosition=1073741824;//选中的广播位置

	public CirculatePictureAdapter(ArrayList<ImageView>images){
		this.images=images;
	}
	@Override
	public int getCount() {
		// Two or fewer images give exactly that many pages, so no wrapping happens; more than two
		// give Integer.MAX_VALUE pages.
		return images.size() <= 2 ? images.size() : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Maps the pager index onto the list, e.g. page 7 with 3 images gives index 1; the
		// negative branch turns a negative remainder into a valid index.
		position = position % images.size();
		if(position < 0){
			position = position + images.size();
		}
		selectedPosition=position;
		ImageView view = images.get(position);
		// Several page indices share one ImageView, and adding a view that already has a parent
		// throws, so the view is detached first.
		ViewParent vp = view.getParent();
		if(vp!=null){
			ViewGroup parent = (ViewGroup)vp;
			parent.removeView(view);
		}
		container.addView(view);
		return view;
	}
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		if(object != null){
			position = position % images.size();
			if(position < 0){
				position = position + images.size();
			}
			selectedPosition=position;
		}
	}
	public int getSelectedPosition(){
		return selectedPosition;
	}
}

/*
 * Serves ViewGroups to an AdapterView from a list, or builds them by reflection from a view class
 * and a layout resource. The first constructor supplies the list; the second sets up createView,
 * which instantiates viewClass through its one-Context constructor, inflates layoutResId into it
 * and applies the matching LayoutParams. getView returns the list entry at a position and calls
 * createView only when that entry is null; the convertView passed in is not reused.
 */
package com.wellebex.winner.application.hsactivity.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class ViewGroupAdapter extends BaseAdapter {
	private Context context;
	private List<ViewGroup> views;
	private int layoutResId;
	private Class<?> viewClass;
	private List<ViewGroup.LayoutParams> layoutParams;

	public ViewGroupAdapter(Context context, List<ViewGroup> views) {
		this.context = context;
		this.views = views;
	}

	public ViewGroupAdapter(Context context, int layoutResId,
			List<ViewGroup.LayoutParams> layoutParams, Class<?> viewClass) {
		this.context = context;
		this.layoutResId = layoutResId;
		this.viewClass = viewClass;
		this.layoutParams = layoutParams;
	}

	@Override
	public int getCount() {
		// A null list, as the second constructor leaves it, counts as empty.
		return views != null ? views.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the list size give null instead of throwing.
		return views.size() > position ? views.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A position equal to the size yields no view; smaller positions read the list.
		if (position == views.size()) {
			return null;
		} else {
			// The built view is not stored back in the list, so a null entry is built again on
			// each call.
			convertView = views.get(position);
			if (convertView == null) {
				return createView(position);
			}
			return convertView;
		}
	}

	/**
	 * viewClass must have a public constructor taking only a Context and be castable to ViewGroup,
	 * since inflate attaches the layout to it as root. When layoutParams is set it needs an entry
	 * at position. Any exception is printed and null returned.
	 */
	private View createView(int position) {
		try {
			Constructor<?> constructor = viewClass
					.getConstructor(new Class[] { Context.class });
			View view = (View) constructor
					.newInstance(new Object[] { context });
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(layoutResId, (ViewGroup) view, true);
			if (layoutParams != null) {
				view.setLayoutParams(layoutParams.get(position));
			}
			return view;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}

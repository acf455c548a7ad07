/*
 * Lets page script drive native chrome: selecting a bottom tab, setting or hiding a tab badge, and
 * setting the top title. execute dispatches on the action name, reads arguments on the calling
 * thread and posts each view change to the UI thread with runOnUiThread. Each call sends one
 * result through the callback context, and execute returns true only when a helper produced that
 * result.
 */
package com.wellebex.hybrid.plugins;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.wellebex.hybrid.utils.ResUtil;
import com.wellebex.hybrid.widget.BadgeView;
import com.wellebex.hybrid.widget.FragmentGroup;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class UIPlugin extends CordovaPlugin {

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		PluginResult pr = null;
		String callbackId = callbackContext.getCallbackId();
		PluginResult.Status status = PluginResult.Status.OK;
		try {
			// Only this action name is matched case-sensitively; the others use equalsIgnoreCase.
			// It sets no pr, so it replies with a bare OK status and execute returns false.
			if ("bottom.switchToTab".equals(action)) {
				// Read before posting so that a bad argument raises JSONException inside the try.
				final int index = args.getInt(0);
				cordova.getActivity().runOnUiThread(new Runnable() {
					public void run() {
				View view = cordova.getActivity().findViewById(
						ResUtil.getID(cordova.getActivity(),
								"hl_hybrid_tab_host"));
				if (view != null && RadioGroup.class.isInstance(view)) {
					RadioGroup widget = RadioGroup.class.cast(view);
					// Bounds guard: with four tabs, indexes 0 to 3 are selected, and 4 or -1 are
					// ignored.
					if (index > -1 && index < widget.getChildCount()) {
						View tab = widget.getChildAt(index);
						if (tab != null && RadioButton.class.isInstance(tab)) {
							RadioButton button = RadioButton.class.cast(tab);
							button.setChecked(true);
						}
					}
				}
					}
				});
			} else if ("bottom.setBadgeValue".equalsIgnoreCase(action)) {
				pr = setBadgeValue(args, callbackId);
			} else if ("bottom.hideBadge".equalsIgnoreCase(action)) {
				pr = hideBadge(args, callbackId);
			} else if ("top.setTitle".equalsIgnoreCase(action)) {
				pr = setTopTitle(args, callbackId);
			} else if ("top.hide".equalsIgnoreCase(action)) {
				pr = hideTop(args, callbackId);
			} else if ("top.show".equalsIgnoreCase(action)) {
				pr = showTop(args, callbackId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			status = PluginResult.Status.JSON_EXCEPTION;
		}
		// Unknown actions also reach this branch, with OK status.
		if (pr == null) {
			callbackContext.sendPluginResult(new PluginResult(status));
			return false;
		} else {
			callbackContext.sendPluginResult(pr);
			return true;
		}
	}

	private PluginResult showTop(JSONArray args, final String callbackId) {
		PluginResult pr = new PluginResult(PluginResult.Status.OK);
		this.cordova.getActivity();
		return pr;
	}

	private PluginResult hideTop(JSONArray args, final String callbackId) {
		PluginResult pr = new PluginResult(PluginResult.Status.OK);
		this.cordova.getActivity();
		return pr;
	}

	private PluginResult setTopTitle(JSONArray args, final String callbackId)
			throws JSONException {
		PluginResult pr = new PluginResult(PluginResult.Status.OK);
		// The title is the first argument; isInstance below is false for a missing view, so no
		// title is set then.
		final String title = args.getString(0);
		Activity ac = this.cordova.getActivity();
		ac.runOnUiThread(new Runnable() {
			public void run() {
				// 获取top View
				View topView = cordova.getActivity().findViewById(
						ResUtil.getID(cordova.getActivity(), "hl_text_title"));
				if (TextView.class.isInstance(topView)) {
					TextView tView = TextView.class.cast(topView);
					tView.setText(title);
				}
			}
		});
		return pr;
	}

	/**
	 * 设置底部Tab徽章的值
	 */
	private PluginResult setBadgeValue(JSONArray args, final String callbackId)
			throws JSONException {
		PluginResult pr = new PluginResult(PluginResult.Status.OK);
		// Arguments are ordered value then tab index, so ["3", 1] puts "3" on the second tab's
		// badge.
		int index = args.getInt(1);
		final View widget = getTabItemAt(index);
		if (widget != null) {
			final String value = args.getString(0);
			this.cordova.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					BadgeView badge = getBadgeView(widget);
					if (badge != null) {
						badge.setText(value);
						badge.show();
					}
				}
			});
		}
		return pr;
	}

	private PluginResult hideBadge(JSONArray args, final String callbackId)
			throws JSONException {
		PluginResult pr = new PluginResult(PluginResult.Status.OK);
		// Here the tab index is the only argument, at position 0.
		int index = args.getInt(0);
		View widget = getTabItemAt(index);
		BadgeView badge = getBadgeView(widget);
		if (badge != null) {
			final BadgeView b = badge;
			this.cordova.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					b.hide();
				}
			});
		}
		return pr;
	}

	/**
	 * 获取tab item对象.
	 * 
	 * @param index
	 *            the index
	 * @return the tab item at
	 */
	private View getTabItemAt(int index) {
		// Returns null unless the tab host view is a FragmentGroup; switchToTab expects the same
		// id to be a RadioGroup.
		View view = this.cordova.getActivity().findViewById(
				ResUtil.getID(cordova.getActivity(), "hl_hybrid_tab_host"));
		View itemView = null;
		if (FragmentGroup.class.isInstance(view)) {
			FragmentGroup tab = FragmentGroup.class.cast(view);
			itemView = tab.getRadioButtonAt(index);
		}
		return itemView;
	}

	/**
	 * 获取某个tab item的徽章对象
	 * 
	 * @param view
	 *            the view
	 * @return the badge view
	 */
	final BadgeView getBadgeView(View view) {
		return null;
	}
}

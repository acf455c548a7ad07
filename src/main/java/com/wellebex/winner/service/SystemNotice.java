/*
 * Builds a notice page that shows one title and body, taken either from the push extras passed in
 * the bundle or from the local news store. init() parses the "type" field from the bundle's JSON
 * extra. When that type matches noticeType(), the pushed title and alert text are shown; otherwise
 * the page falls back to showLatestNotice(). The constructor calls init() right after the base
 * constructor, so the views are bound before anything else uses them.
 */
package com.wellebex.winner.service;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.BaseView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemNotice extends BaseView {
	private String content;
	private String title;
	private String type;
	private TextView contentView;
	private TextView titleView;
	private ScrollView scrollView;

	public SystemNotice(Context context, String code, Bundle bundle) {
		super(context, code, bundle);
		init();
	}

	@Override
	protected void init() {
		rootView = (ViewGroup) inflater.inflate(R.layout.notice_jpush, null);
		scrollView = (ScrollView) findViewById(R.id.jpush_sv);
		titleView = (TextView) findViewById(R.id.jpush_title);
		contentView = (TextView) findViewById(R.id.jpush_content);
		if (bundle != null) {
			String json = bundle.getString("cn.jpush.android.EXTRA");
			try {
				JSONObject obj = new JSONObject(json);
				// If parsing fails, type stays null, the comparison below is false, and the stored
				// notice is shown instead.
				type = obj.getString("type");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (noticeType().equals(type)) {
				title = bundle
						.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
				content = bundle.getString("cn.jpush.android.ALERT");
				titleView.setText(title);
				contentView.setText(content);
			} else {
				showLatestNotice();
			}
		} else {
			showLatestNotice();
		}
	}

	@Override
	protected void initViews() {
		
	}

	/** 本页显示的推送类型：系统消息为 "2" */
	protected String noticeType() {
		// Subclasses can override this to reuse the same layout and lookup for another push type.
		return "2";
	}

	// Shows the most recently stored notice of this page's type, or hides the view if none exists
	private void showLatestNotice() {
		List<News> list = MyDBUtils.getInstance(context).getNewsByType(noticeType());
		if (list != null && list.size() > 0) {
			// Uses the last entry of whatever list the store returns.
			title = list.get(list.size() - 1).getTitle();
			content = list.get(list.size() - 1).getContent();
			titleView.setText(title);
			contentView.setText(content);
		} else {
			scrollView.setVisibility(View.GONE);
		}
	}
}

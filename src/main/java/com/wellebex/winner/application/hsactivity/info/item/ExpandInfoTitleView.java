/*
 * Shows one expandable-list child row, a title line and an optional summary line, inflated from a
 * layout. Each setter stores its value and pushes it into the matching TextView.
 */
package com.wellebex.winner.application.hsactivity.info.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.items.BaseListItemView;
import com.wellebex.winner.tools.Tool;

/**
 * 扩展的资讯分组适配项 <br/>
 */
public class ExpandInfoTitleView extends BaseListItemView {

	private String infoTitle;
	private String summary;

	protected TextView titleView;
	protected TextView bodyView;

	public ExpandInfoTitleView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.info_expand_child_view, this, true);
		titleView = (TextView) findViewById(R.id.title);
		bodyView = (TextView) findViewById(R.id.body);
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	/**
	 * A null title is ignored, so the stored value and the shown text both keep their previous
	 * state.
	 */
	public void setInfoTitle(String infoTitle) {
		if (null != infoTitle) {
			this.infoTitle = infoTitle;
			titleView.setText(infoTitle);
		}
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		// An empty summary only hides the body line. The stored summary keeps its earlier value,
		// so getSummary may still return old text.
		if (Tool.isEmpty((CharSequence) summary)) {
			bodyView.setVisibility(View.GONE);
		} else {
			this.summary = summary;
			bodyView.setText(summary);
			bodyView.setVisibility(View.VISIBLE);
		}
	}

}

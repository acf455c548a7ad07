/*
 * Shows trade shortcuts as a three-column grid of buttons on the home screen. getView inflates the
 * grid layout into the parent and builds one button per non-null entry of tabConfigs with the
 * inherited createTradeButton. It then hands the buttons to NinecaseAdapter, which returns the
 * button objects themselves as grid cells. setTabConfigs must be called before getView, because
 * the loop reads the list without a null check.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.home.components.FunctionWidget;
import com.wellebex.winner.application.hsactivity.home.components.NineCaseGridView;

import java.util.ArrayList;
import java.util.List;

public class TradeNinecaseWidget extends FunctionWidget {

	protected List<TradeHomeView.TabTradeConfig> tabConfigs;
	protected NineCaseGridView gridView;
	protected ArrayList<Button> buttons;

	public TradeNinecaseWidget(Activity activity, Handler handler) {
		super(activity, handler);
	}

	@Override
	public void getView(ViewGroup parent) {

		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a non-null root, inflate attaches the layout to parent and returns parent, so the
		// lookup below searches the whole parent.
		ViewGroup ninecaseWidget = (ViewGroup) layoutInflater.inflate(R.layout.home_ninecase_layout, parent);
		gridView = (NineCaseGridView) ninecaseWidget.findViewById(R.id.ninecase);
		gridView.setNumColumns(3);

		buttons = new ArrayList<Button>();

		// Null configs are skipped, so the later buttons move up and fill their grid positions.
		for (TradeHomeView.TabTradeConfig config : tabConfigs) {
			Button button = createButton(config);
			if (button != null) {
				buttons.add(button);
			}
		}
		gridView.setAdapter(new NinecaseAdapter(activity, buttons));
	}

	private Button createButton(TradeHomeView.TabTradeConfig config) {
		if (config != null) {
			return createTradeButton(config.getAction(), config.getPosition(), config.getTitle(), config.getType(),
					config.getIconId());
		}
		return null;
	}

	@Override
	protected int getButtonLayoutId() {
		return R.layout.home_ninecase_button_item;
	}

	public GridView getGridView() {
		return gridView;
	}

	public void setTabConfigs(List<TradeHomeView.TabTradeConfig> tabConfigs) {
		this.tabConfigs = tabConfigs;
	}


	public class NinecaseAdapter extends BaseAdapter {
		private ArrayList<Button> buttons;

		public NinecaseAdapter(Context mContext, ArrayList<Button> buttons) {
			super();
			this.buttons = buttons;
		}

		@Override
		public int getCount() {
			// A null button list counts as empty.
			return (buttons == null ? 0 : buttons.size());
		}

		@Override
		public Object getItem(int position) {
			return getButton(position);
		}

		public Button getButton(int position) {
			return (buttons == null ? null : buttons.get(position));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored and each position always returns the same Button instance, so
			// cells are never recycled and each button appears in one cell.
			return getButton(position);
		}
	}
}

/*
 * Lists exercise requests in a ListView and lets the user cancel one of them. onResume calls
 * queryOrders, and each function 1602 reply replaces tradeQuery, which ScrollAdapter then binds.
 * Each row's cancel view carries its position as a tag, which MyClickListener turns into a row
 * index, and the prompt's confirm button calls sendCancelRequest. The function 28031 reply shows a
 * result dialog, and on success confirming it re-runs queryOrders. All replies go through the one
 * handler, where any top-level error number other than "0" shows the server's error text instead.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Option;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsExerciseCancelApplyPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.util.List;

public class OptionOrderRevocationActivity extends AbstractActivity {
	ListView listView;
	ScrollAdapter adapter;
	/**
	 * Holds the latest list reply and is shared by the adapter and the click listener. It is null
	 * until the first 1602 reply, but the cancel views only exist once the adapter is built from
	 * that reply.
	 */
	TradeQuery tradeQuery;
	@SuppressLint("HandlerLeak")
	public HsHandler handler = new HsHandler() {

		@Override
		public void hsHandleMessage(Message msg) {
			// The cast expects msg.obj to be an INetworkEvent, and the function id picks the
			// branch below.
			INetworkEvent event = (INetworkEvent) msg.obj;
			int function = event.getFunctionId();
			byte[] data = event.getMessageBody();
			String errorNo = event.getErrorNo();// 错误号
			// Only a top-level error number of "0" reaches the per-function branches. Any other
			// value shows event.getErrorInfo() in a TYPE_TIP dialog built on the application
			// context rather than this activity.
			if (errorNo.equals("0")) {
				if (function == 1602) {
					// Each list reply replaces tradeQuery. The click listener reads whichever row
					// this packet's cursor points at.
					tradeQuery = new TradeQuery(data);
					// The adapter is created on the first reply only. Later replies swap the
					// packet and call notifyDataSetChanged, so the ListView keeps the same adapter
					// object.
					if (null == adapter) {
						// 初始化adapter
						adapter = new ScrollAdapter(
								OptionOrderRevocationActivity.this, tradeQuery,
								clickListener);
						listView.setAdapter(adapter);
					} else {
						adapter.setPacket(tradeQuery);
						adapter.notifyDataSetChanged();
					}
				} else if (function == 28031) {
					FutsExerciseCancelApplyPacket packet = new FutsExerciseCancelApplyPacket(
							data);

					String errorNoStr = packet.getErrorNo();
					String errorInfoStr = packet.getErrorInfo();

					// Success is taken when the packet's own error number is "0" or it carries no
					// error text. For example, error number "-1" with empty info still counts as
					// success, while "-1" with text shows the failure dialog.
					if ("0".equals(errorNoStr) || Tool.isEmpty(errorInfoStr)) {
						String entrustNo = packet.getEntrustNo();
						String message = "";
						// The entrust number is appended on a second line only when the reply has
						// one.
						if (!Tool.isEmpty(entrustNo)) {
							message = "撤单成功！\n 委托编号：" + entrustNo;
						} else {
							message = "撤单成功！";
						}
						// The stockholder list is requested again after a successful cancel.
						RequestAPI.queryStockholders(handler);
						FutureTradeDialog.getInstance().showDialog(
								OptionOrderRevocationActivity.this, FutureTradeDialog.TYPE_TIP_WHITE, message);
						FutureTradeDialog.getInstance().show();
						// The confirm listener is set after show(). Confirming dismisses the dialog
						// and reloads the list.
						FutureTradeDialog.getInstance().getPrimaryButton()
								.setOnClickListener(
										new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												FutureTradeDialog.getInstance().dismiss();
												queryOrders();
											}
										});
					} else {
						FutureTradeDialog.getInstance()
								.showDialog(OptionOrderRevocationActivity.this, FutureTradeDialog.TYPE_TIP_WHITE,
										"撤单失败：" + errorInfoStr);
						FutureTradeDialog.getInstance().show();

					}
				} else if (function == 1503) {
					// 获取完整的股东对象信息
					TradeQuery queryPacket = new TradeQuery(event.getMessageBody());
					// The function 1503 reply is stored on the current session as its primary
					// trade query, so later code reading that session sees it.
					WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().setPrimaryTradeQuery(queryPacket);
				}

			} else {
				FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP, event.getErrorInfo());
				FutureTradeDialog.getInstance().show();
			}
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
		};

		@Override
		public void errorResult() {

		}
	};

	/**
	 * Runs when a row's cancel view is clicked, with rowIndex taken from the view's tag by
	 * MyClickListener.onClick.
	 */
	MyClickListener clickListener = new MyClickListener() {

		// 撤单按钮被点击时，弹出确认对话框
		@Override
		public void onItemButtonClick(int rowIndex, View sourceView) {

			// This cursor is the same packet the adapter binds from, and getView also moves it
			// while rows are drawn. The row's values are taken now and sent when confirm is
			// pressed.
			tradeQuery.getDataset().setRowIndex(rowIndex);
			final String exerciseNo = tradeQuery.getString("exercise_no");
			final String contractCode = tradeQuery.getString("contract_code");
			final String exchType = tradeQuery.getString("futu_exch_type");
			// The replace turns any literal backslash-n pair into a real newline. The joined
			// labels already use real newlines, so it only changes packet values that contain that
			// pair.
			String msg = ("确认撤销行权请求？" + "\n合约代码:"
					+ contractCode + "\n行权编号:"
					+ exerciseNo).replace(
					"\\n", "\n");
			FutureTradeDialog.getInstance().showDialog(OptionOrderRevocationActivity.this, FutureTradeDialog.TYPE_PROMPT_WHITE,
					msg);
			// Confirm only sends the request. The prompt is not dismissed here, and the outcome is
			// handled when the cancel reply reaches the handler.
			FutureTradeDialog.getInstance().getPrimaryButton()
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							sendCancelRequest(exerciseNo, contractCode, exchType);
						}
					});
		}
	};

	/**
	 * Adapter rows tag their cancel view with an Integer position, and onClick unboxes that tag.
	 * Any view given this listener must therefore carry an Integer tag, or the cast fails.
	 */
	abstract public static class MyClickListener implements View.OnClickListener {
		// 每个按钮被点击时触发的事件，参数是索引
		abstract public void onItemButtonClick(int rowIndex, View sourceView);

		@Override
		public void onClick(View v) {
			onItemButtonClick((Integer) v.getTag(), v);
		}
	}

	static class ViewHolder {
		TextView contractCodeView;
		TextView amountView;
		TextView rightsView;
		TextView statusView;
		TextView cancelButton;
	}

	class ScrollAdapter extends BaseAdapter {

		/**
		 * This is the same TablePacket object the activity keeps in tradeQuery, so moving its row
		 * cursor here also moves it for the click listener.
		 */
		private TablePacket packet;
		private MyClickListener clickListener;

		public ScrollAdapter(Context context, TablePacket packet,
				MyClickListener listener) {
			this.packet = packet;
			this.clickListener = listener;
		}

		public void setPacket(TablePacket packet) {
			this.packet = packet;
		}

		@Override
		public int getCount() {
			// The row count of the current packet. An empty dataset gives an empty list.
			return packet.getDataset().getRowCount();
		}

		@Override
		public Object getItem(int position) {
			// Rows are read from the packet through its cursor rather than through item objects.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// New row views are inflated once and their child views are cached in a ViewHolder
			// stored on the view's tag. Recycled views reuse that holder.
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(
						OptionOrderRevocationActivity.this).inflate(
						R.layout.future_option_sixinfo_list_item_button, null);
				// When the theme param is "1", the blue layout replaces the view inflated just
				// above.
				if (("1").equals(WinnerApplication.getInstance().getParamConfig()
						.getValue("app_theme_style"))) {
					convertView = LayoutInflater.from(
							OptionOrderRevocationActivity.this).inflate(
							R.layout.future_option_sixinfo_list_item_button_blue, null);
				}

				holder.contractCodeView = (TextView) convertView
						.findViewById(R.id.tv0);
				holder.amountView = (TextView) convertView
						.findViewById(R.id.tv1);
				holder.rightsView = (TextView) convertView
						.findViewById(R.id.tv2);
				holder.statusView = (TextView) convertView
						.findViewById(R.id.tv3);
				holder.cancelButton = (TextView) convertView
						.findViewById(R.id.cancelBtn);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The tag and listener are set on every bind, because a recycled view may have shown
			// another position before.
			holder.cancelButton.setTag(Integer.valueOf(position));
			holder.cancelButton.setOnClickListener(this.clickListener);

			// Moves the shared cursor to this row before each getString. After drawing, the cursor
			// stays on the last row bound.
			packet.getDataset().setRowIndex(position);
			holder.contractCodeView.setText(packet.getString("contract_code"));
			HsLog.debug("test", packet.getString("contract_code") + "ts--" + packet.getString("apply_amount"));
			holder.amountView.setText(packet.getString("apply_amount"));

			String rightsStr = "";
			try {

				// rights_type 0 and 1 map to labels, and any other number such as 2 leaves the
				// label empty. A non-numeric value falls back to 行权.
				switch (Integer.parseInt(packet.getString("rights_type"))) {
				case 0: // 放弃行权
					rightsStr = "放弃行权";
					break;

				case 1: // 行权
					rightsStr = "行权";
					break;
					
				}
			} catch (NumberFormatException e) {
				rightsStr = "行权";
			}

			holder.rightsView.setText(rightsStr);

			String statusStr = "";

			// Known entrust_status codes map to fixed labels, while an unknown code such as "12"
			// is shown as the raw code.
			switch (packet.getString("entrust_status")) {
			case "0":
				statusStr = "未报";
				break;
			case "1":
				statusStr = "待报";
				break;
			case "2":
				statusStr = "已报";
				break;
			case "3":
				statusStr = "已报待撤";
				break;
			case "4":
				statusStr = "部成带撤";
				break;
			case "5":
				statusStr = "部撤";
				break;
			case "6":
				statusStr = "已撤";
				break;
			case "7":
				statusStr = "部成";
				break;
			case "8":
				statusStr = "已成";
				break;
			case "9":
				statusStr = "废单";
				break;
			case "C":
				statusStr = "正报";
				break;
			case "D":
				statusStr = "撤废";
				break;
			case "10":
				statusStr = "撤单未成";
				break;
			case "11":
				statusStr = "申请资金授权中";
				break;
			default:
				statusStr = packet.getString("entrust_status");
				break;
			}

			holder.statusView.setText(statusStr);

			return convertView;
		}
	}

	@Override
	public void onCreate(Bundle save) {
		super.onCreate(save);
		// The list refreshes on its own in onResume, so the search button is not shown.
		ImageButton button = (ImageButton) findViewById(R.id.search_button);
		// 隐藏查询按钮
		button.setVisibility(View.GONE);
	}

	@Override
	public void onWellebexCreate(Bundle save) {
		// listView must be set here because the first 1602 reply attaches the adapter to it.
		this.setContentView(R.layout.revocation_option_order);
		listView = (ListView) this.findViewById(R.id.option_list);
	}

	@Override
	protected boolean isNeedTopJiange() {
		return true;
	}

	@Override
	protected void onResume() {
		// 每次onResume的时候都查询一下
		super.onResume();
		// The list is reloaded each time the activity comes back to the foreground.
		queryOrders();
	}

	public void queryOrders() {
		// The result is delivered to handler. This is also re-run after a confirmed cancel
		// succeeds.
		RequestAPI.queryFutsApplyFlow(handler);
	}

	/**
	 * Sends the cancel for the row whose values are given. seat_no is added only for trade type "1"
	 * when exactly one seat exists for the row's futu_exch_type; otherwise it is left out.
	 */
	public void sendCancelRequest(String exerciseNo, String contractCode, String exchType) {
		FutsExerciseCancelApplyPacket packet = new FutsExerciseCancelApplyPacket();
		packet.putString("exercise_no", exerciseNo);
		packet.putString("contract_code", contractCode);
		if (("1")
				.equals(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeType())) {

			List<Session.SeatModel> models = WinnerApplication.getInstance().getTradeInfoConfig()
					.getCurrentSession().getSeatModels(exchType);
			if (null != models && models.size() == 1) {
				packet.putString("seat_no", models.get(0).getSeatName());
			}
		}
		// The reply is delivered to handler like every other request in this activity.
		RequestAPI.sendDirect(packet, handler);
	}
}

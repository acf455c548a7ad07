/*
 * Backs the cancel-order list for stock trading. getQueryPacket builds the order query, and for
 * normal and margin sessions it sets the subsystem and function 401. When getResultMessage
 * receives the 401 reply, it stores it in the query field. getRowData, getStockCode and withdraw
 * then read rows from that stored reply. withdraw sends a cancel packet, and getResultMessage
 * turns the 304 reply into a code and a message. The title and list rows are delegated to a query
 * business created by BusinessFactory.
 */
package com.wellebex.winner.trade.bus.stock;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.CancelEntrustPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.model.TradeType;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.BusinessFactory;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.trade.model.TypeName;
import com.wellebex.winner.trade.query.TradeQueryBusiness;
import com.wellebex.winner.trade.query.withdraw.TradeWithdrawBusiness;
import com.wellebex.winner.trade.views.listview.TitleListViewItem;
import com.wellebex.winner.trade.views.listview.TitleListViewTitle;

import java.util.List;

public class TradeStockWithdrawEntrust implements TradeWithdrawBusiness {
	/**
	 * This is the last query reply and is set only by getResultMessage, so the row methods need a
	 * 401 reply to have arrived first.
	 */
	private TradeQuery query;
	/**
	 * Created with an empty key; the title, the items and the base query packet all come from it,
	 * and each use checks it for null first.
	 */
	private TradeQueryBusiness queryBusiness = BusinessFactory.createQueryBusiness("");

	@Override
	public TypeName getResultMessage(INetworkEvent event) {
		if (401 == event.getFunctionId()) {
			// Stores the reply and falls through to return null, so a query result yields no
			// message.
			query = new TradeQuery(event.getMessageBody());
		} else if (304 == event.getFunctionId()) {
			// A zero transport return code can still carry a business error in the error_no field.
			if (event.getReturnCode() == 0) {
				TablePacket packet = new TablePacket(event.getMessageBody());
				String value = packet.getString("error_no");
				// An error_no of "5", for example, returns TypeName("5", error info); an empty
				// value or "0" counts as success with code "0".
				if (!TextUtils.isEmpty(value) && !"0".equals(value)) {
					return new TypeName(value, packet.getErrorInfo());
				} else {
					return new TypeName("0",
							"撤单成功");
				}

			} else {
				// A transport failure reports its return code as text, together with the event's
				// error info.
				return new TypeName(String.valueOf(event.getReturnCode()), event.getErrorInfo());
			}
		}

		// Any other function id gives null.
		return null;
	}

	@Override
	public void withdraw(Context context, int position, Handler handler) {
		// Moves the stored reply's cursor to the chosen row before reading that row's account,
		// exchange and entrust number.
		query.setRowIndex(position);
		CancelEntrustPacket packet = new CancelEntrustPacket();
		packet.setStockAccount(query.getString("stock_account"));
		packet.setExchangeType(query.getString("exchange_type"));
		packet.setEntrustNo(query.getString("entrust_no"));

		// Margin sessions send the cancel to subsystem 112; for other sessions no subsystem is set
		// here.
		if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().isTradeTypeThree()) {
			packet.setSubSystemNo(112);
		}
		RequestAPI.sendDirect(packet, handler);
	}

	@Override
	public String getStockCode(int position) {
		query.setRowIndex(position);
		return query.getString("stock_code");
	}

	@Override
	public String[] getRowData(int position) {
		query.setRowIndex(position);
		// Slot 0 holds the confirm label, slots 1 and 2 the code and name, and slots 5 to 7 the
		// price, amount and account; slots 3 and 4 are not filled here.
		String[] info = new String[8];
		info[0] = "确定撤单";
		info[1] = query.getString("stock_code");
		info[2] = query.getString("stock_name");
		info[5] = query.getString("entrust_price");
		info[6] = query.getString("entrust_amount");
		info[7] = query.getString("stock_account");
		return info;
	}

	@Override
	public TablePacket getQueryPacket() {
		TablePacket packet = null;

		if (queryBusiness != null) {
			packet = queryBusiness.getQueryPacket();

			// With no session this returns null, even though the base packet was already built.
			Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
			if (session == null) {
				HsLog.debug("session", "session is null");
				return null;
			}
			int tradeType = session.getTradeType().getId();
			// The local query shadows the field, so only the packet being built changes here; a
			// packet that is not a TradeQuery is returned unchanged.
			if (packet != null && packet instanceof TradeQuery) {
				TradeQuery query = (TradeQuery) packet;
				// Normal and margin differ only in subsystem, 103 versus 112; other trade types
				// keep the base packet's settings.
				if (tradeType == TradeType.TYPE_NORMAL) {
					query.setSubSystemNo(103);
					query.setFunctionId(401);
					query.putString("action_in", "1");
				} else if (tradeType == TradeType.TYPE_MARGIN) {
					query.setSubSystemNo(112);
					query.setFunctionId(401);
					query.putString("action_in", "1");
				}
			}
		}

		return packet;
	}

	@Override
	public TitleListViewTitle getTitle() {
		// Both delegating methods return null when no query business was created.
		if (queryBusiness == null) {
			return null;
		} else {
			return queryBusiness.getTitle();
		}
	}

	@Override
	public List<TitleListViewItem> getItems(INetworkEvent event) {
		if (queryBusiness == null) {
			return null;
		} else {
			return queryBusiness.getItems(event);
		}
	}

	
}

/*
 * Splits one stock sell order across the seats that hold the stock and reports the results.
 * querySeats sends the request; with trade_more_seat on, the 403 reply comes here and can fill
 * seatAmounts and push the total sellable amount to the view. setSellAmount then turns a requested
 * amount into per-seat amounts, and startSell sends one sell request per seat, with this handler
 * receiving each reply. Each reply or network failure adds a line to message, which is shown in a
 * dialog. querySeats must run before setSellAmount, because allocation reads the account, seatId
 * and seatAmounts it sets.
 */
package com.wellebex.winner.application.hsactivity.trade.base.model;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellebex.armo.sdk.common.busi.margin.MarginEntrustConfirmPacket;
import com.wellebex.armo.sdk.common.busi.trade.TradePacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.EntrustConfirmPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.EntrustStockPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.StockPositionQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.hsinterface.EntrusViewAction;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SellSeatHandler extends HsHandler {
	private static final String CAN_SELL_COUNT_KEY = "can_sell_count";
	/**
	 * Enable amount per seat for the current stock, plus the total under CAN_SELL_COUNT_KEY;
	 * cleared by querySeats and filled by a 403 reply.
	 */
	protected HashMap<String, BigDecimal> seatAmounts = new HashMap<String, BigDecimal>();
	/**
	 * Seat-to-amount plan built by allocateAmount. submitAllocated removes each entry as it sends
	 * it, so the map is empty after submitting.
	 */
	private HashMap<String, BigDecimal> distributedAmounts = new HashMap<String, BigDecimal>();
	String seatId;
	String account;
	String market;
	private String stockCode;
	private String targetSeat;
	Context context;
	/**
	 * Result lines accumulated across replies; the dialog runnable reads it when it runs and then
	 * resets it to empty.
	 */
	String message = "";
	private String entrustProp = "0";
	Handler resultHandler;
	EntrusViewAction viewAction;
	/**
	 * Read at construction and again in startSell; querySeats and hsHandleMessage use whatever
	 * value was read last.
	 */
	boolean marginTrade = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().isTradeTypeThree();
	private SuccessListener successListener = null;

	public SellSeatHandler(Context ctx) {
		super();
		context = ctx;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public void setTargetSeat(String targetSeat) {
		this.targetSeat = targetSeat;
	}

	public void setViewAction(EntrusViewAction viewAction) {
		this.viewAction = viewAction;
	}

	/**
	 * Empty hook, called with the function id on each 302 result, success or failure, and on a 302
	 * network error, before any dialog is posted.
	 */
	protected void onResultCode(int funcId) {
	}

	@Override
	public void hsHandleMessage(Message msg) {
		final INetworkEvent event = (INetworkEvent) msg.obj;
		final int funcId=event.getFunctionId();
		final byte[] data = event.getMessageBody();
		if (403 == funcId) {
			StockPositionQuery postQuery = new StockPositionQuery(data);
			postQuery.beforeFirst();

			String priorSeat = WinnerApplication.getInstance()
					.getTradeInfoConfig().getCurrentSession().findSeatValue(account, seatId);

			// Split handling runs when several rows come back, or when the one row's seat differs
			// from findSeatValue(account, seatId); otherwise a single sell request goes to
			// resultHandler without any split.
			if (postQuery.getRowCount() >= 1
					&& (postQuery.getRowCount() != 1 || !priorSeat
							.equals(postQuery.getSeat()))) {
				// 如果有多个持仓,或者存在一个持仓，且持仓不满足priorSeat要求

				// 构造各个证券该席位的可用余额，并计算总可用数量
				BigDecimal totalCan = new BigDecimal(0);
				
				// A null stockCode skips the loop, so a total of 0 is still stored and shown; rows
				// for other stocks are ignored.
				while (stockCode != null && postQuery.nextRow()) {
					if (stockCode.equals(postQuery.getStockCode())) {
						String seat = postQuery.getSeat();
						if (targetSeat != null) {
							// When a target seat is set, rows on other seats are left out of both
							// the map and the total.
							if (!targetSeat.equals(seat)) {
								continue;
							}
						} 
						try {
							BigDecimal seatCan = new BigDecimal(
									postQuery.getEnableAmount());
							totalCan = totalCan.add(seatCan);
							seatAmounts.put(seat, seatCan);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				// 指定该证券的可卖总数
				seatAmounts.put(CAN_SELL_COUNT_KEY, totalCan);
				final String totalToSell = totalCan.toString();
				post(new Runnable() {
					@Override
					public void run() {
						if (viewAction != null) {
							viewAction.setEnableAmount(totalToSell);
						}
					}
				});
			} else {
				// 没有持仓，或仅在本席位持仓
				EntrustStockPacket entrustPacket = new EntrustStockPacket();
				if (marginTrade) {
					entrustPacket.setSubSystemNo(112);
				}
				entrustPacket.setStockAccount(seatId);
				entrustPacket.setExchangeType(account);
				entrustPacket.setStockCode(stockCode);
				entrustPacket.setEntrustPrice(market);
				entrustPacket.setEntrustProp(entrustProp);
				entrustPacket.setEntrustBs("2");

				RequestAPI.sendDirect(entrustPacket,
						resultHandler);
			}
		} else if (302 == funcId) {
			TradePacket packet = marginTrade ? new MarginEntrustConfirmPacket(
					data) : new EntrustConfirmPacket(data);

			// Success means an empty or "0" error number; the success listener fires before the
			// result text is built.
			if (packet != null && packet.getDataSet() != null) {
				if (Tool.isEmpty(packet
						.getErrorNo())
						|| "0".equals(packet.getErrorNo())) {

					// 调用成功的回调
					if (successListener != null) {
						successListener.onSuccess();
					}

					String entrustNo = null;

					if (marginTrade) {
						entrustNo = ((MarginEntrustConfirmPacket) packet)
								.getEntrustNo();
					} else {
						entrustNo = ((EntrustConfirmPacket) packet)
								.getEntrustNo();
					}

					String info = entrustNo != null
							&& entrustNo.trim().length() > 0 ? ("委托成功\n 委托编号："
							+ entrustNo)
							: "委托成功\n";

					// Each reply appends a line, and message is cleared only after a dialog has
					// shown it.
					message += " " + info + "\n";

					if (submitAllocated()) {
						return;
					}

					onResultCode(funcId);

					// 弹出一个对话框，告知各个委托的结果
					post(new Runnable() {
						@Override
						public void run() {
							new AlertDialog.Builder(context)
									.setTitle(R.string.trade_dialog_title)
									.setNegativeButton("确定", null)
									.setIcon(
											android.R.drawable.ic_menu_agenda)
									.setMessage(message).show();
							message = "";
						}
					});
					// Clearing the target seat means the next position reply is no longer filtered
					// by seat.
					targetSeat = null;

				} else {
					// 委托失败
					onResultCode(funcId);
					String errorInfo = packet.getErrorInfo();
					Tool.showToast("委托失败. "
							+ (errorInfo == null ? "" : errorInfo));
				}

			}
		}

	}

	@Override
	public void errorResult() {

	}

	@Override
	protected void handleNetworkError(INetworkEvent event) {
		// Only failures of function 302 are reported here, in the same dialog text; other
		// functions fall back to the parent handler.
		if (event.getFunctionId() == 302) {
			message += " 委托失败," + event.getErrorInfo() + "\n";
			if (submitAllocated()) {
				return;
			}

			onResultCode(event.getFunctionId());
			post(new Runnable() {
				@Override
				public void run() {
					new AlertDialog.Builder(context).setTitle(R.string.trade_dialog_title)
							.setNegativeButton("确定", null)
							.setIcon(android.R.drawable.ic_menu_agenda)
							.setMessage(message).show();
					message = "";
				}
			});
			targetSeat = null;
		} else {
			super.handleNetworkError(event);
		}
	}

	/**
	 * 设置委托参数，并提交已分配到各席位的委托
	 */
	public void startSell(String ex_type, String stkcode, String dealType,
			String price, String stockAccount) {

		account = ex_type;
		stockCode = stkcode;
		market = price;
		seatId = stockAccount;

		marginTrade = WinnerApplication.getInstance()
				.getTradeInfoConfig().getCurrentSession()
				.isTradeTypeThree();

		// 提交委托金额
		submitAllocated();
	}

	// 按卖出数量分配到各席位
	public void setSellAmount(String sellAmount) {
		allocateAmount(sellAmount);
	}

	// 卖出数量是否被分配到多个席位
	public boolean isMultiSeat() {
		return distributedAmounts.size() > 1;
	}

	public void querySeats(final Handler handler,
			final EntrusViewAction viewAction, String stkCode,
			String stockAccount, String ex_type, String prop, String market) {
		// Old seat amounts are cleared even when stkCode is empty, and in that case no request is
		// sent.
		if (seatAmounts.size() > 0)
			seatAmounts.clear();
		entrustProp = prop;

		if (!Tool.isEmpty(stkCode)) {
			setViewAction(viewAction);
			stockCode = stkCode;
			account = ex_type;
			this.market = market;
			this.seatId = stockAccount;
			this.entrustProp = prop;
			this.resultHandler = handler;

			boolean tradeMoreSeat = WinnerApplication.getInstance()
					.getParamConfig().getBoolean("trade_more_seat");
			// Only with trade_more_seat on does this handler receive the reply. Otherwise
			// seatAmounts stays empty, so allocateAmount later puts the whole amount on the own
			// seat.
			if (tradeMoreSeat) {// 多席位时由本Handler处理结果
				RequestAPI.sendStockPositionOrEntrust(tradeMoreSeat, this,
						stkCode, stockAccount, marginTrade, ex_type, entrustProp,
						market);
			} else {
				RequestAPI.sendStockPositionOrEntrust(tradeMoreSeat,
						resultHandler, stkCode, stockAccount, marginTrade,
						ex_type, entrustProp, market);
			}
		}
	}

	/**
	 * 提交已分配到各席位的委托
	 * 
	 * @return 始终为false
	 */
	private boolean submitAllocated() {
		if (distributedAmounts == null || distributedAmounts.size() == 0) {
			return false;
		}

		Iterator<Map.Entry<String, BigDecimal>> itr = distributedAmounts
				.entrySet().iterator();
		while (itr.hasNext()) {
			Map.Entry<String, BigDecimal> entry = itr.next();

			String seat = entry.getKey();
			BigDecimal amount = entry.getValue();
			itr.remove();

			// Entries whose amount text is exactly "0" are dropped without sending a request.
			if ("0".equals(amount.toString())) {
				continue;
			}

			submitEntrust(seat, amount);

		}
		return false;
	}

	// 按指定席位提交一笔卖出委托
	public void submitEntrust(String seat,
			BigDecimal amount) {
		// Both branches fill the same fields; margin mode changes only the packet type, and
		// replies come back to this handler.
		if (marginTrade) {
			MarginEntrustConfirmPacket entrustPacket = new MarginEntrustConfirmPacket();
			entrustPacket.setExchangeType(account);
			entrustPacket.setStockCode(stockCode);
			entrustPacket.setEntrustAmount(amount.toString());
			entrustPacket.setEntrustPrice(market);
			entrustPacket.setEntrustBs("2");
			entrustPacket.setEntrustProp(entrustProp);
			entrustPacket.setStockAccount(seatId);
			entrustPacket.setSeatNo(seat);
			RequestAPI.sendDirect(entrustPacket, this);

		} else {
			EntrustConfirmPacket entrustPacket = new EntrustConfirmPacket();
			entrustPacket.setExchangeType(account);
			entrustPacket.setStockCode(stockCode);
			entrustPacket.setEntrustAmount(amount.toString());
			entrustPacket.setEntrustPrice(market);
			entrustPacket.setEntrustBs("2");
			entrustPacket.setStockAccount(seatId);
			entrustPacket.setEntrustProp(entrustProp);
			entrustPacket.setSeatNo(seat);
			RequestAPI.sendDirect(entrustPacket, this);
		}
	}

	/**
	 * Fills the other seats first, in the map's iteration order, then puts any shortfall on the
	 * own seat whatever its listed amount. Example: seats A 300, B 500 and own 1000, selling 600.
	 * A gets 300, then B raises the running sum to 800, so B gets 600 - 800 + 500 = 300 and the
	 * loop stops. Selling 1000 instead gives A 300, B 500 and the own seat 200.
	 */
	private void allocateAmount(String expectSell) {

		if (this.distributedAmounts.size() > 0) {
			this.distributedAmounts.clear();
		}

		// expectSell must be a decimal string; anything else makes the BigDecimal constructor
		// throw after the old plan has already been cleared.
		BigDecimal amount4Seat = new BigDecimal(expectSell);
		String myselfSeat = WinnerApplication.getInstance()
				.getTradeInfoConfig().getCurrentSession()
				.findSeatValue(account, seatId);

		BigDecimal distributed = new BigDecimal(0);
		for (Map.Entry<String, BigDecimal> entry : seatAmounts.entrySet()) {
			String currentSeat = entry.getKey();

			if (currentSeat.equals(myselfSeat)
					|| currentSeat.equals(CAN_SELL_COUNT_KEY)) {
				// 如果是自己的席位，放待定，不放进待分配的分配表中
				continue;
			}

			// 查询到的持仓中，可用为0的证券过滤掉
			BigDecimal available = entry.getValue();
			if ("0".equals(available.toString())) {
				continue;
			}

			distributed = distributed.add(available);
			if (distributed.compareTo(amount4Seat) >= 0) {// 已经足够了，最后一个委托，要修改成剩下的数量

				distributedAmounts.put(currentSeat, amount4Seat.subtract(
						distributed).add(available));

				break;
			}

			distributedAmounts.put(currentSeat, available);

		}

		if (distributed.compareTo(amount4Seat) < 0) {
			// 前面的席位中的可用全部分配完了,才回到自己的席位

			distributedAmounts.put(myselfSeat, amount4Seat
					.subtract(distributed));

		}
	}

	public void startSellWithProp(String entrustprop, String account,
			String code, String amount, String price, String seat) {
		// Sets the entrust property before delegating, since startSell itself leaves entrustProp
		// as it was.
		this.entrustProp = entrustprop;
		startSell(account, code, amount, price, seat);
	}
	
	public void setSuccessListener(SuccessListener successListener) {
		this.successListener = successListener;
	}

	public interface SuccessListener {
		void onSuccess();
	}
}

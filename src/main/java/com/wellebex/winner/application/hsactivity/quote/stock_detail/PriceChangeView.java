/*
 * A popup that reprices a pending futures order by cancelling it and then placing a replacement
 * order at the typed price. Callers set the position and the views, then call fillFromQuery, which
 * selects that row and shows the contract, remaining hands, direction and current price. Pressing
 * change copies the row into packet, sets pendingChange and sends a cancel. The shared handler
 * gets the cancel reply and calls submitPriceChange only while pendingChange is still set.
 * Order-list replies on the same handler rebuild query, cache it in the session and redraw
 * withdrawView.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsEntrustCancelPacket;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsEntrustConfirmPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureTradeView;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureWithdrawView;
import com.wellebex.winner.application.hsactivity.base.function.TextViewWatcher;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.model.CodeMessage;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 改变委托价格
 * 
 */
public class PriceChangeView extends PopupWindow {

	private int reserved;

	/**************** 弹出窗口样式 START *****/
	public static final int ANIM_DIALOG_STYLE = android.R.style.Animation_Dialog;
	private static final int ANIM_INPUT_METHOD_STYLE = android.R.style.Animation_InputMethod;
	/**************** 弹出窗口样式 END *****/
	private int animStyle = (Build.VERSION.RELEASE.startsWith("1.")) ? ANIM_DIALOG_STYLE : ANIM_INPUT_METHOD_STYLE;

	private TextView handNumView;
	private TextView directionView;
	public MySoftKeyBoard keyBoard;
	private TextView cancelView;
	private TextView changeView;
	/**
	 * Row index into query, set by setPosition. fillFromQuery moves the row cursor here, so
	 * setPosition must be called before it; cancelOrderAt and cancelOrder later delete this row.
	 */
	int position;//第几条委托
	TradeQuery query;//委托查询结果集
	FutureTradeView tradeView;
	public FutureWithdrawView withdrawView;

	private View contentView;
	Activity activity;

	EditText priceEdit;

	/**
	 * Set by the change button before the cancel goes out. The 1005 reply reads it to send the
	 * replacement order instead of showing a cancel result, and every cancel failure clears it.
	 */
	boolean pendingChange = false;//是否执行改价操作
	/**
	 * Set after a plain cancel succeeds; while it is true, each order-list reply also calls
	 * tradeView.scheduleRefresh().
	 */
	boolean needRefresh = false; //是否需要刷新委托持仓页面

	public PriceChangeView(Activity activity){
		this.activity=activity;
		initView();
		initKeyBoard();
	}

	/**
	 * Binds the keyboard of type 4 to priceEdit. It must run after initView, because priceEdit
	 * comes from the inflated layout, and the constructor keeps that order.
	 */
	private void initKeyBoard(){
		keyBoard = new MySoftKeyBoard(activity, 4);
		priceEdit.setTag("num");
		keyBoard.bindEditText(priceEdit);
		keyBoard.setPriceChangeView(this);
		keyBoard.setKeyboardType(4);
		keyBoard.setStatusListener(new MySoftKeyBoard.KeyBoardStatus() {

			@Override
			public void onStatusChanged(boolean isShow) {
				// Any show or hide of the keyboard puts the price row's bottom margin back to 0.
				setBottomMargin(0);
			}
		});


		priceEdit.addTextChangedListener(new TextViewWatcher(10, TextViewWatcher.NO_POSITION) {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				super.onTextChanged(s, start, before, count);
				maxLength = keyBoard.keyboardHeight;
				// Each edit of the price is passed on with priceEdit to transferListener, when one
				// is set.
				if(transferListener!= null){
					transferListener.onTransfer(priceEdit);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				super.afterTextChanged(s);
				String str = s.toString();
				// Only an exact single "0" is cleared, so typing "0" into an empty field leaves it
				// empty, while "05" stays because its length is 2.
				if(s.toString().length()==1&&"0".equals(str)){
					s.clear();
				}
			}
		});

	}

	public void toggle(){
		if(!isShowing()){
			// With Gravity.BOTTOM, the y offset of 299 dp raises the popup above the bottom edge.
			// The keyboard is hidden in both branches.
			showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Tool.dpToPx(299));
			keyBoard.hideKeyboard();
		}else{
			keyBoard.hideKeyboard();
			setBottomMargin(0);
			dismiss();
		}
	}

	@Override
	public void dismiss() {
		// Resets the shared static selectedPriceIndex to 1 on every dismissal, including the
		// cancel button and toggle.
		MySoftKeyBoard.selectedPriceIndex = 1;
		super.dismiss();
		if(keyBoard != null){
			if(keyBoard.isShowing()){
				keyBoard.hideKeyboard();
			}

		}
	}

	int maxLength;

	public void setBottomMargin(int management){
		// The margin on the params object is changed at once, but the params are applied to
		// priceLayout only when the Runnable posted to handler runs; setBottomMargin(0) removes
		// the gap.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) priceLayout.getLayoutParams();
		layoutParams.setMargins(0, 0, 0, management);
		handler.post(new Runnable(){
			@Override
			public void run() {
				priceLayout.setLayoutParams(layoutParams);
			}});
	}

	LinearLayout priceLayout;
	OnEditTextTansferListener transferListener;


	public void setTransferListener(
			OnEditTextTansferListener transferListener) {
		this.transferListener = transferListener;
	}


	private void initView(){
		/**
		 * 设置contentView
		 */
		contentView = LayoutInflater.from(activity).inflate(R.layout.change_price_layout, null);
		/***设置属性****/
		setWindowLayoutMode(-2, -2);
		// An empty background drawable is set because PopupWindow needs a background for outside
		// touches to dismiss it on older platforms.
		setBackgroundDrawable(new BitmapDrawable());
		setAnimationStyle(animStyle);
		// The -2 specs (WRAP_CONTENT) given to setWindowLayoutMode replace this 300 by 200 size,
		// so the popup wraps its content.
		setHeight(200);
		setWidth(300);
		setContentView(contentView);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);

		priceLayout = (LinearLayout) contentView.findViewById(R.id.ll_price_change);
		handNumView = (TextView) contentView.findViewById(R.id.hand_num_tv);
		directionView = (TextView) contentView.findViewById(R.id.direction_tv);
		priceEdit = (EditText) contentView.findViewById(R.id.price_et);
		cancelView = (TextView) contentView.findViewById(R.id.cancel_tv);
		changeView = (TextView) contentView.findViewById(R.id.change_tv);

		cancelView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the popup, resets the margin and hides the keyboard without sending any
				// request.
				dismiss();
				setBottomMargin(0);
				keyBoard.hideKeyboard();
			}
		});

		changeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/** 这里取价格 **/
				if (Tool.isEmpty(priceEdit.getText()
						.toString())) {
					Tool.showToast("价格为空");
					return;
				}
				else if(Tool.isEmpty(quantity)||maxAmount==0){
					// An empty quantity or a zero remaining amount returns without a message; a
					// fully filled order, 5 minus 5, gives 0 and lands here.
					return ;
				}
				else{
					// Set before the cancel is sent, so that the 1005 reply submits the
					// replacement instead of only confirming the cancel.
					pendingChange = true;

					// Fields come from the row that fillFromQuery selected, and they must be
					// copied before cancelOrderAt deletes that row. Quantity is the remaining
					// hands, and price is the typed text.
					packet.setContractCode(query.getString("contract_code"));
					packet.setDirection(getOpenCloseCode(query.getString("futures_direction")));
					packet.setQuantity(quantity);
					packet.setBsFlag(getBuySellCode(query.getString("entrust_bs")));
					packet.setPrice(priceEdit.getText().toString());//改价
					packet.setTimeCondition(query.getString("time_condition"));
					packet.setEntrustProp(query.getString("entrust_prop"));
					packet.setExchType(query.getString("futu_exch_type"));
					packet.setSeatNo(query.getString("seat_no"));
					packet.setHedgeType(query.getString("hedge_type"));
					List<String> as = new ArrayList<String>();
					if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getSeatIdsByKey() != null) {
						as = WinnerApplication
								.getInstance().getTradeInfoConfig()
								.getCurrentSession().getSeatIdsByKey()
								.get(query.getString("futu_exch_type"));
					}
					// Uses the first exchange code listed for this exchange type, or empty when none
					// is listed.
					packet.setExchCode(as == null || as.isEmpty() ? "" : as.get(0));
					// cancelOrderAt always moves the cursor to position, but it sends the cancel
					// itself only when trade_confirm does not parse as true.
					cancelOrderAt(position);
					if (Boolean.parseBoolean(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("trade_confirm"))) {
						// When trade_confirm is true, cancelOrderAt sent nothing, so the cancel is
						// built here from the row under the cursor; exactly one of the two calls
						// sends.
						cancelOrder();
					}
				}
			}
		});
	}

	/** 获取 开平仓代码 **/
	public String getOpenCloseCode(String name) {
		// Null or blank names, and names containing neither word, give "1". "开仓" is checked first,
		// so text containing both words gives "1".
		String result = "1";
		if (name != null && name.trim().length() > 0) {
			if (name.contains("开仓"))
				result = "1";
			else if (name.contains("平仓"))
				result = "2";
		}

		return result;
	}

	public String getBuySellCode(String name) {
		// Any non-blank name without "买" gives "2", so "卖出" gives "2"; null or blank gives the
		// default "1".
		String result = "1";
		if (name != null && name.trim().length() > 0) {
			if (name.contains("买"))
				result = "1";
			else
				result = "2";
		}
		return result;
	}


	public void setPosition(int position) {
		this.position = position;
	}

	public void setWithdrawView(FutureWithdrawView withdrawView) {
		this.withdrawView = withdrawView;
	}

	public void setPendingChange(boolean pendingChange) {
		this.pendingChange = pendingChange;
	}

	public void setTradeView(FutureTradeView tradeView) {
		this.tradeView = tradeView;
	}

	public void fillFromQuery(TradeQuery query){
		this.query=query;
		// Selects the order row, so setPosition must already hold the right index.
		query.setRowIndex(position);
		String contractName=query.getString("contract_code");
		String entrustAmount=query.getString("entrust_amount");
		String businessAmount=query.getString("business_amount");
		// Remaining hands are the entrusted amount minus the filled amount; entrust 10 with 4
		// filled shows "code，6手".
		quantity=Tool.subtractAmount(entrustAmount, businessAmount, 0);
		handNumView.setText(contractName+"，"+quantity+"手");
		String Direction=query.getString("entrust_bs");
		String openClose=query.getString("futures_direction");
		String price=query.getString("futu_entrust_price");
		CodeMessage msg=Tool.getCodeMessage(query.getString("contract_code"));
		// The number of decimal digits comes from the contract's quote price, and the entrusted
		// price is reformatted with that digit count before it fills the field.
		int bit=Tool.getDecimalDigits(msg==null?"":Tool.normalizeNumber(""+msg.getPrice()));
		if (!Tool.isEmpty(price)) {
			price = Tool.formatDecimal(Double.parseDouble(price), bit);
		}
		priceEdit.setText(price);
		priceEdit.setSelection(price.length());
		directionView.setText(getDirectionText(Direction, openClose));
		setDirectionColor(Direction, directionView);

		// The same remaining amount as a double; the change button does nothing while it is 0.
		maxAmount=Tool.parseDouble(entrustAmount, 0) - Tool.parseDouble(businessAmount, 0);
	}

	double maxAmount;
	String quantity;

	/**
	 * 填充买卖和开平仓
	 * @param Direction 买入/卖出
	 * @param openClose 开仓/平仓
	 * @return 买卖开平文字
	 */
	private String getDirectionText(String Direction,String openClose){
		// Matches exact texts only: "卖出" with "平仓" gives "卖平". Any other direction gives "", and
		// both arguments must be non-null because equals is called on them.
		String result="";
		if(Direction.equals("买入")){
			result="买";
			if(openClose.equals("开仓")){
				result=result+"开";
			}else if(openClose.equals("平仓")){
				result=result+"平";
			}
		}else if(Direction.equals("卖出")){
			result="卖";
			if(openClose.equals("开仓")){
				result=result+"开";
			}else if(openClose.equals("平仓")){
				result=result+"平";
			}
		}
		return result;
	}

	private void setDirectionColor(String Direction,TextView view){
		if(!Tool.isEmpty(Direction)){
			// When the text contains both "买" and "卖", the sell color is applied last and wins;
			// text with neither keeps the current background.
			if(Direction.contains("买")){
				view.setBackgroundColor(0xfff71717);
			}
			if(Direction.contains("卖")){
				view.setBackgroundColor(0xff1fb125);
			}
		}
	}

	/**
	 * One handler serves the cancel, confirm and order-list replies. A non-zero return code shows
	 * the error and stops, and on a cancel it also clears pendingChange.
	 */
	@SuppressLint("HandlerLeak")
	HsHandler handler = new HsHandler() {

		@Override
		public void hsHandleMessage(Message msg) {
			INetworkEvent event = (INetworkEvent) msg.obj;

			if (event.getReturnCode() != 0) {
				Tool.showToast(event.getErrorInfo() + "WITH+Handler");
				if (event.getFunctionId() == FutsEntrustCancelPacket.FUNCTION_ID) {
					pendingChange = false;
				}
				return;
			}
			int funtionId = event.getFunctionId();
			byte[] data = null;
			data = event.getMessageBody();
			// Replies without a body are ignored.
			if (data == null) {
				return;
			}
			switch (funtionId) {
				// Order-list replies.
				case 401:
				case 13005:
				case 1504: {
					/** 委托持仓 **/
					if (needRefresh) {
						tradeView.scheduleRefresh();
					}
					query = new TradeQuery(data);
					query.moveFirst();

					// Parsed on its own from the same bytes, so the row deletions below on query
					// do not touch this copy, which goes to the second cache.
					TradeQuery secondaryQuery = new TradeQuery(data);
					WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().setSecondaryTradeQuery(secondaryQuery);

					HashMap<String, TradeQuery> hashMap = new HashMap<String, TradeQuery>();
					Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
					// Both caches are keyed by account content joined with the trade server.
					hashMap.put(session.getAccountContent()+session.getTradeServer(), query);
					WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession()
							.setEntrustQueryCache(hashMap);

					hashMap = new HashMap<String, TradeQuery>();
					hashMap.put(session.getAccountContent()+session.getTradeServer(), secondaryQuery);
					WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession()
							.setEntrustQueryCache2(hashMap);
					if(query!=null && query.getDataset()!=null){
						// After a deletion, i-- revisits the same index: deleting row 1 of four
						// moves the old row 2 to index 1, and i steps back to 0 and then forward
						// to 1.
						for(int i = 0 ; i < query.getRowCount() ; i++){
							query.setRowIndex(i);
							String result = query.getString("status_name");
							if(result!=null&&result.trim().length()>0){
							}else{
								result = query.getString("entrust_status");
							}
							if(result!=null && result.trim().length()>0){
								// Servers of type "1" keep only rows whose entrust_status is "0",
								// "2" or "7"; other servers keep the status names "未报", "已报" and
								// "部成".
								if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeServerType().equals("1")) {
									String entrust_status = query.getString("entrust_status");
									if ("0".equals(entrust_status)|| "2".equals(entrust_status)||"7".equals(entrust_status)) {

									} else {
										query.deleteRow(i);
										i--;// 如果删除了一行，就要修正一下索引值
									}
								} else {
									if(result.equals("未报") || result.equals("已报")
											||result.equals("部成")){

									}else{
										query.deleteRow(i);
										i--;// 如果删除了一行，就要修正一下索引值
									}
								}

							}else{
								// A row with neither status_name nor entrust_status ends handling,
								// and withdrawView is not redrawn.
								return;
							}
						}

						withdrawView.buildColumnIndexes(query);
						withdrawView.showHoldQuery(query, true, withdrawView);
					}

				}
				break;
				// Cancel reply; an errorNo of "0" or "" counts as success.
				case 1005: {
					FutsEntrustCancelPacket cancelPacket = new FutsEntrustCancelPacket(
							data);
					String errorNo = cancelPacket.getErrorNo();
					if ("0".equals(errorNo) || "".equals(errorNo)) {
						if (pendingChange) {
							// Repricing path: the flag is cleared, then the new order goes out;
							// the success dialog and the list reload are skipped.
							pendingChange = false;
							submitPriceChange();
							return;
						}
						String backMsg = cancelPacket.getErrorInfo();
						String text = "撤单成功！";
						if (!Tool.isEmpty(backMsg)) {
							text = text + "\n 委托编号：" + backMsg;
						}
						// The next order-list reply will see this flag and refresh tradeView.
						needRefresh = true;
						RequestAPI.queryFuturesEntrust(handler);
						FutureTradeDialog.getInstance().showDialog(activity, FutureTradeDialog.TYPE_TIP_WHITE, text);
						FutureTradeDialog.getInstance().show();
						FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								FutureTradeDialog.getInstance().hide();
							}
						});
						FutureTradeDialog.getInstance().disableCancelable();
					} else {
						// On failure no replacement is sent. The list is redrawn from the
						// session's cached query before a fresh query goes out.
						pendingChange = false;
						Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
						TradeQuery query = session.getEntrustQuery(session.getAccountContent()+session.getTradeServer());
						filterOrders(query);
						String backMsg = cancelPacket.getErrorInfo();
						FutureTradeDialog.getInstance().showDialog(activity, FutureTradeDialog.TYPE_TIP_WHITE, "撤单失败：" + backMsg);
						FutureTradeDialog.getInstance().show();

						RequestAPI.queryFuturesEntrust(handler);
					}
				}
				break;
				case 1004: {
					// Order confirm reply: success needs both the event's and the packet's error
					// info to be empty. A null dataset shows nothing; otherwise the list is
					// reloaded.
					FutsEntrustConfirmPacket confirmPacket = new FutsEntrustConfirmPacket(data);
					if (confirmPacket.getDataset() != null) {
						String backMsg = event.getErrorInfo();
						if (Tool.isEmpty(backMsg) && Tool.isEmpty(confirmPacket.getErrorInfo())) {
							backMsg = "委托成功\n委托编号：" + confirmPacket.getEntrustNo();
						} else {
							backMsg = "委托失败\n" + confirmPacket.getErrorInfo();
						}

						Tool.showToast(backMsg);
						RequestAPI.queryFuturesEntrust(handler);
					}
				}
				break;

			}
		}

		@Override
		public void errorResult() {
		}

	};

	/**
	 * Holds the order fields between the change click and submitPriceChange, which reads them
	 * after the cancel succeeds.
	 */
	class CurPacket {
		String contractCode;// 合约代码
		String bsFlag;// 买卖标志
		String direction;// 开平标志
		String hedgeType;// 投机套保标志
		String quantity;// 委托数量
		String price;// 委托价格
		String exchType;// 交易所类别
		String exchCode;// 交易所代码
		String seatNo;// 席位号
		String entrustProp;
		String timeCondition;

		public String getEntrustProp() {
			return entrustProp;
		}

		public void setEntrustProp(String entrustProp) {
			this.entrustProp = entrustProp;
		}

		public String getTimeCondition() {
			return timeCondition;
		}

		public void setTimeCondition(String timeCondition) {
			this.timeCondition = timeCondition;
		}

		public String getContractCode() {
			return contractCode;
		}

		public void setContractCode(String contractCode) {
			this.contractCode = contractCode;
		}

		public String getBsFlag() {
			return bsFlag;
		}

		public void setBsFlag(String bsFlag) {
			this.bsFlag = bsFlag;
		}

		public String getDirection() {
			return direction;
		}

		public void setDirection(String direction) {
			this.direction = direction;
		}

		public String getHedgeType() {
			return hedgeType;
		}

		public void setHedgeType(String hedgeType) {
			this.hedgeType = hedgeType;
		}

		public String getQuantity() {
			return quantity;
		}

		public void setQuantity(String quantity) {
			this.quantity = quantity;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getExchType() {
			return exchType;
		}

		public void setExchType(String exchType) {
			this.exchType = exchType;
		}

		public String getExchCode() {
			return exchCode;
		}

		public void setExchCode(String exchCode) {
			this.exchCode = exchCode;
		}

		public String getSeatNo() {
			return seatNo;
		}

		public void setSeatNo(String seatNo) {
			this.seatNo = seatNo;
		}
	}

	/**
	 * A single instance that each change click overwrites.
	 */
	CurPacket packet = new CurPacket();

	/**
	 * Sets the row cursor and the entrustNo field in every case. When trade_confirm is not true,
	 * it builds the cancel from the row, with seat_no as fund account and entrust_seat_no as seat.
	 */
	final void cancelOrderAt(int position) {
		query.setRowIndex(position);
		entrustNo = query.getString("entrust_no");
		// new Boolean(String) is true only for "true" in any case, the same rule as parseBoolean
		// in the change handler.
		if(! new Boolean(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("trade_confirm"))){

			String entrustNo = query.getString("entrust_no");
			String marketCode = query.getString("futu_exch_type");
			String fundAccount = query.getString("seat_no");
			String seatNo = query.getString("entrust_seat_no");

			if (entrustNo != null && entrustNo.trim().length() > 0) {
				FutsEntrustCancelPacket cancelPacket = new FutsEntrustCancelPacket();
				cancelPacket.setEntrustNo(entrustNo);
				cancelPacket.setFutuExchType(marketCode);
				cancelPacket.setFundAccount(fundAccount);
				cancelPacket.putString("entrust_seat_no", seatNo);

				// The row is removed and the list redrawn before any reply. A failed cancel later
				// re-filters the cached list and reloads it.
				query.deleteRow(position);

				withdrawView.showHoldQuery(query, true, withdrawView);

				RequestAPI.cancelFutsEntrust(cancelPacket, handler);
			} else {
				Tool.showToast("委托编号为空！");
			}

		}
	}

	String entrustNo = "";

	final void cancelOrder() {
		// Reads the row under the current cursor, so the caller must have set it; cancelOrderAt
		// does.
		String entrustNo = query.getString("entrust_no");
		if (entrustNo != null && entrustNo.trim().length() > 0) {

			String marketCode = query.getString("futu_exch_type");
			String fundAccount = query.getString("seat_no");
			String seatNo = query.getString("entrust_seat_no");

			if (entrustNo != null && entrustNo.trim().length() > 0) {
				FutsEntrustCancelPacket cancelPacket = new FutsEntrustCancelPacket();
				cancelPacket.setEntrustNo(entrustNo);
				cancelPacket.setFutuExchType(marketCode);
				cancelPacket.setFundAccount(fundAccount);
				cancelPacket.putString("entrust_seat_no", seatNo);
				query.deleteRow(this.position);
				withdrawView.showHoldQuery(query, true, withdrawView);
				RequestAPI.cancelFutsEntrust(cancelPacket, handler);
			} else {
				Tool.showToast("委托编号为空！");
			}

		} else {
			Tool.showToast("数据错误！缺少委托号");
		}

	}

	/**
	 * Replaces this.query with the given result and deletes every row whose status is not one of
	 * the pending states listed. A null query does nothing, and a row with no status stops the
	 * method before the redraw.
	 */
	public void filterOrders(TradeQuery query) {
		if (query != null) {
			this.query = query;
			this.query.moveFirst();
			if (this.query.getDataset() != null) {
				for (int i = 0; i < this.query.getRowCount(); i++) {
					this.query.setRowIndex(i);
					String result = this.query.getString("status_name");
					if (result != null && result.trim().length() > 0) {
					} else {
						result = this.query.getString("entrust_status");
					}
					if (result != null && result.trim().length() > 0) {

						if (!"未报".equals(result)
								&& !"已报".equals(result)
								&& !"部成".equals(result)
								&& !"等待撤消".equals(result)
								&& !"正在申报".equals(result)
								&& !"等待发出".equals(result)
								&& !"正在申报".equals(result)
								&& !"已经报入".equals(result)
								&& !"部分成交".equals(result)) {
							this.query.deleteRow(i);

							i--;// 如果删除了一行，就要修正一下索引值
						}
					} else {
						return;
					}
				}
				withdrawView.buildColumnIndexes(this.query);
				withdrawView.showHoldQuery(query, true, withdrawView);
				withdrawView.getListView().postInvalidate();
			}
		}

	}

	final void submitPriceChange() {
		// The price comes from packet, not the field. Empty, unparsable, negative or zero prices
		// each show an error and stop: "-1" gives the input error, and "abc" gives priceiserror.
		String price = packet.getPrice();
		if (TextUtils.isEmpty(price)) {
			Tool.showToastById(R.string.priceisnull);
			return;
		}
		if (TextUtils.isEmpty(price)) {
			Tool.showToastById(R.string.priceisnull);
			return;
		}
		try {
			if (Double.parseDouble(price) < 0) {
				Tool.showToast("委托价格输入错误！");
				return;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			Tool.showToastById(R.string.priceiserror);
			return;
		}
		if (Tool.isZero(price)) {
			Tool.showToastById(R.string.priceiserror);
			return;
		}
		FutsEntrustConfirmPacket entrustPacket = new FutsEntrustConfirmPacket();
		// The opposite flag is always "0"; the other fields come from packet as copied at the
		// change click.
		entrustPacket.putString("opposite_flag", "0");
		entrustPacket.setContractCode(packet.getContractCode());
		entrustPacket.putString("time_condition", packet.getTimeCondition());
		entrustPacket.putString("entrust_prop", packet.getEntrustProp());
		entrustPacket.setEntrustBs(packet.getBsFlag());
		entrustPacket.setFuturesDirection(packet.getDirection());
		entrustPacket.setHedgeType(packet.getHedgeType());
		entrustPacket.setEntrustAmount(packet.getQuantity());
		entrustPacket.setFutuEntrustPrice(price);
		entrustPacket.setFuturesAccount(packet.getExchCode());// exch_code
		entrustPacket.setSeatNo(packet.getSeatNo());
		RequestAPI.confirmFutsEntrust(entrustPacket, handler);
	}

	/**
	 * Receives priceEdit on every text change of the price field.
	 */
	public interface OnEditTextTansferListener{
		public void onTransfer(EditText temp);
	}
}

/*
 * Holds trade-login state: the trade types built from parameter config, the branch options applied
 * to them, and the list of sessions with the one currently in use. loadTradeTypes rebuilds the
 * type list and may send one branch query, whose reply arrives on handler and is turned into
 * tradeInputs, then applied to every non-center type by applyTradeInputs. The session methods keep
 * sessions and currentSession in step, and removing the last session can also pop the trade stack,
 * close the trade connection and cancel the MyCount countdown. enabled, defaultId and tradeName
 * are static, so their values are shared by all instances.
 */
package com.wellebex.winner.data.tradeconfig;

import com.wellebex.winner.tools.Tool;
import android.os.Handler;
import android.os.Message;

import com.wellebex.armo.sdk.common.busi.macs.MacsBranchPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.activitycontrol.manage.TopManager;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.function.MyCount;
import com.wellebex.winner.data.paramconfig.ParamConfig;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.model.TradeType;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.network.RequestAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 交易登录在线服务配置数据
 */
public class TradeInfoConfig {
	
	/**
	 * Joined with tradeName as "name:id", this gives center-trade types their single option column
	 * in applyTradeInputs.
	 */
	public static int defaultId = 1001;
	
	public static String tradeName = "集中交易";
	
	public static boolean centerFlag = false;
	
	public static String configString = null;

	private List<TradeType> tradeTypes;
	
	/**
	 * volatile, so a session set on one thread is seen by hasCurrentSession and getCurrentSession
	 * on another.
	 */
	private volatile Session currentSession;
	private List<Session> sessions;
	
	private Session pendingSession;

	private WinnerApplication application;

	private ParamConfig paramConfig;
	
	/**
	 * Never cleared in this class, so only the first loadTradeTypes check that passes sends a
	 * query for the life of this instance.
	 */
	private boolean requested;//是否已经请求了集中交易参数
	
	public static boolean enabled = true;//交易登录是否能发请求
	
	/**
	 * Three rows by N columns built by the handler from a branch reply: rows 0 and 1 hold the
	 * first two colon fields of each entry, row 2 the optional third. Null until a reply arrives.
	 */
	String[][] tradeInputs;

	/**
	 * 交易鉴权附加信息。。。
	 */
	private String remark;
	
	/**
	 * 交易帐户别名
	 */
	private String tag;
	
	public TradeInfoConfig(WinnerApplication application) {
		this.paramConfig = application.getParamConfig();
		this.application = application;
		sessions = new ArrayList<Session>();
		tradeTypes = new ArrayList<TradeType>();
	}

	public List<TradeType> getTradeTypes() {
		return tradeTypes;
	}

	public boolean isEnabled() {
		return TradeInfoConfig.enabled;
	}

	public void setEnabled(boolean enabled) {
		TradeInfoConfig.enabled = enabled;
	}

	/**
	 * 根据交易类型ID查找TradeType
	 */
	public TradeType findTradeType(int tradeTypeId) {
		// Linear scan returning the first type with this id, or null. After loadTradeTypes only id
		// 2 exists, so findTradeType(2) finds the futures type and any other id gives null.
		if (tradeTypes != null && tradeTypes.size() > 0 ) {
			int tradeTypeCount = tradeTypes.size();
			for (int i = 0; i < tradeTypeCount; i++) {
				TradeType tradeType = tradeTypes.get(i);
				if (tradeType.getId() == tradeTypeId) {
					return tradeType;
				}
			}
		}
		return null;
	}
	
	/**
	 * 根据登录配置信息生成登录配置
	 */
	private ArrayList<TradeType.LoginInput> parseLoginInputs(String loginInputConfig) {
		// Null or blank input yields null, not an empty list.
		ArrayList<TradeType.LoginInput> loginInputs = null;
		if (loginInputConfig == null)
			return loginInputs;
		loginInputConfig = loginInputConfig.trim();
		if (loginInputConfig.length() == 0)
			return loginInputs;
		// Example: "a:b:c,d:e" gives two inputs, the second with a null third field; entries with
		// one field or more than three fields are skipped.
		String[] loginInputArray = loginInputConfig.split(",");
		loginInputs = new ArrayList<TradeType.LoginInput>();
		String[] loginInputItem = null;
		TradeType.LoginInput loginInput = null;
		for (int i=0; i<loginInputArray.length; i++) {
			loginInputItem = loginInputArray[i].split(":");
			if (loginInputItem.length == 3) {
				loginInput = new TradeType.LoginInput(loginInputItem[0], loginInputItem[1], loginInputItem[2]);
			} else if (loginInputItem.length == 2) {
				loginInput = new TradeType.LoginInput(loginInputItem[0], loginInputItem[1], null);
			}
			if (loginInput != null) {
				loginInputs.add(loginInput);
				// Reset after each add, so a skipped entry cannot re-add the previous input.
				loginInput = null;
			}
		}
		return loginInputs;
	}

	/**
	 * 解析需要登录的交易服务。。。 
	 */
	final String[][] parseTradeInputs(String businessLoginJson){
		// Transposes entries into columns: "B1:01,B1:02:x" becomes row0 {B1,B1}, row1 {01,02},
		// row2 {null,x}. Null input returns null.
		String[][] tradeInputs = null;
		if(businessLoginJson != null){
			String[] tradeInputArray = businessLoginJson.split(",");
			int length = tradeInputArray.length;
			tradeInputs = new String[3][length];
			for(int i = 0; i < length; i++){
				String[] inputLoginArray = tradeInputArray[i].split(":");
				tradeInputs[0][i] = inputLoginArray[0];
				tradeInputs[1][i] = inputLoginArray[1];
				if(inputLoginArray.length > 2){
					tradeInputs[2][i] = inputLoginArray[2];
				}
			}
		}
		return tradeInputs;
	}

	/**
	 * 将营业部参数设置到各交易类型,集中交易使用默认参数
	 */
	final void applyTradeInputs() {
		// Non-center types receive tradeInputs only once a reply has set it. Center types always
		// get a fresh column built from tradeName and defaultId, so they have options before any
		// reply.
		for(int i = 0; i < tradeTypes.size(); i++){
			TradeType tradeType = tradeTypes.get(i);
			if(!tradeType.isCenterTrade()){
				if(tradeInputs != null){
					tradeType.setOptions(tradeInputs);
				}
			}else{
				tradeType.setOptions(parseTradeInputs(tradeName + ":" + defaultId));
			}
		}
	}

	/**
	 * 加载交易类型配置,并按需请求营业部参数
	 */
	public void loadTradeTypes(){
		// The list is replaced, so a later handler reply applies options to these new types.
		tradeTypes = new ArrayList<TradeType>();

		// Each of the four query checks also needs !requested and then sets it, so at most one
		// branch query is sent per instance.
		if (application.getRequirmentConfig().isStockApp() && !paramConfig.getBoolean("trade_secu_centertrade") && !requested) {
			requested = true;
			RequestAPI.requestBranches("stock", handler);
		}
		application.getRequirmentConfig().hasAddedFunction("1-21-9");

		/*
		 * 期货
		 */
		TradeType tradeType = new TradeType();
		String signProtocol = paramConfig.getValue("entrust_way_futs");
		String megValue = paramConfig.getValue("trade_futs_safety");
		boolean isCenterTrade = paramConfig.getBoolean("trade_futs_centertrade");
		tradeType.setCenterTrade(isCenterTrade);
		if(!isCenterTrade && !requested){
			requested = true;
			RequestAPI.requestBranches("futures", handler);
		}
		String loginInputConfig = paramConfig.getValue("trade_futs_logininput");
		tradeType.setName("期货");
		tradeType.setSafetyType(megValue);
		if (signProtocol != null) {
			tradeType.setSignProtocol(signProtocol);
		}
		tradeType.setLoginInputs(this.parseLoginInputs(loginInputConfig));
		// Futures is the only type this method adds, under id 2.
		tradeType.setId(2);
		tradeTypes.add(tradeType);

		/*
		 * 信用帐号
		 */
		HashMap<String, String> businessMap = application.getRequirmentConfig().getAddedFunctions();
		// getAddedFunctions may return null, so each function-code check guards against it.
		if (businessMap != null
				&& businessMap.containsKey("1-21-9")
				&& !paramConfig.getBoolean("trade_margin_centertrade")
				&& !requested) {
			requested = true;
			RequestAPI.requestBranches("margin", handler);
		}
		if(businessMap != null 
				&& businessMap.containsKey("1-21-24")
				&& !paramConfig.getBoolean("trade_secu_centertrade")
				&& !requested){
			requested = true;
			RequestAPI.requestBranches("stock", handler); //信用交易也请求证券参数
		}
		
		/*
		 * 默认交易
		 */
		applyTradeInputs();
	}
	
	//集中交易查询回来的Handler
	public Handler handler = new Handler(){
		// Created without an explicit Looper, so messages are handled on the looper of the thread
		// that constructed this instance.
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			// msg.obj must be an INetworkEvent; a reply with a non-zero return code is ignored.
			INetworkEvent event = (INetworkEvent)msg.obj;
			if (event.getReturnCode() == 0){
				int functionId = event.getFunctionId();
				byte[] content = event.getMessageBody();
				switch (functionId){
				// Only function id 202 is handled; other ids fall through with no effect.
				case 202:{
					MacsBranchPacket branchPacket = new MacsBranchPacket(content);
					if(branchPacket == null || branchPacket.getDataset() == null){
						return;
					}
					String configString = "";
					// Builds "broker:branch" pairs joined by commas. Example: rows (B1,01) and
					// (B1,02) give "B1:01,B1:02", which parseTradeInputs turns into two columns.
					for(int i = 0; i < branchPacket.getRowCount(); i++){
						if(i > 0){
							configString += ",";
						}
						branchPacket.setIndex(i);
						String brokerId = branchPacket.getBrokerId();
						String branchId = branchPacket.getBranchId();
						configString += brokerId + ":" + branchId;
					}
					// A reply with no rows leaves the previous tradeInputs and options unchanged.
					if(configString.trim().length() > 0){
						tradeInputs = parseTradeInputs(configString);
						applyTradeInputs();
					}
				}break;
				}
			}
		}
	};
	
	public Session getCurrentSession() {
		return currentSession;
	}

	public void setCurrentSession(Session currentSession) {
		this.currentSession = currentSession;
	}

	public List<Session> getSessions() {
		return sessions;
	}

	/** 当前会话为期货交易 (交易类型 2) 时为真. */
	public boolean isFuturesTrade() {
		return hasCurrentSession() && getCurrentSession().isTradeTypeTwo();
	}

	/**
	 * Adds the session only if indexOfSession finds no equivalent. In both cases isResume makes
	 * the passed object current, so a repeat login replaces the current reference without adding a
	 * second list entry. The logging-out flag is cleared even when session is null.
	 */
	public void addSession(Session session,boolean isResume) {
		if (this.sessions != null) {
			if(session != null){
				int loggedIndex = indexOfSession(session);
				if(loggedIndex == -1){
					this.sessions.add(session);
					if(isResume){
						setCurrentSession(session);
					}
					
				}else{//已经登录过
					if(isResume){
						setCurrentSession(session);
					}
					
				}
			}
		}	
		MacsNetManager.setLoggingOut(false);
	}
	
	/**
	 * Match rule: same fund account or same client id, plus same counter, branch and trade type
	 * id. Returns the first matching index, or -1.
	 */
	private int indexOfSession(Session session){
		if(sessions != null && session != null){
			for(int i = 0; i < sessions.size(); i++){
				Session uselessSession = sessions.get(i);
				if((uselessSession.getFundAccount().equals(session.getFundAccount()) ||
						uselessSession.getClientId().equals(session.getClientId())) &&
						uselessSession.getCounter().equals(session.getCounter()) &&
						uselessSession.getBranchNo().equals(session.getBranchNo()) &&
						session.getTradeType().getId() == uselessSession.getTradeType().getId()){
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 * 判断当前是否处于登录状态
	 */
	public synchronized Boolean hasCurrentSession() {
		if (currentSession == null) {
			return false;
		}
		return true;
	}
	
	/**
	 * 清理掉当前session
	 */
	public void removeCurrentSession(){
		// The list removal happens first. The fallback to the most recently added remaining
		// session, and all UI and connection handling, run only when a main activity exists.
		// Otherwise currentSession stays null even if other sessions remain.
		if (sessions != null) {
			sessions.remove(currentSession);
			currentSession = null;
			if (TopManager.getInstance().getMainActivity() != null){
				if(TopManager.getInstance().getMainActivity().getPopup() != null){
					TopManager.getInstance().getMainActivity().dismissPopup();
				}
				if(sessions.size() != 0){
					currentSession = sessions.get(sessions.size() - 1);
				}else{
					// The bottom entry of the trade stack is kept, and only one entry is popped.
					if(UiManager.getInstance().getTradeStack().size() > 1){
						UiManager.getInstance().getTradeStack().pop();
					}
					MacsNetManager.closeTradeConnection();//如果list中为空,连接也关闭.
					MyCount.getInstance().cancel();
				}
			}
		}
	}
	
	
	public void logout() {
		removeCurrentSession();
	}

	public void clearSessions() {
		// Unlike removeCurrentSession, this empties the whole trade stack and does not call
		// closeTradeConnection.
		if (sessions != null) {
			sessions.clear();
			currentSession = null;
			MyCount.getInstance().cancel();
			UiManager.getInstance().getTradeStack().clear();
		}
	}

	public void resumeCurrentSession() {
		if (sessions != null) {
			if (currentSession != null) {
				// Marks the current session active and stops the countdown; it does nothing when
				// no session is current.
				currentSession.setActive(true);
				MyCount.getInstance().cancel();
			}
		}
	}

	/**
	 * 
	 * @param pendingSession 请求鉴权时暂存的session
	 */
	public void setPendingSession(Session pendingSession){
		this.pendingSession = pendingSession;
	}
	
	public Session getPendingSession(){
		return this.pendingSession;
	}

	public void setRemark(String remark){
		this.remark = remark;
	}
	
	public String getRemark(){
		return this.remark;
	}
	
	public void setTag(String tag){
		this.tag = tag;
	}
	
	public String getTag(){
		return this.tag;
	}

	/** 登录应答 (1532) 已到, 交易已登录. */
	private boolean loggedIn;
	/** 快买快卖下过单, 交易页需要刷新. */
	private boolean tradeFlag;
	/** 登录账号变了. */
	private boolean loginChanged;
	/** 资金变动 (银期转账) 后需要刷新. */
	private boolean needRefresh;
	/** 切换过交易会话. */
	private boolean sessionSwitched;

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	/** 登录未完成 (账单未确认, 账单查询或确认失败, 未改初始密码): 回到未登录, 丢弃这次登录加入的会话. */
	public void resetLogin() {
		// The login flag and pending session are cleared first. removeCurrentSession then drops
		// the session made current by this login and falls back as that method does.
		this.loggedIn = false;
		this.pendingSession = null;
		removeCurrentSession();
	}

	public void setTradeFlag(boolean tradeFlag) {
		this.tradeFlag = tradeFlag;
	}

	public void setLoginChanged(boolean loginChanged) {
		this.loginChanged = loginChanged;
	}

	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}

	public void setSessionSwitched(boolean sessionSwitched) {
		this.sessionSwitched = sessionSwitched;
	}

	/** 期货登录应答的资金账号记为当前资金账号 (fund_account). */
	public void updateFutsAccount(String fundAccount) {
		application.getRuntimeConfig().setConfigValue("fund_account", fundAccount);
	}

	/** 期货登录应答的客户姓名 (client_name). */
	public void updateFutsUser(String clientName) {
		application.getRuntimeConfig().setConfigValue("client_name", clientName);
	}

	/** 交易日 yyyyMMdd (今天). */
	public String getInitDate() {
		return Tool.getCurrentDate();
	}

	/** 交易账单的日期 yyyyMMdd: 上一日. */
	public String getBillDate() {
		// One day before the date given by getInitDate.
		return Tool.getDateWithOffset(-1);
	}
}

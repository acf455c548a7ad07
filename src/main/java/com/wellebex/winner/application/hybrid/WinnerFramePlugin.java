/*
 * Bridges a hybrid web page and the native app. execute dispatches JavaScript actions by name and
 * either answers at once with a PluginResult, or, for quote, code search, position and TCP/SSL
 * actions, sends a network request and returns NO_RESULT with the callback kept open. Replies
 * arrive on the shared handler, which picks the callback, turns the response into JSON and calls
 * success. Async actions share the single callbackId slot, which is cleared after every reply;
 * TCP/SSL replies are matched per request number through callbackIds, and quote pushes through
 * pendingQuotes. onOverrideUrlLoading separately intercepts hspage links and opens native screens
 * from their query parameters.
 */
package com.wellebex.winner.application.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.macs.MacsCodeQuery;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.t2sdk.interfaces.share.dataset.IDataset;
import com.wellebex.hybrid.api.Plugin;
import com.wellebex.hybrid.api.PluginResult;
import com.wellebex.hybrid.api.PluginResult.Status;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.home.components.IndexWidget;
import com.wellebex.winner.application.hsactivity.info.activity.InfoContentPopup;
import com.wellebex.winner.data.tradeconfig.TradeInfoConfig;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WinnerFramePlugin extends Plugin {
	public static final String URL_KEY = "url";
	public static final String OPERATION_KEY = "operation";
	public static final String TITLE_KEY = "title";
	public static final String SERIAL_KEY = "serial";
	public static final String DATE_KEY = "date";
	public static final String POSITION_KEY = "position";
	public static final String TOTAL_NUM_KEY = "totalnum";
	public static final String MY_INFO_LOGIN_RETURN = "my_info_login_return";
	public static final String MY_INFO_LOGIN = "my_info_login";
	public static final String MY_INFO_SWITCH_ACCOUNT = "my_info_switch_account";

	private static final String SCHEME_HSPAGE = "hspage";
	private static final String SCHEME_HTTP = "http";
	private static final String SCHEME_HTTPS = "https";
	private static final String SCHEME_FTP = "ftp";
	private static final String APP_TYPE_KEY = "apptype";
	private static final String MAC_KEY = "mac";
	private static final String VERSION_KEY = "version";
	private static final String HOST_OPEN = "open";
	private static final String HOST_REF = "ref";
	private static final String CUR_STOCK_KEY = "curstock";
	private static final String STOCK_LIST_KEY = "stocklist";
	private static final String OP_BROWSE = "browse";
	private static final String OP_COLLIGATE = "colligate";
	private static final String OP_TREND = "trend";
	private static final String OP_INFO_CONTENT = "info_content";

	/**
	 * Text before the '#' in the getStocksQuote argument. It is sent back unchanged with the quote
	 * reply under the key "extarArgs".
	 */
	String extraArgs;
	/**
	 * Id returned by the last requestFieldsPush. It is written only while holding lock, together
	 * with its pendingQuotes entry.
	 */
	private int requestId; // 请求求码
	/**
	 * Maps a quote push request id to the codes it asked for. The handler removes the entry when
	 * the reply arrives and reads the reply in that code order. Both sides access it under lock.
	 */
	HashMap<Integer, List<CodeInfo>> pendingQuotes = new HashMap<Integer, List<CodeInfo>>();
	/**
	 * Holds one slot for every async action. A newer call overwrites an older pending one, and the
	 * handler sets it back to null after handling any message.
	 */
	String callbackId = null;// 回调ID
	/**
	 * A zero-length array used only as a monitor for requestId and pendingQuotes, which execute
	 * and the handler both touch.
	 */
	byte[] lock = new byte[0]; // 同步锁
	/**
	 * Maps a TCP/SSL request number to its page callback, so concurrent requests each get their
	 * own reply. The handler removes the entry when it answers.
	 */
	HashMap<Integer, String> callbackIds = new HashMap<Integer, String>();

	/**
	 * Actions that only act fall through to a plain OK at the end. Any JSONException raised while
	 * reading args or building JSON becomes a JSON_EXCEPTION result instead.
	 */
	@Override
    public PluginResult execute(String action, final JSONArray args,
            String callback) {
		PluginResult r = null;
		try {
			if ("setTitle".equalsIgnoreCase(action)) {
				// 设置标题头
				if (args != null && args.length() > 0) {
					final String title = args.getString(0);
					// Views may only be changed on the UI thread, so the title lookup is posted
					// there. A layout without R.id.title_text is skipped.
					hybrid.getActivity().runOnUiThread(new Runnable() {

						@Override
                        public void run() {
							TextView titleView = (TextView) hybrid
									.getActivity().findViewById(R.id.title_text);
							if (titleView != null) {
								titleView.setText(title);
							}
						}
					});
				}
			} else if ("switchAccount".equalsIgnoreCase(action)) {
				// 切换账户
				Intent it = new Intent();
				it.putExtra(MY_INFO_SWITCH_ACCOUNT, true);
				// The extra flags the target screen to open in switch-account mode.
				ForwardUtils.toActivity(hybrid.getActivity(), "1-21-10", it);
			} else if ("stockPosition".equalsIgnoreCase(action)) {
				// 持仓查询
				callbackId = callback;
				// NO_RESULT with keepCallback leaves the page callback open. The handler later
				// answers it in the 403 case using callbackId.
				r = new PluginResult(Status.NO_RESULT);
				r.setKeepCallback(true);
				// Function 403 is the same id the handler matches to build the position reply. An
				// empty position_str is put on the request.
				TradeQuery tq = new TradeQuery(103, 403);
				tq.putString("position_str", "");
				RequestAPI.sendRequest(tq, handler, false);
				return r;
			} else if ("showBottomMenu".equalsIgnoreCase(action)) {
				// 显示底部导航
				String isview = hybrid.getActivity().getIntent()
						.getStringExtra("isview");
				if (!"true".equals(isview)) {
					hybrid.getActivity().runOnUiThread(new Runnable() {

						@Override
                        public void run() {
						}
					});
				}
			} else if ("hideBottomMenu".equalsIgnoreCase(action)) {
				// 隐藏底部导航
				hybrid.getActivity().runOnUiThread(new Runnable() {

					@Override
                    public void run() {
					}
				});
			} else if ("getStockList".equalsIgnoreCase(action)) {
				// 获取导航栏股票代码列表
				String stockList = WinnerApplication.getInstance()
						.getRuntimeConfig().getConfigValue("my_stocks");
				// The raw "my_stocks" config string is returned as is. With org.json, putting null
				// removes the key, so a missing config leaves "stockList" out.
				JSONObject json = new JSONObject();
				json.put("stockList", stockList);
				return new PluginResult(Status.OK, json);
			} else if ("showMarquee".equalsIgnoreCase(action)) {
				// 显示股票行情信息
				hybrid.getActivity().runOnUiThread(new Runnable() {

					@Override
                    public void run() {
						View marquee = hybrid.getActivity().findViewById(
								R.id.winner_marquee_layout);
						if (marquee != null) {
							marquee.setVisibility(View.VISIBLE);
						}
					}
				});
			} else if ("hideMarquee".equalsIgnoreCase(action)) {
				// 隐藏股票行情信息
				hybrid.getActivity().runOnUiThread(new Runnable() {

					@Override
                    public void run() {
						View marquee = hybrid.getActivity().findViewById(
								R.id.winner_marquee_layout);
						if (marquee != null) {
							marquee.setVisibility(View.GONE);
						}
					}
				});
			} else if ("getConfigParam".equalsIgnoreCase(action)) {
				// 获取配置项的值
				if (args != null && args.length() > 0) {
					String paramString = args.getString(0);
					// A comma list such as "a,b" yields {"a": value of a, "b": value of b}, each
					// read from the param config.
					String[] paramList = paramString.split(",");
					JSONObject json = new JSONObject();
					for (String param : paramList) {
						if(param != null) {
							json.put(param,WinnerApplication.getInstance().getParamConfig().getValue(param));
						}
					}
					return new PluginResult(Status.OK, json);
				}
			} else if ("setConfigParam".equalsIgnoreCase(action)) {
				// 设置配置项的值
				if (args != null && args.length() > 0) {
					int length = args.length();
					for (int i = 0; i < length; i++) {
						// Every element must be an object. Each key/value pair is stored, and
						// getString converts non-string values such as numbers to text.
						JSONObject json = args.getJSONObject(i);
						Iterator<String> it = json.keys();
						while (it.hasNext()) {
							String key = it.next();
							String value = json.getString(key);
							if (key != null && value != null) {
								WinnerApplication.getInstance().getParamConfig().setValue(key, value);
							}
						}
					}
				}
			} else if ("showProgressDialog".equalsIgnoreCase(action)) {
				// 显示进度条
				hybrid.getActivity().runOnUiThread(new Runnable() {

					@Override
                    public void run() {
						Activity act = hybrid.getActivity();
						if (act != null && act instanceof AbstractActivity) {
							((AbstractActivity) act).showProgressDialog();
						}
					}
				});
			} else if ("hideProgressDialog".equalsIgnoreCase(action)) {
				// 隐藏进度条
				hybrid.getActivity().runOnUiThread(new Runnable() {

					@Override
                    public void run() {
						Activity act = hybrid.getActivity();
						if (act != null && act instanceof AbstractActivity) {
							((AbstractActivity) act).dismissProgressDialog();
						}
					}
				});
			} else if ("openHtmlPage".equalsIgnoreCase(action)) {
				// 打开外部网页
				if (args != null && args.length() > 0) {
					int length = args.length();
					for (int i = 0; i < length; i++) {
						JSONObject json = args.getJSONObject(i);
						String url = (String) json.get("url");
						if (url != null && url.length() > 0) {
							String type = json.optString("type");
							// An empty type, or any url starting with https, is forced to "1". For
							// example, type "2" with an https url still opens the system browser.
							if (type == null || type.length() <= 0 || url.startsWith("https")) {
								type = "1";
							}
							// "1" opens a VIEW intent in the system browser. "2" and "3" open
							// in-app screens with the url under different extra names. Any other
							// type is ignored.
							if ("1".equals(type)) {
								// 跳转到系统浏览器
								Intent intent = new Intent();
								intent.setAction("android.intent.action.VIEW");
								Uri uri = Uri.parse(url);
								intent.setData(uri);
								hybrid.getActivity().startActivity(intent);
							} else if ("2".equals(type)) {
								// 跳转内置浏览器
								Intent it = new Intent();
								it.putExtra("key_url", url);
								ForwardUtils.toActivity(hybrid.getActivity(), "1-90", it);
							} else if("3".equals(type)) {
								// 跳转H5页面
								Intent it = new Intent();
								it.putExtra("web_url", url);
								ForwardUtils.toActivity(hybrid.getActivity(), "1-26", it);
							}
						}
					}
				}

				// Runs even when no url was opened, so a progress dialog shown by the page is
				// always dismissed here.
				hybrid.getActivity().runOnUiThread(new Runnable() {

					@Override
                    public void run() {
						Activity act = hybrid.getActivity();
						if (act != null && act instanceof AbstractActivity) {
							((AbstractActivity) act).dismissProgressDialog();
						}
					}
				});
			} else if ("getClientInfo".equalsIgnoreCase(action)) {
				// 获取设备信息
				if (args != null && args.length() > 0) {
					String param = args.getString(0);
					String res = "";
					if (param != null) {
						if (param.length() <= 0) {
							res = "";
						} else if (param.equals(APP_TYPE_KEY)) {
							res = "Aph";
						} else if (param.equals(MAC_KEY)) {
							res = Tool.getMacAddress();
						} else if (param.equals(VERSION_KEY)) {
							res = "6.1.4.25";
						}
					}
					// An empty or unrecognised key answers "" rather than an error.
					return new PluginResult(Status.OK, res);
				}
			} else if ("queryStockInfo".equalsIgnoreCase(action)) {
				// 查询股票名称和类型
				if (args != null && args.length() > 0) {
					String param = args.getString(0);
					String[] res = param.split(",");
					// "start,code": the codes matching the code (or name) from that position, as the
					// keyboard search asks 200; the reply goes to the page as
					// stock_code/stock_name/stock_type/stock_py rows.
					long start = Long.parseLong(res[0]);
					String size = res[1];
					RequestAPI.requestCodeList(handler, start, size);
					// The callback is kept until the handler's MacsCodeQuery case sends the rows
					// back.
					callbackId = callback;
					r = new PluginResult(Status.NO_RESULT);
					r.setKeepCallback(true);
					return r;
				}
			} else if ("getAccountInfo".equalsIgnoreCase(action)) {
				// 获取账户信息
				JSONObject json = new JSONObject();
				Status status = Status.OK;
				// The session is read up front, but its fields are used only when
				// hasCurrentSession is true. Otherwise fund_account and branch_no stay null and
				// are left out of the JSON.
				Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
				String macAddress = Tool.getMacAddress();
				
				String fundAccount = null, branchNo = null, userId = null;
				if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
					fundAccount = session.getFundAccount();// 资金账号
					branchNo = session.getBranchNo();// 营业部编号
				}
				
				// user_no is filled only when the static centerFlag is set, using the shared
				// configString.
				if (TradeInfoConfig.centerFlag) {
					userId = TradeInfoConfig.configString;
				}
				
				// Both go to the page 3DES-encrypted (the H5 framework's Encrypt3Des); a value that
				// cannot be encrypted is left out.
				fundAccount = encryptForPage(fundAccount);
				userId = encryptForPage(userId);

				json.put("user_no", userId);
				json.put("fund_account", fundAccount);
				json.put("branch_no", branchNo);
				json.put("mac_addr", macAddress);

				return new PluginResult(status, json);
			} else if ("openFundTrade".equals(action)) {
				// 基金开户接口，打开认购、申购页面
				if (args == null || args.length() == 0) {
					return new PluginResult(Status.ILLEGAL_ACCESS_EXCEPTION,
							"illegal arguments");
				}

				args.getString(0);

				String fundCode = null, fundType = null, kind = null;
				int length = args.length();

				// Each array element must have code, type and kind, otherwise get throws and the
				// call returns JSON_EXCEPTION. If there are several elements, the last one wins.
				for (int i = 0; i < length; i++) {
					JSONObject json = args.getJSONObject(i);
					fundCode = (String) json.get("code");
					fundType = (String) json.get("type");
					kind = (String) json.get("kind");
				}

				if (Tool.isEmpty(fundType) || Tool.isEmpty(fundCode)) {
					return new PluginResult(Status.ILLEGAL_ACCESS_EXCEPTION,
							"illegal arguments");
				}
				String fullId = null;
				// Only these two type strings map to a screen id. Any other type is rejected with
				// an "unknow type" error before anything is opened.
				if ("fundSubcribe".equals(fundType)) {
					fullId = "1-21-5-2";
				} else if ("fundSubscription".equals(fundType)) {
					fullId = "1-21-5-1";
				}

				if (fullId == null) {
					return new PluginResult(Status.ILLEGAL_ACCESS_EXCEPTION,
							"illegal arguments:unknow type");
				}

				Intent intent = new Intent();
				intent.putExtra("fund_code", fundCode);

				ForwardUtils.forwardWithSession(hybrid.getActivity(), fullId,
						intent);
			} else if ("getStocksQuote".equals(action)) {
				// While another async call still holds callbackId, a non-initial request (one
				// without "initMystock" in its argument) is answered with a plain OK and no quote
				// is sent.
				if (! (args.getString(0).contains("initMystock")) && callbackId!=null) {
					return new PluginResult(Status.OK);
				}
				callbackId = callback;
				// The argument has the form "extra#code1,code2". For "x#a,b", extraArgs becomes
				// "x" and the codes "a" and "b" are each parsed by Tool.parseCodeInfo.
				String[] temp = args.getString(0).split("#");
				String[] codeInfoArray = temp[1].split(",");
				extraArgs = temp[0];
				ArrayList<CodeInfo> codeInfoList = new ArrayList<CodeInfo>();

				for (String codeInfoString : codeInfoArray) {
					CodeInfo codeInfo = Tool.parseCodeInfo(codeInfoString);
					codeInfoList.add(codeInfo);
				}
				// The id and its code list are stored under the same lock the handler uses. This
				// keeps a fast reply from finding no entry.
				synchronized (lock) {
					requestId = RequestAPI.requestFieldsPush(codeInfoList,IndexWidget.keyBytes,null,
							handler);
					pendingQuotes.put(requestId, codeInfoList);
				}
				r = new PluginResult(Status.NO_RESULT);
				r.setKeepCallback(true);
				return r;
			} else if ("getWebClientID".equals(action)) {
				Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
				String webCliendId = null;
				if (session != null) {
					webCliendId = session.getWebClientId();
				}
				// A missing session or id is sent back as "" rather than null.
				return new PluginResult(Status.OK, webCliendId == null ? ""
						: webCliendId);
			} else if ("loginAndReturn".equals(action)) { // 跳转登陆页面
				ForwardUtils.forwardWithSession(hybrid.getActivity(),
						MY_INFO_LOGIN_RETURN, null);
			} else if ("getAccountContent".equals(action)) {// 返回经济公司通用返回字符串
				Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
				String compAccByte = null;
				if (session != null) {
					compAccByte = session.getAccountContent();
				}
				return new PluginResult(Status.OK, compAccByte == null ? ""
						: compAccByte);
			}  else if ("TCP".equals(action)) {
				callbackId = callback;
				// The JSON argument is turned into a packet. Its reply is routed back by request
				// number via callbackIds in the handler's default case.
				TablePacket sp = toTablePacket(args.getString(0));
				int requestno = MacsNetManager.sendBizPacket(sp, handler);
				callbackIds.put(requestno, callback);
				r = new PluginResult(Status.NO_RESULT);
				r.setKeepCallback(true);
				return r;
			} else if ("SSL".equals(action)) {
				callbackId = callback;
				TablePacket sp = toTablePacket(args.getString(0));
				// Same as TCP, but sent as a trade packet. The reply takes the same default path
				// in the handler.
				int requestno = MacsNetManager.sendTradePacket(sp, handler, false);
				callbackIds.put(requestno, callback);
				r = new PluginResult(Status.NO_RESULT);
				r.setKeepCallback(true);
				return r;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return new PluginResult(Status.JSON_EXCEPTION);
		}

		return new PluginResult(Status.OK);
    }
	
	private TablePacket toTablePacket(String param) {
		// Starts with subsystem 0 and function 0. If the JSON cannot be parsed, the packet keeps
		// whatever was set before the failure.
		TablePacket tp = new TablePacket(0, 0);
		try {
			JSONObject json = new JSONObject(param);
			
			Iterator<String> it = json.keys();
			while (it.hasNext()) {
				String key = it.next();
				// subsys_id and function_id become packet header numbers. Every other key goes in
				// as a string field, so {"function_id":200,"a":"b"} sets function 200 and field
				// a=b.
				if ("subsys_id".equals(key)) {
					tp.setSubSystemNo(json.getInt(key));
				} else if ("function_id".equals(key)) {
					tp.setFunctionId(json.getInt(key));
				} else {
					tp.putString(key, json.getString(key));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return tp;
	}
	
	/**
	 * Wraps the rows of the first dataset in a fixed envelope. errorNo is always "0", errorInfo is
	 * empty, and resultCount equals the number of rows.
	 */
	private JSONObject toResultJson(INetworkEvent caller) {
		List<JSONObject> resultList = toResultList(caller);
		JSONArray resultArray = new JSONArray(resultList);
		
		JSONObject result = new JSONObject();
		try {
			result.put("resultList", resultArray);
			result.put("errorInfo", "");
			result.put("errorNo", "0");
			result.put("resultCount", resultList.size());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	private List<JSONObject> toResultList(INetworkEvent caller) {
		List<JSONObject> resultList = new ArrayList<JSONObject>();
		
		// Only dataset 0 is read. A null dataset or zero rows gives an empty list.
		IDataset dataSet = caller.getResponse().getDataset(0);
		if (dataSet != null) {
			int resultCount = dataSet.getRowCount();
			if (resultCount > 0) {
				for (int i = 0; i < resultCount; i++) {
					JSONObject item = new JSONObject();
					for (int j = 0; j < dataSet.getColumnCount(); j ++) {
						try {
							// Dataset rows and columns are 1-based, hence i + 1 and j + 1. Each
							// row becomes one object keyed by column name.
							item.put(dataSet.getColumnName(j + 1), 
									dataSet.getCellString(i + 1, j + 1));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					resultList.add(item);
				}
			}
		}
		
		return resultList;
	}

    /**
     * Returns true once any hspage URL with an authority is seen, even if its host or operation is
     * unknown. A missing required parameter returns false instead.
     */
    public boolean onOverrideUrlLoading(String url) {
		boolean flag = false;

		// 处理hspage协议的url
		if (url != null) {
			try {
				// Escaping every '%' as "%25" makes decoding give back the original percent
				// sequences, so the only change is that '+' becomes a space. For example, "a+b%41"
				// stays "a b%41".
				url = URLDecoder.decode(url.replaceAll("%", "%25"), "UTF-8");
				Uri uri = Uri.parse(url);

				final String schemeString = uri.getScheme();
				final String authorityString = uri.getAuthority();

				if (schemeString != null && authorityString != null) {
					// 必须是hspage为开头的，才有效
					if (schemeString.equals(SCHEME_HSPAGE)) {
						if (authorityString.equals(HOST_REF)) {
							// The ref host opens the in-app web screen with the url query
							// parameter. A blank url falls back to the WebView's own loading.
							String addr = uri.getQueryParameter(URL_KEY);
							if (addr == null || addr.length() == 0)
								return false;

							Intent in = new Intent();
							in.putExtra(URL_KEY, addr);
							ForwardUtils.toActivity(hybrid.getActivity(), "1-26", in);
						} else if (authorityString.equals(HOST_OPEN)) {
							String opString = uri
									.getQueryParameter(OPERATION_KEY);
							if (opString == null)
								return false;

							if (opString.equals(OP_BROWSE)) {
								String addr = uri.getQueryParameter(URL_KEY);
								if (addr == null || addr.length() == 0)
									return false;

								Intent it = new Intent();
								it.setAction(Intent.ACTION_VIEW);
								Uri http = Uri.parse(addr);
								it.setData(http);
								hybrid.getActivity().startActivity(it);
							} else if (opString.equals(OP_COLLIGATE)) {
								// The current stock comes from curstock and the list from
								// stocklist. The list is stored on the application only after the
								// detail screen is opened.
								Stock currentStock = parseStock(uri);
								List<Stock> stockList = parseStockList(uri);

								if (currentStock == null)
									return false;

								ForwardUtils.openStockDetail((Context) hybrid.getActivity(),
										currentStock);

								WinnerApplication.getInstance().setStockList(stockList);
							} else if (opString.equals(OP_TREND)) {
								Stock currentStock = parseStock(uri);
								List<Stock> stockList = parseStockList(uri);
								if (currentStock == null)
									return false;

								ForwardUtils.openTick(hybrid.getActivity(),
										currentStock);
								WinnerApplication.getInstance().setStockList(stockList);
							} else if (opString.equals(OP_INFO_CONTENT)) {
								String titlesString = uri
										.getQueryParameter(TITLE_KEY);
								String serialsString = uri
										.getQueryParameter(SERIAL_KEY);
								String datesString = uri
										.getQueryParameter(DATE_KEY);
								String totalNumString = uri
										.getQueryParameter(TOTAL_NUM_KEY);
								String positionString = uri
										.getQueryParameter(POSITION_KEY);

								// Missing or bad numbers become 0. A zero totalnum or empty serial
								// list returns false before the popup is built.
								int totalNum = Tool.parseInt(totalNumString, 0);
								int position = Tool
										.parseInt(positionString, 0);

								if (serialsString == null
										|| serialsString.length() == 0
										|| totalNum == 0)
									return false;

								InfoContentPopup infoContentPopup = new InfoContentPopup(
										hybrid.getActivity());
								// title, serial and date are parallel comma lists. The popup
								// starts at the position index and has totalnum pages.
								String[] titles = titlesString.split(",");
								String[] serials = serialsString.split(",");
								String[] dates = datesString.split(",");
								infoContentPopup.setTitles(titles);
								infoContentPopup.setItemIds(serials);
								infoContentPopup.setDates(dates);
								infoContentPopup.setPageIndex(position);
								infoContentPopup.setPageCount(totalNum);
								infoContentPopup.show();
							}
						}
						// Reached after any hspage host, which tells the WebView not to load the
						// URL itself.
						flag = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return flag;
	}

	private Stock parseStock(Uri uri) {
		String curstockString = uri.getQueryParameter(CUR_STOCK_KEY);
		Stock stock = null;
		// Returns null when curstock is missing or empty, which the callers treat as a reason to
		// return false.
		if (curstockString != null && curstockString.length() > 0) {
			stock = new Stock();
			stock.setCodeInfo(new CodeInfo(curstockString));
		}
		return stock;
	}

	private List<Stock> parseStockList(Uri uri) {
		String stocklistString = uri.getQueryParameter(STOCK_LIST_KEY);
		// Returns null, not an empty list, when stocklist is absent or blank after trimming. That
		// null is still passed to setStockList.
		if (stocklistString != null) {
			stocklistString = stocklistString.trim();
		}

		List<Stock> stockList = null;
		if (stocklistString != null && stocklistString.length() > 0) {
			String[] codeinfos = stocklistString.split(",");
			stockList = new ArrayList<Stock>();

			for (String codeinfo : codeinfos) {
				if (codeinfo != null) {
					Stock s = new Stock();
					s.setCodeInfo(new CodeInfo(codeinfo));
					stockList.add(s);
				}
			}
		}

		return stockList;
	}

	/**
	 * Returns false for the actions that answer later through the handler. Note that TCP, SSL and
	 * stockPosition are compared case-sensitively here.
	 */
	@Override
    public boolean isSynch(String action) {
		if ("queryStockInfo".equalsIgnoreCase(action)
				|| "getStocksQuote".equalsIgnoreCase(action) || "TCP".equals(action)
				|| "SSL".equals(action) || "stockPosition".equals(action)) {
			return false;
		}
	    return true;
    }
	/**
	 * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
	 * that builds the plugin. Both execute and the network layer send their events to it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Messages whose obj is not an INetworkEvent are ignored and leave callbackId
			// untouched.
			if (msg.obj == null || !(msg.obj instanceof INetworkEvent)) {
				return;
			}
			INetworkEvent data = (INetworkEvent) msg.obj;

			PluginResult result = null;
			switch (data.getFunctionId()) {
			case MacsCodeQuery.FUNCTION_ID: // 查询股票信息
				MacsCodeQuery packet = new MacsCodeQuery(data.getMessageBody());
				JSONArray array = new JSONArray();
				try {
					// Each code record becomes one row with code, name, type and pinyin fields,
					// sent as a JSON array.
					while (packet.moveToNext()) {
						JSONObject json = new JSONObject();
						json.put("stock_code", packet.getStockCode());
						json.put("stock_name", packet.getStockName());
						json.put("stock_type", packet.getStockType());
						json.put("stock_py", packet.getStockPy());

						array.put(json);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				result = new PluginResult(Status.OK, array);
				success(result,callbackId);
				break;
			case 403:
				// 标准持仓
				result = new PluginResult(Status.OK, toResultJson(data));
				success(result,callbackId);
				break;
			case 1039: { // 获取股票涨停信息
				int id = data.getEventId();
				List<CodeInfo> codeInfos = null;
				synchronized (lock) {
					// Taking the entry by event id matches this push reply to the codes that
					// execute registered under the same request id.
					codeInfos = pendingQuotes.remove(id);
				}
				QuoteFieldsPacket quoteFieldsPacket = new QuoteFieldsPacket(data.getMessageBody());
				JSONArray array1 = new JSONArray();
				JSONObject jsObj = new JSONObject();
				try {
					for (CodeInfo code : codeInfos) {
						// Codes missing from the reply are skipped, so the array can be shorter
						// than the request.
						boolean have = quoteFieldsPacket.selectCode(code);
						if (have) {
							JSONObject json = new JSONObject();
							json.put("code", quoteFieldsPacket.getCodeInfo().getCode());
							json.put("codeType",quoteFieldsPacket.getCodeInfo().getCodeType());
							json.put("codeName",quoteFieldsPacket.getName());
							int multiple = 1;
							// For codes with kind 0 and market 4096 the volume is multiplied by
							// 100. A volume of 25 is sent as "2500", while other codes would send
							// "25".
							if (code.getKind() == 0
									&& code.getMarket() == 4096)
								multiple = 100;
							json.put("totalAmount",
									"" + (multiple * quoteFieldsPacket.getVolume()));
							json.put("limitPercent", Tool.getLimitPercent(quoteFieldsPacket
									.getLastPrice(), quoteFieldsPacket.getPreClosePrice()));
							json.put("limitPrice", Tool.getLimitPrice(code, quoteFieldsPacket
									.getLastPrice(), quoteFieldsPacket.getPreClosePrice()));

							json.put("currentPrice", quoteFieldsPacket.getLastPriceText());

							array1.put(json);
						}
					}
					jsObj.put("data", array1);
					jsObj.put("extarArgs", extraArgs);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				result = new PluginResult(Status.OK, jsObj);
				success(result,callbackId);
				break;
			}
			default:
				int id = data.getEventId();
				// A TCP/SSL reply uses its own stored callback. Any other unmatched function falls
				// back to the shared callbackId.
				String callback = callbackId;
				if (callbackIds.containsKey(id)) {
					callback = callbackIds.remove(id);
				}
				
				JSONObject jsonObject = toResultJson(data);
				result = new PluginResult(Status.OK, jsonObject);
				success(result, callback);
				break;
			}
			// Runs after every handled event. Any async call still waiting on callbackId gets no
			// further reply through it.
			callbackId = null;
		}
	};


	/** 3DES text of the value for the page, or null when there is none or it cannot be encrypted. */
	private static String encryptForPage(String value) {
		// A missing value is passed through as null, so the caller leaves that key out of the
		// JSON.
		if (value == null) {
			return null;
		}
		try {
			// Any exception thrown by the encryption is swallowed and turned into null.
			return com.wellebex.hybrid.utils.Encrypt3Des.encrypt(value, "ENCRYPT_KEY_PLACEHOLDER");
		} catch (Exception e) {
			return null;
		}
	}
}

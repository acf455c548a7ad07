/*
 * Parses a MACS balance-address packet, row by row, into quote and trade address lists. Each list
 * is built from JSON strings holding ip, port and is_connected. The matching comma-joined
 * "ip:port" lists are written to the runtime config keys site_tcp_list and site_ssl_list. If
 * either list comes out empty, fixed default entries are written instead. createNetworkAddrs then
 * turns one stored trade address into a single-element NetworkAddr list, and the single instance
 * comes from a lazy holder class.
 */
package com.wellebex.winner.tools;

import com.wellebex.armo.sdk.common.busi.macs.MacsBalanceAddressPacket;
import com.wellebex.armo.sdk.common.config.NetworkAddr;
import com.wellebex.armo.t2sdk.interfaces.share.dataset.IDataset;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.data.runtimeconfig.RuntimeConfig;
import com.wellebex.winner.model.BalanceAddress;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负载均衡的地址管理
 */
public class BalanceAddrUtil {

	/**
	 * Written to config only when a parsed list is empty; these have three colon-separated fields,
	 * while parsed entries have two.
	 */
	public static final String DEFAULT_QUOTE_ADDR = "203.0.113.10:7002:演示宝行情";
	public static final String DEFAULT_TRADE_ADDR = "203.0.113.10:7004:演示宝交易";
	
	
	/**
	 * 行情地址列表
	 */
	public List<BalanceAddress> quoteAddresses = new ArrayList<BalanceAddress>();

	/**
	 * 交易地址列表
	 */
	public List<BalanceAddress> tradeAddresses = new ArrayList<BalanceAddress>();

	private static BalanceAddrUtil instance = null;

	private static NetworkAddr networkAddr = null;
	
	private static List<NetworkAddr> networkAddrs = new ArrayList<NetworkAddr>();

	/**
	 * 用于获取单例对象
	 * 
	 * @return BalanceAddrUtil
	 */
	public static final BalanceAddrUtil getInstance() {
		// LazyHolder is initialized on first access, and the JVM's class initialization makes that
		// creation thread-safe.
		return LazyHolder.INSTANCE;
	}
	
	private static class LazyHolder {
		private static BalanceAddrUtil INSTANCE = new BalanceAddrUtil();
	}
	
	/**
	 * 更新IP列表
	 */
	public boolean updateSiteAddresses(byte[] data) {
		// Entries are appended to the existing lists, which are not cleared here, so each call
		// adds to what earlier calls stored.
		boolean result = false;

		RuntimeConfig runtimeConfig = WinnerApplication.getInstance()
				.getRuntimeConfig();

		StringBuffer tradeBuf = new StringBuffer();

		// 每条记录中行情与交易地址均为JSON串：{"port", "ip", "is_connected"}
		MacsBalanceAddressPacket addrpk = new MacsBalanceAddressPacket(data);

		IDataset addrSet = addrpk.getDataset();
		addrSet.beforeFirst();
		addrSet.setRowIndex(0);

		String tcpMarket = addrpk.getTcpMarket();
		String sslTrade = addrpk.getSslTrade();
		String tcpList = "";
		// One try covers both JSON strings of the row, so a parse failure in the market string
		// also skips that row's trade string.
		try {
			JSONObject rootObject = new JSONObject(tcpMarket);
			// Starts the joined list with the first row, e.g. ip "h" and port 7002 give "h:7002";
			// later rows append ",ip:port".
			tcpList = rootObject.getString("ip") + ":" + rootObject.getInt("port");
			
			if (tcpList != null) {
				quoteAddresses.add(new BalanceAddress(rootObject.getString("ip"), rootObject.getInt("port"), rootObject.getBoolean("is_connected")));
			}
			
			rootObject = new JSONObject(sslTrade);
			tradeBuf.append(rootObject.getString("ip")).append(":")
					.append(rootObject.getInt("port"));
			
			if (tradeBuf != null) {
				tradeAddresses.add(new BalanceAddress(rootObject.getString("ip"), rootObject.getInt("port"), rootObject.getBoolean("is_connected")));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The first row was handled above; each loop pass calls next() and then reads the packet's
		// strings again.
		while (addrSet.hasNext()) {
			addrSet.next();

			tcpMarket = addrpk.getTcpMarket();
			sslTrade = addrpk.getSslTrade();
			// As above, a failure in either string skips the rest of this row.
			try {
				JSONObject rootObject = new JSONObject(tcpMarket);
				String ip = rootObject.getString("ip");
				boolean is_connected = rootObject.getBoolean("is_connected");
				int port = rootObject.getInt("port");
				
				
				if (rootObject != null) {
					quoteAddresses.add(new BalanceAddress(ip, port, is_connected));
				}
				
				String tcpMarketValue = ip + ":" + port;

				tcpList += "," + tcpMarketValue;

				rootObject = new JSONObject(sslTrade);
				String ip1 = rootObject.getString("ip");
				boolean is_connected1 = rootObject.getBoolean("is_connected");
				int port1 = rootObject.getInt("port");
				
				if (rootObject != null) {
					tradeAddresses.add(new BalanceAddress(ip1, port1, is_connected1));
				}
				
				String sslTradeValue = ip1 + ":" + port1;

				tradeBuf.append(",").append(sslTradeValue);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		String sites = tradeBuf.toString();
		// Both joined lists must be non-empty; otherwise the defaults are written and false is
		// returned, while the address lists keep whatever was added.
		if ((tcpList != null && !"".equals(tcpList))
				&& (sites != null && !"".equals(sites))) {
			runtimeConfig.setConfigValue("site_tcp_list", tcpList.trim());
			runtimeConfig.setConfigValue("site_ssl_list", sites.trim());
			result = true;
		} else {// 获取列表失败，则用默认列表
				// 行情默认列表
			runtimeConfig.setConfigValue("site_tcp_list", DEFAULT_QUOTE_ADDR);
			// 交易默认列表
			runtimeConfig.setConfigValue("site_ssl_list", DEFAULT_TRADE_ADDR);

		}

		return result;
	}

	public List<BalanceAddress> getQuoteAddresses() {
		return quoteAddresses;
	}

	/**
	 * updateSiteAddresses appends to whichever list was set here.
	 */
	public void setQuoteAddresses(List<BalanceAddress> quoteAddresses) {
		this.quoteAddresses = quoteAddresses;
	}

	public List<BalanceAddress> getTradeAddresses() {
		return tradeAddresses;
	}

	public void setTradeAddresses(List<BalanceAddress> tradeAddresses) {
		this.tradeAddresses = tradeAddresses;
	}
	/**
	 * 创建交易地址
	 */
	
	public List<NetworkAddr> createNetworkAddrs(int position) {
		// A position outside the list yields null; otherwise the address and getCount value are
		// joined as "address:count" and given a 5000 timeout plus Tool's security and trust
		// settings.
		if(tradeAddresses!=null && tradeAddresses.size()>position) {
			String netAddress = tradeAddresses.get(position).getAddress() + ":"
					+ tradeAddresses.get(position).getCount();
			networkAddr = new NetworkAddr(netAddress, true);
			networkAddr.setTimeout(5000);
			networkAddr.setSecurityConfig(Tool.getSecurityConfig());
			networkAddr.setAccessCode("111111");
			networkAddr.setTrustConfig(Tool.getTrustConfig());
			// networkAddrs is static and is replaced on each call, so the returned list holds
			// only the requested address.
			networkAddrs = new ArrayList<NetworkAddr>();
			networkAddrs.add(networkAddr);
			
			return networkAddrs;
		}else 
			return null;
	}

}

/*
 * Ranks configured server sites by measured latency and returns them best first as one
 * comma-separated string. fetchSortedSites loads addresses from three setting keys into sortAddrs
 * and starts a five-second timeout on the main-looper handler. It passes a subset of the sites to
 * NetworkUtils.measureSpeed, then polls every 100 ms until the listener sets finished or the
 * timeout sets timedOut. It then sorts the sites, writes back the saved backup-server config and
 * drains sortAddrs into the result. All of this state lives in fields of the single shared
 * instance, beside flags that pin or disable the current site.
 */
package com.wellebex.winner.tools;

import android.os.Handler;
import android.os.Looper;

import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.sdk.common.config.NetworkAddr;
import com.wellebex.armo.sdk.common.util.NetworkUtils;
import com.wellebex.armo.sdk.interfaces.net.NetworkMeasureListener;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.network.MacsNetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Properties;
import java.util.Random;

public class SiteOffer {

	private SiteOffer() {
	}

	private static SiteOffer instance;

	public static SiteOffer getInstance() {
		if (null == instance) {
			instance = new SiteOffer();
		}
		return instance;
	}

	ArrayList<NetworkAddr> measuredAddrs;

	Handler handler = new Handler(Looper.getMainLooper());

	LinkedList<SortAddr> sortAddrs = new LinkedList<SortAddr>();

	int pendingCount = 0;
	boolean finished = false;
	boolean timedOut = false;
	private boolean offerStopped = false;
	private boolean siteFixed;
	private String savedConfig = null;
	private DBUtils dbUtils;
	private ShPrefUtils prefUtils;
	private Properties properties;

	/**
	 * Posted by startTimeout; the flag it sets ends the wait in fetchSortedSites even if some
	 * measurements never report.
	 */
	private Runnable timeoutTask = new Runnable() {

		@Override
		public void run() {
			timedOut = true;
		}
	};
	/**
	 * Receives one result per measured address. A timed-out site gets Integer.MAX_VALUE so it
	 * sorts last. A result for an address not in sortAddrs is ignored and does not count down
	 * pendingCount; when the count reaches 0 the wait ends.
	 */
	private NetworkMeasureListener measureListener = new NetworkMeasureListener() {

		@Override
		public void onMeasured(NetworkAddr _addr, long time, boolean timeout) {
			int index = indexOfAddr(_addr);
			if (index != -1) {
				if (timeout) {
					sortAddrs.get(index).setLatency(Integer.MAX_VALUE);
				} else {
					sortAddrs.get(index).setLatency(time);
				}
				if (pendingCount == measuredAddrs.size()) {
				}
				pendingCount--;
				if (pendingCount == 0) {
					finished = true;
				}
			}
		}
	};

	/**
	 * Matches by address string rather than by object, returning the first matching index or -1.
	 */
	private int indexOfAddr(NetworkAddr _addr) {
		for (int i = 0; i < sortAddrs.size(); i++) {
			if (sortAddrs.get(i).getAddr().getAddress().equals(_addr.getAddress())) {
				return i;
			}
		}
		return -1;
	}

	// 使用逗号分割的IP列表的字段串表示线路
	public String fetchSortedSites(int limit) {
		// 保存DtkConfig中原有的配置
		savedConfig = DtkConfig.getInstance().getBackupServer();

		// 加载站点信息并开始测速
		loadAndMeasure(limit);

		// 等待测速完成或超时
		while (!finished && !timedOut) {
			// Blocks the calling thread; the flags it checks are changed by the listener and by
			// the handler's timeout task.
			HsLog.info("siteOffer", "get in！");
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 按照测试出来的结果进行排序
		Collections.sort(sortAddrs);

		// 排序完成后，将DtkConfig中原有的配置还原
		DtkConfig.getInstance().setBackupServer(savedConfig);

		// 将NetworkAddr的对象转换成String类型，然后组装成字符串
		StringBuilder sb = new StringBuilder();
		// Collections.sort is stable and ascending, so equal latencies keep load order (site_cm,
		// site_ct, site_un); e.g. a=40, b=MAX, c=12 gives "c,a,b". poll also empties sortAddrs.
		while (true) {
			SortAddr nextAddr = sortAddrs.poll();
			if (nextAddr == null) {
				break;
			} else {
				sb.append(nextAddr.getAddr().getAddress() + ",");
			}
		}

		// Drops the trailing comma; with no sites the result is the empty string.
		if (sb.length() > 0) {
			return sb.substring(0, sb.length() - 1);
		} else {
			return "";
		}

	}

	/**
	 * One site needs no measuring, so the timeout is cancelled and the wait ends at once. With
	 * limit 0 every site is measured. Otherwise the first site plus up to limit-1 further random
	 * ones are measured, capped at all but one other site. E.g. 5 sites, limit 3: space 3, so site
	 * 0 and two random picks from 1..4; with limit 10 space is 4, four are measured and the fifth
	 * keeps Integer.MAX_VALUE.
	 */
	private void startMeasure(int limit) {
		// 如果sortAddrs只剩下一个的话，取这个唯一的站点默认为首选站点
		if (sortAddrs.size() == 1) {
			handler.removeCallbacks(timeoutTask);
			finished = true;
		} else {
			measuredAddrs = new ArrayList<NetworkAddr>();

			if (limit == 0 || sortAddrs.isEmpty()) {
				for (SortAddr sortAddr : sortAddrs) {
					measuredAddrs.add(sortAddr.getAddr());
				}
			} else {
				measuredAddrs.add(sortAddrs.get(0).getAddr());
				Random random = new Random(System.currentTimeMillis());
				int space = Math.min(limit, sortAddrs.size() - 1);
				for (int i = 0; i < space - 1; i++) {
					// The range 1..size-1 keeps site 0 out of the draw; a repeat, as judged by
					// contains, is undone by i-- and drawn again.
					int index = random.nextInt(sortAddrs.size() - 1) + 1;
					NetworkAddr addr = sortAddrs.get(index).getAddr();
					if (measuredAddrs.contains(addr))
						i--;
					else
						measuredAddrs.add(sortAddrs.get(index).getAddr());
				}
			}

			// With no sites nothing is measured and finished stays false, so the wait ends only
			// through the timeout.
			pendingCount = measuredAddrs.size();
			NetworkUtils.measureSpeed(measuredAddrs, measureListener);
		}
	}

	private void loadAndMeasure(int limit) {
		addSitesFrom("site_cm");
		addSitesFrom("site_ct");
		addSitesFrom("site_un");
		startTimeout();
		startMeasure(limit);
	}

	/**
	 * Resets both wait flags before posting, so each call waits afresh; the task fires 5000 ms
	 * later on the main looper.
	 */
	private void startTimeout() {
		timedOut = false;
		finished = false;
		// 5秒钟之后，置超时标志
		handler.postDelayed(timeoutTask, 5000);
	}

	/**
	 * Entries whose NetworkAddr constructor throws are skipped; a missing setting adds nothing.
	 */
	private void addSitesFrom(String key) {
		String siteString = getSetting(key, null);
		if (siteString != null) {
			String[] temp = siteString.split(",");
			for (String eachOne : temp) {
				try {
					NetworkAddr addr = new NetworkAddr(eachOne);
					sortAddrs.add(new SortAddr(addr));
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Tries the application param config, shared preferences, the database and then the bundled
	 * properties file, stopping at the first non-null value. The properties are loaded once and
	 * cached, even when loading fails. Properties.load reads ISO 8859-1, so the value's bytes are
	 * decoded again as UTF-8 to recover multibyte text.
	 */
	private String getSetting(String key, String defaultValue) {
		String result = null;
		WinnerApplication application = WinnerApplication.getInstance();
		result = application.getParamConfig().getValue(key);
		if (null == result) {
			if (prefUtils == null) {
				prefUtils = ShPrefUtils.getInstance(application);
			}
			result = prefUtils.getString(key, null);
		}
		if(null == result){
			if(null == dbUtils){
				dbUtils = DBUtils.getInstance(application);
			}
			result = dbUtils.getValue(key);
		}
		if (null == result) {
			if (null == properties) {
					properties = new Properties();
					InputStream ins = null;
					try {
						ins = FileUtils.openConfigStream(application);
						properties.load(ins);
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						if(ins != null){
							try {
								ins.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
			}
			String property = properties.getProperty(key);
			if (null != property) {
				try {
					result = new String(property.getBytes("ISO8859-1"), "UTF-8");
				} catch (Exception e) {
				}
			}
		}
		result = null == result ? defaultValue : result;
		return result;
	}

	/**
	 * Does nothing after fixSite or disableOffer; otherwise stores the current connection id under
	 * site_current when there is one.
	 */
	public void saveCurrentSite() {
		if (siteFixed) {
			return;
		}
		String currentSite = MacsNetManager.getConnectionId();
		if (null != currentSite) {
			WinnerApplication.getInstance().getRuntimeConfig()
					.setConfigValue("site_current", currentSite);
		}
	}

	public void fixSite() {
		this.siteFixed = true;
	}

	/**
	 * Also pins the site so saveCurrentSite stops writing, and clears site_current.
	 */
	public void disableOffer() {
		fixSite();
		offerStopped = true;
		WinnerApplication.getInstance().getRuntimeConfig()
				.setConfigValue("site_current", null);
	}

	public boolean isDisabled() {
		return offerStopped;
	}

	// 对站点封装，以便存放延迟时间
	static class SortAddr implements Comparable {
		private NetworkAddr addr;
		/**
		 * Unmeasured sites keep this value, so they sort after every measured one.
		 */
		private long latency = Integer.MAX_VALUE;

		public SortAddr(NetworkAddr addr) {
			super();
			this.addr = addr;
		}

		public long getLatency() {
			return latency;
		}

		public void setLatency(long latency) {
			this.latency = latency;
		}

		public NetworkAddr getAddr() {
			return addr;
		}

		/**
		 * Negative when this site is faster, giving compareTo an ascending order.
		 */
		public int compareLatency(SortAddr addr) {
			return (int) (this.latency - addr.getLatency());
		}

		@Override
		public int compareTo(Object another) {
			SortAddr addr2 = (SortAddr) another;
			return this.compareLatency(addr2);
		}
	}
}

package com.wellebex.winner.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.wellebex.armo.sdk.common.busi.macs.MacsFileDownPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.sdk.interfaces.net.NetConnStatusListener;
import com.wellebex.armo.sdk.interfaces.net.NetworkManager;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.AdvertiseModel;
import com.wellebex.winner.network.RequestAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 获取广告信息、下载广告图片、更新广告数据的辅助类
 */
public class AdvertiseHelperCopy implements NetConnStatusListener {
	/**
	 * Only onConnected reacts to connection status; this and the other status callbacks are left
	 * empty.
	 */
	@Override
	public void onConnecting(int status) {
	}

	@Override
	public void onConnectFailed(int status) {
	}

	@Override
	public void onTimeout(int status) {

	}

	/**
	 * 唤醒等待锁对象的线程
	 */
	@Override
	public void onConnected(int status) {
		// notify must be called while holding the lock's monitor, or Java throws
		// IllegalMonitorStateException.
		synchronized (lock) {
			lock.notify();
		}
	}

	@Override
	public void onClosed(int status) {
	}

	// 默认广告图片资源
	private final int[] adImageResIds = { R.drawable.scene1, R.drawable.scene1,
			R.drawable.scene1 };

	// 默认理财产品图片资源
	private int[] productImageResIds = { R.drawable.financial_product1,
			R.drawable.financial_product2, R.drawable.financial_product3 };

	/**
	 * Set once by getInstance; every later caller gets this object.
	 */
	private static AdvertiseHelperCopy instance;
	/**
	 * Used for resources, assets and private file storage; it is the context from the first
	 * getInstance call.
	 */
	private Context context;
	// 广告信息集合
	List<AdvertiseModel> advertises;
	// 待下载的广告图片地址
	List<String> pendingAdUrls;
	// 理财产品广告信息集合
	List<AdvertiseModel> financialProducts;
	// 待下载的理财产品图片地址
	List<String> pendingProductUrls;

	// 下载请求id与对应的广告信息集合
	Map<Integer, List<AdvertiseModel>> imageCache;
	/**
	 * Monitor that onConnected notifies.
	 */
	private Object lock = new Object(); // 锁对象

	private AdvertiseHelperCopy(Context context) {
		this.context = context;

		// Ads load first because loadAdvertisements always replaces imageCache when it has pending
		// images, while loadFinancialProducts reuses an existing map; reversed, product request
		// ids put into the map would be lost.
		this.loadAdvertisements();
		this.loadFinancialProducts();
	}

	/**
	 * 加载广告数据，获取广告信息中的图片，加载本地资源图片作为默认图，再检测图片是否存在，如果存在则替换。
	 */
	private void loadAdvertisements() {
		// Filled with addresses whose cached file is missing; the download thread clears it when
		// done.
		pendingAdUrls = new ArrayList<String>();
		String adInfo = WinnerApplication.getInstance().getParamConfig()
				.getValue("advertisement");
		// Prefix "1" or "2": the three bundled drawables are kept and fields 0 to 2 of the comma
		// split give the type and the last two model arguments, shared by all three models, with
		// an empty file name so no download ever matches them.
		if (adInfo.startsWith("1") || adInfo.startsWith("2")) {// 只修改图片和url
			String[] adAll = adInfo.split(",");
			advertises = new ArrayList<AdvertiseModel>(adImageResIds.length);
			for (int i = 0; i < adImageResIds.length; i++) {
				int type = Tool.parseInt(adAll[0], 1);
				Bitmap bitmap = BitmapFactory.decodeResource(
						context.getResources(), adImageResIds[i]);
				advertises.add(new AdvertiseModel(type, "", bitmap, adAll[1],
						adAll[2]));
			}

		} else if (adInfo.startsWith("0")) {// 全部修改 图片（1） 页面url（2）
			String[] adAll = adInfo.split(",");
			// Entry 0 is only the "0" flag and is skipped. An entry with fewer than four "|"
			// fields gets no link and no title.
			advertises = new ArrayList<AdvertiseModel>(adAll.length - 1);// 第一项为标识，跳过
			// Starting at 1 means the placeholder picked by i % 3 begins with the second drawable.
			for (int i = 1; i < adAll.length; i++) {
				String[] datas = adAll[i].split("\\|");
				int type = Tool.parseInt(datas[0], 1);
				String icon = datas[1].replace("://", "_").replace(":", "_")
						.replace("/", "_");
				// The derived name is the same one the downloaders save under, so a hit here skips
				// the download.
				Bitmap bitmap = loadCachedBitmap(icon);
				if (bitmap == null) {
					pendingAdUrls.add(datas[1]);
					bitmap = BitmapFactory.decodeResource(
							context.getResources(),
							adImageResIds[i % adImageResIds.length]);
				}
				advertises.add(datas.length < 4 ? new AdvertiseModel(type, icon, bitmap, null, null)
						: new AdvertiseModel(type, icon, bitmap, datas[2], datas[3]));
			}

		} else {// 图片 h5链接 网站内部资源id
			// Entries here are "image|link|title" with no separate type field; the type is parsed
			// from field 0, the same field used as the image address, and the link goes through
			// Tool.resolveLink.
			String[] adAll = adInfo.split(",");
			advertises = new ArrayList<AdvertiseModel>(adAll.length - 1);

			for (int i = 0; i < adAll.length; i++) {
				// With two or fewer comma entries the loop stops at once and the ad list stays
				// empty.
				if (adAll.length <= 2) {
					break;
				} else {
					String[] datas = adAll[i].split("\\|");
					int type = Tool.parseInt(datas[0], 1);
					String icon = datas[0].replace("://", "_")
							.replace(":", "_").replace("/", "_");
					Bitmap bitmap = loadCachedBitmap(icon);
					if (bitmap == null) {
						pendingAdUrls.add(datas[0]);
						bitmap = BitmapFactory.decodeResource(
								context.getResources(),
								adImageResIds[i % adImageResIds.length]);
					}
					advertises.add(new AdvertiseModel(type, icon, bitmap, Tool
							.resolveLink(context, datas[1]), datas[2]));
				}
			}
		}

		// imageCache is created only when something must be downloaded; otherwise it stays null
		// unless the product load creates it.
		if (pendingAdUrls.size() > 0) {
			imageCache = new ConcurrentHashMap<Integer, List<AdvertiseModel>>(5);
			startResourceDownloads();
		}
	}

	/**
	 * 加载理财产品
	 */
	private void loadFinancialProducts() {
		pendingProductUrls = new ArrayList<String>();
		String productInfo = WinnerApplication.getInstance().getParamConfig()
				.getValue("financial_products");
		// Prefix "2" works like the ad branch for "1"/"2", but the fields are split on ";".
		if (productInfo.startsWith("2")) {// 2 只修改图片和url
			String[] adAll = productInfo.split(";");
			financialProducts = new ArrayList<AdvertiseModel>();
			for (int i = 0; i < productImageResIds.length; i++) {
				int type = Tool.parseInt(adAll[0], 2);
				Bitmap bitmap = BitmapFactory.decodeResource(
						context.getResources(), productImageResIds[i]);
				financialProducts.add(new AdvertiseModel(type, "", bitmap,
						adAll[1], adAll[2]));
			}
		} else if (productInfo.length() == 0) {
			String productInfo2 = "macs://fp/financial_product1.png|http://www.baidu.com|产品1;macs://fp/financial_product2.png|http://www.sina.com/|产品2;macs://fp/financial_product3.png|http://www.sina.com.cn/|产品3";
			String[] adAll = productInfo2.split(";");
			financialProducts = new ArrayList<AdvertiseModel>();

			for (int i = 0; i < adAll.length; i++) {
				// The built-in string has three entries, so this break is not reached for it.
				if (adAll.length <= 2) {
					break;
				} else {
					String[] datas = adAll[i].split("\\|");
					int type = Tool.parseInt(datas[0], 2);
					String icon = datas[0].replace("://", "_")
							.replace(":", "_").replace("/", "_");
					Bitmap bitmap = loadCachedBitmap(icon);
					if (bitmap == null) {
						pendingProductUrls.add(datas[0]);
						bitmap = BitmapFactory.decodeResource(
								context.getResources(),
								productImageResIds[i % productImageResIds.length]);
					}
					financialProducts.add(new AdvertiseModel(type, icon, bitmap,
							Tool.resolveLink(context, datas[1]), datas[2]));
				}
			}
		} else {// 全部修改 图片 页面url
			String[] adAll = productInfo.split(";");
			financialProducts = new ArrayList<AdvertiseModel>();

			for (int i = 0; i < adAll.length; i++) {
				if (adAll.length <= 2) {
					break;
				} else {
					String[] datas = adAll[i].split("\\|");
					int type = Tool.parseInt(datas[0], 2);
					String icon = datas[0].replace("://", "_")
							.replace(":", "_").replace("/", "_");
					Bitmap bitmap = loadCachedBitmap(icon);
					if (bitmap == null) {
						pendingProductUrls.add(datas[0]);
						bitmap = BitmapFactory.decodeResource(
								context.getResources(),
								productImageResIds[i % productImageResIds.length]);
					}
					financialProducts.add(new AdvertiseModel(type, icon, bitmap,
							Tool.resolveLink(context, datas[1]), datas[2]));
				}
			}
		}

		if (pendingProductUrls.size() > 0) {
			// Reusing the map keeps request ids already registered for ads.
			if (imageCache == null) {
				imageCache = new ConcurrentHashMap<Integer, List<AdvertiseModel>>(
						5);
			}
			new Thread(new Runnable() {

				@Override
				public void run() {
					for (String url : pendingProductUrls) {
						try {
							// 理财产品图片只通过MACS下载
							if (url.startsWith("macs://")) {
								imageCache.put(requestMacsFileTask(
										url.substring(7), handler),
										financialProducts);
							}
						} catch (Exception e) {
							HsLog.info("AdvertiseHelper", url
									+ " download falied\n " + e);
						}
					}
					pendingProductUrls.clear();
				}
			}).start();
		}
	}

	/**
	 * 对指定的资源通过MACS服务器进行下载
	 * 
	 * @param url
	 * @param handler
	 * @return 下载的资源映射标识
	 */
	private int requestMacsFileTask(String url, Handler handler) {
		// The handler later looks up imageCache by the event's id, so this returned value is the
		// key for the list to update.
		return RequestAPI.downloadFile(url, handler);
	}

	/**
	 * 加载缓存好的图片
	 */
	private Bitmap loadCachedBitmap(String iconName) {
		// getFileStreamPath resolves the name inside the app's private files directory; decodeFile
		// returns null for a file it cannot decode, which callers treat like a missing file.
		File cachedFile = context.getFileStreamPath(iconName);
		if (cachedFile.exists()) {
			return BitmapFactory.decodeFile(cachedFile.getAbsolutePath());
		}
		return null;
	}

	/**
	 * 检测资源并进行下载
	 */
	public void startResourceDownloads() {
		// Runs the ad downloads one after another on a new thread; addresses with other schemes
		// are skipped.
		new Thread(new Runnable() {

			@Override
			public void run() {
				for (String url : pendingAdUrls) {
					// A failure is logged and the loop moves on to the next address.
					try {
						if (url.startsWith("res://")) {
							downloadAssetResource(url.substring(6));
						} else if (url.startsWith("macs://")) {
							imageCache.put(requestMacsFileTask(
									url.substring(7), handler), advertises);
						} else if (url.startsWith("http://")) {
							downloadHttpResource(url);
						}
					} catch (Exception e) {
						HsLog.info("AdvertiseHelper", url
								+ " download falied\n " + e);
					}
				}
				pendingAdUrls.clear();
			}
		}).start();
	}

	/**
	 * 创建缓存文件
	 */
	private File createCacheFile(String fileName) throws IOException {
		// createNewFile does nothing if the file exists; the FileOutputStream opened afterwards
		// truncates it, so a new download replaces the old content.
		File cacheFile = context.getFileStreamPath(fileName);
		cacheFile.createNewFile();
		return cacheFile;
	}

	/**
	 * 复制APK中的资源文件到内部存储
	 */
	private void downloadAssetResource(String assetPath) throws IOException {
		String icon = "res_" + assetPath.replace("/", "_");
		File cacheFile = createCacheFile(icon);

		InputStream is = context.getAssets().open(assetPath);
		FileOutputStream fos = new FileOutputStream(cacheFile);

		copyStream(is, fos);

		is.close();
		fos.flush();
		fos.close();

		// Only the ad list is searched, so asset images never update products.
		applyAdImage(icon);
	}

	private void copyStream(InputStream is, FileOutputStream fos)
			throws IOException {
		byte[] buf = new byte[1024];
		int len;
		while ((len = is.read(buf)) != -1) {
			// A read of zero bytes falls back to a single-byte read; a negative result there ends
			// the copy.
			if (len == 0) {
				int b = is.read();
				if (b < 0) {
					break;
				}
				fos.write(b);
			} else {
				fos.write(buf, 0, len);
			}
		}
	}

	/**
	 * 下载网络URL资源
	 */
	private void downloadHttpResource(String url) throws IOException {
		// A non-200 status is only logged, leaving the placeholder in place.
		HttpURLConnection conn = (HttpURLConnection) new URL(url)
				.openConnection();
		conn.connect();

		int code = conn.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			HsLog.info("AdvertiseHelper", "download http failed " + url);
		} else {
			InputStream is = conn.getInputStream();
			String icon = url.replace("://", "_").replace(":", "_")
					.replace("/", "_");
			FileOutputStream fos = new FileOutputStream(createCacheFile(icon));
			copyStream(is, fos);
			fos.flush();

			is.close();
			fos.close();
			applyAdImage(icon);
		}
	}

	/**
	 * 下载文件资源后替换对应的图片
	 */
	private Handler handler = new Handler() {
		// Runs on the thread whose Looper the handler was created with; the success path saves the
		// MACS file bytes under "macs_" plus the packet's file name, with "/" replaced by "_", and
		// then applies the image.
		@Override
		public void handleMessage(Message msg) {
			// Messages whose obj is not an INetworkEvent are ignored.
			if (msg.obj != null && msg.obj instanceof INetworkEvent) {
				INetworkEvent net = (INetworkEvent) msg.obj;
				if (net.getReturnCode() != 0) {
					// 下载失败，不进行图片替换
					HsLog.info("AdvertiseHelper", "download failed " + net.getErrorInfo());
					// Dropping the mapping means that request never updates any model.
					imageCache.remove(net.getEventId());
				} else {
					// 下载成功，保存图片，并替换
					if (net.getFunctionId() == MacsFileDownPacket.FUNCTION_ID) {// MACS文件下载
						MacsFileDownPacket file = new MacsFileDownPacket(
								net.getMessageBody());
						byte[] photo = file.getFileData();
						String icon = "macs_"
								+ file.getFilename().replace("/", "_");
						// 保存图片
						try {
							File cacheFile = createCacheFile(icon);
							FileOutputStream fos = new FileOutputStream(
									cacheFile);
							fos.write(photo);
							fos.flush();
							fos.close();
						} catch (Exception e) {
							// applyMacsImage still runs after a failed save; it changes a model
							// only when the saved file decodes.
							HsLog.info("AdvertiseHelper", "save macs file failed " + e);
						}
						// 替换图片
						applyMacsImage(icon, net.getEventId());
					}
					// For MACS files applyMacsImage already removed this entry, so this remove
					// takes effect for other function ids.
					imageCache.remove(net.getEventId());
				}
			}
		}
	};

	/***
	 * 替换对应的MACS图片
	 * 
	 * @param macsResName
	 *            资源名称 (实现机制：替换关系表里面根据资源名称拿图片显示)
	 * @param requestId
	 *            请求id
	 */
	public void applyMacsImage(String macsResName, int requestId) {

		// 得到该id对应的广告信息集合
		List<AdvertiseModel> sceneList = imageCache.remove(requestId);
		
		// Null when the id was never registered or was already removed.
		if (sceneList != null) {
			for (AdvertiseModel model : sceneList) {
				// Only the first model whose file name equals the saved name is updated, so the
				// derived name must match the name the download was saved under.
				if (model.getFileName().equals(macsResName)) {
					// 读图，放到对应的位置
					Bitmap bitmap = loadCachedBitmap(macsResName);
					if (bitmap != null) {
						model.setBitmap(bitmap);
					}
					break;
				}
			}
		}

	}

	public void applyAdImage(String name) {
		for (AdvertiseModel model : advertises) {
			if (model.getFileName().equals(name)) {
				// 替换图片
				Bitmap bitmap = loadCachedBitmap(name);
				if (bitmap != null) {
					model.setBitmap(bitmap);
				}
				break;
			}
		}
	}

	/**
	 * 获取广告信息集合
	 */
	public List<AdvertiseModel> getAdvertises() {
		// Returns the live list; its bitmaps may still be replaced as downloads finish.
		return advertises;
	}

	/**
	 * 获取理财产品信息集合
	 */
	public List<AdvertiseModel> getFinancialProducts() {
		return financialProducts;
	}

	/**
	 * Only the first call's context is used; contexts passed later are ignored.
	 */
	public static AdvertiseHelperCopy getInstance(Context ctx) {
		if (instance == null) {
			synchronized (AdvertiseHelperCopy.class) {
				if (instance == null) {
					instance = new AdvertiseHelperCopy(ctx);
				}
			}
		}
		return instance;
	}

	private NetworkManager networkManager;

}

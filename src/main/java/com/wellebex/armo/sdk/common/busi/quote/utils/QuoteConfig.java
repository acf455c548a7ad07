/*
 * Keeps the quote initialization data (markets, their security types, trading periods and
 * securities) both in memory in marketDataList and in a local database reached through InitDataDB.
 * Lookups try the in-memory tree first and fall back to the database when the tree is null or
 * yields nothing. The constructor first copies the bundled database out of the assets if it is not
 * yet on disk. marketDataList is filled either by loadInitData from a received packet, which also
 * adds pinyin abbreviations and writes the whole tree into the database in one transaction, or by
 * readInitDataFile from the initdata.cfg file that saveInitData writes.
 */
package com.wellebex.armo.sdk.common.busi.quote.utils;

import android.content.Context;
import android.database.Cursor;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.DataHead;
import com.wellebex.armo.quote.StockInfo;
import com.wellebex.armo.quote.initdata.AnsSecuInit;
import com.wellebex.armo.quote.initdata.MarketCRC;
import com.wellebex.armo.quote.initdata.SecuInfo;
import com.wellebex.armo.quote.initdata.SecuMarketData;
import com.wellebex.armo.quote.initdata.SecuType;
import com.wellebex.armo.quote.initdata.SecuTypeTime;
import com.wellebex.armo.quote.util.InitDataDB;
import com.wellebex.armo.quote.util.MarketTypeUtils;
import com.wellebex.armo.quote.util.PinyinUtils;
import com.wellebex.armo.sdk.common.busi.quote.QuoteInitDataPacket;
import com.wellebex.armo.sdk.common.config.DtkConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamCorruptedException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class QuoteConfig {
	private static QuoteConfig instance = null;
	/**
	 * Formats the month and day as two digits each, joined by a dash; getTradeDate is its only
	 * user.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
	private Context context;
	/**
	 * 行情初始化数据包
	 */
	private QuoteInitDataPacket initDataPacket = null;
	private InitDataDB initDataDb = null;//初始化数据库

	/**
	 * Stays null until loadInitData or readInitDataFile sets it, and while it is null every lookup
	 * goes to the database.
	 */
	private List<SecuMarketData> marketDataList = null;
	/**
	 * Directory of initdata.cfg, by default the app's private files directory; setDataDir replaces
	 * it and must be called before saveInitData or readInitDataFile to take effect.
	 */
	private String dataDir;	 

	/**
	 * Lazily creates one shared instance from the context that DtkConfig holds.
	 */
	public static QuoteConfig getInstance() {
		if (instance == null) {
			instance = new QuoteConfig(DtkConfig.getInstance().getContext());
		}
		return instance;
	}
	public QuoteConfig(Context context) {
		this.context = context;
		// Runs before InitDataDB.getInstance so the database file has been copied from the assets
		// before the database object is obtained.
		initDatabase();
		initDataDb  = InitDataDB.getInstance( this.context );
		String packageName=context.getPackageName();
		dataDir = "/data/data/"+packageName+"/files";
	}

	public void setDataDir(String dataDir) {
		this.dataDir = dataDir;
	}
	public void updateTime(int n, long ln){
		
	}
	/**
	 * 查询股票信息，_type代表查询那些市场的股票信息
	 * @param key 查询关键字
	 * @param pageindex 
	 * @param pagestep 
	 * @param _type 类型值列表，如果为null，则只查4096
	 * @return
	 */
	@Deprecated
	public List<StockInfo> queryStockInfos(String key,int pageindex,int pagestep,List<Integer> _type)
	{
		List<StockInfo> listStockInfo = null;
		// Returns null, not an empty list, when the key is null or empty, pageindex is negative,
		// pagestep is zero or less, or there is no database.
		if(key !=null && !"".equals(key) && pageindex>=0 && pagestep>0 && initDataDb != null)
		{
			//未指定类型时默认为0x1000
			if (_type == null) {
				_type = new ArrayList<Integer>();
				_type.add(0x1000);
			}
			listStockInfo = initDataDb.searchStocks(key, pageindex,pagestep, _type);
		}
		return listStockInfo;
			
	}	
	
	/**
	 * Scans every type of every market without stopping, so if several types share typeId the last
	 * one found wins; the database is asked only when nothing matched.
	 */
	public SecuType findSecuType(short typeId) {
		SecuType secutype = null;
		if (marketDataList != null) {
			for (int i = 0; i < marketDataList.size(); i++) {
				List<SecuType> listSecutype = marketDataList.get(i).getSecuTypes();
				for (int j = 0; j < listSecutype.size(); j++) {
					SecuType tmpsecutype = listSecutype.get(j);
					if (tmpsecutype.getMarketType() == typeId) {
						secutype = tmpsecutype;
					}
				}
			}
		}
		if (secutype == null && initDataDb != null) {
			secutype = initDataDb.findSecuType(typeId);
		}
		return secutype;
	}
	
	/**
	 * Matches on the market code, not the type code; the last matching market wins, and a match
	 * with no types still falls through to the database.
	 */
	public List<SecuType> getSecuTypes2(short typeId) {
		List<SecuType> listsecuType = new ArrayList<SecuType>();
		if (marketDataList != null) {
			for (int i = 0; i < marketDataList.size(); i++) {
				SecuMarketData market = marketDataList.get(i);
				if (market.getMarketType() == typeId) {
					listsecuType = market.getSecuTypes();
				}
			}
		}
		if (listsecuType.size() == 0 && initDataDb != null) {
			listsecuType = initDataDb.findSecuTypesByMarket(typeId);
		}
		return listsecuType;
	}

	@Deprecated
	public List<SecuInfo> getSecuInfos(short key) {
		return initDataDb != null ? initDataDb.getSecuInfos(key) : null;
	}
	@Deprecated
	public List<SecuInfo> querySecuInfos(short marketId,int pageindex,int pagestep)
	{
		
		return initDataDb != null ? initDataDb.getSecuInfosByType(marketId,pageindex,pagestep) : null;
	}
	
	@Deprecated
	public List<SecuInfo> querySecuInfosByName(String key,int pageindex,int pagestep)
	{
		// Unlike its neighbours, gives an empty list rather than null when there is no database.
		List<SecuInfo>  secuInfo =  new ArrayList<SecuInfo>();
		if(initDataDb != null ){
			secuInfo = initDataDb.searchSecuInfosByCode(key,pageindex,pagestep);
		}
		return secuInfo;
	}
	@Deprecated
	public SecuInfo getSecuInfo(CodeInfo codeInfo) {
		SecuInfo secuInfo = null;
		if (codeInfo != null && initDataDb != null) {
			secuInfo = initDataDb.findSecuInfo(codeInfo);
		}
		return secuInfo;
	}
	@Deprecated
	public List<MarketCRC> getMarketCRCs() {
		// One CRC per in-memory market; the database list is used only when memory gave none.
		List<MarketCRC> listMarketCRC = new ArrayList<MarketCRC>();
		if (marketDataList != null) {
			for (int i = 0; i < marketDataList.size(); i++) {
				listMarketCRC.add(marketDataList.get(i).getMarketCRC());
			}
		}
		if (listMarketCRC.size() == 0 && initDataDb != null) {
			listMarketCRC = initDataDb.getMarketCRCs();
		}
		
		return listMarketCRC;
	}
	
	public List<SecuMarketData> getMarketDataList(){
		// Returns the field as it is, so callers get null before any data has been loaded.
		return marketDataList != null ? marketDataList : null;
	}
	
	/**
	 * Maps marketType to its market, then takes the first type with that exact code. The inner
	 * loop stops at the first period without both times set. For example, if the second has open
	 * time 0 only the first is kept. An empty result falls back to the database.
	 */
	public List<SecuTypeTime> getTypeTimes(short marketType) {
		List<SecuTypeTime> listType = new ArrayList<SecuTypeTime>();
		boolean rtn = false;
		if (marketDataList != null) {
			for (int i = 0; i < marketDataList.size(); i++) {
				SecuMarketData market = marketDataList.get(i);
				List<SecuType> types = market.getSecuTypes();
				if (MarketTypeUtils.getMarketBits(marketType) == market.getMarketType()) {
					for (int j = 0; j < types.size(); j++) {
						SecuType type = types.get(j);
						if (marketType == type.getMarketType()) {
							List<SecuTypeTime> list = type.getTypeTimeList();
							for (int k = 0; k < list.size(); k++) {
								SecuTypeTime time = list.get(k);
								if (time.getOpenTime() > 0 && time.getCloseTime() > 0) {
									listType.add(time);
								} else {
									break;
								}
							}
							// Set as soon as the exact type is found, even if it added no periods;
							// the outer loop then stops, and an empty result still reaches the
							// database fallback.
							rtn = true;
							break;
						}
					}
				}
				if (rtn) {
					break;
				}
			}
		}
		if (listType.size() == 0 && initDataDb != null) {
			listType = initDataDb.getSecuTypeTimes(marketType);
		}
		return listType;
	}
	
	/**
	 * Reads only the database, never the in-memory tree; the first row with the market id wins,
	 * and 0 comes back when there is no database, no list or no match.
	 */
	public int getMarketCRC2(short marketId) {
		int crc = 0;
		if (initDataDb != null) {
			List<MarketCRC> list = initDataDb.getMarketCRCs();
			if (list != null) {
				
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getMarketType() == marketId) {
						return list.get(i).getCRC();
					}
				}
			}
		}
		
		return crc;
	}
	
	
	public String getTradeTimeText(int time, short marketId) {
		List<SecuTypeTime> timetypes = getTypeTimes(marketId);
		if (timetypes != null) {
			for (SecuTypeTime timetype : timetypes) {
				if (timetype != null) {
					timetype.getCloseTime();
					timetype.getOpenTime();
				} else {
					return null;
				}
			}
		}
		return null;
	}
	
	/**
	 * time is taken as minutes of the day: below 0 gives the previous day, 24 * 60 = 1440 or more
	 * gives the next. For example, -30 yields yesterday's month-day and 1500 tomorrow's; the
	 * lenient Calendar rolls across month ends.
	 */
	public String getTradeDate(int time, short marketId) {
		Calendar calendar = Calendar.getInstance();
		if (time < 0) {
			calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1);
		} else if (time >= 24 * 60) {
			calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
		}
		return dateFormat.format(calendar.getTime());
	}
	
	public String getTradeStatus(int time, short marketId) {
		return null;
	}
	
	/**
	 * Works in two passes over the same tree, first adding pinyin and then persisting. A null
	 * packet changes nothing, but a packet without market data sets marketDataList to null.
	 */
	public void loadInitData(QuoteInitDataPacket initDataPacket) {
		if (initDataPacket != null) {
			marketDataList = initDataPacket.getSecuMarketData();

			if (marketDataList != null) {
				/**
				 * 往SecuInfo 里存入拼音缩写
				 */
				SecuMarketData marketData;
				for (int i = 0; i < marketDataList.size(); i++) {
					marketData = marketDataList.get(i);
					List<SecuType> mySecuTypes = marketData.getSecuTypes();
					for (int j = 0; j < mySecuTypes.size(); j++) {
						SecuType secuType = mySecuTypes.get(j);
						List<SecuInfo> mySecuInfos = secuType.getSecuInfoList();

						for (int k = 0; k < mySecuInfos.size(); k++) {
							SecuInfo secuinfo = mySecuInfos.get(k);
							// Entries with flag 3 get no pinyin because the second pass deletes
							// them from the database.
							if (secuinfo != null
									&& secuinfo.getFlag() != 3) {
								// The result is either a single String, which is added, or a list
								// of abbreviations that replaces pyjc as a whole; an empty list
								// leaves pyjc as it was.
								Object pinyin = PinyinUtils.getPinyin(this.context,
										secuinfo.getStockName());
								if (pinyin != null) {
									if (pinyin instanceof String) {
										secuinfo.addPinYin((String) pinyin);
									} else {
										List<String> pinyinList = (List<String>) pinyin;
										if (pinyinList.size() > 0) {
											secuinfo.setPyjc(pinyinList);
										}
									}
								}
							}
						}
					}
				}
				/**
				 * 往SecuInfo 里存入拼音缩写结束
				 */
			
				if (initDataDb != null) {
					// All inserts, updates and deletes below share one transaction, committed by
					// setTransactionSuccessful followed by endTransaction.
					initDataDb.beginTransaction();
					for (int i = 0; i < marketDataList.size(); i++) {
						marketData = marketDataList.get(i);
						if (marketData != null) {
							// Insert-or-update: any row with this market type means update,
							// otherwise insert. Each cursor is closed before moving on.
							Cursor cursor = initDataDb.queryDistinctByInt("secumarketdata ", "marketType", marketData.getMarketCRC().getMarketType());
							if (cursor.getCount() > 0) {
								initDataDb.updateSecuMarketData(marketData.getMarketName(), marketData.getMarketType(), marketData.getMarketCRC().getCRC(), marketData.getCount());
							} else {
								initDataDb.insertSecuMarketData(marketData.getMarketName(), marketData.getMarketType(), marketData.getMarketCRC().getCRC(), marketData.getCount());
								
							}
							cursor.close();
							List<SecuType> secuTypes = marketData.getSecuTypes();
							if (secuTypes != null) {
								for (int j = 0; j < secuTypes.size(); j++) {
									SecuType secuType = secuTypes.get(j);								
									if (secuType != null) {
										// Types are matched by name, not by type code, when
										// deciding between update and insert.
										Cursor typeCursor = initDataDb.queryDistinctByString("secutype", "typeName", secuType.getTypeName());
										if (typeCursor.getCount() > 0) {
											initDataDb.updateSecuType(secuType.getTypeName(), secuType.getMarketType(), marketData.getMarketType(), secuType.getTotalCount(),
													secuType.getPriceUnit(), secuType.getTotalOpenTime());
										} else {
											initDataDb.insertSecuType(secuType.getTypeName(), secuType.getMarketType(), marketData.getMarketType(), secuType.getTotalCount(),
													secuType.getPriceUnit(), secuType.getTotalOpenTime());
										}	
										typeCursor.close();
										List<SecuTypeTime> listsecuTypetime = secuType.getTypeTimeList();
										if (listsecuTypetime != null) {
											// 先删除该类型已有的交易时段，再写入新的
											Cursor timeCursor = initDataDb.queryDistinctByInt("secutypettime", "stockType", secuType.getMarketType());
											// Every matching period row is deleted one at a time
											// by the id in column 0.
											if (timeCursor.moveToFirst()) {
												do {
													initDataDb.deleteWhereIntEquals("secutypettime", "id", timeCursor.getInt(0));
												} while (timeCursor.moveToNext());
											}
											timeCursor.close();
											for (int k = 0; k < listsecuTypetime.size(); k++) {
												SecuTypeTime time = listsecuTypetime.get(k);
												if (time != null) {
													// Periods without a positive open and close time are
													// skipped here but not stopped at, unlike
													// getTypeTimes, which ends its list at the first
													// such period.
													if (time.getOpenTime() > 0 && time.getCloseTime() > 0) {
														initDataDb.insertSecuTypeTime((int) time.getOpenTime(), (int) time.getCloseTime(), secuType.getMarketType());
													}
												}
											}
										}
										
										List<SecuInfo> listSecuInfo = secuType.getSecuInfoList();
										if (listSecuInfo != null) {
											for (int k = 0; k < listSecuInfo.size(); k++) {
												SecuInfo info = listSecuInfo.get(k);
												if (info != null) {
													// Flag 3 deletes the security by code and code type,
													// flag 2 updates it, and any other flag inserts it.
													if (3 == info.getFlag()) {
														initDataDb.deleteByTypeColumn("code", info.getCode(), info.getCodeType());
													} else if (2 == info.getFlag()) {
														initDataDb.updateSecurity(info.getCode(), info.getStockName(), info.getPyjc(), info.getCodeType());
													} else {
														initDataDb.insertSecurity(info.getCode(), info.getStockName(), info.getPyjc(), info.getCodeType());
													}
												}
											}
										}
									}
								}		
							}
						}
					}	
					initDataDb.setTransactionSuccessful();
					initDataDb.endTransaction();
				}
			}

		}
	}

	/**
	 * Wraps marketDataList in an AnsSecuInit with a fixed sequence number and writes its bytes to
	 * initdata.cfg. Exceptions are printed and swallowed.
	 */
	public void saveInitData() {

		if (dataDir == null || ""==dataDir) {
			return;
		}
		try{
			File dir = new File(dataDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			
			File file = new File(dir, "initdata.cfg");
			if (!file.exists()) {
				file.createNewFile();
			}
			// Opened without append, so any earlier content is truncated.
			FileOutputStream fos = new FileOutputStream(file);
			AnsSecuInit ansSecuInit = new AnsSecuInit((short) 0);
			DataHead head = new DataHead();
			head.setSeqNo(5100);
			ansSecuInit.setHead(head);
			ansSecuInit.setMarkets(marketDataList);
		    byte[] bytes=ansSecuInit.toBytes2();
		    // If no bytes are produced, the file is left empty, and readInitDataFile then loads
		    // nothing.
		    if(null!=bytes) fos.write(bytes);
			fos.close();
		}catch(Exception e){
			
			e.printStackTrace();
		}

	}
	

	/**
	 * 由SecuInfo转StockInfo
	 */
	public StockInfo toStockInfo(SecuInfo secuInfo) {
		// A null input gives null, which toStockInfos drops from its result.
		if (secuInfo == null) {
			return null;
		}
		StockInfo stockInfo = new StockInfo();
		stockInfo.setCode(secuInfo.getCode());
		stockInfo.setCodeType(secuInfo.getCodeType());
		stockInfo.setStockName(secuInfo.getStockName());
		stockInfo.setStockPinyin1(stockInfo.getStockPinyin1());
		stockInfo.setStockPinyin2(stockInfo.getStockPinyin2());
		stockInfo.setStockPinyin3(stockInfo.getStockPinyin3());

		return stockInfo;
	}

	/**
	 * 由SecuInfo转StockInfo, 转化结果是StockInfo的List.
	 */
	
	public List<StockInfo> toStockInfos(List<SecuInfo> secuInfos) {
		List<StockInfo> stockInfos = new ArrayList<StockInfo>();
		// secuInfos must not be null; iterating over null throws NullPointerException.
		for (SecuInfo secuInfo : secuInfos) {
			StockInfo stockInfo = toStockInfo(secuInfo);
			if (stockInfo != null) {
				stockInfos.add(stockInfo);
			}
		}
		return stockInfos;
	}

	/**
	 * 读取之前保存下来的数据
	 */
	public void readInitDataFile() {
		if (dataDir == null || ""==dataDir) {
			return;
		}
		try {
			File file = new File(dataDir, "initdata.cfg");
			// A missing file is created empty, so this call and the next ones load nothing until
			// saveInitData writes it.
			if (!file.exists()) {
				file.createNewFile();
			} else {
				FileInputStream in = new FileInputStream(file);
				int  bufferSize=(int)file.length();
				if(bufferSize>0)
				{
					byte[] buffer =new byte[bufferSize];
				    // One read call for the whole file length; the packet is built only when the
				    // read does not report end of stream, and marketDataList is replaced with its
				    // market data.
				    if(-1 != in.read(buffer))
				    {
						initDataPacket = new QuoteInitDataPacket(buffer);
						marketDataList = initDataPacket.getSecuMarketData();
				    }
				}
				in.close();
				
			}

		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}	

	public boolean isReady() {
		// False when there is no database, otherwise true while the database is not locked.
		return initDataDb == null ? false : !initDataDb.isDbLocked();
	}
	
	/**
	 * 初始化数据库，数据库文件不存在时从assets中复制
	 */
	private void initDatabase() {
		// A null context does nothing. The asset is copied in 1024-byte chunks only when
		// initdata_db does not exist, so an existing database file is never replaced.
		if (this.context != null) {
			InputStream inputStream = null;
			FileOutputStream fos = null;			
			String packageName     =  this.context.getPackageName();
			File file = new File("/data/data/" + packageName + "/databases");
			if (!file.exists()) {
				file.mkdirs();
			}
			File dbFile = new File(file, "initdata_db");
			if (!dbFile.exists()) {
				try {
					dbFile.createNewFile();
					inputStream = this.context.getAssets().open("initdata_db");
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					// Append mode on a file that was just created empty, so the copy starts at
					// offset 0.
					fos = new FileOutputStream(dbFile, true); 
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				byte[] buffer = new byte[1024];
				int count = 0;
				try {
					while ((count = inputStream.read(buffer)) != -1) {
						fos.write(buffer, 0, count);
	                }
					inputStream.close();
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}

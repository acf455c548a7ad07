/*
 * Keeps the watchlist as named groups of StockInfoNew, stored as one JSON string under the runtime
 * config key "my_stocks". Most readers and editors first reload the static map from that string
 * with loadStockGroups, change it, then write the whole map back with saveStockGroups. Group order
 * on disk therefore follows LinkedHashMap insertion order. Add and remove calls route a stock to
 * one of five fixed groups by its type code, using one shared order of checks. Custom groups can
 * also be added, renamed, reordered, cleared or removed.
 */
package com.wellebex.winner.tools;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.data.runtimeconfig.RuntimeConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MyStockTool {
	/**
	 * Name of the fifth fixed group, chosen once at class load from the app type; routing,
	 * default-group checks and initDefaultStocks all use it.
	 */
	public static String defaultGroupName;
	static{
		if("tzyjghls".equals(Tool.getAppType())){
			defaultGroupName = "沪深A股";
		}else{
			defaultGroupName = "沪深基金";
		}
	}
	
	/*
	  静态容器，保存所有的股票分组，
	  或在该容器中持有或丢失某个股票信息
	 */ 
	private static Map<String, ArrayList<StockInfoNew>> stockGroups = new LinkedHashMap<String, ArrayList<StockInfoNew>>();
	
	//初始化默认的自选股分组
	public static void initDefaultStocks(){
		// Overwrites any saved watchlist with empty fixed groups. The 金交所 group is included only
		// when the full-market search code contains SGEX. hushenfund_index_schema moves the
		// default group to second place instead of last, and this order becomes the map order on
		// the next load.
		RuntimeConfig config = WinnerApplication.getInstance().getRuntimeConfig();
		if(WinnerApplication.getInstance().getParamConfig().getValue("search_mate_full_market_code")
				.contains("SGEX")){
			if(WinnerApplication.getInstance().getParamConfig().getBoolean("hushenfund_index_schema")){
				config.setConfigValue("my_stocks", String.format("[{\"key\":\"国内期货\",\"value\":\"\"},{\"key\":\"%s\",\"value\":\"\"},{\"key\":\"国内期权\",\"value\":\"\"},{\"key\":\"金交所\",\"value\":\"\"},{\"key\":\"国外期货\",\"value\":\"\"}]", defaultGroupName));
			}else{
				config.setConfigValue("my_stocks", String.format("[{\"key\":\"国内期货\",\"value\":\"\"},{\"key\":\"国内期权\",\"value\":\"\"},{\"key\":\"金交所\",\"value\":\"\"},{\"key\":\"国外期货\",\"value\":\"\"},{\"key\":\"%s\",\"value\":\"\"}]", defaultGroupName));
			}
		}else{
			if(WinnerApplication.getInstance().getParamConfig().getBoolean("hushenfund_index_schema")){
				config.setConfigValue("my_stocks", String.format("[{\"key\":\"国内期货\",\"value\":\"\"},{\"key\":\"%s\",\"value\":\"\"},{\"key\":\"国内期权\",\"value\":\"\"},{\"key\":\"国外期货\",\"value\":\"\"}]", defaultGroupName));
			}else{
				config.setConfigValue("my_stocks", String.format("[{\"key\":\"国内期货\",\"value\":\"\"},{\"key\":\"国内期权\",\"value\":\"\"},{\"key\":\"国外期货\",\"value\":\"\"},{\"key\":\"%s\",\"value\":\"\"}]", defaultGroupName));
			}
		}
		config.saveToPreferences();
	}
	
	/**
	 * 从硬盘读取 自选股数据，并装入 静态变量stockGroups
	 */
	public static LinkedHashMap<String,ArrayList<StockInfoNew>> loadStockGroups() {
		//对变量 stockGroups 赋值
		String config = readStockConfig();
		
		// Always non-null: on a JSON or null failure, groups parsed before it are kept and the
		// rest dropped, so callers get a partial or empty map rather than an exception.
		LinkedHashMap<String,ArrayList<StockInfoNew>> tmpStockGroups = new LinkedHashMap<String,ArrayList<StockInfoNew>>();
		JSONObject obj;
		JSONArray arry;
		ArrayList<StockInfoNew> list = new ArrayList<StockInfoNew>();
		
		//从string 构造array
		try {
			arry = JSONArray.parseArray(config);
			
			for (int i = 0; i < arry.size(); i++) {
				obj  = (JSONObject) arry.get(i);
				String key   = obj.getString("key");

				String value = obj.getString("value");
				
				// An empty value keeps the group with no stocks, so empty groups survive a load
				// and save round trip.
				if(Tool.isEmpty(value)){
					tmpStockGroups.put(key, new ArrayList<StockInfoNew>());
				}else{
					//分割出股票标识
					String[] stocksStrArray = value.split(",");	
					//转换成List<StockInfoNew>
					list = new ArrayList<StockInfoNew>();

					// A stored value like "5_A1_T,6_B2," splits into two entries because
					// String.split drops the trailing empty piece; items that parseStockInfo
					// rejects are skipped.
					for (int j = 0; j < stocksStrArray.length; j++) {
						StockInfoNew tmpStkInfoItem=Tool.parseStockInfo(stocksStrArray[j]);
						if (tmpStkInfoItem==null)continue;
						list.add(tmpStkInfoItem);
					}
					tmpStockGroups.put(key, list);
				}
			}
				
		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch(NullPointerException e){
			
			e.printStackTrace();
		}
		
		// Replaces the shared static map; most methods reload it this way first, while
		// addStockToGroup and removeStockFromGroup edit whatever it holds and then save.
		stockGroups = tmpStockGroups;
		
		traverseGroups();
		
		return tmpStockGroups;
	}
	
	public static ArrayList<StockInfoNew> getStocksInGroup(String groupName){
		//每次访问都先刷新分组数据
		traverseGroups();
		
		// Reloads from storage on every call, so the result reflects the last save; an empty name
		// or unknown group gives null.
		stockGroups = loadStockGroups();
		
		if(stockGroups == null) return null;
		
		if(Tool.isEmpty(groupName))return null;
		
		return stockGroups.get(groupName);
	}
	
	public static ArrayList<StockInfoNew> getDomesticFuturesAndOptions(){
		ArrayList<StockInfoNew> allStocks=new ArrayList<StockInfoNew>();
		
		stockGroups = loadStockGroups();
		
		if (stockGroups==null)return allStocks;
		
		// Futures come before options in the result, and a missing group contributes nothing.
		if (stockGroups.get("国内期货")!=null){
			allStocks.addAll(stockGroups.get("国内期货"));
		}
		if (stockGroups.get("国内期权")!=null)
			allStocks.addAll(stockGroups.get("国内期权"));
		
		return allStocks;
	}
	
	public static boolean hasGroup(String groupName){
		stockGroups = loadStockGroups();
		
		if(stockGroups == null && !Tool.isEmpty(groupName)) return false;
		
		// Names are compared exactly, so any difference in case or spacing counts as a different
		// group.
		for(Map.Entry<String, ArrayList<StockInfoNew>> item : stockGroups.entrySet()){
			String key = item.getKey();
			if(key.equals(groupName)) return true;
		}
		return false;
	}
	
	/*
	 * 检测股票是否已经存在于分组中
	 */
	public static boolean containsStock(StockInfoNew stock){
		stockGroups = loadStockGroups();
		boolean contains = false;
		for(Map.Entry<String, ArrayList<StockInfoNew>> group : stockGroups.entrySet()){
			ArrayList<StockInfoNew> stocks = group.getValue();
			for(int i = 0; i < stocks.size(); i++){
				StockInfoNew tmp = stocks.get(i);
				if(stock != null && tmp != null){
					// A stock matches when its type codes pass isSameStockTypeCode and the codes
					// are equal; the first match in any group ends the search.
					if(isSameStockTypeCode(stock.getStockTypeCode(),tmp.getStockTypeCode())){
						if(stock.getCode().equals(tmp.getCode())){
							return true;
						
							}
						}
					}
					}
		}
		
		return contains;
	}
	
	/*
	 * 检测股票是否存在于指定的分组中
	 */
	public static boolean groupContainsStock(String groupName, StockInfoNew stock){
		stockGroups = loadStockGroups();
		
		if(stockGroups == null || Tool.isEmpty(groupName)) return false;
		
		ArrayList<StockInfoNew> group = stockGroups.get(groupName);
		
		// An unknown group reads as not containing the stock rather than failing.
		if(group == null) return false;
		
		for(int i = 0; i < group.size(); i++){
			StockInfoNew tmp = group.get(i);
			if(isSameStockTypeCode(stock.getStockTypeCode(),tmp.getStockTypeCode())){
				if(stock.getCode().equals(tmp.getCode())){
					return true;
				}
			}
		}
		
		return false;
	}
	
	/*
	 * 根据股票类型，检测股票是否存在于对应的默认分组中
	 */
	public static boolean containsStockInTypeGroup(StockInfoNew stockInfo){
		if(stockInfo == null || Tool.isEmpty(stockInfo.getStockTypeCode()) )
			return false;
		boolean contains = false;
		// Mirrors the routing in addStock and removeStock: isDomesticOption, then commodity or
		// financial future, gold exchange, foreign future, other foreign market, then
		// isHuShenStock; a type matching none returns false.
		if(Tool.isDomesticOption(stockInfo.getStockTypeCode())){
			contains = groupContainsStock("国内期权", stockInfo);
		}else if (Tool.isCommodityFuture(stockInfo.getStockTypeCode())
				||Tool.isFinancialFuture(stockInfo.getStockTypeCode())){
			contains = groupContainsStock("国内期货", stockInfo);
		}else if (Tool.isGoldExchange(stockInfo.getStockTypeCode())){
			contains = groupContainsStock("金交所", stockInfo);
		}else if (Tool.isForeignFuture(stockInfo.getStockTypeCode())){
			contains = groupContainsStock("国外期货", stockInfo);
		}else if (Tool.isForeignMarket(stockInfo.getStockTypeCode())
				&&!Tool.isGoldExchange(stockInfo.getStockTypeCode())){
			contains = groupContainsStock("国外期货", stockInfo);
			
		}else if (Tool.isHuShenStock(stockInfo.getStockTypeCode())){
			contains = groupContainsStock(defaultGroupName, stockInfo);
		}
		
		return contains;
	}
	
	/*
	 * 将一只股票添加到指定的分组中
	 */
	public static boolean addStockToGroup(String groupName, StockInfoNew stock){
		if(Tool.isEmpty(groupName) || stock == null) return false;
		
		// Uses the cached map without reloading and does not check for duplicates; a missing group
		// is created and placed last.
		ArrayList<StockInfoNew> stocks = stockGroups.get(groupName);
		
		if(stocks == null) stocks = new ArrayList<StockInfoNew>();
		
		stocks.add(stock);
		
		stockGroups.put(groupName, stocks);
		//save
		saveStockGroups();
		
		return true;
	}
	
	public static boolean removeStockFromGroup(String groupName, StockInfoNew stock){
		if(Tool.isEmpty(groupName) || stock == null) return false;
		
		ArrayList<StockInfoNew> stocks = stockGroups.get(groupName);
		
		// Removes only the first match and stops; the result is true even when nothing matched,
		// since the list is saved either way.
		for(int i = 0; i < stocks.size(); i++){
			StockInfoNew tmp = stocks.get(i);
			if(isSameStockTypeCode(stock.getStockTypeCode(),tmp.getStockTypeCode()))
				if(stock.getCode().equals(tmp.getCode())){
				
				stocks.remove(i);
				break;
			}
		}
		
		stockGroups.put(groupName, stocks);
		//save
		saveStockGroups();

		return true;
	}
	
	/*
	 * 自选股的添加接口
	 * 根据股票类型添加到对应的默认分组中
	 */
	public static boolean addStock(StockInfoNew stockInfo){
		if(stockInfo == null || Tool.isEmpty(stockInfo.getStockTypeCode()) )
			return false;
		boolean isSuccess = false;		
		// Check order decides the group when a type passes several tests, e.g. a gold exchange
		// code that is also a foreign market goes to 金交所; unmatched types save nothing and return
		// false.
		if(Tool.isDomesticOption(stockInfo.getStockTypeCode())){
				isSuccess= addStockToGroup("国内期权", stockInfo);
				
			}else if (Tool.isCommodityFuture(stockInfo.getStockTypeCode())
					||Tool.isFinancialFuture(stockInfo.getStockTypeCode())){
				isSuccess = addStockToGroup("国内期货", stockInfo);
			}else if (Tool.isGoldExchange(stockInfo.getStockTypeCode())){
				isSuccess = addStockToGroup("金交所", stockInfo);
			}else if (Tool.isForeignFuture(stockInfo.getStockTypeCode())){
				isSuccess= addStockToGroup("国外期货", stockInfo);
			}else if (Tool.isForeignMarket(stockInfo.getStockTypeCode())
					&&!Tool.isGoldExchange(stockInfo.getStockTypeCode())){
				isSuccess = addStockToGroup("国外期货", stockInfo);
				
			}else if (Tool.isHuShenStock(stockInfo.getStockTypeCode())){
				isSuccess = addStockToGroup(defaultGroupName, stockInfo);
			}
		
		return isSuccess;
	}
	
	/*
	 * 自选股的删除接口
	 */
	public static boolean removeStock(StockInfoNew stockInfo){
		if(stockInfo == null || Tool.isEmpty(stockInfo.getStockTypeCode()) )
			return false;
		boolean isSuccess_delete = false;
		// Same routing as addStock, so a stock is removed from the group it would have been added
		// to.
		if(Tool.isDomesticOption(stockInfo.getStockTypeCode())){
			isSuccess_delete = removeStockFromGroup("国内期权", stockInfo);
			
		}else if (Tool.isCommodityFuture(stockInfo.getStockTypeCode())
				||Tool.isFinancialFuture(stockInfo.getStockTypeCode())){
			isSuccess_delete = removeStockFromGroup("国内期货", stockInfo);
		}else if (Tool.isGoldExchange(stockInfo.getStockTypeCode())){
			isSuccess_delete = removeStockFromGroup("金交所", stockInfo);
		}else if (Tool.isForeignFuture(stockInfo.getStockTypeCode())){
			isSuccess_delete = removeStockFromGroup("国外期货", stockInfo);
		}else if (Tool.isForeignMarket(stockInfo.getStockTypeCode())
				&&!Tool.isGoldExchange(stockInfo.getStockTypeCode())){
			isSuccess_delete = removeStockFromGroup("国外期货", stockInfo);
			
		}else if (Tool.isHuShenStock(stockInfo.getStockTypeCode())){
			isSuccess_delete = removeStockFromGroup(defaultGroupName, stockInfo);
		}
		
		return isSuccess_delete;
	}
	
	public static void addGroup(String groupName){
		LinkedHashMap<String, ArrayList<StockInfoNew>> groups = loadStockGroups();
		
		// An existing name is left as it is, so adding a duplicate only rewrites the stored string
		// unchanged.
		if(!hasGroup(groupName)){
			groups.put(groupName, new ArrayList<StockInfoNew>());
		}
		
		stockGroups = groups;
		
		saveStockGroups();
	}

	/**
	 * 此处要重新组装容器，由于使用的是lis 容器，所以无法直接更改Map key值
	 * @param oldName
	 * @param newName
	 * @return
	 */
	public static ArrayList<String> renameGroup(String oldName,String newName){
		LinkedHashMap<String,ArrayList<StockInfoNew>> newStockGroups=loadStockGroups();
		
		LinkedHashMap<String,ArrayList<StockInfoNew>> tmpStoreContainer=new LinkedHashMap<String,ArrayList<StockInfoNew>>();
		// Allowed only if the old group exists and the new name is free or identical; groups A,B,C
		// renaming B to D give A,D,C with D in B's place, while B to C is refused and the
		// unchanged map is saved.
		boolean canRename = hasGroup(oldName) && (oldName.equals(newName) || !hasGroup(newName));
		if (canRename){
	
		ArrayList<StockInfoNew> items = newStockGroups.get(oldName);
		//此处做 key map暂时转移
		for(Map.Entry<String, ArrayList<StockInfoNew>> item : newStockGroups.entrySet()){
			String key   = item.getKey();
			if(key.equals(oldName)){
				tmpStoreContainer.put(newName, items);
			}else{
				tmpStoreContainer.put(key, item.getValue());
			}
			
			}
		}
		stockGroups = canRename ? tmpStoreContainer : newStockGroups;
		//但这样必然会触发存储操作
		saveStockGroups();
		return getGroupNames();
	}
	
	public static void saveStockGroups(){
		if(stockGroups != null){
			//组装数组
			int count = 0;
			String json = "[";
			// Builds the array text by hand; count tracks the position so only the last group
			// omits its trailing comma.
			for(Map.Entry<String, ArrayList<StockInfoNew>> item : stockGroups.entrySet()){
				String key   = item.getKey();
				// 转义分组名中的反斜杠和引号，保证生成的JSON有效
				if(key != null){
					key = key.replace("\\", "\\\\").replace("\"", "\\\"");
				}
				ArrayList<StockInfoNew> value = item.getValue();
				if(value != null){
					String value_str = "";
					for(int i = 0; i < value.size(); i++){
						StockInfoNew codeType = value.get(i);
						if(codeType==null){
							return;
						}
						if (Tool.canResolveCodeType(codeType.getStockTypeCode())){
							// A zero code type is filled in from the type code when Tool can
							// resolve it, and the stock object itself is updated.
							if(codeType.getCodeType() == 0){
								codeType.setCodeType(Short.parseShort(Tool.getCodeTypeValue(codeType.getStockTypeCode())));
							}
						}
						if(!Tool.isEmpty(codeType.getStockTypeCode())){
							// Each stock is written as codeType_code_typeCode plus a comma, or
							// without the type part when it is empty, so 5, "A1", "T" gives
							// "5_A1_T,"; quote characters are stripped from the code.
							value_str += codeType.getCodeType() + "_" + codeType.getCode().replaceAll("\"","")+"_"+codeType.getStockTypeCode()+",";
						}else{
							value_str += codeType.getCodeType() + "_" + codeType.getCode().replaceAll("\"","")+",";
						}
					}
					if(stockGroups.size() - 1 == count ) {
						json += "{\"key\":\""+key+"\",\"value\":\""+ value_str +"\"}";
					}else{
						json += "{\"key\":\""+key+"\",\"value\":\""+ value_str +"\"},";
					}
				}else{
					if(stockGroups.size() - 1 == count ) {
						json += "{\"key\":\""+key+"\",\"value\":\"\"}";
					}else{
						json += "{\"key\":\""+key+"\",\"value\":\"\"},";
					}
				}
				count++;
			}
						
			json += "]";
			//存储json
			RuntimeConfig config = WinnerApplication.getInstance().getRuntimeConfig();
			config.setConfigValue("my_stocks", json);
			config.saveToPreferences();
		}
	}
	
	/*
	 * 从硬盘读取全部自选股配置项
	 */
	public static String readStockConfig(){
		RuntimeConfig config = WinnerApplication.getInstance().getRuntimeConfig();
		String stockConfig = config.getConfigValue("my_stocks");
	
		return stockConfig;
	}
	
	public static ArrayList<String> getGroupNames(){
		ArrayList<String> groupNames = new ArrayList<String>();
		
		stockGroups = loadStockGroups();
		
		if(stockGroups == null) return groupNames;
		
		for(Map.Entry<String, ArrayList<StockInfoNew>> item : stockGroups.entrySet()){
			String key   = item.getKey();
			groupNames.add(key);
			
			
		}
		
		return groupNames;
	}
	
	public static ArrayList<String> getCustomGroupNames(){
		ArrayList<String> groupNames = new ArrayList<String>();
		
		stockGroups = loadStockGroups();
		
		if(stockGroups == null) return groupNames;
		
		for(Map.Entry<String, ArrayList<StockInfoNew>> item : stockGroups.entrySet()){
			String key = item.getKey();
			// Filters out the same five fixed names that isDefaultGroup recognises, keeping the
			// rest in stored order.
			if(!"国内期货".equals(key)&&
					!"国内期权".equals(key)&&
					!"金交所".equals(key)&&
					!"国外期货".equals(key)&&
					!defaultGroupName.equals(key)){
				groupNames.add(key);
			}
		}
		
		return groupNames;
	}
	
	public static boolean removeGroup(String groupName){
		if(Tool.isEmpty(groupName)) return false;
		
		stockGroups = loadStockGroups();
		
		if(stockGroups != null){
			if(stockGroups.containsKey(groupName)){
				stockGroups.remove(groupName);
			}
		}
		
		// Saving and returning true happen whether or not the group existed.
		saveStockGroups();
		
		return true;	
	}
	
	public static boolean clearGroup(String groupName){
		if(Tool.isEmpty(groupName)) return false;
		
		stockGroups = loadStockGroups();
		
		if(stockGroups != null){
			if(stockGroups.containsKey(groupName)){
				// Keeps the group's name and position but replaces its stocks with an empty list.
				stockGroups.put(groupName, new ArrayList<StockInfoNew>());
			}
		}
		
		saveStockGroups();
		
		return true;
	}
	
	public static void reorderGroups(ArrayList<String> orderedGroups){
		LinkedHashMap<String, ArrayList<StockInfoNew>> orderedMap = new LinkedHashMap<String, ArrayList<StockInfoNew>>();
		
		LinkedHashMap<String, ArrayList<StockInfoNew>> groups = loadStockGroups();
		
		if(orderedGroups != null && getGroupNames() != null){
			for(int i = 0; i < orderedGroups.size(); i++){
				String group = orderedGroups.get(i);
				// The result holds only the listed names: stored A,B,C with order C,A saves C,A
				// and drops B, and a listed name not stored maps to null and is saved with an
				// empty value.
				orderedMap.put(group, groups.get(group));
			}
		}
		
		stockGroups = orderedMap;
		
		saveStockGroups();
	}
	
	public static void setGroupStocks(String groupName, ArrayList<StockInfoNew> stocks){
		if(Tool.isEmpty(groupName)) return;
		
		stockGroups = loadStockGroups();
		
		// Replaces the group's whole list, adding the group at the end if it is new.
		stockGroups.put(groupName, stocks);
		
		saveStockGroups();
	}
	
	/*
	 * 遍历所有分组
	 */
	public static void traverseGroups(){
		
		for(Map.Entry<String, ArrayList<StockInfoNew>> item : stockGroups.entrySet()){
			String key = item.getKey();
			ArrayList<StockInfoNew> value = item.getValue();
		}
	}
	
	/*
	 * 检测当前的自选股分组中，是否已经添加了股票
	 */
	public static boolean hasAnyStock(){
		ArrayList<String> keys = new ArrayList<String>();
		
		stockGroups = loadStockGroups();
		
		for(Map.Entry<String, ArrayList<StockInfoNew>> item : stockGroups.entrySet()){
				String key = item.getKey();
				ArrayList<StockInfoNew> value = item.getValue();
				// Returns on the first group holding at least one stock; all groups empty, or no
				// groups at all, gives false.
				if(value.size()>0){ 
					return true;
				}

		}
		
		return false;
	}
	
	public static boolean isSameStockTypeCode(String code1st,String code2nd){
		boolean b=false;
		// Empty or null codes never match, not even each other.
		if(Tool.isEmpty(code1st) || Tool.isEmpty(code2nd)){
			return false;
		}
		
		if(code1st.equals(code2nd) || code2nd.equals(code1st)){
			b= true;
		}
		else if(code1st.contains(code2nd) || code2nd.contains(code1st)){
			b= true;
		}
		return b;
	}
	public static boolean isDefaultGroup(String title){
		// Checks against the four fixed market group names plus defaultGroupName.
		return "国内期货".equals(title) || "国内期权".equals(title) ||
				"金交所".equals(title) || "国外期货".equals(title)||defaultGroupName.equals(title);
				
	}
}

package com.wellebex.winner.search;

import android.os.Handler;

import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

/**
 * Every request returns void, and the answer comes back later as a Message on paramHandler. Each
 * method states the obj type of that Message. The Handler delivers it on the thread of its own
 * Looper, so the reply runs there, not on the caller's thread. paramObject is the caller's own
 * object that goes along with the request. Some methods also give arg1 and arg2 meanings, and a
 * caller must read the ones of the method it called: requestStockHistory puts paramType and
 * paramOption there, while requestStockRealtime puts a result code in arg1.
 */
public interface IDataCenter {

	/**
	 * 获取所有股票
	 * 
	 * @param paramHandler
	 *            结果回调，obj为 ArrayList<Stock>
	 * @param paramObject
	 *            参数自带obj
	 */
	public void requestAllStocks(Handler paramHandler, Object paramObject);

	/**
	 * 获取股票K线信息
	 * 
	 * @param paramStock
	 *            stock
	 * @param paramStartDate
	 *            开始时间
	 * @param paramEndDate
	 *            结束时间
	 * @param paramType
	 *            0-根据后面两个条件请求，1-根据前面两个条件请求; 2-获取股票漫游窗口的基金净值走势数据
	 * @param paramOption
	 *            1-前复权，2-后复权 ,3-前看日估值
	 * @param paramHandler
	 *            结果回调，obj为 StockBars.obj=ArrayList<StockHistory> ,
	 *            arg1=paramType,arg2=paramOption
	 * @param paramObject
	 *            参数自带obj
	 */
	public void requestStockHistory(Stock paramStock, long paramStartDate,
			long paramEndDate, int paramType, int paramOption,
			Handler paramHandler, Object paramObject);
	/**
	 * 获取股票K线信息
	 * 
	 * @param paramStock
	 *            stock
	 * @param paramStartDate
	 *            开始时间
	 * @param paramEndDate
	 *            结束时间
	 * @param paramType
	 *            0-根据后面两个条件请求，1-根据前面两个条件请求; 2-获取股票漫游窗口的基金净值走势数据
	 * @param paramOption
	 *            //0-不复权，1-前复权，2-后复权 ,3-前看日估值
	 * @param paramHandler
	 *            结果回调，obj为 StockBars.obj=ArrayList<StockHistory> ,
	 *            arg1=paramType,arg2=paramOption
	 * @param paramObject
	 *            参数自带obj
	 * @param aCar
	 *             aCar=0 / aCar=1  周期收益率数据
	 */
	public void requestStockHistoryWithType(Stock paramStock, long paramStartDate,
			long paramEndDate, int paramType, int paramOption,
			Handler paramHandler, Object paramObject,int aCar);

	/**
	 * 用K线的方式获取股票每分钟/两分钟的分时图
	 * 
	 * @param paramStock
	 *            股票信息
	 * @param paramTime
	 *            开始时间
	 * @param paramCount
	 *            一般分时图为240，五日分时图为n*240
	 * @param paramHandler
	 *            结果回调，obj为 StockBars.obj=ArrayList<StockHistory>
	 * @param paramObject
	 *            参数自带obj
	 */
	public void requestStockBars(Stock paramStock, int paramTime,
			int paramCount, Handler paramHandler, Object paramObject);

	/**
	 * 获取股票详细信息总方法
	 * 
	 * @param paramStock
	 *            stock
	 * @param paramHandler
	 *            结果回调，obj为stock
	 * @param paramObject
	 *            参数自带obj
	 */
	public void requestStockDetail(Stock paramStock, Handler paramHandler,
			Object paramObject);

	/**
	 * 获取股票翻页列表数据 buy:盘口,board:排行榜,default/bid:列表视图，my:自选股
	 * 
	 * @param paramHandler
	 *            结果回调，obj为Page
	 * @param paramObject
	 *            参数自带obj
	 */
	public void requestStockPage(String sortId, int startNo, int direction,
			Handler paramHandler, Object paramObject);

	/**
	 * Takes a stock code and a direction, where requestStockPage takes a sort id, a start number
	 * and a direction. The reply goes to paramHandler as with the other requests.
	 */
	public void requestStockPageByCode(String code, int direction,
			Handler paramHandler, Object paramObject);

	/**
	 * 通过股票ID获取该股票总方法
	 * 
	 * @param paramStockCode
	 *            paramStockCode
	 * @param paramHandler
	 *            结果回调，obj为 stock
	 * @param paramObject
	 *            参数自带obj
	 */
	public void requestStockByCode(String paramStockCode,
			Handler paramHandler, Object paramObject);

	/**
	 * Batch form of a stock request: it takes a list of Stock objects rather than the single code
	 * string of requestStockByCode.
	 */
	public void requestStockList(ArrayList<Stock> paramStocks,
			Handler paramHandler, Object paramObject);

	/**
	 * 对股票进行排序
	 * 
	 * @param paramStocks
	 *            待排序的股票列表
	 * @param paramSorter
	 *            对Stock字段进行排序
	 * @param paramOption
	 *            0-> ASC; 1-> DESC;
	 * @param paramHandler
	 *            结果回调，obj为 ArrayList<Stock>
	 * @param paramObject
	 *            参数自带obj
	 */
	public void requestSortedStocks(Stock[] paramStocks, Tool.SORT paramSorter,
			int paramOption, Handler paramHandler, Object paramObject);

	/**
	 * 获取board数据
	 * 
	 * @param paramStockCodes
	 *            待排序的股票列表
	 * @param paramSorter
	 *            对Stock字段进行排序
	 * @param paramOption
	 *            0-> ASC; 1-> DESC;
	 * @param paramHandler
	 *            结果回调，obj为 ArrayList<Stock>
	 * @param paramObject
	 *            参数自带obj
	 */
	public void requestSortedStockCodes(String[] paramStockCodes,
			String paramStockType, int direction, int start, Tool.SORT paramSorter,
			int paramOption, Handler paramHandler, Object paramObject);

	/**
	 * 根据股票代码获得股票实时信息
	 * 
	 * @param paramStock
	 *            paramStock
	 * @param paramHandler
	 *            结果回调，obj为 arg1:0-成功 1-超时 2-上次结果尚未返回 3-参数出错
	 * @param paramObject
	 *            参数自带obj
	 */
	public void requestStockRealtime(Stock paramStock,
			Handler paramHandler, Object paramObject);

	/**
	 * 获取即时行情(内部包含了requestStockByCode逻辑，返回的stock即含有实时数据。) 必然会以stock为obj返回
	 * 
	 * @param paramStockCode
	 *            paramStockCode
	 * @param paramHandler
	 *            结果回调，obj为Stock
	 * @param paramObject
	 *            参数自带obj
	 */
	public void requestRealtimeByCode(String paramStockCode,
			 Handler paramHandler, Object paramObject);

	/**
	 * 批量获取Realtime信息, 这个方法会更新每个stock的realtime_数据。动态更新用该方法即可。
	 * 
	 * @param paramStocks
	 *            paramStocks
	 * @param paramHandler
	 *            结果回调，obj为 ArrayList<Realtime>
	 * @param paramObject
	 *            参数自带obj
	 */
	public void requestRealtimeList(ArrayList<Stock> paramStocks,
			Handler paramHandler, Object paramObject);

	/**
	 * 批量获取股票财务指标
	 * 
	 * @param paramStocks
	 *            stocks
	 * @param paramHandler
	 *            结果回调，obj为 ArrayList< FinancialItem >， 可对比获取前后N天，但尽量
	 * @param paramObject
	 *            参数自带obj
	 */
	public void requestStockFinancials(ArrayList<Stock> paramStocks,
			Handler paramHandler, Object paramObject);

	/**
	 * 批量最新行情走势汇总接口
	 * 
	 * @param paramStocks
	 *            stocks
	 * @param paramHandler
	 *            结果回调，obj为 ArrayList< StockRealtime >
	 * @param paramObject
	 *            参数自带obj
	 */
	public void requestStockTrends(ArrayList<Stock> paramStocks,
			Handler paramHandler, Object paramObject);
}

package com.wellebex.winner.search;

import android.os.Handler;

import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

/**
 * Every request returns void, and the answer comes back later as a Message on handler. Each
 * method states the obj type of that Message. The Handler delivers it on the thread of its own
 * Looper, so the reply runs there, not on the caller's thread. tag is the caller's own
 * object that goes along with the request. Some methods also give arg1 and arg2 meanings, and a
 * caller must read the ones of the method it called: requestStockHistory puts type and
 * option there, while requestStockRealtime puts a result code in arg1.
 */
public interface IDataCenter {

	/**
	 * 获取所有股票
	 * 
	 * @param handler
	 *            结果回调，obj为 ArrayList<Stock>
	 * @param tag
	 *            参数自带obj
	 */
	public void requestAllStocks(Handler handler, Object tag);

	/**
	 * 获取股票K线信息
	 * 
	 * @param stock
	 *            stock
	 * @param startDate
	 *            开始时间
	 * @param endDate
	 *            结束时间
	 * @param type
	 *            0-根据后面两个条件请求，1-根据前面两个条件请求; 2-获取股票漫游窗口的基金净值走势数据
	 * @param option
	 *            1-前复权，2-后复权 ,3-前看日估值
	 * @param handler
	 *            结果回调，obj为 StockBars.obj=ArrayList<StockHistory> ,
	 *            arg1=type,arg2=option
	 * @param tag
	 *            参数自带obj
	 */
	public void requestStockHistory(Stock stock, long startDate,
			long endDate, int type, int option,
			Handler handler, Object tag);
	/**
	 * 获取股票K线信息
	 * 
	 * @param stock
	 *            stock
	 * @param startDate
	 *            开始时间
	 * @param endDate
	 *            结束时间
	 * @param type
	 *            0-根据后面两个条件请求，1-根据前面两个条件请求; 2-获取股票漫游窗口的基金净值走势数据
	 * @param option
	 *            //0-不复权，1-前复权，2-后复权 ,3-前看日估值
	 * @param handler
	 *            结果回调，obj为 StockBars.obj=ArrayList<StockHistory> ,
	 *            arg1=type,arg2=option
	 * @param tag
	 *            参数自带obj
	 * @param aCar
	 *             aCar=0 / aCar=1  周期收益率数据
	 */
	public void requestStockHistoryWithType(Stock stock, long startDate,
			long endDate, int type, int option,
			Handler handler, Object tag,int aCar);

	/**
	 * 用K线的方式获取股票每分钟/两分钟的分时图
	 * 
	 * @param stock
	 *            股票信息
	 * @param time
	 *            开始时间
	 * @param count
	 *            一般分时图为240，五日分时图为n*240
	 * @param handler
	 *            结果回调，obj为 StockBars.obj=ArrayList<StockHistory>
	 * @param tag
	 *            参数自带obj
	 */
	public void requestStockBars(Stock stock, int time,
			int count, Handler handler, Object tag);

	/**
	 * 获取股票详细信息总方法
	 * 
	 * @param stock
	 *            stock
	 * @param handler
	 *            结果回调，obj为stock
	 * @param tag
	 *            参数自带obj
	 */
	public void requestStockDetail(Stock stock, Handler handler,
			Object tag);

	/**
	 * 获取股票翻页列表数据 buy:盘口,board:排行榜,default/bid:列表视图，my:自选股
	 * 
	 * @param handler
	 *            结果回调，obj为Page
	 * @param tag
	 *            参数自带obj
	 */
	public void requestStockPage(String sortId, int startNo, int direction,
			Handler handler, Object tag);

	/**
	 * Takes a stock code and a direction, where requestStockPage takes a sort id, a start number
	 * and a direction. The reply goes to handler as with the other requests.
	 */
	public void requestStockPageByCode(String code, int direction,
			Handler handler, Object tag);

	/**
	 * 通过股票ID获取该股票总方法
	 * 
	 * @param stockCode
	 *            stockCode
	 * @param handler
	 *            结果回调，obj为 stock
	 * @param tag
	 *            参数自带obj
	 */
	public void requestStockByCode(String stockCode,
			Handler handler, Object tag);

	/**
	 * Batch form of a stock request: it takes a list of Stock objects rather than the single code
	 * string of requestStockByCode.
	 */
	public void requestStockList(ArrayList<Stock> stocks,
			Handler handler, Object tag);

	/**
	 * 对股票进行排序
	 * 
	 * @param stocks
	 *            待排序的股票列表
	 * @param sorter
	 *            对Stock字段进行排序
	 * @param option
	 *            0-> ASC; 1-> DESC;
	 * @param handler
	 *            结果回调，obj为 ArrayList<Stock>
	 * @param tag
	 *            参数自带obj
	 */
	public void requestSortedStocks(Stock[] stocks, Tool.SORT sorter,
			int option, Handler handler, Object tag);

	/**
	 * 获取board数据
	 * 
	 * @param stockCodes
	 *            待排序的股票列表
	 * @param sorter
	 *            对Stock字段进行排序
	 * @param option
	 *            0-> ASC; 1-> DESC;
	 * @param handler
	 *            结果回调，obj为 ArrayList<Stock>
	 * @param tag
	 *            参数自带obj
	 */
	public void requestSortedStockCodes(String[] stockCodes,
			String stockType, int direction, int start, Tool.SORT sorter,
			int option, Handler handler, Object tag);

	/**
	 * 根据股票代码获得股票实时信息
	 * 
	 * @param stock
	 *            stock
	 * @param handler
	 *            结果回调，obj为 arg1:0-成功 1-超时 2-上次结果尚未返回 3-参数出错
	 * @param tag
	 *            参数自带obj
	 */
	public void requestStockRealtime(Stock stock,
			Handler handler, Object tag);

	/**
	 * 获取即时行情(内部包含了requestStockByCode逻辑，返回的stock即含有实时数据。) 必然会以stock为obj返回
	 * 
	 * @param stockCode
	 *            stockCode
	 * @param handler
	 *            结果回调，obj为Stock
	 * @param tag
	 *            参数自带obj
	 */
	public void requestRealtimeByCode(String stockCode,
			 Handler handler, Object tag);

	/**
	 * 批量获取Realtime信息, 这个方法会更新每个stock的realtime_数据。动态更新用该方法即可。
	 * 
	 * @param stocks
	 *            stocks
	 * @param handler
	 *            结果回调，obj为 ArrayList<Realtime>
	 * @param tag
	 *            参数自带obj
	 */
	public void requestRealtimeList(ArrayList<Stock> stocks,
			Handler handler, Object tag);

	/**
	 * 批量获取股票财务指标
	 * 
	 * @param stocks
	 *            stocks
	 * @param handler
	 *            结果回调，obj为 ArrayList< FinancialItem >， 可对比获取前后N天，但尽量
	 * @param tag
	 *            参数自带obj
	 */
	public void requestStockFinancials(ArrayList<Stock> stocks,
			Handler handler, Object tag);

	/**
	 * 批量最新行情走势汇总接口
	 * 
	 * @param stocks
	 *            stocks
	 * @param handler
	 *            结果回调，obj为 ArrayList< StockRealtime >
	 * @param tag
	 *            参数自带obj
	 */
	public void requestStockTrends(ArrayList<Stock> stocks,
			Handler handler, Object tag);
}

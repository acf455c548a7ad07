/*
 * Shows index stocks one page at a time out of a code list, moving the page when scrolling reaches
 * the top or bottom. A page is the window of pageSize codes starting at startIndex; loadPage
 * rebuilds stocks and codeInfos for it and reports them through PageChangeListener. requestData
 * sends a RequestAPI push request for the current stocks and keeps the Handler used by later page
 * requests.
 */
package com.wellebex.winner.application.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用于显示 大盘指數 行情界面
 *
 */
public class IndexStockListView extends MovePageListView implements MovePageListView.OnPageMovedListener{

	private final byte[] requestKey = {1, 2, 77, 49};

	private HashMap<String, String> stockNames;
	
	private PageChangeListener pageChangeListener;
	
	private ArrayList<CodeInfo> codeInfos;
	private List<Stock> stocks;

	private Handler handler;
	
	private String[] codes;
	private int totalCount;
	private int pageSize;
	private int startIndex;

	public IndexStockListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnPageMovedListener(this);
	}

	public IndexStockListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPageMovedListener(this);
	}

	public IndexStockListView(Context context) {
		super(context);
		setOnPageMovedListener(this);
	}

	public static interface PageChangeListener {
		public void onPageChanged(List<Stock> result, ArrayList<CodeInfo> codeInfos, int requestId);
	}

	public void setPageChangeListener(PageChangeListener l) {
		pageChangeListener = l;
	}

	@Override
	public void onVisibleRangeChanged(int firstVisibleItem, int visibleItemCount) {
		
	}

	/**
	 * The window moves back one page; below 0 it clamps to 0 without loading, for example 10 - 20
	 * becomes 0 and nothing reloads.
	 */
	@Override
	public void onTopReached() {
		startIndex -= pageSize;
		
		if (startIndex < 0) {
			startIndex = 0;
		} else {
			loadPage(false);
			setSelection(0);
		}
	}

	@Override
	public void onBottomReached() {
		// The window advances only while the next page starts inside totalCount: with pageSize 20
		// and totalCount 50, a start of 20 moves to 40, and a start of 40 stays.
		if (startIndex + pageSize < totalCount) {
			startIndex += pageSize;
			loadPage(false);
			setSelection(0);
		}
		
	}
	/**
	 * The list is rebuilt in place, so references from getCodeInfoList or onPageChanged see the
	 * new page; the method returns 0.
	 */
	private int buildCodeInfoList(){
		
		if (codeInfos == null){
			codeInfos = new ArrayList<CodeInfo>();
		}else{
			codeInfos.clear();
		}
		
		for(Stock s : stocks){
			codeInfos.add(s.getCodeInfo());
		}
		return 0;
	}

	public int requestData(Handler hander) {
		
		// Only the first Handler is kept for page requests; this call's own request uses the one
		// passed in.
		if(this.handler == null){
			this.handler = hander;
		}
		
		onPageStart();
		
		if (stocks == null) {
			return -1;
		}
		
		// 构造codeinfo
		if (buildCodeInfoList() == -1)
			return -1;

		// 发送请求
		return RequestAPI.requestFieldsPush(codeInfos, requestKey, null, hander);
	}

	/**
	 * 发送请求前调用
	 */
	public void onPageStart(){
		
	}

	/**
	 * stocks must be non-null. Codes that Tool.parseCodeInfo cannot parse are skipped, so a page
	 * can hold fewer than pageSize stocks.
	 */
	private void loadPage(boolean first) {
		if (codes == null || codes.length <= 0) {
			return;
		}
		stocks.clear();
		for (int i = startIndex; i < codes.length && i - startIndex < pageSize; i++) {
			String code = codes[i];
			CodeInfo codeInfo = Tool.parseCodeInfo(code);
			if (codeInfo != null) {
				Stock stock = new Stock();
				if (stockNames != null) {
					stock.setStockName(stockNames.get(code));
				}

				stock.setCodeInfo(codeInfo);
				stocks.add(stock);
			}
		}
		buildCodeInfoList();

		if (pageChangeListener != null) {
			// For the first page or an empty one no request is sent, and -1 is passed as the
			// request id.
			if (first || this.codeInfos.size() == 0) {
				pageChangeListener.onPageChanged(stocks, this.codeInfos, -1);
			} else {
				pageChangeListener.onPageChanged(stocks, this.codeInfos, RequestAPI.requestFieldsPush(this.codeInfos, requestKey, null,
						handler));
			}

		}

	}
	
	public ArrayList<CodeInfo> getCodeInfoList(){
		return this.codeInfos;
	}

}

/*
 * Pages through a series of info items identified by serial numbers, shown as title rows whose
 * clicks open a content popup. loadSerials starts a series and loadPage fetches one page from a
 * given serial; both show a loading dialog and send the request through RequestAPI to
 * resultHandler. handleGetSeriaNo turns each reply into parallel title, content and date arrays
 * and a new adapter. The base list's top and bottom callbacks choose the serial to load from
 * pagePosition, indexed by pageIndex, which handleGetSeriaNo moves after each non-empty reply.
 */
package com.wellebex.winner.application.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.wellebex.armo.sdk.common.busi.info.InfoGetSerialNoPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.hsactivity.base.items.ColligateInfoTitleView;
import com.wellebex.winner.application.hsactivity.info.activity.AssistPagePosition;
import com.wellebex.winner.application.hsactivity.info.activity.InfoContentPopup;
import com.wellebex.winner.application.hsactivity.info.model.InfoTitleListAdapter;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

public class InfoSerialsListView extends MovePageListView implements
		MovePageListView.OnPageMovedListener {
	/**
	 * pageIndex indexes pagePosition and steps up on forward loads and down on backward ones;
	 * titles, subtitles and dates hold one entry per shown row, in row order.
	 */
	int selectedIndex,  pageIndex,  itemCount;
	String[] subtitles, titles,  dates;
	ProgressDialog loadingDialog;
	private InfoContentPopup contentPopup;
	private String serialNo = "";
	private Context context;
	InfoTitleListAdapter adapter;
	/**
	 * Holds the page size, one serial per page index (written with setContent, read with
	 * getContent) and a loaded flag that says whether another page follows.
	 */
	AssistPagePosition pagePosition = new AssistPagePosition();

	public InfoSerialsListView(Context context) {
		super(context);
		this.context = context;
		// Registering itself routes the base list's edge callbacks to onTopReached and
		// onBottomReached.
		setOnPageMovedListener(this);
	}
	public InfoSerialsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOnPageMovedListener(this);
	}
	public InfoSerialsListView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setOnPageMovedListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Item clicks are wired here, so they take effect once the view has been inflated from a
		// layout.
		setOnItemClickListener(itemClickListener);
	}

	private OnItemClickListener itemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int index,long id) {
			// Only title rows or a null view open the popup, which receives the whole page so it
			// can move on from the tapped index.
			if(view == null || view instanceof ColligateInfoTitleView){
				adapter.notifyDataSetChanged();
				selectedIndex = index;
				showContentPopup(titles, dates, subtitles, itemCount,
						selectedIndex);
			}
		}
	};

	private Handler resultHandler = new HsHandler() {

		@Override
		public void hsHandleMessage(Message msg) {
			// The dialog is closed before the function id is checked, so it closes for every
			// reply, handled or not.
			dismissLoadingDialog();
			INetworkEvent event = ((INetworkEvent) msg.obj);
			switch (event.getFunctionId()) {
			// 获取流水号
			case InfoGetSerialNoPacket.FUNCTION_ID:
				handleGetSeriaNo(new InfoGetSerialNoPacket(event.getMessageBody()));
				break;
			}

		}

		@Override
		public void errorResult() {
			dismissLoadingDialog();
		};
	};

	/**
	 * 从指定的流水号开始加载一页资讯
	 */
	public void loadPage(String serialNo) {
		showLoadingDialog();
		// Asks for one row more than a page; handleGetSeriaNo takes that extra row as a sign that
		// another page exists and then drops it.
		RequestAPI.requestSerialNos(this.serialNo, serialNo,
				pagePosition.getPageSize() + 1, resultHandler);
	}


	/**
	 * Starts a series afresh: page positions and pageIndex are reset before the first request,
	 * which begins at pagePosition.getContent(0) and asks for a fixed 6 rows.
	 */
	public void loadSerials(String serialNo) {
		this.serialNo = serialNo;
		showLoadingDialog();
		pagePosition.reset();
		pageIndex = 0 ;
		initDirection() ;
		RequestAPI.requestSerialNos(this.serialNo,
				pagePosition.getContent(0), 6, resultHandler);
	}

	void handleGetSeriaNo(InfoGetSerialNoPacket packet) {
		int pageSize = pagePosition.getPageSize();
		boolean isMovingUp = isMovingUp();
		// An empty reply keeps the current rows and adapter; only a forward load clears the loaded
		// flag, so onBottomReached then shows the last-page toast.
		if (packet.getRowCount() == 0) {
			showToast("无资讯内容！");
			if (isMovingUp) {
				pagePosition.setLoaded(false);
			}
			return;
		}
		// Example: page size 5 and 6 rows returned sets loaded to true and deletes row 5, leaving
		// 5 rows; 4 rows returned sets it to false and keeps all 4.
		if (packet.getRowCount() > pageSize) {
			pagePosition.setLoaded(true);
		} else {
			pagePosition.setLoaded(false);
		}
		if (packet.getRowCount() > pageSize) {
			int remove = packet.getRowCount() - pageSize;
			for (int i = 0; i < remove; i++) {
				packet.deleteRow(pageSize);
			}
		}

		packet.moveFirst();
		itemCount = packet.getRowCount();
		selectedIndex = 0;

		if (packet.getRowCount() > 0) {
			titles = new String[itemCount];
			subtitles = new String[itemCount];
			dates = new String[itemCount];

			for (int index = 0; index < itemCount; index++) {
				packet.setRowIndex(index);
				titles[index] = packet.getTitle();
				subtitles[index] = packet.getContent();
				dates[index] = packet.getSourceDate();
			}
		}
		// Every page gets a fresh adapter bound to the trimmed packet.
		adapter = new InfoTitleListAdapter(getContext(),
				ColligateInfoTitleView.class);
		adapter.setPacket(packet);
		// setAdapter is posted through resultHandler rather than called here, so the list is
		// swapped in a later message on that handler's queue.
		resultHandler.post(new Runnable() {
			@Override
			public void run() {
				setAdapter(adapter);
			}
		});

		// A forward load stores the serial of the page's last row under the new pageIndex, which
		// onBottomReached uses as the start of the next page.
		if (isMovingUp) {
			pageIndex++;
			packet.setRowIndex(packet.getRowCount() - 1);
			String serial = packet.getLSerialNo();
			pagePosition.setContent(pageIndex, serial);
		} else {
			pageIndex--;
		}
	}

	private void showLoadingDialog() {
		// Built once and reused; its close button only cancels the dialog and leaves the request
		// running.
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(getContext());
			loadingDialog.setMessage("加载数据,请稍候……");
			loadingDialog.setIndeterminate(true);
			loadingDialog.setCancelable(true);
			loadingDialog.setButton("关闭",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							loadingDialog.cancel();
						}
					});
		}
		loadingDialog.show();
	}

	/**
	 * 显示资讯
	 * 
	 * @param titles
	 *            资讯的标题
	 * @param sourceDate
	 *            资讯的来源和时间
	 * @param contents
	 *            资讯的内容
	 * @param count
	 *            资讯的条数
	 * @param currentIndex
	 *            当前的索引
	 */
	final void showContentPopup(String[] titles, String[] sourceDate,
			String[] contents, int count, int currentIndex) {
		// The popup is created on first use and reused, so each call only replaces its data;
		// contents are passed in through setItemIds.
		if (contentPopup == null) {
			contentPopup = new InfoContentPopup(context);
		}

		contentPopup.setItemIds(contents);
		contentPopup.setTitles(titles);
		contentPopup.setDates(sourceDate);
		contentPopup.setPageIndex(currentIndex);
		contentPopup.setPageCount(count);
		contentPopup.show();
	}

	@Override
	public void onTopReached() {
		// After forward loads, the page on screen began at getContent(pageIndex - 1), so the one
		// before it starts at pageIndex - 2; with pageIndex 3 the list reloads from getContent(1),
		// while pageIndex 1 gives the first-page toast.
		int prevPage = pageIndex - 2;
		if (prevPage < 0) {
			showPageBoundary(false);
		} else {
			loadPage(pagePosition.getContent(prevPage));
		}
	}
	@Override
	public void onBottomReached() {
		// The flag is true only when the last reply held more rows than a page, so the next page
		// starts from the serial stored for the current pageIndex.
		if (pagePosition.getLoaded()) {
			loadPage(pagePosition.getContent(pageIndex));
		} else {
			showPageBoundary(true);
		}
	}
	@Override
	public void onVisibleRangeChanged(int beginIndex, int endIndex) {
		
	}
	
	protected void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST height of Integer.MAX_VALUE >> 2 lets the list measure as tall as all its
		// rows; the shift keeps the size clear of the spec's two mode bits.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	protected void showPageBoundary(boolean tail) {
		if (tail) {
			showToast("已经是最后一页了");
		} else {
			showToast("已经是第一页了");
		}
	}
	
	final void showToast(String text) {
		Tool.showToast(text);
	}
	public void refreshAdapter() {
		// Rebinds the last adapter, once a page has been loaded, so the list rebuilds its rows.
		if(adapter!=null){
			setAdapter(adapter);
		}
		
	}
}

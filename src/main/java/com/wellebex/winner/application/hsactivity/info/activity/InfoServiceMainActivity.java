/*
 * Shows a catalog of info services and the paged records of the chosen service. On create it
 * requests the top-level service list, turns the flat rows into a tree by the length of each row's
 * site string, fills the horizontal table and selects the first entry. An entry with children
 * lists them in the ListView. A leaf entry requests one page of record titles, asking for one more
 * row than pageSize so the extra row shows whether a later page exists. The shared handler carries
 * both table selections and network replies back into these methods, and the list's top and bottom
 * callbacks move pageIndex.
 */
package com.wellebex.winner.application.hsactivity.info.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.wellebex.armo.sdk.common.busi.info.InfoGetSerialNoPacket;
import com.wellebex.armo.sdk.common.busi.info.InfoServiceNoQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.items.ColligateInfoTitleView;
import com.wellebex.winner.application.hsactivity.info.item.InfoServiceHorizontalScrollView;
import com.wellebex.winner.application.hsactivity.info.item.InfoServiceItemView;
import com.wellebex.winner.application.hsactivity.info.model.CollgateInfoTitleListAdapter;
import com.wellebex.winner.application.hsactivity.info.model.InfoServiceData;
import com.wellebex.winner.application.hsactivity.info.model.InfoServiceListAdapter;
import com.wellebex.winner.application.hsactivity.quote.base.activity.AbstractStockActivity;
import com.wellebex.winner.application.widget.MovePageListView;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;

import java.util.ArrayList;

/**
 * 此Activity用于显示资讯服务的栏目及其内容.
 */
public class InfoServiceMainActivity extends AbstractStockActivity implements MovePageListView.OnPageMovedListener {

	/** 一级栏目列表最外围 */
	private InfoServiceHorizontalScrollView serviceTable;

	/** 栏目站点字段名 */
	protected String siteKey = "vc_service_site";

	/** 栏目名称字段名 */
	protected String nameKey = "vc_service_name";

	/** 栏目编号字段名 */
	protected String serviceNoKey = "l_service_no";

	/** 父栏目编号字段名 */
	protected String parentNoKey = "l_parent_no";

	/** 每次请求的记录条数 */
	protected int pageSize = 20;

	/** 页面标题 */
	private String title = "";

	/** 栏目站点 */
	protected String infoSite = "";

	/** 当前页 */
	public int pageIndex = 0;

	/** 当前子栏目编号 */
	protected String currentServiceNo = "";

	/**
	 * Set to true only when the last reply held more than pageSize rows; onBottomReached reads it
	 * to decide whether a next page exists.
	 */
	private boolean hasMorePages = false;

	/** 列表展现活动主页面 */
	protected ListView listView;

	/** 当前选中栏目的对象 */
	InfoServiceData lastServiceData;

	/***************************************
	 * 资讯记录总数
	 ****************************************/
	protected int itemCount;

	/***************************************
	 * 资讯记录标题
	 ****************************************/
	protected String[] itemTitles;

	/***************************************
	 * 资讯记录值
	 ****************************************/
	protected String[] itemValues;

	/***************************************
	 * 资讯记录描述
	 ****************************************/
	protected String[] itemDescriptions;

	/***************************************
	 * 当前选中的资讯记录序号
	 ****************************************/
	protected int selectedIndex;

	/** 栏目内容弹出窗口 */
	protected InfoContentPopup contentPopup;

	/**
	 * HsHandler实例，用于处理栏目选择消息及网络返回数据
	 */
	public Handler handler = new HsHandler() {

		@Override
		public void handleMessage(Message msg) {
			// Messages with what 99999 and an InfoServiceData payload are selections posted by
			// serviceTable, which gets this handler in onWellebexCreate. They are handled here and
			// never reach the base handler.
			if (msg != null && msg.what == 99999) {
				if (msg.obj != null && msg.obj instanceof InfoServiceData) {
					InfoServiceData serviceData = (InfoServiceData) msg.obj;
					// Picking the entry that equals the last pick is ignored. The first entry's
					// automatic selection in showServiceList does not set lastServiceData, so the
					// first tap on that entry requests it again.
					if (lastServiceData == null || !lastServiceData.equals(serviceData)) {

						onServiceSelected(serviceData);
						lastServiceData = serviceData;
					}
				}
				return;
			}
			// Any other message falls through to HsHandler's own handling.
			super.handleMessage(msg);
		}

		@Override
		public void hsHandleMessage(Message msg) {
			dismissProgressDialog();
			// The payload is cast without a check, so reply messages must carry an INetworkEvent.
			INetworkEvent event = (INetworkEvent) msg.obj;
			handleNetworkEvent(event);
		}

		@Override
		public void error(INetworkEvent event) {
			// When a serial-number request (or function 20527) fails, the list is cleared so
			// titles from an earlier page are not left showing. The adapter change is posted to
			// the UI thread.
			if (event.getFunctionId() == InfoGetSerialNoPacket.FUNCTION_ID
					|| event.getFunctionId() == 20527) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						listView.setAdapter(null);
					}
				});
			}
			// The base error handling still runs after the list is cleared.
			super.error(event);
		}

		@Override
		public void errorResult() {
			dismissProgressDialog();
		};
	};

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		super.onWellebexCreate(savedInstanceState);
		setContentView(R.layout.info_service_main_activity);
		// The layout's list view must be a MovePageListView, or this cast throws.
		listView = (ListView) findViewById(R.id.list);
		((MovePageListView) listView).setOnPageMovedListener(this);

		/* 获取当前activity的启动参数信息 */
		Intent intent = getIntent();
		infoSite = intent.getStringExtra("info_site");
		title = intent.getStringExtra("activity_title_key");
		// Runs before loadServiceList so that a missing "info_site" extra becomes "HA" and not
		// null.
		buildActivityIds();
		// A name from the activity structure replaces the title taken from the intent.
		if (getActivityStruct() != null)
			title = getActivityStruct().getName();
		listView.setOnItemClickListener(itemClickListener);
		serviceTable = (InfoServiceHorizontalScrollView) findViewById(R.id.item_info_service_table);
		serviceTable.setHandler(handler);
		// The reply comes back through hsHandleMessage, then handleNetworkEvent, then
		// handleServiceQuery.
		loadServiceList(handler, infoSite);
	}

	/**
	 * 初始化Activity
	 */
	protected void buildActivityIds() {
		if (infoSite == null) {
			infoSite = "HA";
		}
	}

	/**
	 * 通过Handler向服务器发送一级栏目列表请求(20018).
	 * 
	 * @param handler
	 *            Handler 实例
	 */
	public void loadServiceList(Handler handler, String infoSite) {

		showProgressDialog();
		RequestAPI.requestServiceNos(handler, infoSite);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 加载某一页栏目内容.
	 * 
	 * @param handler
	 *            Handler 实例
	 * @param service
	 *            String 类型.栏目编号
	 * @param pageIndex
	 *            int 类型. 页号
	 */
	protected void loadPage(Handler handler, String service, int pageIndex) {
		showProgressDialog();
		currentServiceNo = service;
		// The start offset is pageSize * pageIndex and the row count is pageSize + 1. For example,
		// pageIndex 2 asks for rows starting at "40", 21 rows. A 21st row only signals a further
		// page and is removed in showPacketItems.
		RequestAPI.requestSerialNos(service, String.valueOf(pageSize * pageIndex), pageSize + 1, handler);
	}

	/**
	 * 更新一级栏目列表视图.
	 * 
	 * @param list
	 *            ArrayList<InfoServiceData> 栏目列表
	 */
	public void showServiceList(ArrayList<InfoServiceData> list) {
		serviceTable.setInfoServiceList(list);

		// 模拟选中第一个元素
		if (list.size() > 0) {
			// Calls onServiceSelected directly, not through the handler, so the duplicate check on
			// lastServiceData is skipped.
			onServiceSelected(list.get(0));
		} else {
			showToast("没有任何栏目数据！");
		}
	}

	/**
	 * 选中某一栏目时响应函数，如果子栏目不为空，则显示子栏目列表，否则发送栏目内容请求.
	 * 
	 * @param serviceData
	 *            InfoServiceData 类型.
	 */
	protected void onServiceSelected(InfoServiceData serviceData) {
		if (serviceData != null) {
			ArrayList<InfoServiceData> serviceList = serviceData.getChildService();
			if (serviceList != null && serviceList.size() > 0) {
				// Child services come from the tree built by parseServiceTree, so showing them
				// needs no request.
				showChildServices(serviceList);
			} else {
				// 发送栏目内容请求
				pageIndex = 0;
				loadPage(handler, serviceData.getServiceNo(), pageIndex);
			}
		}
	}

	/**
	 * 更新listView为一组子栏目列表.
	 * 
	 * @param serviceList
	 *            ArrayList<InfoServiceData> 类型，一组子栏目列表
	 */
	protected void showChildServices(ArrayList<InfoServiceData> serviceList) {
		if (serviceList != null && serviceList.size() > 0) {
			// The adapter is built on the calling thread; only setAdapter is posted to the UI
			// thread.
			final InfoServiceListAdapter adapter = new InfoServiceListAdapter(getApplicationContext());
			adapter.setData(serviceList);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					listView.setAdapter(adapter);
				}
			});

		} else {
			showToast("没有子栏目数据！");
		}
	}

	/**
	 * 根据20526的返回显示栏目内容列表，超过一页的记录被移除并标记还有下一页.
	 * 
	 * @param packet
	 *            InfoGetSerialNoPacket 类型
	 */
	protected void showPacketItems(InfoGetSerialNoPacket packet) {
		if (packet != null) {
			if (packet.getRowCount() == 0) {
				hasMorePages = false;

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						listView.setAdapter(null);
					}
				});
				showToast("没有该栏目内容！");
			} else {
				// Drops every row past pageSize by deleting at index pageSize removeCount times.
				// With pageSize 20 and 21 rows, one row is deleted and hasMorePages becomes true.
				if (packet.getRowCount() > pageSize) {
					int removeCount = packet.getRowCount() - pageSize;
					for (int i = 0; i < removeCount; i++) {
						packet.deleteRow(pageSize);
					}
					hasMorePages = true;
				} else {
					hasMorePages = false;
				}
				packet.beforeFirst();
				// Read after the trim, so itemCount is at most pageSize.
				itemCount = packet.getRowCount();
				selectedIndex = 0;
				// 初始化各个数据结构信息
				if (packet.nextRow()) {
					itemTitles = new String[itemCount];
					itemValues = new String[itemCount];
					itemDescriptions = new String[itemCount];
					for (int i = 0; i < itemCount; i++) {
						packet.setIndex(i);
						itemTitles[i] = packet.getVcTitle();
						itemValues[i] = packet.getLSerialNo();
						itemDescriptions[i] = packet.getLSendDate();
					}
				}

				// The adapter renders straight from the packet; the arrays filled above feed only
				// the content popup.
				final CollgateInfoTitleListAdapter adapter = new CollgateInfoTitleListAdapter(
						getApplicationContext(), ColligateInfoTitleView.class);
				adapter.setPacket(packet);
				adapter.setTextColor(getResources().getColor(R.color.shallow_background_gray));
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						listView.setAdapter(adapter);
					}
				});
			}
		}
	}

	/**
	 * 处理网络返回数据
	 * 
	 * @param event
	 *            INetworkEvent 类型
	 */
	protected void handleNetworkEvent(INetworkEvent event) {
		// Replies with any other function id are ignored.
		switch (event.getFunctionId()) {
		case InfoServiceNoQuery.FUNCTION_ID:
			InfoServiceNoQuery query = new InfoServiceNoQuery(event.getMessageBody());
			handleServiceQuery(query);
			break;

		case InfoGetSerialNoPacket.FUNCTION_ID:
			InfoGetSerialNoPacket serialPacket = new InfoGetSerialNoPacket(event.getMessageBody());
			showPacketItems(serialPacket);
			break;
		default:
			break;
		}

	}

	/**
	 * 查看栏目内容.
	 * 
	 * @param titles
	 *            String[]类型. 资讯记录标题
	 * @param descriptions
	 *            String[]类型. 资讯记录描述
	 * @param contents
	 *            String[]类型. 资讯记录值
	 * @param totalCount
	 *            int类型. 内容条数
	 * @param selectedIndex
	 *            int类型. 选中的记录序号
	 */
	protected void showContentPopup(String[] titles, String[] descriptions, String[] contents, int totalCount,
			int selectedIndex) {
		if (contentPopup == null) {
			contentPopup = new InfoContentPopup(this);
		}
		// Serial numbers go in as item ids and send dates as dates. selectedIndex is a position
		// within the current page, not within the whole service.
		contentPopup.setItemIds(contents);
		contentPopup.setTitles(titles);
		contentPopup.setDates(descriptions);
		contentPopup.setPageIndex(selectedIndex);
		contentPopup.setPageCount(totalCount);
		contentPopup.show();
	}

	@Override
	public void onTopReached() {
		ListAdapter adapter = listView.getAdapter();
		if (listView.getAdapter() != null) {
			// Paging applies only while the list shows content titles. At the edge of a
			// child-service list nothing happens.
			if (!(adapter instanceof InfoServiceListAdapter)) {
				if (adapter instanceof CollgateInfoTitleListAdapter) {
					if (pageIndex > 0) {
						pageIndex = pageIndex - 1;
						// Moving back one page means a later page is known to exist, so the flag
						// is set before the request.
						hasMorePages = true;
						loadPage(handler, currentServiceNo, pageIndex);
					} else {
						showPageEdgeMessage(false);
					}
				}
			}
		}
	}

	@Override
	public void onBottomReached() {
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			if (!(adapter instanceof InfoServiceListAdapter)) {
				if (adapter instanceof CollgateInfoTitleListAdapter) {
					if (hasMorePages) {
						pageIndex = pageIndex + 1;
						// Cleared until the new reply sets it again, so a second bottom event
						// before that reply shows the last-page message and does not skip a page.
						hasMorePages = false;
						loadPage(handler, currentServiceNo, pageIndex);
					} else {
						showPageEdgeMessage(true);
					}
				}
			}
		}
	}

	/**
	 * 显示提示信息.
	 * 
	 * @param isLastPage
	 *            boolean 为true则显示已经是最后一页了
	 */
	protected void showPageEdgeMessage(boolean isLastPage) {
		String msg;
		if (isLastPage) {
			msg = "已经是最后一页了";
		} else {
			msg = "已经是第一页了";
		}

		showToast(msg);
	}

	@Override
	public CharSequence getCustomeTitle() {
		return title != null ? title : getActivityStruct().getName();
	}

	/***************************************
	 * 序列条目点击动作.
	 * 
	 * @param adapterView
	 *            AdapterView<?> 类型
	 * @param view
	 *            View 类型
	 * @param index
	 *            int 类型
	 * @param id
	 *            long 类型
	 ****************************************/
	protected void handleItemClick(AdapterView<?> adapterView, View view, int index, long id) {
		if (view != null) {
			Intent intent = new Intent();
			// The kind of row view decides the action. Service rows forward to another screen,
			// passing the child list for a parent or the service number for a leaf. Title rows
			// open the popup.
			if (view instanceof InfoServiceItemView) {
				InfoServiceItemView serviceItem = (InfoServiceItemView) view;
				if (serviceItem.getChildService() != null && serviceItem.getChildService().size() > 0) {
					intent.putExtra("activity_title_key", serviceItem.getName());
					intent.putExtra("info_service_data", serviceItem.getChildService());
					ForwardUtils.toActivity(InfoServiceMainActivity.this, "1-18-1", intent);
				} else {
					intent.putExtra("activity_title_key", serviceItem.getName());
					intent.putExtra("info_service", serviceItem.getServiceNo());
					ForwardUtils.toActivity(InfoServiceMainActivity.this, "1-18-3", intent);
				}
			} else if (view instanceof ColligateInfoTitleView) {
				// index is the row's position in the current page and matches the positions in
				// itemTitles and the other arrays.
				this.selectedIndex = index;
				showContentPopup(itemTitles, itemDescriptions, itemValues, itemCount, selectedIndex);
			}
		}
	}

	/**
	 * 当点击某一项时，根据类型进行操作.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
			handleItemClick(adapterView, view, index, id);
		}
	};

	/**
	 * 处理InfoServiceNoQuery栏目请求.
	 * 
	 * @param query
	 *            InfoServiceNoQuery 类型 ，为返回的栏目列表数据
	 */
	protected void handleServiceQuery(InfoServiceNoQuery query) {

		if (query != null) {

			// Resets the cursor so the following nextRow lands on the first row.
			query.beforeFirst();
			/***************************************
			 * 存放一级栏目列表项目的列表.
			 ****************************************/
			ArrayList<InfoServiceData> services = new ArrayList<InfoServiceData>();
			// parseServiceTree expects the cursor already on a row, because its do-while reads
			// before advancing. The boolean returned by this top-level call is not used.
			if (query.nextRow()) {
				// 树状解析协议
				parseServiceTree(query, services);
			}
			showServiceList(services);
		}
	}

	/**
	 * 树状解析栏目列表协议：与本层第一条记录的vc_service_site长度相同的记录为同级栏目，
	 * 更长的记录递归放入前一个同级栏目的子栏目中，更短的记录结束本层解析并返回false。
	 * 
	 * @param query
	 *            InfoServiceNoQuery 类型
	 * @param serviceTrees
	 *            ArrayList<InfoServiceData>类型
	 */
	private boolean parseServiceTree(InfoServiceNoQuery query, ArrayList<InfoServiceData> serviceTrees) {
		// Holds the site of the first non-empty row at this level; its length marks the depth of
		// this level.
		String serviceLevel = null;
		do {
			// A row with an empty site is skipped, because continue in a do-while still runs
			// nextRow.
			String sites = query.getString(siteKey).trim();
			if (sites == null || sites.length() <= 0) {
				continue;
			}
			if (serviceLevel == null || serviceLevel.trim().length() <= 0) {
				serviceLevel = sites;
			}
			// 根据站点长度判断该条数据属于当前层级还是前一个栏目的子栏目
			if (sites.length() == serviceLevel.length()) {
				String name = query.getString(nameKey);
				String serviceNo = query.getString(serviceNoKey);
				String parentNo = query.getString(parentNoKey);
				InfoServiceData data = new InfoServiceData(serviceNo, name);
				data.setParentNo(parentNo);
				data.setSite(sites);
				serviceTrees.add(data);
				continue;
			} else if (sites.length() > serviceLevel.length()) {
				// 放入前一个同级栏目的子栏目树下
				if (serviceTrees.size() > 0) {
					// After a false return the cursor is on the shorter row, so previousRow steps
					// back once and the next nextRow re-reads it at this level. After a true
					// return the rows are used up and the loop ends.
					if (!parseServiceTree(query, serviceTrees.get(serviceTrees.size() - 1).getChildService())) {
						query.previousRow();
					}
					continue;
				}

			}
			// A shorter row, or a longer row with no earlier sibling to hold it, ends this level
			// with false.
			return false;

		} while (query.nextRow());
		// True means every row was read.
		return true;
	}

	@Override
	protected void loadNextStock(Stock stock) {
	}

	@Override
	protected void loadPreviousStock(Stock stock) {
	}

	@Override
	protected boolean supportsStockSwitch() {
		// Stock switching is off, which fits the empty loadNextStock and loadPreviousStock above.
		return false;
	}

	@Override
	public void onVisibleRangeChanged(int first, int last) {
	}
}

/*
 * Shows a tree of information services for a site and pages through the article titles of the
 * chosen service. init requests the service list, and replies come back to contentHandler, which
 * passes them to handleNetworkEvent. That method either parses the service list into a tree or
 * turns a title packet into the list adapter. Choosing a service lists its children or requests
 * title pages of pageSize rows, and the MovePageListView edge callbacks move pageIndex back or
 * forward. pageIndex, currentNo, hasMorePages and the item arrays are state shared between the
 * request and reply steps.
 */
package com.wellebex.winner.application.base.viewImpl.InfoMainView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.wellebex.armo.sdk.common.busi.info.InfoGetSerialNoPacket;
import com.wellebex.armo.sdk.common.busi.info.InfoServiceNoQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.ActivityMapping;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.items.ColligateInfoTitleView;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.info.activity.InfoContentPopup;
import com.wellebex.winner.application.hsactivity.info.item.InfoServiceHorizontalScrollView;
import com.wellebex.winner.application.hsactivity.info.item.InfoServiceItemView;
import com.wellebex.winner.application.hsactivity.info.model.CollgateInfoTitleListAdapter;
import com.wellebex.winner.application.hsactivity.info.model.InfoServiceData;
import com.wellebex.winner.application.hsactivity.info.model.InfoServiceListAdapter;
import com.wellebex.winner.application.widget.MovePageListView;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;

import java.util.ArrayList;

public class InfoServiceMainView extends BaseView implements
        MovePageListView.OnPageMovedListener {

    /**
     * Created on the first title click and reused for later clicks.
     */
    protected InfoContentPopup popup;
    /**
     * key
     */
    protected String siteKey = "vc_service_site";
    protected String nameKey = "vc_service_name";
    protected String serviceNoKey = "l_service_no";
    protected String parentNoKey = "l_parent_no";
    /**
     * 新闻列表分页大小
     */
    protected int pageSize = 20;
    /**
     * itemCount, itemNames (serial numbers), itemCodes (titles) and itemExtras (send dates)
     * describe the current title page. handleContentPacket refills them and the title click popup
     * reads them.
     */
    protected int itemCount;
    protected int selectedIndex;
    protected String[] itemNames;
    protected String[] itemCodes;
    protected String[] itemExtras;
    /**
     * 标题栏内容
     */
    private String title = "";
    /**
     * 列表
     */
    protected ListView listView;
    /**
     * 分站点编号
     */
    protected String siteNo = "";
    /**
     * 页面索引
     */
    public int pageIndex = 0;
    /**
     * 资讯服务编号
     */
    protected String currentNo = "";
    /**
     * Last service shown from a selection message; it is compared against each new choice to skip
     * showing the same service twice.
     */
    InfoServiceData currentService;
    /**
     * 是否有更多内容
     */
    private boolean hasMorePages = false;

    private InfoServiceHorizontalScrollView scrollView;

    public InfoServiceMainView(Context context, String viewId, Bundle bundle) {
        super(context, viewId, bundle);
        init();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void init() {
        rootView = (LinearLayout) inflater
                .inflate(R.layout.info_service_main_activity, null);
        listView = (ListView) findViewById(R.id.list);
        ((MovePageListView) listView).setOnPageMovedListener(this);
        // siteNo is cleared first, so a missing bundle or a missing "info_site" key makes
        // setDefaultSite fall back to "HA".
        siteNo = null;
        if (bundle != null) {
            siteNo = bundle.getString("info_site");
            title = bundle.getString("activity_title_key");
        }
        setDefaultSite();
        // A name from ActivityMapping for this view id replaces any title passed in the bundle.
        if (ActivityMapping.getInstance().getActivityStruct(viewId) != null)
            title = ActivityMapping.getInstance().getActivityStruct(viewId).getName();

        listView.setOnItemClickListener(itemClickListener);
        scrollView = (InfoServiceHorizontalScrollView) findViewById(R.id.item_info_service_table);
        // contentHandler receives both the scroll bar's messages and the network replies.
        scrollView.setHandler(contentHandler);
        requestServiceList(contentHandler, siteNo);
    }

    protected void setDefaultSite() {
        if (siteNo == null)
            siteNo = "HA";
    }

    /**
     * 查询资讯服务编号
     *
     * @param handler
     * @param siteNo2
     */
    public void requestServiceList(Handler handler, String siteNo2) {
        ((HsMainActivity) context).showLoading();
        // The reply arrives later on the handler; the loading indicator stays up until
        // hsHandleMessage or errorResult hides it.
        RequestAPI.requestServiceNos(handler, siteNo2);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public Handler contentHandler = new HsHandler() {

        @Override
        public void error(final INetworkEvent iNetworkEvent) {
            // A failed title request, or a failure with function id 20527, empties the list on the
            // UI thread so stale content is not left showing. The base handler still runs
            // afterwards.
            if (iNetworkEvent.getFunctionId() == InfoGetSerialNoPacket.FUNCTION_ID
                    || iNetworkEvent.getFunctionId() == 20527) {
                ((HsMainActivity) context).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        listView.setAdapter(null);
                    }
                });
            }
            super.error(iNetworkEvent);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages tagged 99999 that carry InfoServiceData are service choices. showService
            // runs only when the data differs from currentService, so picking the same service
            // again does not refetch. All other messages go to HsHandler.
            if (msg != null && msg.what == 99999) {
                if (msg.obj != null && msg.obj instanceof InfoServiceData) {
                    InfoServiceData data = (InfoServiceData) msg.obj;
                    if (currentService == null
                            || !currentService.equals(data)) {
                        showService(data);
                        currentService = data;
                    }
                }
            } else {
                super.handleMessage(msg);
            }
        }

        @Override
        public void hsHandleMessage(Message msg) {
            ((HsMainActivity) context).hideLoading();
            // Network replies are dispatched by their function id in handleNetworkEvent.
            INetworkEvent event = (INetworkEvent) msg.obj;
            handleNetworkEvent(event);
        }

        @Override
        public void errorResult() {
            ((HsMainActivity) context).hideLoading();
        }
    };

    /**
     * 处理请求数据列表,从下标0开始
     *
     * @param handler
     * @param serviceNo
     * @param index
     */
    protected void requestPage(Handler handler, String serviceNo, int index) {
        ((HsMainActivity) context).showLoading();
        // currentNo is remembered so the page edge callbacks can ask for more pages of the same
        // service.
        this.currentNo = serviceNo;
        // One row more than pageSize is requested, starting at pageSize * index. For index 2 with
        // pageSize 20, that is start "40" and 21 rows. The extra row only tells
        // handleContentPacket whether a further page exists.
        RequestAPI.requestSerialNos(serviceNo,
                String.valueOf(pageSize * index), pageSize + 1, handler);
    }

    /**
     * 在导航栏显示资讯服务列表
     *
     * @param serviceData
     */
    public void showServiceList(ArrayList<InfoServiceData> serviceData) {
        scrollView.setInfoServiceList(serviceData);
        // The first service is shown at once; an empty list only posts a warning.
        if (serviceData.size() > 0) {
            showService(serviceData.get(0));
        } else {
            ((HsMainActivity) context).postWarning("没有任何栏目数据！");
        }
    }

    /**
     * 根据点击的服务栏目，显示相关资讯服务内容
     */
    protected void showService(InfoServiceData data) {
        if (data != null) {
            ArrayList<InfoServiceData> children = data.getChildService();
            // A service with children lists them instead of fetching titles. A leaf service resets
            // pageIndex to 0 and requests its first page.
            if (children != null && children.size() > 0) {// 有子栏目
                showChildServices(children);
            } else {
                pageIndex = 0;
                requestPage(contentHandler, data.getServiceNo(), pageIndex);
            }
        }
    }

    /**
     * 显示下级栏目
     *
     */
    protected void showChildServices(ArrayList<InfoServiceData> children) {
        if (children != null && children.size() > 0) {
            final InfoServiceListAdapter adapter = new InfoServiceListAdapter(
                    WinnerApplication.getInstance());
            adapter.setData(children);
            ((HsMainActivity) context).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    listView.setAdapter(adapter);
                }
            });
        } else {
            ((HsMainActivity) context).postWarning("没有子栏目数据！");
        }
    }

    /**
     * 处理栏目内容的数据包，显示为标题列表
     *
     * @param packet
     */
    protected void handleContentPacket(InfoGetSerialNoPacket packet) {
        if (packet != null) {
            // A reply with no rows clears the list and ends paging.
            if (packet.getRowCount() == 0) {
                hasMorePages = false;
                ((HsMainActivity) context).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        listView.setAdapter(null);
                    }
                });
                ((HsMainActivity) context).postWarning("没有该栏目内容！");
            } else {
                // With pageSize 20 and 21 rows returned, count is 1 and row 20 is deleted, leaving
                // exactly 20 rows and marking that another page exists. Each deleteRow(pageSize)
                // removes whichever row is now at that index.
                if (packet.getRowCount() > pageSize) {
                    int count = packet.getRowCount() - pageSize;
                    for (int i = 0; i < count; i++) {
                        packet.deleteRow(pageSize);
                    }
                    hasMorePages = true;
                } else {
                    hasMorePages = false;
                }
                // beforeFirst followed by nextRow checks that a first row exists. The arrays are
                // rebuilt only in that case, and setIndex then reads each row by its position.
                packet.beforeFirst();
                itemCount = packet.getRowCount();
                selectedIndex = 0;
                if (packet.nextRow()) {
                    itemNames = new String[itemCount];
                    itemCodes = new String[itemCount];
                    itemExtras = new String[itemCount];
                    for (int i = 0; i < itemCount; i++) {
                        packet.setIndex(i);
                        itemNames[i] = packet.getLSerialNo();
                        itemCodes[i] = packet.getVcTitle();
                        itemExtras[i] = packet.getLSendDate();
                    }
                }
                final CollgateInfoTitleListAdapter adapter = new CollgateInfoTitleListAdapter(
                        context, ColligateInfoTitleView.class);
                // The adapter gets the trimmed packet, so at most pageSize titles are listed.
                adapter.setPacket(packet);
                adapter.setTextColor(context.getResources().getColor(
                        R.color.shallow_background_gray));
                ((HsMainActivity) context).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        listView.setAdapter(adapter);
                    }
                });
            }
        }
    }

    /**
     * 处理网络反馈：新闻列表
     *
     * @param inetworkevent
     */
    protected void handleNetworkEvent(INetworkEvent inetworkevent) {
        // Service list replies become a service tree and title replies become the title list; any
        // other function id is ignored.
        switch (inetworkevent.getFunctionId()) {
            case InfoServiceNoQuery.FUNCTION_ID:
                InfoServiceNoQuery packet = new InfoServiceNoQuery(
                        inetworkevent.getMessageBody());
                handleQueryResult(packet);
                break;
            case InfoGetSerialNoPacket.FUNCTION_ID:
                InfoGetSerialNoPacket serialPacket = new InfoGetSerialNoPacket(
                        inetworkevent.getMessageBody());
                handleContentPacket(serialPacket);
                break;
            default:
        }
    }

    /**
     * 展示服务栏目详情
     */
    protected void showPopup(String[] itemIds, String[] dates, String[] titles,
                             int count, int selected) {
        // 弹出框
        if (popup == null) {
            popup = new InfoContentPopup(context);
        }
        popup.setTitles(titles);
        popup.setItemIds(itemIds);
        popup.setDates(dates);
        // The popup pages through the titles: selected is the starting page and count (itemCount)
        // is the number of pages.
        popup.setPageIndex(selected);
        popup.setPageCount(count);
        popup.show();
    }

    @Override
    public void onTopReached() {
        // Paging applies only while the list shows titles. A child service list
        // (InfoServiceListAdapter) or an empty list is ignored.
        ListAdapter adapter = listView.getAdapter();
        if (listView.getAdapter() != null
                && !(adapter instanceof InfoServiceListAdapter)
                && adapter instanceof CollgateInfoTitleListAdapter) {
            // Stepping back one page means a later page exists, so hasMorePages is set before the
            // request. At page 0, a first-page warning is posted instead.
            if (pageIndex > 0) {
                pageIndex--;
                hasMorePages = true;
                requestPage(contentHandler, currentNo, pageIndex);
            } else {
                showPageEdgeMessage(false);
            }
        }
    }

    @Override
    public void onBottomReached() {
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null && !(adapter instanceof InfoServiceListAdapter)
                && adapter instanceof CollgateInfoTitleListAdapter) {
            if (hasMorePages) {
                // hasMorePages stays cleared until the reply for the new page sets it again from
                // the extra row. Further bottom events before that reply only post the last-page
                // warning instead of requesting more pages.
                pageIndex++;
                hasMorePages = false;
                requestPage(contentHandler, currentNo, pageIndex);
            } else {
                showPageEdgeMessage(true);
            }
        }
    }

    @Override
    public void onVisibleRangeChanged(int first, int last) {
    }

    protected boolean hasPaging() {
        return false;
    }

    protected void showPageEdgeMessage(boolean isLast) {
        if (isLast) {
            ((HsMainActivity) context).postWarning("已经是最后一页了");
        } else {
            ((HsMainActivity) context).postWarning("已经是第一页了");
        }
    }

    public CharSequence getTitle() {
        // Falls back to the ActivityMapping name when neither the bundle nor the mapping supplied
        // a title.
        if (title == null) {
            return ActivityMapping.getInstance().getActivityStruct(viewId)
                    .getName();
        } else {
            return title;
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            onServiceItemClick(parent, view, position, id);
        }
    };

    /**
     * 服务栏目选择点击事件
     *
     * @param parent
     * @param view
     * @param index
     * @param id
     */
    protected void onServiceItemClick(AdapterView<?> parent, View view,
                                      int index, long id) {
        // A row with child services opens view "1-18-1" with the child list. A leaf row opens view
        // "1-18-3" with its service number. Both pass the row name as the title.
        if (view != null) {
            Intent intent = new Intent();
            if (view instanceof InfoServiceItemView) {
                InfoServiceItemView clickItem = (InfoServiceItemView) view;
                if (clickItem.getChildService() != null
                        && clickItem.getChildService().size() > 0) {// 仍有子栏目
                    intent.putExtra("activity_title_key",
                            clickItem.getName());
                    intent.putExtra("info_service_data",
                            clickItem.getChildService());
                    ForwardUtils.toActivity(context, "1-18-1", intent);
                } else {// 无子栏目
                    intent.putExtra("activity_title_key",
                            clickItem.getName());
                    intent.putExtra("info_service",
                            clickItem.getServiceNo());
                    ForwardUtils.toActivity(context, "1-18-3", intent);
                }
            } else if (view instanceof ColligateInfoTitleView) {// 资讯列表
                // Title rows open the popup at the tapped index. itemNames (serial numbers) go in
                // as item ids, itemExtras as dates and itemCodes as titles.
                this.selectedIndex = index;
                showPopup(itemNames, itemExtras, itemCodes, itemCount,
                        selectedIndex);
            }
        }
    }

    /**
     * 处理搜索结果，展示为服务列表
     *
     * @param packet
     */
    protected void handleQueryResult(InfoServiceNoQuery packet) {
        if (packet != null) {
            // parseServiceList reads the current row before advancing, so the cursor is put on the
            // first row here. An empty packet yields an empty list and the no-data warning.
            packet.beforeFirst();
            ArrayList<InfoServiceData> dataList = new ArrayList<InfoServiceData>();
            if (packet.nextRow()) {
                // The parse result is not checked; services collected before an early stop are
                // still shown.
                parseServiceList(packet, dataList);
            }
            showServiceList(dataList);
        }
    }

    /**
     * 解析资讯服务列表内容
     *
     * @param packet
     * @param children
     * @return
     */
    private boolean parseServiceList(InfoServiceNoQuery packet,
                                     ArrayList<InfoServiceData> children) {
        // Rows arrive in a flat order where the length of the site code marks the depth. topSite
        // is the first non-empty site at this level. Rows of the same length are added as
        // siblings, a longer row starts the children of the last sibling through a recursive call
        // on that same row, and a shorter row ends this level by returning false.
        String topSite = null;
        do {
            String site = packet.getString(siteKey).trim();
            if (site != null && site.length() > 0) {// 有效数据
                if (topSite == null || topSite.trim().length() <= 0) {
                    topSite = site;
                }
                if (site.length() == topSite.length()) {// 前一数据长度和当前数据一致
                    String name = packet.getString(nameKey);
                    String serviceNo = packet.getString(serviceNoKey);
                    String parentNo = packet.getString(parentNoKey);
                    InfoServiceData data = new InfoServiceData(serviceNo, name);
                    data.setParentNo(parentNo);
                    data.setSite(site);
                    children.add(data);
                } else if (site.length() > topSite.length()) {// 当前数据有子栏目
                    // A longer row with no sibling yet to attach to ends this level.
                    if (children.size() <= 0) {// 上一层无数据
                        return false;
                    } else {
                        // 取最后一个数据添加子栏目
                        InfoServiceData data = children.get(children.size() - 1);
                        ArrayList<InfoServiceData> childList = data
                                .getChildService();
                        // The nested call returns false while positioned on the shorter row it did
                        // not take, so previousRow steps back and this loop's nextRow revisits
                        // that row here. For sites A1, A1B1, A1B2, A2: A1 is added, A1B1 starts
                        // the nested level, which adds A1B1 and A1B2 and stops at A2, and A2 is
                        // then added here as a sibling of A1.
                        if (!parseServiceList(packet, childList)) {
                            packet.previousRow();
                        }
                    }
                } else {
                    return false;
                }
            }
        } while (packet.nextRow());
        // true means the packet ran out of rows while still at this level.
        return true;
    }
}

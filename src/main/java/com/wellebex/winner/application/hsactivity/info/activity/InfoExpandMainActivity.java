/*
 * Builds a news category screen: a scrolling menu of top-level services, and for the checked tab
 * an expandable list whose groups are its child services and whose children are index entries
 * fetched per group. The service tree comes either from a comma-separated titles extra or from a
 * user-verify reply whose rows collectServices nests by service-number length. Expanding a group
 * sends an index query whose event id requestedGroups maps to that group; handleIndexQuery stores
 * the reply in the current queryCache and refreshes the list. Clicking a child opens its detail
 * page when the group's lock flag allows it.
 */
package com.wellebex.winner.application.hsactivity.info.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;

import com.wellebex.armo.sdk.common.busi.info.InfoIndexQuery;
import com.wellebex.armo.sdk.common.busi.info.InfoUserVerifyPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.info.item.InfoMainExpandView;
import com.wellebex.winner.application.hsactivity.info.item.ScrollMenuOnCheckedListenner;
import com.wellebex.winner.application.hsactivity.info.model.InfoExpandListAdapter;
import com.wellebex.winner.application.hsactivity.info.model.InfoServiceData;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 资讯分类展开列表页面：顶部为分类菜单，下方为各子服务的展开列表。
 */

public class InfoExpandMainActivity extends InfoServiceMainActivity {
    InfoMainExpandView mainView;
    InfoExpandListAdapter listAdapter;
    /**
     * Taken straight from the menu's checkedId and used as a serviceList position, so menu ids
     * must match list positions.
     */
    int checkedTabIndex;
    /**
     * Index replies for the current adapter, keyed by group position; it is replaced whenever the
     * adapter changes.
     */
    HashMap<Integer, InfoIndexQuery> queryCache;
    /**
     * The group expanded most recently. Each index reply is stored under the group whose expand
     * asked for it, found by the request's event id in requestedGroups.
     */
    int expandedGroup;
    /**
     * Cleared on every tab change, so replies to requests from the previous tab find no group and
     * are dropped.
     */
    HashMap<Integer, Integer> requestedGroups = new HashMap<Integer, Integer>();
    /**
     * A non-empty value switches creation, handleUserVerify and the menu listener to the flow
     * where the tabs come from the intent.
     */
    String titlesExtra;
    // 按选项卡缓存的适配器
    private HashMap<Integer, InfoExpandListAdapter> adapterCache;
    public ArrayList<InfoServiceData> serviceList;

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        super.onWellebexCreate(savedInstanceState);
        setContentView(R.layout.info_expand_main);
        // Each index query then asks for pageSize + 1 = 3 records.
        pageSize = 2;
        mainView = (InfoMainExpandView) findViewById(R.id.info_main_view);
        mainView.setScrollMenuCheckListener(menuCheckListener);
        mainView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Set before the request so requestIndexQuery maps the outgoing event id to this
                // group; groups already in queryCache are not fetched again.
                expandedGroup = groupPosition;
                if (queryCache.get(groupPosition) == null) { //如果缓存没有数据，请求
                    if (serviceList.get(checkedTabIndex) == null
                            || serviceList.get(checkedTabIndex)
                            .getChildService() == null
                            || serviceList.get(checkedTabIndex)
                            .getChildService().size() <= groupPosition) {
                        return; // 防止越界
                    }
                    requestIndexQuery(
                            handler,
                            (serviceList.get(checkedTabIndex).getChildService()
                                    .get(groupPosition).getServiceNo()), // 子条目服务编号
                            serviceList.get(checkedTabIndex).getNeedBranchNo(),
                            pageIndex);
                }
            }
        });
        mainView.setOnChildClickListener(childClickListener);
        nameKey = "service_name";
        serviceNoKey = "service_no";
        parentNoKey = "parent_service_no";

        titlesExtra = getIntent().getStringExtra("titles");
        if (!Tool.isEmpty(titlesExtra)) {
            if (serviceList == null) {
                serviceList = new ArrayList<InfoServiceData>();
                // Each entry is name-serviceNo-needBranch, e.g. "A-1001-true" gives name A,
                // service number 1001 and a needed branch number. An entry with fewer than three
                // dash parts throws ArrayIndexOutOfBoundsException.
                String[] titles = titlesExtra.split(",");
                for (int i = 0; i < titles.length; i++) {
                    String[] t = titles[i].split("-");
                    InfoServiceData data = new InfoServiceData(t[1], t[0]);
                    data.setNeedBranchNo(t[2]);
                    serviceList.add(data);
                }
            }

            final ArrayList<String> titleList = new ArrayList<String>();
            for (int i = 0; i < serviceList.size(); i++) {
                titleList.add(serviceList.get(i).getName());
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainView.setScrollMenuTexts(titleList); // 咨询分类菜单
                }
            });
        } else {
            // Requests the service list with an empty service number; the reply goes through
            // handleUserVerify into showServiceList.
            requestUserVerify(""); // InfoUserVerifyPacket请求到服务层次包
        }
    }

    /** 请求当前功能对应的子条目列表 */
    private void requestUserVerify(String preserve) {
        // The client id is added only when a trade session exists. preserve is sent as the service
        // number: empty on the first load, or a tab's service number when that tab's children are
        // missing.
        InfoUserVerifyPacket servicePacket = new InfoUserVerifyPacket();

        if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
            servicePacket.setUserId(WinnerApplication.getInstance()
                    .getTradeInfoConfig().getCurrentSession().getClientId());
        }
        servicePacket.setServiceNo(preserve);

        MacsNetManager.sendBizPacket(servicePacket, handler);
    }

    /** 发送请求主要列表的请求包 */
    protected void requestIndexQuery(Handler handler, String serviceID,
            String needBranch, int serviceIndex) {
        // Start number is 1-based, e.g. pageIndex 0 gives start 1 and count 3. The event id
        // returned by sendBizPacket is stored with expandedGroup, so the reply fills the group
        // that asked even if another group expands in the meantime.
        InfoIndexQuery indexQuery = new InfoIndexQuery();
        indexQuery.setServiceNo(serviceID);
        indexQuery.setStartNo(String.valueOf(pageIndex + 1)); // 当前起始记录

        indexQuery.setRequestCount(String.valueOf(pageSize + 1)); // 请求个数

        // Only the exact string "true" adds the branch number, and only when a current session
        // exists.
        if ("true".equals(needBranch)) { // 需要户号
            if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null) {
                indexQuery.putString("branch_no_send", WinnerApplication
                        .getInstance().getTradeInfoConfig().getCurrentSession().getBranchNo());
            }
        }
        requestedGroups.put(MacsNetManager.sendBizPacket(indexQuery, handler), expandedGroup);
    }

    @Override
    public void showServiceList(ArrayList<InfoServiceData> list) {
        // A null or empty list is ignored, so the previous tabs and serviceList stay in place.
        if (list != null && list.size() > 0) {
            super.showServiceList(list);

            serviceList = list;
            final ArrayList<String> titleList = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++) {
                titleList.add(list.get(i).getName());
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainView.setScrollMenuTexts(titleList); // 咨询分类菜单
                }
            });
        }
    }

    @Override
    public void loadServiceList(Handler handler, String option) {
    }

    @Override
    protected void handleNetworkEvent(INetworkEvent event) {
        // The index reply passes its event id on so handleIndexQuery can find the group that
        // asked.
        super.handleNetworkEvent(event);
        // 正常返回
        switch (event.getFunctionId()) {
        case InfoUserVerifyPacket.FUNCTION_ID:
            // 服务层次包返回
            handleUserVerify(new InfoUserVerifyPacket(event.getMessageBody()));
            break;
        case InfoIndexQuery.FUNCTION_ID:
            // 资讯索引表返回
            handleIndexQuery(new InfoIndexQuery(event.getMessageBody()), event.getEventId());
            break;
        default:
            break;
        }
    }

    /** 收到服务列表解析 */
    protected void handleUserVerify(InfoUserVerifyPacket servicePacket) {
        // 解析数据
        if (servicePacket != null) {
            // beforeFirst rewinds so the first nextRow lands on the first row. Without titles the
            // rows form the whole tab tree and replace serviceList; with titles every row becomes
            // a flat child of the checked tab. refreshAdapter runs in both cases, even after an
            // empty reply.
            servicePacket.beforeFirst();
            ArrayList<InfoServiceData> list = new ArrayList<InfoServiceData>();
            if (servicePacket.nextRow()) {
                if (Tool.isEmpty(titlesExtra)) {
                    collectServices(servicePacket, list);
                } else {
                    do {
                        String name = servicePacket.getString(nameKey); // “service_name”（服务名称）
                        String serviceno = servicePacket.getString(serviceNoKey); // “service_no”（服务序列号）
                        String father = servicePacket.getString(parentNoKey); // “parent_service_no"(父服务序列号
                        InfoServiceData serviceData = new InfoServiceData(
                                serviceno, name);
                        serviceData.setParentNo(father);
                        serviceData.setLockFlag(servicePacket.getLockFlag());
                        list.add(serviceData);
                    } while (servicePacket.nextRow());
                }
            }
            if (Tool.isEmpty(titlesExtra)) {
                showServiceList(list);
            } else {
                // Needs serviceList to hold an entry at checkedTabIndex.
                serviceList.get(checkedTabIndex).setChildService(list);
            }
            refreshAdapter();
        }
    }

    /** 刷新当前选项卡的适配器，有缓存时直接使用缓存 */
    final void refreshAdapter() {
        if (adapterCache == null) {
            adapterCache = new HashMap<Integer, InfoExpandListAdapter>(20);
        }
        // One adapter per tab, created on the first visit with a new query map. Later visits reuse
        // the cached adapter and its query map, so groups already fetched show without new
        // requests.
        if (adapterCache.get(checkedTabIndex) == null) {
            queryCache = new HashMap<Integer, InfoIndexQuery>(10);
            listAdapter = new InfoExpandListAdapter(serviceList, queryCache,
                    InfoExpandMainActivity.this, checkedTabIndex);
            adapterCache.put(checkedTabIndex, listAdapter); // 设置缓存
        } else {
            listAdapter = adapterCache.get(checkedTabIndex);
            queryCache = listAdapter.getQueryMap();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainView.setExpandListAdapter(listAdapter);
                // Expanding group 0 goes through the expand listener, which requests that group's
                // index when it is not cached.
                if(null != mainView.getExpandList().getAdapter()
                        && mainView.getExpandList().getAdapter().getCount() > 0){
                    mainView.getExpandList().expandGroup(0);
                }
            }
        });
    }

    /** 索引表处理 */
    private void handleIndexQuery(InfoIndexQuery indexQuery, int eventId) {
        // The mapping is removed rather than read, so each request fills at most one group and
        // answered requests do not stay in the map.
        Integer group = requestedGroups.remove(eventId);
        // Index replies that arrive before any adapter exists, or for a tab left since, are dropped.
        if (queryCache == null || listAdapter == null || group == null) {
            return;
        }
        queryCache.put(group, indexQuery); // 缓存请求所属分组的索引数据
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listAdapter.notifyDataSetChanged();
                mainView.adjustListHeight();
            }
        });
    }

    private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v,
                int groupPosition, int childPosition, long id) { //子项信息保存在对象缓存中
            // Returns false, leaving the click unhandled, when the group is out of range or has no
            // cached index; a lock flag other than "1" shows a toast and consumes the click.
            if (queryCache != null) {
                if (serviceList.get(checkedTabIndex) == null
                        || serviceList.get(checkedTabIndex).getChildService() == null
                        || serviceList.get(checkedTabIndex).getChildService()
                        .size() <= groupPosition) {
                    return false; // 防止越界
                }
                String lockFlag = serviceList.get(checkedTabIndex)
                        .getChildService().get(groupPosition).getLockFlag();
                InfoIndexQuery indexQuery = queryCache.get(groupPosition);
                if (indexQuery == null) {
                    return false;
                }
                // 注意权限控制
                if (!"1".equals(lockFlag)) {
                    Tool.showToast(InfoExpandMainActivity.this,
                            "权限不足！");
                    return true;
                }
                // Selects the clicked row in the packet so the getters below read that entry; the
                // index number is passed twice, and date and time are joined with two spaces.
                indexQuery.setIndex(childPosition);
                ForwardUtils.openInfoDetail(InfoExpandMainActivity.this,
                        indexQuery.getSummary(), indexQuery.getTitle(),
                        indexQuery.getSendDate() + "  " +indexQuery.getSendTime(),
                        indexQuery.getIndexNo(), indexQuery.getIndexNo(),
                        indexQuery.getAtattchNum());
                return true;
            }
            return false;
        }
    };

    /** 资讯分类菜单 */
    private ScrollMenuOnCheckedListenner menuCheckListener = new ScrollMenuOnCheckedListenner() {
        @Override
        public void onItemChecked(RadioGroup group, int checkedId) {
            checkedTabIndex = checkedId;
            // Pending index requests of the old tab are forgotten before anything else changes.
            requestedGroups.clear();
            // Without titles a new adapter and query map are built on every check, so indexes
            // fetched earlier are requested again when groups expand.
            if (Tool.isEmpty(titlesExtra)) {
                queryCache = new HashMap<Integer, InfoIndexQuery>(10);
                listAdapter = new InfoExpandListAdapter(serviceList,
                        queryCache, InfoExpandMainActivity.this, checkedTabIndex);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.setExpandListAdapter(listAdapter);
                    }
                });
            } else {
                // A tab that needs a branch number while there is no trade session swaps the two
                // views instead of loading.
                if ("true".equals(serviceList.get(checkedTabIndex)
                        .getNeedBranchNo())
                        &&!WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
                    // 还没有登录
                    mainView.setViewVisibilities(View.GONE, View.VISIBLE);
                } else {
                    mainView.setViewVisibilities(View.VISIBLE, View.GONE);
                    // A tab with no children requests them by its service number; handleUserVerify
                    // then stores them under checkedTabIndex and calls refreshAdapter.
                    if (serviceList.get(checkedTabIndex).getChildService().size() <= 0) {
                        requestUserVerify(serviceList.get(checkedTabIndex)
                                .getServiceNo());
                    } else {
                        refreshAdapter();
                    }
                }
            }
        }
    };

    /** 按服务序列号的长度解析多级服务列表 */
    private boolean collectServices(InfoUserVerifyPacket packet,
            ArrayList<InfoServiceData> services) {
        // Reads rows from the packet's current row and nests them by service-number length. The
        // first non-empty number fixes this level's length, and rows of the same length become
        // siblings. A longer row recurses into the last sibling's children, and a shorter row ends
        // this level with false. Example rows 01, 0101, 0102, 02: 01 is added; 0101 recurses and
        // adds 0101 and 0102; 02 makes the inner call return false; the outer loop sets reread and
        // adds 02 as a sibling of 01 without advancing.
        String prefix = null;
        boolean reread;
        do {
            // When reread is set, the loop condition skips nextRow, so the row that ended the
            // inner level is examined again at this level.
            reread = false;
            String serviceno = packet.getString(serviceNoKey).trim(); // “service_no”（服务序列号）
            // Rows with an empty number are skipped; continue jumps to the loop condition, which
            // advances because reread is false.
            if (serviceno == null || serviceno.length() <= 0) {
                continue;
            }
            if (prefix == null || prefix.trim().length() <= 0) {
                prefix = serviceno;
            }
            if (serviceno.length() == prefix.length()) { // 第一级服务
                String name = packet.getString(nameKey); // “service_name”（服务名称）
                String serviceNo = packet.getString(serviceNoKey); // “service_no”（服务序列号）
                String father = packet.getString(parentNoKey); // “parent_service_no"(父服务序列号)
                InfoServiceData serviceData = new InfoServiceData(serviceNo,
                        name);
                serviceData.setParentNo(father);
                // site keeps the trimmed number, while serviceNo keeps the field as read.
                serviceData.setSite(serviceno);
                services.add(serviceData);
            } else if (serviceno.length() > prefix.length()) { // 第二级服务
                // A longer number before any sibling exists has no parent, so parsing stops.
                if (services.size() <= 0) {
                    return false;
                }
                if (!collectServices(packet,
                        services.get(services.size() - 1).getChildService())) {
                    reread = true;
                }
            } else { // 接收的数据已经乱了， 解析失败
                // In a nested call this is also how a shorter row is handed back to the caller; at
                // top level it ends parsing, and the services gathered so far stay in the list.
                return false;
            }
        } while (reread || packet.nextRow());
        // Reached when the packet has no more rows.
        return true;
    }

    @Override
    public CharSequence getCustomeTitle() {
        return "资讯产品";
    }

}

/*
 * Shows a paged list of news items for one stock code. loadPage asks RequestAPI for pageSize + 1
 * rows from requestStart. The handler unpacks the reply into five parallel arrays, drops the extra
 * row to set hasNextPage, and passes the packet to fillAdapter, which builds a grouped or plain
 * adapter by type. A tap on a row opens a shared popup fed from those arrays at the tapped index.
 * When paging is on, reaching the top or bottom shifts requestStart by pageSize and reloads.
 */
package com.wellebex.winner.application.hsactivity.quote.colligate;

import android.content.Context;
import android.graphics.Rect;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.macs.MacsStockInfoIndexPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.adapter.GroupedAdapter;
import com.wellebex.winner.application.hsactivity.base.items.ColligateInfoTitleView;
import com.wellebex.winner.application.hsactivity.base.model.ColligateInfoListAdapter;
import com.wellebex.winner.application.hsactivity.info.activity.InfoContentPopup;
import com.wellebex.winner.application.hsactivity.quote.mystock.MyStockInfoItemView;
import com.wellebex.winner.application.widget.MovePageListView;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

/**
 * 股票资讯view
 */
public class ColligateStockInformationView extends MovePageListView implements MovePageListView.OnPageMovedListener {
    

    /**
     * 列表 时间以分割线
     */
    public final static byte TYPE_LIST = 0;
    
    /**
     * Grouped 按时间分组
     */
    public final static byte TYPE_GROUPED = 1;

    /**
     * Parallel arrays, one slot per row of the latest reply, filled in row order; they are rebuilt
     * only when a reply has rows, so an empty reply leaves the previous contents in place.
     */
    String[] titles;
    String[] summaries;
    String[] sources;
    String[] times;
    String[] details;

    /**
     * Rows kept from the latest reply after the look-ahead row is dropped; the popup receives it
     * as its page count.
     */
    int count;
    /**
     * Row index handed to the popup; reset to 0 on each reply and set again on each tap.
     */
    int selectedIndex;
    
 // 展示的代码
    private CodeInfo codeInfo;
    /**
     * Created on the first tap and reused after that.
     */
    private InfoContentPopup popup;

    /**
     * 开始位置
     */
    private short requestStart;

    public ColligateStockInformationView(Context context) {
        super(context);
    }

    public ColligateStockInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColligateStockInformationView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Picks the adapter that fillAdapter builds; left unset it stays 0, which is TYPE_LIST.
     */
    private byte type;
    
    public void setType(byte type) {
        this.type = type;
    }

    /**
     * With listExpand on, sets the layout height to the sum of every row's measured height plus
     * one divider between each pair, e.g. three 100px rows with a 2px divider give 304px; with it
     * off the height is untouched.
     */
    public void updateListHeight() {
        ListAdapter listAdapter = getAdapter();
        if (listExpand && listAdapter != null) {

            int totalHeight = 0;
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, this);
                // measure(0, 0) passes UNSPECIFIED on both axes, so each row reports its natural
                // size.
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = totalHeight
                    + (getDividerHeight() * (listAdapter.getCount() - 1));
            setLayoutParams(params);
        }
    }

    /**
     * Builds the adapter for the chosen type; the swap onto the list is posted to the handler
     * rather than done inline, and any other type value leaves the current adapter in place.
     */
    final void fillAdapter(final MacsStockInfoIndexPacket packet) {

        if (type  == TYPE_GROUPED) {
            groupedAdapter = new GroupedAdapter<>(getContext(), MyStockInfoItemView.class);
            groupedAdapter.setHeaderTextColor(getResources().getColor(R.color.colligate_stock_infomation));
            groupedAdapter.setBackgroundRes(R.drawable.geguzixun_bgd);
            // Rows are grouped by their l_send_date column, so rows sharing a send date fall into
            // one group.
            groupedAdapter.setPacketWithGroup(packet, new GroupedAdapter.OnGroup() {

                @Override
                public String getGroupValue(TablePacket tablePacket) {
                    return tablePacket.getString("l_send_date");
                }
            });
            
            handler.post(new Runnable() {
                
                @Override
                public void run() {
                    setAdapter(groupedAdapter);
                    // Height is recomputed only after the new adapter is set, because it measures
                    // that adapter's rows.
                    updateListHeight();
                    invalidate();
                }
            });
            
        } else if (type  ==  TYPE_LIST) {
            final ColligateInfoListAdapter nAdapter = new ColligateInfoListAdapter(getContext(), ColligateInfoTitleView.class);
            
            nAdapter.setPacket(packet);

            handler.post(new Runnable() {
                
                @Override
                public void run() {
                    setAdapter(nAdapter);
                    updateListHeight();
                    invalidate();
                }
            });
           
        }
    }

    /**
     * Kept as a field because the click listener maps list positions to data rows through it.
     */
    GroupedAdapter<MyStockInfoItemView> groupedAdapter;

    /**
     * 显示数据的个数
     */
    short pageSize = 20;

    /**
     * Gates onTopReached and onBottomReached; off by default.
     */
    private boolean canMovePage;

    private boolean listExpand = false;

    /**
     * Shown as a toast only when a reply has no rows and the tip is not blank.
     */
    String emptyTip;

    /**
     * Set from the look-ahead row of the latest reply and read by onBottomReached.
     */
    boolean hasNextPage;

    private HsHandler handler = new HsHandler() {

        @Override
        public void errorResult() {

        }

        @Override
        public void hsHandleMessage(Message msg) {

            INetworkEvent event = (INetworkEvent) msg.obj;
            // Only replies carrying the stock info index function id are handled; others are
            // ignored.
            if (event.getFunctionId() == MacsStockInfoIndexPacket.FUNCTION_ID) {
                MacsStockInfoIndexPacket packet = new MacsStockInfoIndexPacket(event.getMessageBody());
                packet.moveFirst();
                count = packet.getRowCount();
                // 多请求一条用于判断是否还有下一页
                if (count == pageSize+1) {
                    hasNextPage = true;
                    // The row at index pageSize is the extra look-ahead row; removing it leaves
                    // exactly pageSize rows, e.g. 21 become 20. Any other count, including fewer
                    // rows, marks the last page.
                    packet.deleteRow(pageSize);
                    count = pageSize;
                } else {
                    hasNextPage = false;
                }
                selectedIndex = 0;
                if (packet.getRowCount() > 0) {
                    titles = new String[count];
                    summaries = new String[count];
                    sources = new String[count];
                    times = new String[count];
                    details = new String[count];

                    // Array names differ from the getters: titles hold serial numbers, summaries
                    // hold titles, sources hold send dates, times hold groups and details hold
                    // file paths.
                    for (int i = 0; i < count; i++) {
                        packet.setRowIndex(i);
                        titles[i] = packet.getSerialNo();
                        summaries[i] = packet.getTitle();
                        sources[i] = packet.getSendDate();
                        times[i] = packet.getGroup();
                        details[i] = packet.getFilepath();
                    }
                }
                if (packet.getRowCount() > 0) {
                    fillAdapter(packet);
                } else if(emptyTip != null &&emptyTip.trim().length() > 0){
                    
                    // 无数据时提示
                    handler.post(new Runnable(){
                        @Override
                        public void run() {
                            // Toast needs a Looper, so the tip is posted to the handler's thread.
                            Toast.makeText(getContext(), emptyTip, Toast.LENGTH_SHORT).show();
                        }
                    });
                    
                }
            }

        }
    };
    /**
     * Grouped rows go through groupedAdapter.getDataIndex to turn a list position into a data row,
     * and a null item there keeps the last selectedIndex; plain rows use the position directly;
     * other view types open nothing.
     */
    OnItemClickListener itemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {

            if (view instanceof MyStockInfoItemView) {
                if (parent.getAdapter().getItem(position) != null) {
                    selectedIndex = groupedAdapter.getDataIndex(position);
                }
                showInfoPopup(titles, sources, summaries, count,
                        selectedIndex, times, details);
            }else if(view instanceof ColligateInfoTitleView){
                selectedIndex = position;
                showInfoPopup(titles, sources, summaries, count,
                        selectedIndex, times, details);
            }
        }
    };

    /**
     * 不接受焦点请求
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Listeners are attached here, so they are set up only when the view is inflated from a
        // layout.
        setOnItemClickListener(itemClickListener);
        setOnPageMovedListener(this);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Fetches on attach with the stored code; if neither setCodeInfo nor loadPage supplied
        // one, codeInfo is null and no request is sent.
        loadPage(codeInfo, pageSize);
    }

    /**
     * 显示资讯内容
     */
    final void showInfoPopup(String[] titles, String[] dates,
            String[] summaries, int count, int pageIndex, String[] pageNos,
            String[] keys) {
        // One popup is reused, so each show overwrites all its lists with the arrays passed now.
        if (popup == null) {
            popup = new InfoContentPopup(getContext());
        }
        // By call-site position, summaries here carries item titles and titles carries the serial
        // numbers used as ids.
        popup.setTitles(summaries);
        popup.setItemIds(titles);
        popup.setDates(dates);
        popup.setPageIndex(pageIndex);
        popup.setPageCount(count);
        popup.setPagedMode(true);
        popup.setPageNos(pageNos);
        popup.setPageKeys(keys);
        popup.show();
    }

    /**
     * Passed unchanged to every request; null unless setEndDate was called.
     */
    private String endDate; // 截止日期

    /**
     * 请求资讯数据
     */
    public void loadPage(CodeInfo codeInfo, short pageSize) {
        // Resets the list to an empty plain adapter, then asks for pageSize + 1 rows, the extra
        // one probing for a next page; the reply arrives in handler.
        if (codeInfo != null && this.pageSize > 0) {
            this.pageSize = pageSize;
            this.codeInfo = codeInfo;
            setAdapter(new ColligateInfoListAdapter(getContext(), ColligateInfoTitleView.class));
            RequestAPI.requestStockInfoIndex(codeInfo.getCode(), requestStart,
                    (short) (this.pageSize + 1), handler, endDate);
        }
    }

    /**
     * 不自动获取数据
     * 
     * @param codeInfo
     * @param pageSize
     */
    public void setCodeInfo(CodeInfo codeInfo, short pageSize) {
        // Only stores the values; the fetch happens on the next attach or loadPage call.
        this.pageSize = pageSize;
        this.codeInfo = codeInfo;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setRequestStart(short requestStart) {
        this.requestStart = requestStart;
    }

    /**
     * 翻页
     */
    public void setCanMovePage(boolean canMovePage) {
        this.canMovePage = canMovePage;
    }

    @Override
    public void onVisibleRangeChanged(final int top, final int bottom) {
    }

    @Override
    public void onTopReached() {
        if (canMovePage) {

            // requestStart 0 is the first page; otherwise it steps back one page, e.g. 40 with
            // pageSize 20 becomes 20.
            if (requestStart == 0) {
                Tool.showToast("已经是第一页了");

            } else {
                requestStart -= pageSize;
                loadPage(codeInfo, pageSize);
            }
        }
    }

    @Override
    public void onBottomReached() {
        if (canMovePage) {

            // Uses hasNextPage from the latest reply; before any reply it is false, so the
            // last-page toast shows.
            if (!hasNextPage) {
                Tool.showToast("已经是最后一页了");
            }else{
                // Moves forward one page, e.g. 0 becomes 20 with pageSize 20.
                requestStart += pageSize;
                loadPage(codeInfo, pageSize);
            }
        }
    }

    public void setEmptyTip(String emptyTip) {
        this.emptyTip = emptyTip;
    }

    public void setListExpand(boolean listExpand) {
        this.listExpand = listExpand;
    }
    
    
}

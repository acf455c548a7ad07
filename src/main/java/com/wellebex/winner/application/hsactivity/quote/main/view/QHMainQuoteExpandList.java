/*
 * Shows quote data grouped by name in an expandable list. Each title in groups is looked up in
 * packetMap to get a sort packet, and only the first child row of a group is filled, with up to
 * three quote slots taken from that packet. Callers set groups, packetMap and qhFields, then call
 * refreshList, which builds the adapter once and afterwards only notifies it; sortAndRefresh
 * merges pushed real-time data into a packet and redraws. Clicking a child row or a slot copies
 * every record of that group's packet into a Stock list held by WinnerApplication and opens the
 * detail screen for the chosen record.
 */
package com.wellebex.winner.application.hsactivity.quote.main.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsBlockPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsSortPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.adapter.DataAdapter;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.SortListFactory;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组结构的行情界面主表
 *
 */
public class QHMainQuoteExpandList extends LinearLayout {
    /**
     * Set only from a cloned copy; getShowFields hands back a further copy, so no caller shares
     * this array.
     */
    protected byte[] showFields;// 展现出来的字段
    protected byte[] blockShowFields;// 板块需要的字段
    /**
     * Field ids passed to SortListFactory.buildElements when a child row is drawn; the row code
     * reads elements 0, 2 and 3 of the result.
     */
    protected byte[] qhFields;
    private List<TextView> textViews = new ArrayList<>();
    /**
     * Shared by both click listeners: it is cleared, refilled with one Stock per record of the
     * clicked group's packet, then handed to WinnerApplication.
     */
    List<Stock> stocks = new ArrayList<>();
    OnLoadMoreClickListener loadMoreListener;
    /**
     * Group titles in display order; the adapter maps each position to a packet through packetMap,
     * so this must be set before refreshList runs.
     */
    List<String> groups;
    /**
     * Keyed by group title; a title with no entry gives its group no children.
     */
    Map<String, QuoteMacsSortPacket> packetMap = new HashMap<>();
    private QuoteExpandAdapter adapter;
    private CustomExpandableListView expandList;
    Context context;
    /**
     * Static, so it is shared by all instances; itemClickListener sets it to the clicked group's
     * packet and leaves its cursor on the clicked record.
     */
    public static QuoteMacsSortPacket selectedPacket;

    public QHMainQuoteExpandList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();

    }

    public QHMainQuoteExpandList(Context context) {
        super(context);
        this.context = context;
        initView();

    }

    /**
     * Both constructors call this, so expandList exists before any setter or refresh uses it.
     */
    public void initView() {
        LayoutInflater.from(context).inflate(R.layout.main_quote_expand_list,
                this);
        expandList = (CustomExpandableListView) findViewById(R.id.expand_list);
        expandList.setOnChildClickListener(childClickListener);
    }

    private boolean isExpand = true;

    /**
     * The first call creates the adapter and attaches it; later calls only notify it, so changes
     * made to groups, packetMap or the packets are redrawn in place.
     */
    public void refreshList() {
        if (adapter == null) {
            adapter = new QuoteExpandAdapter();
            expandList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // With isExpand true, the default, every group is expanded again on each refresh, so a
        // group the user collapsed opens at the next refresh.
        if (isExpand)
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                expandList.expandGroup(i);
            }
    }

    /**
     * Takes effect only at the next refreshList call.
     */
    public void setIsExpand(boolean flag) {
        isExpand = flag;
    }

    /**
     * 设置adapter
     *
     * @param adapter
     */
    public void setAdapter(BaseExpandableListAdapter adapter) {
        // Replaces the list's adapter without changing the adapter field, so refreshList and
        // sortAndRefresh keep notifying the internal adapter.
        expandList.setAdapter(adapter);
    }

    public void setGroup(List<String> groups) {
        this.groups = groups;
    }

    public void setMap(Map<String, QuoteMacsSortPacket> packetMap) {
        this.packetMap = packetMap;

    }
    public void setQhFields(byte[] fields) {
        // Stores a copy, so later changes to the caller's array do not affect drawing; a null
        // argument throws NullPointerException.
        qhFields = fields.clone();

    }


    /**
     * 获取展现字段
     *
     * @return
     */
    public byte[] getShowFields() {
        return showFields.clone();
    }

    /**
     * 设置展现字段
     *
     * @param showFields
     */
    public void setShowFields(byte[] showFields) {
        this.showFields = showFields.clone();
    }

    /**
     * 设置板块需要的字段
     *
     * @param blockShowFields
     */
    public void setBlockShowFields(byte[] blockShowFields) {
        this.blockShowFields = blockShowFields.clone();
    }

    public void updateFields(QuoteFieldsPacket fieldsPacket, List<CodeInfo> codeInfos) {
    }


    /**
     * 用实时推送数据更新排序包中对应的代码，并刷新列表
     *
     * @param rtdPacket
     * @param sortPacket
     */
    public void sortAndRefresh(QuoteRtdAutoPacket rtdPacket, QuoteMacsSortPacket sortPacket, byte[] fields) {
        // The packet is filled and the list redrawn only when the pushed packet can select this
        // packet's code; adapter must already exist, that is, refreshList must have run.
        if (rtdPacket.selectCode(sortPacket.getCodeInfo())) {
            SortListFactory.fillPacketFromRtd(sortPacket, rtdPacket, fields);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles taps on a child row as a whole, as opposed to the per-slot itemClickListener.
     */
    ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            stocks.clear();
            // After the loop the child position is used directly as the record index in this
            // group's packet.
            QuoteMacsSortPacket qp = packetMap.get(groups.get(groupPosition));
            for (int i = 0; i < qp.getCount(); i++) {
                qp.setPosition(i);
                Stock stock = new Stock();
                stock.setStockName(qp.getStringField((byte) 1));
                stock.setCodeInfo(qp.getCodeInfo());
                try {
                    // Prices are parsed from text fields 2 and 49 and divided by 1000, for example
                    // "12500" gives 12.5; a parse failure is printed and the Stock is still added,
                    // keeping any price set before the failure.
                    stock.setPrevClosePrice(Float.parseFloat(qp.getStringField((byte) 2)) / 1000);
                    stock.setNewPrice(Float.parseFloat(qp.getStringField((byte) 49)) / 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                stocks.add(stock);
            }
            WinnerApplication.getInstance().setStockList(stocks);
            // Moves the packet cursor back to the clicked record, since the loop above left it on
            // the last one.
            qp.setPosition(childPosition);
            Stock stock = new Stock();
            stock.setCodeInfo(qp.getCodeInfo());
            stock.setStockName(qp.getStringField((byte) 1));
            // Without code info no detail screen opens; returning false leaves the click
            // unconsumed in both cases.
            if (qp.getCodeInfo() == null) {
                return false;
            }
            ForwardUtils.openStockDetail(context, stock);
            return false;
        }
    };

    OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            // The tag is the map set in getChildView, whose childPosition holds the packet record
            // index i rather than the list child index.
            Map<String, String> map = (Map<String, String>) v.getTag();
            int groupPosition = Integer.parseInt(map.get("groupPosition"));
            int childPosition = Integer.parseInt(map.get("childPosition"));

            stocks.clear();
            selectedPacket = packetMap.get(groups.get(groupPosition));
            for (int i = 0; i < selectedPacket.getCount(); i++) {
                selectedPacket.setPosition(i);
                Stock stock = new Stock();
                stock.setStockName(selectedPacket.getStringField((byte) 1));
                stock.setCodeInfo(selectedPacket.getCodeInfo());
                try {
                    stock.setPrevClosePrice(Float.parseFloat(selectedPacket.getStringField((byte) 2)) / 1000);
                    stock.setNewPrice(Float.parseFloat(selectedPacket.getStringField((byte) 49)) / 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                stocks.add(stock);
            }
            WinnerApplication.getInstance().setStockList(stocks);
            // Repositions the shared packet on the tapped record after the loop moved it to the
            // last one, so selectedPacket stays on that record.
            selectedPacket.setPosition(childPosition);
            Stock stock = new Stock();
            stock.setCodeInfo(selectedPacket.getCodeInfo());
            stock.setStockName(selectedPacket.getStringField((byte) 1));

            ForwardUtils.openStockDetail(context, stock);

        }
    };


    /**
     * Views of the three quote slots in one child row, plus the text colors the percent views had
     * when inflated, used to restore them on every rebind.
     */
    static class QhHolder {
        private LinearLayout[] valueLayouts;
        private TextView[] blockNames, blockPercents, leadStockValues, leadStockPercents;
        private ColorStateList[] percentColors;
    }

    class QuoteExpandAdapter extends BaseExpandableListAdapter {

        @Override
        public int getChildrenCount(int groupPosition) {
            // A block packet gives one child per three records, so 10 records give 3 children; any
            // other packet gives one child and a missing packet none. Only child 0 is filled by
            // getChildView.
            return packetMap.get(groups.get(groupPosition)) == null ? 0 :
                    packetMap.get(groups.get(groupPosition)) instanceof QuoteMacsBlockPacket ?
                            packetMap.get(groups.get(groupPosition)).getCount() / 3 : 1;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            QhHolder qhHolder;
            // A view without a holder tag is emptied and replaced by a fresh inflate; a tagged
            // view is reused as it is.
            if (convertView == null || convertView != null && convertView.getTag() == null) {
                qhHolder = new QhHolder();
                if (convertView != null)
                    ((LinearLayout) convertView).removeAllViews();
                if (qhHolder.blockNames == null) {
                    qhHolder.valueLayouts = new LinearLayout[3];
                    qhHolder.blockNames = new TextView[3];
                    qhHolder.blockPercents = new TextView[3];
                    qhHolder.leadStockValues = new TextView[3];
                    qhHolder.leadStockPercents = new TextView[3];
                }
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.qhhlayout, null);
                qhHolder.valueLayouts[0] = (LinearLayout) convertView.findViewById(R.id.qhvlayout1);
                qhHolder.valueLayouts[1] = (LinearLayout) convertView.findViewById(R.id.qhvlayout2);
                qhHolder.valueLayouts[2] = (LinearLayout) convertView.findViewById(R.id.qhvlayout3);
                qhHolder.blockNames[0] = (TextView) convertView.findViewById(R.id.block_name1);
                qhHolder.blockNames[1] = (TextView) convertView.findViewById(R.id.block_name2);
                qhHolder.blockNames[2] = (TextView) convertView.findViewById(R.id.block_name3);
                qhHolder.blockPercents[0] = (TextView) convertView.findViewById(R.id.block_percent1);
                qhHolder.blockPercents[1] = (TextView) convertView.findViewById(R.id.block_percent2);
                qhHolder.blockPercents[2] = (TextView) convertView.findViewById(R.id.block_percent3);
                // Captured before any coloring so the reset loop below can bring back the layout's
                // own colors.
                qhHolder.percentColors = new ColorStateList[]{qhHolder.blockPercents[0].getTextColors(),
                        qhHolder.blockPercents[1].getTextColors(), qhHolder.blockPercents[2].getTextColors()};
                qhHolder.leadStockValues[0] = (TextView) convertView.findViewById(R.id.lead_stock_value1);
                qhHolder.leadStockValues[1] = (TextView) convertView.findViewById(R.id.lead_stock_value2);
                qhHolder.leadStockValues[2] = (TextView) convertView.findViewById(R.id.lead_stock_value3);
                qhHolder.leadStockPercents[0] = (TextView) convertView.findViewById(R.id.lead_stock_percent1);
                qhHolder.leadStockPercents[1] = (TextView) convertView.findViewById(R.id.lead_stock_percent2);
                qhHolder.leadStockPercents[2] = (TextView) convertView.findViewById(R.id.lead_stock_percent3);
                convertView.setTag(qhHolder);
            } else
                qhHolder = (QhHolder) convertView.getTag();


            QuoteMacsSortPacket packet = packetMap.get(groups.get(groupPosition));
            // Every slot is cleared first because a recycled view still carries the text, colors,
            // tags and click listeners of the row it showed before.
            for (int j = 0; j < 3; j++) {
                qhHolder.valueLayouts[j].setOnClickListener(null);
                qhHolder.valueLayouts[j].setTag(null);
                qhHolder.blockNames[j].setText("");
                qhHolder.blockPercents[j].setText("");
                qhHolder.blockPercents[j].setTextColor(qhHolder.percentColors[j]);
                qhHolder.leadStockValues[j].setText("");
                qhHolder.leadStockPercents[j].setText("");
            }
            // Only the first child of a group gets data; any further children stay blank.
            if (childPosition == 0) {
                textViews.clear();

                int k = 0;
                // Walks records 0 to QHMianView.maxRecords - 1, placing each usable record in the
                // next free slot k. Since k never exceeds i, the test amounts to k < 3, so at most
                // three slots fill: with records 0 and 2 skipped, records 1, 3 and 4 fill slots 0,
                // 1 and 2.
                for (int i = QHMianView.maxRecords * childPosition; i < (childPosition + 1) * QHMianView.maxRecords; i++) {
                    if (i < 3 || k < 3) {
                        packet.setPosition(i);
                        // Records lacking code info or a code, and continuous contracts, are
                        // skipped without using up a slot.
                        if (packet.getCodeInfo() == null || packet.getCodeInfo().getCode() == null) {
                            continue;
                        }
                        if (Tool.isContinuousContract(packet.getCodeInfo())) {
                            continue;
                        }


                        qhHolder.valueLayouts[k].setOnClickListener(itemClickListener);
                        // The tag records the group and the packet record index i for
                        // itemClickListener to read back.
                        Map<String, String> extras = new HashMap<String, String>(5);
                        extras.put("groupPosition", groupPosition + "");
                        extras.put("childPosition", i + "");
                        qhHolder.valueLayouts[k].setTag(extras);
                        // Element 0 supplies the slot name, element 2 the percent text, and
                        // element 3 is read as the previous close below.
                        DataAdapter.DataElement[] elements = SortListFactory.buildElements(packet, qhFields);
                        //板块名字
                        qhHolder.blockNames[k].setText(elements[0].getText());

                        Stock stock = new Stock();
                        stock.setStockName(packet.getStringField((byte) 1));
                        stock.setCodeInfo(packet.getCodeInfo());
                        //涨幅
                        qhHolder.blockPercents[k].setText(elements[2].getText());

                        try {
                            // Element 3 serves as previous close and element 2 as new price, both
                            // divided by 1000, before the Stock formats the values shown in the
                            // slot.
                            stock.setPrevClosePrice(Float.parseFloat(elements[3].getText()) / 1000);
                            stock.setNewPrice(Float.parseFloat(elements[2].getText()) / 1000);
                            //设置领涨股的涨幅
                            qhHolder.leadStockValues[k].setText(stock.getQHZDFnum());
                            // A value that does not start with "-" gets an explicit "+". If
                            // parsing fails, both texts in this slot stay empty.
                            if (!stock.getUpDownNum().startsWith("-"))
                                qhHolder.leadStockPercents[k].setText("+" + stock.getAnyPersent());
                            else
                                qhHolder.leadStockPercents[k].setText(stock.getAnyPersent());
                        } catch (Exception e) {
                        }

                        // Recolors the percent only when neither element 2 nor field 2 is "--";
                        // the color comes from comparing element 2 with element 3, otherwise the
                        // layout color restored above stays.
                        if (!"--".equals(elements[2].getText())
                                && !"--".equals(packet.getStringField((byte) 2))) {
                            qhHolder.blockPercents[k]
                                    .setTextColor(context.getResources().
                                            getColor(ColorUtils.
                                                    getFloatChangeColor(Float.valueOf(elements[2].
                                                            getText()), Float.valueOf(elements[3].getText()))));
                        }
                        // k advances only after a record has actually been placed in a slot.
                        k++;
                    }
                }
            }
            return convertView;
        }

        @Override
        public int getGroupCount() {
            // groups must be non-null here, which is why it has to be set before refreshList.
            return groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            QhGroupHolder groupHolder;
            // Same reuse rule as in getChildView: untagged views are rebuilt, tagged ones reused.
            if (convertView == null || convertView != null && convertView.getTag() == null) {
                groupHolder = new QhGroupHolder();
                if (convertView != null)
                    ((LinearLayout) convertView).removeAllViews();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.quote_hs_group_item, null);
                groupHolder.dropImage = (ImageView) convertView.findViewById(R.id.drop_img);
                // 获取显示更多布局view
                groupHolder.loadMoreLayout = (LinearLayout) convertView
                        .findViewById(R.id.ll_load_more);
                groupHolder.groupName = (TextView) convertView
                        .findViewById(R.id.group_name);
                groupHolder.divider = (TextView) convertView.findViewById(R.id.divde);
                convertView.setTag(groupHolder);
            } else
                groupHolder = (QhGroupHolder) convertView.getTag();


            // The load-more area is shown on every group header, expanded or not.
            groupHolder.loadMoreLayout.setVisibility(View.VISIBLE);

            // Expanded groups show the open icon and hide the divider; collapsed ones show the
            // closed icon and the divider.
            if (isExpanded) {
                groupHolder.dropImage
                        .setImageResource(R.drawable.quote_open_group);
                groupHolder.divider.setVisibility(View.GONE);
            } else {
                groupHolder.dropImage
                        .setImageResource(R.drawable.quote_close_group);
                groupHolder.divider.setVisibility(View.VISIBLE);
            }
            groupHolder.groupName.setText(groups.get(groupPosition));
            // 显示更多按钮设置点击监听器
            groupHolder.loadMoreLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Calls the listener set through setOnLoadMoreClickListener with the group
                    // index.
                    loadMoreListener.onLoadMore(groupPosition);
                }
            });
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, so they are not stable across data changes.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {

            return true;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {

            // Every child of a group returns the same packet, regardless of childPosition.
            return packetMap.get(groups.get(groupPosition));
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;

        }

        @Override
        public Object getGroup(int groupPosition) {

            return groups.get(groupPosition);
        }

    }

    /**
     * Views of one group header, stored as the view tag so recycled headers skip the lookups.
     */
    static class QhGroupHolder {
        ImageView dropImage;

        LinearLayout loadMoreLayout;

        TextView groupName;

        TextView divider;
    }

    /**
     * 加载更多点击监听器实现：让用户实现点击事件
     *
     */
    public interface OnLoadMoreClickListener {
        /**
         * @param index  组的索引
         */
        public void onLoadMore(int index);
    }

    /**
     * The header click calls this listener directly, so it should be set before any header can be
     * clicked.
     */
    public void setOnLoadMoreClickListener(OnLoadMoreClickListener l) {
        loadMoreListener = l;
    }

}

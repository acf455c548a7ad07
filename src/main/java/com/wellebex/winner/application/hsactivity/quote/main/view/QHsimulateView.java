/*
 * Builds a collapsible block of quote items, laid out three per row, from a QHQuoteMacsSortPacket.
 * When the packet title equals the escaped constant, cells come from getSortCodes and show codes;
 * otherwise they come from getWpCodeInfos and show names. Each cell stores its position as a
 * string tag, and the click listeners read it back to pick the entry and switch views with a
 * Bundle. Tapping the block shows or hides the item rows, and expanding asks the current view to
 * refresh.
 */
package com.wellebex.winner.application.hsactivity.quote.main.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.viewImpl.QuoteView.QuoteFunctionGuideView;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QHsimulateView extends LinearLayout{

    Context context;
    QHQuoteMacsSortPacket sortPacket;
    /**
     * itemContainer holds the item rows; dropImage and dividerText change with the collapsed
     * state.
     */
    LinearLayout itemContainer;
    TextView dividerText;
    private ImageView loadMoreImage;
    ImageView dropImage;


    /** 热门品种条目的点击事件 */
    OnClickListener stockClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            //获取i
            Map map = (Map) v.getTag();
            int i =  Integer.parseInt((String) map.get("i"));
            CodeInfo info = sortPacket.getSortCodes().get(i);
            Bundle bundle = new Bundle();
            bundle.putString("market_name", info.getCode());
            bundle.putInt("market_type", info.getCodeType());
            UiManager.getInstance().changeView("1-21-31-1", bundle);
        }
    };

    /** 外盘条目的点击事件 */
    OnClickListener wpClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            //获取i
            Map map = (Map) v.getTag();
            int i =  Integer.parseInt((String) map.get("i"));
            WPCodeInfo info = sortPacket.getWpCodeInfos().get(i);
            Bundle bundle = new Bundle();
            bundle.putString("market_name", info.getWPCodeName());
            bundle.putString("market_wptype", info.getWPCodeType());
            //往界面上边传都有哪些元素
            List<String> namelist = new ArrayList<String>();
            List<String> wptypelist = new ArrayList<String>();
            for(int j = 0; sortPacket.getWpCodeInfos().size() > j; j++){
                WPCodeInfo winfo = sortPacket.getWpCodeInfos().get(j);
                namelist.add(winfo.getWPCodeName());
                wptypelist.add(winfo.getWPCodeType());
            }
            bundle.putStringArrayList("market_namelist",(ArrayList)namelist);
            bundle.putStringArrayList("market_wptypelist",(ArrayList)wptypelist);
            UiManager.getInstance().changeView("1-13-1-2", bundle);
        }
    };



    /** 展开收拢的折叠事件 */
    OnClickListener groupToggleListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (itemContainer.getVisibility() == VISIBLE) {
                itemContainer.setVisibility(View.GONE);
                dropImage.setImageResource(R.drawable.quote_close_group);
                dividerText.setVisibility(View.VISIBLE);
            } else {
                itemContainer.setVisibility(VISIBLE);
                dropImage.setImageResource(R.drawable.quote_open_group);
                dividerText.setVisibility(View.INVISIBLE);
                // 刷新主界面
                ((HsMainActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((QuoteFunctionGuideView) UiManager.getInstance()
                                .getCurrentView()).refreshMainView();
                    }
                });

            }
        }
    };

    /**
     * Only this constructor supplies a packet; the other two leave sortPacket null, so
     * buildGroupView adds nothing until refresh is called.
     */
    public QHsimulateView(Context context, QHQuoteMacsSortPacket sortPacket) {
        super(context);
        this.context = context;
        this.sortPacket = sortPacket;
        buildGroupView();
    }

    public QHsimulateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        buildGroupView();

    }

    public QHsimulateView(Context context) {
        super(context);
        this.context = context;
        buildGroupView();

    }

    /**
     * Each call replaces the group built by an earlier call with one built from the new packet.
     */
    public void refresh(Context context, QHQuoteMacsSortPacket sortPacket) {
        this.context = context;
        this.sortPacket = sortPacket;
        // Without removing the old views, each refresh would add a further block under the earlier
        // one.
        removeAllViews();
        buildGroupView();
    }

    private void buildGroupView() {
        // With no context or packet the view stays empty.
        if(context == null ||sortPacket == null){
            return;
        }
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // Header row with the arrow and divider; the load-more image is always hidden here.
        View v = LayoutInflater.from(context).inflate(R.layout.quote_hs_group_item, null);
        dropImage = (ImageView) v.findViewById(R.id.drop_img);
        dividerText = (TextView) v.findViewById(R.id.divde);
        loadMoreImage = (ImageView) v.findViewById(R.id.load_more_img);
        loadMoreImage.setVisibility(View.GONE);
        container.addView(v);
        //处理点击事件
        container.setOnClickListener(groupToggleListener);
        //设置内容容器元素
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        container.addView(itemContainer);

        //计算条目数
        LinearLayout list =null;
        int count =  0;
        if("\u70ed\u95e8\u54c1\u79cd".equals(sortPacket.getTitle())){
            count = sortPacket.getSortCodes().size();
        } else {
            count = sortPacket.getWpCodeInfos().size();
        }

        //补齐为3的整数倍
        if(count%3 == 1){
            count = count + 2;
        } else
        if(count%3 == 2){
            count = count + 1;
        }
        for(int i = 0; count > i; i++){
            //每3个条目新起一行
            if(i%3 == 0 ||i ==0){
                list = new LinearLayout(context);
                list.setOrientation(LinearLayout.HORIZONTAL);
                // With weightSum 3 and weight 1 per cell, each cell takes a third of the row.
                list.setWeightSum(3);
                itemContainer.addView(list);
            }

            TextView view = new TextView(context);
            //加载内容
            if("\u70ed\u95e8\u54c1\u79cd".equals(sortPacket.getTitle())){
                // Positions at or past the list size are blank filler cells with no listener.
                if(sortPacket.getSortCodes().size() == i || sortPacket.getSortCodes().size() < i){
                    view.setText("");
                    view.setClickable(false);
                } else {
                    CodeInfo info = sortPacket.getSortCodes().get(i);
                    view.setText(info.getCode());
                    //处理点击事件
                    view.setOnClickListener(stockClickListener);
                }
            } else {
                if(sortPacket.getWpCodeInfos().size() == i || sortPacket.getWpCodeInfos().size() < i){
                    view.setText("");
                    view.setClickable(false);
                } else {
                    WPCodeInfo info = sortPacket.getWpCodeInfos().get(i);
                    view.setText(info.getWPCodeName());
                    //处理点击事件
                    view.setOnClickListener(wpClickListener);
                }
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT );
            params.weight = 1;
            //设置点击事件使用的参数
            Map param = new HashMap(5);
            param.put("i", String.valueOf(i));
            view.setTag(param);
            view.setLayoutParams(params);
            view.setPadding(0, Tool.dpToPx(10.0F), 0, Tool.dpToPx(10.0F));
            view.setGravity(Gravity.CENTER_HORIZONTAL |Gravity.CENTER_VERTICAL);
            // The dimension is already in pixels, so COMPLEX_UNIT_PX stops it from being scaled a
            // second time.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimensionPixelSize(R.dimen.trade_view_margin_l_r));
            view.setMinimumHeight((int)getResources().getDimension(R.dimen.product_list_name_h));
            view.setTextColor(context.getResources().getColor(R.color.stock_name_color));
            list.addView(view);

        }
        container.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.block_item_border));
        addView(container);
        // The block fills its parent's width and wraps its height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}

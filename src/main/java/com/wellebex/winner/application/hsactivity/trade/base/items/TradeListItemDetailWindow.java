/*
 * A fixed-size popup that shows one row of a trade query in a list built by
 * ItemUtils.buildQueryAdapter. It has a close button, an optional search button and a pingCang
 * button. setQuery positions the query on a row and builds the adapter; the pingCang button later
 * reads stock_code, option_code and opthold_type from that same query and forwards them to another
 * screen. setSearchIntent stores an intent whose extras supply the search button's label and
 * target.
 */
package com.wellebex.winner.application.hsactivity.trade.base.items;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.other.ViewGroupAdapter;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.ItemUtils;
import com.wellebex.winner.tools.Tool;

public class TradeListItemDetailWindow extends PopupWindow {

    private Button pingCangBtn;
    private TextView titleTv;
    private ListView detailList;
    private Button closeBtn;
    TradeQuery query;
    Context context;
    /**
     * Both sizes are in dp; initView converts them to pixels with Tool.dpToPx.
     */
    public final static float WIDTH = 300f;
    public final static float HEIGHT = 440f;
    private Button searchBtn;
    Intent intent;

   

	public TradeListItemDetailWindow(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    private void initView(final Context context) {
        setHeight(Tool.dpToPx(HEIGHT));
        setWidth(Tool.dpToPx(WIDTH));
        View contentView = View.inflate(context, R.layout.trade_list_item_detail_window, null);
        setContentView(contentView);

        pingCangBtn = (Button) contentView.findViewById(R.id.ping_cang_btn);
        pingCangBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These values are read from the query at click time, so setQuery must have
                // succeeded first, and the query's current row at that moment decides the values.
                // The window is dismissed before the next screen is opened.
                String code = query.getInfoByParam("stock_code");
                String option_code = query.getInfoByParam("option_code");
                String flag = query.getInfoByParam("opthold_type");
                dismiss();
                Intent intent = new Intent();
                intent.putExtra("code", code);
                intent.putExtra("option_code", option_code);
                intent.putExtra("opthold_type", flag);
                // The target is the fixed function id passed to ForwardUtils.toActivity, and the
                // three values travel as intent extras.
                ForwardUtils.toActivity(TradeListItemDetailWindow.this.context, "1-21-24-1-1", intent);
            }
        });

        titleTv = (TextView) contentView.findViewById(R.id.title_tv);
        titleTv.setText("详情");
        detailList = (ListView) contentView.findViewById(R.id.detail_list);
        closeBtn = (Button) contentView.findViewById(R.id.close_btn);
        searchBtn = (Button) contentView.findViewById(R.id.search_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Lets the popup receive touches, so its buttons can be pressed.
        setTouchable(true);
    }

    public void setSearchIntent(Intent it){
    	this.intent = it;
    	// The label from search_fuction_name replaces the layout text only when it is non-empty.
    	// The button becomes visible whenever an intent is set, and the intent must be non-null.
    	if(!TextUtils.isEmpty(intent.getStringExtra("search_fuction_name"))){
    		searchBtn.setText(intent.getStringExtra("search_fuction_name"));
    	}
    	searchBtn.setVisibility(View.VISIBLE);
    	searchBtn.setOnClickListener(new View.OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			// The target id is read from the stored intent at click time. An empty id leaves
    			// the window open and does nothing.
    			String sesrch_id = intent.getStringExtra("search_id");
    			if(!TextUtils.isEmpty(sesrch_id)){
    				ForwardUtils.toActivity(context, sesrch_id, intent);
    				dismiss();
    			}
    		}
    	});
    }
    
    public void setQuery(TradeQuery query, int index) {
        // A null query or an index outside 0 to rowCount-1 returns early, leaving any previous row
        // and adapter in place.
        if (query == null || query.getRowCount() <= index || index < 0) {
            return;
        }
        // The row is selected before the adapter is built, so the adapter reads this row.
        query.setIndex(index);
        this.query = query;
        ViewGroupAdapter adapter = ItemUtils.buildQueryAdapter(context, query);
        detailList.setAdapter(adapter);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setTitleRes(int strId) {
        titleTv.setText(strId);
    }

    public void setPingCangVisible(boolean visible) {
        if (visible) {
            pingCangBtn.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes up no space in the layout.
            pingCangBtn.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows a trade detail list under a quote. The list is filled either from a limited tick packet or
 * from deal details, each time with a new MingxiAdapter installed on the UI thread, and later push
 * data is appended to that same adapter. dataLoaded gates the push methods so that nothing is
 * appended before a first list is in place. After each full load the view's own height is set from
 * the measured rows while the list itself stays disabled, and a show-more button opens a fuller
 * detail screen using the stock and quote fields stored by setStockQuote.
 */
package com.wellebex.winner.application.hsactivity.quote.colligate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.quote.QuoteLimitTickPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.quote.main.view.MingxiAdapter;
import com.wellebex.winner.application.hsactivity.quote.tick.ChengjiaomingxiActivity;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.DealDetails53;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.search.Market;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.search.StockTickItem53;
import com.wellebex.winner.search.TradeTime;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 综合版 交易明细
 */
public class ColligateMingxiView extends LinearLayout {

	ListView listView;
	
	Stock stock;
	
	/**
	 * Set true after the first adapter is installed and never reset here; setAutoData and
	 * setAutoData53 ignore pushes until then.
	 */
	boolean dataLoaded = false;
	
	private Button showMoreButton;
	
	/** 行情信息 */
	QuoteFieldsPacket quoteFields;
	
	public ColligateMingxiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ColligateMingxiView(Context context) {
		this(context, null);
	}
	
	private void initView(){
		LayoutInflater.from(getContext()).inflate(R.layout.quote_future_mingxi, this);
		findViewById(R.id.mingxi_title).setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		((TextView)findViewById(R.id.mingxi_title_time)).setTextColor(ColorUtils.getStrongQuoteColor());
		((TextView)findViewById(R.id.mingxi_title_current)).setTextColor(ColorUtils.getStrongQuoteColor());
		((TextView)findViewById(R.id.mingxi_title_price)).setTextColor(ColorUtils.getStrongQuoteColor());
		((TextView)findViewById(R.id.mingxi_title_zengcang)).setTextColor(ColorUtils.getStrongQuoteColor());
		((TextView)findViewById(R.id.mingxi_title_kaiping)).setTextColor(ColorUtils.getStrongQuoteColor());
		findViewById(R.id.title_line).setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		listView = (ListView)findViewById(R.id.mingxi_list);
		listView.setDivider(new ColorDrawable(ColorUtils.getDividerBackground()));
		listView.setDividerHeight(1);
		setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		showMoreButton = (Button)findViewById(R.id.show_more);
		// A disabled list takes no row touches, so more detail is reached only through the button
		// below.
		listView.setEnabled(false);
		
		showMoreButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A second price unit of zero sends the user to the generic tick screen. Otherwise
				// the detail activity gets the stock, a site tag and that unit as per_hand, which
				// means setStockQuote must have run before a click.
				if(quoteFields.getPriceUnit2()==0){
					ForwardUtils.openTick(getContext(), stock);
					return;
				}
				Intent intent = new Intent(getContext(), ChengjiaomingxiActivity.class);
				intent.putExtra("stock_key", stock);
				intent.putExtra("info_site", "FA"); 
				intent.putExtra("per_hand",quoteFields.getPriceUnit2());
				ForwardUtils.toActivity(ColligateMingxiView.this.getContext(), "1-6-4", intent);
				
			}
		});
	}
	
	/**
	 * @param quoteFields 行情信息
	 */
	public void setStockQuote(Stock stock, QuoteFieldsPacket quoteFields) {
		// Only stores references; nothing is redrawn until a load or a push arrives.
		this.stock = stock;
		this.quoteFields = quoteFields;
	}
	
	/**
	 * 设置明细数据
	 */
	public void setLimitTicks(final QuoteLimitTickPacket pkt, final Stock currentStock){
		// post moves the adapter work onto the UI thread, and pkt and currentStock are captured as
		// finals that are read when the Runnable runs.
		post(new Runnable() {
			
			@Override
			public void run() {
				MingxiAdapter adapter = new MingxiAdapter(getContext());
				adapter.setTickData(pkt, currentStock);
				listView.setAdapter(adapter);
				// Set on the UI thread only after the adapter is installed, so pushes that arrive
				// earlier are dropped rather than queued.
				dataLoaded = true;		
				setHight(adapter);		
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * 设置成交明细数据
	 */
	public void setDealDetails(final DealDetails53 details, final Stock stock){
		this.stock = stock;
		for(int i = 0; i < details.getTickItems().size(); i ++){
			StockTickItem53 item = details.getTickItems().get(i);
		}
		Market.TypeItem typeItem = H5DataCenter.getInstance().getTypeItem(stock.getStockTypeCode());
		if(typeItem != null){
			for(int i=0;i<typeItem.getTradeTimes().size();i++){
				  TradeTime time=typeItem.getTradeTimes().get(i);
			}
		}
		((Activity)getContext()).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Reaches the UI thread through the Activity cast above, so the view's context has
				// to be an Activity; the steps after that match setLimitTicks.
				MingxiAdapter adapter = new MingxiAdapter(getContext());
				adapter.setDealDetails(details, stock);
				listView.setAdapter(adapter);
				dataLoaded = true;
				setHight(adapter);
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	final void setHight(MingxiAdapter adapter){
		// Starts from a 600dp base, adds each row's measured height, then adds one pixel per row
		// for the 1px divider. With three rows of 40px the result is dpToPx(600) + 120 + 3.
		int totalHeight = Tool.dpToPx(600); // 默认高度
		int count = adapter.getCount();
		View listItem = null;
		for (int i = 0; i < count; i++) {
			// Each row is built fresh and measured with both specs UNSPECIFIED (0), so it reports
			// its natural height; with zero rows listItem stays null and the divider add is
			// skipped.
			listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		if (null != listItem) {
			totalHeight += count;// 算上分割线
		}
		// Overwrites this view's own layout params, so the view must already have params from its
		// parent; width becomes match-parent.
		ViewGroup.LayoutParams params = getLayoutParams();
		params.width = LayoutParams.FILL_PARENT;
		params.height = totalHeight;
		setLayoutParams(params);
	}

	public void setStock(Stock stock) {
		this.stock = stock;
	}

	/**
	 * 实时主推推送
	 */
	public void setAutoData(QuoteRealTimePacket pkt){
		// Appends only after a list is loaded and only when the packet carries this stock's code.
		// The stock's percent is cleared and its new price is taken from the packet before the row
		// is added.
		if(dataLoaded && pkt.selectCode(stock.getCodeInfo())){
			stock.setAnyPersent(null);
			stock.setNewPrice(pkt.getLastPrice());
			appendTick(pkt);
		}
	}

	public void setAutoData53(Realtime pkt){
		// This Realtime variant also checks for a null packet and stock but has no code filter, so
		// any non-null packet is applied to the current stock.
		if(dataLoaded && pkt != null && stock != null){
			stock.setAnyPersent(null);
			stock.setNewPrice((float)pkt.getNewPrice());
			appendRealtime(pkt);
		}
	}

	public static String formatTime(long nowTime){
		// nowTime is in seconds and is scaled to milliseconds for Date; the output uses the
		// device's default time zone.
		Date curDate =  new Date(nowTime*1000);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(curDate);
	}

	/**
	 * 增加一条主推推送
	 */
	private void appendTick(final QuoteRealTimePacket pkt){
		post(new Runnable() {
			
			@Override
			public void run() {
				// Reuses the adapter from the last load so the pushed tick joins the existing
				// rows, and notifyDataSetChanged redraws them.
				MingxiAdapter adapter = (MingxiAdapter)listView.getAdapter();
				if (adapter == null) {
					adapter = new MingxiAdapter(getContext());
				}
				adapter.updateByRealTimePacket(pkt);
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void appendRealtime(final Realtime pkt){
		post(new Runnable() {
			
			@Override
			public void run() {
				// Same flow as appendTick, but the row comes from a Realtime object through
				// addRealtime.
				MingxiAdapter adapter = (MingxiAdapter)listView.getAdapter();
				if (adapter == null) {
					adapter = new MingxiAdapter(getContext());
				}
				adapter.addRealtime(pkt);
				adapter.notifyDataSetChanged();
			}
		});
	}
	
}

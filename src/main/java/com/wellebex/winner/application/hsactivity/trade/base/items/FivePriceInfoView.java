/*
 * Shows a table of five "buy" and five "sell" rows, each with a price and an amount, plus optional
 * upper and lower limit rows, filled from real-time quote packets. The constructors inflate the
 * layout and then bind every cell in findViews, which sets each cell to "--" and tags each price
 * cell with its side. updateRealTime and setUpperLowerPrices post their work to the handler, so
 * cell text and colours change on the handler's thread. A tap on any bound row passes that row's
 * price text and side tag to the OnPriceSelected listener.
 */
package com.wellebex.winner.application.hsactivity.trade.base.items;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateComponent;
import com.wellebex.winner.application.hsactivity.quote.colligate.FormatUtils;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;

import java.text.DecimalFormat;
import java.util.List;

public class FivePriceInfoView extends FrameLayout implements ColligateComponent {
    /**
     * Receives the tapped row's price text and the integer parsed from that price cell's tag:
     * SELL_TAG (1), BUY_TAG (2), or 0 for the upper and lower limit rows.
     */
    public interface OnPriceSelected {
        void onPriceSelected(String price,int buy_sell);
    }
    /**
     * These values are stored as tags on the price cells and parsed back in rowClickListener, so
     * changing them changes the buy_sell value that listeners receive.
     */
    public static final int SELL_TAG=1;
    public static final int BUY_TAG=2;
    TextView buy1PriceTv,buy2PriceTv,buy3PriceTv,buy4PriceTv,buy5PriceTv;
    TextView sell1PriceTv,sell2PriceTv,sell3PriceTv,sell4PriceTv,sell5PriceTv;
    TextView buy1AmountTv,buy2AmountTv,buy3AmountTv,buy4AmountTv,buy5AmountTv;
    TextView sell1AmountTv,sell2AmountTv,sell3AmountTv,sell4AmountTv,sell5AmountTv;
    /**
     * Stays null until setPriceSelectedListener is called, and taps are dropped while it is null.
     */
    OnPriceSelected priceSelectedListener;
    private  TableRow upperTr,lowerTr;

    TextView upperPriceTv;
    TextView lowerPriceTv;
    /**
     * Starts as true, but row visibility only follows this flag after setDarkBg is called; until
     * then the layout's own visibility applies.
     */
    private boolean darkBg = true;
    //★ 涨停/跌停文字显示
    private TextView upperWenziTv;
    private TextView lowerWenziTv;
    private View limitSplit;

	/**
	 * Acts only on a TableRow with at least three children whose second child (index 1) is the
	 * price TextView; anything else is ignored. The parse needs a tag on that cell, which
	 * findViews sets for every bound price cell. The "--" placeholder is not empty, so a row with
	 * no data still reports "--" as its price.
	 */
	private View.OnClickListener rowClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof TableRow && ((TableRow) v).getChildCount() >= 3) {
                if (((TableRow) v).getChildAt(1) instanceof TextView){
                    TextView tv = (TextView) ((TableRow) v).getChildAt(1);
                    if(priceSelectedListener!=null && !Tool.isEmpty(tv.getText())){
                        priceSelectedListener.onPriceSelected(tv.getText().toString(),Integer.parseInt(tv.getTag().toString()));
                    }
                }
            }
        }
    };
	
	/**
	 * All three constructors end in initView, so every cell field is bound before any other method
	 * can run.
	 */
	public FivePriceInfoView(Context context) {
        super(context);
        initView();
    }


	
	public FivePriceInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


	
    public FivePriceInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
    
    public boolean isDarkBg() {
		return darkBg;
	}

	/**
	 * Sets every amount cell to black whichever mode is chosen. Dark mode hides the upper and
	 * lower limit rows and their split line, and light mode shows them.
	 */
	public void setDarkBg(boolean darkBg) {
		this.darkBg = darkBg;
		setAmountTextColor(ColorUtils.getResourceColor(R.color.black));
		upperTr.setVisibility(darkBg?GONE:VISIBLE);
		lowerTr.setVisibility(darkBg?GONE:VISIBLE);
		limitSplit.setVisibility(darkBg ? GONE : VISIBLE);
	}

	/**
	 * Inflation must come before findViews, because findViews looks up the cells inside the
	 * inflated layout.
	 */
	private void initView(){
		inflate(getContext(),R.layout.trade_five_sellbuy_table,this);
		findViews();
	}
	
	public void setPriceSelectedListener(OnPriceSelected listener){
		priceSelectedListener = listener;
	}
	
	/**
	 * Returns null only when the cell is empty. Before data arrives, or when that level is zero,
	 * it returns the "--" placeholder, so callers must handle that text as well; getBuy1Price
	 * behaves the same way.
	 */
	public String getSell1Price(){
		if (sell1PriceTv!=null && !Tool.isEmpty(sell1PriceTv.getText())){
			return sell1PriceTv.getText().toString();
		}
		return null;
	}

	public String getBuy1Price(){
		if (buy1PriceTv!=null && !Tool.isEmpty(buy1PriceTv.getText())){
			return buy1PriceTv.getText().toString();
		}
		return null;
	}
	
	/**
	 * Touches only the ten amount cells; the price cells get their colours in updateRealTime.
	 */
	public void setAmountTextColor(int color){
		buy1AmountTv.setTextColor(color);
		buy2AmountTv.setTextColor(color);
		buy3AmountTv.setTextColor(color);
		buy4AmountTv.setTextColor(color);
		buy5AmountTv.setTextColor(color);
		sell1AmountTv.setTextColor(color);
		sell2AmountTv.setTextColor(color);
		sell3AmountTv.setTextColor(color);
		sell4AmountTv.setTextColor(color);
		sell5AmountTv.setTextColor(color);
	}


	/**
	 * Binds all ten rows to rowClickListener, tags buy price cells with BUY_TAG and sell price
	 * cells with SELL_TAG, and fills every price and amount cell with "--". The limit price cells
	 * get the string tag "0", which rowClickListener parses as side 0.
	 */
	private void findViews(){
		findViewById(R.id.sell5_tr).setOnClickListener(rowClickListener);
		findViewById(R.id.sell4_tr).setOnClickListener(rowClickListener);
		findViewById(R.id.sell3_tr).setOnClickListener(rowClickListener);
		findViewById(R.id.sell2_tr).setOnClickListener(rowClickListener);
		findViewById(R.id.sell1_tr).setOnClickListener(rowClickListener);
		findViewById(R.id.buy1_tr).setOnClickListener(rowClickListener);
		findViewById(R.id.buy2_tr).setOnClickListener(rowClickListener);
		findViewById(R.id.buy3_tr).setOnClickListener(rowClickListener);
		findViewById(R.id.buy4_tr).setOnClickListener(rowClickListener);
		findViewById(R.id.buy5_tr).setOnClickListener(rowClickListener);
		
		buy1PriceTv = (TextView) findViewById(R.id.buy1_price_tv);
		buy1PriceTv.setTag(BUY_TAG);
		buy2PriceTv = (TextView) findViewById(R.id.buy2_price_tv);
		buy2PriceTv.setTag(BUY_TAG);
		buy3PriceTv = (TextView) findViewById(R.id.buy3_price_tv);
		buy3PriceTv.setTag(BUY_TAG);
		buy4PriceTv = (TextView) findViewById(R.id.buy4_price_tv);
		buy4PriceTv.setTag(BUY_TAG);
		buy5PriceTv = (TextView) findViewById(R.id.buy5_price_tv);
		buy5PriceTv.setTag(BUY_TAG);

		buy1PriceTv.setText("--");
		buy2PriceTv.setText("--");
		buy3PriceTv.setText("--");
		buy4PriceTv.setText("--");
		buy5PriceTv.setText("--");

		sell1PriceTv = (TextView) findViewById(R.id.sell1_price_tv);
		sell1PriceTv.setTag(SELL_TAG);
		sell2PriceTv = (TextView) findViewById(R.id.sell2_price_tv);
		sell2PriceTv.setTag(SELL_TAG);
		sell3PriceTv = (TextView) findViewById(R.id.sell3_price_tv);
		sell3PriceTv.setTag(SELL_TAG);
		sell4PriceTv = (TextView) findViewById(R.id.sell4_price_tv);
		sell4PriceTv.setTag(SELL_TAG);
		sell5PriceTv = (TextView) findViewById(R.id.sell5_price_tv);
		sell5PriceTv.setTag(SELL_TAG);
		
		sell1PriceTv.setText("--");
		sell2PriceTv.setText("--");
		sell3PriceTv.setText("--");
		sell4PriceTv.setText("--");
		sell5PriceTv.setText("--");
		
		buy1AmountTv = (TextView) findViewById(R.id.buy1_amount_tv);
		buy2AmountTv = (TextView) findViewById(R.id.buy2_amount_tv);
		buy3AmountTv = (TextView) findViewById(R.id.buy3_amount_tv);
		buy4AmountTv = (TextView) findViewById(R.id.buy4_amount_tv);
		buy5AmountTv = (TextView) findViewById(R.id.buy5_amount_tv);

		buy1AmountTv.setText("--");
		buy2AmountTv.setText("--");
		buy3AmountTv.setText("--");
		buy4AmountTv.setText("--");
		buy5AmountTv.setText("--");


		sell1AmountTv = (TextView) findViewById(R.id.sell1_amount_tv);
		sell2AmountTv = (TextView) findViewById(R.id.sell2_amount_tv);
		sell3AmountTv = (TextView) findViewById(R.id.sell3_amount_tv);
		sell4AmountTv = (TextView) findViewById(R.id.sell4_amount_tv);
		sell5AmountTv = (TextView) findViewById(R.id.sell5_amount_tv);

		sell1AmountTv.setText("--");
		sell2AmountTv.setText("--");
		sell3AmountTv.setText("--");
		sell4AmountTv.setText("--");
		sell5AmountTv.setText("--");
		
		upperTr = (TableRow) findViewById(R.id.upper_tr);
		lowerTr = (TableRow) findViewById(R.id.lowwer_tr);
		upperTr.setOnClickListener(rowClickListener);
		lowerTr.setOnClickListener(rowClickListener);
		upperPriceTv = (TextView) findViewById(R.id.upper_price_tv);
		lowerPriceTv = (TextView) findViewById(R.id.lowwer_price_tv);
        upperPriceTv.setTag("0");
        lowerPriceTv.setTag("0");

        // ★ 涨停/跌停文字
        limitSplit = findViewById(R.id.limit_split);
        upperWenziTv = (TextView) findViewById(R.id.upper_price_wenzi_tv);
        lowerWenziTv = (TextView) findViewById(R.id.lowwer_price_wenzi_tv);

    }

    /**
     * 设置涨/跌停文字显示
     */
    public void setWenziPrices(String upperText, String lowerText) {
        // Changes only the text; the visibility of these labels is not altered here.
        if (upperWenziTv != null) upperWenziTv.setText(upperText);
        if (lowerWenziTv != null) lowerWenziTv.setText(lowerText);
    }

    /**
     * Unlike setDarkBg, this leaves limitSplit and darkBg untouched, so a later setDarkBg(false)
     * shows the rows again.
     */
    public void hideUpperLowerRows() {
        if (upperTr!=null) upperTr.setVisibility(View.GONE);
        if (lowerTr!=null) lowerTr.setVisibility(View.GONE);
    }
    
    /**
     * Restores the "--" placeholders in the price, amount and limit price cells, but keeps the
     * current text colours and any labels set by setWenziPrices.
     */
    public void resetPrices(){

		buy1PriceTv.setText("--");
		buy2PriceTv.setText("--");
		buy3PriceTv.setText("--");
		buy4PriceTv.setText("--");
		buy5PriceTv.setText("--");
		sell1PriceTv.setText("--");
		sell2PriceTv.setText("--");
		sell3PriceTv.setText("--");
		sell4PriceTv.setText("--");
		sell5PriceTv.setText("--");
		buy1AmountTv.setText("--");
		buy2AmountTv.setText("--");
		buy3AmountTv.setText("--");
		buy4AmountTv.setText("--");
		buy5AmountTv.setText("--");
		sell1AmountTv.setText("--");
		sell2AmountTv.setText("--");
		sell3AmountTv.setText("--");
		sell4AmountTv.setText("--");
		sell5AmountTv.setText("--");
		upperPriceTv.setText("--");
		lowerPriceTv.setText("--");
	}


	/**
	 * These ColligateComponent callbacks do nothing in this view; only updateRealTime and
	 * setUpperLowerPrices change its content.
	 */
	@Override
	public void setReceiveAutoData(boolean receiveData) {
	}
	
	@Override
	public void setStock(Stock stock) {
	}

	@Override
	public void showNoData() {
		
	}

	@Override
	public void updateTrend(Stock stock,  List<Byte> buffs) {
		
	}

	@Override
	public void updateFields(Stock stock, QuoteFieldsPacket packet) {
		
	}
	
	/**
	 * Colours a cell by comparing its price with the previous close or settlement price, using
	 * ColorUtils' inverse price-change colour.
	 */
	private int getChangeColor(float nowPrice,float prevPrice){
		return	ColorUtils.getPriceChangeColorInverse(nowPrice, prevPrice);
	}

	/**
	 * Created on the constructing thread, so posted work runs on that thread's Looper; the
	 * no-argument Handler needs the constructing thread to have one.
	 */
	Handler handler = new Handler();
	
	@Override
	public void updateFromBundle(Stock stock, Bundle bundle) {
	}

	@Override
	public void updateRealTime(final Stock stock,final QuoteRealTimePacket packet) {
		// Nothing changes unless the packet selects this stock's code.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (packet.selectCode(stock.getCodeInfo()))
				{
					// Scales 0 to 4 map to that many decimal places, and any other scale falls
					// back to "0.00". For example, scale 3 with a price of 12.3456 shows "12.346".
					int priceDecimal = QuoteSimpleInitPacket.getPriceScale(stock.getCodeInfo());
					DecimalFormat df = new DecimalFormat("0.00");
					if (priceDecimal == 2) {
						df = new DecimalFormat("0.00");
					}
					else if (priceDecimal == 3) {
						df = new DecimalFormat("0.000");
					} else if (priceDecimal == 0) {
						df = new DecimalFormat("0");
					}else if (priceDecimal == 1) {
						df = new DecimalFormat("0.0");
					}else if (priceDecimal == 4) {
						df = new DecimalFormat("0.0000");
					}

					// Every price cell is reset first, so a value of zero below leaves "--" rather
					// than stale text.
					buy1PriceTv.setText("--");
					buy2PriceTv.setText("--");
					buy3PriceTv.setText("--");
					buy4PriceTv.setText("--");
					buy5PriceTv.setText("--");
					sell1PriceTv.setText("--");
					sell2PriceTv.setText("--");
					sell3PriceTv.setText("--");
					sell4PriceTv.setText("--");
					sell5PriceTv.setText("--");

					// The buy rows 1 to 5 show, in order, the previous close and then bid levels 1
					// to 4.
					float[] buyPrices = new float[5];
					packet.selectCode(stock.getCodeInfo());
					buyPrices[0] =	packet.getPreClose();
					buyPrices[1] = packet.getBid1Price();
					buyPrices[2] = packet.getBid2Price();
					buyPrices[3] = packet.getBid3Price();
					buyPrices[4] = packet.getBid4Price();
					// The sell rows 1 to 5 show, in order, the average price, bid level 5, and
					// then ask levels 1 to 3.
					float[] sellPrices = new float[5];
					sellPrices[0] = packet.getAveragePrice();// 显示均价
					sellPrices[1] = packet.getBid5Price();
					sellPrices[2] = packet.getAsk1Price();
					sellPrices[3] = packet.getAsk2Price();
					sellPrices[4] = packet.getAsk3Price();

					// Futures compare prices against the previous settlement price and other
					// markets against the previous price. If this string is null, the colouring
					// block is skipped and earlier colours remain.
					String prePrice = stock.getPrevPriceStr();
					if (Tool.isFuturesMarket(stock.getCodeType())) {
						prePrice = stock.getPrevSettlementPriceStr();
					}

					if (buyPrices[0]!=0)
						buy1PriceTv.setText(df.format(buyPrices[0]));
					else
						buy1PriceTv.setText("--");
					if (buyPrices[1]!=0)
						buy2PriceTv.setText(df.format(buyPrices[1]));
					else
						buy2PriceTv.setText("--");
					if (buyPrices[2]!=0)
						buy3PriceTv.setText(df.format(buyPrices[2]));
					else
						buy3PriceTv.setText("--");
					if (buyPrices[3]!=0)
						buy4PriceTv.setText(df.format(buyPrices[3]));
					else
						buy4PriceTv.setText("--");
					if (buyPrices[4]!=0)
						buy5PriceTv.setText(df.format(buyPrices[4]));
					else
						buy5PriceTv.setText("--");
					if (sellPrices[0]!=0)
						sell1PriceTv.setText(df.format(sellPrices[0]));
					else
						sell1PriceTv.setText("--");
					if (sellPrices[1]!=0)
						sell2PriceTv.setText(df.format(sellPrices[1]));
					else
						sell2PriceTv.setText("--");
					if (sellPrices[2]!=0)
						sell3PriceTv.setText(df.format(sellPrices[2]));
					else
						sell3PriceTv.setText("--");
					if (sellPrices[3]!=0)
						sell4PriceTv.setText(df.format(sellPrices[3]));
					else
						sell4PriceTv.setText("--");
					if (sellPrices[4]!=0)
						sell5PriceTv.setText(df.format(sellPrices[4]));
					else
						sell5PriceTv.setText("--");

					// A zero price is drawn black; every other price is coloured by comparing it
					// with prevClosePrice.
					if( prePrice!=null ){
						float prevClosePrice = Float.valueOf(prePrice);
						{
							if (buyPrices[0]!=0)
								buy1PriceTv.setTextColor(getChangeColor(buyPrices[0],prevClosePrice));
							else
								buy1PriceTv.setTextColor(Color.BLACK);
							if (buyPrices[1]!=0)
								buy2PriceTv.setTextColor(getChangeColor(buyPrices[1],prevClosePrice));
							else
								buy2PriceTv.setTextColor(Color.BLACK);
							if (buyPrices[2]!=0)
								buy3PriceTv.setTextColor(getChangeColor(buyPrices[2],prevClosePrice));
							else
								buy3PriceTv.setTextColor(Color.BLACK);
							if (buyPrices[3]!=0)
								buy4PriceTv.setTextColor(getChangeColor(buyPrices[3],prevClosePrice));
							else
								buy4PriceTv.setTextColor(Color.BLACK);
							if (buyPrices[4]!=0)
								buy5PriceTv.setTextColor(getChangeColor(buyPrices[4],prevClosePrice));
							else
								buy5PriceTv.setTextColor(Color.BLACK);
							if (sellPrices[0]!=0)
								sell1PriceTv.setTextColor(getChangeColor(sellPrices[0],prevClosePrice));
							else
								sell1PriceTv.setTextColor(Color.BLACK);
							if (sellPrices[1]!=0)
								sell2PriceTv.setTextColor(getChangeColor(sellPrices[1],prevClosePrice));
							else
								sell2PriceTv.setTextColor(Color.BLACK);
							if (sellPrices[2]!=0)
								sell3PriceTv.setTextColor(getChangeColor(sellPrices[2],prevClosePrice));
							else
								sell3PriceTv.setTextColor(Color.BLACK);
							if (sellPrices[3]!=0)
								sell4PriceTv.setTextColor(getChangeColor(sellPrices[3],prevClosePrice));
							else
								sell4PriceTv.setTextColor(Color.BLACK);
							if (sellPrices[4]!=0)
								sell5PriceTv.setTextColor(getChangeColor(sellPrices[4],prevClosePrice));
							else
								sell5PriceTv.setTextColor(Color.BLACK);
						}
					}
					// The limit rows are written only when the code type equals 9729, using the
					// packet's high price text as the upper value and the stock's previous price
					// string as the lower value.
					if (stock.getCodeType() == 9729) {
						setUpperLowerPrices(packet.getHighPriceText(), stock.getPrevPriceStr());
					}
					// The first amount cells show total volume on the buy side and turnover unit
					// on the sell side; a value that is not positive shows "--".
					if(packet.getVolume()>0){
						buy1AmountTv.setText(FormatUtils.formatVolume(packet.getVolume()));
					}else{
						buy1AmountTv.setText("--");
					}
					if(packet.getTurnoverUnit()>0){
						sell1AmountTv.setText(FormatUtils.formatVolume(packet.getTurnoverUnit()));
					}else{
						sell1AmountTv.setText("--");
					}
					//基金不显示买1右边买2成交量等五档数据

					if(!Tool.isFundType(stock.getCodeInfo().getCodeType())){
						// Volumes follow the same one-row shift as the prices: buy rows 2 to 5 get
						// bid volumes 1 to 4, sell row 2 gets the bid 5 volume, and sell rows 3 to
						// 5 get ask volumes 1 to 3.
						if(packet.getBid1Volume()>0){
							buy2AmountTv.setText(FormatUtils.formatVolume(packet.getBid1Volume()));
						}else{
							buy2AmountTv.setText("--");
						}
						if(packet.getBid2Volume()>0){
							buy3AmountTv.setText(FormatUtils.formatVolume(packet.getBid2Volume()));
						}else{
							buy3AmountTv.setText("--");
						}
						if(packet.getBid3Volume()>0){
							buy4AmountTv.setText(FormatUtils.formatVolume(packet.getBid3Volume()));
						}else{
							buy4AmountTv.setText("--");
						}
						if(packet.getBid4Volume()>0){
							buy5AmountTv.setText(FormatUtils.formatVolume(packet.getBid4Volume()));
						}else{
							buy5AmountTv.setText("--");
						}
						if(packet.getBid5Volume()>0){
							sell2AmountTv.setText(FormatUtils.formatVolume(packet.getBid5Volume()));
						}else{
							sell2AmountTv.setText("--");
						}
						if(packet.getAsk1Volume()>0){
							sell3AmountTv.setText(FormatUtils.formatVolume(packet.getAsk1Volume()));
						}else{
							sell3AmountTv.setText("--");
						}
						if(packet.getAsk2Volume()>0){
							sell4AmountTv.setText(FormatUtils.formatVolume(packet.getAsk2Volume()));
						}else{
							sell4AmountTv.setText("--");
						}
						if(packet.getAsk3Volume()>0){
							sell5AmountTv.setText(FormatUtils.formatVolume(packet.getAsk3Volume()));
						}else{
							sell5AmountTv.setText("--");
						}
					}

				}
			}
		});
	}

	/**
	 * Both strings must parse as doubles. They are always shown at two decimal places through
	 * Tool.formatDecimal, unlike the scale-based formatting in updateRealTime, and the update is
	 * posted to the handler.
	 */
	public void setUpperLowerPrices(final String upperPrice,final String lowerPrice){
		handler.post(new Runnable() {
			@Override
			public void run() {
				upperPriceTv.setText(Tool.formatDecimal(Double.parseDouble(upperPrice), 2));
				lowerPriceTv.setText(Tool.formatDecimal(Double.parseDouble(lowerPrice), 2));
			}
		});
	}

}

/*
 * Displays six option contract fields below an option quote, filled from the OptionInfo inside a
 * quote fields packet. updateFields stores the stock and posts the work to the handler. The
 * Runnable checks the packet against the stock's code, looks up the price unit and format from the
 * simple init data, and gives each view its value and colour. The other ColligateComponent
 * callbacks do nothing, and showNoData puts the no-data string into all six views.
 */
package com.wellebex.winner.application.hsactivity.quote.colligate;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.quote.OptionInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;
import com.wellebex.winner.R;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.ColorUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 多合一认购认沽详细信息中的下方信息显示页
 */
public class ColligateOptionDetailDownView extends LinearLayout implements ColligateComponent{
	
	/** 认购认沽名称 */
	TextView nameValue;
	
	/** 认购认沽代码 */
	TextView codeValue;
	
	/** 合约单位 */
	TextView contractUnitValue;

	/** 执行价 */
	TextView priceValue;

	/** 开始日期 */
	TextView startDateValue;
	
	/** 结束日期 */
	TextView endDateValue;
	
	Stock stock;
	
	/**
	 * Static, so one value is shared by every instance and keeps the last unit found. When no
	 * SimpleSecuType is returned, the previous value is used, starting at 1000.
	 */
	static int priceUnit=1000;
	
	Handler handler = new Handler();
	
	public ColligateOptionDetailDownView(Context context) {
		super(context);
		initLayout();
	}

	public ColligateOptionDetailDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}

	/**
	 * 初始化View
	 */
	private void initLayout(){
		// Both constructors inflate and bind here, so the fields are ready before any update
		// arrives.
		inflate(getContext(), R.layout.quote_colligate_option_detail_down_view, this);
		findViews();
	}
	
	/**
	 * 从布局文件中查找出各显示View
	 */
	private void findViews(){
		nameValue = (TextView)findViewById(R.id.TV_name_value);
		codeValue = (TextView)findViewById(R.id.TV_code_value);
		contractUnitValue = (TextView)findViewById(R.id.TV_contract_unit_value);
		priceValue = (TextView)findViewById(R.id.TV_price_value);
		startDateValue = (TextView)findViewById(R.id.TV_startdate_value);
		endDateValue = (TextView)findViewById(R.id.TV_enddate_value);
	}
	
	@Override
	public void updateTrend(Stock s, List<Byte> trendDatas) {
	}

	@Override
	public void updateFields(final Stock s,final QuoteFieldsPacket fieldPacket) {
		this.stock=s;
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A null packet or stock skips the update. The code check uses the stored stock
				// field, which a later call may already have replaced.
				if(fieldPacket!=null && s!=null ){
					if(fieldPacket.selectCode(ColligateOptionDetailDownView.this.stock.getCodeInfo())){
						SimpleSecuType secuType  = QuoteSimpleInitPacket.getInstance().getSecuType(s.getCodeInfo().getCodeType());
						if(secuType!=null){
							priceUnit=secuType.priceUnit;
						}
						
						// The format is looked up on each call from the stock's code info, and the
						// scaled value below is shown through it.
						DecimalFormat priceFormat = QuoteSimpleInitPacket.getPriceFormat(ColligateOptionDetailDownView.this.stock.getCodeInfo());
						OptionInfo option = fieldPacket.getOptionInfo();
						// Each view is filled as written here: nameValue gets the code, codeValue
						// the name, contractUnitValue the settle price, startDateValue the strike
						// price and endDateValue the previous close.
						nameValue.setText(option.getCode());
						nameValue.setTextColor(-859136);
						codeValue.setText(option.getName());
						codeValue.setTextColor(-859136);
						contractUnitValue.setText(String.valueOf(option.getSettlePrice()));
						contractUnitValue.setTextColor(-859136);
						// The expire-date field is divided by priceUnit, so with a unit of 1000 a
						// value of 2500 becomes 2.5 before formatting. Its colour comes from
						// comparing the raw value with the packet's index value.
						priceValue.setText(priceFormat.format(option.getExpireDate()/(float)priceUnit));
						priceValue.setTextColor(ColorUtils.getPriceChangeColorInverse((double)option.getExpireDate(), (double)fieldPacket.getIndexValue()));
						startDateValue.setText(String.valueOf(option.getStrikePrice()));
						startDateValue.setTextColor(-859136);
						endDateValue.setText(String.valueOf(option.getPrevClose()));
						endDateValue.setTextColor(-859136);
					}
				}
			}
		});
	}

	@Override
	public void updateRealTime(Stock s, QuoteRealTimePacket rtPacket) {
	}

	@Override
	public void updateFromBundle(Stock stock, Bundle data) {
	}

	@Override
	public void showNoData() {
		// Resets every view bound in findViews, with colours left as the last update set them.
		String noData=getResources().getString(R.string.no_data);
		nameValue.setText(noData);
		codeValue.setText(noData);
		contractUnitValue.setText(noData);
		priceValue.setText(noData);
		startDateValue.setText(noData);
		endDateValue.setText(noData);
	}

	@Override
	public void setReceiveAutoData(boolean isRecive) {
	}

	@Override
	public void setStock(Stock stock) {	
	}


}

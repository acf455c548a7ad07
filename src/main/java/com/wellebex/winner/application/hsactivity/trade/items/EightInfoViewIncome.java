/*
 * Shows one row of a TradeQuery table in eight text views laid out from trade_eightinfo_list_item.
 * setDataSetRow selects the row on the query and fills the views through setFieldValues. It then
 * works out one text colour with setColor and applies it to all eight views.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.R;
import com.wellebex.winner.tools.Tool;

public class EightInfoViewIncome extends SixInfoViewIncome {
    /**
     * Size of valueViews; only as many views are filled as the query has column indexes.
     */
    public static final int VIEW_COUNT = 8;
	public EightInfoViewIncome(Context context) {
		super(context);
	}

	/**
     * 颜色
     * @param t
     */
    @Override
    protected void setColor(TradeQuery t) {
    	super.setColor(t);
        // Runs after super.setColor(), so getTextColor(t, 1) replaces whatever colour the parent
        // set.
        textColor = getTextColor(t, 1);
    }
	
	/**
	 * 组装view
	 */
    @Override
    protected void initViews(Context context) {
        LayoutInflater i1 = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        i1.inflate(R.layout.trade_eightinfo_list_item, this, true);
        // valueViews is sized by VIEW_COUNT here and indexed 0 to 7 below.
        valueViews = new TextView[VIEW_COUNT];
        
        secondLinear = (LinearLayout) findViewById(R.id.eightinfo_secondlinear);
        thirdLinear = (LinearLayout) findViewById(R.id.eightinfo_thirdlinear);
        
        valueViews[0] = (TextView) findViewById(R.id.tv0);
        valueViews[1] = (TextView) findViewById(R.id.tv1);
        valueViews[2] = (TextView) findViewById(R.id.tv2);
        valueViews[3] = (TextView) findViewById(R.id.tv3);
        valueViews[4] = (TextView) findViewById(R.id.tv4);
        valueViews[5] = (TextView) findViewById(R.id.tv5);
        valueViews[6] = (TextView) findViewById(R.id.tv6);
        valueViews[7] = (TextView) findViewById(R.id.tv7);
    }
    
    /**
     * 设置行数据集，并显示对应行数据。
     * 
     * @param tp
     *            要显示的数据集
     * @param i
     *            数据行号
     */
    @Override
    public void setDataSetRow(TablePacket tp, int i) {
        dataSet = tp;
        rowIndex = i;
        // The cast throws if tp is not a TradeQuery. The row index is set before values are read
        // because getValue is given only a column index.
        TradeQuery t1 = (TradeQuery)tp;
        t1.setRowIndex(i);
        setFieldValues(t1, valueViews);
        
        setColor(t1);
        // Every view gets the same colour, the one setColor left in textColor.
        for (TextView t : valueViews)
	        t.setTextColor(textColor);
    }

	@Override
	public void setFieldValues(TradeQuery adataset, TextView atextview[]) {
		// For example, with six column indexes only views 0 to 5 are set and views 6 and 7 keep
		// whatever text they had; with ten indexes the last two columns are not shown.
		int ai[] = adataset.getColumnIndexes();
		int abase = 0;
		for (int i = 0; i < atextview.length && i < ai.length; i++) {
			String atext = Tool.nullToEmpty(adataset.getValue(ai[i])).trim();
			if (atext != null) {
				atext = atext.trim();
				atextview[i].setText(atext);
				abase++;
			}
			// 第二列标题不以“码”结尾时放大字号
			if (i == 1) {
				String fieldTitle = adataset.getFieldTitle(ai[i]);
				if (fieldTitle != null && !fieldTitle.endsWith("码"))
					atextview[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F);
			}
		}
	}
	
	
}

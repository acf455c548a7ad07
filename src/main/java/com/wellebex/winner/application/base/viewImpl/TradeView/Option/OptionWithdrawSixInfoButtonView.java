/*
 * Row view for a withdraw list built on SixTradeButtonView. initViews inflates one of two layouts
 * depending on the theme, wires the value text views and the cancel button, and gives the button a
 * white background with a left icon. bindButton passes rowIndex unchanged to super.bindButton when
 * the session trade type is "3", and otherwise passes the mirrored index. setFieldValues fills
 * text views from column positions given by FutureWithdrawView.getColumnIndexes, and formatTime
 * turns 5- or 6-digit time strings into colon-separated form.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Option;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureWithdrawView;
import com.wellebex.winner.application.hsactivity.trade.items.SixTradeButtonView;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

public class OptionWithdrawSixInfoButtonView extends SixTradeButtonView {
            
            public OptionWithdrawSixInfoButtonView(Context context) {
                        super(context);
            }

            @Override
            protected void initViews(Context context) {
                        LayoutInflater inflater = (LayoutInflater) context
                                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // Only one layout is added to this view: the blue one when the theme
                        // param is "1", otherwise the default one.
                        if(("1").equals(WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style"))){
                            // The view is attached as the root of the inflated layout, so the
                            // findViewById calls below search that layout.
                            inflater.inflate(R.layout.future_option_sixinfo_list_item_button_blue, this, true);
                        } else {
                            inflater.inflate(R.layout.future_option_sixinfo_list_item_button, this, true);
                        }

                        secondLinear = (LinearLayout) findViewById(R.id.sixinfo_secondlinear);
                        thirdLinear = (LinearLayout) findViewById(R.id.sixinfo_thirdlinear);                        
                        valueViews[0] = (TextView) findViewById(R.id.tv0);
                        valueViews[1] = (TextView) findViewById(R.id.tv1);
                        valueViews[2] = (TextView) findViewById(R.id.tv2);
                        valueViews[3] = (TextView) findViewById(R.id.tv3);
                        cancelButton = (Button)findViewById(R.id.cancelBtn);
                        // The icon's bounds come from its minimum size, and it is placed on the
                        // left of the button.
                        cancelButton.setBackgroundResource(R.color._ffffff);
                        Drawable cancelDraw = getResources().getDrawable(R.drawable.cancel_pmg);
                        cancelDraw.setBounds(0, 0, cancelDraw.getMinimumWidth(), cancelDraw.getMinimumHeight());
                        cancelButton.setCompoundDrawablesWithIntrinsicBounds(cancelDraw, null, null, null);
                        
            }

            @Override
            public void bindButton(TablePacket packet, int rowIndex, String buttonText,
                                    View.OnClickListener listener) {

            	// For trade type "3" the index is used as given. Otherwise it is mirrored: with 5
            	// rows, rowIndex 0 becomes 4 and rowIndex 4 becomes 0.
            	super.bindButton(packet, WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeType().equals("3") ? rowIndex : packet.getRowCount()-1-rowIndex, buttonText,
                                    listener);
            	// This clears whatever text super.bindButton set, so only the icon shows.
            	cancelButton.setText("");
            }


            @Override
            public void setFieldValues(TradeQuery packet, TextView[] valueViews) {
            	
                        // Each slot of index is a column position, and a value of 0 or less skips
                        // that field. i is post-incremented inside each test, so the next field
                        // reads the next slot even when the previous one was skipped, and
                        // index.get(i-1) is the slot just tested.
                        ArrayList<Integer> index = FutureWithdrawView.getColumnIndexes();

                        int i = 0;
                        if (index.get(i++) > 0) {
                                    String amountValue = packet.getValue(index.get(i-1));
                                    amountValue = Tool.nullToEmpty(amountValue).trim();
                                    // The first column is shown as an amount through
                                    // Tool.formatAmount after null-to-empty and trim.
                                    this.valueViews[0].setText(Tool.formatAmount(amountValue));
                        }
                        if (index.get(i++) > 0) {
                                    String buyValue = packet.getValue(index.get(i-1));
                                    buyValue = Tool.nullToEmpty(buyValue).trim();
                                    // The second column is treated as a time string and passed
                                    // through formatTime.
                                    buyValue = formatTime(buyValue);
                                    this.valueViews[1].setText(buyValue);
                        }
                        if (index.get(i++) > 0) {
                                this.valueViews[2].setText(Tool.nullToEmpty(packet.getValue(index.get(i-1))).trim());
                        }
                        if (index.get(i++) > 0) {
                                this.valueViews[3].setText(Tool.nullToEmpty(packet.getValue(index.get(i-1))).trim());
                        }
                        // Both flag columns must be present. Each flag is cut to its first
                        // character and the two are joined, so hedge "1x" and spec "0" give "10".
                        // An empty flag adds nothing.
                        if (index.get(i++) > 0 && index.get(i++) > 0) {
                                    String hedge_flag = Tool.nullToEmpty(packet.getValue(index.get(i-2)));
                                    String spec_flag = Tool.nullToEmpty(packet.getValue(index.get(i-1)));
                                    if(!"".equals(hedge_flag)) hedge_flag = hedge_flag.substring(0, 1);//投保标志
                                    if(!"".equals(spec_flag)) spec_flag = spec_flag.substring(0, 1);//特殊交易标志
                                    this.valueViews[4].setText(hedge_flag + spec_flag);

                        }
            }
	    /*
	     * 在撤销委托中格式化时间成例如12:00:00格式
	     */
            private String formatTime(String time) {
            	// For a 5-digit value, "93000" becomes "9:3000" and then "9:30:00". For a 6-digit
            	// value, "123000" becomes "12:3000" and then "12:30:00". Any other length, empty
            	// included, gives "--".
            	StringBuffer formatted = new StringBuffer(time);
            	if (formatted.length() ==5) {
            		formatted.insert(1, ":");
            		formatted.insert(4, ":");
            	}
            	else if (formatted.length() == 6) {
            		formatted.insert(2, ":");
            		formatted.insert(5, ":");
            	}
            	else {
            		formatted = new StringBuffer("--");
            	}
            	return formatted.toString();
            	
            }
            
}

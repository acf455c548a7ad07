/*
 * Shows the current trade session's risk assessment on creation: the level with a "级" suffix, the
 * level name, and a prompt naming the assessment end date. The screen title comes from a string
 * resource.
 */
package com.wellebex.winner.application.hsactivity.trade.adequacy;

import android.os.Bundle;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.base.hsinterface.TradeMainInterface;
import com.wellebex.winner.model.Session;

public class STAdequacyQuery extends TradeAbstractActivity implements TradeMainInterface{
	private TextView levelView,nameView,endDateView;
	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.adequacy_query_activity);
		levelView=(TextView)findViewById(R.id.ade_level);
		nameView=(TextView)findViewById(R.id.ade_name);
		endDateView=(TextView)findViewById(R.id.ade_end_date);
		Session session=WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
		// With no current session, the three views keep whatever text the layout gives them.
		if(session!=null){
			levelView.setText(session.getCorpRiskLevel()+"级");
			nameView.setText(session.getCorpRiskLevelName());
			endDateView.setText("风险评测到期日为"+session.getCorpEndDate()+",请于此日期前再次参加评测！");
		}
	}

	@Override
	public CharSequence getCustomeTitle() {
		return getResources().getString(R.string.adequacy_query);
	}

}

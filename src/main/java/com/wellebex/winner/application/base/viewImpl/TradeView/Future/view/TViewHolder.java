/*
 * Base row holder with empty bindViews and bindModel hooks and a zero layout id; subclasses
 * override all three for TAdapter.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future.view;

import android.view.View;

import com.wellebex.winner.application.base.viewImpl.TradeView.Future.model.TModel;

public class TViewHolder  {
    
    
    protected void bindViews(View view){
    }
    
    protected void bindModel(TModel m){
    	
    } 
    
    protected int getLayoutId(){
    	return 0;
    }
}

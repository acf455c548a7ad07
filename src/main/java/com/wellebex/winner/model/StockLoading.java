/*
 * Eager, stateless singleton; the private constructor makes getInstance the only access.
 */
package com.wellebex.winner.model;

public class StockLoading {
	private static StockLoading intance = new StockLoading();
	
	private StockLoading(){
		
	}
	
	public static StockLoading getInstance(){		
		return intance;
	}

}

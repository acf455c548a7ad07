/*
 * Backs a list view with a list of Stock rows, optionally followed by one footer row. Each stock
 * row is an instance of the view class given to the constructor, built by reflection through its
 * public (Context) constructor and filled by setStock. The footer is a NavigationView created on
 * the first setFooterShown call; while footerShown is true, getCount adds one and that extra last
 * position maps to StockLoading's instance and to the navigation view. Mutators change the list
 * and then call notifyDataSetChanged, and clearStock and insertStock do so only while
 * notifyEnabled is set.
 */
package com.wellebex.winner.application.hsactivity.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.wellebex.winner.application.hsactivity.base.items.BaseStockView;
import com.wellebex.winner.application.hsactivity.base.items.NavigationView;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.model.StockLoading;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * 股票列表适配器基类
 * **/
public class BaseStockAdapter<T extends BaseStockView> extends BaseAdapter {
	protected Context context;
	/**
	 * setStocks replaces this reference with the caller's list, so later changes through either
	 * side affect the same list that getStocks returns.
	 */
	protected List<Stock> stocks = new ArrayList<Stock>();
	private boolean footerShown;
	protected LinearLayout navigationView;
	private Class<T> viewClass;
	private boolean notifyEnabled = true;
	/**
	 * Used only as the monitor for clearStock and insertStock.
	 */
	private Stock stockLock = new Stock();
	/**
	 * Only cleared, in clearStock under stockLock; nothing in this class adds to it.
	 */
	private ArrayList<Stock> pendingStocks = new ArrayList<Stock>();

	public void removeStock(Stock stock) {
		stocks.remove(stock);
		this.notifyDataSetChanged();
	}

	public void addStocks(List<Stock> stocks) {
		this.stocks.addAll(stocks);
		this.notifyDataSetChanged();
	}

	/**
	 * Empties pendingStocks and removes the given stock inside one synchronized block, then
	 * notifies only if notifyEnabled is set.
	 */
	public void clearStock(Stock stock) {
		if (pendingStocks != null) {
			synchronized (stockLock) {
				pendingStocks.clear();
				stocks.remove(stock);
			}
		} else {
			stocks.remove(stock);
		}
		if (notifyEnabled) {
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Position must be within 0..size, otherwise List.add throws IndexOutOfBoundsException before
	 * any notification.
	 */
	public void insertStock(Stock stock, int position) {
		if (pendingStocks != null) {
			synchronized (stockLock) {
				stocks.add(position, stock);
				if (notifyEnabled) {
					this.notifyDataSetChanged();
				}
			}
		} else {
			stocks.add(position, stock);
		}

		if (notifyEnabled) {
			this.notifyDataSetChanged();
		}
	}

	public void appendStock(Stock stock) {
		stocks.add(stock);
		this.notifyDataSetChanged();
	}

	public void setStocks(List<Stock> stocks) {
		this.stocks = stocks;
		this.notifyDataSetChanged();
	}

	/**
	 * Matches by equals through indexOf and replaces in place; stocks not already listed are
	 * dropped, not appended. Example: list [A, B] updated with [B2, C], where B2 equals B, gives
	 * [A, B2] and C is ignored.
	 */
	public void updateStocks(List<Stock> stocks) {
		int len = this.stocks.size();
		for (Stock stock : stocks) {
			int index = this.stocks.indexOf(stock);
			if (index >= 0 && index < len) {
				this.stocks.set(index, stock);
			}
		}
		this.notifyDataSetChanged();
	}

	public List<Stock> getStocks() {
		return stocks;
	}

	public int getCount() {
		// Example: 10 stocks with the footer shown gives 11, and position 10 is the footer.
		return footerShown ? stocks.size() + 1 : stocks.size();
	}

	public Object getItem(int position) {
		if (footerShown && position == stocks.size()) {
			return StockLoading.getInstance();
		} else {
			return stocks.get(position);
		}
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * The footer position returns the shared navigationView unless the recycled view is already a
	 * NavigationView. For stock rows a recycled footer is discarded, so it is never cast to T.
	 */
	public View getView(int position, View reuse, ViewGroup parent) {
		if (position == stocks.size() && footerShown) {
			if (!(reuse instanceof NavigationView)) {
				return navigationView;
			} else {
				return reuse;
			}
		} else {
			if (reuse instanceof NavigationView) {
				reuse = null;
			}
			T itemView = (T) (reuse == null ? createItemView(context)
					: reuse);
			Stock stock = stocks.get(position);
			itemView.setStock(stock);
			return itemView;
		}
	}

	public BaseStockAdapter(Context context, Class<T> cls) {
		this.context = context;
		this.viewClass = cls;
	}

	/**
	 * Returns null when T has no public (Context) constructor or construction throws; the stack
	 * trace is printed and no exception propagates to the caller.
	 */
	public T createItemView(Context context) {
		Class<T> c = viewClass;
		T obj = null;
		try {
			Constructor<T> ctor = c.getConstructor(Context.class);
			obj = ctor.newInstance(context);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return obj;
	}

	public boolean isFooterShown() {
		return footerShown;
	}

	/**
	 * The navigation view is built on the first call whatever the flag value, and is kept for all
	 * later calls.
	 */
	public void setFooterShown(boolean footerShown) {
		this.footerShown = footerShown;
		if (navigationView == null) {
			navigationView = new NavigationView(context);
		}
	}

	public LinearLayout getNavigationView() {
		return navigationView;
	}
}

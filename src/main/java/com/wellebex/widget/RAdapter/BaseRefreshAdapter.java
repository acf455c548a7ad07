/*
 * Adds a load-more footer as one extra row after the items of an RAdapter. getItemCount reports
 * one more than the list size, getItemViewType gives that last position a reserved type,
 * createItemViewHolder builds the footer for that type, and bindViewHolder shows or hides it
 * according to loadMoreState. Callers change the state through setLoadMoreState or setPullUpState,
 * each of which rebinds every row.
 */
package com.wellebex.widget.RAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellebex.widget.R;

import java.util.List;

/**
 * Function: 上拉加载更多，通用适配器
 */
public class BaseRefreshAdapter<T> extends RAdapter {
	
	public static final int STATE_PULL_UP = 0;// 上拉加载更多	
	public static final int STATE_LOADING = 1;// 正在加载更多		
	public static final int STATE_GONE = 2;// 隐藏提示条
	
	private int loadMoreState = STATE_GONE;// 加载更多状态，默认为隐藏
	
	/**
	 * Integer.MAX_VALUE keeps the footer type apart from the other types, which are indexes into
	 * RAdapter's class list counting up from zero.
	 */
	private static final int FOOTER_VIEW_TYPE = Integer.MAX_VALUE;// footer type
	
	public BaseRefreshAdapter(Context context, List items,
                              RAdapterDelegate delegate) {
		super(context, items, delegate);
	}
	
	/**
	 * 重写了createItemViewHolder
	 */
	@Override
	public RViewHolder<T> createItemViewHolder(ViewGroup parent, int viewType) {
		if (viewType == FOOTER_VIEW_TYPE) {
			return createFooterViewHolder(createFooterView(parent));
		}
		return super.createItemViewHolder(parent, viewType);
	}

	/**
	 * 可根据业务需求，所需Footer View
	 * 
	 * @return 返回一个View
	 */
	public View createFooterView(ViewGroup parent) {
		return LayoutInflater.from(context).inflate(
				R.layout.load_more_footview_layout, parent, false);
	}

	/**
	 * 子类可重写。个性化的FooterViewHolder
	 */
	public BaseFooterViewHolder createFooterViewHolder(View itemView) {
		return new BaseFooterViewHolder(itemView);
	}

	@Override
	public void bindViewHolder(RViewHolder holder, int position) {
		// The footer sits just past the last item: with 3 items, positions 0 to 2 are items and
		// position 3 is the footer.
		if (position == items.size()) {
			if (holder instanceof BaseFooterViewHolder) {
                BaseFooterViewHolder footerViewHolder = (BaseFooterViewHolder) holder;
				// A state other than the three constants leaves the footer views as they were.
				switch (loadMoreState) {
					case STATE_PULL_UP:
						footerViewHolder.showPullUpHint();
						break;
					case STATE_LOADING:
						footerViewHolder.showLoadingHint();
						break;
					case STATE_GONE:
						footerViewHolder.loadLayout.setVisibility(View.GONE);
						break;
				}
			}else{
				super.bindViewHolder(holder, position);
			}
		}else{
			super.bindViewHolder(holder, position);
		}
	}
	
	@Override
	public int getItemCount() {
		return items.size() + 1;// +1脚注项
	}
	
	@Override
	public int getItemViewType(int position) {
		return position == items.size() ? FOOTER_VIEW_TYPE
				: super.getItemViewType(position);
	}
	
	/**
	 * Accepts any int without checking; notifyDataSetChanged rebinds all rows, not just the
	 * footer.
	 */
	public void setLoadMoreState(int state) {
		this.loadMoreState = state;
		notifyDataSetChanged();
	}

	public void setPullUpState() {
		this.loadMoreState = STATE_PULL_UP;
		notifyDataSetChanged();
	}

	public boolean isLoadingMore() {
		return loadMoreState == STATE_LOADING;
	}
}

/*
 * Wraps an inner list adapter with header and footer rows, each kept in its own list of items that
 * supply their view type. The header-footer library asks for counts, view types, holders and
 * bindings per segment, and this class hands creation and binding to the abstract methods that
 * subclasses fill in. It then attaches click and long-click handlers that report the item, its
 * index within its own list and a type code. Rows are added or removed through the add and remove
 * methods, which change the list and then notify only the matching segment adapter.
 */
package com.wellebex.winner.application.hsactivity.ninecase.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.headerfooter.AbstractHeaderFooterWrapperAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.wellebex.winner.application.hsactivity.ninecase.BaseRecyclerItem;
import com.wellebex.winner.tools.HsLog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHeaderFooterRecyclerAdapterWrapper<FI extends BaseRecyclerItem, HI extends BaseRecyclerItem, HeaderVH extends RecyclerView.ViewHolder, FooterVH extends RecyclerView.ViewHolder>
        extends AbstractHeaderFooterWrapperAdapter<HeaderVH, FooterVH> {


    protected List<FI> footerItems;
    protected List<HI> headerItems;

    /**
     * The four listener fields are shared by every bound row of their segment. Each handler checks
     * for null at click time, so a listener set after binding still takes effect.
     */
    protected OnRecyclerItemClickListener headerClickListener;
    protected OnRecyclerItemClickListener footerClickListener;
    protected OnRecyclerItemLongClickListener headerLongClickListener;
    protected OnRecyclerItemLongClickListener footerLongClickListener;

    /**
     * Header and footer lists start empty, so both counts are zero until items are added. Stable
     * ids are turned on for the whole wrapper.
     */
    public BaseHeaderFooterRecyclerAdapterWrapper(RecyclerView.Adapter mInnerAdapter) {
        setAdapter(mInnerAdapter);
        setHasStableIds(true);
        footerItems = new ArrayList<>();
        headerItems = new ArrayList<>();
    }

    public void setHeaderClickListener(OnRecyclerItemClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }

    public void setFooterClickListener(OnRecyclerItemClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
    }

    public void setHeaderLongClickListener(OnRecyclerItemLongClickListener headerLongClickListener) {
        this.headerLongClickListener = headerLongClickListener;
    }

    public void setFooterLongClickListener(OnRecyclerItemLongClickListener footerLongClickListener) {
        this.footerLongClickListener = footerLongClickListener;
    }

    @Override
    public int getHeaderItemCount() {
        return headerItems.size();
    }

    @Override
    public int getFooterItemCount() {
        return footerItems.size();
    }

    @Override
    public int getHeaderItemViewType(int headerIndex) {
        return headerItems.get(headerIndex).getViewType();
    }

    @Override
    public int getFooterItemViewType(int footerIndex) {
        return footerItems.get(footerIndex).getViewType();
    }

    @Override
    public HeaderVH onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return createHeaderViewHolder(parent, viewType);
    }

    @Override
    public FooterVH onCreateFooterItemViewHolder(ViewGroup parent, final int viewType) {
        return createFooterViewHolder(parent, viewType);
    }


    @Override
    public void onBindFooterItemViewHolder(FooterVH holder, final int position) {
        // The position here is the index inside footerItems, captured when the row is bound, so
        // listeners receive that value rather than one read at click time.
        final FI item = footerItems.get(position);
        bindFooterItem(holder, item);
        // item type 2 marks a footer
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footerClickListener != null) {
                    footerClickListener.onItemClick(v, item, position, 2);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (footerLongClickListener != null) {
                    footerLongClickListener.onItemLongClick(v, item, position, 2);
                }
                // Returning true consumes the long press even when no listener is set, so no
                // normal click follows it.
                return true;
            }
        });

    }

    @Override
    public void onBindHeaderItemViewHolder(HeaderVH holder, final int position) {
        // Same pattern as footers: the index within headerItems is fixed at bind time.
        final HI item = headerItems.get(position);
        bindHeaderItem(holder, item);
        HsLog.error("test-onBindHeaderItemViewHolder--" + holder);

        // item type 0 marks a header
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerClickListener != null) {
                    headerClickListener.onItemClick(v, item, position, 0);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (headerLongClickListener != null) {
                    headerLongClickListener.onItemLongClick(v, item, position, 0);
                }
                return true;
            }
        });
    }

    public abstract HeaderVH createHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract FooterVH createFooterViewHolder(ViewGroup parent, int viewType);

    public abstract void bindHeaderItem(HeaderVH holder, final HI item);

    public abstract void bindFooterItem(FooterVH holder, final FI item);

    //添加头部
    public void addHeaderItem(HI item) {

        headerItems.add(item);
        //刷新
        getHeaderAdapter().notifyItemInserted(headerItems.size() - 1);
    }

    //删除最后一个头部item
    public void removeLastHeaderItem() {
        // On an empty list this passes -1, which removeHeaderItem ignores because its emptiness
        // check comes first.
        removeHeaderItem(headerItems.size() - 1);
    }

    //删除某一个item
    public void removeHeaderItem(int position) {
        if (!headerItems.isEmpty()) {
            // A non-empty list still requires position to be a valid index. The list is changed
            // before the segment is notified, so the count already matches.
            headerItems.remove(position);
            getHeaderAdapter().notifyItemRemoved(position);
        }
    }

    //添加一个底部
    public void addFooterItem(FI item) {
        footerItems.add(item);
        //刷新
        getFooterAdapter().notifyItemInserted(footerItems.size() - 1);
    }

    //删除底部item
    public void removeLastFooterItem() {
        // As with headers, the -1 from an empty list is skipped by the emptiness check.
        removeFooterItem(footerItems.size() - 1);
    }

    //删除某一个item
    public void removeFooterItem(int position) {
        if (!footerItems.isEmpty()) {
            footerItems.remove(position);
            getFooterAdapter().notifyItemRemoved(position);
        }
    }

    /**
     * Finds the row holding view and turns its position into this wrapper's segmented position. It
     * returns NO_ID when the holder has no adapter position, such as while adapter updates are
     * pending.
     */
    private long getViewItemId(View view) {
        long id = RecyclerView.NO_ID;
        RecyclerView rv = RecyclerViewAdapterUtils.getParentRecyclerView(view);

        final RecyclerView.ViewHolder holder = rv.findContainingViewHolder(view);
        final int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            final RecyclerView.Adapter<?> adapter = rv.getAdapter();
            // Maps the outer position into this wrapper's own position space before it goes to getSegmentedPosition.
            final int unwrappedPosition = WrapperAdapterUtils.unwrapPosition(
                    adapter, this, position);
            id = getSegmentedPosition(unwrappedPosition);
        }

        return id;
    }

    /**
     * Passes that segmented value, or NO_ID, on to a.
     */
    public int getHeaderPositionForView(View view) {
        return a(getViewItemId(view));
    }

    public int getFooterPositionForView(View view) {
        return b(getViewItemId(view));
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }
}

/*
 * Shows a list as horizontally paged grids with a page indicator. The nested PageAdapter pads the
 * data with columns * rows blank cells, sizes each cell from the parent width, rows and
 * pageMargin, and gives edge cells extra width and padding. The host supplies views, data binding
 * and clicks through CallBack. As the list scrolls, onScrolled adds each step to scrollX and,
 * while the finger is down, to dragDistance; when scrolling stops, onScrollStateChanged snaps to a
 * whole page and updates the indicator. setIndicator must be called before setAdapter, because
 * setAdapter at once calls updateIndicator, which uses both the indicator and the adapter's items.
 */
package com.wellebex.winner.application.hsactivity.ninecase;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PageRecyclerView extends RecyclerView {
    /**
     * A quarter of the measured width, set in onMeasure; in onScrollStateChanged, a drag that
     * leaves less than this past a page edge springs back to that page.
     */
    private int cellWidth;

    public PageRecyclerView(Context context) {
        this(context, null);
    }

    public PageRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private Context context = null; // 上下文
    private AutoGridLayoutManager gridLayoutManager; // 布局管理器


    /**
     * Builds the horizontal AutoGridLayoutManager from the current columns value and turns off the
     * over-scroll edge effect.
     */
    private void init(Context context) {
        this.context = context;
        gridLayoutManager = new AutoGridLayoutManager(this.context, columns, LinearLayoutManager.HORIZONTAL, false);
        gridLayoutManager.setPageComponents(this, adapter);
        setLayoutManager(gridLayoutManager);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * r replaces columns and c replaces rows; a value of zero or less keeps the old one. The
     * layout manager is rebuilt so the new count takes effect, but an adapter already created
     * keeps the itemCount it computed from the old sizes.
     */
    public void setGridSize(int r, int c) {
        columns = (r <= 0) ? columns : r;
        rows = (c <= 0) ? rows : c;
        // 重新设置布局管理器
        gridLayoutManager = new AutoGridLayoutManager(context, columns, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(gridLayoutManager);
    }

    /**
     * Offset summed only while the user drags, and reset to zero after each snap; its sign tells
     * onScrollStateChanged which way to round.
     */
    private float dragDistance = 0;
    /**
     * Total horizontal offset in pixels, summed from every onScrolled call and used as the current
     * scroll position.
     */
    private float scrollX = 0;
    private int columns = 1; // 列数
    private int rows = 4; // 行数
    private int pageCount = 0; // 页数
    /**
     * One-based: page n starts at offset (n - 1) * getWidth().
     */
    private int currentPage = 1; // 当前为第几页
    private int pageMargin = 0; // 页面边距

    public void setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
    }

    @Override
    protected void onMeasure(int widthSpace, int heightSpace) {
        super.onMeasure(widthSpace, heightSpace); // 计算后的ScollView区宽高
        cellWidth = getMeasuredWidth() / 4;
    }

    private PageIndicatorView indicator = null; // 页指示器

    /**
     * 设置指示器
     */
    public void setIndicator(PageIndicatorView indicatorView) {
        this.indicator = indicatorView;
    }

    private PageAdapter adapter = null;

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        this.adapter = (PageAdapter) adapter;
        updateIndicator();
    }

    public class PageAdapter extends RecyclerView.Adapter {
        private int itemHeight;
        private List<?> items = null; // 项目数据集合
        CallBack callBack = null;
        private int itemWidth = 0; // 条目基础宽度
        private int itemCount = 0;

        /**
         * 绑定适配器
         *
         * @param items    项目集合
         * @param callBack 回调接口
         */
        public PageAdapter(List<?> items, CallBack callBack) {
            this.items = items;
            this.callBack = callBack;

            // Adds one full page of blank cells after the data, so 9 items with 1 column and 4
            // rows give itemCount 13; cells at or past items.size() are bound INVISIBLE.
            itemCount = this.items.size() + (columns * rows);
        }

        /**
         * 创建项目
         */
        public NineCaseHolder createHolder(ViewGroup parent, int i) {
            // 底层Item宽度
            if (itemWidth <= 0) {
                // Cell width is computed once, from the first parent seen. A 1000 px parent with
                // pageMargin 20 and rows 4 gives (1000 - 40) / 4 = 240.
                itemWidth = (parent.getWidth() - pageMargin * 2) / rows;
            }

            // 得到Holder
            NineCaseHolder holder = callBack.createHolder(parent, i);
            // 布局参数
            holder.itemView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            holder.itemView.getLayoutParams().width = itemWidth;
            // The height comes from measuring the view with no constraints, so a cell keeps its
            // natural height; the last height measured is kept for getItemHeight.
            holder.itemView.getLayoutParams().height = holder.itemView.getMeasuredHeight();
            itemHeight = holder.itemView.getMeasuredHeight();

            return holder;
        }

        /**
         * 项目绑定
         */
        public void bindHolder(NineCaseHolder holder, final int i) {
            // With a single row, each cell takes both margins as padding, which widens it by 2 *
            // pageMargin.
            if (rows == 1) {
                holder.itemView.getLayoutParams().width = itemWidth + pageMargin * 2;
                holder.itemView.setPadding(pageMargin, 0, pageMargin, 0);
            } else {
                // Index within its page: the first columns indices take the left margin and the
                // last columns indices take the right. With columns 1 and rows 4, pos 0 gets left
                // padding, pos 3 right, and 1 and 2 none; in the 240 px example, edge cells become
                // 260 px wide.
                int pos = i % (columns * rows);
                if (pos < columns) { // 左
                    holder.itemView.getLayoutParams().width = itemWidth + pageMargin;
                    holder.itemView.setPadding(pageMargin, 0, 0, 0);
                } else if (pos >= columns * rows - columns) { // 右
                    holder.itemView.getLayoutParams().width = itemWidth + pageMargin;
                    holder.itemView.setPadding(0, 0, pageMargin, 0);
                } else {
                    holder.itemView.getLayoutParams().width = itemWidth;
                    holder.itemView.setPadding(0, 0, 0, 0);
                }
            }

            // setItemPosition maps every index to itself, so the tag and the data index both equal
            // the adapter position.
            setItemPosition(i);
            holder.itemView.setTag(itemPosition);

            // 绑定事件
            bindListeners(holder, i);

            // Blank padding cells are made INVISIBLE rather than GONE, so they still take up their
            // space in the layout.
            if (itemPosition < items.size()) {
                holder.itemView.setVisibility(View.VISIBLE);
                // 绑定数据
                callBack.bindHolder(holder, itemPosition);
            } else {
                holder.itemView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder(((NineCaseHolder) holder), position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        private int itemPosition = 0;

        private void setItemPosition(int i) {
            // Each of the eight cases assigns i unchanged, so itemPosition always ends up equal to
            // i.
            switch (i % 8) {
                case 0:
                    itemPosition = i;
                    break;
                case 1:
                    itemPosition = i;
                    break;
                case 2:
                    itemPosition = i;
                    break;
                case 3:
                    itemPosition = i;
                    break;
                case 4:
                    itemPosition = i;
                    break;
                case 5:
                    itemPosition = i;
                    break;
                case 6:
                    itemPosition = i;
                    break;
                case 7:
                    itemPosition = i;
                    break;
            }
        }

        /**
         * 绑定该项目的点击事件
         */
        private void bindListeners(final NineCaseHolder holder, final int index) {
            // Both click views report the adapter position captured at bind time, not the live
            // one.
            holder.itemGrid1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    callBack.onItemClick(view, index);
                }
            });
            holder.itemGrid2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    callBack.onItemClick(view, index);
                }
            });
            holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    callBack.onItemLongClick(view, index);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }

        public void removeItem(int pos) {
            // Only data positions are removed; itemCount drops by one, so the blank page after the
            // data keeps its size.
            if (pos < items.size()) {
                items.remove(pos);

                itemCount--;

                this.notifyItemRemoved(pos);
                // Requests a rebind starting at the first cell of the current page, so cells after
                // the removed one pick up their shifted data and padding.
                this.notifyItemRangeChanged((currentPage - 1) * columns * rows, currentPage * columns * rows);

                // 更新指示器
                updateIndicator();
            }
        }

        public int getItemHeight() {
            return itemHeight;
        }

    }

    private void updateIndicator() {
        // Page count is the data size divided by cells per page, rounded up: 9 items with 1 column
        // and 4 rows give ceil(9 / 4) = 3, and an empty list gives 0.
        int theory = adapter.items.size();// 可放置的数据数
        int realCount = columns * rows;// 单页最大放置数
        int pCount = (int) Math.ceil((double) theory / realCount);

        if (pCount != pageCount) {
            indicator.setPageCount(pCount);
            // If pages were lost while the last page was showing, the view moves back one page
            // width so it does not rest past the end.
            if (pCount < pageCount && currentPage == pageCount) {
                currentPage = pCount;
                smoothScrollBy(-getWidth(), 0);
            }
            // The indicator is reset to the first page in both branches, even when currentPage
            // stays the same.
            indicator.setSelectedPage(0);
            pageCount = pCount;
        } else {
            indicator.setSelectedPage(0);
        }

        // The indicator is hidden when there is at most one page.
        if (pageCount > 1) {
            indicator.setVisibility(VISIBLE);
        } else {
            indicator.setVisibility(GONE);
        }

        // 更新布局管理器
        gridLayoutManager.setPageColumns(pCount);
    }

    /**
     * Records whether the last reported state was dragging, so that onScrolled knows whether to
     * add to dragDistance.
     */
    private int scrollState = 0;

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Snaps only after a real drag. The snap's own smoothScrollBy ends in IDLE again,
                // but with dragDistance already zero, so it does not snap twice.
                if (dragDistance != 0) {
                    scrollState = RecyclerView.SCROLL_STATE_IDLE;
                    // Dragged backward: ceil(scrollX / width) is the page whose end lies at or
                    // past scrollX. With width 1000, cellWidth 250 and scrollX 1600, this is page
                    // 2, 400 px short of its end, so the view scrolls by -600 to offset 1000. At
                    // scrollX 1800 only 200 px remain, so it moves on to page 3 and scrolls by
                    // +200.
                    if (dragDistance < 0) {
                        currentPage = (int) Math.ceil(scrollX / getWidth());
                        if (currentPage * getWidth() - scrollX < cellWidth) {
                            currentPage++;
                        }
                    } else {
                        // Dragged forward: the next page is tried first. At scrollX 1200 this
                        // gives page 3, but only 200 px (less than cellWidth) lie past the start
                        // of page 2, so it falls back to page 2 and scrolls by -200; a target
                        // beyond pageCount is clamped to the last page.
                        currentPage = (int) Math.ceil(scrollX / getWidth()) + 1;
                        if (currentPage <= pageCount) {
                            if (scrollX - (currentPage - 2) * getWidth() < cellWidth) {
                                currentPage--;
                            }
                        } else {
                            currentPage = pageCount;
                        }
                    }
                    // Scrolls by the gap between the target page's start and scrollX; the
                    // indicator takes a zero-based index.
                    smoothScrollBy((int) ((currentPage - 1) * getWidth() - scrollX), 0);
                    indicator.setSelectedPage(currentPage - 1);

                    dragDistance = 0;
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                scrollState = RecyclerView.SCROLL_STATE_DRAGGING;
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                scrollState = RecyclerView.SCROLL_STATE_SETTLING;
                break;
            default:
                break;
        }
        super.onScrollStateChanged(state);
    }

    @Override
    public void onScrolled(int x, int y) {
        // Adds every scroll step, including those from snaps and flings, so scrollX follows the
        // absolute offset.
        scrollX += x;

        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
            dragDistance += x;
        }
        super.onScrolled(x, y);
    }

    public interface CallBack {

        /**
         * 创建项目
         */
        public NineCaseHolder createHolder(ViewGroup parent, int i);

        /**
         * 绑定项目数据
         */
        public void bindHolder(NineCaseHolder holder, int i);

        public void onItemClick(View view, int index);

        public void onItemLongClick(View view, int index);
    }
}

/*
 * Builds a vertical pull-to-refresh table. The header row is a fixed first title plus a row of
 * further column titles. Under it sit a 1dp grey divider and a pull view whose list is the shared
 * MyContainner. The container is given the title row in the constructor and is also returned to
 * the pull view as its list, so adapter, selection, click and empty-view calls here go to the
 * container, while refresh, paging and pull settings go to the pull view. Column width is the
 * screen width divided by a column count, and setTitles must run before any method that reads the
 * title row.
 */
package com.wellebex.winner.application.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.widget.pulllist.PullToRefreshListView;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;

/**
 * 下拉刷新横向滚动ListView
 */
public class PullHListView extends LinearLayout {
    /**
     * Column count used for the starting column width and for each column's share of padding in
     * setContentPadding; on a 1080px-wide screen each column starts at 270px.
     */
    private static final int DEFAULT_COLUMN_COUNT = 4;

    /**
     * Receives the title row and is returned by HListPullView as its list, so it must exist before
     * pullView is built.
     */
    MyContainner container;
    LinearLayout titleLayout;
    /**
     * Holds every title after the first; it is replaced by each setTitles call and is null before
     * the first one.
     */
    LinearLayout itemLayout;
    HListPullView pullView;
    /**
     * A single LayoutParams object shared by every title TextView that setTitles builds until
     * setcolumn replaces it, so changing its width changes all of those views at their next
     * layout.
     */
    private LayoutParams columnParams;
    /**
     * Size in sp applied by setTitleTextSize; it starts from the styled attribute or from the
     * font_small dimension converted to sp.
     */
    private float titleTextSize;
    private float defaultTitleTextSize;
    private int titleTextColor;
    private int columnWidth;

    /**
     * Stores the size and walks the current title row recursively; titles built by a later
     * setTitles use the font_smaller dimension instead.
     */
    public void setTitleTextSize(float size){
        titleTextSize = size;
        applyTitleTextSize(titleLayout);
    }

    public void refresh(){
    	pullView.refresh();
    }
    
    public void setTitleTextColor(int color){
        titleTextColor = color;
        applyTitleTextColor(titleLayout);
    }
    public void setPageChangListener(PagerListener listener){
    	pullView.setPageChangListener(listener);
    }

    public void setPageState(int page, boolean hasPrevious, boolean hasNext){
    	pullView.setPageState(page, hasPrevious, hasNext);
    }
    /**
     * column is 1-based over the titles after the first: column 1 is titles[1], the first child of
     * itemLayout, which is child 1 of titleLayout. Before setTitles there is no child 1 and this
     * throws NullPointerException.
     */
    public View getColumnView(int column){
        return ((ViewGroup)titleLayout.getChildAt(1)).getChildAt(column - 1);
    }
    /**
     * Builds the same view as the AttributeSet constructor, with every attribute at its default.
     */
    public PullHListView(Context context) {
        this(context, null);
    }

    public PullHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index: 1 is the title background, 2 the title colour (black by
        // default) and 3 the title size (font_small in sp by default). The array is recycled
        // before any view is built.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HListView);

        defaultTitleTextSize = Tool.pxToSp(Tool.getDimension(R.dimen.font_small));
        titleTextSize = a.getFloat(3, defaultTitleTextSize);
        titleTextColor = a.getColor(2, context.getResources().getColor(android.R.color.black));
        Drawable titleDraw = a.getDrawable(1);
        a.recycle();

        // 默认显示4列
        columnWidth = getResources().getDisplayMetrics().widthPixels / DEFAULT_COLUMN_COUNT;
        // Each column starts at the same width and fills the title row's height.
        columnParams = new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT);
        // 初始化容器
        container = new MyContainner(context, attrs);
        //初始化标题
        titleLayout = new LinearLayout(context);
        if(titleDraw != null)
            titleLayout.setBackgroundDrawable(titleDraw);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The row height comes from the title_height dimension, and its width wraps its columns.
        LayoutParams titleP = new LayoutParams(LayoutParams.WRAP_CONTENT, (int)getResources().getDimension(R.dimen.title_height));
        titleLayout.setLayoutParams(titleP);
        // The container keeps a reference to the title row, but the row itself is added to this
        // layout below, not to the container.
        container.setTitle(titleLayout);
        container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 重设本身 为垂直方向线性布局
        setOrientation(VERTICAL);
        // 把标题添加到 本线性布局
        addView(titleLayout);

        // A 1dp grey divider between the title row and the list.
        View lineView = new View(getContext()); 
      	lineView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, Tool.dpToPx(1.0f)));
        lineView.setBackgroundColor(ColorUtils.getResourceColor(R.color._b3b3b3));
        
        addView(lineView);
        
        // 下拉刷新控件
        pullView = new HListPullView(context, attrs);
        // Height 0 with weight 1 gives the pull view all the height left under the title row and
        // the divider.
        LayoutParams listP =new LayoutParams(LayoutParams.MATCH_PARENT, 0,1.0f);
        // 把下拉刷新控件添加到本布局
        addView(pullView, listP);

        // 容器添加边距
        LayoutParams lp = (LayoutParams) getLayoutParams();
        // Horizontal margins reach the container only when layout params already exist during
        // construction; when they are null the container gets no margin.
        if (lp != null) {
            container.setMargin(lp.leftMargin + lp.rightMargin);
        }

    }
    public void setPullParams(final int mode, boolean disableUp, boolean upDown){
        pullView.setPullParams(mode, disableUp, upDown);
    }
     //给容器设置长按监听
    @Override
    public void setOnCreateContextMenuListener(OnCreateContextMenuListener l) {
        // Routed to the container, so its list rows, not this outer layout, raise the context
        // menu.
        container.setOnCreateContextMenuListener(l);
    }
    /**
     * Arguments arrive as top, bottom, left, right, but setPadding takes left, top, right, bottom.
     * Each column loses a quarter of the horizontal padding plus 1px: with columnWidth 270, left
     * 20 and right 20 this gives 270 - 10 - 1 = 259. The width is written into the shared
     * columnParams object, so titles that already exist pick it up at their next layout.
     */
    public void setContentPadding(int top, int bottom, int left,int right){
        titleLayout.setPadding(left, top, right, bottom);
        columnParams.width = columnWidth - (left + right)/DEFAULT_COLUMN_COUNT -1;
        container.applyPadding(top,bottom,left,right);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 设置标题背景
     * @param resid
     */
    public void setTitleBackgroud(int resid){
        titleLayout.setBackgroundResource(resid);
    }

    /**
     * 设置标题背景
     * @param color
     */
    public void setTitleBackgroudColor(int color){
        titleLayout.setBackgroundColor(color);
    }

    public void setTitleBackgroud(Drawable drawable){
        titleLayout.setBackgroundDrawable(drawable);
    }
    /**
     * 设置标题
     * @param titles 标题字符串数组，
     */
    public void setTitle(String[] titles){
        // Same as setTitles with no tags and no listener, so no column is clickable or underlined.
        setTitles(titles, null, null);
    }
    /**
     * 设置标题
     * @param titles 标题字符串数组，
     * @param tags 数组长度不小于titles长度，为-1的下标序号无下划线，
     * @param clickListener 非空时，titles第一个元素以外的标题设置该点击监听；tags非空时，其textview的tag值为其在titles数组中下标
     */
	public void setTitles(String[] titles,int[] tags, OnClickListener clickListener){
        Context c = getContext();
        // Drops the previous first title and itemLayout; views fetched earlier through
        // getColumnView or getTitleView no longer belong to this layout.
        titleLayout.removeAllViews();
        itemLayout = new LinearLayout(c);
        itemLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        // The first title stays directly in titleLayout, left aligned, grey and never clickable.
        // titles must hold at least one element, or titles[0] throws
        // ArrayIndexOutOfBoundsException.
        TextView t = new TextView(c);
        t.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setSingleLine(true);
        t.setLayoutParams(columnParams);
        t.setTextColor(ColorUtils.getResourceColor(R.color._666666));
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, c.getResources().getDimension(R.dimen.font_smaller));
        t.setText(titles[0]);
        titleLayout.addView(t);
        boolean hasListener = clickListener !=null;
        // Every later title goes into itemLayout, right aligned and coloured with titleTextColor.
        for(int i = 1; i < titles.length; i++){
            String title = titles[i];
            t = new TextView(c);
            t.setEllipsize(TextUtils.TruncateAt.END);
            t.setSingleLine(true);
            t.setLayoutParams(columnParams);
            t.setGravity(Gravity.RIGHT| Gravity.CENTER_VERTICAL);

            
            t.setText(title);
            t.setTextColor(titleTextColor);
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, c.getResources().getDimension(R.dimen.font_smaller));
            // With a listener and tags, the tag is the title's index in titles (titles[2] gets tag
            // 2). A tags[i] of -1 keeps the text plain, any other value underlines it, and the
            // colour switches to grey. tags must be at least as long as titles. With a listener
            // but no tags, the view only becomes clickable.
            if(hasListener){
                if(tags !=null){
                    t.setTag(i);
                    if(tags[i]!=-1){
                        t.getPaint().setFlags(t.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        t.getPaint().setAntiAlias(true);
                    }
                    t.setTextColor(ColorUtils.getResourceColor(R.color._666666));
                }
                t.setOnClickListener(clickListener);
            }
            itemLayout.addView(t);
        }
        // titleLayout now has exactly two children: the first title and itemLayout.
        titleLayout.setMinimumHeight((int) c.getResources().getDimension(R.dimen.quote_title_height));
        titleLayout.setBackgroundColor(c.getResources().getColor(R.color.white_list_bg));
        titleLayout.addView(itemLayout);
    }


   
    
    /**
     * Recurses into nested LinearLayouts and casts every other child to TextView, so it relies on
     * the title row holding only these two kinds of view.
     */
    private void applyTitleTextColor(LinearLayout layout){
        if(layout == null)
            return;
        for(int i=0;i<layout.getChildCount();i++){
            View v = layout.getChildAt(i);
            if(v instanceof LinearLayout){
                applyTitleTextColor((LinearLayout)v);
            }else {
                ((TextView)v).setTextColor(titleTextColor);
            }
        }
    }

    /**
     * Same walk as applyTitleTextColor; setTextSize without a unit treats the value as sp.
     */
    private void applyTitleTextSize(LinearLayout layout){
        if(layout == null)
            return;
        for(int i=0;i<layout.getChildCount();i++){
            View v = layout.getChildAt(i);
            if(v instanceof LinearLayout){
                applyTitleTextSize((LinearLayout)v);
            }else {
                ((TextView)v).setTextSize(titleTextSize);
            }
        }
    }

    /**
     * location is a 0-based index into itemLayout, so clickItem(0) clicks titles[1]; a listener
     * fires only if setTitles was given one.
     */
    public void clickItem(int location){
        itemLayout.getChildAt(location).performClick();
    }
    /**
     * Counts the direct children of titleLayout, not the titles: 2 after setTitles (the first
     * title and itemLayout) and 0 before it.
     */
    public int getItems(){
        return titleLayout.getChildCount();
    }

    /**
     * Indexes the direct children of titleLayout, where 0 is the first title and 1 is itemLayout.
     */
    public TextView getTitleView(int column){
        return (TextView) titleLayout.getChildAt(column);
    }
    
    public void setAdapter(ListAdapter adapter){
        container.setAdapter(adapter);
    }

    public void setEmptyView(View empty){
        container.setEmptyView(empty);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener clickListener){
        container.setOnItemClickListener(clickListener);
    }
    public void setSelection(int position){
        container.setSelection(position);
    }
    public int getSelectedItemPosition(){
        return container.getSelectedItemPosition();
    }
    public long getSelectedItemId(){
        return container.getSelectedItemId();
    }
    public void setTextFilterEnabled(boolean enabled){
        container.setTextFilterEnabled(enabled);
    }

    /**
     * id 0 addresses the first title, and id n (n ≥ 1) addresses child n-1 of itemLayout, that is
     * titles[n]. A negative id or a null string changes nothing. Besides setting the text, it adds
     * the underline flag and, for ids above 0, applies the quote_title_sortable_color colour.
     */
    public void setItemText(int id,String str){
        if(id>=0 && str!=null){
            if(id == 0) {
                int f = ((TextView)titleLayout.getChildAt(id)).getPaintFlags();
                f |= Paint.UNDERLINE_TEXT_FLAG;
                ((TextView)titleLayout.getChildAt(id)).setText(str);
                ((TextView)titleLayout.getChildAt(id)).setPaintFlags(f);
            }else {
                int f = ((TextView)itemLayout.getChildAt(id-1)).getPaintFlags();
                f |= Paint.UNDERLINE_TEXT_FLAG;
                ((TextView) itemLayout.getChildAt(id - 1)).setText(str);
                ((TextView) itemLayout.getChildAt(id - 1)).setTextColor(ColorUtils.getResourceColor(R.color.quote_title_sortable_color));
                ((TextView)itemLayout.getChildAt(id-1)).setPaintFlags(f);
            }
        }
    }

    /**
     * Same addressing as setItemText, but it clears the underline and, for ids above 0, uses a
     * fixed ARGB colour.
     */
    public void setItemTextOnUiThread(final int id, final String str){
    	Runnable runnable = new Runnable() {
			@Override
			public void run() {
				if(id>=0 && str!=null){
		            if(id == 0) {
		                int f = ((TextView)titleLayout.getChildAt(id)).getPaintFlags();
		                f &= ~Paint.UNDERLINE_TEXT_FLAG;
		                ((TextView)titleLayout.getChildAt(id)).setText(str);
		                ((TextView)titleLayout.getChildAt(id)).setPaintFlags(f);
		            }else {
		                int f = ((TextView)itemLayout.getChildAt(id-1)).getPaintFlags();
		                f &= ~Paint.UNDERLINE_TEXT_FLAG;
		                ((TextView) itemLayout.getChildAt(id - 1)).setText(str);
		                ((TextView) itemLayout.getChildAt(id - 1)).setTextColor(0xffeb3349);
		                ((TextView)itemLayout.getChildAt(id-1)).setPaintFlags(f);
		            }
				}
			}
		};
		// Runs at once when called on the main thread; otherwise it is posted to this view's
		// queue, so the title views are only touched on the UI thread.
		if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
	        runnable.run();
	    } else {
	        post(runnable);
	    }
    }

    /**
     * Rejects 0 and values above 3. With 3 on a 1080px screen each column gets 360px. A new
     * columnParams object is made, so only titles built by a later setTitles get the new width,
     * and any width set by setContentPadding is dropped.
     */
    public void setcolumn(int colum){
        if (colum == 0 || colum > 3){
            return;
        }
        columnWidth = getResources().getDisplayMetrics().widthPixels / colum;
        columnParams = new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT);

    }


    /**
     * Inner class so it can reach the outer container, which it uses as both its content view and
     * its list.
     */
    class HListPullView extends PullToRefreshListView{
        public HListPullView(Context context) {
            super(context);
        }

        public HListPullView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public HListPullView(Context context, int mode) {
            super(context, mode);
        }

        @Override
        protected View createContentView(Context context, AttributeSet attrs) {
            return createListView(context, attrs);
        }

        @Override
        protected ListView createListView(Context context, AttributeSet attrs) {
            // Gives the container the standard android.R.id.list id before handing it over. The
            // outer constructor creates container before this class, so the field is already set
            // here.
            container.setId(android.R.id.list);
            return container;
        }
    }
}

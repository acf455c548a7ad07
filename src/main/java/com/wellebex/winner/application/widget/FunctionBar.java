/*
 * Horizontal row of equal-width Button tabs with thin separator images between them, tracking a
 * single highlighted tab. initStyle must run before setTabs, because it creates tabClickListener,
 * which setTabs attaches to every tab. setTabs tags each tab with its index and highlights the
 * first. Taps go to the FunctionbarListener, whose return value decides whether the highlight
 * moves. selectTab, commitSelection and clearSelection move or remove the highlight from code, and
 * both style methods choose left, right or centre drawables from the tab index.
 */
package com.wellebex.winner.application.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.hsinterface.FunctionbarListener;
import com.wellebex.winner.tools.ColorUtils;

import java.util.ArrayList;

/**
 * 
 * 功能描述:切换tab的view
 * 
 */
public class FunctionBar extends LinearLayout
{

    /**
     * Number of tabs from the last setTabs call; a tag equal to tabCount - 1 picks the right-end
     * drawable.
     */
    private int tabCount;

    /**
     * selectedView is the highlighted tab, or null after clearSelection; clickedView is the last
     * tab tapped, recorded even when the listener refuses the selection.
     */
    View selectedView, clickedView;

    // 可点击tag
    ArrayList<Integer> clickableTags = new ArrayList<Integer>();

    FunctionbarListener listener;

    /**
     * 点击tab的回调事件
     */
    OnClickListener tabClickListener;

    private int themeType=0;

    public FunctionBar(Context context)
    {
        super(context);

    }

    /**
     * The child index is tag * 2 because addView inserts a separator before every tab after the
     * first; for example, tag 2 is child 4 in tab0, line, tab1, line, tab2.
     */
    public void selectTab(int tag)
    {
        applyNormalStyle(selectedView);
        selectedView = this.getChildAt(tag * 2);
        applySelectedStyle(selectedView);
    }

    /**
     * Highlights clickedView, which the click handler stores even when onFunctionSelected returned
     * false.
     */
    public void commitSelection()
    {
        if (selectedView != clickedView)
        {
            applyNormalStyle(selectedView);
            selectedView = clickedView;
            applySelectedStyle(selectedView);
        }
    }

    /** No tab selected (a market chosen outside the tabs). */
    public void clearSelection()
    {
        if (selectedView != null)
        {
            applyNormalStyle(selectedView);
        }
        selectedView = null;
    }
    /**
     * themeType 0 uses the quote colours and any other value uses the product page colours; the
     * String setTabs also reads it for tab text colour. The bar height is title_height plus 10 px.
     */
    public void initStyle(int themeType){
    	this.themeType=themeType;
    	this.setOrientation(LinearLayout.HORIZONTAL);
    	this.setBackgroundColor(themeType==0?ColorUtils.getResourceColor(R.color.quote_title_bg_color): ColorUtils.getResourceColor(R.color.product_page_bg));
        this.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources()
                .getDimension(R.dimen.title_height) + 10));
        ((LayoutParams) this.getLayoutParams()).setMargins(0, 0, 0, 0);
        tabClickListener = new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                clickedView = v;
                // A tap reaches the listener unless it is on the selected tab and that tab's tag
                // is not in clickableTags; the highlight moves only when the listener returns
                // true.
                if (v != selectedView || clickableTags.contains(v.getTag()))
                {
                    if (listener.onFunctionSelected(v))
                    {
                        applyNormalStyle(selectedView);
                        selectedView = v;
                        applySelectedStyle(selectedView);
                    }
                }
            }
        };
    }
    protected void applySelectedStyle(View v)
    {
        // Expects the Integer index tag set by setTabs, so it works only on tab views, not on
        // separators.
        int tag = ((Integer) v.getTag()).intValue();

        if (v instanceof Button)
        {
            ((Button) v).setTextColor(ColorUtils
                    .getResourceColor(R.color.pressed_btn_color));
        }
        // With a single tab, tag 0 is also tabCount - 1, and the left drawable wins.
        if (tag == 0)
        {
            v.setBackgroundResource(R.drawable.quote_functionbar_tab_l_highlighted);
        } else if (tag == tabCount - 1)
        {
            v.setBackgroundResource(R.drawable.quote_functionbar_tab_r_highlighted);
        } else
        {
            v.setBackgroundResource(R.drawable.quote_functionbar_tab_c_highlighted);
        }
    }

    /**
     * All tabs share one params object with width 0 and weight 1, so they split the width evenly;
     * new tabs are appended after any existing children.
     */
    public void setTabs(String[] tabs, FunctionbarListener l)
    {
        listener = l;
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        p.weight = 1;
        p.setMargins(0, 0, 0, 0);
        tabCount = tabs.length;
        for (int i = 0; i < tabs.length; i++)
        {
            Button tab = new Button(this.getContext());
            tab.setPadding(0, 0, 0, 0);
            tab.setSingleLine(true);// 设置单行显示
            // Long labels stay on one line with the middle elided.
            tab.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            tab.setTextColor(this.themeType==0?this.getResources().getColor(R.color.tab_normal_btn_color):this.getResources().getColor(R.color.product_store_text_black));
            tab.setText(tabs[i]);
            tab.setBackgroundResource(R.drawable.transparent);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimensionPixelSize(R.dimen.font_small));
            // The first tab starts highlighted, with the pressed text colour, without calling the
            // listener.
            if (i == 0)
            {
                selectedView = tab;
                tab.setBackgroundResource(R.drawable.quote_functionbar_tab_l_highlighted);
                tab.setTextColor(ColorUtils
                        .getResourceColor(R.color.pressed_btn_color));
            } else if (i == tabs.length - 1)
            {
                tab.setBackgroundResource(R.drawable.quote_functionbar_tab_r);
            } else
            {
                tab.setBackgroundResource(R.drawable.quote_functionbar_tab_c);
            }
            tab.setTag(i);// 设置tag为col
            tab.setOnClickListener(tabClickListener);
            tab.setLayoutParams(p);
            addView(tab);
        }
    }
    
    /**
     * labels are string resource ids; each one also becomes the tab's view id. Text colour here
     * ignores themeType, and the first tab keeps the normal text colour while getting the
     * highlighted background.
     */
    public void setTabs(int[] labels, FunctionbarListener l)
    {
        listener = l;
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        p.weight = 1;
        tabCount = labels.length;
        for (int i = 0; i < labels.length; i++)
        {
            Button tab = new Button(this.getContext());
            tab.setTextColor(this.getResources().getColor(
                    R.color.tab_normal_btn_color));
            tab.setBackgroundResource(R.drawable.transparent);
            tab.setText(getContext().getResources().getString(labels[i]));
            tab.setId(labels[i]);

            if (i == 0)
            {
                selectedView = tab;
                tab.setBackgroundResource(R.drawable.quote_functionbar_tab_l_highlighted);
            } else if (i == labels.length - 1)
            {
                tab.setBackgroundResource(R.drawable.quote_functionbar_tab_r);
            } else
            {
                tab.setBackgroundResource(R.drawable.quote_functionbar_tab_c);
            }

            tab.setTag(i);// 设置tag为col
            tab.setOnClickListener(tabClickListener);
            tab.setLayoutParams(p);
            addView(tab);
        }
    }

    @Override
    public void addView(View child)
    {
    	// Before every tab after the first, appends a separator image 2 px wide and parent-high.
    	// This ViewGroup overload does not come back into this method, so tabs land on even child
    	// indexes.
    	if(this.getChildCount() != 0){
    		ImageView iv = new ImageView(getContext());
    		iv.setBackgroundResource(R.drawable.quote_functionbar_tab_line);
    		addView(iv, 2, LayoutParams.MATCH_PARENT);
    	}
        super.addView(child);
    }

    /**
     * Replaces clickableTags before building; the two-argument overloads keep whatever list was
     * set earlier.
     */
    public void setTabs(int[] labels, FunctionbarListener l,
            ArrayList<Integer> clickableTags)
    {
        this.clickableTags = clickableTags;
        setTabs(labels, l);
    }

    public void setTabs(String[] labels, FunctionbarListener l,
            ArrayList<Integer> clickableTags)
    {
        this.clickableTags = clickableTags;
        setTabs(labels, l);
    }

    private void applyNormalStyle(View v)
    {
        // Null is allowed so that callers can pass selectedView when nothing is selected.
        if (v == null)
        {
            return;
        }
        int tag = ((Integer) v.getTag()).intValue();
        if (v instanceof Button)
        {
            ((Button) v).setTextColor(this.themeType==0?ColorUtils
                    .getResourceColor(R.color.tab_normal_btn_color):ColorUtils
                            .getResourceColor(R.color.product_store_text_black));
        }
        if (tag == 0)
        {
            v.setBackgroundResource(R.drawable.quote_functionbar_tab_l);
        } else if (tag == tabCount - 1)
        {
            v.setBackgroundResource(R.drawable.quote_functionbar_tab_r);
        } else
        {
            v.setBackgroundResource(R.drawable.quote_functionbar_tab_c);
        }
    }
}

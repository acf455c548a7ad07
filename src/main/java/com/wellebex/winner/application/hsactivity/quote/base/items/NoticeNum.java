/*
 * Draws a centered row of marker views and highlights one of them to show the current position.
 * Every setter that changes the count or style calls rebuildDots, which clears the row, reads a
 * selection from the view's tag if one is present, and adds one ImageView per position with the
 * selected one highlighted. setSelectedIndex, selectNext and selectPrevious move the highlight
 * without a rebuild. A count of one or less hides the whole view.
 */
package com.wellebex.winner.application.hsactivity.quote.base.items;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellebex.winner.R;
import com.wellebex.winner.tools.Tool;

/**
 * 通知点 用点的凸显显示出当前选择为那一个
 *
 */
public class NoticeNum extends LinearLayout {
    private int dotCount = 3;
    private Context context;
    private int radioOnBack;
    private int radioOffBack;
    private int selectedPosition = 0; // 被选点，默认选择第一个
    /**
     * true draws 5x5 dp dots; false draws 15x1 dp bars.
     */
    private boolean newType = false;

    public NoticeNum(Context context) {
        super(context);
        this.context = context;
        rebuildDots();
    }

    public NoticeNum(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        radioOnBack = R.drawable.btn_radio_on;
        radioOffBack = R.drawable.btn_radio_off;
        rebuildDots();
    }

    public void setNum(int num) {
        this.dotCount = num;
        rebuildDots();
    }

    /**
     * Also replaces the on/off backgrounds, including any set by setRadioBacks: drawables when
     * true, color resources when false.
     */
    public void setNewType(boolean isType) {
        this.newType = isType;
        if (newType) {
            radioOnBack = R.drawable.btn_new_radio_on;
            radioOffBack = R.drawable.btn_new_radio_off;
        } else {
            radioOnBack = R.color.gray;
            radioOffBack = R.color.btn_radio_off;
        }
        rebuildDots();
    }

    public void setRadioBacks(@ColorRes int on,@ColorRes int off) {
        this.radioOnBack = on;
        this.radioOffBack = off;
        rebuildDots();
    }

    /**
     * 重新生成所有点
     */
    private void rebuildDots() {
        removeAllViews();
        setGravity(Gravity.CENTER);
        // A tag overrides the stored selection on every rebuild. It must be a String of digits; a
        // tag of any other type falls back to 0.
        Object obj = this.getTag();
        if (obj != null) {
            try {
                selectedPosition = Integer.parseInt((String) obj);
            } catch (ClassCastException e) {
                selectedPosition = 0;
                e.printStackTrace();
            }
        }
        // An out-of-range selection, such as 4 with 3 markers, falls back to the first marker.
        if (selectedPosition >= dotCount) {
            selectedPosition = 0;
        }
        if (newType){
            LayoutParams params = new LayoutParams(Tool.dpToPx(5),
                    Tool.dpToPx(5));
            // Margins are 5 raw pixels, not converted like the size.
            params.leftMargin = 5;
            params.rightMargin = 5;
            if (dotCount > 1) {
                setVisibility(View.VISIBLE);
                for (int i = 0; i < dotCount; i++) {
                    ImageView spot = new ImageView(context);
                    spot.setLayoutParams(params);
                    spot.setBackgroundResource(radioOffBack);
                    addView(spot);
                }
                getChildAt(selectedPosition)
                        .setBackgroundResource(radioOnBack);
            } else {
                setVisibility(View.GONE);
            }
        }else {
            LayoutParams params = new LayoutParams(Tool.dpToPx(15),
                    Tool.dpToPx(1));
            params.leftMargin = 5;
            params.rightMargin = 5;
            if (dotCount > 1) {
                setVisibility(View.VISIBLE);
                for (int i = 0; i < dotCount; i++) {
                    ImageView spot = new ImageView(context);
                    spot.setLayoutParams(params);
                    spot.setBackgroundResource(radioOffBack);
                    addView(spot);
                }
                getChildAt(selectedPosition)
                        .setBackgroundResource(radioOnBack);
            } else {
                setVisibility(View.GONE);
            }
        }
    }

    public void setSelectedIndex(int i) {
        if (getChildCount() > 0) {
            getChildAt(selectedPosition)
                    .setBackgroundResource(radioOffBack);
            // An out-of-range i clears the highlight and is not stored as selectedPosition.
            if (getChildAt(i) != null) {
                getChildAt(i).setBackgroundResource(
                        radioOnBack);
                selectedPosition = i;
            }
        }
    }

    /**
     * Unlike setRadioBacks, these setters do not rebuild; the new id takes effect on the next
     * highlight change or rebuild.
     */
    public void setRadioOffBack(int radioOffBack) {
        this.radioOffBack = radioOffBack;
    }

    public void setRadioOnBack(int radioOnBack) {
        this.radioOnBack = radioOnBack;
    }
    public void selectNext(){
        // Wraps past the end: with 3 markers, position 2 moves to 0.
        int next = (selectedPosition+1)%dotCount;
        setSelectedIndex(next);
    }
    public void selectPrevious(){
        // Wraps before the start: with 3 markers, position 0 moves to 2.
        int prevous = selectedPosition == 0?dotCount-1:selectedPosition-1;
        setSelectedIndex(prevous);
    }
}

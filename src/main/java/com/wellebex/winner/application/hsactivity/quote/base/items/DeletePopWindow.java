/*
 * Bottom popup with Cancel and Delete buttons for removing checked entries from a shared key list.
 * Before the buttons are used, the caller must supply the key list, a map from key to check state
 * with a keep count, and a listener, because both buttons call the listener and Delete reads the
 * list and map. Delete removes each checked key from the list and from the runtime config, then
 * notifies the listener. Cancel only notifies it.
 */
package com.wellebex.winner.application.hsactivity.quote.base.items;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 说明：周期删除PopupWindow.
 */
public class DeletePopWindow extends PopupWindow {
    public static final int DIALOG_ANIM_STYLE = android.R.style.Animation_Dialog;
    private static final int INPUT_METHOD_ANIM_STYLE =
            android.R.style.Animation_InputMethod;

    private Activity activity;
    private View contentView;

    private LinearLayout rootLayout;

    private TextView cancelText;
    private TextView deleteText;
    ArrayList<String> keys;
    /**
     * The value "1" marks a key as checked; any other value, or a missing key, leaves that key
     * alone.
     */
    private HashMap<String, String> checkedStates;
    /**
     * Refers to this window for use inside the click listener. It is assigned after initView but
     * read only on click.
     */
    DeletePopWindow self;

    /**
     * Android releases whose version string starts with "1." get the dialog animation; all others
     * get the input-method one.
     */
    private int animStyle = Build.VERSION.RELEASE.startsWith("1.") ? android.R.style
            .Animation_Dialog :
            android.R.style.Animation_InputMethod;

    public DeletePopWindow(Activity activity) {
        this.activity = activity;
        initView();
        self = this;
    }

    private void initView() {

        contentView = LayoutInflater.from(activity).inflate(
                R.layout.daletepopwindows, null);
        // Width follows the parent while height is fixed at 54 dp, matching setHeight below.
        setWindowLayoutMode(WindowManager.LayoutParams.FILL_PARENT,
                Tool.dpToPx(54.0F));
        setBackgroundDrawable(new BitmapDrawable());

        setAnimationStyle(animStyle);
        setHeight(Tool.dpToPx(54.0F));
        setWidth(300);
        setContentView(contentView);
        cancelText = (TextView) contentView
                .findViewById(R.id.cancel);
        cancelText.setOnClickListener(clickListener);

        deleteText = (TextView) contentView
                .findViewById(R.id.delete);
        deleteText.setOnClickListener(clickListener);

        // The popup is not focusable and not outside-touchable, so taps elsewhere reach the
        // activity and do not close it. Only toggleVisibility or a button closes it.
        this.setFocusable(false);
        this.setTouchable(true);
        this.setOutsideTouchable(false);

    }

    public interface TestListener {
        public void onDeleted();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    // Cancel still calls onDeleted, so the listener runs whether or not anything
                    // was removed.
                    listener.onDeleted();
                    self.dismiss();
                    break;
                case R.id.delete:
                    // Deletion is refused when keepCount equals the list size. With 5 keys and
                    // keepCount 5, the toast asks to keep at least one period and the popup stays
                    // open.
                    if(keepCount == keys.size()) {
                        Tool.showToast("请至少保留一个周期！");
                    } else {
                        deleteChecked();
                        self.dismiss();
                    }
                    break;
            }
        }
    };

    final void deleteChecked() {

        // Walks backward so that removing index i leaves the indexes still to visit unchanged. The
        // list is the caller's own object, so the caller sees it shrink.
        for (int i = keys.size() - 1; i >=0; i--) {
            if("1".equals(checkedStates.get(keys.get(i)))) {
                WinnerApplication.getInstance().getRuntimeConfig().removeKlineDate(keys.get(i));
                keys.remove(i);
            }
        }
        listener.onDeleted();
    }

    public void toggleVisibility() {
        if (!isShowing()) {
            showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            dismiss();
        }
    }

    /**
     * Compared with the size of the key list before Delete goes ahead.
     */
    int keepCount;

    public void setKeys(ArrayList<String> keys) {
        this.keys = keys;
    }

    public void setCheckedStates(HashMap<String, String> checkedStates, int keepCount) {
        this.checkedStates = checkedStates;
        this.keepCount = keepCount;
    }

    TestListener listener = null;
    public void setListener(TestListener listener) {
        this.listener = listener;
    }
}

/*
 * An input box with suggestions: a vertical layout that holds an EditText above a ListView filling
 * the rest, with the adapter and item click handler supplied by the owner. Text change callbacks
 * and the custom keyboard exist only after setKeyBoard is called. It installs a TextWatcher that
 * reports old and new text to the GeniusesInterface listener. It also installs a touch handler
 * that keeps the system input method closed and shows a HybridKeyBoard in a bottom PopupWindow
 * instead. The mIsShowing flag, shared by the touch handler and the keyboard's hide callback,
 * keeps a second popup from opening while one is shown.
 */
package com.wellebex.hybrid.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * 联想输入框类
 * 
 * 
 */
public class HybridGeniuses extends LinearLayout {

    /**
     * 联想输入结果接口的接口
     * 
     * 
     */
    public interface GeniusesInterface {
        /**
         * input 内容改变的时候调用
         * 
         * @param oldChar
         * @param newChar
         */
        void onTextChanged(CharSequence oldChar, CharSequence newChar);

        /**
         * 自定义数字键盘中的Ok按键调用
         * 
         * @param editText
         */
        void onTextOk(String editText);
    }

    public GeniusesInterface getTextListener() {
        return mTextListener;
    }

    public void setTextListener(GeniusesInterface textListener) {
        this.mTextListener = textListener;
    }

    public HybridGeniuses(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HybridGeniuses(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Delegates to the list, which both constructors build through initView, so this can be called
     * right after construction.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mContentListView.setOnItemClickListener(listener);
    }

    /** the edit-text for user to input */
    public EditText mSearchEditText;

    protected Context mContext;

    /**
     * Set when the popup opens and cleared only by the keyboard's onHide.
     */
    protected boolean mIsShowing;// 键盘是否在显示

    /** the content to display input results */
    protected ListView mContentListView;

    /**
     * Read when an event fires, so it may be set before or after setKeyBoard.
     */
    protected GeniusesInterface mTextListener; // 接口
    protected TextWatcher mTextWatcher; // 文字改变的监听事件

    /**
     * 初始化控件
     * 
     * @param context
     */
    private void initView(Context context) {
        // Margin in pixels on all four sides of the input.
        final int searchPadding = 10;

        setOrientation(VERTICAL);
        mContext = context;
        // 设置 EditText 属性
        mSearchEditText = new EditText(context);

        LinearLayout.LayoutParams sParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        sParams.setMargins(searchPadding, searchPadding, searchPadding, searchPadding);
        mSearchEditText.setLayoutParams(sParams);

        addView(mSearchEditText);

        // 设置 content 的属性
        mContentListView = new ListView(context);
        // Weight 1 gives the list the height left below the input.
        LinearLayout.LayoutParams contentparams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 1.0f);
        mContentListView.setLayoutParams(contentparams);
        mContentListView.setDrawSelectorOnTop(false);
        mContentListView.setCacheColorHint(Color.TRANSPARENT);

        addView(mContentListView);

    }

    /**
     * 初始化 EditText TextWatcher
     * 
     */
    public void initWatcher() {
        // Each call adds another watcher to the input, so calling this in addition to setKeyBoard
        // reports each change twice.
        mTextWatcher = new TextWatcher() {
            private String temp;
            private int editStart;
            private int editEnd;

            /*
             * (non-Javadoc)
             * 
             * @see
             * android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence
             * , int, int, int)
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s != null) {
                    // Keeps the text as it was before the edit so afterTextChanged can compare.
                    temp = s.toString();
                }
            }

            /*
             * (non-Javadoc)
             * 
             * @see
             * android.text.TextWatcher#onTextChanged(java.lang.CharSequence,
             * int, int, int)
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            /*
             * (non-Javadoc)
             * 
             * @see android.text.TextWatcher#afterTextChanged(android.text.Editable
             * )
             */
            @Override
            public void afterTextChanged(Editable s) {
                String editText = s.toString();
                // Reports only real changes: typing "c" into "ab" sends ("ab", "abc"), while
                // replacing a text with identical text sends nothing.
                if (mTextListener != null && temp != null && !temp.equals(editText)) {
                    mTextListener.onTextChanged(temp, editText);
                }
            }
        };
        mSearchEditText.addTextChangedListener(mTextWatcher);
    }

    /**
     * set the view adapter
     * 
     * @param adapter
     */
    public void setAdapter(ListAdapter adapter) {
        mContentListView.setAdapter(adapter);
    }

    /**
     * 方法描述：绑定键盘与EditText。包括输入框的交互
     * 
     * @param context
     */
    public void setKeyBoard(final Context context) {
        // Each call adds a watcher, while the touch listener below replaces any earlier one.
        initWatcher();
        final EditText edit = mSearchEditText;

        edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                final EditText editText = (EditText) v;

                int key_code = event.getAction();
                // Only the finger lift is handled here; other actions return false so the EditText
                // processes them normally.
                if (key_code == MotionEvent.ACTION_UP) {
                    // 保存原输入类型
                    int inType = editText.getInputType();
                    // During its own touch handling with TYPE_NULL the EditText places the cursor
                    // without opening the system input method; the original type is restored right
                    // after.
                    editText.setInputType(InputType.TYPE_NULL); // 设置为不显示输入法
                    editText.onTouchEvent(event);
                    editText.setInputType(inType);
                    editText.setCursorVisible(true);

                    // 显示键盘
                    displayMySofKeyBoard();

                    // 获取焦点
                    v.requestFocus();

                    // 防止光标在中间
                    String content = editText.getText().toString();
                    // Moves the cursor to the end wherever the user tapped, e.g. to position 3 for
                    // "123".
                    if (content != null && content.length() > 0) {
                        editText.setSelection(content.length());
                    }
                    // Consuming the lift stops the EditText's default handling from running on it
                    // a second time.
                    return true;
                }

                return false;
            }

            /**
             * 显示键盘
             */
            private void displayMySofKeyBoard() {
                if (mIsShowing) {
                    return;
                }
                // 出现
                mIsShowing = true;

                HybridKeyBoard hybridKeyBoard = new HybridKeyBoard(context, false);

                // Not focusable, so focus stays on the EditText while keys are pressed.
                final PopupWindow window = new PopupWindow(hybridKeyBoard, LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT, false);

                // 设置监听
                hybridKeyBoard.setHybridKeyBoardInterface(new HybridKeyBoard.HybridKeyBoardInterface() {

                    @Override
                    public void onOk() {
                        // 事件回调
                        if (mTextListener != null) {
                            // Hands the current text to the listener; the popup stays open.
                            mTextListener.onTextOk(mSearchEditText.getText().toString());
                        }
                    }

                    @Override
                    public void onHide() {
                        // Clearing the flag lets the next tap open a new popup.
                        mIsShowing = false;
                        window.dismiss();
                    }
                });

                // 绑定
                hybridKeyBoard.addEditViewListener(edit);

                if (window.getBackground() != null) {
                    // 245 out of 255 leaves the background slightly see-through, when the window
                    // has one.
                    window.getBackground().setAlpha(245);
                }
                // The input only supplies the window to show in; Gravity.BOTTOM with zero offsets
                // places the popup at the bottom edge.
                window.showAtLocation(edit, Gravity.BOTTOM, 0, 0);
            }

        });
    }

}

/*
 * Popup window that lists the given items in a ListView backed by SpinnerAdapter, with
 * wrap-content height and focus so it takes input while open. Tapping any row closes the popup.
 */
package com.wellebex.winner.application.hsactivity.trade.futures;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.wellebex.winner.application.base.WinnerApplication;

import java.util.ArrayList;

/**
 * @ClassName: SpinnerPopwindow
 * @Description: 下拉弹出框
 */
public class SpinnerPopwindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private SpinnerAdapter    adapter;
    private ListView          listView;
    private ArrayList         items;
    private int               selectedPosition;

    public SpinnerPopwindow(Context context, ArrayList items, int position) {
        super(context);
        this.items = items;
        selectedPosition = position;
        setupList();
    }

    private void setupList() {
        // The list is built on the application context rather than the one passed to the
        // constructor; it gets no divider and a white background.
        listView = new ListView(WinnerApplication.getAppContext());
        setContentView(listView);

        // 设置弹出窗口的高
        setHeight(LayoutParams.WRAP_CONTENT);
        // 设置焦点
        setFocusable(true);

        listView.setDividerHeight(0);
        adapter = new SpinnerAdapter(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setBackgroundColor(0xFFFFFFFF);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
    }

    /**
     * Callback shape for reporting a chosen row; TransferView implements it and tells rows apart
     * by the id of the control that opened the list.
     */
    public interface IOnItemSelectListener {
        void onItemSelect(int position, View v, int id);
    }

}

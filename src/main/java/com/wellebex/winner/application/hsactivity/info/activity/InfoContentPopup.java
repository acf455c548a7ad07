/*
 * Shows the body of one news item in a centered popup window. The body is fetched from the server
 * by item id unless preset text is given. Previous and next buttons page through parallel title,
 * date and id arrays, and two buttons grow or shrink the body text. Callers fill the arrays, page
 * index, page count and mode through the setters, then call show(), which draws what is known and
 * sends a request whose event id goes into pendingRequestId. The handler accepts only the reply
 * with that id, stores the body in content and redraws through updateContent().
 */
package com.wellebex.winner.application.hsactivity.info.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.info.InfoSerialsNoContentPacket;
import com.wellebex.armo.sdk.common.busi.macs.MacsStockInfoContentPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;

/**
 * 资讯内容弹出框，支持翻页和调整内容字体大小。
 */
public class InfoContentPopup {
    PopupWindow popupWindow;
    ViewGroup contentView;
    TextView contentText;
    TextView titleText;
    TextView dateText;
    TextView pageNumText;
    private ImageButton previousButton;
    private ImageButton nextButton;
    private ImageButton addButton;
    private ImageButton reduceButton;
    private LinearLayout closeLayout;
    RelativeLayout bottomLayout;
    /**
     * Selects the request in requestContent: true sends the stock info content request with the
     * pageNos and pageKeys entries for pageIndex, false sends the serial content request with the
     * item id only.
     */
    private boolean pagedMode;
    /**
     * Zero hides the bottom bar in updateContent; otherwise titles, dates and itemIds (and pageNos
     * and pageKeys in paged mode) are indexed by pageIndex up to pageCount - 1, so they need that
     * many entries.
     */
    int pageCount;
    int pageIndex;
    private String[] pageNos;
    private String[] pageKeys;
    private String presetContent; // 预设内容，不为空时直接显示，不再请求后台
    /**
     * Holds the last received or preset body; a reply without rows leaves it unchanged, so the
     * previous body stays on screen.
     */
    String content;
    View anchorView;
    /**
     * Offsets for showAtLocation with RIGHT|BOTTOM gravity, so they count from the right and
     * bottom edges; initView sets them to half the spare space to center the popup.
     */
    float offsetX;
    float offsetY;
    Context context;
    int popupWidth;
    int popupHeight;
    /**
     * Static, so every popup and the size buttons share one value; -1 means not loaded yet, which
     * makes loadTextSizeSetting read the preference.
     */
    static int contentTextSize = -1;
    /**
     * With the checks in clickListener, the +/- buttons keep the size within 12..24 inclusive.
     */
    int maxTextSize = 24;
    int minTextSize = 12;
    /**
     * The handler ignores replies with any other id, so when the user pages quickly only the
     * newest body is shown.
     */
    int pendingRequestId; // 未决的请求
    String[] titles;
    String[] dates;
    String[] itemIds;

    /** 点击咨询详情，咨询内容显示自己对话框 */
    public InfoContentPopup(Context context) {
        this.context = context;
        initView();
    }

    /**
     * Sizes the popup against the screen. Example on a 1080x1920 screen: width 1080*450/480 =
     * 1012, height 1920*660/800 = 1584, and offsets (1080-1012)/2 = 34 and (1920-1584)/2 = 168.
     */
    private void initView() {
        contentView = (ViewGroup) ((LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.info_displaycontent_widget, null);
        contentText = (TextView) contentView.findViewById(R.id.contentid);
        titleText = (TextView) contentView.findViewById(R.id.contentTitle);
        dateText = (TextView) contentView.findViewById(R.id.infoDate);
        pageNumText = (TextView) contentView.findViewById(R.id.contentNum);
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(contentView);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.transparent));
        popupWindow.setAnimationStyle(R.style.PopupAnimation); // 弹出框出现/消失渐变特效

        previousButton = (ImageButton) contentView
                .findViewById(R.id.previous_page);
        nextButton = (ImageButton) contentView.findViewById(R.id.next_page);
        addButton = (ImageButton) contentView
                .findViewById(R.id.info_content_add);
        reduceButton = (ImageButton) contentView
                .findViewById(R.id.info_content_reduce);
        closeLayout = (LinearLayout) contentView
                .findViewById(R.id.info_content_close);
        addButton.setOnClickListener(clickListener);
        reduceButton.setOnClickListener(clickListener);
        previousButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        closeLayout.setOnClickListener(clickListener);
        bottomLayout = (RelativeLayout) contentView
                .findViewById(R.id.info_content_bottom_layout);
        int dpWidth = context.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        popupWidth = dpWidth * 450 / 480;   // 以480*800屏幕为基准，宽为450，高为660
        popupHeight = heightPixels * 660 / 800;

        offsetX = (float) (dpWidth - popupWidth) / 2;
        offsetY = (float)(heightPixels - popupHeight) / 2;
        loadTextSizeSetting(); // 应该早于onTextSizeChanged();
        onTextSizeChanged();
    }

    /**
     * The setters copy the caller's array, so later changes to it do not reach the popup; a null
     * argument throws NullPointerException.
     */
    public void setTitles(String[] titles) {
        this.titles = titles.clone();
    }

    public void setDates(String[] dates) {
        this.dates = dates.clone();
    }

    public void setItemIds(String[] itemIds) {
        this.itemIds = itemIds.clone();
    }

    public void setPageIndex(int index) {
        this.pageIndex = index;
    }

    public void setPageCount(int count) {
        this.pageCount = count;
    }

    /**
     * Lasts only until the next updateContent, which sets the bar's visibility again from
     * pageCount.
     */
    public void setBottomVisibility(int visibility) {
        bottomLayout.setVisibility(visibility);
    }

    /**
     * In paged mode itemIds must already be set. In the other mode a null or empty itemIds only
     * skips the request, and the popup opens without a body.
     */
    public void show() {
        onTextSizeChanged();
        updateContent();
        if (presetContent == null) {
            if (pagedMode) {
                requestContent(itemIds[pageIndex], handler);
            } else if (itemIds != null && itemIds.length > 0) {
                requestContent(itemIds[pageIndex], handler);
            }
        } else {
            content = presetContent;
            updateContent();
        }
    }

    /**
     * Redraws from the current fields and opens the window if it is not showing. The work runs at
     * once when called on the main thread and is posted to handler in every case, so replies
     * handled in handler can call it.
     */
    public void updateContent() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Skips all view work once the owning Activity is finishing.
                if (context != null && context instanceof Activity) {
                    if (((Activity) context).isFinishing()) {
                        return;
                    }
                }
                if (titles != null && titles.length > 0) {
                    titleText.setText(titles[pageIndex]);
                }
                if (dates != null && dates.length > 0) {
                    dateText.setText(dates[pageIndex]);
                }
                // Example: pageIndex 2 with pageCount 5 gives 第3条/共5条; pageCount 0 hides the whole
                // bar, nav buttons included.
                if (0 != pageCount) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    String tem = "第" + (pageIndex + 1) + "条" + "/" + "共" + pageCount
                            + "条";
                    pageNumText.setText(tem);
                    updateNavButtons();
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }

                if (content != null) {
                    contentText.setText(content);
                    // Applied in pixels as contentTextSize times scaledDensity, e.g. 16 * 2.0 = 32
                    // px, the same as 16 sp.
                    contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,contentTextSize * Resources.getSystem().getDisplayMetrics().scaledDensity);
                }

                // Only a call made while the window is hidden opens it and applies popupWidth and
                // popupHeight. Later calls only refresh the texts, so size and offset changes wait
                // for the next opening.
                if (popupWindow != null && !popupWindow.isShowing()) {
                    if (anchorView == null) {
                        popupWindow.showAtLocation(contentView, Gravity.RIGHT
                                | Gravity.BOTTOM, (int) offsetX, (int) offsetY);
                    } else {
                        popupWindow.showAtLocation(anchorView, Gravity.RIGHT
                                        | Gravity.BOTTOM, (int) offsetX,
                                (int) offsetY);
                    }
                    popupWindow.update(popupWidth, popupHeight);
                }
            }
        };
        long thisThread = Thread.currentThread().getId();
        long mainThread = Looper.getMainLooper().getThread().getId();
        if (thisThread == mainThread) {
            runnable.run();
        }
        handler.post(runnable);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // A reply that arrives after closing no longer matches, so it cannot reopen the popup
        // through updateContent.
        pendingRequestId = -1;
    }

    public void setPopupSize(float width, float height) {
        this.popupWidth = (int) width;
        this.popupHeight = (int) height;
    }

    public void setAnchor(View anchorView, float offsetX, float offsetY) {
        this.anchorView = anchorView;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Changes only the shown size, not contentTextSize. It converts pixels back to scaled units,
     * adds delta and applies the result only if it lies strictly between 10 and 20. Example with
     * scaledDensity 2: 32 px → 16, +1 → 17, shown at 34 px; the next updateContent restores
     * contentTextSize.
     */
    public void adjustTextSize(int delta) {
        int old = Math.round(contentText.getTextSize()
                / Resources.getSystem().getDisplayMetrics().scaledDensity) + delta;
        if (old > 10 && old < 20) {
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, old * Resources.getSystem().getDisplayMetrics().scaledDensity);
        }
    }

    /**
     * Reads the preference only while the shared size is negative, so later popups reuse the
     * loaded value. A stored value that is not an integer makes parseInt throw
     * NumberFormatException.
     */
    private void loadTextSizeSetting() {
        String fontSize = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_content_text_size_key", "16"); //内容字体大小
        if (contentTextSize < 0) {
            contentTextSize = Integer.parseInt(fontSize);
        }
    }

    /**
     * Previous and next move pageIndex within 0..pageCount-1 and request that item, but title,
     * date and page number are redrawn only when the reply reaches the handler. An empty
     * stock-info reply therefore leaves them showing the old item.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.info_content_close:
                    dismiss();
                    break;
                case R.id.info_content_add:
                    if (contentTextSize < maxTextSize) {
                        contentTextSize++;
                        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,contentTextSize * Resources.getSystem().getDisplayMetrics().scaledDensity);
                        onTextSizeChanged();
                    }
                    break;
                case R.id.info_content_reduce:
                    if (contentTextSize > minTextSize) {
                        contentTextSize--;
                        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,contentTextSize * Resources.getSystem().getDisplayMetrics().scaledDensity);
                        onTextSizeChanged();
                    }
                    break;
                case R.id.previous_page:
                    if (pageIndex > 0) {
                        pageIndex--;
                        requestContent(itemIds[pageIndex], handler);
                    }
                    break;
                case R.id.next_page:
                    if (pageIndex < pageCount - 1) {
                        pageIndex++;
                        requestContent(itemIds[pageIndex], handler);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 更新前一个下一个按钮状态
     *
     * 更新导航按钮，根据当前子项位置。
     */
    final void updateNavButtons() {
        // With pageCount 1 both buttons get the unselected image; the images only show state,
        // because clickListener checks the bounds itself.
        if (pageIndex == 0) {
            previousButton.setImageResource(R.drawable.previous_unselected);
        } else {
            previousButton.setImageResource(R.drawable.previous_selector);
        }

        if (pageIndex == pageCount - 1) {
            nextButton.setImageResource(R.drawable.next_unselected);
        } else {
            nextButton.setImageResource(R.drawable.next_selector);
        }
    }

    /** 字体大小变更后调用，目前为空实现 */
    final void onTextSizeChanged() {

    }

    /**
     * A reply whose event id differs from pendingRequestId comes from an older page or a dismissed
     * popup and is dropped.
     */
    Handler handler = new HsHandler() {
        @Override
        public void errorResult() {
        }

        @Override
        public void hsHandleMessage(Message msg) {
            INetworkEvent event = (INetworkEvent) msg.obj;
            if (pendingRequestId != event.getEventId()) {
                return;
            }

            switch (event.getFunctionId()) {
                case MacsStockInfoContentPacket.FUNCTION_ID: {
                    MacsStockInfoContentPacket pack = new MacsStockInfoContentPacket(
                            event.getMessageBody());
                    if (pack.getRowCount() != 0) {
                        content = pack.getContent();
                        updateContent();
                    }
                }
                break;
                case InfoSerialsNoContentPacket.FUNCTION_ID: {
                    InfoSerialsNoContentPacket pack = new InfoSerialsNoContentPacket(
                            event.getMessageBody());
                    if (pack.getRowCount() != 0) {
                        content = pack.getVcSubContent();
                    }
                    // For function 20528, the view refreshes even when there are no rows, keeping
                    // the previous body.
                    updateContent();
                }
                break;
                default:
                    break;
            }
        }
    };

    /** 请求资讯内容 */
    private void requestContent(String serieNo, Handler handler) {
        // The returned event id replaces pendingRequestId, so only this request's reply will be
        // accepted.
        if (pagedMode) {
            // Paged requests also need pageNos and pageKeys to cover pageIndex. The F10 content
            // request (208) takes them in the order the list passes them: start, info_type, serial_nos.
            pendingRequestId = RequestAPI.requestStockInfoContent(serieNo, pageNos[pageIndex],
                    pageKeys[pageIndex], handler);
        } else {
            pendingRequestId = RequestAPI.requestSerialContent(serieNo, handler);
        }
    }

    public void setPagedMode(boolean is) {
        this.pagedMode = is;
    }

    public void setPageNos(String[] pageNos) {
        this.pageNos = pageNos.clone();
    }

    public void setPageKeys(String[] pageKeys) {
        this.pageKeys = pageKeys.clone();
    }

    /**
     * Non-null text makes show() display it and send no request.
     */
    public void setPresetContent(String content) {
        this.presetContent = content;
    }

    public static int getTextSizeSetting() {
        return contentTextSize;
    }

    /**
     * A negative value makes the next constructed popup reload the size from preferences.
     */
    public static void setTextSizeSetting(int size) {
        contentTextSize = size;
    }
}

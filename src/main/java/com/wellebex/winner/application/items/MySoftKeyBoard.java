/*
 * Implements the app's keyboard as a PopupWindow. The constructor builds a number panel and a
 * letter panel into one root view; for type 2 it also adds a search field, a result list and an
 * empty-state view. showPanel then picks the visible panel from keyboardType and keyboardMode.
 * Every key is stored in keyButtons by index through key(), so later code can restyle or hide keys
 * by number. Typed text goes through inputText into the search field or into the field chosen by
 * getInputTarget. Search history and results become row maps through buildListMaps and getRepeats
 * and are shown by MySimpleAdapter, with pending handler work cleared by release().
 */
package com.wellebex.winner.application.items;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureTradeView;
import com.wellebex.winner.application.hsactivity.quote.base.items.HuaXianBottomLayout;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.FastBuySellKeyBoardView;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.PriceChangeView;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.DataCenterMessage;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.MyStockTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's own keyboard, shown as a pop-up at the bottom of the window. It types into the bound
 * EditText: digits with price strategies and +/- steps for prices ("num" tag) and amounts ("pire"),
 * letters and digits for contract codes ("code"). Type 2 is the contract search: a code field, the
 * matches of H5DataCenter.searchCode (or the search history while the field is empty), and a pick
 * opens the contract.
 *
 * Key indexes (keyButtons): 0-9 digits, 10 ".", 11 delete, 12 clear, 13 hide, 14 confirm, 15-19
 * price strategies, 20 plus, 21 minus, 22 switch, 23 space, 24 letters/digits, 25-50 A-Z, 52 case.
 */
public class MySoftKeyBoard extends PopupWindow {

    /**
     * Called with true from show() and false from hideKeyboard().
     */
    public interface KeyBoardStatus {
        void onStatusChanged(boolean shown);
    }

    /** One line of the search list: "code,name,type" and the contract behind it. */
    public static class MyData {
        /**
         * The comma-separated line shown in a row; buildListMaps skips entries where it is null.
         */
        public String codeInfoText;
        public StockInfoNew codeInfo;
        public StockInfoNew stockInfo;
        public String stockName;
    }

    static class ViewHolder {
        TextView codeView;
        TextView nameView;
        ImageView addImage;
        TextView existView;
    }

    /** Rows of the search list; "+" adds the contract to the watchlist. */
    public class MySimpleAdapter extends BaseAdapter {
        final MySoftKeyBoard board = MySoftKeyBoard.this;
        final String addedText = "已添加";
        List<Map<String, Object>> items;
        private final Context context;

        public MySimpleAdapter(Context context, List<Map<String, Object>> items) {
            this.context = context;
            this.items = items;
        }

        public void setItems(List<Map<String, Object>> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null item list shows as an empty list instead of failing.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are built in code only when there is no view to recycle; the holder kept in the
            // row's tag avoids rebuilding on reuse.
            if (convertView == null) {
                LinearLayout row = new LinearLayout(context);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(20, 16, 20, 16);
                holder = new ViewHolder();
                holder.codeView = new TextView(context);
                holder.nameView = new TextView(context);
                holder.existView = new TextView(context);
                holder.addImage = new ImageView(context);
                holder.addImage.setImageResource(android.R.drawable.ic_input_add);
                row.addView(holder.codeView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                row.addView(holder.nameView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                row.addView(holder.existView);
                row.addView(holder.addImage);
                row.setTag(holder);
                convertView = row;
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Map<String, Object> item = items.get(position);
            String line = (String) item.get("codeAndName");
            // A line "A,B,C" shows A as the code and B as the name; a line with no comma shows an
            // empty name.
            String[] parts = line.split(",");
            holder.codeView.setText(parts[0]);
            holder.nameView.setText(parts.length > 1 ? parts[1] : "");
            // buildListMaps stores the text of a boolean, so "true" matches here; a missing key
            // gives "null" and counts as not added.
            String exist = String.valueOf(item.get("exist"));
            StockInfoNew info = (StockInfoNew) item.get("stockInfo");
            // A row whose contract name is "kuaijie" never shows the add button or the added
            // label.
            boolean shortcut = info != null && "kuaijie".equals(info.getStockName());
            // There are three states: no add controls at all, the added label, or the add button.
            if (hideAddButtons || shortcut) {
                holder.addImage.setVisibility(View.GONE);
                holder.existView.setVisibility(View.GONE);
            } else if (exist.endsWith("true")) {
                holder.addImage.setVisibility(View.GONE);
                holder.existView.setText(addedText);
                holder.existView.setVisibility(View.VISIBLE);
            } else {
                holder.existView.setVisibility(View.GONE);
                holder.addImage.setVisibility(View.VISIBLE);
            }
            // The click listener is replaced on every bind, because recycled rows must act on the
            // current position, line and holder.
            holder.addImage.setOnClickListener(new MySoftKeyBoard$MySimpleAdapter$1(this, exist, line,
                    (Integer) item.get("index"), info, holder, position));
            return convertView;
        }
    }

    /**
     * Static, so it is shared by all keyboards; buildViews reads it only once, so a change affects
     * keyboards built afterwards and later updateListColors calls.
     */
    public static boolean isWhiteTheme = true;
    /** The price strategy last chosen on the keyboard (0 queue .. 4 over price). */
    public static int priceStrategy = -1;
    /** The quick price the fast order panel selected last. */
    public static int selectedPriceIndex = 1;

    /**
     * Indexed like strategy keys 15-19: keyButtons[15 + i] shows STRATEGY_LABELS[i].
     */
    private static final String[] STRATEGY_LABELS = { "排队价", "对手价", "市价", "最新价", "超价" };

    Activity activity;
    int keyboardType;
    /**
     * In this class only showPanel reads it: 0 hides the strategy keys, the +/- keys and the tip
     * line, while 1 and 2 show them and post extra setup.
     */
    int keyboardMode = 0;
    public int keyboardHeight;
    boolean useSystemInput;
    boolean hideAddButtons;
    boolean isNumberSearch;
    boolean isLoading;
    boolean isLoginMode;
    boolean isPressingFlag;
    boolean hasShown;
    boolean showFutureKeys;
    final int maxHistorySize = 30;
    String accountId = "";
    String lastKeyword = "";
    String selectedPrice;
    Stock selectedStock;
    int lastSearchId;
    final HashMap<Integer, String> searchQueries = new HashMap<Integer, String>();

    View keyboardView;
    /**
     * There are slots for indexes 0-52. The panel builders never assign index 51, so that slot
     * stays null.
     */
    final Button[] keyButtons = new Button[53];
    /**
     * Panel "0" is the number panel and "1" the letter panel; insertion order is kept for
     * iteration.
     */
    final LinkedHashMap<String, View> typeViewMap = new LinkedHashMap<String, View>();
    final List<String> keyboardTypes = new ArrayList<String>();
    final Map<String, List<String>> futuresKeyGroups = new HashMap<String, List<String>>();
    EditText codeEdit;
    EditText inputEdit;
    EditText targetEdit;
    TextView tipView;
    View clearButton;
    View searchImage;
    View stockListLayout;
    View noDataLayout;
    View clearHistoryView;
    ListView stockListView;
    TextView logContentView;
    TextView priceTipView;
    String[] priceTipTexts = { "", "" };
    String[] priceLabels = { "", "" };
    /**
     * setOpenPriceTips replaces a step that is zero or negative with 1.
     */
    double priceStep = 1;
    PopupWindow popupWindow;
    KeyBoardStatus statusListener;
    FutureTradeView futureTradeView;
    FastBuySellKeyBoardView fastBuySellView;
    private ScrollView scrollView;

    List stockList = new ArrayList<Stock>();
    List stockListCache;
    List<String> codeList = new ArrayList<String>();
    List<StockInfoNew> stockInfoList = new ArrayList<StockInfoNew>();
    List<MyData> myDataList = new ArrayList<MyData>();
    ArrayList<Stock> stockCodeList = new ArrayList<Stock>();
    MyData[] myDataArray;
    StockInfoNew[] stockInfoArray;
    StockInfoNew[] sourceStockInfos;
    MySimpleAdapter listAdapter;
    MySimpleAdapter adapter;

    Handler delayHandler = new MySoftKeyBoard$6(this);
    Handler searchHandler = new MySoftKeyBoard$14(this);
    Handler historyHandler = new MySoftKeyBoard$32(this);
    Handler cloudHandler = new MySoftKeyBoard$33(this);
    Handler logHandler = new MySoftKeyBoard$38(this);

    /**
     * @param type 0 letters and digits for trade inputs, 2 contract search, 3 futures code, 4
     *             price and amount
     */
    public MySoftKeyBoard(Activity activity, int type) {
        // useSystemInput must be set before buildViews, which reads it to decide whether to add
        // the search row and list; only type 2 gets them.
        super(activity);
        this.activity = activity;
        this.keyboardType = type;
        this.useSystemInput = type == 2;
        buildViews();
        setContentView(keyboardView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the popup dismiss it; showPanel then prepares the right panel before the
        // first show, but the constructor itself does not show the popup.
        setOutsideTouchable(true);
        setOnDismissListener(new MySoftKeyBoard$10(this));
        showPanel();
    }

    private void buildViews() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The background is chosen once from the static theme flag.
        root.setBackgroundColor(isWhiteTheme ? Color.rgb(0xEE, 0xEE, 0xEE) : Color.rgb(0x22, 0x22, 0x22));
        priceTipView = new TextView(activity);
        priceTipView.setVisibility(View.GONE);
        root.addView(priceTipView);
        if (useSystemInput) {
            LinearLayout searchRow = new LinearLayout(activity);
            codeEdit = new EditText(activity);
            codeEdit.setHint("输入合约代码/拼音");
            codeEdit.setSingleLine(true);
            codeEdit.setTag("code");
            codeEdit.addTextChangedListener(new MySoftKeyBoard$8(this));
            codeEdit.setOnTouchListener(new MySoftKeyBoard$9(this));
            Button clear = new Button(activity);
            clear.setId(R.id.clear_button);
            clear.setText("×");
            clear.setVisibility(View.INVISIBLE);
            clear.setOnClickListener(new MySoftKeyBoard$26(this));
            clearButton = clear;
            ImageView search = new ImageView(activity);
            search.setImageResource(android.R.drawable.ic_menu_search);
            searchImage = search;
            searchRow.addView(search);
            searchRow.addView(codeEdit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            searchRow.addView(clear);
            root.addView(searchRow);
            stockListView = new ListView(activity);
            stockListView.setOnItemClickListener(new MySoftKeyBoard$31(this));
            stockListView.setOnTouchListener(new MySoftKeyBoard$11(this));
            TextView clearHistory = new TextView(activity);
            clearHistory.setText("清除搜索历史");
            clearHistory.setGravity(Gravity.CENTER);
            clearHistory.setPadding(0, 20, 0, 20);
            clearHistoryView = clearHistory;
            stockListLayout = stockListView;
            // The list and the empty-state view both take a fixed height of 600 px; the empty view
            // starts hidden.
            root.addView(stockListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
            TextView noData = new TextView(activity);
            noData.setText("没有找到相关合约");
            noData.setGravity(Gravity.CENTER);
            noData.setVisibility(View.GONE);
            noDataLayout = noData;
            root.addView(noData, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
        }
        View numberPanel = buildNumberPanel();
        View letterPanel = buildLetterPanel();
        // Both panels are added to the root, and visibility alone chooses between them; showPanel
        // and showKeyboardLayout look them up by these keys.
        typeViewMap.put("0", numberPanel);
        typeViewMap.put("1", letterPanel);
        keyboardTypes.add("0");
        keyboardTypes.add("1");
        root.addView(numberPanel);
        root.addView(letterPanel);
        keyboardView = root;
    }

    /**
     * Every indexed key goes through here so that keyButtons[index] is filled; reusing an index
     * overwrites the earlier button. setAllCaps(false) keeps letters in lower case as labelled.
     */
    private Button key(int index, String text, View.OnClickListener listener) {
        Button b = new Button(activity);
        b.setText(text);
        b.setAllCaps(false);
        b.setOnClickListener(listener);
        keyButtons[index] = b;
        return b;
    }

    /**
     * Equal weights give each key the same width, so four keys each take a quarter of the row.
     */
    private LinearLayout row(Button... buttons) {
        LinearLayout row = new LinearLayout(activity);
        for (Button b : buttons) {
            row.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    private View buildNumberPanel() {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        // One listener instance is shared by all digit keys and the "." key.
        View.OnClickListener input = new MySoftKeyBoard$15(this);
        Button[] strategies = new Button[5];
        // The strategy keys take indexes 15-19 in label order.
        for (int i = 0; i < 5; i++) {
            strategies[i] = key(15 + i, STRATEGY_LABELS[i], new MySoftKeyBoard$27(this));
        }
        panel.addView(row(strategies));
        panel.addView(row(key(1, "1", input), key(2, "2", input), key(3, "3", input), key(20, "+", new MySoftKeyBoard$28(this))));
        panel.addView(row(key(4, "4", input), key(5, "5", input), key(6, "6", input), key(21, "-", new MySoftKeyBoard$29(this))));
        panel.addView(row(key(7, "7", input), key(8, "8", input), key(9, "9", input), key(11, "删除", new MySoftKeyBoard$30(this))));
        Button abc = key(24, "ABC", new MySoftKeyBoard$24(this));
        abc.setId(R.id.num_abc);
        Button hide = key(13, "隐藏", new MySoftKeyBoard$19(this));
        hide.setTag("back");
        panel.addView(row(abc, key(10, ".", input), key(0, "0", input), hide, key(14, "确定", new MySoftKeyBoard$20(this))));
        // The long press on delete (index 11) is attached after that key exists; the clear key in
        // the letter panel builds the same listener type for its click.
        keyButtons[11].setOnLongClickListener(new MySoftKeyBoard$21(this));
        return panel;
    }

    private View buildLetterPanel() {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        View.OnClickListener input = new MySoftKeyBoard$15(this);
        // Keys are laid out in QWERTY rows but indexed alphabetically as 25 plus the letter's
        // position in a-z, so 'q' is 25 + 16 = 41 and 'a' is 25.
        String[] rows = { "qwertyuiop", "asdfghjkl", "zxcvbnm" };
        String order = "abcdefghijklmnopqrstuvwxyz";
        for (String letters : rows) {
            Button[] buttons = new Button[letters.length()];
            for (int i = 0; i < letters.length(); i++) {
                String letter = String.valueOf(letters.charAt(i));
                buttons[i] = key(25 + order.indexOf(letter), letter, input);
                buttons[i].setOnTouchListener(new MySoftKeyBoard$13(this));
            }
            panel.addView(row(buttons));
        }
        Button digits = key(22, "123", new MySoftKeyBoard$22(this));
        // This second "123" button is not stored in keyButtons, so index-based code cannot reach
        // it; it is identified only by eng_123.
        Button eng = new Button(activity);
        eng.setText("123");
        eng.setId(R.id.eng_123);
        eng.setOnClickListener(new MySoftKeyBoard$24(this));
        panel.addView(row(key(52, "大小写", new MySoftKeyBoard$23(this)), key(23, "空格", new MySoftKeyBoard$16(this)),
                key(12, "清空", v -> new MySoftKeyBoard$21(this).onLongClick(v)), digits));
        // The letter panel starts hidden until showPanel decides which panel is visible.
        panel.setVisibility(View.GONE);
        return panel;
    }

    /** Shows the panel of the current keyboard type: letters for codes (3), digits otherwise. */
    private void showPanel() {
        // Types 2 and 3 show the letter panel; every other type, such as 0 or 4, shows the number
        // panel.
        boolean letters = keyboardType == 3 || keyboardType == 2;
        typeViewMap.get("0").setVisibility(letters ? View.GONE : View.VISIBLE);
        typeViewMap.get("1").setVisibility(letters ? View.VISIBLE : View.GONE);
        // Indexes 15-21 are the five strategy keys plus + and -.
        for (int i = 15; i < 22; i++) {
            keyButtons[i].setVisibility(keyboardMode == 0 ? View.GONE : View.VISIBLE);
        }
        // Mode-specific setup is posted to logHandler, so it runs later on that handler's looper
        // and not inside this call.
        if (keyboardMode == 1) {
            logHandler.post(new MySoftKeyBoard$36(this));
        } else if (keyboardMode == 2) {
            logHandler.post(new MySoftKeyBoard$35(this));
        }
        // The tip line follows the same mode rule as the strategy keys.
        priceTipView.setVisibility(keyboardMode == 0 ? View.GONE : View.VISIBLE);
    }

    public void setKeyboardType(int type) {
        keyboardType = type;
        showPanel();
    }

    public void setSearchType(int type) {
        setKeyboardType(type);
    }

    /** Makes the keyboard type into the EditText when it is touched (its tag picks the mode). */
    public void bindEditText(EditText editText) {
        // Only installs a touch listener; nothing is shown until the field is touched.
        editText.setOnTouchListener(new MySoftKeyBoard$4(this));
    }

    public void addEditText(EditText editText) {
        bindEditText(editText);
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setStatusListener(KeyBoardStatus listener) {
        this.statusListener = listener;
    }

    public void setFutureTradeView(FutureTradeView view) {
        this.futureTradeView = view;
    }

    public void setFastBuySellView(FastBuySellKeyBoardView view) {
        this.fastBuySellView = view;
        // Dereferences view immediately, so a null view fails here.
        view.setOnEditTextTransferListener(new MySoftKeyBoard$1(this));
    }

    public void setHuaXianLayout(HuaXianBottomLayout layout) {
        layout.setTransferListener(new MySoftKeyBoard$2(this));
    }

    public void setPriceChangeView(PriceChangeView view) {
        view.setTransferListener(new MySoftKeyBoard$3(this));
    }

    /**
     * Sets what the price keys work with: the quick prices (index 0 buy, 1 sell side) that +/- start
     * from when a strategy is shown, the price step, and the tips: how many lots can be opened
     * ("open") or closed ("ping"), and the step.
     */
    public void setOpenPriceTips(String type, String[] labels, float step, double askPrice, double weightedPrice, int amount) {
        // Labels with fewer than two entries are ignored, and the previous labels stay.
        if (labels != null && labels.length >= 2) {
            priceLabels = labels;
        }
        // For example, a step of 5 stays 5, while a step of 0 or -1 becomes 1.
        priceStep = step > 0 ? step : 1;
        // A type of "ping" gives a close-lots tip and "open" an open-lots tip; anything else,
        // including the null passed by setPriceTips, gives an empty tip.
        String amountTip = "ping".equals(type) ? "可平" + amount + "手" : "open".equals(type) ? "可开" + amount + "手" : "";
        // Index 0 holds the lots tip and index 1 the step tip.
        priceTipTexts = new String[] { amountTip, "最小变动价位 " + step };
        showPanel();
    }

    public void setPriceTips(String[] labels, String tip, float step) {
        // This must run before the tip override, because setOpenPriceTips replaces priceTipTexts
        // with a new array.
        setOpenPriceTips(null, labels, step, 0, 0, 0);
        if (tip != null) {
            priceTipTexts[1] = tip;
        }
    }

    /** Shows the keyboard at the bottom and, for the search, the history list. */
    public void showDefault() {
        showPanel();
        // Skips showing when the popup is already up or the activity is finishing, since
        // showAtLocation needs a live window.
        if (!isShowing() && !activity.isFinishing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
        // Measuring with UNSPECIFIED specs gives the view's natural height even before layout, and
        // that height is kept in keyboardHeight.
        keyboardView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        keyboardHeight = keyboardView.getMeasuredHeight();
        // Scrolls the form so the input field's top edge is at the top of the scroll view.
        if (scrollView != null && inputEdit != null) {
            scrollView.smoothScrollTo(0, inputEdit.getTop());
        }
        // An empty search field shows the search history instead of matches.
        if (useSystemInput && (codeEdit.getText().length() == 0)) {
            loadStockList();
        }
    }

    public void show() {
        showDefault();
        if (statusListener != null) {
            statusListener.onStatusChanged(true);
        }
    }

    public void hideKeyboard() {
        dismissPopups();
        if (statusListener != null) {
            statusListener.onStatusChanged(false);
        }
    }

    void dismissPopups() {
        // Dismisses only when showing; the dismiss listener set in the constructor runs on each
        // dismiss.
        if (isShowing()) {
            dismiss();
        }
    }

    void showKeyboardLayout() {
        // Uses the same type-to-panel rule as showPanel, but only makes the chosen panel visible
        // and does not hide the other.
        View panel = typeViewMap.get(keyboardType == 3 || keyboardType == 2 ? "1" : "0");
        panel.setVisibility(View.VISIBLE);
    }

    void hideKeyboardLayout() {
        for (View panel : typeViewMap.values()) {
            panel.setVisibility(View.GONE);
        }
    }

    public void release() {
        // Dismisses first, then drops the pending messages and callbacks of the delay, search and
        // cloud handlers.
        dismissPopups();
        delayHandler.removeCallbacksAndMessages(null);
        searchHandler.removeCallbacksAndMessages(null);
        cloudHandler.removeCallbacksAndMessages(null);
    }

    void initKeyboardState() {
        for (int i = 15; i < 20; i++) {
            // Gives the five strategy keys (15-19) the same plain background.
            keyButtons[i].setBackgroundResource(R.drawable.keyboard_but_b);
        }
    }

    void initCodeEdit() {
        // Fills codeEdit only when none exists and the focused view is an EditText.
        if (codeEdit == null && activity.getCurrentFocus() instanceof EditText) {
            codeEdit = (EditText) activity.getCurrentFocus();
        }
    }

    /** The field the keys type into: the transferred one, else the focused one, else the code field. */
    View getInputTarget() {
        // targetEdit is used only in login mode; otherwise the focused EditText wins, then
        // codeEdit for search or inputEdit for other types.
        if (targetEdit != null && isLoginMode) {
            return targetEdit;
        }
        View focus = activity.getCurrentFocus();
        if (focus instanceof EditText) {
            return focus;
        }
        return useSystemInput ? codeEdit : inputEdit;
    }

    /** Types text at the cursor of the input target. */
    void inputText(String text) {
        // Search types into codeEdit even when another field has focus.
        View target = useSystemInput ? codeEdit : getInputTarget();
        if (!(target instanceof EditText)) {
            return;
        }
        EditText edit = (EditText) target;
        // A selection index can be -1 when there is no cursor, and clamping makes that an insert
        // at the start. min and max handle a reversed selection: start 5 and end 2 replace
        // characters 2 to 5 with the text.
        int start = Math.max(edit.getSelectionStart(), 0);
        int end = Math.max(edit.getSelectionEnd(), 0);
        edit.getText().replace(Math.min(start, end), Math.max(start, end), text);
    }

    void queryCloudQuote(String keyword) {
        // Results are delivered through delayHandler.
        H5DataCenter.getInstance().searchCode(keyword, 0, delayHandler, null);
    }

    /** A keyword starting with "." is a command, not a search; none is known, so it is kept. */
    boolean getNewStocks(String keyword) {
        return false;
    }

    /** Shortcut lines shown above the matches of a short number; none are configured. */
    public static List<String> searchHelpItems(String keyword) {
        return new ArrayList<String>();
    }

    /** Loads the search history ("type_code_name", newest last) into the list. */
    void loadStockList() {
        ArrayList<String> history = WinnerApplication.getInstance().getRuntimeConfig().getSearchHistoryStocks();
        codeList = new ArrayList<String>();
        stockInfoList = new ArrayList<StockInfoNew>();
        myDataList = new ArrayList<MyData>();
        stockCodeList = new ArrayList<Stock>();
        ArrayList<Stock> stocks = new ArrayList<Stock>();
        for (String entry : history) {
            // An entry "1_X_Y" gives type 1, code X and name Y; entries with fewer than three
            // parts are skipped.
            String[] parts = entry.split("_");
            if (parts.length < 3) {
                continue;
            }
            codeList.add(entry);
            Stock stock = new Stock();
            stock.setStockName(parts[2]);
            stock.setCodeAndType(parts[1], parts[0]);
            stocks.add(stock);
        }
        // With no usable history the adapter is removed, so the list shows empty.
        if (stocks.isEmpty()) {
            stockListView.setAdapter(null);
            return;
        }
        // isLoading is set before the stocks are handed to historyHandler as message 3002.
        isLoading = true;
        historyHandler.sendMessage(Message.obtain(historyHandler, 3002, new DataCenterMessage(null, stocks)));
    }

    List<Map<String, Object>> buildListMaps(MyData[] data, StockInfoNew[] infos) {
        List<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < data.length; i++) {
            if (data[i] == null || data[i].codeInfoText == null) {
                continue;
            }
            // infos[i] overrides data[i].codeInfo when it is present, and the row is marked as
            // existing only when the watchlist contains that contract.
            StockInfoNew info = infos != null && i < infos.length && infos[i] != null ? infos[i] : data[i].codeInfo;
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("codeAndName", data[i].codeInfoText);
            map.put("stockInfo", info);
            // Keeps the position in data, so it can still be mapped back after rows are skipped:
            // with three entries and data[1] null, the rows carry indexes 0 and 2.
            map.put("index", i);
            map.put("exist", String.valueOf(info != null && MyStockTool.containsStock(info)));
            maps.add(map);
        }
        return maps;
    }

    /** Like buildListMaps, with each code line listed once, in the order of data (a row tap picks data[position]). */
    List<Map<String, Object>> getRepeats(MyData[] data, StockInfoNew[] infos) {
        List<Map<String, Object>> maps = buildListMaps(data, infos);
        List<String> seen = new ArrayList<String>();
        for (int i = 0; i < maps.size(); i++) {
            String line = (String) maps.get(i).get("codeAndName");
            if (seen.contains(line)) {
                // i-- re-checks the slot that the removal shifted down; the first occurrence
                // stays, so lines A, B, A, C become A, B, C.
                maps.remove(i--);
            } else {
                seen.add(line);
            }
        }
        return maps;
    }

    void updateListColors() {
        // Text is black on the white theme and white otherwise.
        int color = isWhiteTheme ? Color.BLACK : Color.WHITE;
        ((TextView) clearHistoryView).setTextColor(color);
    }

    /** Opens the contract picked with the confirm key and records it in the search history. */
    void selectStock(String code, Stock stock) {
        selectedStock = stock;
        // The popup is dismissed before the history update and navigation; code is not read here.
        dismissPopups();
        WinnerApplication.getInstance().getRuntimeConfig().addSearchHistoryStock(stock);
        ForwardUtils.openStockPage(activity, stock);
    }

    void cleanBackground(int group) {
        // Resets keys 15-19, whatever group is passed.
        for (int i = 15; i < 20; i++) {
            keyButtons[i].setBackgroundResource(R.drawable.keyboard_but_b);
        }
    }

    /** Searches the contracts of a futures product picked on the exchange keys. */
    void findFurturesContractCode(String product) {
        if (codeEdit != null) {
            // The product goes into the search field for its text listener to handle; without a
            // field, the cloud search is called directly.
            codeEdit.setText(product);
        } else {
            queryCloudQuote(product);
        }
    }

    private View pressedKey;

    void captureViewDrawable(View key) {
        // Only one key is tracked, so a second call replaces the first without releasing it.
        pressedKey = key;
        key.setPressed(true);
    }

    void dismissPreview() {
        // Does nothing when no key is held.
        if (pressedKey != null) {
            pressedKey.setPressed(false);
            pressedKey = null;
        }
    }
}

/*
 * Lets the user edit the period parameters of fifteen chart indicators, one tab at a time, and
 * store them in the app's RuntimeConfig. Tapping a tab sets selectedIndex. refreshLabels then uses
 * it to show the right number of input rows, label them and load their stored values, and the same
 * index picks the branch in the reset handler and in validateInputs. Save runs validateInputs,
 * which checks each visible field against that tab's minimum, writes the fields that pass, shows a
 * dialog on the first failure and lets the screen close only when every field passed. The tab
 * order in tabButtons, the field order in valueEdits and the config key names must stay aligned
 * across these three switches.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.data.runtimeconfig.RuntimeConfig;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so that the activity itself handles taps on the fifteen tab
 * views. The save and reset buttons get their own anonymous listeners. That split is why onClick
 * can cast its view to TextView and unbox its tag as an Integer without checks: only tab views,
 * each given an Integer tag, are ever registered with this listener.
 */
public class KlineSetActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * The eight input rows, top to bottom. Each wraps a caption and an entry field.
     * setVisibleCount reaches them only through valueLayouts, in this order, to show the rows the
     * selected tab uses and hide the rest.
     */
    private LinearLayout valueLayout1;
    private LinearLayout valueLayout2;
    private LinearLayout valueLayout3;
    private LinearLayout valueLayout4;
    private LinearLayout valueLayout5;
    private LinearLayout valueLayout6;
    private LinearLayout valueLayout7;
    private LinearLayout valueLayout8;

    /**
     * Row captions. refreshLabels rewrites only as many of them as the selected tab shows, so a
     * hidden row keeps the caption it had under an earlier tab until a tab with more rows relabels
     * it.
     */
    TextView valueLabel1;
    TextView valueLabel2;
    TextView valueLabel3;
    TextView valueLabel4;
    TextView valueLabel5;
    TextView valueLabel6;
    TextView valueLabel7;
    TextView valueLabel8;

    /**
     * The eight entry fields shared by every tab. Whichever indicator is selected, its first
     * parameter sits in maValue1, its second in maValue2 and so on. valueEdits lists the same
     * fields in the same order.
     */
    EditText maValue1;
    EditText maValue2;
    EditText maValue3;
    EditText maValue4;
    EditText maValue5;
    EditText maValue6;
    EditText maValue7;
    EditText maValue8;
    
    Button saveButton;

    /**
     * Tab views. Their position in tabButtons becomes their tag and so the value of selectedIndex:
     * maButton is 0 and vrButton is 14 in every switch of this class and in the size table of
     * validateInputs.
     */
    private TextView maButton;
    private TextView expmaButton;
    private TextView sarButton;
    private TextView bollButton;
    private TextView pubuButton;
    private TextView macdButton;
    private TextView kdjButton;
    private TextView rsiButton;
    private TextView wrButton;
    private TextView atrButton;
    private TextView dmiButton;
    private TextView cciButton;
    private TextView psyButton;
    private TextView dmaButton;
    private TextView vrButton;
    Button resetButton;

    /*
     * 控制恢复默认值
     */
    final int fixedValue = 90;

    /**
     * The same eight fields as maValue1..maValue8, by index. The reset handler and validateInputs
     * reach fields only through this list, so valueEdits.get(i) must be the field of row i + 1.
     * Both rely on the list holding eight entries, filled once in onWellebexCreate.
     */
    List<EditText> valueEdits = new ArrayList<EditText>();
    /**
     * 当前item位置
     */
    int selectedIndex;
    /**
     * 可以选择的每个输入框行
     */
    private List<LinearLayout> valueLayouts = new ArrayList<LinearLayout>();
    /**
     * 按钮添加标识，为了按钮点击时判别是哪个按钮
     */
    private List<TextView> tabButtons = new ArrayList<TextView>();

    /**
     * Raised by validateInputs when a field fails its minimum, and lowered only by the listener
     * placed on the dialog's primary button. While it stays true, validateInputs parses and stores
     * no field and returns false, so a failure must be acknowledged through that button before the
     * next save can succeed.
     */
    boolean hasError = false;
    /**
     * Scratch value for the field being checked, shared by all cases of validateInputs. It is
     * reset to 0 before each field, so an empty field is judged as 0 rather than keeping the
     * previous field's number.
     */
    private int parsedValue = 0;

    /**
     * Read when the activity object is constructed, before onWellebexCreate, so
     * WinnerApplication.getInstance() must already be set up. A changed theme value applies only
     * to a new instance.
     */
    private String themeStyle = WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style");

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    };

    /**
     * Creation hook of the base activity. It finds every view, builds the row, tab and field lists
     * and tags the tabs before any listener can fire. It then fills the fields with the values of
     * tab 0 and highlights maButton, matching the default selectedIndex of 0, without going
     * through refreshLabels.
     */
    @Override
    public void onWellebexCreate(Bundle bundle) {


        // Every id looked up below must exist in this layout. The casts do not check for null, so
        // a missing id only shows up as a NullPointerException when that view is first used.
        setContentView(R.layout.kline_set_activity);
        valueLayout1 = (LinearLayout) findViewById(R.id.value_layout1);
        valueLayout2 = (LinearLayout) findViewById(R.id.value_layout2);
        valueLayout3 = (LinearLayout) findViewById(R.id.value_layout3);
        valueLayout4 = (LinearLayout) findViewById(R.id.value_layout4);
        valueLayout5 = (LinearLayout) findViewById(R.id.value_layout5);
        valueLayout6 = (LinearLayout) findViewById(R.id.value_layout6);
        valueLayout7 = (LinearLayout) findViewById(R.id.value_layout7);
        valueLayout8 = (LinearLayout) findViewById(R.id.value_layout8);

        valueLabel1 = (TextView) findViewById(R.id.value_label1);
        valueLabel2 = (TextView) findViewById(R.id.value_label2);
        valueLabel3 = (TextView) findViewById(R.id.value_label3);
        valueLabel4 = (TextView) findViewById(R.id.value_label4);
        valueLabel5 = (TextView) findViewById(R.id.value_label5);
        valueLabel6 = (TextView) findViewById(R.id.value_label6);
        valueLabel7 = (TextView) findViewById(R.id.value_label7);
        valueLabel8 = (TextView) findViewById(R.id.value_label8);

        // The add order here is the row order that setVisibleCount relies on: index 0 is the top
        // row.
        valueLayouts.add(valueLayout1);
        valueLayouts.add(valueLayout2);
        valueLayouts.add(valueLayout3);
        valueLayouts.add(valueLayout4);
        valueLayouts.add(valueLayout5);
        valueLayouts.add(valueLayout6);
        valueLayouts.add(valueLayout7);
        valueLayouts.add(valueLayout8);

        maButton = (TextView) findViewById(R.id.set_ma_btn);
        expmaButton = (TextView) findViewById(R.id.set_expma_btn);
        sarButton = (TextView) findViewById(R.id.set_sar_btn);
        bollButton = (TextView) findViewById(R.id.set_boll_btn);

        pubuButton = (TextView) findViewById(R.id.set_pubu_btn);
        macdButton = (TextView) findViewById(R.id.set_macd_btn);
        kdjButton = (TextView) findViewById(R.id.set_kdj_btn);
        rsiButton = (TextView) findViewById(R.id.set_rsi_btn);
        wrButton = (TextView) findViewById(R.id.set_wr_btn);
        atrButton = (TextView) findViewById(R.id.set_atr_btn);
        dmiButton = (TextView) findViewById(R.id.set_dmi_btn);
        cciButton = (TextView) findViewById(R.id.set_cci_btn);
        psyButton = (TextView) findViewById(R.id.set_psy_btn);
        dmaButton = (TextView) findViewById(R.id.set_dma_btn);
        vrButton = (TextView) findViewById(R.id.set_vr_btn);

        // The add order is the contract for the whole class. Position i becomes the tag, the case
        // i in refreshLabels, the reset handler and validateInputs, and the entry i of the size
        // table edits. Inserting a tab in the middle shifts all of them.
        tabButtons.add(maButton);
        tabButtons.add(expmaButton);
        tabButtons.add(sarButton);
        tabButtons.add(bollButton);
        tabButtons.add(pubuButton);
        tabButtons.add(macdButton);
        tabButtons.add(kdjButton);
        tabButtons.add(rsiButton);
        tabButtons.add(wrButton);
        tabButtons.add(atrButton);
        tabButtons.add(dmiButton);
        tabButtons.add(cciButton);
        tabButtons.add(psyButton);
        tabButtons.add(dmaButton);
        tabButtons.add(vrButton);

        // The tag is stored as a boxed Integer, which onClick unboxes back into selectedIndex. The
        // listener is this activity, so every tab click goes through onClick.
        for (int i = 0; i < tabButtons.size(); i++) {
            tabButtons.get(i).setTag(i);
            tabButtons.get(i).setOnClickListener(this);
        }

        maValue1 = (EditText) findViewById(R.id.ma_value1);
        maValue2 = (EditText) findViewById(R.id.ma_value2);
        maValue3 = (EditText) findViewById(R.id.ma_value3);
        maValue4 = (EditText) findViewById(R.id.ma_value4);
        maValue5 = (EditText) findViewById(R.id.ma_value5);
        maValue6 = (EditText) findViewById(R.id.ma_value6);
        maValue7 = (EditText) findViewById(R.id.ma_value7);
        maValue8 = (EditText) findViewById(R.id.ma_value8);

        // valueEdits must follow row order, since the reset handler and validateInputs use
        // valueEdits.get(0) for the first row, get(1) for the second and so on.
        valueEdits.add(maValue1);
        valueEdits.add(maValue2);
        valueEdits.add(maValue3);
        valueEdits.add(maValue4);
        valueEdits.add(maValue5);
        valueEdits.add(maValue6);
        valueEdits.add(maValue7);
        valueEdits.add(maValue8);

        // Each field starts with a (3, 7) watcher, so at most three characters survive after the
        // first decimal point. addTextChangedListener appends rather than replaces, so watchers
        // that refreshLabels adds later stack on top of this one, each instance with its own
        // state.
        maValue1.addTextChangedListener(new MyTextWatcher(3, 7));
        maValue2.addTextChangedListener(new MyTextWatcher(3, 7));
        maValue3.addTextChangedListener(new MyTextWatcher(3, 7));
        maValue4.addTextChangedListener(new MyTextWatcher(3, 7));
        maValue5.addTextChangedListener(new MyTextWatcher(3, 7));
        maValue6.addTextChangedListener(new MyTextWatcher(3, 7));
        maValue7.addTextChangedListener(new MyTextWatcher(3, 7));
        maValue8.addTextChangedListener(new MyTextWatcher(3, 7));

        saveButton = (Button) findViewById(R.id.save_btn);
        // Only the exact theme value "1" swaps the save and reset button backgrounds. Any other
        // value, including a missing one giving null, keeps the layout's own look.
        if ("1".equals(themeStyle)) {
            saveButton.setBackgroundResource(R.drawable.login_btn_bg);
        }
        resetButton = (Button) findViewById(R.id.reset_btn);
        if ("1".equals(themeStyle)) {
            resetButton.setBackgroundResource(R.drawable.login_btn_bg2);
            resetButton.setTextColor(getResources().getColor(R.color._3491f6));
        }
        // The initial fill uses the kline_set_ma keys because tab 0 is the one shown first.
        // fillEditText runs after the watchers are attached, so they see the filled text. That
        // text is a whole number with no point, so it passes them unchanged.
        RuntimeConfig runtimeConfig = WinnerApplication.getInstance().getRuntimeConfig();
        int maPrama1 = runtimeConfig.getConfigInt("kline_set_ma1");
        int maPrama2 = runtimeConfig.getConfigInt("kline_set_ma2");
        int maPrama3 = runtimeConfig.getConfigInt("kline_set_ma3");
        int maPrama4 = runtimeConfig.getConfigInt("kline_set_ma4");
        int maPrama5 = runtimeConfig.getConfigInt("kline_set_ma5");
        int maPrama6 = runtimeConfig.getConfigInt("kline_set_ma6");
        int maPrama7 = runtimeConfig.getConfigInt("kline_set_ma7");
        int maPrama8 = runtimeConfig.getConfigInt("kline_set_ma8");
        fillEditText(maPrama1, maValue1);
        fillEditText(maPrama2, maValue2);
        fillEditText(maPrama3, maValue3);
        fillEditText(maPrama4, maValue4);
        fillEditText(maPrama5, maValue5);
        fillEditText(maPrama6, maValue6);
        fillEditText(maPrama7, maValue7);
        fillEditText(maPrama8, maValue8);

        // The save listener closes the screen only when validateInputs reports every visible field
        // valid. On a failure the activity stays open with the error dialog shown over it.
        saveButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // validateInputs has already written the passing fields and called
                // saveToPreferences before it returns, whether or not it returns true. The boolean
                // only decides whether finish() runs.
                if (validateInputs()) {
                    finish();
                }

            }
        });

        // Writes fixed defaults for the selected tab only, both into RuntimeConfig and into the
        // fields. Every number is derived from fixedValue 90 by integer division: 90, 45 (90/2),
        // 50 (90/9 is 10, times 5), 30 (90/3) and 60 (90/3*2), plus the literal 100 on the tab at
        // index 2. No check from validateInputs runs here.
        resetButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                RuntimeConfig runtimeConfig = WinnerApplication.getInstance().getRuntimeConfig();
                // selectedIndex is only ever 0 or a tab tag from 0 to 14, so one of the cases
                // below always matches.
                switch (selectedIndex) {
                    case 0:
                        runtimeConfig.setConfigValue("kline_set_ma1", fixedValue + "");
                        runtimeConfig.setConfigValue("kline_set_ma2", fixedValue + "");
                        runtimeConfig.setConfigValue("kline_set_ma3", fixedValue + "");
                        runtimeConfig.setConfigValue("kline_set_ma4", fixedValue + "");
                        runtimeConfig.setConfigValue("kline_set_ma5", fixedValue + "");
                        runtimeConfig.setConfigValue("kline_set_ma6", fixedValue + "");
                        runtimeConfig.setConfigValue("kline_set_ma7", fixedValue + "");
                        runtimeConfig.setConfigValue("kline_set_ma8", fixedValue + "");
                        // The loop fills all eight fields with "90", hidden ones included.
                        // setSelection puts the cursor after the text, position 2 for "90", so
                        // typing continues at the end.
                        for (int i = 0; i < valueEdits.size(); i++) {
                            valueEdits.get(i).setText(fixedValue + "");
                            valueEdits.get(i).setSelection((fixedValue + "").length());

                        }
                        break;
                    case 1:
                        runtimeConfig.setConfigValue("kline_set_expma1", fixedValue + "");
                        runtimeConfig.setConfigValue("kline_set_expma2", fixedValue + "");
                        runtimeConfig.setConfigValue("kline_set_expma3", fixedValue + "");
                        runtimeConfig.setConfigValue("kline_set_expma4", fixedValue + "");
                        runtimeConfig.setConfigValue("kline_set_expma5", fixedValue + "");
                        runtimeConfig.setConfigValue("kline_set_expma6", fixedValue + "");
                        runtimeConfig.setConfigValue("kline_set_expma7", fixedValue + "");
                        runtimeConfig.setConfigValue("kline_set_expma8", fixedValue + "");
                        for (int i = 0; i < valueEdits.size(); i++) {
                            valueEdits.get(i).setText(fixedValue + "");
                            valueEdits.get(i).setSelection((fixedValue + "").length());

                        }
                        break;
                    case 2:
                        // SAR defaults are 90/3*1 = 30 for the first row and 90/3*2 = 60 for the
                        // second, plus the literal 100 for the third. All three are above the
                        // minimums of 1, 1 and 10 that validateInputs applies to this tab.
                        runtimeConfig.setConfigValue("kline_set_sar1", fixedValue / 3 * 1 + "");
                        runtimeConfig.setConfigValue("kline_set_sar2", fixedValue / 3 * 2 + "");
                        runtimeConfig.setConfigValue("kline_set_sar3", "100");
                        // All eight fields get 90 first, then the three visible ones are
                        // overwritten below, so the hidden rows end up holding 90.
                        for (int i = 0; i < valueEdits.size(); i++) {
                            valueEdits.get(i).setText(fixedValue + "");
                            valueEdits.get(i).setSelection((fixedValue + "").length());

                        }
                        valueEdits.get(0).setText(fixedValue / 3 * 1 + "");
                        valueEdits.get(1).setText(fixedValue / 3 * 2 + "");
                        valueEdits.get(2).setText("100");
                        valueEdits.get(0).setSelection((fixedValue / 3 * 1 + "").length());
                        valueEdits.get(1).setSelection((fixedValue / 3 * 2 + "").length());
                        valueEdits.get(2).setSelection(("100").length());
                        break;
                    case 3:
                        // Three keys are written, but the loop still fills all eight fields with
                        // 90, so the five hidden rows are overwritten too.
                        runtimeConfig.setConfigValue("kline_index_boll1", fixedValue + "");
                        runtimeConfig.setConfigValue("kline_index_boll2", fixedValue + "");
                        runtimeConfig.setConfigValue("kline_index_boll3", fixedValue + "");
                        for (int i = 0; i < valueEdits.size(); i++) {
                            valueEdits.get(i).setText(fixedValue + "");
                            valueEdits.get(i).setSelection((fixedValue + "").length());

                        }
                        break;
                    case 4:
                        // Six keys for six visible rows, while the loop writes 90 into all eight
                        // fields.
                        runtimeConfig.setConfigValue("kline_set_pubu1", fixedValue + "");
                        runtimeConfig.setConfigValue("kline_set_pubu2", fixedValue + "");
                        runtimeConfig.setConfigValue("kline_set_pubu3", fixedValue + "");
                        runtimeConfig.setConfigValue("kline_set_pubu4", fixedValue + "");
                        runtimeConfig.setConfigValue("kline_set_pubu5", fixedValue + "");
                        runtimeConfig.setConfigValue("kline_set_pubu6", fixedValue + "");
                        for (int i = 0; i < valueEdits.size(); i++) {
                            valueEdits.get(i).setText(fixedValue + "");
                            valueEdits.get(i).setSelection((fixedValue + "").length());

                        }
                        break;
                    case 5:
                        // The MACD defaults are 30, 90 and 60 for rows one to three, each at least
                        // the minimum of 1. Only those three fields are touched, so the hidden
                        // rows keep whatever text they held.
                        runtimeConfig.setConfigValue("kline_index_macd1", fixedValue / 3 * 1 + "");
                        runtimeConfig.setConfigValue("kline_index_macd2", fixedValue + "");
                        runtimeConfig.setConfigValue("kline_index_macd3", fixedValue / 3 * 2 + "");
                        valueEdits.get(0).setText(fixedValue / 3 * 1 + "");
                        valueEdits.get(1).setText(fixedValue + "");
                        valueEdits.get(2).setText(fixedValue / 3 * 2 + "");
                        valueEdits.get(0).setSelection((fixedValue / 3 * 1 + "").length());
                        valueEdits.get(1).setSelection((fixedValue + "").length());
                        valueEdits.get(2).setSelection((fixedValue / 3 * 2 + "").length());

                        break;
                    case 6:
                        // The KDJ defaults are 90 for the first row and 90/2 = 45 for the other
                        // two, which clears the minimum of 2 those rows need in validateInputs.
                        runtimeConfig.setConfigValue("kline_index_kdj1", fixedValue + "");
                        runtimeConfig.setConfigValue("kline_index_kdj2", fixedValue / 2 + "");
                        runtimeConfig.setConfigValue("kline_index_kdj3", fixedValue / 2 + "");
                        valueEdits.get(0).setText(fixedValue + "");
                        valueEdits.get(1).setText(fixedValue / 2 + "");
                        valueEdits.get(2).setText(fixedValue / 2 + "");
                        valueEdits.get(0).setSelection((fixedValue + "").length());
                        valueEdits.get(1).setSelection((fixedValue / 2 + "").length());
                        valueEdits.get(2).setSelection((fixedValue / 2 + "").length());
                        break;
                    case 7:
                        // RSI: key rsi2 gets 90/9*5, that is 10*5 = 50. The loop fills every field
                        // with 50, then the first row is set back to 90, so the screen shows 90
                        // and 50 in its two visible rows.
                        runtimeConfig.setConfigValue("kline_index_rsi1", fixedValue + "");
                        runtimeConfig.setConfigValue("kline_index_rsi2", fixedValue / 9 * 5 + "");
                        for (int i = 0; i < valueEdits.size(); i++) {
                            valueEdits.get(i).setText(fixedValue / 9 * 5 + "");
                            valueEdits.get(i).setSelection((fixedValue / 9 * 5 + "").length());

                        }
                        valueEdits.get(0).setText(fixedValue + "");
                        valueEdits.get(0).setSelection((fixedValue + "").length());
                        break;
                    case 8:
                        // Two keys are written with 90 and 50, and the first two fields are
                        // filled. Only the first row is shown and validated on this tab, so the
                        // second field's 50 is not visible.
                        runtimeConfig.setConfigValue("kline_index_wr1", fixedValue + "");
                        runtimeConfig.setConfigValue("kline_index_wr2", fixedValue / 9 * 5 + "");
                        valueEdits.get(0).setText(fixedValue + "");
                        valueEdits.get(1).setText(fixedValue / 9 * 5 + "");
                        valueEdits.get(0).setSelection((fixedValue + "").length());
                        valueEdits.get(1).setSelection((fixedValue / 9 * 5 + "").length());
                        break;
                    case 9:
                        // ATR uses the single key kline_set_atr with no numeric suffix. The same
                        // spelling appears in refreshLabels and validateInputs and must stay
                        // identical in all three places.
                        runtimeConfig.setConfigValue("kline_set_atr", fixedValue + "");
                        valueEdits.get(0).setText(fixedValue + "");
                        valueEdits.get(0).setSelection((fixedValue + "").length());

                        break;
                    case 10:
                        runtimeConfig.setConfigValue("kline_index_dmi1", fixedValue + "");
                        runtimeConfig.setConfigValue("kline_index_dmi2", fixedValue / 9 * 5 + "");
                        valueEdits.get(0).setText(fixedValue + "");
                        valueEdits.get(1).setText(fixedValue / 9 * 5 + "");
                        valueEdits.get(0).setSelection((fixedValue + "").length());
                        valueEdits.get(1).setSelection((fixedValue / 9 * 5 + "").length());
                        break;
                    case 11:
                        runtimeConfig.setConfigValue("kline_index_cci1", fixedValue + "");
                        valueEdits.get(0).setText(fixedValue + "");
                        valueEdits.get(0).setSelection((fixedValue + "").length());

                        break;
                    case 12:
                        runtimeConfig.setConfigValue("kline_index_psy1", fixedValue + "");
                        runtimeConfig.setConfigValue("kline_index_psy2", fixedValue / 9 * 5 + "");
                        valueEdits.get(0).setText(fixedValue + "");
                        valueEdits.get(1).setText(fixedValue / 9 * 5 + "");
                        valueEdits.get(0).setSelection((fixedValue + "").length());
                        valueEdits.get(1).setSelection((fixedValue / 9 * 5 + "").length());
                        break;
                    case 13:
                        // All three DMA keys get 90/3 = 30, which clears the minimum of 10 for the
                        // LONG row as well as the minimum of 2 for the others. The loop writes 30
                        // into every field.
                        runtimeConfig.setConfigValue("kline_index_dma1", fixedValue / 3 + "");
                        runtimeConfig.setConfigValue("kline_index_dma2", fixedValue / 3 + "");
                        runtimeConfig.setConfigValue("kline_index_dma3", fixedValue / 3 + "");
                        for (int i = 0; i < valueEdits.size(); i++) {
                            valueEdits.get(i).setText(fixedValue / 3 + "");
                            valueEdits.get(i).setSelection((fixedValue / 3 + "").length());

                        }
                        break;
                    case 14:
                        // VR gets 90, above its minimum of 5, in its single row.
                        runtimeConfig.setConfigValue("kline_index_vr1", fixedValue + "");
                        valueEdits.get(0).setText(fixedValue + "");
                        valueEdits.get(0).setSelection((fixedValue + "").length());
                        break;
                }
            }
        });

        // Highlights the first tab the same way onClick highlights a tapped one, since no click
        // happens at start-up. The theme "1" colour replaces the default red right after it is
        // set. The other tabs are not recoloured here.
        maButton.setTextColor(WinnerApplication.getInstance().getResources().getColor(R.color._EB3349));
        if ("1".equals(themeStyle)) {
            maButton.setTextColor(getResources().getColor(R.color._3491f6));
        }
        maButton.setBackgroundColor(WinnerApplication.getInstance().getResources().getColor(R.color._ffffff));
    }

    /**
     * Shows an int as text and moves the cursor to its end. For example, 120 becomes "120" with
     * the cursor at 3. Setting the text fires every watcher already attached to the field.
     */
    void fillEditText(int value, EditText editText) {
        editText.setText(value + "");
        String newText = value + "";
        editText.setSelection(newText.length());

    }

    /**
     * Text that is not a whole int, such as a decimal or an over-long number, reads as -1, which
     * is below every minimum in validateInputs.
     */
    private int parseFieldValue(String text) {
        try {
            // Integer.parseInt also accepts a leading sign. "-5" therefore parses to -5 and fails
            // every minimum just as unparsable text does, but the dialog then reports -5 rather
            // than -1.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }


    /**
     * 
     * <p>校验输入的指标参数并保存</p>
     */
    final boolean validateInputs() {
        // Number of fields read per tab, indexed by selectedIndex. It matches the counts
        // refreshLabels passes to setVisibleCount. For example, index 4 reads 6 fields and index 9
        // reads 1. Every entry must be at most 8, the size of valueEdits, or get(i) throws.
        int[] edits = {8, 8, 3, 3, 6, 3, 3, 2, 1, 1, 2, 1, 2, 3, 1};

        // selectedIndex only ever comes from the tab tags 0..14 or its default 0, so this lookup
        // stays inside the fifteen entries.
        int sizes = edits[selectedIndex];
        RuntimeConfig runtimeConfig = WinnerApplication.getInstance().getRuntimeConfig();
        // Starts true and can only turn false. Each case sets it false as soon as hasError is up
        // after a field, whether the error came from this call or was left over.
        boolean valid = true;

        // 对输入数进行提示特殊说明
        switch (selectedIndex) {
            // Tab 0 has eight fields, each needing 0 or more. A passing field is written at once
            // under kline_set_ma1..8. Fields before a failing one are therefore already stored,
            // and saved by saveToPreferences at the end, when the dialog appears.
            case 0:
                // 均线N1
                parsedValue = 0;
                for (int i = 0; i < sizes; i++) {
                    parsedValue = 0;
                    EditText editText = valueEdits.get(i);
                    // Once a field fails, the fields after it are neither parsed nor stored, so
                    // only the first bad value is reported per save.
                    if (!hasError) {

                        // Empty text is not parsed and parsedValue keeps 0. That passes a minimum
                        // of 0 and fails any higher one. For example, an empty first row on tab 3
                        // is reported as 0, below its minimum of 5.
                        if (!Tool.isEmpty(editText.getText().toString())) {
                            parsedValue = parseFieldValue(editText.getText().toString());
                        }

                        // The row number i + 1 picks both the parameter name in the message and
                        // the config key the text is stored under.
                        switch (i + 1) {
                            case 1:
                                if (parsedValue < 0) {
                                    // The flag is raised before the dialog opens. The only code
                                    // that lowers it is the listener set on the dialog's primary
                                    // button just below.
                                    hasError = true;
                                    // The message reads "value of parameter M1: X invalid, valid
                                    // range: at least 0", with X the parsed number. Unparsable
                                    // text therefore appears as -1 and an empty field as 0.
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数M1的值:" + parsedValue + "无效\n 有效范围：大于等于0");
                                    // The dialog comes from a shared getInstance(), and its
                                    // primary button listener is replaced on every failure.
                                    // Dismissing through that button is what lowers hasError, so
                                    // the next save attempt checks the fields again.
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    // Stores the field's raw text, not parsedValue. For example,
                                    // "007" is stored as "007" although it was checked as 7, and
                                    // an empty field that passed as 0 is stored as its empty text.
                                    runtimeConfig.setConfigValue("kline_set_ma1", editText.getText().toString());
                                }
                                break;
                            case 2:
                                if (parsedValue < 0) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数M2的值:" + parsedValue + "无效\n 有效范围：大于等于0");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_set_ma2", editText.getText().toString());
                                }
                                break;
                            case 3:
                                if (parsedValue < 0) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数M3的值:" + parsedValue + "无效\n 有效范围：大于等于0");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_set_ma3", editText.getText().toString());
                                }
                                break;
                            case 4:
                                if (parsedValue < 0) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数M4的值:" + parsedValue + "无效\n 有效范围：大于等于0");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_set_ma4", editText.getText().toString());
                                }
                                break;
                            case 5:
                                if (parsedValue < 0) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数M5的值:" + parsedValue + "无效\n 有效范围：大于等于0");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_set_ma5", editText.getText().toString());
                                }
                                break;
                            case 6:
                                if (parsedValue < 0) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数M6的值:" + parsedValue + "无效\n 有效范围：大于等于0");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_set_ma6", editText.getText().toString());
                                }
                                break;
                            case 7:
                                if (parsedValue < 0) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数M7的值:" + parsedValue + "无效\n 有效范围：大于等于0");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_set_ma7", editText.getText().toString());
                                }
                                break;

                            case 8:
                                if (parsedValue < 0) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数M8的值:" + parsedValue + "无效\n 有效范围：大于等于0");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_set_ma8", editText.getText().toString());
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    // hasError can be true here because this field failed, because an earlier
                    // field of the same call failed, or because an earlier failure was never
                    // acknowledged through the dialog button.
                    if (hasError) {
                        valid = false;
                    }
                }

                break;

            // Tab 1 applies tab 0's rule, a minimum of 0 for eight fields, but names the fields
            // N1..N8 in its messages and writes kline_set_expma1..8.
            case 1:
                parsedValue = 0;
                for (int i = 0; i < sizes; i++) {
                    parsedValue = 0;
                    EditText editText = valueEdits.get(i);
                    if (!hasError) {

                        if (!Tool.isEmpty(editText.getText().toString())) {
                            parsedValue = parseFieldValue(editText.getText().toString());
                        }

                        switch (i + 1) {
                            case 1:
                                if (parsedValue < 0) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数N1的值:" + parsedValue + "无效\n 有效范围：大于等于0");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_set_expma1", editText.getText().toString());
                                }
                                break;
                            case 2:
                                if (parsedValue < 0) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数N2的值:" + parsedValue + "无效\n 有效范围：大于等于0");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_set_expma2", editText.getText().toString());
                                }
                                break;
                            case 3:
                                if (parsedValue < 0) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数N3的值:" + parsedValue + "无效\n 有效范围：大于等于0");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_set_expma3", editText.getText().toString());
                                }
                                break;
                            case 4:
                                if (parsedValue < 0) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数N4的值:" + parsedValue + "无效\n 有效范围：大于等于0");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_set_expma4", editText.getText().toString());
                                }
                                break;
                            case 5:
                                if (parsedValue < 0) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数N5的值:" + parsedValue + "无效\n 有效范围：大于等于0");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_set_expma5", editText.getText().toString());
                                }
                                break;
                            case 6:
                                if (parsedValue < 0) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数N6的值:" + parsedValue + "无效\n 有效范围：大于等于0");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_set_expma6", editText.getText().toString());
                                }
                                break;
                            case 7:
                                if (parsedValue < 0) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数N7的值:" + parsedValue + "无效\n 有效范围：大于等于0");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_set_expma7", editText.getText().toString());
                                }
                                break;

                            case 8:
                                if (parsedValue < 0) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数N8的值:" + parsedValue + "无效\n 有效范围：大于等于0");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_set_expma8", editText.getText().toString());
                                }
                                break;
                        }
                    }

                    if (hasError) {
                        valid = false;
                    }
                }

                break;

            // Tab 2 requires at least 1 for N and STEP and at least 10 for MVALUE. For example,
            // "9" in the third row fails after the first two rows have already been stored under
            // kline_set_sar1 and kline_set_sar2.
            case 2:
                parsedValue = 0;
                for (int i = 0; i < sizes; i++) {
                    parsedValue = 0;
                    EditText editText = valueEdits.get(i);
                    if (!hasError) {

                        if (!Tool.isEmpty(editText.getText().toString())) {
                            parsedValue = parseFieldValue(editText.getText().toString());
                        }

                        switch (i + 1) {
                            case 1:
                                if (parsedValue < 1) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数N的值:" + parsedValue + "无效\n 有效范围：大于等于1");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_set_sar1", editText.getText().toString());
                                }
                                break;
                            case 2:
                                if (parsedValue < 1) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数STEP的值:" + parsedValue + "无效\n 有效范围：大于等于1");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_set_sar2", editText.getText().toString());
                                }
                                break;
                            case 3:
                                if (parsedValue < 10) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数MVALUE的值:" + parsedValue + "无效\n 有效范围：大于等于10");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_set_sar3", editText.getText().toString());
                                }
                                break;

                        }
                    }
                    if (hasError) {
                        valid = false;
                    }
                }

                break;
            // Tab 3 requires at least 5, 1 and 1 for N, M and P, stored under
            // kline_index_boll1..3. A blank N is read as 0 and rejected.
            case 3:
                parsedValue = 0;
                for (int i = 0; i < sizes; i++) {
                    parsedValue = 0;
                    EditText editText = valueEdits.get(i);
                    if (!hasError) {

                        if (!Tool.isEmpty(editText.getText().toString())) {
                            parsedValue = parseFieldValue(editText.getText().toString());
                        }

                        switch (i + 1) {
                            case 1:
                                if (parsedValue < 5) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数N的值:" + parsedValue + "无效\n 有效范围：大于等于5");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_index_boll1", editText.getText().toString());
                                }
                                break;
                            case 2:
                                if (parsedValue < 1) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数M的值:" + parsedValue + "无效\n 有效范围：大于等于1");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_index_boll2", editText.getText().toString());
                                }
                                break;
                            case 3:
                                if (parsedValue < 1) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数P的值:" + parsedValue + "无效\n 有效范围：大于等于1");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_index_boll3", editText.getText().toString());
                                }
                                break;
                        }

                    }

                    if (hasError) {
                        valid = false;
                    }
                }

                break;

            // Tab 4 has six fields with a minimum of 0 each, stored under kline_set_pubu1..6. Rows
            // seven and eight are neither read nor written.
            case 4:
                parsedValue = 0;
                for (int i = 0; i < sizes; i++) {
                    parsedValue = 0;
                    EditText editText = valueEdits.get(i);
                    if (!hasError) {

                        if (!Tool.isEmpty(editText.getText().toString())) {
                            parsedValue = parseFieldValue(editText.getText().toString());
                        }

                        switch (i + 1) {
                            case 1:
                                if (parsedValue < 0) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数M1的值:" + parsedValue + "无效\n 有效范围：大于等于0");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_set_pubu1", editText.getText().toString());
                                }
                                break;
                            case 2:
                                if (parsedValue < 0) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数M2的值:" + parsedValue + "无效\n 有效范围：大于等于0");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_set_pubu2", editText.getText().toString());
                                }
                                break;
                            case 3:
                                if (parsedValue < 0) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数M3的值:" + parsedValue + "无效\n 有效范围：大于等于0");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_set_pubu3", editText.getText().toString());
                                }
                                break;
                            case 4:
                                if (parsedValue < 0) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数M4的值:" + parsedValue + "无效\n 有效范围：大于等于0");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_set_pubu4", editText.getText().toString());
                                }
                                break;
                            case 5:
                                if (parsedValue < 0) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数M5的值:" + parsedValue + "无效\n 有效范围：大于等于0");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_set_pubu5", editText.getText().toString());
                                }
                                break;
                            case 6:
                                if (parsedValue < 0) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数M6的值:" + parsedValue + "无效\n 有效范围：大于等于0");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_set_pubu6", editText.getText().toString());
                                }
                                break;
                        }

                    }

                    if (hasError) {
                        valid = false;
                    }
                }

                break;

            // Tab 5 requires S, L and M all to be at least 1, stored under kline_index_macd1..3 in
            // row order.
            case 5:
                parsedValue = 0;
                for (int i = 0; i < sizes; i++) {
                    parsedValue = 0;
                    EditText editText = valueEdits.get(i);
                    if (!hasError) {

                        if (!Tool.isEmpty(editText.getText().toString())) {
                            parsedValue = parseFieldValue(editText.getText().toString());
                        }

                        switch (i + 1) {
                            case 1:

                                if (parsedValue < 1) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数S的值:" + parsedValue + "无效\n 有效范围：大于等于1");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_index_macd1", editText.getText().toString());
                                }
                                break;
                            case 2:
                                if (parsedValue < 1) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数L的值:" + parsedValue + "无效\n 有效范围：大于等于1");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_index_macd2", editText.getText().toString());
                                }
                                break;
                            case 3:
                                if (parsedValue < 1) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数M的值:" + parsedValue + "无效\n 有效范围：大于等于1");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_index_macd3", editText.getText().toString());
                                }
                                break;
                        }
                    }

                    if (hasError) {
                        valid = false;
                    }
                }
                break;
            // Tab 6 requires N to be at least 1 and M1 and M2 at least 2, stored under
            // kline_index_kdj1..3.
            case 6:

                parsedValue = 0;
                for (int i = 0; i < sizes; i++) {
                    parsedValue = 0;
                    EditText editText = valueEdits.get(i);
                    if (!hasError) {

                        if (!Tool.isEmpty(editText.getText().toString())) {
                            parsedValue = parseFieldValue(editText.getText().toString());
                        }

                        switch (i + 1) {
                            case 1:

                                if (parsedValue < 1) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数N的值:" + parsedValue + "无效\n 有效范围：大于等于1");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_index_kdj1", editText.getText().toString());
                                }
                                break;
                            case 2:
                                if (parsedValue < 2) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数M1的值:" + parsedValue + "无效\n 有效范围：大于等于2");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_index_kdj2", editText.getText().toString());
                                }
                                break;
                            case 3:
                                if (parsedValue < 2) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数M2的值:" + parsedValue + "无效\n 有效范围：大于等于2");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_index_kdj3", editText.getText().toString());
                                }
                                break;
                        }

                    }

                }

                // valid is checked once after the loop rather than per field. The result is the
                // same, because nothing inside the loop lowers hasError once it is up.
                if (hasError) {
                    valid = false;
                }

                break;

            // Tab 7 requires both N1 and N2 to be at least 2, stored under kline_index_rsi1 and
            // kline_index_rsi2.
            case 7:

                parsedValue = 0;
                for (int i = 0; i < sizes; i++) {
                    parsedValue = 0;
                    EditText editText = valueEdits.get(i);
                    if (!hasError) {

                        if (!Tool.isEmpty(editText.getText().toString())) {
                            parsedValue = parseFieldValue(editText.getText().toString());
                        }

                        switch (i + 1) {
                            case 1:
                                if (parsedValue < 2) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数N1的值:" + parsedValue + "无效\n 有效范围：大于等于2");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_index_rsi1", editText.getText().toString());
                                }
                                break;
                            case 2:
                                if (parsedValue < 2) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数N2的值:" + parsedValue + "无效\n 有效范围：大于等于2");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_index_rsi2", editText.getText().toString());
                                }
                                break;
                        }
                    }

                }

                if (hasError) {
                    valid = false;
                }
                break;
            // Tab 8 checks only its first row against 2 and stores kline_index_wr1. The reset
            // handler also writes kline_index_wr2, but no field is saved to that key here.
            case 8:
                parsedValue = 0;
                for (int i = 0; i < sizes; i++) {
                    parsedValue = 0;
                    EditText editText = valueEdits.get(i);
                    if (!hasError) {

                        if (!Tool.isEmpty(editText.getText().toString())) {
                            parsedValue = parseFieldValue(editText.getText().toString());
                        }

                        switch (i + 1) {
                            case 1:
                                if (parsedValue < 2) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数N的值:" + parsedValue + "无效\n 有效范围：大于等于2");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_index_wr1", editText.getText().toString());
                                }
                                break;
                        }
                    }
                    if (hasError) {
                        valid = false;
                    }
                }

                break;
            // Tab 9 has one field with a minimum of 1, stored under the unsuffixed key
            // kline_set_atr.
            case 9:
                parsedValue = 0;
                for (int i = 0; i < sizes; i++) {
                    parsedValue = 0;
                    EditText editText = valueEdits.get(i);
                    if (!hasError) {

                        if (!Tool.isEmpty(editText.getText().toString())) {
                            parsedValue = parseFieldValue(editText.getText().toString());
                        }

                        switch (i + 1) {
                            case 1:
                                if (parsedValue < 1) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数N的值:" + parsedValue + "无效\n 有效范围：大于等于1");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_set_atr", editText.getText().toString());
                                }
                                break;
                        }
                    }
                    if (hasError) {
                        valid = false;
                    }
                }
                break;
            // Tab 10 requires N and M to be at least 1, stored under kline_index_dmi1 and
            // kline_index_dmi2.
            case 10:
                parsedValue = 0;
                for (int i = 0; i < sizes; i++) {
                    parsedValue = 0;
                    EditText editText = valueEdits.get(i);
                    if (!hasError) {

                        if (!Tool.isEmpty(editText.getText().toString())) {
                            parsedValue = parseFieldValue(editText.getText().toString());
                        }

                        switch (i + 1) {
                            case 1:
                                if (parsedValue < 1) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数N的值:" + parsedValue + "无效\n 有效范围：大于等于1");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_index_dmi1", editText.getText().toString());
                                }
                                break;
                            case 2:
                                if (parsedValue < 1) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数M的值:" + parsedValue + "无效\n 有效范围：大于等于1");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_index_dmi2", editText.getText().toString());
                                }
                                break;
                        }
                    }
                    if (hasError) {
                        valid = false;
                    }
                }

                break;
            // Tab 11 has one field N with a minimum of 1, stored under kline_index_cci1.
            case 11:
                parsedValue = 0;
                for (int i = 0; i < sizes; i++) {
                    parsedValue = 0;
                    EditText editText = valueEdits.get(i);
                    if (!hasError) {

                        if (!Tool.isEmpty(editText.getText().toString())) {
                            parsedValue = parseFieldValue(editText.getText().toString());
                        }

                        switch (i + 1) {
                            case 1:
                                if (parsedValue < 1) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数N的值:" + parsedValue + "无效\n 有效范围：大于等于1");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_index_cci1", editText.getText().toString());
                                }
                                break;
                        }
                    }
                    if (hasError) {
                        valid = false;
                    }
                }

                break;
            // Tab 12 requires N and M to be at least 2, stored under kline_index_psy1 and
            // kline_index_psy2.
            case 12:
                parsedValue = 0;
                for (int i = 0; i < sizes; i++) {
                    parsedValue = 0;
                    EditText editText = valueEdits.get(i);
                    if (!hasError) {

                        if (!Tool.isEmpty(editText.getText().toString())) {
                            parsedValue = parseFieldValue(editText.getText().toString());
                        }

                        switch (i + 1) {
                            case 1:
                                if (parsedValue < 2) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数N的值:" + parsedValue + "无效\n 有效范围：大于等于2");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_index_psy1", editText.getText().toString());
                                }
                                break;
                            case 2:
                                if (parsedValue < 2) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数M的值:" + parsedValue + "无效\n 有效范围：大于等于2");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_index_psy2", editText.getText().toString());
                                }
                                break;
                        }
                    }
                    if (hasError) {
                        valid = false;
                    }
                }

                break;
            // Tab 13 requires at least 2, 10 and 2 for SHORT, LONG and M. For example, a LONG of
            // "5" fails with a message naming LONG, after SHORT has already been stored.
            case 13:
                parsedValue = 0;
                for (int i = 0; i < sizes; i++) {
                    parsedValue = 0;
                    EditText editText = valueEdits.get(i);
                    if (!hasError) {

                        if (!Tool.isEmpty(editText.getText().toString())) {
                            parsedValue = parseFieldValue(editText.getText().toString());
                        }

                        switch (i + 1) {
                            case 1:
                                if (parsedValue < 2) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数SHORT的值:" + parsedValue + "无效\n 有效范围：大于等于2");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_index_dma1", editText.getText().toString());
                                }
                                break;
                            case 2:
                                if (parsedValue < 10) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数LONG的值:" + parsedValue + "无效\n 有效范围：大于等于10");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_index_dma2", editText.getText().toString());
                                }
                                break;
                            case 3:
                                if (parsedValue < 2) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数M的值:" + parsedValue + "无效\n 有效范围：大于等于2");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_index_dma3", editText.getText().toString());
                                }
                                break;
                        }
                    }

                    if (hasError) {
                        valid = false;
                    }
                }

                break;
            // Tab 14 has one field with a minimum of 5, stored under kline_index_vr1.
            case 14:
                parsedValue = 0;
                for (int i = 0; i < sizes; i++) {
                    parsedValue = 0;
                    EditText editText = valueEdits.get(i);
                    if (!hasError) {

                        if (!Tool.isEmpty(editText.getText().toString())) {
                            parsedValue = parseFieldValue(editText.getText().toString());
                        }

                        switch (i + 1) {
                            case 1:
                                if (parsedValue < 5) {
                                    hasError = true;
                                    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_MESSAGE, "参数N的值:" + parsedValue + "无效\n 有效范围：大于等于5");
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().dismiss();
                                            hasError = false;
                                        }
                                    });
                                } else {
                                    runtimeConfig.setConfigValue("kline_index_vr1", editText.getText().toString());
                                }
                                break;
                        }

                    }

                    if (hasError) {
                        valid = false;
                    }
                }

                break;

        }


        // Called on success and on failure alike, after every setConfigValue of this pass,
        // including those made for fields that came before the first failing one.
        runtimeConfig.saveToPreferences();
        // false keeps the activity open in the save handler. true lets it call finish().
        return valid;
    }


    /**
     * Handles only the tab views registered in onWellebexCreate. It recolours the tabs, records
     * which one was tapped and reloads the fields for it. Any text typed for the previous tab and
     * not yet saved is replaced.
     */
    @Override
    public void onClick(View v) {

        // Every tab is first set to the unselected colours, so exactly one tab looks selected once
        // the tapped one is recoloured below.
        for (int i = 0; i < tabButtons.size(); i++) {

            tabButtons.get(i)
                    .setTextColor(WinnerApplication.getInstance().getResources().getColor(R.color._333333));
            tabButtons
                    .get(i)
                    .setBackgroundColor(
                            WinnerApplication.getInstance().getResources().getColor(R.color._f4f4f4));
        }

        ((TextView) v).setTextColor(WinnerApplication.getInstance().getResources().getColor(R.color._EB3349));
        // With theme "1" the selected text colour is blue instead of red. The red set just before
        // is overwritten, so only one of the two stays.
        if ("1".equals(themeStyle)) {
            ((TextView) v).setTextColor(WinnerApplication.getInstance().getResources().getColor(R.color._3491f6));
        }
        v.setBackgroundColor(WinnerApplication.getInstance().getResources().getColor(R.color._ffffff));

        // The tag holds the tab's position in tabButtons. selectedIndex must be updated before
        // refreshLabels runs, since refreshLabels switches on it.
        selectedIndex = (Integer) v.getTag();
        refreshLabels();

    }

    @Override
    public CharSequence getCustomeTitle() {
        // A fixed title meaning "modify indicator parameters", returned through this override of
        // the base activity.
        return "指标参数修改";
    }

    /**
     * 设置对应item选项
     */
    private void refreshLabels() {
        // Values always come from RuntimeConfig, never from what the fields held, so switching
        // tabs discards edits that were not saved.
        RuntimeConfig runtimeConfig = WinnerApplication.getInstance().getRuntimeConfig();
        int maPrama1;
        int maPrama2;
        int maPrama3;
        int maPrama4;
        int maPrama5;
        int maPrama6;
        int maPrama7;
        int maPrama8;
        // Each case shows the tab's row count, relabels those rows, loads the stored ints into the
        // first fields and attaches more watchers. The counts passed to setVisibleCount match the
        // size table in validateInputs, and both must change together.
        switch (selectedIndex) {
            case 0:
                setVisibleCount(8);
                valueLabel1.setText("参数N1");
                valueLabel2.setText("参数N2");
                valueLabel3.setText("参数N3");
                valueLabel4.setText("参数N4");
                valueLabel5.setText("参数N5");
                valueLabel6.setText("参数N6");
                valueLabel7.setText("参数N7");
                valueLabel8.setText("参数N8");
                maPrama1 = runtimeConfig.getConfigInt("kline_set_ma1");
                maPrama2 = runtimeConfig.getConfigInt("kline_set_ma2");
                maPrama3 = runtimeConfig.getConfigInt("kline_set_ma3");
                maPrama4 = runtimeConfig.getConfigInt("kline_set_ma4");
                maPrama5 = runtimeConfig.getConfigInt("kline_set_ma5");
                maPrama6 = runtimeConfig.getConfigInt("kline_set_ma6");
                maPrama7 = runtimeConfig.getConfigInt("kline_set_ma7");
                maPrama8 = runtimeConfig.getConfigInt("kline_set_ma8");
                fillEditText(maPrama1, maValue1);
                fillEditText(maPrama2, maValue2);
                fillEditText(maPrama3, maValue3);
                fillEditText(maPrama4, maValue4);
                fillEditText(maPrama5, maValue5);
                fillEditText(maPrama6, maValue6);
                fillEditText(maPrama7, maValue7);
                fillEditText(maPrama8, maValue8);
                // The MA tab adds (3, 7) watchers to fields 2 and 3, on top of those attached in
                // onWellebexCreate.
                this.addExtraWatchers();
                break;
            case 1:

                setVisibleCount(8);
                valueLabel1.setText("参数N1");
                valueLabel2.setText("参数N2");
                valueLabel3.setText("参数N3");
                valueLabel4.setText("参数N4");
                valueLabel5.setText("参数N5");
                valueLabel6.setText("参数N6");
                valueLabel7.setText("参数N7");
                valueLabel8.setText("参数N8");
                maPrama1 = runtimeConfig.getConfigInt("kline_set_expma1");
                maPrama2 = runtimeConfig.getConfigInt("kline_set_expma2");
                maPrama3 = runtimeConfig.getConfigInt("kline_set_expma3");
                maPrama4 = runtimeConfig.getConfigInt("kline_set_expma4");
                maPrama5 = runtimeConfig.getConfigInt("kline_set_expma5");
                maPrama6 = runtimeConfig.getConfigInt("kline_set_expma6");
                maPrama7 = runtimeConfig.getConfigInt("kline_set_expma7");
                maPrama8 = runtimeConfig.getConfigInt("kline_set_expma8");
                fillEditText(maPrama1, maValue1);
                fillEditText(maPrama2, maValue2);
                fillEditText(maPrama3, maValue3);
                fillEditText(maPrama4, maValue4);
                fillEditText(maPrama5, maValue5);
                fillEditText(maPrama6, maValue6);
                fillEditText(maPrama7, maValue7);
                fillEditText(maPrama8, maValue8);
                // Puts (3, 2) watchers on all eight fields, on top of the (3, 7) ones from
                // start-up. A xiaoshuNum of 2 is the setting under which the else-if branch of
                // afterTextChanged can apply.
                this.addExpmaWatchers();
                break;
            case 2:
                setVisibleCount(3);
                valueLabel1.setText("参数N");
                valueLabel2.setText("参数STEP");
                valueLabel3.setText("参数MVALUE");
                int sarPrama1 = runtimeConfig.getConfigInt("kline_set_sar1");
                int sarPrama2 = runtimeConfig.getConfigInt("kline_set_sar2");
                int sarPrama3 = runtimeConfig.getConfigInt("kline_set_sar3");
                fillEditText(sarPrama1, maValue1);
                fillEditText(sarPrama2, maValue2);
                fillEditText(sarPrama3, maValue3);
                // The SAR rows two and three get (3, 2) and (3, 3) watchers respectively. Each
                // further visit to this tab adds another pair, since nothing removes the earlier
                // ones.
                maValue2.addTextChangedListener(new MyTextWatcher(3, 2));
                maValue3.addTextChangedListener(new MyTextWatcher(3, 3));
                break;
            case 3:
                setVisibleCount(3);
                valueLabel1.setText("参数N");
                valueLabel2.setText("参数M");
                valueLabel3.setText("参数P");
                int bollPrama1 = runtimeConfig.getConfigInt("kline_index_boll1");
                int bollPrama2 = runtimeConfig.getConfigInt("kline_index_boll2");
                int bollPrama3 = runtimeConfig.getConfigInt("kline_index_boll3");
                // Here the watchers are attached before the fill, so the new ones also run on the
                // filled text. Stored values are whole numbers with no point, so that only clears
                // their shiyong flags.
                this.addExtraWatchers();
                fillEditText(bollPrama1, maValue1);
                fillEditText(bollPrama2, maValue2);
                fillEditText(bollPrama3, maValue3);
                break;

            case 4:
                setVisibleCount(6);
                valueLabel1.setText("参数M1");
                valueLabel2.setText("参数M2");
                valueLabel3.setText("参数M3");
                valueLabel4.setText("参数M4");
                valueLabel5.setText("参数M5");
                valueLabel6.setText("参数M6");
                int pubuPrama1 = runtimeConfig.getConfigInt("kline_set_pubu1");
                int pubuPrama2 = runtimeConfig.getConfigInt("kline_set_pubu2");
                int pubuPrama3 = runtimeConfig.getConfigInt("kline_set_pubu3");
                int pubuPrama4 = runtimeConfig.getConfigInt("kline_set_pubu4");
                int pubuPrama5 = runtimeConfig.getConfigInt("kline_set_pubu5");
                int pubuPrama6 = runtimeConfig.getConfigInt("kline_set_pubu6");
                fillEditText(pubuPrama1, maValue1);
                fillEditText(pubuPrama2, maValue2);
                fillEditText(pubuPrama3, maValue3);
                fillEditText(pubuPrama4, maValue4);
                fillEditText(pubuPrama5, maValue5);
                fillEditText(pubuPrama6, maValue6);
                this.addExtraWatchers();
                break;

            case 5:
                setVisibleCount(3);
                valueLabel1.setText("参数S");
                valueLabel2.setText("参数L");
                valueLabel3.setText("参数M");
                int macdPrama1 = runtimeConfig.getConfigInt("kline_index_macd1");
                int macdPrama2 = runtimeConfig.getConfigInt("kline_index_macd2");
                int macdPrama3 = runtimeConfig.getConfigInt("kline_index_macd3");
                fillEditText(macdPrama1, maValue1);
                fillEditText(macdPrama2, maValue2);
                fillEditText(macdPrama3, maValue3);
                this.addExtraWatchers();
                break;
            case 6:
                setVisibleCount(3);
                valueLabel1.setText("参数N");
                valueLabel2.setText("参数M1");
                valueLabel3.setText("参数M2");
                int kdjPrama1 = runtimeConfig.getConfigInt("kline_index_kdj1");
                int kdjPrama2 = runtimeConfig.getConfigInt("kline_index_kdj2");
                int kdjPrama3 = runtimeConfig.getConfigInt("kline_index_kdj3");
                fillEditText(kdjPrama1, maValue1);
                fillEditText(kdjPrama2, maValue2);
                fillEditText(kdjPrama3, maValue3);
                this.addExtraWatchers();
                break;

            case 7:
                setVisibleCount(2);
                valueLabel1.setText("参数N1");
                valueLabel2.setText("参数N2");
                int rsiPrama1 = runtimeConfig.getConfigInt("kline_index_rsi1");
                int rsiPrama2 = runtimeConfig.getConfigInt("kline_index_rsi2");
                fillEditText(rsiPrama1, maValue1);
                fillEditText(rsiPrama2, maValue2);
                this.addExtraWatchers();
                break;
            case 8:
                setVisibleCount(1);
                valueLabel1.setText("参数N");
                int wrPrama1 = runtimeConfig.getConfigInt("kline_index_wr1");
                int wrPrama2 = runtimeConfig.getConfigInt("kline_index_wr2");
                fillEditText(wrPrama1, maValue1);
                this.addExtraWatchers();
                break;
            case 9:
                setVisibleCount(1);
                valueLabel1.setText("参数N");
                int atrPrama1 = runtimeConfig.getConfigInt("kline_set_atr");
                fillEditText(atrPrama1, maValue1);
                this.addExtraWatchers();
                break;
            case 10:
                setVisibleCount(2);
                valueLabel1.setText("参数N");
                valueLabel2.setText("参数M");
                int dmiPrama1 = runtimeConfig.getConfigInt("kline_index_dmi1");
                int dmiPrama2 = runtimeConfig.getConfigInt("kline_index_dmi2");
                fillEditText(dmiPrama1, maValue1);
                fillEditText(dmiPrama2, maValue2);
                this.addExtraWatchers();
                break;
            case 11:
                setVisibleCount(1);
                valueLabel1.setText("参数N");
                int cciPrama1 = runtimeConfig.getConfigInt("kline_index_cci1");
                fillEditText(cciPrama1, maValue1);
                this.addExtraWatchers();
                break;
            case 12:
                setVisibleCount(2);
                valueLabel1.setText("参数N");
                valueLabel2.setText("参数M");
                int psyPrama1 = runtimeConfig.getConfigInt("kline_index_psy1");
                int psyPrama2 = runtimeConfig.getConfigInt("kline_index_psy2");
                fillEditText(psyPrama1, maValue1);
                fillEditText(psyPrama2, maValue2);
                this.addExtraWatchers();
                break;
            case 13:
                setVisibleCount(3);
                valueLabel1.setText("参数SHORT");
                valueLabel2.setText("参数LONG");
                valueLabel3.setText("参数M");
                int dmaPrama1 = runtimeConfig.getConfigInt("kline_index_dma1");
                int dmaPrama2 = runtimeConfig.getConfigInt("kline_index_dma2");
                int dmaPrama3 = runtimeConfig.getConfigInt("kline_index_dma3");
                fillEditText(dmaPrama1, maValue1);
                fillEditText(dmaPrama2, maValue2);
                fillEditText(dmaPrama3, maValue3);
                this.addExtraWatchers();
                break;
            case 14:
                setVisibleCount(1);
                valueLabel1.setText("参数N");
                int vrPrama1 = runtimeConfig.getConfigInt("kline_index_vr1");
                fillEditText(vrPrama1, maValue1);
                this.addExtraWatchers();
                break;
        }
    }

    /**
     * Adds one new (3, 2) watcher to each of the eight fields. Earlier instances stay attached
     * alongside it, so each visit to tab 1 adds eight more.
     */
    private void addExpmaWatchers() {
        maValue1.addTextChangedListener(new MyTextWatcher(3, 2));
        maValue2.addTextChangedListener(new MyTextWatcher(3, 2));
        maValue3.addTextChangedListener(new MyTextWatcher(3, 2));
        maValue4.addTextChangedListener(new MyTextWatcher(3, 2));
        maValue5.addTextChangedListener(new MyTextWatcher(3, 2));
        maValue6.addTextChangedListener(new MyTextWatcher(3, 2));
        maValue7.addTextChangedListener(new MyTextWatcher(3, 2));
        maValue8.addTextChangedListener(new MyTextWatcher(3, 2));
    }

    /**
     * 
     * <p>显示前count行输入框，隐藏其余行</p>
     */
    public void setVisibleCount(int count) {
        // The size bound caps count at the eight rows. For example, count 3 shows rows one to
        // three here and the second loop hides rows four to eight.
        for (int i = 0; i < count && i < valueLayouts.size(); i++) {
            valueLayouts.get(i).setVisibility(View.VISIBLE);
        }

        // Starts at count, so for count 8 or more nothing is hidden. Every caller in this class
        // passes a count between 1 and 8.
        for (int i = count; i < valueLayouts.size(); i++) {
            valueLayouts.get(i).setVisibility(View.GONE);
        }
    }



    /**
     * Puts another (3, 7) watcher on fields 2 and 3 only. It is called from thirteen of the
     * fifteen tab cases in refreshLabels, so these two fields gain one more watcher per such tab
     * switch.
     */
    public void addExtraWatchers() {
        maValue2.addTextChangedListener(new MyTextWatcher(3, 7));
        maValue3.addTextChangedListener(new MyTextWatcher(3, 7));
    }

    /**
     * Trims decimal input. After any change it keeps at most decimalLength characters after the
     * first point. With a small xiaoshuNum it can also drop the last character when a second point
     * follows the first decimal digit. Only afterTextChanged does work; the other two callbacks
     * are empty.
     */
    public class MyTextWatcher implements TextWatcher {

        /**
         * The maximum number of characters kept after the first '.'. Every instance created in
         * this class passes 3.
         */
        private int decimalLength;
        /**
         * A second threshold, used only by the else-if branch of afterTextChanged. Instances here
         * are created with 7, 3 or 2.
         */
        private int xiaoshuNum;
        /**
         * Set after the else-if branch deletes a character and cleared when the text holds no
         * point. That branch therefore trims at most once until the point is removed.
         */
        private boolean shiyong = false;

        public MyTextWatcher(int length, int xsNum) {
            this.decimalLength = length;
            this.xiaoshuNum = xsNum;
        }

        /**
         * Changing s here makes Android call the watchers again with the shorter text. A trim
         * therefore repeats one character at a time until the text fits.
         */
        public void afterTextChanged(Editable s) {
            int temp = 0;
            if (s.toString().contains("."))//判断是否为小数 
            {
                // str is everything after the first point, including any later point. For example,
                // "12.3.45" gives "3.45".
                String str = s.toString().substring(s.toString().indexOf(".") + 1);
                temp = decimalLength;

                if (str.length() > temp) {
                    // Deletes exactly one character. With e = str.length() - decimalLength excess
                    // characters, the range is [length - e, length - e + 1), the first character
                    // past the allowed ones. For example, "1.2345" (length 6, str "2345", e = 1)
                    // loses index 5 and becomes "1.234". A pasted "1.23456" loses the 5, then the
                    // 6 on the recursive call.
                    s.delete(s.length() - (str.length() - temp), s.length() - (str.length() - temp - 1));

                } else if (str.length() > xiaoshuNum && s.length() != 1 && !shiyong && str.length() >= 1) {
                    if ((str.charAt(xiaoshuNum - 1) == '.')) {
                        s.delete(s.length() - 1, s.length());
                        shiyong = true;
                    }
                }

            } else {
                // Text without a point re-arms the else-if branch for the next time a point is
                // typed.
                shiyong = false;
            }

        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

    }


    /** {@inheritDoc} */
    @Override
    protected boolean isNeedTopJiange() {
        return true;
    }

    /**
     * Hides the soft keyboard when a press starts outside the focused entry field, then routes the
     * event. A press still goes through the superclass dispatch. Other actions go to the window's
     * view tree first.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean isDispath = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Focus is read before the press is dispatched, so this is the view that was focused
            // beforehand. A press on a different entry field also counts as outside this one.
            View lastFocusView = getCurrentFocus();
            if (isTouchOutsideEdit(lastFocusView, event)) {
                // 隐藏键盘
                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (manager != null) {
                    // lastFocusView is non-null here, because isTouchOutsideEdit returns true only
                    // for a non-null EditText.
                    manager.hideSoftInputFromWindow(lastFocusView.getWindowToken(), 0);
                }
            }
            // The press is still delivered after the keyboard is hidden, so the touched view
            // reacts to it as usual.
            isDispath = super.dispatchTouchEvent(event);
        } else {
            // For move, up and other actions the window's view tree is tried directly. Only an
            // event that no view consumed falls back to the superclass dispatch.
            isDispath = getWindow().superDispatchTouchEvent(event);
            // 如果屏幕接触返回为假则调用Activity的onTouchEvent对事件进行处理
            if (!isDispath) {
                isDispath = super.dispatchTouchEvent(event);
            }
        }

        return isDispath;
    }

    /**
     * 
     * <p>判断触摸点是否落在当前获得焦点的输入框之外</p>
     */
    public boolean isTouchOutsideEdit(View view, MotionEvent event) {
        boolean outside = false;
        // Returns false when nothing has focus or the focused view is not an EditText, so the
        // keyboard is left alone in those cases.
        if (view != null && view instanceof EditText) {
            int[] l = { 0, 0 };
            // Fills l with the window coordinates of the view's top-left corner. The event's x and
            // y are compared against them.
            view.getLocationInWindow(l);
            int left = l[0], top = l[1], right = left + view.getWidth(), bottom = top + view.getHeight();
            int x = left;
            int y = top;
            // The bounds are strict. For example, a field at left 100 and top 200 that is 300 wide
            // and 80 high contains x strictly between 100 and 400 and y strictly between 200 and
            // 280, so a touch exactly at x 100 counts as outside.
            if (!(event.getX() > x && event.getX() < right && event.getY() > y && event.getY() < bottom)) {

                outside = true;

            }
        }
        return outside;
    }


}

/*
 * Click handler that puts back built-in defaults for the indicator chosen by
 * activity.selectedIndex, 0 to 14. Each branch writes its default strings into one RuntimeConfig
 * and reads them back with getConfigInt. It then hands each value to activity.fillEditText with
 * maValue1, maValue2 and so on in order, so the fields show exactly what was just stored. After
 * the switch the config is saved once and a toast appears, even for an index outside 0 to 14,
 * where nothing is written.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.view.View;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.data.runtimeconfig.RuntimeConfig;
import com.wellebex.winner.tools.Tool;

class KlineSetActivity$10 implements View.OnClickListener {

    final KlineSetActivity activity;

    KlineSetActivity$10(KlineSetActivity klineSetActivity) {
        super();
        this.activity = klineSetActivity;
    }

    // Restores the default parameters of the selected indicator and shows them.
    @Override
    public void onClick(View view) {

        // The same RuntimeConfig instance takes every write and read here and the single save at
        // the end.
        RuntimeConfig rtConf = WinnerApplication.getInstance().getRuntimeConfig();
        switch (activity.selectedIndex) {
            // Index 0 is the only branch that also sets the visible field count to 8 and relabels
            // all eight labels. Every other branch changes only config keys and field contents.
            case 0: {
                activity.setVisibleCount(8);
                activity.valueLabel1.setText("参数N1");
                activity.valueLabel2.setText("参数N2");
                activity.valueLabel3.setText("参数N3");
                activity.valueLabel4.setText("参数N4");
                activity.valueLabel5.setText("参数N5");
                activity.valueLabel6.setText("参数N6");
                activity.valueLabel7.setText("参数N7");
                activity.valueLabel8.setText("参数N8");
                // Slots 1 to 5 get 5, 10, 20, 40 and 60; slots 6 to 8 are set to "0".
                rtConf.setConfigValue("kline_set_ma1", "5");
                rtConf.setConfigValue("kline_set_ma2", "10");
                rtConf.setConfigValue("kline_set_ma3", "20");
                rtConf.setConfigValue("kline_set_ma4", "40");
                rtConf.setConfigValue("kline_set_ma5", "60");
                rtConf.setConfigValue("kline_set_ma6", "0");
                rtConf.setConfigValue("kline_set_ma7", "0");
                rtConf.setConfigValue("kline_set_ma8", "0");
                // Values are read back through getConfigInt instead of reusing the literals, so
                // each field shows the config's parsed number; for example "40" is stored and then
                // shown as 40 in maValue4.
                int v1 = rtConf.getConfigInt("kline_set_ma1");
                int v2 = rtConf.getConfigInt("kline_set_ma2");
                int v3 = rtConf.getConfigInt("kline_set_ma3");
                int v4 = rtConf.getConfigInt("kline_set_ma4");
                int v5 = rtConf.getConfigInt("kline_set_ma5");
                int v6 = rtConf.getConfigInt("kline_set_ma6");
                int v7 = rtConf.getConfigInt("kline_set_ma7");
                int v8 = rtConf.getConfigInt("kline_set_ma8");
                // Field n receives slot n, from maValue1 with 5 through maValue8 with 0.
                activity.fillEditText(v1, activity.maValue1);
                activity.fillEditText(v2, activity.maValue2);
                activity.fillEditText(v3, activity.maValue3);
                activity.fillEditText(v4, activity.maValue4);
                activity.fillEditText(v5, activity.maValue5);
                activity.fillEditText(v6, activity.maValue6);
                activity.fillEditText(v7, activity.maValue7);
                activity.fillEditText(v8, activity.maValue8);
                break;
            }
            // The kline_set_expma keys get the same eight defaults as index 0 and fill all eight
            // fields, but labels and the visible count are left as they were.
            case 1: {
                rtConf.setConfigValue("kline_set_expma1", "5");
                rtConf.setConfigValue("kline_set_expma2", "10");
                rtConf.setConfigValue("kline_set_expma3", "20");
                rtConf.setConfigValue("kline_set_expma4", "40");
                rtConf.setConfigValue("kline_set_expma5", "60");
                rtConf.setConfigValue("kline_set_expma6", "0");
                rtConf.setConfigValue("kline_set_expma7", "0");
                rtConf.setConfigValue("kline_set_expma8", "0");
                int v1 = rtConf.getConfigInt("kline_set_expma1");
                int v2 = rtConf.getConfigInt("kline_set_expma2");
                int v3 = rtConf.getConfigInt("kline_set_expma3");
                int v4 = rtConf.getConfigInt("kline_set_expma4");
                int v5 = rtConf.getConfigInt("kline_set_expma5");
                int v6 = rtConf.getConfigInt("kline_set_expma6");
                int v7 = rtConf.getConfigInt("kline_set_expma7");
                int v8 = rtConf.getConfigInt("kline_set_expma8");
                activity.fillEditText(v1, activity.maValue1);
                activity.fillEditText(v2, activity.maValue2);
                activity.fillEditText(v3, activity.maValue3);
                activity.fillEditText(v4, activity.maValue4);
                activity.fillEditText(v5, activity.maValue5);
                activity.fillEditText(v6, activity.maValue6);
                activity.fillEditText(v7, activity.maValue7);
                activity.fillEditText(v8, activity.maValue8);
                break;
            }
            // Three values, 4, 2 and 20, fill maValue1 to maValue3; maValue4 to maValue8 keep
            // whatever they held before.
            case 2: {
                rtConf.setConfigValue("kline_set_sar1", "4");
                rtConf.setConfigValue("kline_set_sar2", "2");
                rtConf.setConfigValue("kline_set_sar3", "20");
                int v1 = rtConf.getConfigInt("kline_set_sar1");
                int v2 = rtConf.getConfigInt("kline_set_sar2");
                int v3 = rtConf.getConfigInt("kline_set_sar3");
                activity.fillEditText(v1, activity.maValue1);
                activity.fillEditText(v2, activity.maValue2);
                activity.fillEditText(v3, activity.maValue3);
                break;
            }
            // The kline_index_boll keys get 26, 26 and 2, in that order, in the first three
            // fields.
            case 3: {
                rtConf.setConfigValue("kline_index_boll1", "26");
                rtConf.setConfigValue("kline_index_boll2", "26");
                rtConf.setConfigValue("kline_index_boll3", "2");
                int v1 = rtConf.getConfigInt("kline_index_boll1");
                int v2 = rtConf.getConfigInt("kline_index_boll2");
                int v3 = rtConf.getConfigInt("kline_index_boll3");
                activity.fillEditText(v1, activity.maValue1);
                activity.fillEditText(v2, activity.maValue2);
                activity.fillEditText(v3, activity.maValue3);
                break;
            }
            // Six values, 4, 6, 9, 13, 18 and 24, go into maValue1 to maValue6; the last two
            // fields are untouched.
            case 4: {
                rtConf.setConfigValue("kline_set_pubu1", "4");
                rtConf.setConfigValue("kline_set_pubu2", "6");
                rtConf.setConfigValue("kline_set_pubu3", "9");
                rtConf.setConfigValue("kline_set_pubu4", "13");
                rtConf.setConfigValue("kline_set_pubu5", "18");
                rtConf.setConfigValue("kline_set_pubu6", "24");
                int v1 = rtConf.getConfigInt("kline_set_pubu1");
                int v2 = rtConf.getConfigInt("kline_set_pubu2");
                int v3 = rtConf.getConfigInt("kline_set_pubu3");
                int v4 = rtConf.getConfigInt("kline_set_pubu4");
                int v5 = rtConf.getConfigInt("kline_set_pubu5");
                int v6 = rtConf.getConfigInt("kline_set_pubu6");
                activity.fillEditText(v1, activity.maValue1);
                activity.fillEditText(v2, activity.maValue2);
                activity.fillEditText(v3, activity.maValue3);
                activity.fillEditText(v4, activity.maValue4);
                activity.fillEditText(v5, activity.maValue5);
                activity.fillEditText(v6, activity.maValue6);
                break;
            }
            // The kline_index_macd keys are reset to 12, 26 and 9 for the first three fields.
            case 5: {
                rtConf.setConfigValue("kline_index_macd1", "12");
                rtConf.setConfigValue("kline_index_macd2", "26");
                rtConf.setConfigValue("kline_index_macd3", "9");
                int v1 = rtConf.getConfigInt("kline_index_macd1");
                int v2 = rtConf.getConfigInt("kline_index_macd2");
                int v3 = rtConf.getConfigInt("kline_index_macd3");
                activity.fillEditText(v1, activity.maValue1);
                activity.fillEditText(v2, activity.maValue2);
                activity.fillEditText(v3, activity.maValue3);
                break;
            }
            // The kline_index_kdj keys are reset to 9, 3 and 3 for the first three fields.
            case 6: {
                rtConf.setConfigValue("kline_index_kdj1", "9");
                rtConf.setConfigValue("kline_index_kdj2", "3");
                rtConf.setConfigValue("kline_index_kdj3", "3");
                int v1 = rtConf.getConfigInt("kline_index_kdj1");
                int v2 = rtConf.getConfigInt("kline_index_kdj2");
                int v3 = rtConf.getConfigInt("kline_index_kdj3");
                activity.fillEditText(v1, activity.maValue1);
                activity.fillEditText(v2, activity.maValue2);
                activity.fillEditText(v3, activity.maValue3);
                break;
            }
            // Two values, 7 and 14, fill maValue1 and maValue2 only.
            case 7: {
                rtConf.setConfigValue("kline_index_rsi1", "7");
                rtConf.setConfigValue("kline_index_rsi2", "14");
                int v1 = rtConf.getConfigInt("kline_index_rsi1");
                int v2 = rtConf.getConfigInt("kline_index_rsi2");
                activity.fillEditText(v1, activity.maValue1);
                activity.fillEditText(v2, activity.maValue2);
                break;
            }
            // Only kline_index_wr1 is reset, to 14, and shown in maValue1.
            case 8: {
                rtConf.setConfigValue("kline_index_wr1", "14");
                int v1 = rtConf.getConfigInt("kline_index_wr1");
                rtConf.getConfigInt("kline_index_wr2");
                activity.fillEditText(v1, activity.maValue1);
                break;
            }
            // This single key has no numeric suffix; its default of 26 goes to maValue1.
            case 9: {
                rtConf.setConfigValue("kline_set_atr", "26");
                int v1 = rtConf.getConfigInt("kline_set_atr");
                activity.fillEditText(v1, activity.maValue1);
                break;
            }
            // The kline_index_dmi keys get 14 and 6 for the first two fields.
            case 10: {
                rtConf.setConfigValue("kline_index_dmi1", "14");
                rtConf.setConfigValue("kline_index_dmi2", "6");
                int v1 = rtConf.getConfigInt("kline_index_dmi1");
                int v2 = rtConf.getConfigInt("kline_index_dmi2");
                activity.fillEditText(v1, activity.maValue1);
                activity.fillEditText(v2, activity.maValue2);
                break;
            }
            // One key, kline_index_cci1, is reset to 14 and shown in maValue1.
            case 11: {
                rtConf.setConfigValue("kline_index_cci1", "14");
                int v1 = rtConf.getConfigInt("kline_index_cci1");
                activity.fillEditText(v1, activity.maValue1);
                break;
            }
            // The kline_index_psy keys get 12 and 6 for the first two fields.
            case 12: {
                rtConf.setConfigValue("kline_index_psy1", "12");
                rtConf.setConfigValue("kline_index_psy2", "6");
                int v1 = rtConf.getConfigInt("kline_index_psy1");
                int v2 = rtConf.getConfigInt("kline_index_psy2");
                activity.fillEditText(v1, activity.maValue1);
                activity.fillEditText(v2, activity.maValue2);
                break;
            }
            // The kline_index_dma keys get 10, 50 and 10 for the first three fields.
            case 13: {
                rtConf.setConfigValue("kline_index_dma1", "10");
                rtConf.setConfigValue("kline_index_dma2", "50");
                rtConf.setConfigValue("kline_index_dma3", "10");
                int v1 = rtConf.getConfigInt("kline_index_dma1");
                int v2 = rtConf.getConfigInt("kline_index_dma2");
                int v3 = rtConf.getConfigInt("kline_index_dma3");
                activity.fillEditText(v1, activity.maValue1);
                activity.fillEditText(v2, activity.maValue2);
                activity.fillEditText(v3, activity.maValue3);
                break;
            }
            // One key, kline_index_vr1, is reset to 26 and shown in maValue1.
            case 14: {
                rtConf.setConfigValue("kline_index_vr1", "26");
                int v1 = rtConf.getConfigInt("kline_index_vr1");
                activity.fillEditText(v1, activity.maValue1);
                break;
            }
            // Any other index writes nothing, yet the save and toast below still run.
            default: {
                break;
            }
        }
        // One saveToPreferences call after the switch covers every key the chosen branch wrote.
        rtConf.saveToPreferences();
        // The toast is shown on every click, with no check of the branch taken.
        Tool.showToast("重置成功");
    }
}

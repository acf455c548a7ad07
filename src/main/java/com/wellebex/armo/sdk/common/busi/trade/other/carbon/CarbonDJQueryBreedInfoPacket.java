/*
 * Builds a request packet for function id 606 with two string columns and reads four result
 * columns from the inherited dataset. The setters add their column and append a row only when the
 * dataset has none. Each getter reads its column once to test it and returns an empty string when
 * the column is null or empty or when there is no dataset. Otherwise it reads the column again and
 * returns that value.
 */
package com.wellebex.armo.sdk.common.busi.trade.other.carbon;

import com.wellebex.armo.sdk.common.busi.trade.other.OtherTradeMarketPacket;

/**
 * 碳交易品种信息查询
 */
public class CarbonDJQueryBreedInfoPacket extends OtherTradeMarketPacket {
    public static final int FUNCTION_ID = 606;

    public CarbonDJQueryBreedInfoPacket(byte[] bytes) {
        super(bytes);
        // Set after the superclass constructor has handled the bytes, so this id is assigned last.
        setFunctionId(FUNCTION_ID);
    }

    public CarbonDJQueryBreedInfoPacket() {
        super(FUNCTION_ID);
    }

    public void setPositionStr(String sPositionStr) {
        if (dataset != null) {
            // Uses the same position_str column name that getPositionStr reads.
            dataset.addColumn("position_str");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("position_str", sPositionStr);
        }
    }

    public void setRequestNum(String sRequestNum) {
        if (dataset != null) {
            // Kept as a string; no numeric parsing or limit is applied in this class.
            dataset.addColumn("request_num");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("request_num", sRequestNum);
        }
    }

    public String getBuyUnit() {
        // A missing dataset gives an empty string here, and so does a null or empty buy_unit; only
        // a non-empty value triggers the second read that is returned.
        String _error_no_ = (dataset == null) ? "" : dataset.getString("buy_unit");
        if (_error_no_ != null && _error_no_.length() > 0) {
            return (dataset == null) ? "" : dataset.getString("buy_unit");
        } else {
            return "";
        }
    }

    public String getPositionStr() {
        // The column name matches the one setPositionStr writes.
        String _error_no_ = (dataset == null) ? "" : dataset.getString("position_str");
        if (_error_no_ != null && _error_no_.length() > 0) {
            return (dataset == null) ? "" : dataset.getString("position_str");
        } else {
            return "";
        }
    }

    public String getVarietyCode() {
        String _error_no_ = (dataset == null) ? "" : dataset.getString("variety_code");
        if (_error_no_ != null && _error_no_.length() > 0) {
            return (dataset == null) ? "" : dataset.getString("variety_code");
        } else {
            return "";
        }
    }

    public String getVarietyName() {
        // Follows the same test-then-reread pattern as the other getters, so a null variety_name
        // also comes back as an empty string.
        String _error_no_ = (dataset == null) ? "" : dataset.getString("variety_name");
        if (_error_no_ != null && _error_no_.length() > 0) {
            return (dataset == null) ? "" : dataset.getString("variety_name");
        } else {
            return "";
        }
    }
}

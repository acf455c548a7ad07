package com.wellebex.winner.application.hsactivity.productstore.model;

import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.ProductConstParam;

/**
 * How the product-store screens show a product row: which fields a profit mode (prod_profit_mode)
 * shows, their labels, decimals and units, and the texts for risk level and sale status.
 * <p>
 * Mode "0" is a net-value product (单位净值 prod_nav, 累计净值 prod_nav_total), mode "1" a
 * money-market product (七日年化 prod_year_yield_rate, 万份收益 gain), mode "2" a bank product
 * (预期年化 prod_year_yield_rate, 起购金额 prod_start_balance). Status "0" is the subscription period
 * (认购), "1" the open period (申购); the detail pages forward only these two.
 */
public final class ProductFields {
    private static final String EMPTY = "--";

    private ProductFields() {
    }

    /** Field of the first value column for the profit mode. */
    public static String firstField(String mode) {
        // Any mode other than "0", including null or unknown modes, uses the yield field.
        return "0".equals(mode) ? ProductConstParam.PROD_NAV : ProductConstParam.PROD_YEAR_YIELD_RATE;
    }

    /** Field of the second value column for the profit mode. */
    public static String secondField(String mode) {
        if ("0".equals(mode)) {
            return ProductConstParam.PROD_NAV_TOTAL;
        }
        // Only "2" picks the start balance. Mode "1" and unknown modes fall through to gain.
        return "2".equals(mode) ? ProductConstParam.PROD_START_BALANCE : ProductConstParam.GAIN;
    }

    public static String firstLabel(String mode) {
        if ("0".equals(mode)) {
            return "单位净值";
        }
        // Labels must stay in step with firstField and secondField for the same mode.
        return "2".equals(mode) ? "预期年化" : "七日年化";
    }

    public static String secondLabel(String mode) {
        if ("0".equals(mode)) {
            return "累计净值";
        }
        return "2".equals(mode) ? "起购金额" : "万份收益";
    }

    /** Decimals a field is shown with: 3 for the yield, 2 for amounts, 4 for net values and gain. */
    public static int scale(String field) {
        if (ProductConstParam.PROD_YEAR_YIELD_RATE.equals(field)) {
            return 3;
        }
        if (ProductConstParam.PROD_START_BALANCE.equals(field)) {
            return 2;
        }
        // Any field not listed above, including net values and gain, gets 4 decimals.
        return 4;
    }

    /** "%" after a yield that has a value; no unit otherwise. */
    public static String unit(String field, String value) {
        // No percent sign after an empty value or the "--" placeholder, so an empty yield reads
        // "--", not "--%".
        if (ProductConstParam.PROD_YEAR_YIELD_RATE.equals(field) && !isEmpty(value) && !EMPTY.equals(value)) {
            return "%";
        }
        return "";
    }

    /** Yields and gains are coloured by their sign; net values and amounts in the base text colour. */
    public static int color(String field, String text) {
        if (ProductConstParam.PROD_YEAR_YIELD_RATE.equals(field) || ProductConstParam.GAIN.equals(field)) {
            // The percent sign is stripped so the sign check sees a bare number. Null becomes "".
            return ColorUtils.getPercentColor(text == null ? "" : text.replace("%", ""));
        }
        return ColorUtils.getBaseTextColor();
    }

    /** The value, or "--" when there is none. */
    public static String display(String value) {
        return isEmpty(value) ? EMPTY : value;
    }

    /**
     * Risk level 1-5 (also written R1-R5) as 低, 中低, 中, 中高, 高; other values as received, none as ""
     * (so Tool.wrapText(level, "", "风险") shows "--").
     */
    public static String riskLevelText(String level) {
        if (isEmpty(level)) {
            return "";
        }
        // Trimmed first, so " R3 " becomes "R3" and then "3".
        String digit = level.trim();
        // Only a two-character R/r prefix is stripped. "R3" becomes "3", while "R10" is returned
        // unchanged.
        if (digit.length() == 2 && (digit.charAt(0) == 'R' || digit.charAt(0) == 'r')) {
            digit = digit.substring(1);
        }
        if ("1".equals(digit)) {
            return "低";
        } else if ("2".equals(digit)) {
            return "中低";
        } else if ("3".equals(digit)) {
            return "中";
        } else if ("4".equals(digit)) {
            return "中高";
        } else if ("5".equals(digit)) {
            return "高";
        }
        // Unknown values are returned as received, untrimmed.
        return level;
    }

    /** Sale status of a product. */
    public static String statusText(String status) {
        if ("0".equals(status)) {
            return "募集中";
        } else if ("1".equals(status)) {
            return "开放中";
        }
        // Any other non-empty status reads 暂停购买; an empty status reads "--".
        return isEmpty(status) ? EMPTY : "暂停购买";
    }

    /** Text of the buy button for a sale status. */
    public static String buyButtonText(String status) {
        if ("0".equals(status)) {
            return "认购";
        } else if ("1".equals(status)) {
            return "申购";
        }
        // Empty and unknown statuses get this text too, matching the disabled button in
        // FinanceDetailView.
        return "暂不可购买";
    }

    private static boolean isEmpty(String s) {
        // A string of only spaces also counts as empty.
        return s == null || s.trim().length() == 0;
    }
}

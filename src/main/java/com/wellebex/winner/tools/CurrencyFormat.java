/*
 * Turns a decimal amount given as text into display text with exactly three fraction digits,
 * grouped by the default locale. Amounts above ten million are divided by one hundred million and
 * tagged with the 亿 unit. FormatedNumber carries the number and unit separately, and format joins
 * them into one string.
 */
package com.wellebex.winner.tools;

import java.math.BigDecimal;
import java.text.NumberFormat;

/**
 * 金额格式转换
 */
public class CurrencyFormat {

    public static class FormatedNumber {
        public static final String UNIT_YI = "亿";
        public static final String UNIT_WAN = "万";
        private String value;
        private String unit = "";

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getDisplayValue() {
            return value + unit;
        }
    }

    public static String format(String value) {
        return formatAmount(value).getDisplayValue();
    }

    public static FormatedNumber formatAmount(String value) {
        FormatedNumber formatedNumber = new FormatedNumber();
        try {
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            numberFormat.setMinimumFractionDigits(3);
            numberFormat.setMaximumFractionDigits(3);
            BigDecimal numValue = new BigDecimal(value);
            BigDecimal yiThreshold = new BigDecimal(10000000);
            BigDecimal yiNum = new BigDecimal(100000000);
            String formatedValue;
            // Strictly greater than ten million: "20000000" becomes 0.2, formatted "0.200" with 亿,
            // while "10000000" stays unscaled and, in a comma-grouping locale, becomes
            // "10,000,000.000".
            if (numValue.compareTo(yiThreshold) == 1) {
                // Dividing by a power of ten always terminates, so divide without a scale cannot
                // throw ArithmeticException here.
                formatedValue = numberFormat.format(numValue.divide(yiNum));
                formatedNumber.setUnit(FormatedNumber.UNIT_YI);
            } else {
                formatedValue = numberFormat.format(numValue);
            }
            formatedNumber.setValue(formatedValue);
        } catch (Exception e) {
            // Input that BigDecimal cannot parse is returned unchanged with an empty unit.
            formatedNumber.setValue(value);
        }
        return formatedNumber;
    }
}

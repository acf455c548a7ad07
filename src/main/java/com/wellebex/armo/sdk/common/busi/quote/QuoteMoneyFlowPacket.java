/*
 * Decodes a money-flow answer body into a list of per-security flow records and serves one record
 * at a time. The constructor parses at once: parse builds the answer, keeps its flow list and
 * refreshes the price unit from the answer head. selectByCode, setPosition or close choose the
 * current record and switch the number format to the one for that record's code. selectInfo then
 * picks one of five info blocks from that record. Every value getter reads the chosen record or
 * block, so a selection must come first, and each text getter formats with the current format.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.moneyflow.AnsMoneyFlowData;
import com.wellebex.armo.quote.moneyflow.MoneyFlowData;
import com.wellebex.armo.quote.moneyflow.MoneyFlowInfoData;

import java.text.DecimalFormat;
import java.util.List;

public class QuoteMoneyFlowPacket extends QuotePacket {

    /**
     * Function id set on every packet built from an answer body.
     */
    public static final int moneyFlowType = 105;
    /**
     * Code of the current selection; selectByCode stores the requested code even when no record
     * matches it.
     */
    protected CodeInfo codeInfo;
    /**
     * Record read by the flow getters and by selectInfo; it stays null until a selection finds a
     * record.
     */
    private MoneyFlowData currentFlow;
    /**
     * Info block read by the getInfo methods; it stays null until selectInfo picks one.
     */
    private MoneyFlowInfoData currentInfo;

    /**
     * Values accepted by selectInfo; kinds 1 to 5 pick the record's info blocks 1 to 5.
     */
    public static final int infoKind1 = 1;
    public static final int infoKind2 = 2;
    public static final int infoKind3 = 3;
    public static final int infoKind4 = 4;
    public static final int infoKind5 = 5;
    private List<MoneyFlowData> flowList;
    /**
     * Starts as the shared two-decimal format and is replaced by the code's price format whenever
     * a record is selected.
     */
    private DecimalFormat format = QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT;


    public QuoteMoneyFlowPacket(byte[] bytes) {
        super(bytes);
        setFunctionId(moneyFlowType);
        // When the answer cannot be built, flowList stays null, getCount returns 0 and the error
        // info is set.
        parse(bytes);
    }

    @Override
    public boolean parse(byte[] body) {
        boolean result = true;
        try {
            // The answer is stored before the cast so that updateFromAnswer in the base class can
            // read its head for the price unit.
            answer = new AnsMoneyFlowData(body);
            flowList = ((AnsMoneyFlowData) answer).getFlowList();
            updateFromAnswer();
        } catch (Exception e) {
            setErrorInfo("资金流数据解析失败！");
            result = false;
        }
        return result;
    }

    /**
     * Linear search using CodeInfo.equals, where the first match wins. Returns false for a null
     * code, a missing list or no match; in the last two cases currentFlow and format keep the
     * earlier selection.
     */
    public boolean selectByCode(CodeInfo aCodeInfo) {
        boolean result = false;
        if (aCodeInfo != null) {
            codeInfo = aCodeInfo;
            if (flowList == null) {
                return result;
            }
            for (MoneyFlowData aFlowData : flowList) {
                if (aFlowData.getCodeInfo().equals(codeInfo)) {
                    currentFlow = aFlowData;
                    format = QuoteSimpleInitPacket.getPriceFormat(codeInfo);
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Unlike the base close, this does not advance currentIndex; it only reloads the record at the
     * current index, and an index at or past the list size leaves the selection as it was.
     */
    @Override
    public void close() {
        if (flowList != null && currentIndex < flowList.size()) {
            currentFlow = flowList.get(currentIndex);
            codeInfo = currentFlow.getCodeInfo();
            format = QuoteSimpleInitPacket.getPriceFormat(codeInfo);
        }
    }

    /**
     * Replaces the base clamping: currentIndex is not changed here, only the current record, code
     * and format, and an index at or beyond the size is ignored.
     */
    @Override
    public void setPosition(int aIndex) {
        if (flowList != null && aIndex < flowList.size()) {
            currentFlow = flowList.get(aIndex);
            codeInfo = currentFlow.getCodeInfo();
            format = QuoteSimpleInitPacket.getPriceFormat(codeInfo);
        }
    }

    @Override
    public int getCount() {
        return flowList == null ? 0 : flowList.size();
    }


    @Override
    public Object getAnswer() {
        // Returns the parsed flow list rather than the answer object.
        return flowList;
    }


    /**
     * Reads from currentFlow, so a record must already be selected; any kind outside 1 to 5 leaves
     * currentInfo unchanged.
     */
    public void selectInfo(int aInfoKind) {
        switch (aInfoKind) {
            case infoKind1:
                currentInfo = currentFlow.getFlowInfo1();
                break;
            case infoKind2:
                currentInfo = currentFlow.getFlowInfo2();
                break;
            case infoKind3:
                currentInfo = currentFlow.getFlowInfo3();
                break;
            case infoKind4:
                currentInfo = currentFlow.getFlowInfo4();
                break;
            case infoKind5:
                currentInfo = currentFlow.getFlowInfo5();
                break;
            default:
                break;
        }
    }

    public long getBuyVolume() {
        return currentFlow.getBuyVolume();
    }

    public long getSellVolume() {
        return currentFlow.getSellVolume();
    }


    public long getNetVolume() {
        return currentFlow.getNetVolume();
    }


    public long getTradeCount() {
        return currentFlow.getTradeCount();
    }


    public char getFlowType() {
        return currentFlow.getFlowType();
    }


    public float getChangeRatio() {
        return currentFlow.getChangeRatio();
    }


    public String getChangeRatioText() {
        return format.format(getChangeRatio());
    }


    public long getTotalAmount() {
        return currentFlow.getTotalAmount();
    }


    public long getSequence() {
        return currentFlow.getSequence();
    }


    /**
     * getInfoValue1 to getInfoValue8 read the block chosen by selectInfo; each matching text
     * getter formats that float with the current code's format.
     */
    public float getInfoValue1() {
        return currentInfo.getValue1();
    }


    public String getInfoText1() {
        return format.format(getInfoValue1());
    }


    public float getInfoValue2() {
        return currentInfo.getValue2();
    }


    public String getInfoText2() {
        return format.format(getInfoValue2());
    }


    public float getInfoValue3() {
        return currentInfo.getValue3();
    }


    public String getInfoText3() {
        return format.format(getInfoValue3());
    }


    public float getInfoValue4() {
        return currentInfo.getValue4();
    }


    public String getInfoText4() {
        return format.format(getInfoValue4());
    }


    public float getInfoValue5() {
        return currentInfo.getValue5();
    }


    public String getInfoText5() {
        return format.format(getInfoValue5());
    }


    public float getInfoValue6() {
        return currentInfo.getValue6();
    }


    public String getInfoText6() {
        return format.format(getInfoValue6());
    }


    public float getInfoValue7() {
        return currentInfo.getValue7();
    }


    public String getInfoText7() {
        return format.format(getInfoValue7());
    }


    public float getInfoValue8() {
        return currentInfo.getValue8();
    }


    public String getInfoText8() {
        return format.format(getInfoValue8());
    }


    /**
     * Integer values of the same selected block, returned without formatting.
     */
    public long getInfoLong1() {
        return currentInfo.getLongValue1();
    }


    public long getInfoLong2() {
        return currentInfo.getLongValue2();
    }


    public long getInfoLong3() {
        return currentInfo.getLongValue3();
    }


    public long getInfoLong4() {
        return currentInfo.getLongValue4();
    }


    public long getInfoLong5() {
        return currentInfo.getLongValue5();
    }


    public long getInfoLong6() {
        return currentInfo.getLongValue6();
    }


    public long getInfoLong7() {
        return currentInfo.getLongValue7();
    }


    public long getInfoLong8() {
        return currentInfo.getLongValue8();
    }
}

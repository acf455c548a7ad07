package com.wellebex.winner.application.hsactivity.quote.kline;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import com.wellebex.armo.sdk.common.busi.quote.QuoteKlinePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateComponent;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.StockKline;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;
import java.util.ArrayList;

public class KlineView extends View implements
        ColligateComponent, IBSUpdateView {

    public static final int INVALID_PRICE = 9999;
    public static final int EMPTY_FLAG = 9998;
    public static final int FOURTH_SENTINEL = 9996;
    public static final int INVALID_OPEN_INTEREST = 9994;
    public static final String RANGE_KEY = "range";
    private static final String[] INFO_LABELS = {"时间", "开盘", "最高", "最低", "收盘",
            "涨跌幅", "成交量", "成交额"};

    private Stock stock;
    private int viewWidth;
    private int textHeight;
    private QuoteKlinePacket klinePacket;
    private Handler handler3;
    private float charWidth;
    private int topMargin;
    private String currentIndicator2;
    Paint paint = new Paint();
    boolean useLocalData = true;
    ArrayList<StockKline.Item> klineItems = new ArrayList<StockKline.Item>();
    int startIndex = -1;
    private int infoTextSize = 30;
    private int fenshiDataWidth = 80;
    float touchX = 0f;

    // Draws the info panel with the values of the K-line bar under the touch cursor.
    private void drawInfoPanel2(Canvas canvas, int currPos) {
        // Without a handler nothing is drawn, so the panel only appears once a handler has been
        // attached.
        if (handler3 == null)
            return;

        int labelAreaHeight = 5;
        // Each row takes two text heights plus a 5 px gap. For example, textHeight 20 gives a 45
        // px row.
        int perInfoHeight = textHeight * 2 + labelAreaHeight;
        int rowAreaTopStart = perInfoHeight + 3;
        // The background is sized for 16 rows. With 45 px rows that is 4 + 720 = 724 px.
        int rowAreaBgHeight = 4 + perInfoHeight * 16;

        // 界面详细数据区
        int top = 3;
        // Despite their names, top and bottom are the left and right x coordinates of the panel,
        // as passed to drawRect. By default the panel spans x = 3 to fenshiDataWidth + 6 chars.
        int bottom = (int) (fenshiDataWidth + charWidth * 6);
        // 默认左上角
        if (touchX < fenshiDataWidth + charWidth * 6)
        {// 右上角
            bottom = viewWidth;
            top = (int) (viewWidth - (fenshiDataWidth + charWidth * 6) - 3);
        } else if (touchX > viewWidth - (fenshiDataWidth + charWidth * 6)) {

            bottom = (int) (fenshiDataWidth + charWidth * 6);
            top = 3;
        }

        // 如果是Local数据模式的话，直接采用一种模式；
        if (useLocalData) {

            paint.setColor(0xff15151b);
            paint.setStyle(Paint.Style.FILL);

            // The fill starts 1 px below the border drawn next, so the 2 px outline stays visible
            // on top.
            canvas.drawRect(top, topMargin + 1, bottom, rowAreaBgHeight + 3,
                    paint);

            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            canvas.drawRect(top, topMargin, bottom, rowAreaBgHeight + 4, paint);
            // Stroke width and style are reset because the text below is drawn with the same Paint
            // and must be filled.
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.FILL);

            // currPos counts from 1 relative to startIndex, so the bar shown is startIndex +
            // currPos - 1. That index must lie inside klineItems, and startIndex must have been
            // moved off its initial -1.
            double yestodayPrice = klineItems.get(startIndex + currPos - 1)
                    .getPrevClosePrice();
            Message msg = new Message();
            // The message carries only the what code. It is sent after the whole panel has been
            // drawn.
            msg.what = 9997;
            String time = formatTime(klineItems.get(startIndex + currPos - 1)
                    .getDate());

            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(0xffffc006);
            paint.setTextSize(infoTextSize);

            canvas.drawText(currentIndicator2, top + 10, topMargin + textHeight
                    * 2 + 6, paint);

            float timeWidth = paint.measureText(time);
            int currHeight = topMargin + textHeight * 2 + 6
                    + perInfoHeight;
            // Time strings longer than 8 characters switch to the smallest font so they fit the
            // panel width. The size is restored before the next row.
            if (time.length() > 8) {

                paint.setTextSize(getResources().getDimensionPixelSize(
                        com.wellebex.winner.R.dimen.font_smallest));

            }
            canvas.drawText(time, top + 10, currHeight, paint);
            paint.setTextSize(infoTextSize);

            double k = klineItems.get(startIndex + currPos - 1).getOpenPrice();

            // An invalid open falls back to the previous close, so the open row never shows a
            // sentinel value.
            if (Tool.isInvalid(k))
                k = klineItems.get(
                        startIndex + currPos - 1).getPrevClosePrice();

            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(Color.WHITE);
            currHeight += perInfoHeight;
            canvas.drawText(INFO_LABELS[1], top + 10, currHeight, paint);

            // Each value is placed one row below its label and right-aligned 3 px from the panel's
            // right edge. The labels stay left-aligned at 10 px from the left edge.
            String s = QuoteSimpleInitPacket.getDecimalFormat(stock.getCodeInfo()).format(k);
            currHeight += perInfoHeight;

            // The open is coloured against the close, while high, low and close are coloured
            // against the previous close.
            paint.setColor(ColorUtils.getPriceChangeColorInverse(klinePacket
                    .getOpenPrice(), klinePacket.getClosePrice()));
            canvas.drawText(s, bottom - paint.measureText(s) - 3, currHeight,
                    paint);

            double h = klinePacket.getMaxPrice();
            double l = klinePacket.getMinPrice();

            // An invalid high or low falls back to the open value chosen above.
            if (Tool.isInvalid(l))
                l = k;

            if (Tool.isInvalid(h))
                h = k;

            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(Color.WHITE);
            currHeight += perInfoHeight;
            canvas.drawText(INFO_LABELS[2], top + 10, currHeight, paint);

            currHeight += perInfoHeight;
            s = QuoteSimpleInitPacket.getDecimalFormat(stock.getCodeInfo())
                    .format(h);
            timeWidth = paint.measureText(s);
            paint.setColor(ColorUtils
                    .getPriceChangeColorInverse(h,
                            yestodayPrice));
            canvas.drawText(s, bottom - timeWidth - 3f, currHeight, paint);

            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(Color.WHITE);
            currHeight += perInfoHeight;
            canvas.drawText(INFO_LABELS[3], top + 10, currHeight, paint);

            currHeight += perInfoHeight;
            s = QuoteSimpleInitPacket.getDecimalFormat(stock.getCodeInfo())
                    .format(l);
            timeWidth = paint.measureText(s);
            paint.setColor(ColorUtils
                    .getPriceChangeColorInverse(l,
                            yestodayPrice));
            canvas.drawText(s, bottom - timeWidth - 3f, currHeight, paint);

            paint.setTextAlign(Paint.Align.LEFT);

            paint.setColor(Color.WHITE);
            currHeight += perInfoHeight;
            canvas.drawText(INFO_LABELS[4], top + 10, currHeight, paint);

            float temp = klinePacket.getClosePrice()
                    - klinePacket.getPrevClosePrice();

            s = QuoteSimpleInitPacket.getDecimalFormat(stock.getCodeInfo()).format(
                    klinePacket.getClosePrice());
            paint.setColor(ColorUtils.getPriceChangeColorInverse(klinePacket
                    .getClosePrice(), yestodayPrice));

            currHeight += perInfoHeight;
            timeWidth = paint.measureText(s);
            canvas.drawText(s, bottom - timeWidth - 3, currHeight, paint);

            // The change amount reuses the close's colour because the paint colour is not reset
            // before it.
            currHeight += perInfoHeight;
            s = QuoteSimpleInitPacket.getDecimalFormat(stock.getCodeInfo()).format(
                    temp);
            timeWidth = paint.measureText(s);
            canvas.drawText(s, bottom - timeWidth - 3, currHeight, paint);

            // Only a strictly positive change gets a "+" prefix, so zero shows with no sign.
            String p = getChangePercent(startIndex + currPos - 1) > 0 ? "+"
                    : "";
            currHeight += perInfoHeight;
            p += QuoteSimpleInitPacket.PERCENT_FORMAT.format(getChangePercent(startIndex
                    + currPos - 1))
                    + "%";

            timeWidth = paint.measureText(p);
            paint.setColor(ColorUtils.getPriceChangeColorInverse(klinePacket
                    .getPriceAt(startIndex + currPos - 1), yestodayPrice));

            canvas.drawText(p, bottom - timeWidth - 3, currHeight, paint);

            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(Color.WHITE);
            currHeight += perInfoHeight;
            canvas.drawText(INFO_LABELS[6], top + 10, currHeight, paint);

            s = klinePacket.getVolumeText();

            timeWidth = paint.measureText(s);
            paint.setColor(Color.WHITE);
            // The volume value is drawn one row below its label without advancing currHeight,
            // since it is the last row.
            canvas.drawText(s, bottom - timeWidth - 3, currHeight + perInfoHeight,
                    paint);

            if (handler3 != null) {

                handler3.sendMessage(msg);
            }

        } else {
            paint.setColor(0xff15151b);
            paint.setStyle(Paint.Style.FILL);

            canvas.drawRect(top, topMargin + 1, bottom, rowAreaBgHeight + 3,
                    paint);

            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            canvas.drawRect(top, topMargin, bottom, rowAreaBgHeight + 4, paint);
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.FILL);

            // The packet must be positioned on the bar before any getter below is called, because
            // every later read in this branch comes from that position.
            klinePacket.setPosition(startIndex + currPos - 1);

            // The previous close here plays the role yestodayPrice plays in the local branch, as
            // the reference for the high, low, close and percent colours.
            float temp = klinePacket.getPrevClosePrice();
            Message msg = new Message();
            msg.what = 9997;
            String time = formatTime(klinePacket.getDate());

            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(0xffffc006);
            paint.setTextSize(infoTextSize);

            canvas.drawText(currentIndicator2, top + 10, topMargin + textHeight
                    * 2 + 6, paint);

            float timeWidth = paint.measureText(time);
            int currHeight = topMargin + textHeight * 2 + 6
                    + perInfoHeight;
            if (time.length() > 8) {

                paint.setTextSize(getResources().getDimensionPixelSize(
                        com.wellebex.winner.R.dimen.font_smallest));

            }
            canvas.drawText(time, top + 10, currHeight, paint);
            paint.setTextSize(infoTextSize);

            double k = klinePacket.getOpenPrice();

            if (Tool.isInvalid(k))
                k = klinePacket.getPrevClosePrice();

            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(Color.WHITE);
            currHeight += perInfoHeight;
            canvas.drawText(INFO_LABELS[1], top + 10, currHeight, paint);

            String s = QuoteSimpleInitPacket.getDecimalFormat(stock.getCodeInfo()).format(k);
            currHeight += perInfoHeight;
            paint.setColor(ColorUtils.getPriceChangeColorInverse(klinePacket
                    .getOpenPrice(), klinePacket.getClosePrice()));
            canvas.drawText(s, bottom - paint.measureText(s) - 3, currHeight,
                    paint);

            double h = klinePacket.getMaxPrice();
            double l = klinePacket.getMinPrice();

            if (Tool.isInvalid(l))
                l = k;

            if (Tool.isInvalid(h))
                h = k;

            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(Color.WHITE);
            currHeight += perInfoHeight;
            canvas.drawText(INFO_LABELS[2], top + 10, currHeight, paint);

            currHeight += perInfoHeight;
            s = QuoteSimpleInitPacket.getDecimalFormat(stock.getCodeInfo())
                    .format(h);
            timeWidth = paint.measureText(s);
            paint.setColor(ColorUtils.getPriceChangeColorInverse(h, temp));
            canvas.drawText(s, bottom - timeWidth - 3f, currHeight, paint);

            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(Color.WHITE);
            currHeight += perInfoHeight;
            canvas.drawText(INFO_LABELS[3], top + 10, currHeight, paint);

            currHeight += perInfoHeight;
            s = QuoteSimpleInitPacket.getDecimalFormat(stock.getCodeInfo())
                    .format(l);
            timeWidth = paint.measureText(s);
            paint.setColor(ColorUtils.getPriceChangeColorInverse(l, temp));
            canvas.drawText(s, bottom - timeWidth - 3f, currHeight, paint);

            paint.setTextAlign(Paint.Align.LEFT);

            paint.setColor(Color.WHITE);
            currHeight += perInfoHeight;
            canvas.drawText(INFO_LABELS[4], top + 10, currHeight, paint);

            float temp2 = klinePacket.getClosePrice()
                    - klinePacket.getPrevClosePrice();

            s = QuoteSimpleInitPacket.getDecimalFormat(stock.getCodeInfo()).format(
                    klinePacket.getClosePrice());
            paint.setColor(ColorUtils.getPriceChangeColorInverse(klinePacket
                    .getClosePrice(), temp));

            currHeight += perInfoHeight;
            timeWidth = paint.measureText(s);
            canvas.drawText(s, bottom - timeWidth - 3, currHeight, paint);

            currHeight += perInfoHeight;
            s = QuoteSimpleInitPacket.getDecimalFormat(stock.getCodeInfo()).format(
                    temp2);
            timeWidth = paint.measureText(s);
            canvas.drawText(s, bottom - timeWidth - 3, currHeight, paint);

            String p = getChangePercent(startIndex + currPos - 1) > 0 ? "+"
                    : "";
            currHeight += perInfoHeight;
            p += QuoteSimpleInitPacket.PERCENT_FORMAT.format(getChangePercent(startIndex
                    + currPos - 1))
                    + "%";

            timeWidth = paint.measureText(p);
            paint.setColor(ColorUtils.getPriceChangeColorInverse(klinePacket
                    .getPriceAt(startIndex + currPos - 1), temp));

            canvas.drawText(p, bottom - timeWidth - 3, currHeight, paint);

            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(Color.WHITE);
            currHeight += perInfoHeight;
            canvas.drawText(INFO_LABELS[6], top + 10, currHeight, paint);

            s = klinePacket.getVolumeText();

            timeWidth = paint.measureText(s);
            paint.setColor(Color.WHITE);
            canvas.drawText(s, bottom - timeWidth - 3, currHeight + perInfoHeight,
                    paint);

            if (handler3 != null) {

                handler3.sendMessage(msg);
            }

        }
    }

}

package com.wellebex.winner.application.hsactivity.quote.kline;

import android.view.View;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateComponent;
import com.wellebex.winner.search.StockKline;
import com.wellebex.winner.tools.Tool;
import java.util.ArrayList;
import java.util.List;

public class KlineView extends View implements ColligateComponent, IBSUpdateView {
    public static final String moneyColorKey = "moneyColor";
    public static final int INVALID_PRICE = 9999;
    public static final int FOURTH_SENTINEL = 9996;
    public static final int FIFTH_SENTINEL = 9995;
    public static final String KEY_PREV_SETTLEMENT_PRICE = "prevSettlementPrice";
    public static final int ACTION_RESET = 0;
    public static final int ACTION_CLEAR = 3;
    public static final int LINE_WIDTH = Tool.b(1.2f);

    ArrayList<StockKline.Item> klineItems = new ArrayList<StockKline.Item>();
    ArrayList<StockKline.Item> klineItemsCopy = new ArrayList<StockKline.Item>();
    int startIndex = -1;
    private int visibleCount;
    public static int defaultStyle = 1;

    // Groups the source items into periods of defaultStyle items each; a trailing partial period
    // becomes one more item.
    private void buildGroupedItems() {
        int count = 0;
        int borderIndex = 0;

        ArrayList<StockKline.Item> arrayList = new ArrayList<StockKline.Item>();
        int frameCount = klineItemsCopy.size() / defaultStyle;
        if (klineItemsCopy.size() < defaultStyle) {
            StockKline.Item item = null;
            item = aggregateDisplayRange(klineItemsCopy.size() - 1, klineItemsCopy.size());
            if (item != null) {
                arrayList.add(item);
            }
        } else {
            // Each full period ends at an index i with i % defaultStyle == defaultStyle - 1. For
            // 10 items and defaultStyle 3, that is i = 2, 5 and 8, covering 0-2, 3-5 and 6-8. With
            // defaultStyle 1 nothing is added here.
            for (int i = 0; i < (klineItemsCopy.size() / defaultStyle) * defaultStyle; i++) {
                StockKline.Item item = klineItemsCopy.get(i);
                if (i != 0 && defaultStyle != 1 && i % defaultStyle == defaultStyle - 1) {
                    item = aggregateSourceRange(i, defaultStyle);
                    if (item != null) {
                        arrayList.add(item);
                    }
                }
            }
        }

        // First index not covered by a full period. It is 9 in the 10-item, period-3 example.
        borderIndex = frameCount * defaultStyle;

        // 收尾
        if (klineItemsCopy.size() % defaultStyle != 0) {
            double maxValue;
            double minValue;
            long sumTurnover;
            long sumVolume;
            StockKline.Item item = new StockKline.Item();
            StockKline.Item srcItem = klineItemsCopy.get(borderIndex);
            item.a(srcItem);
            item.d(klineItemsCopy.get(klineItemsCopy.size() - 1).f());

            count = borderIndex + 1;
            maxValue = srcItem.d();
            minValue = srcItem.e();
            sumTurnover = srcItem.g();
            sumVolume = srcItem.h();
            while (count < klineItemsCopy.size()) {
                StockKline.Item kitem = klineItemsCopy.get(count);
                if (maxValue < kitem.d()) {
                    maxValue = kitem.d();
                }
                if (minValue > kitem.e()) {
                    minValue = kitem.e();
                }
                sumVolume += kitem.h();
                sumTurnover += kitem.g();

                count++;
            }
            item.b(maxValue);
            item.c(minValue);
            item.a(sumTurnover);
            item.b(sumVolume);
            item.c(klineItemsCopy.get(klineItemsCopy.size() - 1).j());
            arrayList.add(item);
        }

        // With defaultStyle 1, klineItems is left as it was and arrayList is dropped.
        if (defaultStyle > 1) {
            klineItems = arrayList;
        }
    }


    /**
     * Covers the inclusive range end - length + 1 .. end, so end 5 with length 3 reads indices 3,
     * 4 and 5. Either bound outside the list makes subList throw IndexOutOfBoundsException.
     */
    private StockKline.Item aggregateItems(int end, int length, ArrayList<StockKline.Item> sourceList) {
        StockKline.Item item;
        double maxValue;
        double minValue;
        int j;
        List<StockKline.Item> sublist = sourceList.subList(end - length + 1, end + 1);

        item = new StockKline.Item();

        // Takes a(), c() and f() from the last item in the range and b() and i() from the first.
        StockKline.Item citem = sublist.get(0);
        item.d(sublist.get(sublist.size() - 1).f());
        item.a((int) sublist.get(sublist.size() - 1).a());
        item.b((int) sublist.get(sublist.size() - 1).c());
        item.a(sublist.get(0).b());
        item.e(sublist.get(0).i());
        maxValue = citem.d();
        minValue = citem.e();
        long sumTurnover = citem.g();
        long sumVolume = citem.h();
        for (j = 1; j < sublist.size(); j++) {
            citem = sublist.get(j);
            if (maxValue < citem.d()) {
                maxValue = citem.d();
            }
            if (minValue > citem.e()) {
                minValue = citem.e();
            }
            sumVolume += citem.h();
            sumTurnover += citem.g();
        }
        item.b(maxValue);
        item.c(minValue);
        item.a(sumTurnover);
        item.b(sumVolume);
        return item;
    }


    // Merges the range into its first item in place.
    private StockKline.Item aggregateDisplayRange(int end, int length) {
        StockKline.Item item;
        // Returns null unless the list holds at least one item after end. For end 4, the size must
        // be at least 6.
        if ((klineItems.size() - 1) < end + 1) {
            return null;
        }
        List<StockKline.Item> sublist = klineItems.subList(end - length + 1, end + 1);

        StockKline.Item citem = sublist.get(0);
        item = citem;
        item.d(sublist.get(sublist.size() - 1).f());
        double maxValue = citem.d();
        double minValue = citem.e();
        long sumTurnover = citem.g();
        long sumVolume = citem.h();
        int i = 1;
        while (i < sublist.size()) {
            citem = sublist.get(i);
            if (maxValue < citem.d()) {
                maxValue = citem.d();
            }
            if (minValue > citem.e()) {
                minValue = citem.e();
            }
            sumVolume += citem.h();
            sumTurnover += citem.g();

            i++;
        }
        item.b(maxValue);
        item.c(minValue);
        item.a(sumTurnover);
        item.b(sumVolume);
        return item;
    }


    /**
     * Holds the klineItemsCopy lock while reading the range. The result is a new item, so the
     * source items are not modified.
     */
    private StockKline.Item aggregateSourceRange(int end, int length) {
        StockKline.Item item;
        synchronized (klineItemsCopy) {
            double maxValue;
            double minValue;
            int i;
            List<StockKline.Item> sublist = klineItemsCopy.subList(end - length + 1, end + 1);

            item = new StockKline.Item();

            StockKline.Item citem = sublist.get(0);
            item.a(citem);
            StockKline.Item endItem = sublist.get(sublist.size() - 1);
            item.d(endItem.f());
            item.a((int) endItem.a());
            item.b((int) endItem.c());
            maxValue = citem.d();
            minValue = citem.e();
            long sumTurnover = citem.g();
            long sumVolume = citem.h();

            // Keeps the largest d() and smallest e() and sums g() and h() over the range, the same
            // merge used in the other range methods.
            for (i = 1; i < sublist.size(); i++) {
                citem = sublist.get(i);
                if (maxValue < citem.d()) {
                    maxValue = citem.d();
                }
                if (minValue > citem.e()) {
                    minValue = citem.e();
                }
                sumVolume += citem.h();
                sumTurnover += citem.g();
            }
            item.b(maxValue);
            item.c(minValue);
            item.a(sumTurnover);
            item.b(sumVolume);
            item.c(endItem.j());
        }
        return item;
    }

    public int getKlineSize() {
        // Once there are more items than visibleCount, the result is startIndex offset by
        // visibleCount. For visibleCount 50 and startIndex 10, it returns 60.
        return klineItems.size() > visibleCount ? visibleCount + startIndex : klineItems.size();
    }

    public enum PaintType {
        NORMAL, SHAPE
    }

    public interface CursorShowListener {
        public void onCursorChange(boolean isShow);
    }
}

/*
 * Builds a ViewPager's market pages from a list of MoreItem entries. It picks each page class by
 * the item's name and, when no name matches, by its percent value checked through Tool. Before any
 * page exists, initBundles reads the static quote lists on HsMainActivity and fills one argument
 * Bundle per known name code with market name, type and lists. createMarketView hands the matching
 * Bundle to the page, and for "2-4-6", "2-4-7" and "2-4-9" first copies the "code" string from the
 * constructor params. Unlike the base class, pages stay in cachedViews after being attached, so
 * instantiateItem reuses them and getCachedView can return any page already built.
 */
package com.wellebex.winner.application.hsactivity.newmarket;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.quote.main.view.MoreItem;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;

public class MainMarketAdapter  extends LazyViewPagerAdapter {
    /**
     * One argument bundle per name code, filled by initBundles and given to the page built for
     * that code. initBundles replaces eight of these, but bundle248, bundle2422 and bundle2423
     * keep the instances created here.
     */
    public Bundle bundle2421 = new Bundle();
    public Bundle bundle244 = new Bundle();
    public Bundle bundle245 = new Bundle();
    public Bundle bundle243 = new Bundle();
    public Bundle bundle242 = new Bundle();
    public Bundle bundle246 = new Bundle();
    public Bundle bundle247 = new Bundle();
    public Bundle bundle249 = new Bundle();
    public Bundle bundle248 = new Bundle();
    public Bundle bundle2423 = new Bundle();
    public Bundle bundle2422 = new Bundle();
    private Context context;
    /**
     * One page per item, in list order; getCount returns the list's size.
     */
    private List<MoreItem> moreItems;
    /**
     * Optional arguments; only their "code" string is read, and only for the "2-4-6", "2-4-7" and
     * "2-4-9" pages.
     */
    private Bundle params = null;

    /**
     * Delegates to this class's attachView override, which leaves the view in cachedViews.
     */
    @Override
    public Object attachItem(ViewGroup container, int position) {
        return attachView(container, position);
    }


    /**
     * Delegates to createMarketView, which instantiateItem below also calls directly.
     */
    @Override
    protected Object createView(ViewGroup container, int position) {
        return createMarketView(container, position);
    }

    public MainMarketAdapter(List<MoreItem> moreItems, Context context, Bundle params) {
        this.context = context;
        this.params = params;
        this.moreItems = moreItems;
        // Bundles are filled here, before any page exists, so each page receives them already
        // populated when it is constructed.
        initBundles();
    }

    @Override
    public int getCount() {
        return moreItems.size();
    }

    /**
     * Returns the cached page when there is one, so each position is built once for the adapter's
     * life. Like the base class, it does not add the view to the container; attachView does that
     * later.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object view = null;
        if (cachedViews.get(position) != null) {
            view = cachedViews.get(position);
        } else {
            view = createMarketView(container, position);
            cachedViews.put(position, view);
        }
        return view;
    }

    protected View createMarketView(ViewGroup container, int position) {
        MoreItem moreItem = moreItems.get(position);
        ZhuLiInterface view;
        // Names are compared against each code in turn and the first match wins. equals is called
        // on the name, so a null name throws, and branches that cast context to Activity need the
        // adapter to have been built with an Activity.
        if (moreItem.getName().equals("2-4-1")) {//自选股
            view = new LiuLanLinearLayout((Activity) context);
        } else if (moreItem.getName().equals("1-12")) {
            view = new LiuLanLinearLayout((Activity) context);
        } else if (moreItem.getName().equals("2-4-2-1")) {
            // Each of these codes gets its own bundle from initBundles, along with the item's
            // percent and name.
            view = new Native53MarktetLinearLayout(context, bundle2421, moreItem.getPercent(), moreItem.getName());
        } else if (moreItem.getName().equals("2-4-2")) {
            view = new Native53MarktetLinearLayout(context, bundle242, moreItem.getPercent(), moreItem.getName());
        } else if (moreItem.getName().equals("2-4-3")) {
            view = new Native53MarktetLinearLayout(context, bundle243, moreItem.getPercent(), moreItem.getName());
        } else if (moreItem.getName().equals("2-4-4")) {
            view = new Native53MarktetLinearLayout(context, bundle244, moreItem.getPercent(), moreItem.getName());
        } else if (moreItem.getName().equals("2-4-5")) {
            view = new Native53MarktetLinearLayout(context, bundle245, moreItem.getPercent(), moreItem.getName());
        } else if (moreItem.getName().equals("2-4-6")) {
            // The incoming code is copied into the page's bundle only when present; otherwise the
            // bundle keeps whatever initBundles or an earlier call put there.
            if (params != null && params.getString("code") != null) {
                bundle246.putString("code", params.getString("code"));
            }
            view = new OptionMarketLinearLayout((Activity) context, moreItem.getName(), bundle246);
        } else if (moreItem.getName().equals("2-4-7")) {
            if (params != null && params.getString("code") != null) {
                bundle247.putString("code", params.getString("code"));
            }
            view = new OptionMarketLinearLayout((Activity) context, moreItem.getName(), bundle247);
        } else if (moreItem.getName().equals("2-4-9")) {
            if (params != null && params.getString("code") != null) {
                bundle249.putString("code", params.getString("code"));
            }
            view = new OptionMarketLinearLayout((Activity) context, moreItem.getName(), bundle249);
        } else if (moreItem.getName().equals("2-4-8")) {
            view = new Native53MarktetLinearLayout(context, bundle248, moreItem.getPercent(), moreItem.getName());
        } else if (moreItem.getName().equals("2-4-2-2")) {
            view = new Native53MarktetLinearLayout(context, bundle2422, moreItem.getPercent(), moreItem.getName());
        } else if (moreItem.getName().equals("2-4-2-3")) {
            view = new Native53MarktetLinearLayout(context, bundle2423, moreItem.getPercent(), moreItem.getName());
        } else if ((Tool.isNativeQuoteType(moreItem.getPercent()) && !Tool.isHuShenStock(moreItem.getPercent()))) {
            view = new Native53MarktetLinearLayout(context, null, moreItem.getPercent(), moreItem.getName());
        } else if (Tool.isWebQuoteType(moreItem.getPercent())) {
            view = new Native53MarktetLinearLayout(context, null, moreItem.getPercent(), moreItem.getName());
        } else {
            view = new NativeHuShenMarktetLinearLayout(context, null, moreItem.getPercent(), moreItem.getName());
        }

        // Each page class chosen above must be a View for this cast to succeed.
        return (View) view;
    }

    private String attachTag(int position) {
        return String.format("Attach #%d to ViewPager", position);
    }

    /**
     * Unlike the parent version, the view is not removed from cachedViews after being added, so
     * instantiateItem and getCachedView keep finding it.
     */
    @Override
    public View attachView(ViewGroup container, int position) {
        View tagView = container.findViewWithTag(attachTag(position));
        if (tagView == null) {
            // Requires instantiateItem to have built this position first.
            tagView = (View) cachedViews.get(position);
            tagView.setTag(attachTag(position));
            container.addView(tagView);
        }
        return tagView;
    }

    /**
     * Walks HsMainActivity's static lists by index, bounded by quoteTypesList's size, so
     * quoteCodesList and quoteItemsList must be at least that long. At each index the code from
     * quoteCodesList chooses a bundle. That bundle gets the item name as market_name, "updata" set
     * to "0", and a market_type that is the literal code for the three "2-4-2-x" codes and the
     * quoteTypesList entry otherwise.
     */
    public void initBundles() {
        bundle2421 = new Bundle();
        bundle244 = new Bundle();
        bundle245 = new Bundle();
        bundle243 = new Bundle();
        bundle242 = new Bundle();
        bundle246 = new Bundle();
        bundle247 = new Bundle();
        this.bundle249 = new Bundle();
        // One names list and one types list serve the whole loop: each matched entry appends to
        // them, and the same list objects are then passed to its bundle. For example, codes
        // ["2-4-2","2-4-3"] with items ["A","B"] and types ["x","y"] give bundle242 market_name
        // "A" and type "x". Both bundles are passed the same names list, which ends as ["A","B"].
        ArrayList arrayList = new ArrayList<>();
        ArrayList wpTypeList = new ArrayList<>();
        // If a code appears at more than one index, the later one overwrites market_name and
        // market_type in the same bundle while both lists keep growing.
        for (int i = 0; i < HsMainActivity.quoteTypesList.size(); i++) {
            String s = HsMainActivity.quoteCodesList.get(i);
            // The three "2-4-2-x" codes append only to the names list and never set
            // market_wptypelist.
            if ("2-4-2-1".equals(s)) {
                String name = HsMainActivity.quoteItemsList.get(i);
                arrayList.add(HsMainActivity.quoteItemsList.get(i));
                bundle2421.putStringArrayList("market_namelist", arrayList);
                bundle2421.putString("market_name", HsMainActivity.quoteItemsList.get(i));
                bundle2421.putString("market_type", "2-4-2-1");
                bundle2421.putString("updata", "0");
            } else if ("2-4-2-2".equals(s)) {
                arrayList.add(HsMainActivity.quoteItemsList.get(i));
                bundle2422.putStringArrayList("market_namelist", arrayList);
                bundle2422.putString("market_name", HsMainActivity.quoteItemsList.get(i));
                bundle2422.putString("market_type", "2-4-2-2");
                bundle2422.putString("updata", "0");
            } else if ("2-4-2-3".equals(s)) {
                arrayList.add(HsMainActivity.quoteItemsList.get(i));
                bundle2423.putStringArrayList("market_namelist", arrayList);
                bundle2423.putString("market_name", HsMainActivity.quoteItemsList.get(i));
                bundle2423.putString("market_type", "2-4-2-3");
                bundle2423.putString("updata", "0");
            } else if ("2-4-2".equals(s)) {
                // From this code on, market_type comes from quoteTypesList at the same index, and
                // both shared lists are appended.
                bundle242.putString("market_name", HsMainActivity.quoteItemsList.get(i));
                bundle242.putString("market_type", HsMainActivity.quoteTypesList.get(i));
                bundle242.putString("updata", "0");
                arrayList.add(HsMainActivity.quoteItemsList.get(i));
                wpTypeList.add(HsMainActivity.quoteTypesList.get(i));
                bundle242.putStringArrayList("market_namelist", arrayList);
                bundle242.putStringArrayList("market_wptypelist", wpTypeList);
            } else if ("2-4-3".equals(s)) {
                bundle243.putString("market_name", HsMainActivity.quoteItemsList.get(i));
                bundle243.putString("market_type", HsMainActivity.quoteTypesList.get(i));
                bundle243.putString("updata", "0");
                arrayList.add(HsMainActivity.quoteItemsList.get(i));
                wpTypeList.add(HsMainActivity.quoteTypesList.get(i));
                bundle243.putStringArrayList("market_namelist", arrayList);
                bundle243.putStringArrayList("market_wptypelist", wpTypeList);

            } else if ("2-4-4".equals(s)) {
                bundle244.putString("market_name", HsMainActivity.quoteItemsList.get(i));
                bundle244.putString("market_type", HsMainActivity.quoteTypesList.get(i));
                bundle244.putString("updata", "0");
                arrayList.add(HsMainActivity.quoteItemsList.get(i));
                wpTypeList.add(HsMainActivity.quoteTypesList.get(i));
                bundle244.putStringArrayList("market_namelist", arrayList);
                bundle244.putStringArrayList("market_wptypelist", wpTypeList);

            } else if ("2-4-5".equals(s)) {
                bundle245.putString("market_name", HsMainActivity.quoteItemsList.get(i));
                bundle245.putString("market_type", HsMainActivity.quoteTypesList.get(i));
                bundle245.putString("updata", "0");
                arrayList.add(HsMainActivity.quoteItemsList.get(i));
                wpTypeList.add(HsMainActivity.quoteTypesList.get(i));
                bundle245.putStringArrayList("market_namelist", arrayList);
                bundle245.putStringArrayList("market_wptypelist", wpTypeList);

            } else if ("2-4-6".equals(s)) {
                bundle246.putString("market_name", HsMainActivity.quoteItemsList.get(i));
                bundle246.putString("market_type", HsMainActivity.quoteTypesList.get(i));
                bundle246.putString("updata", "0");
                arrayList.add(HsMainActivity.quoteItemsList.get(i));
                wpTypeList.add(HsMainActivity.quoteTypesList.get(i));
                bundle246.putStringArrayList("market_namelist", arrayList);
                bundle246.putStringArrayList("market_wptypelist", wpTypeList);
            } else if ("2-4-7".equals(s)) {
                bundle247.putString("market_name", HsMainActivity.quoteItemsList.get(i));
                bundle247.putString("market_type", HsMainActivity.quoteTypesList.get(i));
                bundle247.putString("updata", "0");
                arrayList.add(HsMainActivity.quoteItemsList.get(i));
                wpTypeList.add(HsMainActivity.quoteTypesList.get(i));
                bundle247.putStringArrayList("market_namelist", arrayList);
                bundle247.putStringArrayList("market_wptypelist", wpTypeList);
            } else if ("2-4-8".equals(s)) {
                bundle248.putString("market_name", HsMainActivity.quoteItemsList.get(i));
                bundle248.putString("market_type", HsMainActivity.quoteTypesList.get(i));
                bundle248.putString("updata", "0");
                arrayList.add(HsMainActivity.quoteItemsList.get(i));
                wpTypeList.add(HsMainActivity.quoteTypesList.get(i));
                bundle248.putStringArrayList("market_namelist", arrayList);
                bundle248.putStringArrayList("market_wptypelist", wpTypeList);

            } else if ("2-4-9".equals(s)) {
                bundle249.putString("market_name", HsMainActivity.quoteItemsList.get(i));
                bundle249.putString("market_type", HsMainActivity.quoteTypesList.get(i));
                bundle249.putString("updata", "0");
                arrayList.add(HsMainActivity.quoteItemsList.get(i));
                wpTypeList.add(HsMainActivity.quoteTypesList.get(i));
                bundle249.putStringArrayList("market_namelist", arrayList);
                bundle249.putStringArrayList("market_wptypelist", wpTypeList);
            }

        }
    }

    /**
     * Returns the page built for position, or null if instantiateItem has not run for it. Because
     * attachView here keeps views cached, pages already attached are returned too.
     */
    public View getCachedView(int position) {
        return (View) cachedViews.get(position);
    }
}

/*
 * Builds the research section of the home page. The category titles and links come from the
 * "home_information_research_schema" parameter, which the constructor parses once into the
 * parallel lists titles and urls. getView inflates the section into the given parent and lays the
 * categories out three per row. Each category shows an icon picked by its title and opens
 * YAZhonghzxDetial with its own link. The "more" control opens the first link. The lifecycle, data
 * and refresh callbacks do nothing.
 */
package com.wellebex.winner.application.base.viewImpl.HomeView;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YAZhonghzxDetial;
import com.wellebex.winner.application.hsactivity.home.components.DataInterface;
import com.wellebex.winner.application.hsactivity.home.components.PullRefresh;
import com.wellebex.winner.application.hsactivity.splash.SplashActivity;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

/**
 * 首页陶公研究栏目，每行三个分类入口
 */
class GHLSTGYJLayout extends DataInterface implements PullRefresh {

    LinearLayout containerLayout;

    public GHLSTGYJLayout(Activity act, Handler hdlMain){
        super(act,hdlMain);
        this.hostActivity = act;
        String schema = WinnerApplication.getInstance().getParamConfig().getValue("home_information_research_schema");
        // With an empty schema both lists stay empty, getView adds no rows, and "more" does
        // nothing.
        if (!Tool.isEmpty(schema)) {
            // 配置格式：标题|链接,标题|链接
            String[] artils = schema.split(",");
            String[] split = null;
            // The field initialisers for titles and urls run before this constructor body, so both
            // lists already exist here. Clearing them together keeps their indices in step.
            titles.clear();
            urls.clear();
            for (int i = 0; i < artils.length; i++) {
                // '|' has to be escaped because split takes a regex. Every entry needs a '|',
                // since split[1] is read without a check. For example, "A|u1,B|u2" gives titles
                // [A, B] and urls [u1, u2]. Any text after a second '|' is dropped.
                split = artils[i].split("\\|");
                    titles.add(split[0]);
                    urls.add(split[1]);
            }
        }
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void receiveData(INetworkEvent iNetworkEvent) {

    }

    /**
     * Index i here is the link for titles.get(i). Both click listeners read from this list.
     */
    ArrayList<String> urls = new ArrayList<String>();
    private ArrayList<String> titles = new ArrayList<String>();

    private ArrayList<Integer> imageKeys = new ArrayList<Integer>();

    @Override
    public void getView(ViewGroup viewGroup) {

        // Because a parent is passed, inflate attaches the layout to viewGroup and returns
        // viewGroup itself. The parent therefore has to be a LinearLayout, and the lookups below
        // search the whole parent.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(hostActivity).inflate(R.layout.home_ghlstgyj_layout, viewGroup);
        containerLayout = (LinearLayout) layout.findViewById(R.id.container);
        containerLayout.removeAllViews();
        ArrayList<LinearLayout> linearLayouts = new ArrayList<LinearLayout>();
        // A new row starts at k = 0, 3, 6 and so on, and each item goes into the most recently
        // created row. Five titles give two rows, holding items 0–2 and 3–4.
        for (int k = 0; k < titles.size(); k++) {
            if (k % 3 == 0) {
                LinearLayout llayout = new LinearLayout(hostActivity);
                llayout.setGravity(Gravity.NO_GRAVITY);
                // Rows are a fixed 26dp high, with 15dp above, 15dp on the right and 5dp below.
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tool.dpToPx(26f));
                llp.setMargins(0, Tool.dpToPx(15f), Tool.dpToPx(15f), Tool.dpToPx(5f));
                llayout.setLayoutParams(llp);
                linearLayouts.add(llayout);
                containerLayout.addView(llayout);
            }
            LinearLayout linearLayout = linearLayouts.get(linearLayouts.size() - 1);
            linearLayout.addView(createItemView(k));
        }

        layout.findViewById(R.id.morenews_tgyj).setOnClickListener(moreClickListener);
    }

    private LinearLayout createItemView(final int index) {
        LinearLayout childLineaLayout = new LinearLayout(hostActivity);
        // Each item is a third of the screen width minus Tool.dpToPx(30f). If the screen is 1080
        // wide and that value is 90, each item is 330 wide. The first item in a row has no left
        // margin and the others get 10dp, so three items fit across.
        LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams((SplashActivity.getScreenWidth() - Tool.dpToPx(30f)) / 3, ViewGroup.LayoutParams.MATCH_PARENT);

        if ((index) % 3 == 0) {
            itemLp.setMargins(0, 0, 0, 0);
        } else {
            itemLp.setMargins(Tool.dpToPx(10f), 0, 0, 0);
        }

        childLineaLayout.setLayoutParams(itemLp);
        childLineaLayout.setGravity(Gravity.NO_GRAVITY);

        ImageView imageView = new ImageView(hostActivity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(Tool.dpToPx(26f), ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The icon is chosen from the title text, not from the position.
        imageView.setImageResource(getImageResource(index));
        childLineaLayout.addView(imageView);

        TextView citem = new TextView(hostActivity);

        citem.setText(titles.get(index));
        citem.setTextColor(hostActivity.getResources().getColor(R.color._333333));
        ViewGroup.LayoutParams textViewLayout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        citem.setPadding(Tool.dpToPx(10f), 0, 0, 0);
        citem.setLayoutParams(textViewLayout);
        citem.setGravity(Gravity.CENTER_VERTICAL);
        citem.setTextSize(14);

        childLineaLayout.addView(citem);
        // 点击分类打开对应链接
        childLineaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // index is captured as final, so each item opens its own link from urls, under a
                // fixed title and with sharing turned off.
                Intent intent = new Intent(WinnerApplication.getAppContext(), YAZhonghzxDetial.class);
                intent.putExtra("title", "陶公研究");
                intent.putExtra("URL", urls.get(index));
                intent.putExtra("isShowShare", "false");
                ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-18-1-1", intent);
            }
        });


        return childLineaLayout;
    }

    private int getImageResource(int index) {
        // Only these six exact titles get their own icon. Any other title falls back to the
        // agricultural-products icon.
        String title = titles.get(index);
        int result;
        if ("农产品".equals(title)) {
            result = R.drawable.tgyj_agricultural_products;

        } else if ("工业品".equals(title)) {
            result = R.drawable.tgyj_industrial;
        } else if ("宏观金融".equals(title)) {
            result = R.drawable.tgyj_macro_finance;
        } else if ("技术解盘".equals(title)) {
            result = R.drawable.tgyj_technical_solution_disk;
        } else if ("综合报告".equals(title)) {
            result = R.drawable.tgyj_comprehensive_report;
        } else if ("合作共享".equals(title)) {
            result = R.drawable.tgyj_cooperative_sharing;
        } else {
            result = R.drawable.tgyj_agricultural_products;
        }
        return result;
    }

    protected Activity hostActivity;


    /**
     * 更多的点击事件，打开第一个分类的链接
     */
    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.morenews_tgyj:
                    // Guards urls.get(0) when the schema was empty.
                    if (urls.isEmpty()) {
                        break;
                    }
                      Intent intent = new Intent(WinnerApplication.getAppContext(), YAZhonghzxDetial.class);
                      intent.putExtra("title", "陶公研究");
                      intent.putExtra("URL", urls.get(0));
                      intent.putExtra("isShowShare", "false");
                      ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-18-1-1", intent);
                    break;
            }

        }
    };

    @Override
    public void refresh() {

    }
}

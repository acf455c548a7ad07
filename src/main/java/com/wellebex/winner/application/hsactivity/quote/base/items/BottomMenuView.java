/*
 * Bottom action bar for a quote screen. One button adds or removes the current stock from the
 * saved list, buy and sell route to a trade screen chosen by the stock's type, and a more button
 * opens a popup with mingxi, related-block and F10 entries. Only the attribute-set constructor
 * inflates the layout, wires the button listeners and builds the popup. setStock must be called
 * before any click, since every handler reads the stock field. setStock rebuilds the popup and
 * hides the entries that do not apply to the stock's type, and setHand picks which screen the
 * mingxi entry opens.
 */
package com.wellebex.winner.application.hsactivity.quote.base.items;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.quote.tick.ChengjiaomingxiActivity;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.MyStockTool;
import com.wellebex.winner.tools.Tool;

public class BottomMenuView extends LinearLayout implements View.OnClickListener {

    private LinearLayout addOrDelLayout;
    private LinearLayout buyLayout;
    private LinearLayout sellLayout;
    private LinearLayout moreLayout;

    private ImageView addStockIcon;
    private TextView addStockText;

    private LayoutInflater inflater;
    private View contentView;

    private Stock stock;
    /**
     * Mirrors whether the stock is in the saved list. It is set in setStock and flipped by each
     * add/remove click.
     */
    private boolean inMyStock;

    private PopupWindow popupWindow;
    private TextView mingxiText;
    private TextView relatedBlockText;
    private TextView f10Text;
    private View mingxiLine;
    private View bankuaiLine;
    private View zixunLine;

    /**
     * Per-hand count from setHand. A value of 0 makes the mingxi entry use ForwardUtils.openTick
     * instead of the explicit activity.
     */
    private int handCount = 0;

    /**
     * Inflates nothing: all child views and the popup are created only by the other constructor.
     */
    public BottomMenuView(Context context) {
        super(context);
    }

    public BottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        setClickListeners();
        initPopupMenu();
    }

    public void setStock(Stock stock) {
        this.stock = stock;
        // Membership is looked up by getmCodeInfoNew, the same key that onClick uses for add and
        // remove.
        inMyStock = MyStockTool.containsStock(stock.getmCodeInfoNew());
        if (inMyStock) {
            addStockIcon.setImageResource(R.drawable.del_my_stock_btn);
            addStockText.setText("删除自选");
        } else {
            addStockIcon.setImageResource(R.drawable.add_my_stock_btn);
            addStockText.setText("添加自选");
        }

        // All four buttons are shown again on each call, because a fund stock hides the more
        // button below.
        addOrDelLayout.setVisibility(View.VISIBLE);
        buyLayout.setVisibility(View.VISIBLE);
        sellLayout.setVisibility(View.VISIBLE);
        moreLayout.setVisibility(View.VISIBLE);

        // The popup is rebuilt before the hiding rules so that they act on fresh views with
        // default visibility. Otherwise, items hidden for a previous stock would stay hidden.
        initPopupMenu();

        if (Tool.isWithoutRelatedBlock(stock.getCodeInfo())) {
            bankuaiLine.setVisibility(GONE);
            relatedBlockText.setVisibility(GONE);
            zixunLine.setVisibility(GONE);
        }
        // The rules below only hide items, and several can apply to one stock. A bond, for
        // example, loses the related-block item, its separators and the F10 item through two
        // separate checks.
        if (Tool.isIndex(stock.getCodeType())) {
            mingxiText.setVisibility(GONE);
            relatedBlockText.setVisibility(GONE);
            f10Text.setVisibility(GONE);
            if (WinnerApplication.getInstance().getRequirmentConfig()
                    .hasAddedFunction("1-23-1")) {
            }
        } else if (Tool.isFundType(stock.getCodeType()) || Tool.isFundNetValueType(stock.getCodeType())) {
            moreLayout.setVisibility(GONE);
        }

        if (Tool.isFundType(stock.getCodeType()) || Tool.isBondType(stock.getCodeType())) {
            bankuaiLine.setVisibility(GONE);
            relatedBlockText.setVisibility(GONE);
        }

        if (Tool.isBondType(stock.getCodeType()) || !Tool.supportsF10(stock.getCodeInfo())) {
            bankuaiLine.setVisibility(GONE);
            relatedBlockText.setVisibility(GONE);
            zixunLine.setVisibility(GONE);
            mingxiLine.setVisibility(GONE);
            f10Text.setVisibility(GONE);
        }

        if (Tool.isFundType(stock.getCodeType())) {
            moreLayout.setVisibility(View.GONE);
        }
    }

    protected void initViews(Context context) {
        inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns the root, so contentView is this view and the
        // lookups search its inflated children.
        contentView = inflater.inflate(R.layout.quote_bottom_menu_layout, this, true);

        addOrDelLayout = (LinearLayout) contentView.findViewById(R.id.bmenu_addordel);
        buyLayout = (LinearLayout) contentView.findViewById(R.id.bmenu_mairu);
        sellLayout = (LinearLayout) contentView.findViewById(R.id.bmenu_maichu);
        moreLayout = (LinearLayout) contentView.findViewById(R.id.bmenu_more);

        addStockIcon = (ImageView) contentView.findViewById(R.id.add_my_stock_btn);
        addStockText = (TextView) contentView.findViewById(R.id.add_my_stock_text);
    }

    protected void setClickListeners() {
        addOrDelLayout.setOnClickListener(this);
        buyLayout.setOnClickListener(this);
        sellLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
    }

    protected void initPopupMenu() {
        // Inflated without a parent. Each call replaces the popup and every popup item field.
        View itemView = inflater.inflate(R.layout.quote_bottom_popmenu_layout, null);
        popupWindow = new PopupWindow(itemView, Tool.dpToPx(100.0F), LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_black));
        // An alpha of 200 out of 255 leaves the popup background partly see-through.
        popupWindow.getBackground().setAlpha(200);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        OnMyPopWindowsClick onMyPopWindowsClick = new OnMyPopWindowsClick();

        // Item width is a fifth of the screen width when function 1-23-1 is configured, and a
        // quarter otherwise: on a 1080-pixel screen, 216 or 270 pixels.
        int popupWidth = 0;
        if (WinnerApplication.getInstance().getRequirmentConfig()
                .hasAddedFunction("1-23-1")) {
            popupWidth = getResources().getDisplayMetrics().widthPixels / 5;
        } else {
            popupWidth = getResources().getDisplayMetrics().widthPixels / 4;
        }

        mingxiText = (TextView) itemView.findViewById(R.id.widget_menu_mingxi);
        this.mingxiLine = itemView.findViewById(R.id.mingxi_line);
        mingxiText.setOnClickListener(onMyPopWindowsClick);
        setViewSize(mingxiText, popupWidth, 0);

        relatedBlockText = (TextView) itemView.findViewById(R.id.widget_menu_guanlianbankuai);
        relatedBlockText.setOnClickListener(onMyPopWindowsClick);
        this.bankuaiLine = itemView.findViewById(R.id.bankuai_line);
        this.zixunLine = itemView.findViewById(R.id.zixun_line);
        setViewSize(relatedBlockText, popupWidth, 0);

        // zixunLine is hidden when the source_of_information flag is false, and setStock may hide
        // it again.
        if (!WinnerApplication.getInstance().getParamConfig()
                .getBoolean("source_of_information")) {
            zixunLine.setVisibility(View.GONE);
        }

        String f10TitleStr = WinnerApplication.getInstance().getParamConfig()
                .getValue("f10_title_content");

        f10Text = (TextView) itemView.findViewById(R.id.widget_menu_f10);
        // An empty configured title falls back to the text F10.
        if ("".equals(f10TitleStr)) {
            f10Text.setText("F10");
        } else {
            f10Text.setText(f10TitleStr);
        }
        f10Text.setOnClickListener(onMyPopWindowsClick);
        setViewSize(f10Text, popupWidth, 0);
    }

    /**
     * Only positive sizes override the layout params, so passing 0 keeps the current value. A null
     * view is ignored.
     */
    private void setViewSize(View view, int width, int height) {
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (width > 0) {
                params.width = width;
            }

            if (height > 0) {
                params.height = height;
            }
            view.setLayoutParams(params);
        }
    }

    /**
     * Handles the three popup items, and each branch dismisses the popup after starting the next
     * screen. The casts to Activity require this view to be hosted in an Activity context.
     */
    class OnMyPopWindowsClick implements OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.widget_menu_f10:
                ForwardUtils.openStockInfo((Activity) getContext(), stock);
                popupWindow.dismiss();
                break;
            case R.id.widget_menu_guanlianbankuai:
                ForwardUtils.openBlock((Activity) getContext(), stock);
                popupWindow.dismiss();
                break;
            case R.id.widget_menu_mingxi:
                // A non-zero hand count opens ChengjiaomingxiActivity directly, passing the stock,
                // info site FA and that count. A count of 0 takes the openTick path.
                if (handCount == 0) {
                    ForwardUtils.openTick((Activity) getContext(), stock);
                } else {
                    Intent intent = new Intent(getContext(), ChengjiaomingxiActivity.class);
                    intent.putExtra("stock_key", stock);
                    intent.putExtra("info_site", "FA");
                    intent.putExtra("per_hand", handCount);
                    ForwardUtils.toActivity(getContext(), "1-6-4", intent);
                }
                popupWindow.dismiss();
                break;

            default:
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One intent is shared by all branches, though some pass null instead.
        Intent i = new Intent();
        switch (v.getId()) {
        case R.id.bmenu_addordel:
            // The icon, text and inMyStock flip whatever add or remove returns. Only the toast
            // waits for success and a non-null code info.
            if (inMyStock) {
                if (MyStockTool.removeStock(stock.getmCodeInfoNew()) && stock.getCodeInfo() != null) {
                    Tool.showToast(stock.getStockName() + " 删除成功");
                }
                addStockIcon.setImageResource(R.drawable.add_my_stock_btn);
                addStockText.setText("添加自选");
                inMyStock = false;
            } else {
                if (MyStockTool.addStock(stock.getmCodeInfoNew()) && stock.getCodeInfo() != null) {
                    Tool.showToast(stock.getStockName() + " 添加成功");
                }
                addStockIcon.setImageResource(R.drawable.del_my_stock_btn);
                addStockText.setText("删除自选");
                inMyStock = true;
            }
            break;
        // Branch order matters because the first matching type wins. The exact 9729 check runs
        // first, then the fund, futures, masked-type and bond checks, and anything unmatched goes
        // to openTradeOrder as a sell.
        case R.id.bmenu_maichu:
            if (stock.getCodeType() == 9729) {
                // An open trade session that is not type one is refused with a prompt to switch to
                // the ordinary account. With no session at all, the request goes on.
                if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()
                        && !WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().isTradeTypeOne()) {
                    Tool.showToast("请切换到普通交易账号,再重新操作");
                } else {
                    i.putExtra("index", 2);
                    i.putExtra("stock_key", stock);
                    i.putExtra("trade_is_buy_key", false);
                    ForwardUtils.forwardWithSession(getContext(), "1-21-39", i);
                }
            } else if (Tool.isFundType(stock.getCodeType()) || Tool.isFundNetValueType(stock.getCodeType())) {
                // Funds pass only index 1 for sell (0 for buy) and a null function id.
                i.putExtra("index", 1);
                ForwardUtils.forwardWithSession(getContext(), null, i);
            } else if (Tool.isFutures(stock.getStockTypeCode())) {
                // Futures can trade only when the app type is future; any other build shows a
                // not-supported toast.
                if (WinnerApplication.getInstance().getRequirmentConfig().getAppType().equals("future")) {
                    ForwardUtils.forwardWithSession(getContext(), "2-8-3", null);
                } else {
                    Tool.showToast("本版本暂不支持期货交易");
                }
            } else if (7168 == (0xff00 & stock
                    .getCodeType())) {
                // Refused when trade item 1-21-30 is not configured; after that, the same session
                // check as in the 9729 branch applies.
                if (WinnerApplication.getInstance().getTradeSysConfig().getItemsById().get("1-21-30") == null) {
                    Tool.showToast("本版本暂不支持股转交易");
                } else if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()
                        && !WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().isTradeTypeOne()) {
                    Tool.showToast("请切换到普通交易账号,再重新操作");
                } else {
                    // The index is put in as a String here, unlike the int used in the 9729 and
                    // fund branches.
                    i.putExtra("index", "1");
                    i.putExtra("stock_key", stock);
                    i.putExtra("trade_is_buy_key", false);
                    ForwardUtils.forwardWithSession(getContext(),"1-21-30-4", i);
                }
                
            } else if (Tool.isBondType(stock.getCodeType())) {
                // Bond sell forwards without an intent, while bond buy passes the stock, the buy
                // flag and trade type 4.
                ForwardUtils.forwardWithSession(getContext(), "1-21-24", null);
            } else {
                ForwardUtils.openTradeOrder((Activity) getContext(), stock, false, false,
                        -1.0);
            }
            break;
        case R.id.bmenu_mairu:
            // Mirrors the sell branch with the buy flag set to true and different index values. It
            // uses 1 instead of 2 for 9729, 0 instead of 1 for funds, and "2" instead of "1" with
            // function 1-21-30-3 for the masked type.
            if (stock.getCodeType() == 9729) {
                if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()
                        && !WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().isTradeTypeOne()) {
                    Tool.showToast("请切换到普通交易账号,再重新操作");
                } else {
                    i.putExtra("index", 1);
                    i.putExtra("stock_key", stock);
                    i.putExtra("trade_is_buy_key", true);
                    ForwardUtils.forwardWithSession(getContext(), "1-21-39", i);
                }
            } else if (Tool.isFundType(stock.getCodeType()) || Tool.isFundNetValueType(stock.getCodeType())) {
                i.putExtra("index", 0);
                ForwardUtils.forwardWithSession(getContext(), null, i);
            } else if (Tool.isFutures(stock.getStockTypeCode())) {
                if (WinnerApplication.getInstance().getRequirmentConfig().getAppType().equals("future")) {
                    ForwardUtils.forwardWithSession(getContext(), "2-8-3", null);
                } else {
                    Tool.showToast("本版本暂不支持期货交易");
                }
            } else if (7168 == (0xff00 & stock
                    .getCodeType())) {
                if (WinnerApplication.getInstance().getTradeSysConfig().getItemsById().get("1-21-30") == null) {
                    Tool.showToast("本版本暂不支持股转交易");
                } else if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()
                        && !WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().isTradeTypeOne()) {
                    Tool.showToast("请切换到普通交易账号,再重新操作");
                } else {
                    i.putExtra("index", "2");
                    i.putExtra("stock_key", stock);
                    i.putExtra("trade_is_buy_key", true);
                    ForwardUtils.forwardWithSession(getContext(),"1-21-30-3", i);
                }
            } else if (Tool.isBondType(stock.getCodeType())) {
                i.putExtra("stock_key", stock);
                i.putExtra("trade_is_buy_key", true);
                i.putExtra("login_trade_type", String.valueOf(4));
                ForwardUtils.forwardWithSession(getContext(), "1-21-24", i);
            } else {
                ForwardUtils.openTradeOrder((Activity) getContext(), stock, true, false,
                        -1.0);
            }
            break;
        case R.id.bmenu_more:
            // Shown anchored to this bar, with a y offset equal to the bar's current height.
            popupWindow.showAtLocation(contentView, 85, 10,
                    contentView.getHeight());
            break;
        default:
            break;
        }
    }

    /**
     * Sets the count that the mingxi entry passes on; 0 restores the openTick path.
     */
    public void setHand(int per_hand) {
        handCount = per_hand;
    }
}

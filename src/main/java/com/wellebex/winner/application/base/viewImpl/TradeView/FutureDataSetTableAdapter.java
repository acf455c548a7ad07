/*
 * Feeds the rows of a TablePacket into a list. Each row view is built by reflection from the row
 * view class that is passed in. Each newly built row also gets an inflated action panel (backhand,
 * take-profit/stop-loss, exercise, abandon, modify price, withdraw). Which panel actions show
 * depends on product type, contract-code length, buy/sell direction, config flags, and whether the
 * row is the expanded one chosen through setSelection. The packet is one shared cursor: every read
 * first moves it with setRowIndex, so a setData* method must supply a packet before rows are
 * drawn. After the panel is set up, getView binds the row by its view subtype. It also attaches a
 * touch listener that reports taps to HoldItemClick, and the checked positions, the profit amount
 * map and the selection state feed that binding.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.HoldItemClick;
import com.wellebex.winner.application.hsactivity.base.items.DataSetTableView;
import com.wellebex.winner.application.hsactivity.base.items.NavigationView;
import com.wellebex.winner.application.hsactivity.trade.items.ChicangItemView;
import com.wellebex.winner.application.hsactivity.trade.items.ChicangSixTradeButtonView;
import com.wellebex.winner.application.hsactivity.trade.items.FutureWithdrawSixInfoButtonViewNew;
import com.wellebex.winner.application.hsactivity.trade.items.NewThridmarketQuoteView;
import com.wellebex.winner.application.hsactivity.trade.items.SixTradeButtonFliterView;
import com.wellebex.winner.application.hsactivity.trade.items.SixTradeButtonView;
import com.wellebex.winner.application.hsactivity.trade.items.SixTradeButtonViewNew;
import com.wellebex.winner.application.hsactivity.trade.items.SixTradeCheckView;
import com.wellebex.winner.application.hsactivity.trade.items.WeituoSixTradeButtonView;
import com.wellebex.winner.data.tradeconfig.TradeSysConfig;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * T must be a DataSetTableView subtype with a public constructor taking only a Context, since
 * createItemView builds rows through that constructor.
 */
public class FutureDataSetTableAdapter<T extends DataSetTableView> extends BaseAdapter {
    protected NavigationView navigationView;

    private View.OnClickListener clickListener;
    private CompoundButton.OnCheckedChangeListener checkListener;
    private boolean hasFooter = false;
    /**
     * Positions ticked in check-style rows, kept as boxed Integers with no duplicates; selectedRow
     * is never added or removed here.
     */
    private ArrayList<Integer> checkedPositions = new ArrayList<Integer>();
    /**
     * Stays -1 until getView draws a main-asset row whose money_type is "0"; from then on the
     * check methods leave that position unchanged.
     */
    private int selectedRow = -1;//默认的选中行
    private TablePacket dataPacket;
    private Class<T> viewClass;
    private String sourceName;
    /**
     * 列的说明
     */
    private Map<Integer, String> labelMap;
    /**
     * Keyed by the normalized upper-cased contract code concatenated with entrust_bs; a non-zero
     * value marks the row as having profit/loss in the bind step.
     */
    private Map<String, Double> amountMap;
    private Context context;

    /**
     * 已选中position
     */
    private int selectedPosition;
    /**
     * 是否被选中
     */
    private boolean selectedFlag = false;
    /**
     * These button fields are overwritten each time getView builds a new row, so they hold the
     * buttons of the most recently built row only.
     */
    private Button backhandButton;//返手按钮
    private Button takeProfitStopLossButton;//止盈止损

    private Button optionExerciseButton;//行权按钮
    private Button optionAbandonButton;//放弃行权

    private Button modifyPriceButton;//撤单改单改价按钮
    private Button withdrawButton;//撤单按钮

    /**
     * Seven listener slots read by getView: 0 backhand, 2 take-profit/stop-loss, 3 exercise, 4
     * abandon, 5 modify price, 6 withdraw. A null slot leaves that control without a listener. The
     * list is replaced wholesale by setDataWithListeners, so any replacement needs at least seven
     * entries or getView fails reading index 6.
     */
    private List<View.OnClickListener> buttonListeners = new ArrayList<View.OnClickListener>(Collections.<View.OnClickListener>nCopies(7, null));

    /**
     * Read once when the adapter is constructed; later config changes do not affect existing
     * adapters.
     */
    private boolean backhandEnabled = WinnerApplication.getInstance()
            .getParamConfig().getBoolean("need_backhand_function");
    /**
     * Scratch references to the row being built or recycled in the current getView call.
     */
    private View rowLayout;
    private T currentView;

    /**
     * When non-null, every row gets a RowTouchListener. downX/downY are shared by all rows of this
     * adapter: written on ACTION_DOWN and compared on ACTION_UP.
     */
    HoldItemClick holdItemClick;
    int downX;
    int downY;
    private int touchSlop;

    /**
     * Without a HoldItemClick no touch listener is attached to rows, and touchSlop stays 0.
     */
    public FutureDataSetTableAdapter(Context context, Class<T> viewClass) {
        this.context = context;
        this.viewClass = viewClass;
    }

    public FutureDataSetTableAdapter(Context context, Class<T> viewClass, HoldItemClick holdItemClick) {
        this.context = context;
        this.viewClass = viewClass;
        this.holdItemClick = holdItemClick;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getSelectedRow() {
        return selectedRow;
    }

    /**
     * A null map becomes an empty HashMap. A non-null map is kept by reference, so entries the
     * caller changes later appear on the next redraw.
     */
    public void setAmountMap(Map<String, Double> map) {
        if (map == null) {
            amountMap = new HashMap<String, Double>();
        } else {
            amountMap = map;
        }

    }

    /**
     * Does nothing for selectedRow. Adding an already-checked position does not duplicate it, and
     * the view is ticked only when it is a SixTradeCheckView.
     */
    public void setItemChecked(int position, T view) {
        if (position != selectedRow) {
            Integer positionObj = new Integer(position);
            if (!checkedPositions.contains(positionObj)) {
                checkedPositions.add(positionObj);
            }
            if (view != null && view instanceof SixTradeCheckView) {
                ((SixTradeCheckView) view).setCheck(true);
            }
        }
    }

    /**
     * Mirror of setItemChecked: the default row is ignored, and removing a position that is not
     * checked changes nothing in the list.
     */
    public void setItemUnchecked(int position, T view) {
        if (position != selectedRow) {
            Integer positionObj = new Integer(position);
            if (!checkedPositions.contains(positionObj)) {

            } else {
                checkedPositions.remove(positionObj);
            }
            if (view != null && view instanceof SixTradeCheckView) {
                ((SixTradeCheckView) view).setCheck(false);
            }
        }
    }

    /**
     * The view must be a SixTradeCheckView because it is cast unconditionally. The list state is
     * flipped with a null view so setCheck is not called, and then the view flips itself with
     * toggleCheck. Example: position 3 checked becomes unchecked, and its box toggles off.
     */
    public void toggleItemChecked(int position, T view) {
        if (position != selectedRow) {
            SixTradeCheckView checkView = (SixTradeCheckView) view;
            if (isItemChecked(position)) {
                setItemUnchecked(position, null);
            } else {
                setItemChecked(position, null);
            }
            checkView.toggleCheck();
        }
    }

    public boolean isItemChecked(int position) {
        return checkedPositions.contains(position);
    }

    @Override
    public int getCount() {
        // No packet yet means an empty list, so the ListView calls no other adapter methods.
        return dataPacket == null ? 0 : dataPacket.getRowCount();
    }

    @Override
    public Object getItem(int position) {
        // Returns the shared packet positioned at this row, so every call returns the same object;
        // read it before the next getItem or getView moves the cursor. Requires a packet to be
        // set.
        if (position < this.dataPacket.getRowCount()) {
            this.dataPacket.setRowIndex(position);
            return this.dataPacket;
        } else if (position == this.dataPacket.getRowCount() && hasFooter) {
            return 1;
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Two paths. A fresh row builds and configures its action panel. A recycled row reconfigures
     * the panel only when it is the expanded selection and otherwise just hides it. Both paths
     * then run the common subtype binding.
     */
    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // A recycled NavigationView is not a row of this adapter, so it is discarded and a fresh
        // row is built.
        View view = convertView instanceof NavigationView ? null
                : convertView;
        final int position = index;
        if (view == null) {
            currentView = createItemView(context);
            currentView.setOrientation(LinearLayout.VERTICAL);
            // Inflated without a parent and appended to the row later; both paths then reach it as
            // child index 1 of the row view.
            rowLayout = LayoutInflater.from(context)
                    .inflate(R.layout.futureccviewhlinyout, null);
            //返手 backhandButton
            backhandButton = (Button) rowLayout.findViewById(R.id.fanshoubutton);
            // Each control is tagged with the row index at creation, so one shared listener can
            // tell which row was tapped.
            backhandButton.setTag(index);
            //止盈止损 takeProfitStopLossButton
            takeProfitStopLossButton = (Button) rowLayout.findViewById(R.id.zhiyingsunbutton);
            takeProfitStopLossButton.setTag(index);
            //行权 optionExerciseButton
            optionExerciseButton = (Button) rowLayout.findViewById(R.id.dooptionbutton);
            optionExerciseButton.setTag(index);
            //放弃optionAbandonButton
            optionAbandonButton = (Button) rowLayout.findViewById(R.id.giveupoptionbutton);
            optionAbandonButton.setTag(index);
            //撤单改单改价按钮
            modifyPriceButton = (Button) rowLayout.findViewById(R.id.gaijia_btn);
            modifyPriceButton.setTag(index);
            //撤单按钮
            withdrawButton = (Button) rowLayout.findViewById(R.id.withdraw_btn);
            withdrawButton.setTag(index);
            withdrawButton.setTextColor(Color.WHITE);

            //返手 整体 LinearLayout  futureccviewfanshoubutton
            LinearLayout futureccviewfanshoubutton = (LinearLayout) rowLayout.findViewById(R.id.futureccviewfanshoubutton);
            //止盈止损 整体 LinearLayout
            LinearLayout futureccviewzhiyingsun = (LinearLayout) rowLayout.findViewById(R.id.futureccviewzhiyingsunbutton);
            //行权 整体 LinearLayout
            LinearLayout futureccviewdooption = (LinearLayout) rowLayout.findViewById(R.id.futureccviewdooption);
            //放弃整体 LinearLayout
            LinearLayout futureccviewgiveupoption = (LinearLayout) rowLayout.findViewById(R.id.futureccviewgiveupoption);
            //改价整体布局
            LinearLayout gaijiallLayout = (LinearLayout) rowLayout.findViewById(R.id.gaijia_ll);
            //撤单整体布局
            LinearLayout withdrawllLayout = (LinearLayout) rowLayout.findViewById(R.id.withdraw_ll);

            TradeSysConfig tradeSysConfig = new TradeSysConfig(context);
            tradeSysConfig.loadConfig();
            // Positions the packet on this row before reading contract_code and futu_product_type.
            dataPacket.setRowIndex(index);
            String contractCode = dataPacket.getString("contract_code");//合约代码
            String futu_product_type = dataPacket.getString("futu_product_type");//产品种类

            // Blank type with a code of 6 or fewer characters shows backhand (if enabled) and
            // take-profit. Blank type with a longer code hides all four. Type "1" matches the
            // short-code case, and type "2" hides all four. Example: "IF2406" has 6 characters and
            // takes the short-code branch. Any other type leaves the layout's own visibility.
            if (Tool.isBlank(futu_product_type)) {
                if (contractCode.length() <= 6) {//合约代码长度不超过6时才显示反手和止盈止损
                    //返手
                    if (backhandEnabled) {
                        futureccviewfanshoubutton.setVisibility(View.VISIBLE);
                    } else {
                        futureccviewfanshoubutton.setVisibility(View.GONE);
                    }
                    //行权
                    futureccviewdooption.setVisibility(View.GONE);
                    //放弃
                    futureccviewgiveupoption.setVisibility(View.GONE);
                    //止盈止损
                    futureccviewzhiyingsun.setVisibility(View.VISIBLE);
                }else{
                	futureccviewfanshoubutton.setVisibility(View.GONE);
                	futureccviewzhiyingsun.setVisibility(View.GONE);
                	futureccviewdooption.setVisibility(View.GONE);
                	futureccviewgiveupoption.setVisibility(View.GONE);
                }
            } else if ("1".equals(futu_product_type)) {
                //返手
                if (backhandEnabled) {
                    futureccviewfanshoubutton.setVisibility(View.VISIBLE);
                } else {
                    futureccviewfanshoubutton.setVisibility(View.GONE);
                }
                //行权
                futureccviewdooption.setVisibility(View.GONE);
                //放弃
                futureccviewgiveupoption.setVisibility(View.GONE);
                //止盈止损
                futureccviewzhiyingsun.setVisibility(View.VISIBLE);
            } else if ("2".equals(futu_product_type)) {
                futureccviewfanshoubutton.setVisibility(View.GONE);
                futureccviewzhiyingsun.setVisibility(View.GONE);
                futureccviewdooption.setVisibility(View.GONE);
                futureccviewgiveupoption.setVisibility(View.GONE);
            }
            //返手 返手监听
            if (buttonListeners.get(0) != null) {
                futureccviewfanshoubutton.setOnClickListener(buttonListeners.get(0));
                backhandButton.setOnClickListener(buttonListeners.get(0));
            }
            if (buttonListeners.get(1) != null) {
            }

            //止盈止损 监听
            if (buttonListeners.get(2) != null) {
                futureccviewzhiyingsun.setOnClickListener(buttonListeners.get(2));
                takeProfitStopLossButton.setOnClickListener(buttonListeners.get(2));
            }
            //行权 监听
            if (buttonListeners.get(3) != null) {
                futureccviewdooption.setOnClickListener(buttonListeners.get(3));
                optionExerciseButton.setOnClickListener(buttonListeners.get(3));
            }

            //放弃 监听
            if (buttonListeners.get(4) != null) {
                futureccviewgiveupoption.setOnClickListener(buttonListeners.get(4));
                optionAbandonButton.setOnClickListener(buttonListeners.get(4));
            }

            //改单 改价监听
            if (buttonListeners.get(5) != null) {
                gaijiallLayout.setOnClickListener(buttonListeners.get(5));
                modifyPriceButton.setOnClickListener(buttonListeners.get(5));
            }
            //撤单监听
            if (buttonListeners.get(6) != null) {
                withdrawllLayout.setOnClickListener(buttonListeners.get(6));
                withdrawButton.setOnClickListener(buttonListeners.get(6));
            }
            //将新布局赋值标签给当前行
            rowLayout.setTag(index);
            // The panel is added hidden; the following check re-shows it only for the expanded
            // row.
            currentView.addView(rowLayout);
            //改价添加完之后在list中行是不可见的
            rowLayout.setVisibility(View.GONE);

            //设置布局可见
            if ((selectedPosition == index) && selectedFlag) {
                currentView.getChildAt(1).setVisibility(View.VISIBLE);
            } else {
                //子布局不可见
                currentView.getChildAt(1).setVisibility(View.GONE);
            }
            String Condition_Bill = WinnerApplication.getInstance().getParamConfig().getValue("condition_bill_url");
            if (Tool.isBlank(Condition_Bill)) {
            }
            //控制止盈止损显示
            String prostop_lossUrl = WinnerApplication.getInstance().getParamConfig().getValue("stop_profit_loss_url");
            if (Tool.isBlank(prostop_lossUrl)) {//如果止盈止损的地址为空，则不显示止盈止损
                futureccviewzhiyingsun.setVisibility(View.GONE);
            } else {
                futureccviewzhiyingsun.setVisibility(View.VISIBLE);
            }
            //控制撤单界面按钮布局的显示
            if (currentView instanceof FutureWithdrawSixInfoButtonViewNew) {//为撤单界面
                //持仓相关按钮不可见
                futureccviewfanshoubutton.setVisibility(View.GONE);

                futureccviewzhiyingsun.setVisibility(View.GONE);
                futureccviewdooption.setVisibility(View.GONE);
                futureccviewgiveupoption.setVisibility(View.GONE);
                //改价按钮由配置项控制
                if (WinnerApplication.getInstance().getParamConfig().getBoolean("is_show_change_entrust_price")) {
                    gaijiallLayout.setVisibility(View.VISIBLE);
                }
                //撤单按钮可见
                withdrawllLayout.setVisibility(View.VISIBLE);
            } else {
                gaijiallLayout.setVisibility(View.GONE);
                withdrawllLayout.setVisibility(View.GONE);
            }
        } else {
            // Collapsed recycled rows only hide the panel, so its contents from a previous
            // position remain until that row is expanded again.
            currentView = (T) view;
            //listview设置可见
            if ((selectedPosition == index) && selectedFlag) {
                //设置展开行的背景色
                RelativeLayout futureRow = (RelativeLayout) currentView.getChildAt(1).findViewById(R.id.future_row);
                // Highlights the expanded row's panel background.
                futureRow.setBackgroundColor(ColorUtils.getOffWhiteTextColor());
                //子布局可见
                currentView.getChildAt(1).setVisibility(View.VISIBLE);
                //返手
                LinearLayout futureccviewfanshoubutton = (LinearLayout) currentView.getChildAt(1).findViewById(R.id.futureccviewfanshoubutton);
                //止盈止损
                LinearLayout futureccviewzhiyingsun = (LinearLayout) currentView.getChildAt(1).findViewById(R.id.futureccviewzhiyingsunbutton);
                //行权
                LinearLayout futureccviewdooption = (LinearLayout) currentView.getChildAt(1).findViewById(R.id.futureccviewdooption);
                //放弃
                LinearLayout futureccviewgiveupoption = (LinearLayout) currentView.getChildAt(1).findViewById(R.id.futureccviewgiveupoption);
                //改价
                LinearLayout gaijiallLayout = (LinearLayout) currentView.getChildAt(1).findViewById(R.id.gaijia_ll);
                //撤单
                LinearLayout withdrawllLayout = (LinearLayout) currentView.getChildAt(1).findViewById(R.id.withdraw_ll);

                dataPacket.setRowIndex(index);
                String contractCode = dataPacket.getString("contract_code");//合约代码
                String futu_product_type = dataPacket.getString("futu_product_type");//产品种类
                if (Tool.isBlank(futu_product_type)) {
                    // Unlike the creation path, long codes here can show exercise and abandon.
                    // They show when entrust_bs is "买入" or the view is the withdraw view;
                    // otherwise the whole future_row is hidden. This path does not consult the
                    // stop-profit URL setting.
                    if (contractCode.length() <= 6) {//合约代码长度不超过6时才显示反手和止盈止损
                        //反手按钮布局可见
                        currentView.getChildAt(1).findViewById(R.id.future_row).setVisibility(View.VISIBLE);
                        //返手
                        if (backhandEnabled) {
                            futureccviewfanshoubutton.setVisibility(View.VISIBLE);
                        } else {
                            futureccviewfanshoubutton.setVisibility(View.GONE);
                        }
                        //行权
                        futureccviewdooption.setVisibility(View.GONE);
                        //放弃
                        futureccviewgiveupoption.setVisibility(View.GONE);
                        //止盈止损
                        futureccviewzhiyingsun.setVisibility(View.VISIBLE);
                    } else if (contractCode.length() > 6) {
                        //只有买入或撤单界面才显示行权和放弃
                        if (!"买入".equals(dataPacket.getString("entrust_bs")) && !(currentView instanceof FutureWithdrawSixInfoButtonViewNew)) {
                            currentView.getChildAt(1).findViewById(R.id.future_row).setVisibility(View.GONE);
                        } else {
                            currentView.getChildAt(1).findViewById(R.id.future_row).setVisibility(View.VISIBLE);
                            //反手
                            futureccviewfanshoubutton.setVisibility(View.GONE);
                            //止盈止损
                            futureccviewzhiyingsun.setVisibility(View.GONE);
                            //行权
                            futureccviewdooption.setVisibility(View.VISIBLE);
                            //放弃
                            futureccviewgiveupoption.setVisibility(View.VISIBLE);
                        }
                    }
                } else if ("1".equals(dataPacket.getString("futu_product_type"))) {
                    //反手器按钮布局可见
                    currentView.getChildAt(1).findViewById(R.id.future_row).setVisibility(View.VISIBLE);
                    //返手
                    if (backhandEnabled) {
                        futureccviewfanshoubutton.setVisibility(View.VISIBLE);
                    } else {
                        futureccviewfanshoubutton.setVisibility(View.GONE);
                    }
                    //行权
                    futureccviewdooption.setVisibility(View.GONE);
                    //放弃
                    futureccviewgiveupoption.setVisibility(View.GONE);

                    //止盈止损
                    futureccviewzhiyingsun.setVisibility(View.VISIBLE);
                } else if ("2".equals(dataPacket.getString("futu_product_type"))) {
                    //行权和放弃只有买入才有操作
                    if ("买入".equals(dataPacket.getString("entrust_bs"))) {
                        //反手器按钮布局可见
                        currentView.getChildAt(1).findViewById(R.id.future_row).setVisibility(View.VISIBLE);
                        //只显示行权和放弃操作，不需要反手操作
                        futureccviewfanshoubutton.setVisibility(View.GONE);
                        futureccviewdooption.setVisibility(View.VISIBLE);
                        futureccviewgiveupoption.setVisibility(View.VISIBLE);
                        futureccviewzhiyingsun.setVisibility(View.GONE);
                    } else {
                        //反手器按钮布局不可见
                        currentView.getChildAt(1).findViewById(R.id.future_row).setVisibility(View.GONE);
                    }
                }

                //如果是撤单界面
                if (currentView instanceof FutureWithdrawSixInfoButtonViewNew) {
                    //持仓相关按钮不可见
                    futureccviewfanshoubutton.setVisibility(View.GONE);

                    futureccviewzhiyingsun.setVisibility(View.GONE);
                    futureccviewdooption.setVisibility(View.GONE);
                    futureccviewgiveupoption.setVisibility(View.GONE);
                    //改价按钮由配置项控制
                    if (WinnerApplication.getInstance().getParamConfig().getBoolean("is_show_change_entrust_price")) {
                        gaijiallLayout.setVisibility(View.VISIBLE);
                    }
                    //撤单按钮可见
                    withdrawllLayout.setVisibility(View.VISIBLE);
                } else {
                    gaijiallLayout.setVisibility(View.GONE);
                    withdrawllLayout.setVisibility(View.GONE);
                }
            } else {
                //listview设置不可见
                currentView.getChildAt(1).setVisibility(View.GONE);
            }
        }
        // Re-positions the packet because the collapsed recycled path never set it. contract_code
        // must be non-null here or upper-casing throws.
        dataPacket.setRowIndex(index);
        String contractCode = dataPacket.getString("contract_code").toUpperCase();
        // The subtype chain is checked in order and the first match wins. Moving a supertype above
        // a subtype would change which bindButton variant runs.
        if (currentView instanceof SixTradeButtonFliterView) {
            ((SixTradeButtonFliterView) currentView).bindButton(dataPacket,
                    index, sourceName, clickListener);
        } else if (currentView instanceof NewThridmarketQuoteView) {
            ((NewThridmarketQuoteView) currentView).bindButton(dataPacket,
                    index, sourceName, clickListener);
        } else if (currentView instanceof ChicangSixTradeButtonView) {
            // The lookup key joins the normalized code and direction, for example "RB2410" plus
            // "买入". A stored 12.5 gives setProfitState(true, 12.5), and a missing key gives
            // (false, 0).
            String code = Tool.normalizeContractCode(dataPacket.getString("contract_code").toUpperCase());

            String entrust_bs = dataPacket.getString("entrust_bs");
            if (amountMap != null && amountMap.get(code + entrust_bs) != null) {
                double amount_tmp = amountMap.get(code + entrust_bs).doubleValue();

                ((ChicangSixTradeButtonView) currentView).setProfitState(hasNonZeroAmount(code + entrust_bs), Double.valueOf(amount_tmp));
            } else {
                ((ChicangSixTradeButtonView) currentView).setProfitState(false, Double.valueOf(0));
            }
            ((ChicangSixTradeButtonView) currentView).bindButton(dataPacket,
                    index, sourceName, clickListener);
        } else if (currentView instanceof ChicangItemView) {
            // Same key and lookup as the previous branch. The selection state is also passed so
            // the item view can show its expanded state.
            String code = Tool.normalizeContractCode(dataPacket.getString("contract_code").toUpperCase());
            String entrust_bs = dataPacket.getString("entrust_bs");

            if (amountMap != null && amountMap.get(code + entrust_bs) != null) {
                double amount_tmp = amountMap.get(code + entrust_bs).doubleValue();

                ((ChicangItemView) currentView).setRowState(hasNonZeroAmount(code + entrust_bs), Double.valueOf(amount_tmp), selectedFlag, selectedPosition);
            } else {
                ((ChicangItemView) currentView).setRowState(false, Double.valueOf(0), selectedFlag, selectedPosition);
            }
            ((ChicangItemView) currentView).bindButton(dataPacket,
                    index, sourceName, clickListener);
        } else if (currentView instanceof FutureWithdrawSixInfoButtonViewNew) {
            ((FutureWithdrawSixInfoButtonViewNew) currentView).setState(selectedFlag, selectedPosition);
            ((FutureWithdrawSixInfoButtonViewNew) currentView).bindButton(dataPacket,
                    index, sourceName, clickListener);
        } else if (currentView instanceof WeituoSixTradeButtonView) {
            ((SixTradeButtonView) currentView).bindButton(dataPacket, index, sourceName, clickListener);
        } else if (currentView instanceof SixTradeButtonView) {
            ((SixTradeButtonView) currentView).bindButton(dataPacket,
                    index, sourceName, clickListener);
        } else if (currentView instanceof SixTradeButtonViewNew) {
            ((SixTradeButtonViewNew) currentView).bindButton(dataPacket,
                    index, sourceName, clickListener);
        } else if (currentView instanceof SixTradeCheckView) {
            // Non-main assets (main_flag other than "1") get sign true. A main asset with
            // money_type "0" becomes selectedRow as a side effect of drawing, so that row is only
            // protected from check changes after it has been drawn once.
            boolean sign = false;
            if (!"1".equals(dataPacket.getString("main_flag"))) {
                sign = true;
            } else {
                sign = false;
            }
            if (!sign) {
                //主资产且为人民币时作为默认行
                if ("0".equals(dataPacket.getString("money_type"))) {
                    selectedRow = position;
                }
            }
            // The tick state comes from checkedPositions, so checks survive view recycling.
            currentView.setDataSetWithCheck(dataPacket, index,
                    checkedPositions.contains(index), checkListener, sign);
        } else {
            currentView.setDataSetRow(dataPacket, index);
        }
        // Tags the row with its current index, overwriting any tag from a previous position.
        currentView.setTag(index);
        if (holdItemClick != null) {
            // A new listener is created per bind so the captured position matches the row's
            // current index.
            currentView.setOnTouchListener(new RowTouchListener(this, position));
        }
        return currentView;
    }

    /**
     * Needs a public constructor taking exactly a Context. Any reflection failure is printed and
     * null is returned.
     */
    public T createItemView(Context context) {
        try {
            Constructor<T> constructor = viewClass
                    .getConstructor(new Class<?>[]{Context.class});
            return constructor.newInstance(context);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces the packet and refreshes; the listeners, selection and checked positions are kept.
     */
    public void setData(TablePacket dataPacket) {
        this.dataPacket = dataPacket;
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the packet and refreshes exactly like setData.
     */
    public void setDataWithHandler(TablePacket dataPacket, Handler handler) {
        this.dataPacket = dataPacket;
        this.notifyDataSetChanged();
    }

    /**
     * Also replaces the click listener, source name and slot list that getView reads for every new
     * row.
     */
    public void setDataWithListeners(TablePacket dataPacket, View.OnClickListener clickListener, String sourceName, List<View.OnClickListener> listenerList) {
        this.dataPacket = dataPacket;
        this.clickListener = clickListener;
        this.sourceName = sourceName;
        this.buttonListeners = listenerList;
        this.notifyDataSetChanged();

    }

    /**
     * Logs each row's contract code before refreshing, which leaves the cursor on the last row;
     * getView re-positions it per row. data must be non-null.
     */
    public void setDataWithCheckListener(TablePacket data,
                                         CompoundButton.OnCheckedChangeListener checkListener) {
        this.dataPacket = data;
        this.checkListener = checkListener;
        //增加输出信息
        HsLog.error("cjhb", "FutureDataSetTableAdapter.setDatas");
        HsLog.error("tradeData", "count===" + data.getRowCount());
        for (int i = 0; i < data.getRowCount(); i++) {
            data.setRowIndex(i);
            HsLog.error("tradeData", data.getString("contract_code") + "     position=" + i);
        }
        this.notifyDataSetChanged();

    }

    /**
     * Replaces the packet and the row click listener, then refreshes.
     */
    public void setDataWithClickListener(TablePacket dataPacket, View.OnClickListener clickListener) {
        this.dataPacket = dataPacket;
        this.clickListener = clickListener;
        this.notifyDataSetChanged();

    }

    public NavigationView getNavigationView() {
        return navigationView;
    }

    public Map<Integer, String> getLabelMap() {
        return labelMap;
    }

    public void setLabelMap(Map<Integer, String> labelMap) {
        this.labelMap = labelMap;
    }

    /**
     * Only stores the selection; the caller must refresh the list (for example
     * notifyDataSetChanged) for the panel to expand or collapse.
     */
    public void setSelection(int position, boolean flag) {
        this.selectedPosition = position;
        this.selectedFlag = flag;
    }

    /**
     * Upper-cases the key before lookup. A blank key, a null map or a missing key gives false.
     * Example: a stored 3.2 gives true and a stored 0.0 gives false, with Tool.isZero deciding
     * what counts as zero. The key presence check and the value read are separate calls.
     */
    public boolean hasNonZeroAmount(String contractCode) {
        boolean ret = false;
        if (amountMap != null && !(Tool.isBlank(contractCode))) {
            Map<String, Double> map = Collections.synchronizedMap(amountMap);
            double profit = 0;
            if (map != null && map.containsKey(contractCode.toUpperCase())) {

                profit = map.get(contractCode.toUpperCase());
            }
            ret = !Tool.isZero(profit);

        }
        return ret;
    }

    /**
     * Row touch listener. It consumes every event, and a tap counts when UP lands within 100
     * px of the last DOWN on both axes.
     */
    static class RowTouchListener implements View.OnTouchListener {
        final FutureDataSetTableAdapter adapter;
        final int position;

        RowTouchListener(FutureDataSetTableAdapter adapter, int position)
        {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event)
        {
            switch (event.getAction())
            {
                // The press point is stored on the adapter, so all rows share one pair of
                // coordinates.
                case MotionEvent.ACTION_DOWN:
                    // 记录按下时的坐标
                    this.adapter.downX=(int)event.getX();
                    this.adapter.downY=((int)event.getY());
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
                case MotionEvent.ACTION_UP:
                    // 移动距离超过100时不当作点击
                    if (Math.abs(event.getY()-this.adapter.downY)>100.0F) {
                        break;
                    }
                    if (Math.abs(event.getX() - this.adapter.downX) > 100.0F) {
                        break;
                    }
                    // position was captured when this listener was created in getView.
                    this.adapter.holdItemClick.onItemClick(view,position);
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}

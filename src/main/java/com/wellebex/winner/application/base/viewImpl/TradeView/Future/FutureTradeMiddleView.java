package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.armo.sdk.common.busi.trade.futures.FutsEntrustConfirmPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.model.CodeMessage;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.armo.quote.util.MarketTypeUtils;

import java.util.List;

/**
 * Order panel of the futures trade page: contract, price and lots, and the buy-open, sell-open and
 * close buttons. A position row picked in the bottom list fills it for closing
 * (FutureTradeView.updateMiddleViews). Orders go out as FutsEntrustConfirmPacket (1004).
 */
public class FutureTradeMiddleView extends LinearLayout {

    protected FutureTradeView tradeView;
    protected MySoftKeyBoard softKeyBoard;
    protected EditText codeInput;
    protected EditText priceInput;
    protected EditText amountInput;
    protected TextView nameView;
    protected LinearLayout buttonLayout;
    protected Stock stock;
    /** Direction of the picked position ("买" or "卖"), which a close order reverses. */
    protected String positionDirection;
    /** Contract of the picked position. */
    String pickedCode = "";
    /** True while the code field is being typed, so the contract is looked up from it. */
    boolean showNameAdapter;
    /** Contract of the row picked in the positions or orders list ("" when none is picked). */
    public static String lastSearchCode = "";

    /**
     * Reply to an order. A nonzero return code shows the server's error text. Success shows the
     * entrust number and asks for the lists again one second later.
     */
    protected final HsHandler entrustHandler = new HsHandler() {
        @Override
        public void hsHandleMessage(Message msg) {
        }

        @Override
        public void errorResult() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (!(msg.obj instanceof INetworkEvent)) {
                return;
            }
            INetworkEvent event = (INetworkEvent) msg.obj;
            if (event.getReturnCode() != 0) {
                Toast.makeText(getContext(), event.getErrorInfo(), Toast.LENGTH_SHORT).show();
                return;
            }
            FutsEntrustConfirmPacket reply = new FutsEntrustConfirmPacket(event.getMessageBody());
            Toast.makeText(getContext(), "委托已提交，委托号：" + reply.getEntrustNo(), Toast.LENGTH_SHORT).show();
            tradeView.scheduleRefresh();
        }
    };

    public FutureTradeMiddleView(Context context, FutureTradeView tradeView) {
        super(context);
        this.tradeView = tradeView;
        setOrientation(VERTICAL);
        // The tag strings given to addInput stay on each field for the soft keyboard it is bound
        // to. Keep them as they are written.
        softKeyBoard = new MySoftKeyBoard((Activity) context, 3);
        softKeyBoard.setFutureTradeView(tradeView);
        nameView = new TextView(context);
        codeInput = addInput("合约代码", "code");
        priceInput = addInput("委托价格", "pire");
        amountInput = addInput("委托手数", "num");
        // One lot by default, so an order can go out without typing an amount.
        amountInput.setText("1");
        codeInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // The code is looked up only while it is being typed, and only when the text
                // differs from the current contract. Because setStock clears showNameAdapter
                // before its own setText, that setText starts no lookup.
                if (showNameAdapter && (stock == null || !s.toString().equalsIgnoreCase(stock.getCode()))) {
                    FutureTradeView.lookupContract(s.toString(), FutureTradeMiddleView.this.tradeView);
                }
            }
        });
        addView(nameView);
        buttonLayout = new LinearLayout(context);
        addView(buttonLayout);
        initButtons();
    }

    private EditText addInput(String hint, String keyboardTag) {
        EditText input = new EditText(getContext());
        input.setHint(hint);
        input.setTag(keyboardTag);
        softKeyBoard.bindEditText(input);
        addView(input);
        return input;
    }

    /** 买多 (buy to open), 卖空 (sell to open), 平仓 (close the picked position). */
    protected void initButtons() {
        // bs "1" is buy and "2" is sell; direction "1" opens a position.
        addButton("买多", v -> submit("1", "1"));
        addButton("卖空", v -> submit("2", "1"));
        addButton("平仓", v -> closePosition());
    }

    protected Button addButton(String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        buttonLayout.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    protected void closePosition() {
        if (positionDirection == null) {
            Toast.makeText(getContext(), "请先在持仓列表中选择要平仓的合约", Toast.LENGTH_SHORT).show();
            return;
        }
        // A close goes against the held side: a long ("买") is closed by selling ("2") and a short
        // by buying ("1"). Direction "2" marks the order as a close.
        submit(positionDirection.contains("买") ? "2" : "1", "2");
    }

    public void setStock(Stock stock) {
        this.stock = stock;
        showNameAdapter = false;
        if (stock == null || !stock.getCode().equalsIgnoreCase(pickedCode)) {
            positionDirection = null; // another contract: the picked position is not closed with it
        }
        if (stock == null) {
            codeInput.setText("");
            nameView.setText("");
            priceInput.setText("");
            return;
        }
        codeInput.setText(stock.getCode());
        codeInput.setSelection(codeInput.length()); // typing goes on after the code (an option of the future)
        nameView.setText(stock.getStockName());
        // Only a positive price overwrites the field, so a zero or missing quote keeps whatever
        // was typed.
        if (stock.getNewPrice() > 0) {
            priceInput.setText(String.valueOf(stock.getNewPrice()));
        }
    }

    /** A position row: its contract and lots, closed against its direction. */
    public void setPosition(String code, String direction, String amount) {
        // pickedCode is remembered so that FutureTradeView.resetInput keeps the pick while the
        // code field still holds this contract.
        pickedCode = code;
        codeInput.setText(code);
        positionDirection = direction;
        amountInput.setText(amount);
    }

    public void resetInput() {
        positionDirection = null;
    }

    public EditText getPriceInput() {
        return priceInput;
    }

    public MySoftKeyBoard getMySoftKeyBoard() {
        return softKeyBoard;
    }

    /** New positions: a picked row that is no longer held is dropped. */
    public void onChicangDataChanged() {
        // The map's keys are compared with the field upper-cased. A null map, meaning positions
        // are not loaded yet, keeps the pick.
        if (positionDirection != null && tradeView.getChicangBsMap() != null
                && !tradeView.getChicangBsMap().containsKey(codeInput.getText().toString().toUpperCase())) {
            positionDirection = null;
        }
    }

    public void onChicangRefreshed() {
        onChicangDataChanged();
    }

    public void onBottomTabChanged() {
        if (softKeyBoard.isShowing()) {
            softKeyBoard.hideKeyboard();
        }
    }

    /**
     * @param bs        "1" buy, "2" sell
     * @param direction "1" open, "2" close
     */
    protected void submit(String bs, String direction) {
        String code = codeInput.getText().toString().trim();
        if (code.length() == 0) {
            // An empty field falls back to the contract last picked in a list. If that is empty
            // too, the order is refused just below.
            code = lastSearchCode;
        }
        // The price may still be a strategy label at this point. strategyPrice turns it into a
        // number when a quote of this same contract is held. Otherwise the label stays and fails
        // the parse below.
        String price = strategyPrice(code, priceInput.getText().toString().trim(), bs);
        String amount = amountInput.getText().toString().trim();
        if (code.length() == 0) {
            Toast.makeText(getContext(), "合约代码不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Both values must parse and be positive. For example, price "0" and amount "1.5" both
            // get the same message.
            if (Double.parseDouble(price) <= 0) {
                throw new NumberFormatException(price);
            }
            if (Integer.parseInt(amount) <= 0) {
                throw new NumberFormatException(amount);
            }
        } catch (NumberFormatException e) {
            Toast.makeText(getContext(), "请输入正确的价格和手数", Toast.LENGTH_SHORT).show();
            return;
        }
        // The exchange comes from the page's stock, not from the typed code. It is "" when no
        // contract is set.
        String exchangeType = exchangeType(stock);
        FutsEntrustConfirmPacket packet = new FutsEntrustConfirmPacket();
        packet.setContractCode(code);
        packet.setEntrustBs(bs);
        packet.setFuturesDirection(direction);
        packet.setHedgeType("0");
        packet.setEntrustAmount(amount);
        packet.setFutuEntrustPrice(price);
        packet.setFutuExchType(exchangeType);
        Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
        if (session != null && session.getSeatIdsByKey() != null) {
            // The first seat of the account for that exchange is used. If none is found, the
            // packet goes without a futures account.
            List<String> seats = session.getSeatIdsByKey().get(exchangeType);
            if (seats != null && seats.size() > 0) {
                packet.setFuturesAccount(seats.get(0));
            }
        }
        RequestAPI.confirmFutsEntrust(packet, entrustHandler);
    }

    /**
     * A price-strategy key writes its label into the price field (MySoftKeyBoard$27); the order goes out at the price
     * it names from the contract's quote: 排队价 the own side, 对手价 the other side, 市价 the limit, 最新价 the last
     * price, 超价 the other side one price step beyond. A typed price stays as it is.
     */
    private String strategyPrice(String code, String price, String bs) {
        // The strategy's index in getSp() selects the entry of the prices array below, so the two
        // orders must match.
        int strategy = java.util.Arrays.asList(tradeView.getSp()).indexOf(price);
        Realtime rt = tradeView.getRealtime();
        // The text is returned as it is when it is no strategy label, when no quote is held, or
        // when the quote belongs to another contract.
        if (strategy < 0 || rt == null || rt.getStock() == null || !code.equalsIgnoreCase(rt.getStock().getCode())) {
            return price;
        }
        boolean buy = "1".equals(bs);
        // The code message is looked up as typed first, then upper-cased.
        CodeMessage message = Tool.getCodeMessage(code) != null ? Tool.getCodeMessage(code) : Tool.getCodeMessage(code.toUpperCase());
        // step is the contract's price step. Without a code message it is 0, and 超价 becomes the
        // plain opposite price.
        double step = message == null ? 0 : message.getPrice();
        // Example, with bid 3500, ask 3501 and step 1. A buy gives 排队价 3500, 对手价 3501 and 超价 3502.
        // A sell gives 排队价 3501, 对手价 3500 and 超价 3499.
        double[] prices = {buy ? rt.getBidPrice() : rt.getAskPrice(), buy ? rt.getAskPrice() : rt.getBidPrice(),
                buy ? rt.getUpLimit() : rt.getDownLimit(), rt.getNewPrice(), buy ? rt.getAskPrice() + step : rt.getBidPrice() - step};
        // The number of decimals comes from the contract's name when its code message is known;
        // otherwise two places are used.
        return Tool.formatDecimal(prices[strategy], message == null ? 2 : Tool.getPriceDecimals(message.getName()));
    }

    /** The exchange of a contract from the high byte of its code type (F1 .. F5). */
    static String exchangeType(Stock stock) {
        if (stock == null || stock.getCodeInfo() == null) {
            return "";
        }
        // Any high byte not listed gives "", and the order then goes with an empty exchange type.
        switch (MarketTypeUtils.getHighByte(stock.getCodeInfo().getCodeType())) {
            case 17152:
                return "F1";
            case 16640:
                return "F2";
            case 16896:
                return "F3";
            case 17664:
                return "F4";
            case 17920:
                return "F5";
            default:
                return "";
        }
    }
}

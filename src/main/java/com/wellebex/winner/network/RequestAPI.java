/*
 * Builds request packets for trading, quote, information, push-message and configuration services
 * and hands them to MacsNetManager, returning the request ID it gives back wherever a method
 * returns int. Trade requests go through sendRequest or sendDirect, which first call
 * fillCommonParams to copy session credentials and terminal details into the packet, and, when the
 * request is queued, default request_num to 1000; sendRequestWithKey does the same but also passes
 * a key. Quote and information requests skip that step and go out through sendBizPacket or
 * sendEvent, often as a QuoteComboPacket holding several sub-packets, with registerListener
 * tagging the event with a prefixed code under header 101. Several methods read shared state: the
 * current Session from WinnerApplication's trade info config, parameter and runtime config values,
 * and the process-wide DtkConfig type, which requestFieldsPush sets and requestFullQuote reads.
 * Replies reach the caller through the Handler passed in.
 */
package com.wellebex.winner.network;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.util.MarketCovertUtils;
import com.wellebex.armo.quote.util.MarketTypeUtils;
import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.ifs.otc.IFSOtcSecuCodeInfoQuery;
import com.wellebex.armo.sdk.common.busi.ifs.otc.IFSOtcSecuEnableBuy;
import com.wellebex.armo.sdk.common.busi.ifs.otc.IFSOtcSecuEntrustConfirm;
import com.wellebex.armo.sdk.common.busi.ifs.otc.IFSOtcSecuFeneQuery;
import com.wellebex.armo.sdk.common.busi.ifs.otc.IFSOtcSecuRengou;
import com.wellebex.armo.sdk.common.busi.ifs.otc.IFSOtcSecuShengou;
import com.wellebex.armo.sdk.common.busi.ifs.otc.IFSOtcSecuShuhui;
import com.wellebex.armo.sdk.common.busi.ifs.otc.IFSOtcSecuWithdraw;
import com.wellebex.armo.sdk.common.busi.ifs.otc.IFSOtcSecuZhuanRangConfirm;
import com.wellebex.armo.sdk.common.busi.info.InfoForexQuery;
import com.wellebex.armo.sdk.common.busi.info.InfoGetSerialNoPacket;
import com.wellebex.armo.sdk.common.busi.info.InfoGlobalStockIndexQuery;
import com.wellebex.armo.sdk.common.busi.info.InfoSerialsNoContentPacket;
import com.wellebex.armo.sdk.common.busi.info.InfoServiceNoContentPacket;
import com.wellebex.armo.sdk.common.busi.info.InfoServiceNoQuery;
import com.wellebex.armo.sdk.common.busi.info.StocksInfoPacket;
import com.wellebex.armo.sdk.common.busi.macs.MacsBalanceAddressPacket;
import com.wellebex.armo.sdk.common.busi.macs.MacsBranchPacket;
import com.wellebex.armo.sdk.common.busi.macs.MacsCodeQuery;
import com.wellebex.armo.sdk.common.busi.macs.MacsDownloadMyStockPacket;
import com.wellebex.armo.sdk.common.busi.macs.MacsFileDownPacket;
import com.wellebex.armo.sdk.common.busi.macs.MacsInfoF10Packet;
import com.wellebex.armo.sdk.common.busi.macs.MacsInfoIndexF10Packet;
import com.wellebex.armo.sdk.common.busi.macs.MacsMoneyExchangeQuery;
import com.wellebex.armo.sdk.common.busi.macs.MacsNotificationPacket;
import com.wellebex.armo.sdk.common.busi.macs.MacsParamUpdatePacket;
import com.wellebex.armo.sdk.common.busi.macs.MacsQueryBlockClassifyPacket;
import com.wellebex.armo.sdk.common.busi.macs.MacsQueryBlockStocksPacket;
import com.wellebex.armo.sdk.common.busi.macs.MacsQueryVersionPacket;
import com.wellebex.armo.sdk.common.busi.macs.MacsSecurityPacket;
import com.wellebex.armo.sdk.common.busi.macs.MacsSiteInfoePacket;
import com.wellebex.armo.sdk.common.busi.macs.MacsSpecialBlockQuery;
import com.wellebex.armo.sdk.common.busi.macs.MacsStockExQuery;
import com.wellebex.armo.sdk.common.busi.macs.MacsStockInfoContentPacket;
import com.wellebex.armo.sdk.common.busi.macs.MacsStockInfoIndexPacket;
import com.wellebex.armo.sdk.common.busi.macs.MacsStockNeighborQuery;
import com.wellebex.armo.sdk.common.busi.macs.MacsUploadMyStockPacket;
import com.wellebex.armo.sdk.common.busi.margin.MarginAccountBalanceQuery;
import com.wellebex.armo.sdk.common.busi.margin.MarginBackAccountQuery;
import com.wellebex.armo.sdk.common.busi.margin.MarginBankTransferPacket;
import com.wellebex.armo.sdk.common.busi.margin.MarginBuyableQuery;
import com.wellebex.armo.sdk.common.busi.margin.MarginCancelEntrustPacket;
import com.wellebex.armo.sdk.common.busi.margin.MarginChangeUserPwdPacket;
import com.wellebex.armo.sdk.common.busi.margin.MarginCorssSysSeatInfoPacket;
import com.wellebex.armo.sdk.common.busi.margin.MarginCustomerInfoQuery;
import com.wellebex.armo.sdk.common.busi.margin.MarginDebitSummaryQuery;
import com.wellebex.armo.sdk.common.busi.margin.MarginEntrustPacket;
import com.wellebex.armo.sdk.common.busi.margin.MarginFinReturnPacket;
import com.wellebex.armo.sdk.common.busi.margin.MarginLoginPacket;
import com.wellebex.armo.sdk.common.busi.margin.MarginNontradeEntrustQuery;
import com.wellebex.armo.sdk.common.busi.margin.MarginSecuAssureInfoQuery;
import com.wellebex.armo.sdk.common.busi.margin.MarginSecuCreditSubmitPacket;
import com.wellebex.armo.sdk.common.busi.margin.MarginSloDebitQuery;
import com.wellebex.armo.sdk.common.busi.margin.MarginSloEntrustCodePacket;
import com.wellebex.armo.sdk.common.busi.margin.MarginSloReturnPacket;
import com.wellebex.armo.sdk.common.busi.margin.MarginSloSellableQuery;
import com.wellebex.armo.sdk.common.busi.margin.MarginStockAccountQuery;
import com.wellebex.armo.sdk.common.busi.message.MsgBinding;
import com.wellebex.armo.sdk.common.busi.message.MsgCancelBinding;
import com.wellebex.armo.sdk.common.busi.message.MsgContentQuery;
import com.wellebex.armo.sdk.common.busi.message.MsgListQuery;
import com.wellebex.armo.sdk.common.busi.message.MsgReceipt;
import com.wellebex.armo.sdk.common.busi.quote.QuoteBigKlinePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteComboPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteCurrDayTickQueryPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteHsFieldsPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteKlinePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteLeadTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteLimitTickPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsBlockPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsOptionObjectPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsSortPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsStockBlockPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimeExtPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleAHPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteStockTickPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteTrendAbstractPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteTrendExtPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteVolumeEyePacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.common.busi.trade.TradePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.common.busi.trade.cultural.CulturalBankQuery;
import com.wellebex.armo.sdk.common.busi.trade.cultural.CulturalGoldTransPacket;
import com.wellebex.armo.sdk.common.busi.trade.cultural.DeliveryApplicationPacket;
import com.wellebex.armo.sdk.common.busi.trade.etf.EtfCashPurchaseCancelPacket;
import com.wellebex.armo.sdk.common.busi.trade.etf.EtfCashPurchaseCancelQuery;
import com.wellebex.armo.sdk.common.busi.trade.etf.EtfCashPurchaseQuery;
import com.wellebex.armo.sdk.common.busi.trade.etf.EtfCodeInfoQuery;
import com.wellebex.armo.sdk.common.busi.trade.etf.EtfSharePurchaseQuery;
import com.wellebex.armo.sdk.common.busi.trade.etf.ShEtfEntrustQuery;
import com.wellebex.armo.sdk.common.busi.trade.etf.ShEtfInternalCancellationPacket;
import com.wellebex.armo.sdk.common.busi.trade.finance_bank.FinanceBankAccountOpen;
import com.wellebex.armo.sdk.common.busi.trade.finance_bank.FinanceBankCodeQuery;
import com.wellebex.armo.sdk.common.busi.trade.finance_bank.FinanceBankLotQuery;
import com.wellebex.armo.sdk.common.busi.trade.finance_bank.FinanceBankPurchase;
import com.wellebex.armo.sdk.common.busi.trade.finance_bank.FinanceBankRedeem;
import com.wellebex.armo.sdk.common.busi.trade.finance_bank.FinanceBankSubscription;
import com.wellebex.armo.sdk.common.busi.trade.finance_bank.FinanceBankWithdraw;
import com.wellebex.armo.sdk.common.busi.trade.finance_security.FinanceSecuAccountOpen;
import com.wellebex.armo.sdk.common.busi.trade.finance_security.FinanceSecuBuyable;
import com.wellebex.armo.sdk.common.busi.trade.finance_security.FinanceSecuCodeQuery;
import com.wellebex.armo.sdk.common.busi.trade.finance_security.FinanceSecuEntrustQuery;
import com.wellebex.armo.sdk.common.busi.trade.finance_security.FinanceSecuLotQuery;
import com.wellebex.armo.sdk.common.busi.trade.finance_security.FinanceSecuPriceConfirm;
import com.wellebex.armo.sdk.common.busi.trade.finance_security.FinanceSecuPurchase;
import com.wellebex.armo.sdk.common.busi.trade.finance_security.FinanceSecuRedeem;
import com.wellebex.armo.sdk.common.busi.trade.finance_security.FinanceSecuSubCodeQuery;
import com.wellebex.armo.sdk.common.busi.trade.finance_security.FinanceSecuSubPurchase;
import com.wellebex.armo.sdk.common.busi.trade.finance_security.FinanceSecuSubRedeem;
import com.wellebex.armo.sdk.common.busi.trade.finance_security.FinanceSecuSubSubscription;
import com.wellebex.armo.sdk.common.busi.trade.finance_security.FinanceSecuSubscription;
import com.wellebex.armo.sdk.common.busi.trade.finance_security.FinanceSecuTradeConfirm;
import com.wellebex.armo.sdk.common.busi.trade.finance_security.FinanceSecuWithdraw;
import com.wellebex.armo.sdk.common.busi.trade.finance_service.FinanceServiceCodeQuery;
import com.wellebex.armo.sdk.common.busi.trade.finance_service.ServicePRCancel;
import com.wellebex.armo.sdk.common.busi.trade.finance_service.ServicePREntrust;
import com.wellebex.armo.sdk.common.busi.trade.finance_service.ServicePRUnsubscribe;
import com.wellebex.armo.sdk.common.busi.trade.finance_trust.TrustAccountSubscribe;
import com.wellebex.armo.sdk.common.busi.trade.finance_trust.TrustCodeInfoQuery;
import com.wellebex.armo.sdk.common.busi.trade.finance_trust.TrustReservedPurchase;
import com.wellebex.armo.sdk.common.busi.trade.finance_trust.TrustReservedPurchaseCancel;
import com.wellebex.armo.sdk.common.busi.trade.finance_trust.TrustShareQuery;
import com.wellebex.armo.sdk.common.busi.trade.fund.FundCancelEntrustPacket;
import com.wellebex.armo.sdk.common.busi.trade.fund.FundCompanyQuery;
import com.wellebex.armo.sdk.common.busi.trade.fund.FundDividendSetPacket;
import com.wellebex.armo.sdk.common.busi.trade.fund.FundOpenAccountPakcet;
import com.wellebex.armo.sdk.common.busi.trade.fund.FundPurchasePacket;
import com.wellebex.armo.sdk.common.busi.trade.fund.FundQuoteQuery;
import com.wellebex.armo.sdk.common.busi.trade.fund.FundRedemptionPacket;
import com.wellebex.armo.sdk.common.busi.trade.fund.FundRiskQuery;
import com.wellebex.armo.sdk.common.busi.trade.fund.FundSetRiskPacket;
import com.wellebex.armo.sdk.common.busi.trade.fund.FundSubscribePacket;
import com.wellebex.armo.sdk.common.busi.trade.fund.FundTradeRiskPacket;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsAccountBalanceQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsAccountQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsApplyFlowQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsBankAccountQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsBankFutuTransBillPacket;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsClientFundQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsContractBailQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsEntrustCancelPacket;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsEntrustConfirmPacket;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsEntrustPriceQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsExerciseApplyPacket;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsLoginPacket;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsModifyClientPasswdPacket;
import com.wellebex.armo.sdk.common.busi.trade.lof.SZLOFEntrustCommitPacket;
import com.wellebex.armo.sdk.common.busi.trade.lof.SZLOFMaxEntrustAmountPacket;
import com.wellebex.armo.sdk.common.busi.trade.mixed_account.MixAccoBankAccoQuery;
import com.wellebex.armo.sdk.common.busi.trade.mixed_account.MixAccoFundAllotPacket;
import com.wellebex.armo.sdk.common.busi.trade.mixed_account.MixAccoFundInfoQuery;
import com.wellebex.armo.sdk.common.busi.trade.offer_repurchase.BjhgCodeQuery;
import com.wellebex.armo.sdk.common.busi.trade.offer_repurchase.BjhgPlanInfoQuery;
import com.wellebex.armo.sdk.common.busi.trade.option.OptionAssetsQuery;
import com.wellebex.armo.sdk.common.busi.trade.option.OptionChangeUserPwdPacket;
import com.wellebex.armo.sdk.common.busi.trade.option.OptionCodeInfoQuery;
import com.wellebex.armo.sdk.common.busi.trade.option.OptionEntrustAmountPacket;
import com.wellebex.armo.sdk.common.busi.trade.option.OptionEntrustPacket;
import com.wellebex.armo.sdk.common.busi.trade.option.OptionHoldQuery;
import com.wellebex.armo.sdk.common.busi.trade.option.OptionLoginPacket;
import com.wellebex.armo.sdk.common.busi.trade.option.OptionQuoteQuery;
import com.wellebex.armo.sdk.common.busi.trade.option.OptionTranferAmountPacket;
import com.wellebex.armo.sdk.common.busi.trade.option.OptionTranferPacket;
import com.wellebex.armo.sdk.common.busi.trade.option.OptionWithdrawPacket;
import com.wellebex.armo.sdk.common.busi.trade.otc.ExchangeRateQuery;
import com.wellebex.armo.sdk.common.busi.trade.otc.OTCEtcContractQuery;
import com.wellebex.armo.sdk.common.busi.trade.otc.OTCEtcContractSign;
import com.wellebex.armo.sdk.common.busi.trade.otc.OTCQYAccountInfoQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.BankCapitalQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.CancelEntrustPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.CashProductRegPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.EntrustConfirmPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.EntrustPricePacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.EntrustStockPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.ModifyPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.QueryBankAccountPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.QueryHolderPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.SecuCreditFreezePacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.SecuCreditUnfreezePacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.SecuLoginPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.SellablePacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.StockBankAccoBalanceQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.StockPositionQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.StockholderQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.TradeDynSynchronizePacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.TransferPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.UserInfoQuery;
import com.wellebex.armo.sdk.common.busi.trade.three_block.ThirdMarketNewQuoteQuery;
import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.sdk.common.event.EventFactory;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.sdk.interfaces.net.NetworkListener;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.stock.BankCurDayFlowActivity;
import com.wellebex.winner.model.CodeMessage;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.model.TradeType;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.tools.TradeAccountUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 交易请求方法类
 */
public class RequestAPI {

    /**
     * Sends a bare balance-address packet as a network event, without fillCommonParams, and
     * returns the ID from MacsNetManager.sendEvent.
     */
    public static int requestBalanceAddress(Handler h) {
        MacsBalanceAddressPacket packet = new MacsBalanceAddressPacket();
        INetworkEvent event = EventFactory.createEvent();
        event.setPacket(packet);
        return MacsNetManager.sendEvent(event, h);
    }

    /**
     * 持仓或可买数量的查询
     */
    public static void queryTradeAmount(boolean isStk, Handler h, String stockCode,
            String exchangeType, boolean isCredit, String account, String entrustProp, String price) {
        // Nothing is sent unless both account and stockCode are non-empty. With isStk it builds a
        // StockPositionQuery; otherwise an EntrustStockPacket with entrust_bs 2, entrust_prop
        // defaulting to 0, and entrust_price when a price is given. isCredit moves either packet
        // to sub-system 112, and the request goes out unqueued through sendDirect.
        TradePacket packet = null;
        if (!Tool.isEmpty((CharSequence) account) && !Tool.isEmpty((CharSequence) stockCode)) {
        	if (isStk) {
        		packet = new StockPositionQuery();

        		StockPositionQuery bp = (StockPositionQuery) packet;
        		if (isCredit) {
        			packet.setSubSystemNo(112);
        		}

        		if (stockCode != null) {
        			bp.setStockCode(stockCode);
        		}

        		// exchange_type is attached only when non-empty, so an empty argument leaves the
        		// field out of the packet.
        		if (!Tool.isEmpty((CharSequence) exchangeType)) {
        			bp.setExchangeType(exchangeType);
        		}

        	} else {
        		packet = new EntrustStockPacket();

        		EntrustStockPacket bp = (EntrustStockPacket) packet;
        		if (isCredit) {
        			packet.setSubSystemNo(112);
        		}

        		if (!Tool.isEmpty((CharSequence) entrustProp)) {
        			bp.setEntrustProp(entrustProp);
        		} else {
        			// An empty or null entrustProp falls back to "0", so this packet always
        			// carries a property.
        			bp.setEntrustProp("0");
        		}

        		if (price != null) {
        			packet.putString("entrust_price", price);
        		}

        		// The direction is fixed at 2 whatever the caller is looking at.
        		bp.setEntrustBs("2");
        		if (stockCode != null) {
        			bp.setStockCode(stockCode);
        		}

        		if (!Tool.isEmpty((CharSequence) exchangeType)) {
        			bp.setExchangeType(exchangeType);
        		}
        	}

        	// The outer check already required a non-empty account, so this always runs; setting
        	// fund_account on the packet keeps the caller's account, because fillCommonParams only
        	// fills fund_account when the packet has none.
        	if (!Tool.isEmpty((CharSequence) account))
        		packet.setFundAccount(account);

        	sendDirect(packet, h);
        }
    }

    public static void queryStockAccountInfo(String stockAccount, String exchangeType,
            Handler handler) {
        // Sub-system is 112 when the session's trade type is TYPE_MARGIN, else 103; the current
        // session is dereferenced without a null check, so one must exist when this is called.
        int action = 0;
        Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
        if (session.getTradeType().getId() == TradeType.TYPE_MARGIN) {
            action = 112;
        } else {
            action = 103;
        }

        // Function 28525; exchange_type and stock_account are added only when non-empty. The
        // packet is sent unqueued, so no request_num is defaulted.
        TradeQuery packet = new TradeQuery(action, 28525);
        if (!Tool.isEmpty((CharSequence) exchangeType))
            packet.putString("exchange_type", exchangeType);

        if (!Tool.isEmpty((CharSequence) stockAccount))
            packet.putString("stock_account", stockAccount);

        sendDirect((TablePacket) packet, handler);
    }

    /**
     * Queries holdings of one code through function 107 on the sub-system picked from the current
     * session; position_str is sent empty and the request is unqueued.
     */
    public static void queryPositionByCode(String stockcode, Handler h) {
        int action = 0;

        Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
        if (session.getTradeType().getId() == TradeType.TYPE_MARGIN) {
            action = 112;
        } else {
            action = 103;
        }

        TradeQuery packet = new TradeQuery(action, 107);
        packet.putString("position_str", "");
        packet.putString("stock_code", stockcode);
        sendRequest(packet, h, false);
    }

    public static int queryBuyPosition(Handler h, String stockCode, String stockAccount,
            boolean isCredit, String exchangeType) {
        // Builds a raw TablePacket (103, 403) with entrust_bs 1 and an empty entrust_prop;
        // isCredit switches the sub-system to 112. Returns the request ID from sendDirect.
        TablePacket packet = new TablePacket(103, 403);

        if (isCredit) {
            packet.setSubSystemNo(112);
        }

        // stock_code is sent whenever non-null, even if empty, while stock_account and
        // exchange_type are dropped when empty.
        if (stockCode != null) {
            packet.putString("stock_code", stockCode);
        }
        if (!Tool.isEmpty((CharSequence) stockAccount)) {
            packet.putString("stock_account", stockAccount);
        }
        if (!Tool.isEmpty((CharSequence) exchangeType))
            packet.putString("exchange_type", exchangeType);
        packet.putString("entrust_prop", "");
        packet.putString("entrust_bs", "1");

        int requestID = sendDirect(packet, h);

        return requestID;
    }

    /**
     * Queued variant of sendRequest, so request_num becomes 1000 if the caller left it unset.
     */
    public static int sendTradeQuery(TradeQuery packet, Handler h) {
        return sendRequest(packet, h, true);
    }

    /**
     * 持仓查询
     */
    public static int queryPosition(Handler h, String stockcode,
            boolean isgoldorotc) {
        // Starts from sub-system 103 and replaces the query with a 112 one when isgoldorotc is
        // set; the query is queued with an empty position_str. queryPositionNoQueue further down
        // builds the same packet but sends it unqueued.
        TradeQuery packet ;

        packet = new TradeQuery(103, 403);
        if(isgoldorotc){
            packet = new TradeQuery(112, 403);
        }
        if (stockcode != null) {
            packet.putString("stock_code", stockcode);
        }
        packet.putString("position_str", "");
        return sendRequest(packet, h, true);
    }

    /**
     * 当日委托查询
     */
    public static void queryTodayEntrust(Handler h) {
        // Only trade types 1 and 3 produce a request (function 401 on 103 or 112 with action_in
        // 1); any other type leaves packet null and nothing is sent.
        TradeQuery packet = null;

        Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
        int loginType = session.getTradeType().getId();
        if (loginType == 1) {
            packet = new TradeQuery(103, 401);
            // 当日委托
            packet.putString("action_in", "1");
        } else if (loginType == 3) {
            packet = new TradeQuery(112, 401);
            // 当日委托
            packet.putString("action_in", "1");
        }

    	if (packet != null){
            sendRequest(packet, h, true);
    	}
    }

    /**
     * ETF当日委托
     */
    public static void queryEtfEntrust(Handler h, String userCode) {
        // action_in is fixed at 1; userCode is attached only when non-null, and the query is
        // queued.
        ShEtfEntrustQuery packet = new ShEtfEntrustQuery();
        if (userCode != null) {
            packet.setUserCode(userCode);
        }
        packet.setActionIn("1");
        sendRequest(packet, h, true);
    }

    /**
     * ETF申购赎回查询
     */
    public static void queryEtfSharePurchase(Handler h, String userCode) {
        // Queued query; userCode is optional, as in the cash-purchase query below.
        EtfSharePurchaseQuery packet = new EtfSharePurchaseQuery();
        if (userCode != null) {
            packet.setUserCode(userCode);
        }
        sendRequest(packet, h, true);
    }

    /**
     * ETF换购赎回查询
     */
    public static void queryEtfCashPurchase(Handler h, String userCode) {
        EtfCashPurchaseQuery packet = new EtfCashPurchaseQuery();
        if (userCode != null) {
            packet.setUserCode(userCode);
        }
        sendRequest(packet, h, true);
    }

    /**
     * 上海ETF申购赎回撤单
     */
    public static void cancelShEtfEntrust(Handler h, String userCode,
            String info_fund_account, TradeQuery query) {
        // Builds the cancel request from a row of an earlier query: etfcode_type and stock_code
        // are read from query, so query must be non-null. Sent unqueued.
        ShEtfInternalCancellationPacket packet = new ShEtfInternalCancellationPacket();
        packet.setUserCode(userCode);
        packet.setInfoFundAccount(info_fund_account);
        packet.setEtfcodeType(query.getString("etfcode_type"));
        packet.setStockCode(query.getString("stock_code"));
        sendDirect(packet, h);
    }

    /**
     * ETF换购赎回撤单查询
     */
    public static void queryEtfCashPurchaseCancel(Handler h, String userCode,
            String info_fund_account, TradeQuery query) {
        // Copies account, code, amount, ETF code type, component code and entrust date from the
        // selected row; cancelEtfCashPurchase below copies the same fields except component_code.
        EtfCashPurchaseCancelQuery packet = new EtfCashPurchaseCancelQuery();
        packet.setUserCode(userCode);
        packet.setStockAccount(query.getString("stock_account"));
        packet.setStockCode(query.getString("stock_code"));
        packet.setEntrustAmount(query.getString("entrust_amount"));
        packet.setEtfcodeType(query.getString("etfcode_type"));
        packet.setComponentCode(query.getString("component_code"));
        packet.setEntrustDate(query.getString("entrust_date"));
        packet.setInfoFundAccount(info_fund_account);
        sendDirect(packet, h);
    }

    /**
     * ETF换购赎回撤单
     */
    public static void cancelEtfCashPurchase(Handler h, String userCode,
            String info_fund_account, TradeQuery query) {
        // Unqueued; every field except userCode and info_fund_account is taken from the selected
        // row.
        EtfCashPurchaseCancelPacket packet = new EtfCashPurchaseCancelPacket();
        packet.setUserCode(userCode);
        packet.setStockAccount(query.getString("stock_account"));
        packet.setStockCode(query.getString("stock_code"));
        packet.setEntrustAmount(query.getString("entrust_amount"));
        packet.setEtfcodeType(query.getString("etfcode_type"));
        packet.setEntrustDate(query.getString("entrust_date"));
        packet.setInfoFundAccount(info_fund_account);
        sendDirect(packet, h);
    }

    /**
     * 撤单
     */
    public static void cancelEntrust( CancelEntrustPacket packet, Handler h) {
        // Pass-through: the caller fills the packet, and this only adds common params and sends it
        // unqueued.
        sendDirect(packet, h);
    }

    /**
     * 融资融券 撤委
     */
    public static void cancelMarginEntrust( MarginCancelEntrustPacket packet, Handler h){
        // Same pass-through for the margin cancel packet.
        sendDirect(packet, h);
    }

    /**
     * 资金查询
     */
    public static void queryFund(int moneytype, Handler h) {
        // money_type is the decimal text of moneytype, so 0 is sent as "0"; function 405 goes to
        // 112 under TYPE_MARGIN, else 103, and is queued.
        TradeQuery packet;
        Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
        if (session.getTradeType().getId() == TradeType.TYPE_MARGIN) {
            packet = new TradeQuery(112, 405);
        } else {
            packet = new TradeQuery(103, 405);
        }
        packet.putString("money_type", Integer.toString(moneytype));
        sendRequest(packet, h, true);
    }

    public static void queryFundAllTypes(Handler h) {
        TradeQuery packet;
        Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
        // Unlike queryFund, a missing session is tolerated and treated as type 1, which selects
        // sub-system 103.
        int sessionType;
        if (session == null) {
            sessionType = 1;
        } else {
            sessionType = session.getTradeType().getId();
        }

        // Type 3 selects 112; money_type is sent as an empty string rather than a currency number.
        if (sessionType == 3) {
            packet = new TradeQuery(112, 405);
        } else {
            packet = new TradeQuery(103, 405);
        }
        packet.putString("money_type", "");
        sendRequest(packet, h, true);
    }

    /**
     * 资金查询
     */
    public static void queryFundWithQueue(boolean uodate, Handler h) {
        // Same packet as queryFundAllTypes but reads the session without a null check; the
        // caller's flag (uodate) decides whether the request is queued.
        TradeQuery packet;
        Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
        if (session.getTradeType().getId() == TradeType.TYPE_MARGIN) {
            packet = new TradeQuery(112, 405);
        } else {
            packet = new TradeQuery(103, 405);
        }
        packet.putString("money_type", "");
        sendRequest(packet, h, uodate);
    }

    /**
     * 委托确认
     */
    public static void confirmEntrust( EntrustConfirmPacket packet, Handler h) {
        // Caller-built confirmation, sent unqueued after common params are filled.
        sendDirect(packet, h);
    }

    /**
     * 委托价格请求
     */
    public static void requestEntrustPrice( EntrustPricePacket packet, Handler h) {
        // Caller-built price request, unqueued.
        sendDirect(packet, h);
    }

    /**
     * 融资可买标的证券查询
     */
    public static void queryMarginBuyable( MarginBuyableQuery packet,
            Handler h) {
        // Caller-built margin buyable query, unqueued.
        sendDirect(packet, h);
    }

    /**
     * 分价表
     */
    public static void requestStockTick(CodeInfo codeInfo, NetworkListener n,
            Handler h) {
        // Builds a tick packet for codeInfo and sends it through sendBizPacketWithListener
        // together with n and the code's prefixed form.
        QuoteStockTickPacket stockTickPacket = new QuoteStockTickPacket();
        stockTickPacket.requestCode(codeInfo);
        MacsNetManager.sendBizPacketWithListener(stockTickPacket, n, MarketCovertUtils
                .toPrefixedCode(codeInfo), h);
    }

    /**
     * 股票当日逐笔
     */
    public static void requestLimitTick(CodeInfo codeInfo, Handler h,
            int type) {
        // type is used as the tick count here, not as a market flag.
        QuoteLimitTickPacket packet = new QuoteLimitTickPacket();
        packet.requestCode(codeInfo);
        packet.setTickCount(type);
        MacsNetManager.sendBizPacket(packet, h);
    }

    public static void requestTodayTick(CodeInfo codeInfo, int type,
            Handler h, short todaydate, short nTelegraphException) {
        // todaydate acts as both switch and count: any value other than -1 requests current-day
        // ticks starting at index nTelegraphException with todaydate items, using type as the
        // market flag; -1 falls back to a limit tick request with type as the count. Example:
        // todaydate 50 and nTelegraphException 0 ask for 50 ticks from index 0.
        if (todaydate != -1) {
            QuoteCurrDayTickQueryPacket packet = new QuoteCurrDayTickQueryPacket();
            packet.setMarketFlag((short) type);
            packet.setCodeInfo(codeInfo);
            packet.setStartIndex(nTelegraphException);
            packet.setCount(todaydate);
            MacsNetManager.sendBizPacket(packet, h);
        } else {
            QuoteLimitTickPacket packet = new QuoteLimitTickPacket();
            packet.requestCode(codeInfo);
            packet.setTickCount(type);
            MacsNetManager.sendBizPacket(packet, h);
        }
    }

    /**
     * Combines a fields request and a sort request in one QuoteComboPacket; field 118 is asked for
     * the selected codes, and day is passed as the sort direction with an empty filter.
     */
    public static void requestComboSort(List<CodeInfo> codeInfos, short day, Handler h) {
        QuoteComboPacket comboPacket = null;
        QuoteFieldsPacket fieldsPacket = null;
        QuoteMacsSortPacket sortPacket = null;
        comboPacket = new QuoteComboPacket();

        fieldsPacket = new QuoteFieldsPacket();

        sortPacket = new QuoteMacsSortPacket();
        for (int i = 0; i < codeInfos.size(); i++) {
            CodeInfo codeInfo = codeInfos.get(i);
            // setCodeInfo is called for every code in turn, while fieldsPacket only receives the
            // non-index codes that pass the mask test below.
            sortPacket.setCodeInfo(codeInfo);

            if (!Tool.isIndex(codeInfo.getCodeType())) {
                // Mask test on the code type: 0x1201 & 0xff00 = 0x1200 = 4608 passes the first
                // clause, and 0x1101 & 0x1100 = 0x1100 = 4352 passes the second; 0x1001 gives
                // 0x1000 for both masks, so it is skipped.
                if ((codeInfo.getCodeType() & 0xff00) == 4608
                        || (codeInfo.getCodeType() & 0x1100) == 4352) {
                    fieldsPacket.addCode(codeInfo);
                }
            }

        }

        fieldsPacket.addField((byte) 118);

        sortPacket.setFilterBytes(new byte[] {});
        sortPacket.setSortDirection(day);

        // The fields sub-packet is added before the sort sub-packet, so it comes first in the
        // combo.
        comboPacket.addSubPacket(fieldsPacket);
        comboPacket.addSubPacket(sortPacket);

        INetworkEvent comboEvent = EventFactory.createEvent();
        comboEvent.setPacket(comboPacket);
        MacsNetManager.sendEvent(comboEvent, h);

    }

    /**
     * 获取基础信息、实时行情和分笔成交
     */
    public static void requestQuoteWithTick( CodeInfo mCodeInfo,
            ArrayList<Byte> types, int type, NetworkListener n,
            Handler h, short todaydate,
            short nTelegraphException) {

        // One combo carries three sub-packets in this order: fields, real-time (the extended form
        // for ext markets) and either current-day ticks or limit ticks, chosen by todaydate as in
        // requestTodayTick.
        QuoteComboPacket comboPacket = null;
        QuoteFieldsPacket fieldsPacket = null;
        comboPacket = new QuoteComboPacket();
        fieldsPacket = new QuoteFieldsPacket();

        fieldsPacket.addCode(mCodeInfo);

        // Copies the caller's field IDs into a byte array; types must be non-null, and an empty
        // list still gets fields 1, 2, 77 and 72 appended below.
        byte[] array = new byte[types.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = types.get(i);
        }
        fieldsPacket.setFieldBytes(array);

        fieldsPacket.addField((byte) 1);
        fieldsPacket.addField((byte) 2);
        fieldsPacket.addField((byte) 77);
        fieldsPacket.addField((byte) 72);
        QuoteRealTimePacket realtime = null;
        if (Tool.isExtMarket(mCodeInfo.getCodeType())) {
            realtime = new QuoteRealTimeExtPacket();
        } else {
            realtime = new QuoteRealTimePacket();
        }
        realtime.addRequest(mCodeInfo);
        comboPacket.addSubPacket(fieldsPacket);
        comboPacket.addSubPacket(realtime);

        // Same tick choice as requestTodayTick: -1 means limit ticks with type as count, anything
        // else means current-day ticks with todaydate as count.
        if (todaydate != -1) {
            QuoteCurrDayTickQueryPacket p = new QuoteCurrDayTickQueryPacket();
            p.setMarketFlag((short) type);
            p.setCodeInfo(mCodeInfo);
            p.setStartIndex(nTelegraphException);
            p.setCount(todaydate);
            comboPacket.addSubPacket(p);
        } else {
            QuoteLimitTickPacket stockTickPacket = new QuoteLimitTickPacket();
            stockTickPacket.requestCode(mCodeInfo);
            stockTickPacket.setTickCount(type);
            comboPacket.addSubPacket(stockTickPacket);
        }
        INetworkEvent comboEvent = EventFactory.createEvent();
        comboEvent.setPacket(comboPacket);
        // The listener is registered only when given; without it the event carries no 101 header.
        if (n != null) {
            registerListener(comboEvent,
                    MarketCovertUtils.toPrefixedCode(mCodeInfo), n);
        }
        MacsNetManager.sendEvent(comboEvent, h);
    }

    public static void requestQuoteRealTime( CodeInfo mCodeInfo,
            ArrayList<Byte> types, NetworkListener n,
            Handler h) {

        // Like requestQuoteWithTick without ticks and without field 72, and it always uses the
        // standard real-time packet, even for ext markets.
        QuoteComboPacket comboPacket = null;
        QuoteFieldsPacket fieldsPacket = null;
        comboPacket = new QuoteComboPacket();
        fieldsPacket = new QuoteFieldsPacket();

        fieldsPacket.addCode(mCodeInfo);

        byte[] array = new byte[types.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = types.get(i);
        }
        fieldsPacket.setFieldBytes(array);

        fieldsPacket.addField((byte) 1);
        fieldsPacket.addField((byte) 2);
        fieldsPacket.addField((byte) 77);

        QuoteRealTimePacket realtime = new QuoteRealTimePacket();
        realtime.addRequest(mCodeInfo);

        comboPacket.addSubPacket(fieldsPacket);
        comboPacket.addSubPacket(realtime);

        INetworkEvent comboEvent = EventFactory.createEvent();
        comboEvent.setPacket(comboPacket);
        if (n != null) {
            registerListener(comboEvent,
                    MarketCovertUtils.toPrefixedCode(mCodeInfo), n);
        }
        MacsNetManager.sendEvent(comboEvent, h);
    }

    public static int queryCrossSysSeatInfo(Handler h, Session session, String stockAccount,
            String exchangeType) {
        // Bypasses fillCommonParams: credentials, branch, client ID, session number and terminal
        // values are copied by hand from session and the parameter config, then sent unqueued
        // through sendTradePacket. session and its params must be non-null.
        MarginCorssSysSeatInfoPacket packet = new MarginCorssSysSeatInfoPacket();
        packet.setClientId(session.getClientId());
        packet.setExchangeType(exchangeType);
        packet.putString("fund_account", session.getFundAccount());
        packet.putString("password", session.getPassword());
        packet.putString("branch_no", session.getBranchNo());
        packet.setStockAccount(stockAccount);
        packet.setClientId(session.getClientId());
        packet.setSessionNo(session.getParams().get("SessionNo"));
        packet.putString("op_entrust_way", WinnerApplication.getInstance().getParamConfig().getValue("entrust_way_secu"));
        putParam(packet, "mac_addr", Tool.getMacAddress());
        putParam(packet, "client_ver", "6.1.4.25");
        // terminal_way is added only when the parameter config holds a value.
        String terminalWay = WinnerApplication.getInstance().getParamConfig().getValue("terminal_way");
        if (!TextUtils.isEmpty(terminalWay)) {
            putParam(packet, "terminal_way", terminalWay);
        }
        return MacsNetManager.sendTradePacket(packet, h, false);
    }

    /**
     * Queued pass-through; submitTransferQuery and the other submit wrappers below do the same
     * call under different names.
     */
    public static void submitQuery(TradeQuery query, Handler h) {
        sendRequest(query, h, true);
    }

    public static void submitTransferQuery(TradeQuery query, Handler h) {
        sendRequest(query, h, true);
    }

    /**
     * Transfer packets are sent unqueued, so request_num is not defaulted.
     */
    public static void transferFutsBank(FutsBankFutuTransBillPacket packet, Handler h) {
        sendDirect(packet, h);
    }

    public static void transferBank(TransferPacket packet, Handler h) {
        sendDirect(packet, h);
    }

    public static void transferMarginBank(MarginBankTransferPacket packet, Handler h) {
        sendDirect(packet, h);
    }

    public static void queryTodayEntrustByType(Handler h) {
        // Chooses function 401 on 112 for TYPE_MARGIN, else 103, and queues it; unlike
        // queryTodayEntrust no action_in is set.
        sendRequest(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeType().getId() == TradeType.TYPE_MARGIN
                ? new TradeQuery(112, 401) : new TradeQuery(103, 401), h, true);
    }

    public static void requestSecurity(Handler h, String type) {
        // Maps type 1, 2 and 3 to stock, futures or margin; any other value leaves the packet's
        // type unset but still sends it. type must be non-null.
        MacsSecurityPacket packet = new MacsSecurityPacket();
        if (type.equals("1")) {
            packet.setType("stock");
        } else if (type.equals("2")) {
            packet.setType("futures");
        } else if (type.equals("3")) {
            packet.setType("margin");
        }
        sendDirect(packet, h);
    }

    public static int requestBranches(String branch, Handler h) {
        // The branch list starts at offset 0 and goes out as a biz packet without common params.
        MacsBranchPacket packet = new MacsBranchPacket();
        packet.setStart(0L);
        packet.setBranch(branch);
        return MacsNetManager.sendBizPacket(packet, h);
    }

    public static void sendQueryWithKey(Handler h, TradeQuery query, String requestKey) {
        // A blank requestKey falls back to a plain queued sendRequest; otherwise the key goes to
        // sendRequestWithKey.
        if (!Tool.isBlank(requestKey)) {
            sendRequestWithKey(query, h, true, requestKey);
        } else {
            sendRequest(query, h, true);
        }
    }

    public static void queryTradeRecords(Handler h) {
        // Function 408 on 103, queued.
        sendRequest(new TradeQuery(103, 408), h, true);
    }

    public static void queryStockholders(Handler h) {
        // Shorthand for type 1.
        queryStockholdersByType(h, 1);
    }

    public static void queryStockholdersByType(Handler h, int type) {
        // Types 1, 3 and 2 pick the stock, margin and futures holder queries; other values send
        // nothing.
        if (type == 1) {
            sendDirect(new StockholderQuery(), h);
        } else if (type == 3) {
            sendDirect(new MarginStockAccountQuery(), h);
        } else if (type == 2) {
            sendDirect(new FutsAccountQuery(), h);
        }
    }

    public static void queryOtcAccountInfo(Handler h, int type) {
        // stock_account is always sent empty, and the request is unqueued.
        OTCQYAccountInfoQuery query = new OTCQYAccountInfoQuery();
        query.setStockAccount("");
        sendDirect(query, h);
    }

    public static int queryHolder(Handler h, Session session) {
        // Like queryCrossSysSeatInfo, fills the fields by hand instead of through
        // fillCommonParams; here client_id and SessionNo both come from the session's params map.
        // Sent unqueued; session and its params must be non-null.
        QueryHolderPacket packet = new QueryHolderPacket();
        packet.putString("fund_account", session.getFundAccount());
        packet.putString("password", session.getPassword());
        packet.putString("branch_no", session.getBranchNo());
        packet.putString("SessionNo", session.getParams().get("SessionNo"));
        packet.putString("client_id", session.getParams().get("client_id"));
        packet.putString("op_entrust_way", WinnerApplication.getInstance().getParamConfig().getValue("entrust_way_secu"));
        putParam(packet, "mac_addr", Tool.getMacAddress());
        putParam(packet, "client_ver", "6.1.4.25");
        String terminalWay = WinnerApplication.getInstance().getParamConfig().getValue("terminal_way");
        if (!TextUtils.isEmpty(terminalWay)) {
            putParam(packet, "terminal_way", terminalWay);
        }
        return MacsNetManager.sendTradePacket(packet, h, false);
    }

    public static void submitHolderQuery(TradeQuery query, Handler h) {
        sendRequest(query, h, true);
    }

    public static void queryFundTradeAccounts(Handler h) {
        // Function 7723 on 103, queued.
        sendRequest(new TradeQuery(103, 7723), h, true);
    }

    public static void sendQueued(TablePacket packet, Handler h) {
        // Queued send for any prepared packet.
        sendRequest(packet, h, true);
    }

    public static void submitQueryWithKey(TradeQuery query, Handler h, String requestKey) {
        // Same blank-key rule as sendQueryWithKey.
        if (!Tool.isBlank(requestKey)) {
            sendRequestWithKey(query, h, true, requestKey);
        } else {
            sendRequest(query, h, true);
        }
    }

    public static void submitFundQuery(TradeQuery query, Handler h) {
        sendRequest(query, h, true);
    }

    public static void queryFundInfo(String fundCode, Handler h) {
        // Function 7413 on 103; fund_code only when non-null, sent unqueued.
        TradeQuery query = new TradeQuery(103, 7413);
        if (fundCode != null) {
            query.putString("fund_code", fundCode);
        }
        sendDirect((TablePacket) query, h);
    }

    public static void queryFundQuote(Handler h) {
        FundQuoteQuery query = new FundQuoteQuery();
        // ofund_type is sent empty; unqueued.
        query.putString("ofund_type", "");
        sendDirect(query, h);
    }

    public static void queryTradeParams(Handler h) {
        // Function 653 on sub-system 104, unqueued.
        sendRequest(new TradeQuery(104, 653), h, false);
    }

    public static void queryFundList(boolean isUseQueue, Handler h) {
        // Function 7439 on 103 with queueing up to the caller; queryFundListByCode below sends the
        // same function with code and company, unqueued.
        sendRequest(new TradeQuery(103, 7439), h, isUseQueue);
    }

    public static void queryFundHistoryEntrust(String startDate, String endDate, Handler h) {
        // Dates are passed through as given, so their format is the caller's concern.
        TradeQuery query = new TradeQuery(103, 7453);
        query.putString("start_date", startDate);
        query.putString("end_date", endDate);
        sendRequest(query, h, true);
    }

    public static void signFundRiskNotice(String fundCode, String fundCompany, Handler h) {
        // Function 7437 with sign_risk_notice fixed at 1; the two variants below add
        // ofcash_status, or a charge type, a caller-chosen notice flag and an end date. All three
        // are unqueued.
        TablePacket packet = new TablePacket(103, 7437);
        packet.putString("fund_code", fundCode);
        packet.putString("fund_company", fundCompany);
        packet.putString("sign_risk_notice", "1");
        sendRequest(packet, h, false);
    }

    public static void signFundRiskNoticeWithStatus(String fundCode, String fundCompany, String ofcashStatus,
            Handler h) {
        TablePacket packet = new TablePacket(103, 7437);
        packet.putString("fund_code", fundCode);
        packet.putString("fund_company", fundCompany);
        packet.putString("ofcash_status", ofcashStatus);
        packet.putString("sign_risk_notice", "1");
        sendRequest(packet, h, false);
    }

    public static void signFundRiskNoticeWithCharge(String fundCode, String fundCompany, String chargType,
            String signRiskNotice, String endDate, Handler h) {
        TablePacket packet = new TablePacket(103, 7437);
        packet.putString("fund_code", fundCode);
        packet.putString("fund_company", fundCompany);
        packet.putString("charg_type", chargType);
        packet.putString("sign_risk_notice", signRiskNotice);
        packet.putString("end_date", endDate);
        sendRequest(packet, h, false);
    }

    public static void requestFundAgreement(String fundCode, String fundCompany, String chargType,
            String signRiskNotice, Handler h) {
        // Function 7438 with the same fields as signFundRiskNoticeWithCharge except end_date;
        // unqueued.
        TablePacket packet = new TablePacket(103, 7438);
        packet.putString("fund_code", fundCode);
        packet.putString("fund_company", fundCompany);
        packet.putString("charg_type", chargType);
        packet.putString("sign_risk_notice", signRiskNotice);
        sendRequest(packet, h, false);
    }

    public static void queryFundListByCode(String fundCode, String fundCompany, Handler h) {
        TablePacket packet = new TablePacket(103, 7439);
        packet.putString("fund_code", fundCode);
        packet.putString("fund_company", fundCompany);
        sendDirect(packet, h);
    }

    public static void registerCashProduct(String exchangeType, String stockAccount, String stockCode, Handler h) {
        // entrust_amount and entrust_price are sent empty; unqueued.
        CashProductRegPacket packet = new CashProductRegPacket();
        packet.setExchangeType(exchangeType);
        packet.setStockCode(stockCode);
        packet.setStockAccount(stockAccount);
        packet.setEntrustAmount("");
        packet.setEntrustPrice("");
        sendDirect(packet, h);
    }

    public static void queryFundByCode(String fundCode, Handler h) {
        // Function 28016 on 103, unqueued.
        TablePacket packet = new TablePacket(103, 28016);
        packet.putString("fund_code", fundCode);
        sendDirect(packet, h);
    }

    public static void checkFundTradeRisk(String fundCode, String fundCompany, Handler h) {
        // A null fundCode sends nothing.
        if (fundCode != null) {
            FundTradeRiskPacket packet = new FundTradeRiskPacket();
            packet.setFundCode(fundCode);
            packet.setFundCompany(fundCompany);
            sendRequest(packet, h, false);
        }
    }

    public static void purchaseFund(String fundCode, String fundCompany, String balance, String chargeType,
            String exceedFlag, String stockAccount, String riskLevel, Handler h) {
        // stock_account only when non-null; fund_risklevel only when the requirement config's
        // hasAddedFunction check passes. Sent unqueued.
        FundPurchasePacket packet = new FundPurchasePacket();
        if (stockAccount != null) {
            packet.setStockAccount(stockAccount);
        }
        packet.setFundCode(fundCode);
        packet.setFundCompany(fundCompany);
        packet.setBalance(balance);
        packet.setChargeType(chargeType);
        if (WinnerApplication.getInstance().getRequirmentConfig().hasAddedFunction("")) {
            packet.putString("fund_risklevel", riskLevel);
        }
        packet.setExceedFlag(exceedFlag);
        sendDirect(packet, h);
    }

    public static void subscribeFund(String fundCode, String fundCompany, String balance, String chargeType,
            String exceedFlag, String stockAccount, String riskLevel, Handler h) {
        // Same fields and conditions as purchaseFund, built on FundSubscribePacket.
        FundSubscribePacket packet = new FundSubscribePacket();
        if (stockAccount != null) {
            packet.setStockAccount(stockAccount);
        }
        packet.setFundCode(fundCode);
        packet.setFundCompany(fundCompany);
        packet.setBalance(balance);
        packet.setChargeType(chargeType);
        packet.setExceedFlag(exceedFlag);
        if (WinnerApplication.getInstance().getRequirmentConfig().hasAddedFunction("")) {
            packet.putString("fund_risklevel", riskLevel);
        }
        sendDirect(packet, h);
    }

    public static void redeemFund(Map<String, String> map, Handler h) {
        // Every field is read from the map by key, including exceedflag in lower case; an absent
        // key gives a null value.
        FundRedemptionPacket packet = new FundRedemptionPacket();
        packet.setFundCode(map.get("fund_code"));
        packet.setFundCompany(map.get("fund_company"));
        packet.setAmount(map.get("amount"));
        packet.setChargeType(map.get("charge_type"));
        packet.setExceedFlag(map.get("exceedflag"));
        sendDirect(packet, h);
    }

    public static void cancelFundEntrust(String fundCompany, String entrustNo, String fundCode, String amount,
            Handler h) {
        // entrust_no goes through the setter; company, code and amount are put as raw keys.
        FundCancelEntrustPacket packet = new FundCancelEntrustPacket();
        packet.setEntrustNo(entrustNo);
        packet.putString("fund_company", fundCompany);
        packet.putString("fund_code", fundCode);
        packet.putString("amount", amount);
        sendDirect(packet, h);
    }

    /**
     * Caller-built dividend setting, unqueued.
     */
    public static void setFundDividend(FundDividendSetPacket packet, Handler h) {
        sendDirect(packet, h);
    }

    public static void queryFundShare(String fundCode, Handler h) {
        // Function 7411 on 103, queued.
        TradeQuery query = new TradeQuery(103, 7411);
        query.putString("fund_code", fundCode);
        sendRequest(query, h, true);
    }

    public static void queryFundEntrust(Handler h, boolean cancelable) {
        // query_direction 1 and request_num 1000 are set explicitly, so sendRequest keeps this
        // count; cancelable sets action_in and cancel_flag to 1, otherwise both to 0.
        // queryFundEntrustRecords sends the same fields under 7630.
        TradeQuery query = new TradeQuery(103, 7410);
        query.putString("query_direction", "1");
        query.putString("request_num", "1000");
        if (cancelable) {
            query.putString("action_in", "1");
            query.putString("cancel_flag", "1");
        } else {
            query.putString("action_in", "0");
            query.putString("cancel_flag", "0");
        }
        sendRequest(query, h, true);
    }

    public static void queryFundEntrustRecords(Handler h, boolean cancelable) {
        TradeQuery query = new TradeQuery(103, 7630);
        query.putString("query_direction", "1");
        query.putString("request_num", "1000");
        if (cancelable) {
            query.putString("action_in", "1");
            query.putString("cancel_flag", "1");
        } else {
            query.putString("action_in", "0");
            query.putString("cancel_flag", "0");
        }
        sendRequest(query, h, true);
    }

    public static void queryFundAccount(Handler h) {
        // Function 7414 on 103, queued.
        sendRequest(new TradeQuery(103, 7414), h, true);
    }

    public static void queryUserInfo(Handler h) {
        // Stock user info query with only common params, unqueued.
        sendDirect(new UserInfoQuery(), h);
    }

    public static void queryMarginCustomerInfo(Handler h) {
        // Margin customer info query with only common params, unqueued.
        sendDirect(new MarginCustomerInfoQuery(), h);
    }

    public static void openFundAccount(FundOpenAccountPakcet pakcet, Handler h) {
        // Caller-built account opening packet, unqueued.
        sendDirect(pakcet, h);
    }

    public static void queryFundHistoryTrades(String beginDate, String endDate, Handler h) {
        // Function 7450 with begin_date, end_date and request_num 1000; 7452 below takes the same
        // fields.
        TradeQuery query = new TradeQuery(103, 7450);
        query.putString("begin_date", beginDate);
        query.putString("end_date", endDate);
        query.putString("request_num", "1000");
        sendRequest(query, h, true);
    }

    public static void queryFundHistoryDeliveries(String beginDate, String endDate, Handler h) {
        TradeQuery query = new TradeQuery(103, 7452);
        query.putString("begin_date", beginDate);
        query.putString("end_date", endDate);
        query.putString("request_num", "1000");
        sendRequest(query, h, true);
    }

    public static void queryFundCompanies(Handler h) {
        // Unqueued; the WithQueue variant below lets the caller choose.
        sendDirect(new FundCompanyQuery(), h);
    }

    public static void queryFundCompaniesWithQueue(boolean isUseQueue, Handler h) {
        sendRequest(new FundCompanyQuery(), h, isUseQueue);
    }

    public static void queryFundRisk(String value, Handler h) {
        // action_in 0 with the given risk level; setFundRisk sends the same two values on
        // FundSetRiskPacket.
        FundRiskQuery query = new FundRiskQuery();
        query.setActionIn("0");
        query.setFundRisklevel(value);
        sendDirect(query, h);
    }

    public static void setFundRisk(String value, Handler h) {
        FundSetRiskPacket packet = new FundSetRiskPacket();
        packet.setActionIn("0");
        packet.setFundRisklevel(value);
        sendDirect(packet, h);
    }

    public static void submitFundRiskQuery(TradeQuery query, Handler h) {
        // Queued pass-through, like submitFundHistoryQuery below.
        sendRequest(query, h, true);
    }

    public static void submitFundHistoryQuery(TradeQuery query, Handler h) {
        sendRequest(query, h, true);
    }

    public static void requestMarketInit(List<Short> markets, Handler h) {
        // A null or empty list sends nothing; otherwise each market flag is added in list order to
        // one packet.
        if (markets != null && markets.size() != 0) {
            QuoteSimpleInitPacket packet = new QuoteSimpleInitPacket();
            for (Short market : markets) {
                packet.setRequestMarketFlag(market.shortValue());
            }
            MacsNetManager.sendBizPacket(packet, h);
        }
    }

    public static void queryFuturesContract(CodeInfo codeInfo, NetworkListener n, Handler h) {
        // Function 1510 on 111 with contract_code taken from codeInfo, queued.
        TradeQuery query = new TradeQuery(111, 1510);
        query.putString("contract_code", codeInfo.getCode());
        sendRequest(query, h, true);
    }

    public static int requestTrend(CodeInfo codeInfo, Handler h) {
        QuoteTrendAbstractPacket packet;
        // Index codes get the lead-trend packet, others the plain trend packet; both use
        // addRequest and the call returns the biz request ID.
        if (true == Tool.isIndex(codeInfo.getCodeType())) {
            packet = new QuoteLeadTrendPacket();
            packet.addRequest(codeInfo);
        } else {
            packet = new QuoteTrendPacket();
            packet.addRequest(codeInfo);
        }
        return MacsNetManager.sendBizPacket(packet, h);
    }

    public static void submitQuoteQuery(TradeQuery query, Handler h) {}

    public static void requestTrendCombo(CodeInfo codeInfo, NetworkListener n, Handler h) {
        // Combo of fields 2 and 77 plus a plain trend request; requestLeadTrendCombo below is the
        // same with the lead-trend packet.
        QuoteComboPacket comboPacket = new QuoteComboPacket();
        QuoteFieldsPacket fieldsPacket = new QuoteFieldsPacket();
        fieldsPacket.addCode(codeInfo);
        fieldsPacket.addField((byte) 2);
        fieldsPacket.addField((byte) 77);
        QuoteTrendPacket trend = new QuoteTrendPacket();
        trend.addRequest(codeInfo);
        comboPacket.addSubPacket(fieldsPacket);
        comboPacket.addSubPacket(trend);
        INetworkEvent event = EventFactory.createEvent();
        event.setPacket(comboPacket);
        if (n != null) {
            registerListener(event, MarketCovertUtils.toPrefixedCode(codeInfo), n);
        }
        MacsNetManager.sendEvent(event, h);
    }

    public static void requestLeadTrendCombo(CodeInfo codeInfo, NetworkListener n, Handler h) {
        QuoteComboPacket comboPacket = new QuoteComboPacket();
        QuoteFieldsPacket fieldsPacket = new QuoteFieldsPacket();
        fieldsPacket.addCode(codeInfo);
        fieldsPacket.addField((byte) 2);
        fieldsPacket.addField((byte) 77);
        QuoteLeadTrendPacket trend = new QuoteLeadTrendPacket();
        trend.addRequest(codeInfo);
        comboPacket.addSubPacket(fieldsPacket);
        comboPacket.addSubPacket(trend);
        INetworkEvent event = EventFactory.createEvent();
        event.setPacket(comboPacket);
        if (n != null) {
            registerListener(event, MarketCovertUtils.toPrefixedCode(codeInfo), n);
        }
        MacsNetManager.sendEvent(event, h);
    }

    public static void requestCodeFields(CodeInfo codeInfo, Handler h) {
        // Asks only for field 72 of one code, with no listener.
        QuoteFieldsPacket packet = new QuoteFieldsPacket();
        packet.addCode(codeInfo);
        packet.addField((byte) 72);
        INetworkEvent event = EventFactory.createEvent();
        event.setPacket(packet);
        MacsNetManager.sendEvent(event, h);
    }

    /**
     * 获取基础信息、实时行情和走势行情
     */
    public static void requestFullQuote(CodeInfo mCodeInfo,
            List<Byte> types, NetworkListener n,
            Handler h) {
        // A null mCodeInfo sends nothing. Sub-packets are added in this order: an optional market
        // fields packet, the code's own fields, a real-time packet and a trend packet.
        if (mCodeInfo != null) {
            QuoteComboPacket comboPacket = new QuoteComboPacket();
            QuoteFieldsPacket fieldsPacket = new QuoteFieldsPacket();

            // types must be non-null; its IDs come first, then fields 1, 2, 77 and 72 are
            // appended.
            byte[] array = new byte[types.size()];
            for (int i = 0; i < array.length; i++) {
                array[i] = types.get(i);
            }
            fieldsPacket.setFieldBytes(array);
            fieldsPacket.addCode(mCodeInfo);

            fieldsPacket.addField((byte) 1);
            fieldsPacket.addField((byte) 2);
            fieldsPacket.addField((byte) 77);
            fieldsPacket.addField((byte) 72);
            QuoteRealTimePacket realtime = new QuoteRealTimePacket();
            realtime.addRequest(mCodeInfo);
            int marketType = MarketTypeUtils.getMarketBits(mCodeInfo.getCodeType());
            int subType = MarketTypeUtils.getLowByte(mCodeInfo.getCodeType());
            // When getMarketBits gives 4096 and the low byte is 0, a second fields packet asks
            // field 50 for four placeholder codes whose type follows the code's high byte, and
            // fields 53 and 63 are added for the code itself. Example: a type with high byte 0x12
            // gives 0x1200 = 4608, so four CodeInfo entries of type 4608 are added.
            if (marketType == 4096
                    && subType == 0) {
                QuoteFieldsPacket marketFieldsPacket = new QuoteFieldsPacket();
                if ((mCodeInfo.getCodeType() & 0xff00) == 4608) {
                    marketFieldsPacket.addCode(new CodeInfo("", 4608));
                    marketFieldsPacket.addCode(new CodeInfo("", 4608));
                    marketFieldsPacket.addCode(new CodeInfo("", 4608));
                    marketFieldsPacket.addCode(new CodeInfo("", 4608));
                } else if ((mCodeInfo.getCodeType() & 0xff00) == 4352) {
                    marketFieldsPacket.addCode(new CodeInfo("", 4352));
                    marketFieldsPacket.addCode(new CodeInfo("", 4352));
                    marketFieldsPacket.addCode(new CodeInfo("", 4352));
                    marketFieldsPacket.addCode(new CodeInfo("", 4352));
                }
                marketFieldsPacket.addField((byte) 50);

                fieldsPacket.addField((byte) 53);
                fieldsPacket.addField((byte) 63);

                // The market packet is added before the code's own fields packet in the combo.
                comboPacket.addSubPacket(marketFieldsPacket);

            }
            comboPacket.addSubPacket(fieldsPacket);

            boolean isUseFields = false;
            // isUseFields is set only when the shared DtkConfig type is 64 and the high byte is
            // 4352, 4608 or 4864; requestFieldsPush sets that type to 32, which turns this off for
            // later calls.
            if (DtkConfig.getInstance().getType() == 64) {
                int marketBits = mCodeInfo.getCodeType() & 0xff00;
                if (marketBits == 4352
                        || marketBits == 4608
                        || marketBits == 4864) {
                    isUseFields = true;
                }
            }

            // The standard real-time packet is used only when isUseFields is false and the code is
            // not in an ext market; every other case gets the extended packet.
            if (!isUseFields && !Tool.isExtMarket(mCodeInfo.getCodeType())) {
                comboPacket.addSubPacket(realtime);
            } else {
                // 实时行情用扩展协议
                QuoteRealTimeExtPacket realtimeExt = new QuoteRealTimeExtPacket();
                realtimeExt.addRequest(mCodeInfo);
                comboPacket.addSubPacket(realtimeExt);
            }

            // Trend choice checks index codes first, then ext markets, else the plain trend, so an
            // index code in an ext market still gets the lead trend.
            if(true == Tool.isIndex(mCodeInfo.getCodeType()))
            {
            	QuoteLeadTrendPacket trend = new QuoteLeadTrendPacket();
                trend.addRequest(mCodeInfo);
                comboPacket.addSubPacket(trend);
            }else if (Tool.isExtMarket(mCodeInfo.getCodeType())) {
                // 走势行情用扩展协议
                QuoteTrendExtPacket trend = new QuoteTrendExtPacket();
                trend.addRequest(mCodeInfo);
                comboPacket.addSubPacket(trend);
            } else {
                QuoteTrendPacket trend = new QuoteTrendPacket();
                trend.addRequest(mCodeInfo);
                comboPacket.addSubPacket(trend);
            }

            INetworkEvent comboEvent = EventFactory.createEvent();
            comboEvent.setPacket(comboPacket);
            // The listener is tagged with the single code's prefixed form before sending.
            if (n != null) {
                registerListener(comboEvent,
                        MarketCovertUtils.toPrefixedCode(mCodeInfo), n);
            }
            MacsNetManager.sendEvent(comboEvent, h);
        }
    }

    public static void requestIndexFuturesQuote(CodeInfo mCodeInfo,
            List<Byte> types, NetworkListener n,
            Handler h) {
        // Sends three separate events instead of a combo: fields, extended real-time and extended
        // trend, each tagged with the same key and listener when n is given; none of the three
        // request IDs is returned.
        QuoteFieldsPacket fieldsPacket = new QuoteFieldsPacket();
        byte[] array = new byte[types.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = types.get(i);
        }
        fieldsPacket.setFieldBytes(array);

        fieldsPacket.addCode(mCodeInfo);

        fieldsPacket.addField((byte) 1);
        fieldsPacket.addField((byte) 2);
        fieldsPacket.addField((byte) 77);
        fieldsPacket.addField((byte) 72);
        int marketType = MarketTypeUtils.getMarketBits(mCodeInfo.getCodeType());
        int subType = MarketTypeUtils.getLowByte(mCodeInfo.getCodeType());
        // When the market bits are 4096 and the low byte is 0, fields 53 and 63 are added for the
        // code, as in requestFullQuote.
        if (marketType == 4096
                && subType == 0) {
            QuoteFieldsPacket marketFieldsPacket = new QuoteFieldsPacket();
            if ((mCodeInfo.getCodeType() & 0xff00) == 4608) {
                marketFieldsPacket.addCode(new CodeInfo("", 4608));
                marketFieldsPacket.addCode(new CodeInfo("", 4608));
                marketFieldsPacket.addCode(new CodeInfo("", 4608));
                marketFieldsPacket.addCode(new CodeInfo("", 4608));
            } else if ((mCodeInfo.getCodeType() & 0xff00) == 4352) {
                marketFieldsPacket.addCode(new CodeInfo("", 4352));
                marketFieldsPacket.addCode(new CodeInfo("", 4352));
                marketFieldsPacket.addCode(new CodeInfo("", 4352));
                marketFieldsPacket.addCode(new CodeInfo("", 4352));
            }
            marketFieldsPacket.addField((byte) 50);

            fieldsPacket.addField((byte) 53);
            fieldsPacket.addField((byte) 63);

        }

        INetworkEvent event = EventFactory.createEvent();
        event.setPacket(fieldsPacket);
        if (n != null) {
            registerListener(event,
                    MarketCovertUtils.toPrefixedCode(mCodeInfo), n);
        }
        MacsNetManager.sendEvent(event, h);

        QuoteRealTimeExtPacket realtime = new QuoteRealTimeExtPacket();
        realtime.addRequest(mCodeInfo);
        event = EventFactory.createEvent();
        event.setPacket(realtime);
        if (n != null) {
            registerListener(event,
                    MarketCovertUtils.toPrefixedCode(mCodeInfo), n);
        }
        MacsNetManager.sendEvent(event, h);

        // 走势行情用扩展协议
        QuoteTrendExtPacket trend = new QuoteTrendExtPacket();
        trend.addRequest(mCodeInfo);
        event = EventFactory.createEvent();
        event.setPacket(trend);
        if (n != null) {
            registerListener(event,
                    MarketCovertUtils.toPrefixedCode(mCodeInfo), n);
        }
        MacsNetManager.sendEvent(event, h);
    }

    /**
     * Generic sender for a caller-built quote packet; mCodeInfo is only read for the listener key,
     * so it may be unused when n is null.
     */
    public static void requestQuotePacket(
            QuotePacket quotePacket, CodeInfo mCodeInfo,
            NetworkListener n, Handler h) {
        INetworkEvent event = EventFactory.createEvent();
        event.setPacket(quotePacket);
        if (n != null) {
            registerListener(event,
                    MarketCovertUtils.toPrefixedCode(mCodeInfo), n);
        }
        MacsNetManager.sendEvent(event, h);
    }

    public static void requestClosedQuote(CodeInfo mCodeInfo,
            List<Byte> types, NetworkListener n,
            Handler h) {
        // Like requestIndexFuturesQuote but always adds fields 53 and 63, and picks the trend
        // packet the way requestFullQuote does: lead trend for index codes, extended trend for ext
        // markets, otherwise plain.
        QuoteFieldsPacket fieldsPacket = new QuoteFieldsPacket();
        byte[] array = new byte[types.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = types.get(i);
        }
        fieldsPacket.setFieldBytes(array);

        fieldsPacket.addCode(mCodeInfo);

        fieldsPacket.addField((byte) 1);
        fieldsPacket.addField((byte) 2);
        fieldsPacket.addField((byte) 77);
        fieldsPacket.addField((byte) 72);
        fieldsPacket.addField((byte) 53);
        fieldsPacket.addField((byte) 63);

        INetworkEvent event = EventFactory.createEvent();
        event.setPacket(fieldsPacket);
        if (n != null) {
            registerListener(event,
                    MarketCovertUtils.toPrefixedCode(mCodeInfo), n);
        }
        MacsNetManager.sendEvent(event, h);

        QuoteRealTimeExtPacket realtime = new QuoteRealTimeExtPacket();
        realtime.addRequest(mCodeInfo);
        event = EventFactory.createEvent();
        event.setPacket(realtime);
        if (n != null) {
            registerListener(event,
                    MarketCovertUtils.toPrefixedCode(mCodeInfo), n);
        }
        MacsNetManager.sendEvent(event, h);

        if (true == Tool.isIndex(mCodeInfo.getCodeType()))
        {
        	QuoteLeadTrendPacket leadTrend = new QuoteLeadTrendPacket();
        	leadTrend.addRequest(mCodeInfo);
        	event = EventFactory.createEvent();
        	event.setPacket(leadTrend);
        	if (n != null) {
        		registerListener(event,
        				MarketCovertUtils.toPrefixedCode(mCodeInfo), n);
        	}
        	MacsNetManager.sendEvent(event, h);
        }
        // 走势行情用扩展协议
        else if (Tool.isExtMarket(mCodeInfo.getCodeType())) {
            QuoteTrendExtPacket trend = new QuoteTrendExtPacket();
            trend.addRequest(mCodeInfo);
            event = EventFactory.createEvent();
            event.setPacket(trend);
            if (n != null) {
                registerListener(event,
                        MarketCovertUtils.toPrefixedCode(mCodeInfo), n);
            }
            MacsNetManager.sendEvent(event, h);
        } else {
        	QuoteTrendPacket trend = new QuoteTrendPacket();
            trend.addRequest(mCodeInfo);
            event = EventFactory.createEvent();
            event.setPacket(trend);
            if (n != null) {
                registerListener(event,
                        MarketCovertUtils.toPrefixedCode(mCodeInfo), n);
            }
            MacsNetManager.sendEvent(event, h);
        }

    }

    /**
     * K线请求
     */
    public static int requestKline( int infoType,
            CodeInfo mCodeInfo, List<Byte> indexalgorithmIDs,
            short dayNum, NetworkListener n, Handler h,
            boolean isRequestCurPirce) {
        // Builds a combo whose first sub-packet is the kline request; fields 1, 2, 77 and
        // real-time are appended only when isRequestCurPirce is true, so with false only the kline
        // goes out. Returns the event's request ID.
        QuoteComboPacket comboPacket = null;
        QuoteFieldsPacket fieldsPacket = null;

        comboPacket = new QuoteComboPacket();
        fieldsPacket = new QuoteFieldsPacket();

        fieldsPacket.addCode(mCodeInfo);

        byte[] array = new byte[indexalgorithmIDs.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = indexalgorithmIDs.get(i);
        }
        fieldsPacket.setFieldBytes(array);

        fieldsPacket.addField((byte) 1);
        fieldsPacket.addField((byte) 2);
        fieldsPacket.addField((byte) 77);

        QuoteRealTimePacket realtime;
        if (Tool.isExtMarket(mCodeInfo.getCodeType())) {
            realtime = new QuoteRealTimeExtPacket();
        } else {
            realtime = new QuoteRealTimePacket();
        }
        realtime.addRequest(mCodeInfo);

        QuoteKlinePacket klinePacket = null;
        // Index codes use QuoteBigKlinePacket, all other codes the plain kline packet.
        if(Tool.isIndex(mCodeInfo.getCodeType())){
        	klinePacket = new QuoteBigKlinePacket();
        } else {
        	klinePacket = new QuoteKlinePacket();
        }
        // infoType becomes the request count, dayNum the period, and the request type is fixed at
        // 1000.
        klinePacket.setRequestNum(infoType);
        klinePacket.setCode(mCodeInfo);
        klinePacket.setRequestType((short) 1000);
        klinePacket.setPeriod(dayNum);

        comboPacket.addSubPacket(klinePacket);
        if (isRequestCurPirce) {
            comboPacket.addSubPacket(fieldsPacket);
            comboPacket.addSubPacket(realtime);
        }

        INetworkEvent comboEvent = EventFactory.createEvent();
        comboEvent.setPacket(comboPacket);
        if (n != null) {
            registerListener(comboEvent,
                    MarketCovertUtils.toPrefixedCode(mCodeInfo), n);
        }
        return MacsNetManager.sendEvent(comboEvent, h);
    }

    /**
     * 获取全球指数
     */
    public static int requestGlobalIndex(Handler h, int skip, int size) {
        // skip is sent as text and size as the count.
        InfoGlobalStockIndexQuery p = new InfoGlobalStockIndexQuery();
        p.setStart(String.valueOf(skip));
        p.setCount(size);
        return MacsNetManager.sendBizPacket(p, h);
    }

    /**
     * 获取汇率
     */
    public static int requestForex(Handler h, int skip, int size,
            String currencySrcName, String currencyDestName,
            String data_value, String period) {
        InfoForexQuery p = new InfoForexQuery();
        p.setStart(String.valueOf(skip));
        p.setCount(size);
        p.setCurrencySrcName(currencySrcName);
        p.setCurrencyDestName(currencyDestName);
        p.setDataValue(data_value);
        p.setPeriod(period);
        return MacsNetManager.sendBizPacket(p, h);
    }

    public static int requestCodeList(Handler h, long skip, String size) {
        // Page size is fixed at 20 records; skip is the start offset.
        MacsCodeQuery p = new MacsCodeQuery();
        p.setStart(skip);
        p.setSize(size);
        p.setCount(20);
        return MacsNetManager.sendBizPacket(p, h);
    }

    public static int requestStockEx(Handler h, int skip, String size) {
        // skip sets the query type here, not an offset, and the count is fixed at 50.
        MacsStockExQuery p = new MacsStockExQuery();
        p.setSize(size);
        p.setQueryType(skip);
        p.setCount(50L);
        return MacsNetManager.sendBizPacket(p, h);
    }

    /**
     * 期货委托价格查询
     */
    public static void requestFutsPriceForStock(Handler h, Stock data, boolean isSellOut,
            String price) {
        // Builds a futures price query from a Stock: exchange type, first seat account for that
        // exchange, contract code, direction 1, hedge type 1, and entrust_bs 0 for sell-out or 1
        // otherwise; it is sent unqueued through requestFutsEntrustPrice.
        FutsEntrustPriceQuery req = new FutsEntrustPriceQuery();
        String exchangeType = Tool.getExchangeType(data);
        List<String> accounts = new ArrayList<String>();
        // No exchange type or a blank code stops here before anything is sent.
        if (exchangeType == null || Tool.isBlank(data.getCode())) {
            return;
        }
        req.setFutuExchType(exchangeType);
        Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();

        if (session != null && session.getSeatIdsByKey() != null) {
            accounts = (List) session.getSeatIdsByKey().get(exchangeType);
        }
        // No seat list for the exchange triggers an account refresh with no callback, and this
        // request still goes out without a futures account; a non-null but empty list would throw
        // at get(0).
        if (accounts == null) {
            TradeAccountUtils.requestAccounts((TradeAccountUtils.ICompletedNotification) null);
        } else {
            req.setFuturesAccount(accounts.get(0));
        }

        // The contract code comes from the CodeMessage name when one is known for the code;
        // otherwise the raw code is lower- or upper-cased depending on exchangeType.
        CodeMessage cmData = Tool.getCodeMessage(data.getCode());

        if (cmData != null) {
            req.setContractCode(cmData.getName());
        } else if ("".equals(exchangeType) || "".equals(exchangeType)
                || "".equals(exchangeType)) {
            req.setContractCode(data.getCode().toLowerCase());
        } else {
            req.setContractCode(data.getCode().toUpperCase());
        }

        req.setFuturesDirection("1");
        req.setHedgeType("1");

        if (isSellOut) {
            req.setEntrustBs("0");
        } else {
            req.setEntrustBs("1");
        }

        req.setFutuEntrustPrice(price);

        requestFutsEntrustPrice(h, req);
    }

    /**
     * 期货委托价格请求
     */
    public static int requestFutsEntrustPrice(Handler h, FutsEntrustPriceQuery req) {
        // Unqueued send that returns the request ID.
        return sendDirect(req, h);
    }

    /**
     * 历史分笔
     */
    public static int requestSimpleAH(Handler h,
            short nBeginNo, short nRequestNo) {
        // Start position and count come straight from the caller.
        QuoteSimpleAHPacket ahPacket = new QuoteSimpleAHPacket();
        ahPacket.setStartPos(nBeginNo);
        ahPacket.setCount(nRequestNo);
        return MacsNetManager.sendBizPacket(ahPacket, h);
    }

    /**
     * 汇率查询
     */
    public static int requestMoneyExchange(Handler h) {
        MacsMoneyExchangeQuery packet = new MacsMoneyExchangeQuery();
        // money_type is sent empty.
        packet.setMoneyType("");
        return MacsNetManager.sendBizPacket(packet, h);
    }

    public static int queryFuturesEntrust(Handler h) {
        // Futures entrusts (1504) and deals (1506) are both queued with sort_direction 1.
        TradeQuery packet = new TradeQuery(111, 1504);
        packet.putString("sort_direction", "1");
        return sendRequest(packet, h, true);
    }

    public static int queryFuturesDeals(Handler h) {
        TradeQuery packet = new TradeQuery(111, 1506);
        packet.putString("sort_direction", "1");
        return sendRequest(packet, h, true);
    }

    /**
     * Queued send that returns the request ID.
     */
    public static int sendQuery(Handler h, TradeQuery query) {
        return sendRequest(query, h, true);
    }

    public static int queryFuturesPosition(Handler h){
        // Function 1503 on 111, queued.
        return sendRequest(new TradeQuery(111, 1503), h, true);
    }

    /**
     * 查询期货风险提示信息
     */
    public static void requestFuturesRiskInfo(Handler h) {
        // Sends a fixed entrust confirmation (amount 1, price 1, entrust_bs 1, entrust_prop 6,
        // exchange type 1) whose stock account is the first seat ID stored under key 1.
        EntrustConfirmPacket packet = new EntrustConfirmPacket();
        packet.setStockCode("");
        packet.setEntrustAmount("1");
        packet.setEntrustPrice("1");
        packet.setEntrustBs("1");
        packet.setEntrustProp("6");
        packet.setExchangeType("1");
        // Any exception while reading the seat list, such as no session, no entry for key 1 or an
        // empty list, shows a toast and sends nothing.
        try {
            List<String> dataBranch = (List) WinnerApplication.getInstance().getTradeInfoConfig()
                    .getCurrentSession().getSeatIdsByKey().get("1");
            packet.setStockAccount(dataBranch.get(0));
        } catch (Exception e) {
            Tool.showToast("");
            return;
        }
        sendDirect(packet, h);
    }

    /**
     * Queued pass-through returning the request ID.
     */
    public static int submitBankFundQuery(TradeQuery query, Handler h) {
        return sendRequest(query, h, true);
    }

    /**
     * 提交期货委托
     */
    public static int confirmFutsEntrust( FutsEntrustConfirmPacket packet, Handler h) {
        // Caller-built futures entrust and cancel packets are sent unqueued and return the request
        // ID.
        return sendDirect(packet, h);
    }

    /**
     * 期货撤单
     */
    public static int cancelFutsEntrust( FutsEntrustCancelPacket packet, Handler h) {
        return sendDirect(packet, h);
    }

    /**
     * 期货资金查询
     */
    public static int queryFuturesFund(Handler h, String money_type) {
        // The single-currency futures fund query is unqueued; queryFuturesFundAll sends an empty
        // money_type and is queued.
        TradeQuery packet = new TradeQuery(111, 1508);
        packet.putString("money_type", money_type);
        return sendRequest(packet, h, false);
    }

    public static int queryFuturesFundAll(Handler h) {
        TradeQuery packet = new TradeQuery(111, 1508);
        packet.putString("money_type", "");
        return sendRequest(packet, h, true);
    }

    public static int queryCommodityFuturesFund(Handler h, String money_type) {
        // Function 28979 on 111, queued.
        TradeQuery packet = new TradeQuery(111, 28979);
        packet.putString("money_type", money_type);
        return sendRequest(packet, h, true);
    }

    public static void submitFuturesPositionQuery(TradeQuery query, Handler h) {
        sendRequest(query, h, true);
    }

    /**
     * 查询融资标的证券
     */
    public static int queryMarginBuyableTarget( MarginBuyableQuery packet, Handler h) {
        // Margin target, short-sell, debit and repayment packets below are filled by the caller
        // and sent unqueued.
        return sendDirect(packet, h);
    }

    /**
     * 查询融券标的证券
     */
    public static int queryMarginSloSellable( MarginSloSellableQuery packet, Handler h) {
        return sendDirect(packet, h);
    }

    public static int marginEntrust( MarginEntrustPacket packet, Handler h) {
        return sendDirect(packet, h);
    }

    /**
     * 融券卖出委托
     */
    public static int marginSloEntrust( MarginSloEntrustCodePacket packet,
            Handler h) {
        return sendDirect(packet, h);
    }

    public static int marginSloReturn( MarginSloReturnPacket packet, Handler h) {
        return sendDirect(packet, h);
    }

    /**
     * 负债汇总查询
     */
    public static int queryMarginDebitSummary( MarginDebitSummaryQuery packet, Handler h) {
        return sendDirect(packet, h);
    }

    public static int marginFinReturn( MarginFinReturnPacket packet, Handler h) {
        return sendDirect(packet, h);
    }

    public static void queryMarginSecurities(int moneytype, Handler h) {
        // Function 28324 on 112 with money_type as decimal text, queued.
        TradeQuery packet = new TradeQuery(112, 28324);
        packet.putString("money_type", Integer.toString(moneytype));
        sendRequest(packet, h, true);
    }

    public static int queryMarginSloDebit( Handler h, MarginSloDebitQuery packet) {
        return sendDirect(packet, h);
    }

    public static void queryCreditFund(Handler h) {
        // Credit queries 722, 715, 720, 716, 730 and 721 are sent on 112 with no extra fields, all
        // queued.
        sendRequest(new TradeQuery(112, 722), h, true);
    }

    public static void queryCreditPosition(Handler h) {
        sendRequest(new TradeQuery(112, 715), h, true);
    }

    public static void queryCreditTargets(Handler h) {
        sendRequest(new TradeQuery(112, 720), h, true);
    }

    public static void sendMarginQuery(TablePacket packet,
            Handler h) {
        // Queued send for a prepared margin packet.
        sendRequest(packet, h, true);
    }

    public static void sendMarginQueryWithKey(TradeQuery packet,
            Handler h, String requestKey) {
        // No blank-key fallback here, unlike sendQueryWithKey.
        sendRequestWithKey(packet, h, true, requestKey);
    }

    public static void queryCreditSloTargets(Handler h) {
        sendRequest(new TradeQuery(112, 716), h, true);
    }

    public static void queryCreditDebts(Handler h) {
        sendRequest(new TradeQuery(112, 730), h, true);
    }

    /**
     * 上传自选股
     */
    public static int uploadMyStocks(List<CodeInfo> codeInfos, String userName,
            Handler h) {
        MacsUploadMyStockPacket packet = new MacsUploadMyStockPacket();
        // Codes are converted to their prefixed form before upload, and userName is set alongside.
        packet.setStockList(MarketCovertUtils.toPrefixedCodes(codeInfos));
        packet.setUserName(userName);
        return MacsNetManager.sendBizPacket(packet, h);
    }

    /**
     * 下载自选股
     */
    public static int downloadMyStocks(String userName, Handler h) {
        MacsDownloadMyStockPacket packet = new MacsDownloadMyStockPacket();
        // Download request carries only the user name.
        packet.setUserName(userName);
        return MacsNetManager.sendBizPacket(packet, h);
    }

    public static void querySellable(String exchange_type,
            String stock_code, String stock_account,
            String stockType, Handler h) {
        // All four fields go straight from the arguments; sent unqueued.
        SellablePacket req = new SellablePacket();
        req.setExchangeType(exchange_type);
        req.setStockCode(stock_code);
        req.setStockAccount(stock_account);
        req.setStockType(stockType);
        sendDirect(req, h);
    }

    /**
     * 修改密码
     */
    public static void modifyPassword(String newPasswordCheck, String oldPassword,
            String newPassword, int tradeType, String passwordType, Handler h) {
        // tradeType 1 to 4 selects the stock, futures, margin or option packet; any other type
        // sends nothing. Futures adds money_type 0, and margin and option put oldPassword both as
        // password and as old password.
        TablePacket packet = null;
        switch (tradeType) {
            case 1: {
                ModifyPacket req = new ModifyPacket();
                packet = req;
                req.setNewPassword(newPassword);
                req.setNewPasswordCheck(newPasswordCheck);
                req.setPassword(oldPassword);
                req.setPasswordType(passwordType);
                break;
            }
            case 2: {
                FutsModifyClientPasswdPacket req = new FutsModifyClientPasswdPacket();
                packet = req;
                req.setNewPassword(newPassword);
                req.setNewPasswordCheck(newPasswordCheck);
                req.setPassword(oldPassword);
                req.setPasswordType(passwordType);
                req.putString("money_type", "0");
                break;
            }
            case 3: {
                MarginChangeUserPwdPacket req = new MarginChangeUserPwdPacket();
                packet = req;
                req.setPassword(oldPassword);
                req.setNewPassword(newPassword);
                req.setNewPasswordCheck(newPasswordCheck);
                req.setPasswordType(passwordType);
                req.setOldPassword(oldPassword);
                break;
            }
            case 4: {
                OptionChangeUserPwdPacket req = new OptionChangeUserPwdPacket();
                packet = req;
                req.setPassword(oldPassword);
                req.setNewPassword(newPassword);
                req.setNewPasswordCheck(newPasswordCheck);
                req.setPasswordType(passwordType);
                req.setOldPassword(oldPassword);
                break;
            }
            default:
                break;
        }
        // Common params are filled and the packet is sent unqueued, the same steps sendDirect
        // takes.
        if (packet != null) {
            fillCommonParams(packet);
            MacsNetManager.sendTradePacket(packet, h, false);
        }
    }

    /**
     * 查询已经绑定好的银行
     */
    public static void queryBankAccounts(int tradeType, Handler h) {
        // Type 4 reuses the stock bank packet on sub-system 18; unknown types send nothing. Money
        // type and fund account or bank number are sent empty.
        switch (tradeType) {
            case 1: {
                QueryBankAccountPacket request = new QueryBankAccountPacket();
                request.setFundAccount("");
                request.setMoneyType("");
                sendDirect(request, h);
                break;
            }
            case 2: {
                FutsBankAccountQuery request = new FutsBankAccountQuery();
                request.setMoneyType("");
                request.setBankNo("");
                sendDirect(request, h);
                break;
            }
            case 3: {
                MarginBackAccountQuery request = new MarginBackAccountQuery();
                request.setBankNo("");
                request.setMoneyType("");
                sendDirect(request, h);
                break;
            }
            case 4: {
                QueryBankAccountPacket request = new QueryBankAccountPacket();
                request.setSubSystemNo(18);
                request.setFundAccount("");
                request.setMoneyType("");
                sendDirect(request, h);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 银行余额查询
     */
    public static void queryBankBalance(String bankNo,
            String bankPassword, String fundPassword,
            String moneyType, int tradeType, HsHandler h,
            int passwordMode, String bankAccount,
            String fundAccount) {
        // passwordMode 1 sends only the fund password, 2 only the bank password, 3 both, and any
        // other value neither. Types 1 and 4 share the stock packet, with 4 moved to sub-system
        // 18.
        switch (tradeType) {
            case 1:
            case 4: {
                StockBankAccoBalanceQuery request = new StockBankAccoBalanceQuery();
                request.setBankNo(bankNo);
                if (passwordMode == 2) {
                    request.setBankPassword(bankPassword);
                } else if (passwordMode == 1) {
                    request.setFundPassword(fundPassword);
                } else if (passwordMode == 3) {
                    request.setBankPassword(bankPassword);
                    request.setFundPassword(fundPassword);
                }
                request.setMoneyType(moneyType);
                // A null or empty fundAccount falls back to the current session's, so a session
                // must exist in that case.
                if (fundAccount == null || "".equals(fundAccount)) {
                    request.setFundAccount(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getFundAccount());
                } else {
                    request.setFundAccount(fundAccount);
                }
                request.setBankAccount(bankAccount);
                if (tradeType == 4) {
                    request.setSubSystemNo(18);
                }
                sendDirect(request, h);
                break;
            }
            case 2: {
                FutsAccountBalanceQuery request = new FutsAccountBalanceQuery();
                request.setBankNo(bankNo);
                if (passwordMode == 2) {
                    request.setBankPassword(bankPassword);
                } else if (passwordMode == 1) {
                    request.setFundPassword(fundPassword);
                } else if (passwordMode == 3) {
                    request.setBankPassword(bankPassword);
                    request.setFundPassword(fundPassword);
                }
                request.setMoneyType(moneyType);
                if (fundAccount == null || "".equals(fundAccount)) {
                    request.setFundAccount(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getFundAccount());
                } else {
                    request.setFundAccount(fundAccount);
                }
                // When the session's counter is 3 the fund password is added whatever passwordMode
                // says.
                if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getCounter().equals("3")) {
                    request.setFundPassword(fundPassword);
                }
                request.setBankAccount(bankAccount);
                sendDirect(request, h);
                break;
            }
            case 3: {
                MarginAccountBalanceQuery request = new MarginAccountBalanceQuery();
                request.setBankNo(bankNo);
                if (passwordMode == 2) {
                    request.setBankPassword(bankPassword);
                } else if (passwordMode == 1) {
                    request.setFundPassword(fundPassword);
                } else if (passwordMode == 3) {
                    request.setBankPassword(bankPassword);
                    request.setFundPassword(fundPassword);
                }
                request.setMoneyType(moneyType);
                if (fundAccount == null || "".equals(fundAccount)) {
                    request.setFundAccount(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getFundAccount());
                } else {
                    request.setFundAccount(fundAccount);
                }
                request.setBankAccount(bankAccount);
                sendDirect(request, h);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 当日银行流水查询
     */
    public static void queryTodayBankFlow(String serialNo, int tradeType,
            HsHandler h) {
        // Types map to (103, 501), (111, 1012), (112, 501) and (18, 501); other types send
        // nothing.
        TradeQuery request = null;
        switch (tradeType) {
            /* 证券 */case 1: {
                request = new TradeQuery(103, 501);
                break;
            }
            /* 期货 */case 2: {
                request = new TradeQuery(111, 1012);
                break;
            }
            /* 融资 */case 3: {
                request = new TradeQuery(112, 501);
                break;
            }
            case 4: {
                request = new TradeQuery(18, 501);
                break;
            }
            default:
                break;
        }
        if (request != null) {
            // Start and end are both today's date as formatted by BankCurDayFlowActivity, so only
            // the current day is asked for; serial_no passes the caller's value and the request is
            // queued.
            request.putString("start_date", BankCurDayFlowActivity
                    .formatDate(System.currentTimeMillis()));
            request.putString("end_date", BankCurDayFlowActivity
                    .formatDate(System.currentTimeMillis()));
            request.putString("serial_no", serialNo);
            sendRequest(request, h, true);
        }
    }

    /**
     * 排序行情请求
     *
     * @param is_up_down
     *            正逆序:1为正序，2为逆序
     */
    public static int requestSortList( int typeCode,
            short stockcodetype, short stocktypes, int index,
            byte is_up_down, byte[] showOption, ArrayList<CodeInfo> codeList, Handler h) {

        // typeCode is the sort field, stockcodetype the market type, stocktypes goes to the sort
        // direction, index to the page start and is_up_down to the sort key. showOption and
        // codeList are used only when non-null; with a code list, stocktypes is set a second time
        // after the list.
        QuoteMacsSortPacket stockIndexPacket = new QuoteMacsSortPacket();
        stockIndexPacket.setSortFieldId(typeCode);// 行情类型

        stockIndexPacket.setMarketType(stockcodetype);
        // 个数
        stockIndexPacket.setSortDirection(stocktypes);

        // 起始标记
        stockIndexPacket.setPageStart(index);
        // 1为正序，2为逆序
        stockIndexPacket.setSortKey(is_up_down);
        // 显示字段
        if (showOption != null) {
            stockIndexPacket.setFilterBytes(showOption);
        }
        if (codeList != null) {
            stockIndexPacket.setCodeList(codeList);
            stockIndexPacket.setSortDirection(stocktypes);

        }

        INetworkEvent event = EventFactory.createEvent();
        event.setPacket(stockIndexPacket);

        return MacsNetManager.sendEvent(event, h);
    }

    /**
     * 指数查询
     */
    public static int requestIndexSort( short stockcodetype,
            short stocktypes, int index, byte is_up_down, byte[] showOption, ArrayList<CodeInfo> codeList, Handler h) {
        // Uses the packet constructor taking 5022 and an empty filter, and goes out through
        // sendBizPacket rather than as an event.
        QuoteMacsSortPacket stockIndexPacket = new QuoteMacsSortPacket(
                5022);
        // 行情协议类型
        stockIndexPacket.setMarketType(stockcodetype);
        // 个数
        stockIndexPacket.setSortDirection(stocktypes);
        // 起始标记
        stockIndexPacket.setPageStart(index);
        // 1为正序，2为逆序
        stockIndexPacket.setSortKey(is_up_down);
        // 显示字段
        stockIndexPacket.setFilterBytes(new byte[] {});

        if (codeList != null) {
            stockIndexPacket.setCodeList(codeList);
            stockIndexPacket.setSortDirection(stocktypes);
        }

        return MacsNetManager.sendBizPacket(stockIndexPacket, h);
    }

    public static int requestOptionObjects( int typeCode,
            short stockcodetype, short stocktypes, int index,
            byte is_up_down, byte[] showOption, ArrayList<CodeInfo> codeList, Handler h) {

        // Same field mapping as requestSortList, on the option-object packet, sent as an event.
        QuoteMacsOptionObjectPacket stockIndexPacket = new QuoteMacsOptionObjectPacket();
        // 行情类型
        stockIndexPacket.setSortFieldId(typeCode);
        stockIndexPacket.setMarketType(stockcodetype);
        // 个数
        stockIndexPacket.setSortDirection(stocktypes);
        // 起始标记
        stockIndexPacket.setPageStart(index);
        // 1为正序，2为逆序
        stockIndexPacket.setSortKey(is_up_down);

        // 显示字段
        if (showOption != null) {
            stockIndexPacket.setFilterBytes(showOption);
        }
        if (codeList != null) {
            stockIndexPacket.setCodeList(codeList);
            stockIndexPacket.setSortDirection(stocktypes);

        }

        INetworkEvent event = EventFactory.createEvent();
        event.setPacket(stockIndexPacket);

        return MacsNetManager.sendEvent(event, h);
    }

    public static int requestSortForCode( int typeCode,
            short stockcodetype, short stocktypes, int index,
            byte is_up_down, byte[] showOption, CodeInfo mCodeInfo, Handler h) {

        // Same mapping as requestSortList but for one code instead of a list; showOption only when
        // non-null.
        QuoteMacsSortPacket stockIndexPacket = new QuoteMacsSortPacket();
        stockIndexPacket.setSortFieldId(typeCode);// 行情类型

        stockIndexPacket.setMarketType(stockcodetype);
        // 个数
        stockIndexPacket.setSortDirection(stocktypes);

        // 起始标记
        stockIndexPacket.setPageStart(index);
        // 1为正序，2为逆序
        stockIndexPacket.setSortKey(is_up_down);

		stockIndexPacket.setCodeInfo(mCodeInfo);

        // 显示字段
        if (showOption != null) {
            stockIndexPacket.setFilterBytes(showOption);
        }

		INetworkEvent event = EventFactory.createEvent();
		event.setPacket(stockIndexPacket);

		return MacsNetManager.sendEvent(event, h);
	}

	public static int requestBlockSort(int typeCode,
			short stockcodetype, short stocktypes, int index,
			byte is_up_down, byte[] showOption, CodeInfo mCodeInfo, Handler h) {

		// Block variant of requestSortForCode; here the code is optional.
		QuoteMacsBlockPacket stockIndexPacket = new QuoteMacsBlockPacket();
		stockIndexPacket.setSortFieldId(typeCode);// 行情类型

		stockIndexPacket.setMarketType(stockcodetype);
		// 个数
		stockIndexPacket.setSortDirection(stocktypes);

		// 起始标记
		stockIndexPacket.setPageStart(index);
		// 1为正序，2为逆序
		stockIndexPacket.setSortKey(is_up_down);
		// 显示字段
		if (showOption != null) {
			stockIndexPacket.setFilterBytes(showOption);
		}

		if (mCodeInfo != null) {
			stockIndexPacket.setCodeInfo(mCodeInfo);
		}

		INetworkEvent event = EventFactory.createEvent();
		event.setPacket(stockIndexPacket);

		return MacsNetManager.sendEvent(event, h);
	}

    public static void requestUserService(Map<String, String> contentData, Handler h) {
    }

    public static void queryMarginNontradeEntrust(MarginNontradeEntrustQuery query, Handler h) {
        // Queued margin query; the credit submit, assure, freeze and unfreeze methods below send
        // caller-built packets unqueued.
        sendRequest(query, h, true);
    }

    public static int submitMarginSecuCredit(MarginSecuCreditSubmitPacket packet, Handler h) {
        return sendDirect(packet, h);
    }

    public static int queryMarginSecuAssure(MarginSecuAssureInfoQuery query, Handler h) {
        return sendDirect(query, h);
    }

    public static int freezeSecuCredit(SecuCreditFreezePacket packet, Handler h) {
        return sendDirect(packet, h);
    }

    /**
     * Unqueued counterpart of submitQuery, returning the request ID.
     */
    public static int submitQueryNoQueue(TradeQuery query, Handler h) {
        return sendRequest(query, h, false);
    }

    public static int unfreezeSecuCredit(SecuCreditUnfreezePacket packet, Handler h) {
        return sendDirect(packet, h);
    }

    public static void queryCreditContracts(Handler h) {
        // Function 721 on 112, queued.
        sendRequest(new TradeQuery(112, 721), h, true);
    }

    public static void sendCreditQuery(TablePacket packet, Handler h) {
        // Queued send for a prepared credit packet.
        sendRequest(packet, h, true);
    }

    public static int requestBlockClassify(String classify, Handler h) {
        MacsQueryBlockClassifyPacket packet = new MacsQueryBlockClassifyPacket();
        // Biz packet with only the classify value, no common params.
        packet.setClassify(classify);
        return MacsNetManager.sendBizPacket(packet, h);
    }

    public static int requestBlockStocks(String block, int count, int start, Handler h) {
        // count and start are widened to long.
        MacsQueryBlockStocksPacket packet = new MacsQueryBlockStocksPacket();
        packet.setBlock(block);
        packet.setCount((long) count);
        packet.setStart((long) start);
        return MacsNetManager.sendBizPacket(packet, h);
    }

    public static void queryThirdMarketQuote(String value, String exchangeType, Handler h) {
        ThirdMarketNewQuoteQuery query = new ThirdMarketNewQuoteQuery();
        // A null, empty or whitespace-only exchangeType is sent as an empty string; trans_type is
        // fixed at 9 and stock_code ends up as value. Sent unqueued.
        if (exchangeType != null && exchangeType.trim().length() > 0) {
            query.setExchangeType(exchangeType);
        } else {
            query.setExchangeType("");
        }
        query.setStockCode("");
        query.setTransType("9");
        query.setStockCode(value);
        sendRequest(query, h, false);
    }

    public static void queryThirdMarketQuoteWithQueue(String exchangeType, String value, Handler h,
            boolean isUseQueue) {
        ThirdMarketNewQuoteQuery query = new ThirdMarketNewQuoteQuery();
        // Same packet with the exchange type sent as given and queueing chosen by the caller.
        query.setExchangeType(exchangeType);
        query.setStockCode(value);
        query.setTransType("9");
        sendRequest(query, h, isUseQueue);
    }

    public static int queryPositionByMap(Handler h, Map<String, String> map) {
        // Reads the code from the map key stockcode, so a missing key gives null; function 403 on
        // 103, queued.
        TradeQuery query = new TradeQuery(103, 403);
        query.putString("stock_code", map.get("stockcode"));
        return sendRequest(query, h, true);
    }

    public static int requestEntrustPriceFor(String exchangeType, String stockCode, String account, String entrustPrice,
            String entrustProp, Handler h) {
        // entrust_bs is fixed at 1, and the packet is sent unqueued with the caller's price and
        // property.
        EntrustPricePacket packet = new EntrustPricePacket();
        packet.setExchangeType(exchangeType);
        packet.setStockAccount(account);
        packet.setStockCode(stockCode);
        packet.setEntrustPrice(entrustPrice);
        packet.setEntrustProp(entrustProp);
        packet.setEntrustBs("1");
        return sendRequest(packet, h, false);
    }

    public static void queryCreditFundByType(int moneytype, Handler h) {
        // Function 705 on 112, queued; the WithKey variant passes requestKey with no blank check.
        TradeQuery query = new TradeQuery(112, 705);
        query.putString("money_type", Integer.toString(moneytype));
        sendRequest(query, h, true);
    }

    public static void queryCreditFundWithKey(int moneytype, Handler h, String requestKey) {
        TradeQuery query = new TradeQuery(112, 705);
        query.putString("money_type", Integer.toString(moneytype));
        sendRequestWithKey(query, h, true, requestKey);
    }

    public static int requestFieldsCombo( List<CodeInfo> infoList, byte[] types,
    		NetworkListener n, Handler h) {
        // Wraps one fields packet for all codes in a combo; the listener key is built from every
        // code in the list, which must be non-null.
        QuoteComboPacket comboPacket = new QuoteComboPacket();
        QuoteFieldsPacket fieldsPacket = new QuoteFieldsPacket();
        for (CodeInfo codeInfo : infoList) {
            fieldsPacket.addCode(codeInfo);
        }
        fieldsPacket.setFieldBytes(types);
        comboPacket.addSubPacket(fieldsPacket);
        INetworkEvent event = EventFactory.createEvent();
        event.setPacket(comboPacket);
        if (n != null) {
            registerListener(event,
                    MarketCovertUtils.toPrefixedCodes(infoList.toArray(new CodeInfo[0])), n);
        }
        return MacsNetManager.sendEvent(event, h);
    }

    /**
     * 实时推送注册--多个
     */
    public static int requestFieldsPush( List<CodeInfo> infoList, byte[] types,
    		NetworkListener n, Handler h) {
    	int requestID;
    	// A null or empty list or field array sends nothing and returns -1.
    	if (infoList != null && infoList.size() != 0 && types != null && types.length != 0) {
    		// Sets the process-wide DtkConfig type to 32 before sending; requestFullQuote reads
    		// this value when choosing between real-time packet forms.
    		DtkConfig.getInstance().setType((short) 32);
    		QuoteFieldsPacket fieldsPacket = new QuoteFieldsPacket();
    		for(CodeInfo data:infoList){
    			fieldsPacket.addCode(data);
    		}
    		fieldsPacket.setFieldBytes(types);

    		INetworkEvent event = EventFactory.createEvent();
    		event.setPacket(fieldsPacket);
    		if (n != null) {
    			registerListener(event,
    					MarketCovertUtils.toPrefixedCodes(infoList.toArray(new CodeInfo[0])), n);
    		}
    		requestID = MacsNetManager.sendEvent(event, h);
    	} else {
    		requestID = -1;
    	}
    	return requestID;
    }

    public static void registerListener(INetworkEvent event, String key,
            NetworkListener n) {
        // The key goes into header 101 of this event, and the listener is added to MacsNetManager
        // on every call.
        event.setHeader("101", key);
        MacsNetManager.addListener(n);
    }

    /**
     * 热点消息注册
     */
    public static void registerHotMessage(Handler h) {
        INetworkEvent event = EventFactory.createEvent();
        // Service 109 with comm flag 2561; header 100 is empty here, while
        // registerHotMessageDirection puts the caller's direction there.
        event.setServiceNo(109);
        event.setCommFlag(2561);
        event.setHeader("100", "");
        MacsNetManager.sendEvent(event, h);
    }

    /**
     * 根据方向注册请求
     */
    public static void registerHotMessageDirection(String direction, Handler h) {
        INetworkEvent event = EventFactory.createEvent();
        event.setServiceNo(109);
        event.setCommFlag(2561);
        event.setHeader("100", direction);
        MacsNetManager.sendEvent(event, h);
    }

    /**
     * 实时推送注册--单个
     */
    public static int requestCodeFieldsPush( CodeInfo mCodeInfo, byte[] types,
            NetworkListener n, Handler h) {
        int requestID;
        // Returns -1 without sending when the code is null or there are no field IDs; unlike
        // requestFieldsPush it leaves DtkConfig alone.
        if (mCodeInfo != null && types != null && types.length != 0) {
            QuoteFieldsPacket fieldsPacket = new QuoteFieldsPacket();

            fieldsPacket.addCode(mCodeInfo);
            fieldsPacket.setFieldBytes(types);

            INetworkEvent event = EventFactory.createEvent();
            event.setPacket(fieldsPacket);
            if (n != null) {
                registerListener(event,
                        MarketCovertUtils.toPrefixedCode(mCodeInfo), n);
            }
            requestID = MacsNetManager.sendEvent(event, h);
        } else {
            requestID = -1;
        }
        return requestID;
    }

    public static void requestParamUpdate(String code, String biz_type,
            String password, String operator_no, Handler h) {
        // A code that does not parse as a long, null included, becomes 0 after the stack trace is
        // printed.
        long ecode;
        try {
            ecode = Long.parseLong(code);
        } catch (Exception e) {
                e.printStackTrace();
                ecode = 0L;
        }
        MacsParamUpdatePacket packet = new MacsParamUpdatePacket();
        // start 1 and count 0 are fixed for every update request.
        packet.setStart(1L);
        packet.setEcode(ecode);
        packet.setBizType(biz_type);
        packet.setPassword(password);
        packet.setVersion("6.1.4.25");
        packet.setOperatorNo(operator_no);
        packet.setCount(0L);
        String mChannelName = WinnerApplication.getInstance().getParamConfig().getValue("cloud_channel");
        // With a channel name such as abc, QHName becomes client_cfg_abc.xml; a blank name sends
        // an empty QHName.
        if (Tool.isBlank(mChannelName)) {
            packet.putString("QHName", "");
        } else {
            packet.putString("QHName", "client_cfg_" + mChannelName + ".xml");
        }
        MacsNetManager.sendBizPacket(packet, h);
    }

    /**
     * 下载文件
     */
    public static int downloadFile(String filename, Handler h) {
        MacsFileDownPacket filePacket = new MacsFileDownPacket();
        // Biz packet carrying only the file name; returns the request ID.
        filePacket.setFilename(filename);
        return MacsNetManager.sendBizPacket(filePacket, h);
    }

    public static void requestVersion(Handler h) {
        // Version query with no fields, sent as a biz packet.
        MacsNetManager.sendBizPacket(new MacsQueryVersionPacket(), h);
    }

    /**
     * 站点
     */
    public static int requestSiteInfo(Handler h, boolean isHttp) {
        MacsSiteInfoePacket packet = new MacsSiteInfoePacket();
        // isHttp routes through the trade path with common params; otherwise the packet goes out
        // as a biz packet without them.
        if (isHttp) {
            return sendDirect(packet, h);
        }
        return MacsNetManager.sendBizPacket(packet, h);
    }

    public static int sendDirect(TablePacket p, Handler h) {
        // Unqueued send, so no request_num default is applied.
        return sendRequest(p, h, false);
    }

    public static int sendRequest(TablePacket p, Handler h,
            boolean isUseQueue) {
        // Common params are filled before the queue check, so p must be non-null here. Only a
        // queued request whose request_num is empty gets 1000; an explicit value such as 50 is
        // kept.
        fillCommonParams(p);
        if (isUseQueue && p != null
                && Tool.isEmpty((CharSequence) p.getString("request_num"))) {
            p.putString("request_num", "1000");
        }
        return MacsNetManager.sendTradePacket(p, h, isUseQueue);
    }

    /**
     * @param requestKey
     *            当该参数不为空字符串时，加入到队列中可以多次回包，相同requestKey的请求结果刷新同一页面
     */
    public static int sendRequestWithKey(TablePacket p, Handler h,
            boolean isUseQueue, String requestKey) {
        // Same steps as sendRequest, but the key is handed on to sendTradePacketWithKey.
        fillCommonParams(p);
        if (isUseQueue && p != null
                && Tool.isEmpty((CharSequence) p.getString("request_num"))) {
            p.putString("request_num", "1000");
        }
        return MacsNetManager.sendTradePacketWithKey(p, h, isUseQueue, requestKey);
    }

    private static void putIfNotEmpty(TablePacket p, String key, String value) {
        // Skips empty keys and values; it does not look at whether the key is already in the
        // packet.
        if (Tool.isEmpty((CharSequence) value)
                || Tool.isEmpty((CharSequence) key)) {
            return;
        }

        p.putString(key, value);
    }

    /**
     * 填充会话和终端信息等公共参数
     */
    public static void fillCommonParams( TablePacket request) {
        // Login packets for stock, futures, margin and option skip the session block; the terminal
        // block at the end applies to every packet.
        if (!(request instanceof SecuLoginPacket)
                && !(request instanceof FutsLoginPacket)
                && !(request instanceof MarginLoginPacket)
                && !(request instanceof OptionLoginPacket)) {
            Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
            Session futureSession = session;
            // With a parent session and is_special_bank_transfer on, functions 452, 418, 1011,
            // 1012 and 1013 take their values from the parent session instead of the current one.
            if (null != futureSession && null != futureSession.getParent()
                    && WinnerApplication.getInstance().getParamConfig().getBoolean("is_special_bank_transfer")) {
                if (request.getFunctionId() == 452
                        || request.getFunctionId() == 418
                        || request.getFunctionId() == 1011
                        || request.getFunctionId() == 1012
                        || request.getFunctionId() == 1013) {

                    session = session.getParent();
                }
            }

            // Session values are copied only while a session is logged in and has params.
            boolean loggedIn = WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession();
            if (loggedIn && session.getParams() != null) {
                // fund_account and password are filled only when the caller left them empty or
                // blank, so values set on the packet beforehand are kept; queryEntrustProgress and
                // allotMixFund rely on this.
                String fund_account = request.getString("fund_account");
                if(null == fund_account || fund_account.length()==0){
                    putIfNotEmpty(request, "fund_account",
                            session.getFundAccount());
                }
                if (Tool.isBlank(request.getString("password"))) {
                    putIfNotEmpty(request, "password", session.getPassword());
                }
                String request_subsystem_no = String.valueOf(request.getSubSystemNo());
                // trade_server is added only when the session's subsystem_no matches the packet's
                // sub-system; for example, a packet on 112 gets it only if the session holds
                // subsystem_no 112.
                if(!Tool.isBlank(request_subsystem_no)){
                    String subsystem_no = session.getParams().get("subsystem_no");
                    if(null != subsystem_no && subsystem_no.equals(String.valueOf(request.getSubSystemNo()))){//只有当登录返回该值时才放入
                        putIfNotEmpty(request, "trade_server",
                                Tool.formatServerAddress(session.getParams().get("trade_server")));
                    }
                }
                // Unlike fund_account and password, these keys are put without checking the packet
                // first.
                putIfNotEmpty(request, "UserCode", session.getParams()
                        .get("UserCode"));
                putIfNotEmpty(request, "SessionNo", session.getParams()
                        .get("SessionNo"));
                putIfNotEmpty(request, "branch_no", session.getBranchNo());
                putIfNotEmpty(request, "op_branch_no", session
                        .getOpBranchNo());
                putIfNotEmpty(request, "client_id", session
                        .getClientId());
                putIfNotEmpty(request, "UserParam1", session.getParams().get("UserParam1"));
                putIfNotEmpty(request, "UserParam2", session.getParams().get("UserParam2"));
                putIfNotEmpty(request, "UserParam3", session.getParams().get("UserParam3"));
            }
            // The entrust-way config key follows the trade type: entrust_way_secu for types one
            // and four, entrust_way_futs for two (also written to entrust_way), entrust_way_margin
            // for three; entrust_safety always comes from the session params.
            if (loggedIn && session.isTradeTypeOne()) {
                putIfNotEmpty(request, "op_entrust_way", WinnerApplication.getInstance().getParamConfig()
                        .getValue("entrust_way_secu"));
                putIfNotEmpty(request, "entrust_safety", session.getParams()
                        .get("entrust_safety"));
            } else if (loggedIn && session.isTradeTypeTwo()) {
                putIfNotEmpty(request, "entrust_way", WinnerApplication.getInstance().getParamConfig()
                        .getValue("entrust_way_futs"));
                putIfNotEmpty(request, "op_entrust_way",
                        WinnerApplication.getInstance().getParamConfig().getValue(
                                "entrust_way_futs"));
                putIfNotEmpty(request, "entrust_safety", session.getParams()
                        .get("entrust_safety"));
            } else if (loggedIn && session.isTradeTypeThree()) {
                putIfNotEmpty(request, "op_entrust_way", WinnerApplication.getInstance().getParamConfig()
                        .getValue("entrust_way_margin"));
                putIfNotEmpty(request, "entrust_safety", session.getParams()
                        .get("entrust_safety"));
            } else if (loggedIn && session.isTradeTypeFour()) {
                putIfNotEmpty(request, "op_entrust_way", WinnerApplication.getInstance().getParamConfig()
                        .getValue("entrust_way_secu"));
                putIfNotEmpty(request, "entrust_safety", session.getParams()
                        .get("entrust_safety"));
            }
        }

        // Function 602 always has its fund_account set to empty, after the session block has
        // filled it.
        if(request.getFunctionId() == 602) {
        	putParam(request,"fund_account","");
        }
        
        putParam(request, "mac_addr",
                Tool.isEmpty((CharSequence) Tool.getMacAddress()) ? Tool
                        .getMacAddress()
                        : Tool.getMacAddress());
        putParam(request, "client_ver", "6.1.4.25");
        putParam(request, "internal_ip", "");
		// out_ip from the runtime config takes precedence; an empty value falls back to the
		// device's local address.
		String out_ip = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("out_ip");
		if (Tool.isEmpty((CharSequence) out_ip)) {
			out_ip = Tool.getLocalIpAddress();
		}
		putParam(request, "internal_ip", out_ip);
        putParam(request, "cpuid", "");
        putParam(request, "safety_info", "");

		String host_name =WinnerApplication.getInstance().getRuntimeConfig().getHostName();
        String mac_arr = Tool.isEmpty((CharSequence) Tool.getMacAddress()) ? Tool
                .getMacAddress() : Tool.getMacAddress();
        String imei_code = WinnerApplication.getInstance().getRuntimeConfig().getPhoneImei();
        // op_station joins address, host name, IMEI and MAC with semicolons in that order, as
        // A;B;C;D.
        putParam(request, "op_station",out_ip+";"+host_name+";"+imei_code+";"+mac_arr);
        putParam(request, "disk_serial_id",WinnerApplication.getInstance().getRuntimeConfig().getPhoneImei());
        // terminal_type is fixed at 02 for every packet.
        putParam(request, "terminal_type","02");
        putParam(request, "imei_code",imei_code);
        String terminalWay = WinnerApplication.getInstance().getParamConfig().getValue("terminal_way");
        if (!TextUtils.isEmpty(terminalWay)) {
            putParam(request, "terminal_way", terminalWay);
        }
    }

    private static void putParam(TablePacket packet, String key, String value) {
        // Unlike putIfNotEmpty, passes the value on even when it is empty or null.
        packet.putString(key, value);
    }

    public static void queryMixAccounts(HsHandler h) {
        // Sub-system comes from Tool.getSubSystemNo(); function 9602, queued.
        // queryStockMixAccounts sends the same function on 103.
        TradeQuery query = new TradeQuery(Tool.getSubSystemNo(), 9602);
        sendRequest(query, h, true);
    }

    public static void queryMixAccountInfo(HsHandler h) {
        // Function 9604 on the sub-system from Tool.getSubSystemNo(), queued.
        TradeQuery query = new TradeQuery(Tool.getSubSystemNo(), 9604);
        sendRequest(query, h, true);
    }

    public static void sendHsQuery(HsHandler h, TradeQuery q) {
        TradeQuery query = q;
        sendRequest(query, h, true);
    }

    public static void queryMixBankAccount(HsHandler h) {
        MixAccoBankAccoQuery query = new MixAccoBankAccoQuery();
        // Mixed-account bank query, unqueued through sendRequest.
        sendRequest(query, h, false);
    }

    /**
     * 资金查询
     */
    public static void queryMixFund(HsHandler h) {
        // Function 9601 on the sub-system from Tool.getSubSystemNo(), queued.
        TradeQuery query = new TradeQuery(Tool.getSubSystemNo(), 9601);
        sendRequest(query, h, true);
    }

    public static void queryMixFundInfo(HsHandler h) {
        MixAccoFundInfoQuery query = new MixAccoFundInfoQuery();
        // Unqueued mixed-account fund info query.
        sendDirect(query, h);
    }

    public static void queryStockMixAccounts(HsHandler h) {
        TradeQuery query = new TradeQuery(103, 9602);
        sendRequest(query, h, true);
    }

    public static int allotMixFund(String money_statusSQX, String moneyStatus, String fundAccount, String password, HsHandler h) {
        // The caller supplies fund account and password explicitly, so fillCommonParams leaves
        // them in place; money_status_sqx and money_status take the two status values.
        MixAccoFundAllotPacket packet = new MixAccoFundAllotPacket();
        packet.setFundAccount(fundAccount);
        packet.setPassword(password);
        packet.setMoneyStatusSqx(money_statusSQX);
        packet.setMoneyStatus(moneyStatus);
        return sendDirect(packet, h);
    }

    /**
     * 一键汇集: 从 outAccount 调拨 balance 到 inAccount (9603)
     */
    public static int fastTransfer(String outAccount, String inAccount, String balance, String moneyType, HsHandler h) {
        MixAccoFundAllotPacket packet = new MixAccoFundAllotPacket();
        // Fund account and password are not set here, so fillCommonParams fills them from the
        // session.
        packet.setMoneyStatusSqx(outAccount);
        packet.setMoneyStatus(inAccount);
        packet.putString("occur_balance", balance);
        packet.putString("money_type", moneyType);
        return sendDirect(packet, h);
    }

    public static int requestStockInfoIndex(String moneyType, int ms_result_no, short ms_skip,
            Handler h, String message_id) {
        // ms_skip becomes the start offset and ms_result_no the count as text; message_id only
        // when non-null.
        MacsStockInfoIndexPacket packet = new MacsStockInfoIndexPacket();
        packet.setMoneyType(moneyType);
        packet.setStart((long) ms_skip);
        packet.setCount(String.valueOf(ms_result_no));
        if (message_id != null) {
            packet.setMessageId(message_id);
        }

        return MacsNetManager.sendBizPacket(packet, h);
    }

    public static int requestStocksInfo(String btypekeys, int keylen, short ms_skip,
            Handler h) {
        StocksInfoPacket packet = new StocksInfoPacket();
        packet.setBtypekeys(btypekeys);
        // keylen is sent as text.
        packet.setSkip(ms_skip);
        packet.setKeylen(String.valueOf(keylen));

        return MacsNetManager.sendBizPacket(packet, h);
    }

    public static int requestServiceContent(Handler h, String categoryCode, String start,
            int result, String sort) {
        // Category code, start and sort are copied as given.
        InfoServiceNoContentPacket packet = new InfoServiceNoContentPacket();
        packet.setCategoryCode(categoryCode);
        packet.setStart(start);
        packet.setSort(sort);
        return MacsNetManager.sendBizPacket(packet, h);
    }

    public static int requestServiceNos(Handler h, String serial_nos) {
        // Serial numbers are passed as one string.
        InfoServiceNoQuery packet = new InfoServiceNoQuery();
        packet.setSerialNos(serial_nos);
        return MacsNetManager.sendBizPacket(packet, h);
    }

    public static int requestSerialNos(String info_type, String notes,
            int result_type, Handler h) {
        // Info type, notes and result type are passed through; biz packet.
        InfoGetSerialNoPacket packet = new InfoGetSerialNoPacket();
        packet.setInfoType(info_type);
        packet.setNotes(notes);
        packet.setResultType(result_type);
        return MacsNetManager.sendBizPacket(packet, h);
    }

    public static int requestSerialContent(String info_type, Handler h) {
        InfoSerialsNoContentPacket packet = new InfoSerialsNoContentPacket();
        packet.setInfoType(info_type);
        return MacsNetManager.sendBizPacket(packet, h);
    }

    public static int requestStockInfoContent(String start, String info_type,
            String serial_nos, Handler h) {
        MacsStockInfoContentPacket packet = new MacsStockInfoContentPacket();
        // start is set only when it has non-whitespace content.
        if (start != null && !"".equals(start.trim())) {
            packet.setStart(start);
        }
        packet.setInfoType(info_type);
        packet.setSerialNos(serial_nos);
        return MacsNetManager.sendBizPacket(packet, h);
    }

    public static int queryBjhgCodes(HsHandler h) {
        BjhgCodeQuery packet = new BjhgCodeQuery();
        // Unqueued query with only common params.
        return sendRequest(packet, h, false);
    }
    
    public static int queryBjhgEntrust(String stock_code,
            String exchange_type,HsHandler h) {
    	// Function 7701 on 103 with exchange type and code, unqueued.
    	TradeQuery packet = new TradeQuery(103, 7701);
        packet.putString("exchange_type", exchange_type);
        packet.putString("stock_code", stock_code);
        return sendRequest(packet, h, false);
    }

    public static int queryBjhgPlanInfo(Handler h) {
        BjhgPlanInfoQuery packet = new BjhgPlanInfoQuery();
        // Queued plan info query.
        return sendRequest(packet, h, true);
    }

    /**
     * 量眼
     */
    public static int requestVolumeEye( CodeInfo mCodeInfo,
            short type, short nBeginNo, short nRequestNo, short timeinterval,
            Handler h) {
        // nBeginNo is passed as the sort order, nRequestNo as the count and timeinterval as the
        // offset.
        QuoteVolumeEyePacket packet = new QuoteVolumeEyePacket();
        packet.setCodeInfo(mCodeInfo);
        packet.setSortType(type);
        packet.setSortOrder(nBeginNo);
        packet.setCount(nRequestNo);
        packet.setOffset(timeinterval);
        return MacsNetManager.sendBizPacket(packet, h);
    }

    public static int requestNotification(Handler h) {
        MacsNotificationPacket packet = new MacsNotificationPacket();
        // Notification request with no fields.
        return MacsNetManager.sendBizPacket(packet, h);
    }

    /**
     * 查询邻近股票
     */
    public static void requestNeighborStocks(Stock stock,
            Handler h) {
        MacsStockNeighborQuery packet = new MacsStockNeighborQuery();
        // Code and type come from the Stock, the type widened to long; the count is fixed at 10.
        packet.setStockCode(stock.getCode());
        packet.setStockType((long) stock.getCodeType());
        packet.setCount("10");
        MacsNetManager.sendBizPacket(packet, h);
    }

    public static int requestSpecialBlock(Handler h, String strTxData) {

        MacsSpecialBlockQuery packet = new MacsSpecialBlockQuery();
        // Raw transaction data is passed through unchanged.
        packet.setTxData(strTxData);
        return MacsNetManager.sendBizPacket(packet, h);
    }

    public static int requestStockBlocks(short nFieldmask, short nFieldEx,
            int type, byte isDown, byte[] algorithmlist,
            CodeInfo codeInfo, Handler h) {
        QuoteMacsStockBlockPacket blockPacket = new QuoteMacsStockBlockPacket();
        // The sort field is the code type cast to short and back to int, so a code type of 40960
        // would become -24576.
        blockPacket.setSortFieldId((int) (short) codeInfo.getCodeType());
        // nFieldmask, nFieldEx, type and isDown fill the market type, sort direction, page start
        // and sort key slots.
        blockPacket.setMarketType(nFieldmask);
        blockPacket.setSortDirection(nFieldEx);
        blockPacket.setPageStart(type);
        blockPacket.setSortKey(isDown);
        if (algorithmlist != null) {
            blockPacket.setFilterBytes(algorithmlist);
        }
        blockPacket.setCodeInfo(codeInfo);
        INetworkEvent event = EventFactory.createEvent();
        event.setPacket(blockPacket);

        return MacsNetManager.sendEvent(event, h);

    }

    public static int requestBankInfo(String serial_no, String info_data,
            boolean goldtype) {
        return -1;
    }

    public static int requestBankInfoDefault(String serial_no, String bank_no) {
        return requestBankInfo(serial_no, bank_no, false);
    }

    public static void requestGold(HsHandler h) {
    }

    /**
     * 发送etf名称查询请求
     */
    public static int queryEtfCodeInfo(CharSequence info_data, Handler h) {
        EtfCodeInfoQuery packet = new EtfCodeInfoQuery();
        // The code goes as text; the ByType variant sets the ETF code type instead. Both use
        // sendBizPacket, so no session params are added.
        packet.setStockCode(info_data.toString());
        return MacsNetManager.sendBizPacket(packet, h);
    }

    /**
     * 发送etf名称查询请求
     */
    public static int queryEtfCodeInfoByType(CharSequence info_data, Handler h) {
        EtfCodeInfoQuery packet = new EtfCodeInfoQuery();
        packet.setEtfcodeType(info_data.toString());
        return MacsNetManager.sendBizPacket(packet, h);
    }

    public static int reserveMessage(String info_content, Handler h, int requestFlag) {
        // requestFlag is used as the sub-system for function 65032, with reserve_action fixed at
        // 1.
        TablePacket packet = new TablePacket(requestFlag, 65032);
        packet.putString("reserve_action", "1");
        packet.putString("user_reserve_mesg", info_content);
        return sendDirect(packet, h);
    }
    
    /**
     * 最新交易日同步请求
     */
    public static int synchronizeTradeDyn(String lastTradeDay, String stkSelfCodeTime,
            String monPosStoreTime, String optSelfCodeTime, 
            String optSeatStoreTime, String optPosStoreTime, Handler handler) {
        // Each timestamp is passed as given; sent unqueued with common params.
        TradeDynSynchronizePacket p = new TradeDynSynchronizePacket();
        p.setLastTradeDay(lastTradeDay);
        p.setOptSelfCodeTime(optSelfCodeTime);
        p.setOptSeatStoreTime(optSeatStoreTime);
        p.setOptPosStoreTime(optPosStoreTime);
        p.setStkSelfCodeTime(stkSelfCodeTime);
        p.setMonPosStoreTime(monPosStoreTime);
        return sendDirect(p, handler);
    }

    /**
     * 绑定设备ID
     */
    public static int bindDevice(String symbolType, String symbolId,
            Handler h) {
        MsgBinding req = new MsgBinding();
        // user_id and remark are empty; client_id is added only when a session exists and has a
        // client ID.
        req.setUserId("");
        req.setSymbolType(symbolType);
        req.setSymbolId(symbolId);
        req.setRemark("");
        Session s = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
        if (s != null) {
            String cliendid = s.getClientId();
            if (cliendid != null) {
                req.putString("client_id", cliendid);
            }
        }

        return MacsNetManager.sendBizPacket(req, h);
    }

    /**
     * 取消绑定
     */
    public static int unbindDevice(String pushtype, String deviceid,
            Handler h) {
        MsgCancelBinding req = new MsgCancelBinding();
        // No client ID is added here, unlike bindDevice.
        req.setUserId("");
        req.setSymbolType(pushtype);
        req.setSymbolId(deviceid);
        req.setRemark("");
        return MacsNetManager.sendBizPacket(req, h);
    }

    /**
     * 消息列表
     */
    public static int queryMessages(String deviceid, int BeginIndex,
            int NeedCount, Handler h) {
        MsgListQuery req = new MsgListQuery();
        req.setDeviceId(deviceid);
        req.setBeginIndex(BeginIndex);
        req.setNeedCount(NeedCount);
        // push_gate_id is fixed at 1; queryMessagesByState adds msg_state 0 to the same request.
        req.putString("push_gate_id", "1");
        return MacsNetManager.sendBizPacket(req, h);
    }

    public static int queryMessagesByState(String deviceid, int BeginIndex,
            int NeedCount, Handler h) {
        MsgListQuery req = new MsgListQuery();
        req.setDeviceId(deviceid);
        req.setMsgState("0");
        req.setBeginIndex(BeginIndex);
        req.setNeedCount(NeedCount);
        req.putString("push_gate_id", "1");
        return MacsNetManager.sendBizPacket(req, h);
    }

    /**
     * 回执上传
     */
    public static int sendReceipt(String msgId, String deviceId, Handler h) {
        // The receipt carries message and device IDs with empty user and remark.
        MsgReceipt req = new MsgReceipt();
        req.setMsgId(msgId);
        req.setUserId("");
        req.setRemark("");
        req.setDeviceId(deviceId);
        return MacsNetManager.sendBizPacket(req, h);
    }

    /**
     * 消息内容拉取
     */
    public static int queryMessageContent(String msgId, Handler h) {
        MsgContentQuery req = new MsgContentQuery();
        // Content query needs only the message ID.
        req.setMsgId(msgId);
        return MacsNetManager.sendBizPacket(req, h);
    }

    public static TablePacket queryOtcCodeInfo(String info_type, Handler h, boolean hq) {
        TradePacket req = null;
        // When trade_otc_aisle is empty the IFS packet is used, otherwise the FinanceSecu one; the
        // same switch picks packets in the subscribe, purchase, lots, redeem, withdraw, buyable
        // and confirm methods below. Returns the packet that was sent; hq decides queueing.
        String temp = WinnerApplication.getInstance().getParamConfig().getValue("trade_otc_aisle");
        if (temp.equals("")) {
            IFSOtcSecuCodeInfoQuery packet = new IFSOtcSecuCodeInfoQuery();
            req = packet;
            if (info_type != null) {
                packet.setInfoType(info_type);
            }
            sendRequest(req, h, hq);
        } else {
            FinanceSecuCodeQuery packet = new FinanceSecuCodeQuery();
            req = packet;
            if (info_type != null) {
                packet.setInfoType(info_type);
            }
            sendRequest(req, h, hq);
        }
        return req;
    }

    /**
     * 产品查询
     */
    public static TablePacket queryFinanceSubCode(String fundCode, Handler h,
            boolean hq) {
        // Always the FinanceSecu packet, whatever trade_otc_aisle holds; returns the sent packet.
        FinanceSecuSubCodeQuery req = new FinanceSecuSubCodeQuery();
        if (fundCode != null) {
            req.setFundCode(fundCode);
        }
        sendRequest(req, h, hq);
        return req;
    }

    public static void openFinanceAccount(String fund_account, Handler h) {
        FinanceSecuAccountOpen req = new FinanceSecuAccountOpen();
        // fund_account comes from the caller, so fillCommonParams does not replace it with the
        // session's.
        req.setFundAccount(fund_account);
        sendDirect(req, h);
    }

    public static void queryBankCapital(String fund_account, Handler h) {
        // Caller's fund account, unqueued.
        BankCapitalQuery req = new BankCapitalQuery();
        req.setFundAccount(fund_account);
        sendDirect(req, h);
    }

    public static void subscribeFinance(String fund_account, String info_data,
            String info_bank_code, Handler h) {
        // Subscription uses the IFS or FinanceSecu packet by trade_otc_aisle, with the same three
        // fields on both.
        String temp = WinnerApplication.getInstance().getParamConfig().getValue(
                "trade_otc_aisle");
        if (temp.equals("")) {
            IFSOtcSecuRengou packet = new IFSOtcSecuRengou();
            packet.setInfoData(info_data);
            packet.setFundAccount(fund_account);
            packet.setInfoBankCode(info_bank_code);
            sendDirect(packet, h);
        } else {
            FinanceSecuSubscription req = new FinanceSecuSubscription();
            req.setInfoData(info_data);
            req.setFundAccount(fund_account);
            req.setInfoBankCode(info_bank_code);
            sendDirect(req, h);
        }
    }

    public static void subscribeFinanceSub(String fund_account, String info_data,
            String info_code, String info_bank_code, Handler h) {
        // Sub-product subscription has no IFS variant and adds info_code.
        FinanceSecuSubSubscription req = new FinanceSecuSubSubscription();
        req.setInfoData(info_data);
        req.setFundAccount(fund_account);
        req.setInfoBankCode(info_bank_code);
        req.setInfoCode(info_code);
        sendDirect(req, h);
    }

    /**
     * 发送申购请求
     */
    public static void purchaseFinance(String fund_account, String info_data,
            String info_bank_code, Handler h) {
        // Purchase follows the same trade_otc_aisle switch with identical fields on both packets.
        String temp = WinnerApplication.getInstance().getParamConfig().getValue("trade_otc_aisle");
        if (temp.equals("")) {
            IFSOtcSecuShengou packet = new IFSOtcSecuShengou();
            packet.setInfoData(info_data);
            packet.setFundAccount(fund_account);
            packet.setInfoBankCode(info_bank_code);
            sendDirect(packet, h);
        } else {
            FinanceSecuPurchase req = new FinanceSecuPurchase();
            req.setInfoData(info_data);
            req.setFundAccount(fund_account);
            req.setInfoBankCode(info_bank_code);
            sendDirect(req, h);
        }
    }

    public static void purchaseFinanceSub(String fund_account, String info_data,
            String info_code,
            String info_bank_code, Handler h) {

        // Sub-product purchase, FinanceSecu only, with info_code.
        FinanceSecuSubPurchase req = new FinanceSecuSubPurchase();
        req.setInfoData(info_data);
        req.setFundAccount(fund_account);
        req.setInfoCode(info_code);
        req.setInfoBankCode(info_bank_code);
        sendDirect(req, h);
    }

    /**
     * 银行理财申购
     */
    public static void purchaseBankFinance(String bankm_account, String prod_code,
            String entrust_balance, Handler h) {
        // Bank finance purchase: product code, bank account and amount as given, unqueued.
        FinanceBankPurchase req = new FinanceBankPurchase();
        req.setProdCode(prod_code);
        req.setBankmAccount(bankm_account);
        req.setEntrustBalance(entrust_balance);
        sendDirect(req, h);
    }

    /**
     * 发送份额查询请求
     */
    public static void queryFinanceLots(String fund_account, Handler h) {
        // Lot query follows the trade_otc_aisle switch; both branches set only the fund account.
        String temp = WinnerApplication.getInstance().getParamConfig().getValue("trade_otc_aisle");
        if (temp.equals("")) {
            IFSOtcSecuFeneQuery packet = new IFSOtcSecuFeneQuery();
            packet.setFundAccount(fund_account);
            sendDirect(packet, h);
        } else {
            FinanceSecuLotQuery req = new FinanceSecuLotQuery();
            req.setFundAccount(fund_account);
            sendDirect(req, h);
        }
    }

    /**
     * 发送份额查询请求
     */
    public static void queryFinanceLotsWithQueue(String fund_account, Handler h,
            boolean hq) {
        // Unlike queryFinanceLots, always the FinanceSecu packet, with queueing chosen by hq.
        FinanceSecuLotQuery req = new FinanceSecuLotQuery();
        req.setFundAccount(fund_account);
        sendRequest(req, h, hq);
    }

    /**
     * 发送赎回请求
     */
    public static void redeemFinance(String fund_account, String info_data,
            String info_bank_code, Handler h) {
        // Redeem follows the trade_otc_aisle switch with identical fields.
        String temp = WinnerApplication.getInstance().getParamConfig().getValue(
                "trade_otc_aisle");
        if (temp.equals("")) {
            IFSOtcSecuShuhui packet = new IFSOtcSecuShuhui();
            packet.setInfoData(info_data);
            packet.setFundAccount(fund_account);
            packet.setInfoBankCode(info_bank_code);
            sendDirect(packet, h);
        } else {
            FinanceSecuRedeem req = new FinanceSecuRedeem();
            req.setInfoData(info_data);
            req.setFundAccount(fund_account);
            req.setInfoBankCode(info_bank_code);
            sendDirect(req, h);
        }
    }

    /**
     * 发送赎回请求
     */
    public static void redeemFinanceSub(String fund_account, String info_data,
            String info_code, String info_bank_code, Handler h) {
        // Sub-product redeem, FinanceSecu only, with info_code.
        FinanceSecuSubRedeem req = new FinanceSecuSubRedeem();
        req.setInfoData(info_data);
        req.setFundAccount(fund_account);
        req.setInfoCode(info_code);
        req.setInfoBankCode(info_bank_code);
        sendDirect(req, h);
    }

    /**
     * 发送委托查询请求
     */
    public static TablePacket queryFinanceEntrust(Handler h) {
        // Returns the sent packet; it carries no fields beyond common params.
        FinanceSecuEntrustQuery req = new FinanceSecuEntrustQuery();
        sendDirect(req, h);
        return req;
    }

    /**
     * 发送撤单请求
     */
    public static void withdrawFinance(String fund_account, String info_data,
            String info_bank_code, Handler h) {

        // Withdraw follows the trade_otc_aisle switch with identical fields.
        String temp = WinnerApplication.getInstance().getParamConfig().getValue(
                "trade_otc_aisle");
        if (temp.equals("")) {
            IFSOtcSecuWithdraw packet = new IFSOtcSecuWithdraw();
            packet.setInfoData(info_data);
            packet.setFundAccount(fund_account);
            packet.setInfoBankCode(info_bank_code);
            sendDirect(packet, h);
        } else {
            FinanceSecuWithdraw req = new FinanceSecuWithdraw();
            req.setInfoData(info_data);
            req.setFundAccount(fund_account);
            req.setInfoBankCode(info_bank_code);
            sendDirect(req, h);
        }
    }

    /**
     * 信托-- 产品信息
     */
    public static TablePacket queryTrustCodeInfo(String code, Handler h,
            boolean hq) {

        // Product code only when non-null; returns the sent packet.
        TrustCodeInfoQuery req = new TrustCodeInfoQuery();
        if (code != null) {
            req.setProdCode(code);
        }
        sendRequest(req, h, hq);
        return req;

    }

    public static void subscribeTrustAccount(String p, Handler h) {
        // Caller's account, unqueued.
        TrustAccountSubscribe req = new TrustAccountSubscribe();
        req.setFundAccount(p);
        sendDirect(req, h);
    }

    /**
     * 可买查询
     */
    public static void queryFinanceBuyable(String info_bank_code, String fund_account,
            String info_code, String info_data,
            Handler h) {
        // Buyable query follows the trade_otc_aisle switch; both branches set the same four
        // fields.
        String temp = WinnerApplication.getInstance().getParamConfig().getValue("trade_otc_aisle");
        if (temp.equals("")) {
            IFSOtcSecuEnableBuy packet = new IFSOtcSecuEnableBuy();
            packet.setFundAccount(fund_account);
            packet.setInfoCode(info_code);
            packet.setInfoData(info_data);
            packet.setInfoBankCode(info_bank_code);
            sendDirect(packet, h);
        } else {
            FinanceSecuBuyable req = new FinanceSecuBuyable();
            req.setFundAccount(fund_account);
            req.setInfoCode(info_code);
            req.setInfoData(info_data);
            req.setInfoBankCode(info_bank_code);
            sendDirect(req, h);
        }
    }

    /**
     * 交易确认
     */
    public static void confirmFinanceTrade(String fund_account, String info_code,
            String info_data, Handler h) {
        // Confirmation follows the trade_otc_aisle switch without a bank code.
        String temp = WinnerApplication.getInstance().getParamConfig().getValue("trade_otc_aisle");
        if (temp.equals("")) {
            IFSOtcSecuEntrustConfirm packet = new IFSOtcSecuEntrustConfirm();
            packet.setFundAccount(fund_account);
            packet.setInfoCode(info_code);
            packet.setInfoData(info_data);
            sendDirect(packet, h);
        } else {
            FinanceSecuTradeConfirm req = new FinanceSecuTradeConfirm();
            req.setFundAccount(fund_account);
            req.setInfoCode(info_code);
            req.setInfoData(info_data);
            sendDirect(req, h);
        }
    }

    /**
     * 转让价格确认
     */
    public static void confirmFinancePrice(String fund_account, String fund_value,
            String info_code, String info_bank_code, String p10,
            String info_data1, String info_data, String info_data2,
            String info_bank_code1, String info_bank_code2, Handler h) {

        String temp = WinnerApplication.getInstance().getParamConfig().getValue("trade_otc_aisle");
        if (temp.equals("")) {
            IFSOtcSecuZhuanRangConfirm req = new IFSOtcSecuZhuanRangConfirm();
            req.setP10(p10);
            req.setInfoData(info_data);
            req.setInfoData1(info_data1);
            req.setInfoData2(info_data2);
            req.setInfoBankCode1(info_bank_code1);
            req.setInfoBankCode2(info_bank_code2);
            req.setInfoBankCode(info_bank_code);
            req.setInfoCode(info_code);

            // fund_account and fund_value are set only when non-empty; an empty fund_account lets
            // fillCommonParams fill the session's.
            if (!Tool.isEmpty((CharSequence) fund_account))
                req.setFundAccount(fund_account);

            if (!Tool.isEmpty((CharSequence) fund_value))
                req.setFundValue(fund_value);
            sendDirect(req, h);
        } else {
            FinanceSecuPriceConfirm req = new FinanceSecuPriceConfirm();
            req.setP10(p10);
            req.setInfoData(info_data);
            req.setInfoData1(info_data1);
            req.setInfoData2(info_data2);
            req.setInfoBankCode1(info_bank_code1);
            req.setInfoBankCode2(info_bank_code2);

            req.setInfoBankCode(info_bank_code);
            req.setInfoCode(info_code);

            // Same rule as the IFS branch: empty account or value is left out.
            if (!Tool.isEmpty((CharSequence) fund_account))
                req.setFundAccount(fund_account);

            if (!Tool.isEmpty((CharSequence) fund_value))
                req.setFundValue(fund_value);
            sendDirect(req, h);
        }
    }

    /**
     * 信托-- 预约认购
     */
    public static void reserveTrustPurchase(String fund_account, String info_data,
            String info_bank_code, Handler h) {
        // Reservation carries info data, account and bank code, unqueued.
        TrustReservedPurchase req = new TrustReservedPurchase();
        req.setInfoData(info_data);
        req.setFundAccount(fund_account);
        req.setInfoBankCode(info_bank_code);
        sendDirect(req, h);
    }

    public static void queryTrustShares(String fund_account, Handler h) {
        TrustShareQuery req = new TrustShareQuery();
        req.setFundAccount(fund_account);
        // Queued share query for the caller's account.
        sendRequest(req, h, true);
    }

    /**
     * 信托-- 取消预约
     */
    public static void cancelTrustReservation(String fund_account, String info_code,
            String info_bank_code, Handler h) {
        // Cancel carries the product code, account and bank code, unqueued.
        TrustReservedPurchaseCancel req = new TrustReservedPurchaseCancel();
        req.setInfoCode(info_code);
        req.setFundAccount(fund_account);
        req.setInfoBankCode(info_bank_code);
        sendDirect(req, h);
    }

    /**
     * 银行理财 产品查询
     */
    public static TablePacket queryBankFinanceCodes(String code, Handler h,
            boolean hq) {
        // Product code optional; returns the sent packet. queryServiceCodes below follows the same
        // pattern with product_code.
        FinanceBankCodeQuery req = new FinanceBankCodeQuery();
        if (code != null) {
            req.setProdCode(code);
        }
        sendRequest(req, h, hq);
        return req;
    }

    public static TablePacket queryServiceCodes(String code, Handler h,
            boolean hq) {
        FinanceServiceCodeQuery req = new FinanceServiceCodeQuery();
        if (code != null) {
            req.setProductCode(code);
        }
        sendRequest(req, h, hq);
        return req;
    }

    /**
     * 发送开户请求
     */
    public static void openBankFinanceAccount(String fund_acount, Handler h) {
        FinanceBankAccountOpen req = new FinanceBankAccountOpen();
        // Caller's account, unqueued.
        req.setFundAccount(fund_acount);
        sendDirect(req, h);
    }

    public static void subscribeBankFinance(String bankmAccount, String fundCode,
            String entrustBalance, Handler h) {
        // fundCode becomes the product code; unqueued.
        FinanceBankSubscription req = new FinanceBankSubscription();
        req.setProdCode(fundCode);
        req.setBankmAccount(bankmAccount);
        req.setEntrustBalance(entrustBalance);
        sendDirect(req, h);
    }

    public static void entrustServiceProduct(String fund_account, String info_code,
            String info_type, String product_code, String money_type,
            Handler h) {
        // entrust_flag is fixed at 1; unqueued.
        ServicePREntrust req = new ServicePREntrust();
        req.setInfoCode(info_code);
        req.setFundAccount(fund_account);
        req.setMoneyType(money_type);
        req.setInfoType(info_type);
        req.setProductCode(product_code);
        req.setEntrustFlag("1");
        sendDirect(req, h);
    }

    public static void queryBankFinanceLots(String bankfemCode, Handler h) {
        FinanceBankLotQuery packet = new FinanceBankLotQuery();
        packet.setBankmAccount(bankfemCode);
        // bankfemCode is sent as the bank account; queued.
        sendRequest(packet, h, true);
    }


    public static void redeemBankFinance(String bankmAccount, String fundCode,
            String lotNo, String amount, Handler h) {
        // lotNo becomes the allot number; unqueued.
        FinanceBankRedeem packet = new FinanceBankRedeem();
        packet.setProdCode(fundCode);
        packet.setBankmAccount(bankmAccount);
        packet.setAmount(amount);
        packet.setAllotNo(lotNo);
        sendDirect(packet, h);
    }

    public static void withdrawBankFinance(String fund_account,
            String info_code, String p, Handler h) {
        FinanceBankWithdraw req = new FinanceBankWithdraw();
        req.setInfoCode(info_code);
        req.setFundAccount(fund_account);
        // p is sent as the entrust number.
        req.setEntrustNo(p);
        sendDirect(req, h);
    }


    public static void cancelServiceProduct(String fund_account, String money_type,
            Handler h) {
        // Account and money type only, unqueued.
        ServicePRCancel req = new ServicePRCancel();
        req.setFundAccount(fund_account);
        req.setMoneyType(money_type);
        sendDirect(req, h);
    }

    public static void unsubscribeServiceProduct(String fund_account, String money_type,
            String product_code, Handler h) {
        // Adds the product code to the cancel fields, unqueued.
        ServicePRUnsubscribe req = new ServicePRUnsubscribe();
        req.setFundAccount(fund_account);
        req.setMoneyType(money_type);
        req.setProductCode(product_code);
        sendDirect(req, h);
    }

    public static void queryEntrustProgress(String channel_id, String fund_account, Handler h) {
        // Sub-system 117, function 710030, sysnode_id 1. fund_account is put before
        // fillCommonParams, which only fills an empty one, so the caller's account is kept; sent
        // unqueued.
        TablePacket packet = new TablePacket(117, 710030);
        packet.putString("app_client_id", channel_id);
        packet.putString("sysnode_id", "1");
        packet.putString("fund_account", fund_account);
        fillCommonParams(packet);
        MacsNetManager.sendTradePacket(packet, h, false);
    }

    public static void queryOptionCodeInfo(String fund_account,
            String exchange_type, Handler h) {
        // Fund account and exchange type from the caller, unqueued.
        OptionCodeInfoQuery packet = new OptionCodeInfoQuery();
        packet.setFundAccount(fund_account);
        packet.setExchangeType(exchange_type);
        sendDirect(packet, h);
    }

    /**
     * 期权资金查询
     */
    public static void queryOptionAssets(String option_account, Handler h) {
        OptionAssetsQuery packet = new OptionAssetsQuery();
        // Option account from the caller, unqueued.
        packet.setOptionAccount(option_account);
        sendDirect(packet, h);
    }

    public static void queryOptionEntrustAmount(String option_code, String entrust_bs,
            String entrust_oc, String entrust_price,
            String covered_flag,
            String option_account, String exchange_type,
            String entrust_prop, String open_date, Handler h) {
        OptionEntrustAmountPacket packet = new OptionEntrustAmountPacket();
        packet.setExchangeType(exchange_type);
        packet.setEntrustProp(entrust_prop);
        packet.setOptionCode(option_code);
        packet.setEntrustBs(entrust_bs);
        packet.setEntrustOc(entrust_oc);
        packet.setEntrustPrice(entrust_price);
        packet.setCoveredFlag(covered_flag);
        packet.setOptionAccount(option_account);
        sendDirect(packet, h);
    }

    /**
     * 期权委托
     */
    public static void entrustOption(String exchange_type,
            String entrust_bs, String entrust_amount, String option_code,
            String entrust_oc, String entrust_price, String option_account,
            String covered_flag, String entrust_prop, String option_prop, Handler h) {
        OptionEntrustPacket packet = new OptionEntrustPacket();
        packet.setExchangeType(exchange_type);
        packet.setEntrustBs(entrust_bs);
        packet.setEntrustAmount(entrust_amount);
        packet.setOptionCode(option_code);
        packet.setEntrustOc(entrust_oc);
        packet.setEntrustPrice(entrust_price);
        packet.setOptionAccount(option_account);
        packet.setCoveredFlag(covered_flag);
        packet.setEntrustProp(entrust_prop);
        sendDirect(packet, h);
    }

    public static void transferCulturalGold(String occur_balance, String bank_no,
            String bank_account, String trans_type, Handler h) {
        // Amount, bank number, bank account and transfer type pass through unchanged.
        CulturalGoldTransPacket packet = new CulturalGoldTransPacket();
        packet.setOccurBalance(occur_balance);
        packet.setBankNo(bank_no);
        packet.setBankAccount(bank_account);
        packet.setTransType(trans_type);
        sendDirect(packet, h);
    }

    public static void queryCulturalBanks(Handler h) {
        // Bank list query with only common params.
        CulturalBankQuery packet = new CulturalBankQuery();
        sendDirect(packet, h);
    }

    public static void queryExchangeRate(String money_type, String money_type_q,
            Handler h) {
        // Both money types from the caller, unqueued.
        ExchangeRateQuery packet = new ExchangeRateQuery();
        packet.setMoneyType(money_type);
        packet.setMoneyTypeQ(money_type_q);
        sendDirect(packet, h);
    }

    /**
     * F10 索引
     */
    public static int requestF10Index(String message_id, Handler h) {
        // F10 index and info are biz packets; for info, skip and result give the start and count.
        MacsInfoIndexF10Packet p = new MacsInfoIndexF10Packet();
        p.setMessageId(message_id);
        return MacsNetManager.sendBizPacket(p, h);
    }

    /**
     * F10 信息
     */
    public static int requestF10Info(String t_infoName,
            String message_id, long skip, long result, Handler h) {
        MacsInfoF10Packet p = new MacsInfoF10Packet();
        p.setInfoName(t_infoName);
        p.setMessageId(message_id);
        p.setStart(skip);
        p.setCount(result);
        return MacsNetManager.sendBizPacket(p, h);
    }

    /**
     * 期权行情
     */
    public static void queryOptionQuote(String option_code,
            String option_account, Handler h) {
        // Code and option account from the caller, unqueued.
        OptionQuoteQuery packet = new OptionQuoteQuery();
        packet.setOptionCode(option_code);
        packet.setOptionAccount(option_account);
        sendDirect(packet, h);
    }

    /**
     * 注册扩展实时数据
     */
    public static void requestRealTimeExt(CodeInfo mCodeInfo, Handler h) {
        // Registers the extended real-time packet for one code with no listener.
        QuoteRealTimePacket packet = new QuoteRealTimeExtPacket();
        packet.addRequest(mCodeInfo);
        INetworkEvent event = EventFactory.createEvent();
        event.setPacket(packet);

        MacsNetManager.sendEvent(event, h);
    }

    public static void queryOptionTransferAmount(String price, String holder_account,
            String holder_balance, String order_business, String user_account,
            String option_id, String holder_code, Handler h) {
        OptionTranferAmountPacket packet = new OptionTranferAmountPacket();
        packet.setPrice(price);
        packet.setHolderAccount(holder_account);
        packet.setHolderBalance(holder_balance);
        packet.setOrderBusiness(order_business);
        packet.setUserAccount(user_account);
        packet.setOptionId(option_id);
        packet.setHolderCode(holder_code);
        sendDirect(packet, h);
    }

    public static void transferOption(String entrust_amount, String fund_account_opt,
            String fund_account_comm, String entrust_bs, String option_account,
            String stock_code, String exchange_type, Handler h) {
        OptionTranferPacket packet = new OptionTranferPacket();
        packet.setEntrustAmount(entrust_amount);
        packet.setFundAccountOpt(fund_account_opt);
        packet.setFundAccountComm(fund_account_comm);
        packet.setEntrustBs(entrust_bs);
        packet.setOptionAccount(option_account);
        packet.setStockCode(stock_code);
        packet.setExchangeType(exchange_type);
        sendDirect(packet, h);
    }

    public static void withdrawOption(String exchange_type,
            Handler h, String entrust_no, String option_account,
            String seat_no, String report_seat) {
        // report_seat only when non-empty; seat_no and option_account are always put.
        OptionWithdrawPacket packet = new OptionWithdrawPacket();
        packet.setExchangeType(exchange_type);
        packet.setEntrustNo(entrust_no);
        packet.putString("seat_no", seat_no);
        if (!TextUtils.isEmpty(report_seat))
            packet.putString("report_seat", report_seat);
        packet.putString("option_account", option_account);
        sendDirect(packet, h);
    }

    public static void requestHsFields( ArrayList<CodeInfo> codeInfoList,
            byte[] fieldIDs, Handler h, NetworkListener n) {
        // The listener key covers every code in the list.
        QuoteHsFieldsPacket packet = new QuoteHsFieldsPacket();
        packet.addCodeList(codeInfoList);
        packet.setRequestBytes(fieldIDs);
        INetworkEvent event = EventFactory.createEvent();
        event.setPacket(packet);
        if (n != null) {
            registerListener(event,
                    MarketCovertUtils.toPrefixedCodes(codeInfoList), n);
        }
        MacsNetManager.sendEvent(event, h);
    }

    public static void queryOptionHold(Handler h) {
        OptionHoldQuery packet = new OptionHoldQuery();
        // Holdings query with only common params.
        sendDirect(packet, h);
    }

    public static void requestVerifyCode(Map<String, String> contentData, Handler h) {
        // Biz packet (101, 710001) filled from map keys; no common params are added, and a missing
        // key gives a null value.
        TablePacket packet = new TablePacket(101, 710001);
        packet.putString("mobile_tel", contentData.get("mobile_tel"));
        packet.putString("business_type", contentData.get("business_type"));
        packet.putString("channel", contentData.get("channel"));
        packet.putString("channel_name", contentData.get("channel_name"));
        MacsNetManager.sendBizPacket(packet, h);
    }

    public static void requestFundAccountInfo(String info_fund_account, Handler h){
        // Biz packet (115, 710117) with the caller's fund account and no common params.
        TablePacket packet = new TablePacket(115, 710117);
        packet.putString("fund_account", info_fund_account);
        MacsNetManager.sendBizPacket(packet, h);
    }

    public static void queryOtcContract(String prodtaNo, String prodCode, String prodType, Handler h) {
        // Three product fields from the caller, unqueued.
        OTCEtcContractQuery query = new OTCEtcContractQuery();
        query.setProdtaNo(prodtaNo);
        query.setProdCode(prodCode);
        query.setProdType(prodType);
        sendDirect(query, h);
    }

    public static void signOtcContract(String prodtaNo, String prodCode, String prodAccount, Handler h) {
        // Sent unqueued through sendRequest.
        OTCEtcContractSign sign = new OTCEtcContractSign();
        sign.setProdCode(prodCode);
        sign.setProdtaNo(prodtaNo);
        sign.setProdAccount(prodAccount);
        sendRequest(sign, h, false);
    }

    public static void applyDelivery(String stockCode, String deliverAmount, String receiver, String deliverAddress, String deliverDate,
            Handler h) {
        // deliver_type is fixed at 01 and express_fee sent empty; unqueued.
        DeliveryApplicationPacket packet = new DeliveryApplicationPacket();
        packet.setDeliverAmount(deliverAmount);
        packet.setStockCode(stockCode);
        packet.setExpressFee("");
        packet.setReceiver(receiver);
        packet.setDeliverType("01");
        packet.setDeliverAddress(deliverAddress);
        packet.setDiliverDate(deliverDate);
        sendRequest(packet, h, false);
    }

    public static int queryPositionNoQueue(Handler h, String stockcode, boolean isgoldorotc) {
        // Same packet as queryPosition, sent unqueued.
        TradeQuery packet = new TradeQuery(103, 403);
        if (isgoldorotc) {
            packet = new TradeQuery(112, 403);
        }
        if (stockcode != null) {
            packet.putString("stock_code", stockcode);
        }
        packet.putString("position_str", "");
        return sendRequest(packet, h, false);
    }

    public static void querySzLofMaxAmount(SZLOFMaxEntrustAmountPacket packet, Handler h) {
        // Caller-built LOF packets, unqueued.
        sendDirect(packet, h);
    }

    public static void commitSzLofEntrust(SZLOFEntrustCommitPacket packet, Handler h) {
        sendDirect(packet, h);
    }

    public static int requestUnsupported(String first, String second, Handler h) {
        return -1;
    }

    public static void queryFuturesAccounts(Handler h) {
        FutsAccountQuery query = new FutsAccountQuery();
        // futu_exch_type is sent empty.
        query.setFutuExchType("");
        sendDirect(query, h);
    }

    public static void queryFuturesClientFund(Handler h) {
        FutsClientFundQuery query = new FutsClientFundQuery();
        // money_type is fixed at 0.
        query.setMoneyType("0");
        sendDirect(query, h);
    }

    public static void queryContractBailDirect(String fundAccount, Handler h) {
        // Unqueued shorthand for queryContractBail.
        queryContractBail(fundAccount, h, false);
    }

    /**
     * 查保证金
     */
    public static void queryContractBail(String fundAccount, Handler h,
            boolean hq) {
        // Contract code is sent empty; the fund account comes from the caller and queueing from
        // hq.
        FutsContractBailQuery packet = new FutsContractBailQuery();
        packet.setFundAccount(fundAccount);
        packet.setContractCode("");
        sendRequest(packet, h, hq);
    }

    public static void requestFuturesLevelAccount( String id_no, Handler h,
            String paper_id) {
		// Builds (27, 869910) with paper_id, id_kind and id_no, adds operator values from config,
		// and sends it unqueued straight through sendTradePacket, without fillCommonParams.
		TablePacket packet = new TablePacket(27, 869910);
    	packet.setFunctionId(869910);
    	packet.putString("paper_id", paper_id);
        // id_kind is client_type from the runtime config, or 0 when that is blank.
        if (Tool.isBlank(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_type"))) {
            packet.putString("id_kind", "0");
        } else {
            packet.putString("id_kind", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_type"));
        }
    	packet.putString("id_no", id_no);

    	List<String> listopen = new ArrayList<String>();
    	String leve_oper = WinnerApplication.getInstance().getParamConfig().getValue("future_level_operator");
        // future_level_operator must hold at least three comma-separated values, read as operator
        // number, password and branch. The outer loop repeats the split once per character, so for
        // a,b,c (length 5) the list holds 15 items, but only indexes 0 to 2 are read. An empty
        // value leaves the list empty and get(0) throws.
        if (leve_oper.length() > 0) {
            for (int i = 0; leve_oper.length() > i; i++) {
                String[] openoper = leve_oper.split(",");
                for (String element : openoper) {
                    listopen.add(element);
                }
            }
        }
    	packet.putString("operator_no", listopen.get(0));
    	packet.putString("op_password", listopen.get(1));
    	packet.putString("op_branch_no", listopen.get(2));
        // op_station comes from future_level_mac in the parameter config, not from the device
        // values fillCommonParams uses.
        packet.putString("op_station", WinnerApplication.getInstance().getParamConfig().getValue("future_level_mac"));
		MacsNetManager.sendTradePacket(packet, h, false);
    }

    public static void requestH5Data(final Context context , Handler mHandler){

    	// The handler is set on the shared H5DataCenter instance before request is called with
    	// index 0.
    	H5DataCenter center = H5DataCenter.getInstance();
        center.setHandler(mHandler);
        center.request(context,0);
    }

    public static int applyFutsExercise(FutsExerciseApplyPacket p, Handler h) {
        // Exercise and apply packets are caller-built and sent unqueued, returning the request ID.
        return sendDirect(p, h);
    }

    public static int sendExercisePacket(TablePacket p, Handler h) {
        return sendDirect(p, h);
    }

    public static int queryFutsApplyFlow(Handler h) {
        // Apply-flow query, unqueued.
        FutsApplyFlowQuery p = new FutsApplyFlowQuery();
        return sendRequest(p, h, false);
    }
    
    public static int sendApplyPacket(TablePacket p, Handler h) {
        return sendDirect(p, h);
    }

    public static int sendQueuedRequest(Handler h, TablePacket p) {
        // Queued send with the handler-first argument order.
        return sendRequest(p, h, true);
    }

    /**
     * 卖出前查询: position 为 true 时查该证券的持仓, 否则查最大可卖数量 (entrust_bs 2)
     */
    public static void sendStockPositionOrEntrust(boolean position, Handler h, String stockCode, String stockAccount,
            boolean isCredit, String exchangeType, String entrustProp, String price) {
        // Unlike queryTradeAmount, this sends even with an empty code or account, writes raw keys
        // and leaves fund_account to fillCommonParams.
        TradePacket packet = position ? new StockPositionQuery() : new EntrustStockPacket();
        if (isCredit) {
            packet.setSubSystemNo(112);
        }
        packet.putString("stock_code", stockCode);
        if (!Tool.isEmpty((CharSequence) stockAccount)) {
            packet.putString("stock_account", stockAccount);
        }
        if (!Tool.isEmpty((CharSequence) exchangeType)) {
            packet.putString("exchange_type", exchangeType);
        }
        if (!position) {
            // An empty entrustProp defaults to 0; the price is added only when non-null.
            packet.putString("entrust_prop", Tool.isEmpty((CharSequence) entrustProp) ? "0" : entrustProp);
            packet.putString("entrust_bs", "2");
            if (price != null) {
                packet.putString("entrust_price", price);
            }
        }
        sendDirect(packet, h);
    }

    /**
     * 查一个合约的保证金 (1510)
     */
    public static void queryFutsContractBailByFlag(String contractCode, Handler h, boolean hq) {
        // Only contract_code is set; fund_account is left to fillCommonParams.
        FutsContractBailQuery packet = new FutsContractBailQuery();
        packet.setContractCode(contractCode);
        sendRequest(packet, h, hq);
    }

    /**
     * 不分市场的排序行情 (行情类型 0)
     */
    public static int sendMacsSortQuoteDefault(short start, short count, int sortField, byte order,
            byte[] showOption, ArrayList<CodeInfo> codes, Handler h) {
        // Passes 0 as typeCode, then start, count, sortField and order into requestSortList's
        // market type, sort direction, page start and sort key slots in that order.
        return requestSortList(0, start, count, sortField, order, showOption, codes, h);
    }

    /**
     * 客户在某产品 (资管 / 财富) 上的风险测评结果, 应答 869910: warn_no, invest_risk_tolerance, risk_level_name
     */
    public static void queryRiskAssessment(String userId, Handler h, String productCode) {
        // Delegates to requestFuturesLevelAccount with userId as id_no and productCode as
        // paper_id.
        requestFuturesLevelAccount(userId, h, productCode);
    }
}

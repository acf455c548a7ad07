/*
 * Dispatches network events posted to the splash screen's handler, keyed first by return code and
 * then by function id. Failures go to the activity's network-failure, connect-failure or
 * quote-init-failure paths. A successful quote-init response stores its date and data in the param
 * config. A function 300 response feeds the param config, starts the code-table and home-file
 * downloads, sets the web base URLs and decides on an upgrade dialog. A 1008 response updates the
 * balance addresses, reconnects and sends the startup requests. File-download results mark the
 * home file as loaded. Many of these paths end in activity.checkStartupComplete, which is how each
 * finished startup step is reported back.
 */
package com.wellebex.winner.application.hsactivity.splash;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.wellebex.armo.sdk.common.busi.macs.MacsFileDownPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SecuCRC;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.network.http.packet.HttpTDCQuotePacket;
import com.wellebex.winner.network.http.packet.WebPacket;
import com.wellebex.winner.service.AppUpgradeService;
import com.wellebex.winner.tools.BalanceAddrUtil;
import com.wellebex.winner.tools.CodeFileHelper;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.Tool;

class SplashMessageHandler extends Handler {
    final SplashActivity activity;

    SplashMessageHandler(SplashActivity splashactivity) {
        super();
        activity = splashactivity;
    }

    @Override
    public void handleMessage(Message message) {
        byte[] reqByte;
        // Only INetworkEvent payloads are handled; a null obj or any other type is ignored.
        if (message.obj == null || !(message.obj instanceof INetworkEvent)) {
            return;
        }
        INetworkEvent netEvent = (INetworkEvent) message.obj;
        if (netEvent.getReturnCode() != 0) {
            // The error number must be a decimal integer string, because parseInt throws on
            // anything else.
            switch (Integer.parseInt(netEvent.getErrorNo())) {
                case -10500:
                case -10300:
                case -10200:
                    activity.onNetworkFailure();
                    return;
                case -10400:
                case -101:
                    activity.showConnectFailure(false);
                    return;
                // Other error codes only matter for the quote-init request, which is marked failed
                // but still counts toward startup completion; for any other function id the break
                // leaves the method with nothing done.
                default:
                    if (netEvent.getFunctionId() == QuoteSimpleInitPacket.FUNCTION_ID) {
                        activity.onQuoteInitFailed();
                        activity.checkStartupComplete();
                        return;
                    }
                    break;
            }
        } else if (netEvent.getFunctionId() == QuoteSimpleInitPacket.FUNCTION_ID) {
            QuoteSimpleInitPacket packet = null;
            reqByte = netEvent.getMessageBody();
            // A null or empty body skips parsing and markQuoteInitDone, so packet stays null and
            // the failure is reported below.
            if (reqByte != null && reqByte.length > 0) {
                try {
                    packet = new QuoteSimpleInitPacket(reqByte);
                    // Only the date of the first SecuCRC entry is stored, and only when the list
                    // is non-empty and that entry is non-null.
                    if (packet.getSecuCrcList() != null && packet.getSecuCrcList().size() > 0 && packet.getSecuCrcList().get(0) != null) {
                        SecuCRC secuCRC = packet.getSecuCrcList().get(0);
                        activity.app.getParamConfig().setValue("quote_init_date", String.valueOf(secuCRC.date));
                    }

                    String fileName = Tool.toStorageString(packet.getAnswerBytes());
                    activity.app.getParamConfig().setValue("quote_init_data", fileName);

                } catch (Exception e) {
                    e.printStackTrace();
                    activity.onQuoteInitFailed();
                }
                // Runs whenever a non-empty body arrived, even if parsing failed.
                activity.app.markQuoteInitDone();
            }
            if (packet == null) {
                activity.onQuoteInitFailed();
            }
            // Every quote-init success path ends here, so startup completion is rechecked however
            // parsing went.
            activity.checkStartupComplete();
            return;
        } else if (netEvent.getFunctionId() == 300) {
            // The response is handed to the param config before any of the update and URL values
            // below are read from it.
            activity.app.getParamConfig().onNetworkEvent(netEvent);
            CodeFileHelper.downloadCodeTables();

            String url = DBUtils.getInstance(activity.getApplicationContext()).getValue(
                    "url_cpsc_home_file");
            // The home file is requested only when a URL is stored under url_cpsc_home_file, and
            // its result is delivered to activity.handler.
            if (!TextUtils.isEmpty(url)) {
                RequestAPI.downloadFile(url, activity.handler);
            }

            String string = activity.app.getParamConfig().getValue("c_update_sug_ver");
            final AlertDialog.Builder builder = new AlertDialog.Builder(
                    activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle("版本升级");
            builder.setMessage(activity.app.getParamConfig().getValue("c_update_str"));
            builder.setCancelable(false);
            String compView = activity.app.getParamConfig().getValue("c_update_force_ver");
            final String newStockCalendarQuoteUrl = WinnerApplication
                    .getInstance().getParamConfig().getValue("new_stock_calendar_quote_url");
            // new_stock_calendar_quote_url holds two comma-separated base URLs: the first goes to
            // WebPacket and the second to HttpTDCQuotePacket. For example, "a,b" sets WebPacket to
            // a and HttpTDCQuotePacket to b. With fewer than two parts, both are set to the empty
            // string.
            if (newStockCalendarQuoteUrl.split(",").length < 2) {
                WebPacket.setBaseUrl("");
                HttpTDCQuotePacket.setBaseUrl("");
            } else {
                WebPacket.setBaseUrl(newStockCalendarQuoteUrl.split(",")[0]);
                HttpTDCQuotePacket.setBaseUrl(newStockCalendarQuoteUrl.split(",")[1]);
            }

            //判断当前版本<客户端判断层级版本，强制下载
            if (Tool.compareVersion("6.1.4.25", compView) >= 0) {
                //判断当前版本<故障修复层级版本，提示用户是否下载

                if (Tool.compareVersion("6.1.4.25", string) < 0) {

                    builder.setPositiveButton("确认升级",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    final String upgradeUrl = activity.app.getParamConfig()
                                            .getValue("c_update_url");
                                    // The download URL from c_update_url reaches AppUpgradeService
                                    // as the mDownloadUrl extra.
                                    Intent service = new Intent(activity, AppUpgradeService.class);
                                    service.putExtra("mDownloadUrl", upgradeUrl);
                                    activity.startService(service);
                                    dialog.dismiss();

                                    activity.app.markUpgradeChecked();
                                    activity.checkStartupComplete();
                                }
                            });
                    builder.setNegativeButton("继续使用",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    activity.app.markUpgradeChecked();
                                    activity.checkStartupComplete();
                                }
                            });
                    // Posting defers the show to a later pass of this handler's looper instead of
                    // running it inside handleMessage.
                    this.post(new Runnable() {
                        @Override
                        public void run() {
                            builder.show();
                        }
                    });
                } else {
                    // No suggested upgrade applies, so the upgrade step is marked done at once and
                    // startup continues.
                    activity.app.markUpgradeChecked();
                    activity.checkStartupComplete();
                }

            } else {
                // This is the forced path. The plain connection is closed, and the non-cancelable
                // dialog offers only the confirm button. This branch never calls
                // markUpgradeChecked or checkStartupComplete.
                MacsNetManager.closePlainConnection();
                builder.setPositiveButton("确认升级",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String upgradeUrl = activity.app.getParamConfig().getValue("c_update_url");
                                Intent service = new Intent(activity, AppUpgradeService.class);
                                service.putExtra("mDownloadUrl", upgradeUrl);
                                activity.startService(service);
                                dialog.dismiss();
                            }
                        });
                this.post(new Runnable() {
                    @Override
                    public void run() {
                        builder.show();
                    }
                });
            }
            return;
        } else if (netEvent.getFunctionId() == 1008) {
            reqByte = netEvent.getMessageBody();

            if (reqByte != null && reqByte.length > 0) {
                // When the update reports false, the only effect is the toast below.
                boolean success = BalanceAddrUtil.getInstance().updateSiteAddresses(reqByte);

                if (success) {
                    // restart raw connection

                    activity.balanceAddresses = BalanceAddrUtil.getInstance().getQuoteAddresses();
                    // If the first quote address is disabled and more than one address exists,
                    // each address is tried in order, index 0 included. The token has the form
                    // address:7001:count:7003:7004, so host h with count 2 gives
                    // "h:7001:2:7003:7004". The previous connection is closed before each attempt.
                    // The first successful connection runs the startup sequence and returns.
                    if (activity.balanceAddresses != null
                            && !activity.balanceAddresses.get(0).getEnabled()) {
                        if (activity.balanceAddresses.size() > 1) {
                            int size = activity.balanceAddresses.size();
                            for (int j = 0; j < size; ++j) {
                                activity.pendingToken = activity.balanceAddresses.get(j).getAddress() + ":7001:" + activity.balanceAddresses.get(j).getCount() + ":7003:7004";
                                MacsNetManager.closePlainConnection();
                                boolean connectResult = MacsNetManager.connectToAddresses(activity.pendingToken, activity.loadBalanceMode);

                                if (connectResult) {
                                    activity.setStatusText("启动中...");
                                    activity.handler.postDelayed(activity.delayRunnable, 100);
                                    activity.app.getParamConfig().checkVersion(activity.handler);
                                    activity.sendStartupRequests();
                                    // splash_out_time is in seconds and is multiplied into
                                    // milliseconds for postDelayed, so 30 becomes 30000 ms.
                                    activity.handler.postDelayed(activity.timeoutRunnable, activity.app.getParamConfig().getTimeout("splash_out_time") * 1000);
                                    return;
                                }
                            }
                        }
                    }
                    // This is reached when the address list is null, when the first address is
                    // enabled, when there is only one address, or when every connection attempt
                    // failed. In each case the same startup sequence runs on whatever connection
                    // is current.
                    activity.setStatusText("启动中...");
                    activity.handler.postDelayed(activity.delayRunnable, 100);
                    activity.app.getParamConfig().checkVersion(activity.handler);
                    activity.sendStartupRequests();
                    activity.handler.postDelayed(activity.timeoutRunnable, activity.app.getParamConfig().getTimeout("splash_out_time") * 1000);
                } else {
                    // failed
                    this.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "无法获取行情服务器地址！", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } else {
                // failed
                this.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "无法获取行情服务器地址！", Toast.LENGTH_LONG).show();
                    }
                });
                // After an empty body, balance addresses are queried again, and the reply comes
                // back to activity.handler.
                MacsNetManager.queryBalanceAddress(activity.handler);
            }
            return;
        } else if (netEvent.getFunctionId() != 731001 && netEvent.getFunctionId() == MacsFileDownPacket.FUNCTION_ID) {
            // 取得配置文件成功
            MacsFileDownPacket packet = new MacsFileDownPacket(netEvent.getMessageBody());
            DBUtils dbUtils = DBUtils.getInstance(activity.getApplicationContext());

            String filePath = dbUtils.getValue("url_cpsc_home_file");
            // Only a file whose name matches the stored url_cpsc_home_file is passed to
            // onCpcsHomeFileLoaded, and that stored key is then removed.
            if (packet.getFilename().equals(filePath)) {
                activity.onCpcsHomeFileLoaded(packet);
                dbUtils.remove("url_cpsc_home_file");
            }

            // The home file is flagged as loaded for every file-download response that reaches
            // here, whether or not its name matched.
            activity.app.setHomeFileLoaded(true);
            activity.checkStartupComplete();
        }
    }
}

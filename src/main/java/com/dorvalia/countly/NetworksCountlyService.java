/*
 * Uploads stored analytics entries in the background. onCreate reads the configuration that
 * NetworksCountly.init wrote to the "networks-countly" preferences, registers a connectivity
 * receiver and starts a timer. The receiver sets sendable from the saved strategy and the current
 * network type. On each tick, while sendable is true, the timer queries the store with an argument
 * of 20, POSTs those entries as a JSON array, and deletes them by ID only on HTTP 200. Entries
 * from failed posts stay in the store for a later tick.
 */
package com.dorvalia.countly;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class NetworksCountlyService extends Service {
   private static final String TAG = "NetworksCountlyService";
   private static final int BATCH_SIZE = 20;
   private static final String PLATFORM = "android";
   /**
    * Static and set from the saved isDebug preference in initialize, so nothing is logged before
    * onCreate.
    */
   private static boolean debugMode = false;
   NetworksCountlyStore store;
   private String appKey;
   private String secretCode;
   private String sendingStrategy;
   /**
    * Starts false and changes only in the connectivity receiver, so nothing is uploaded until that
    * receiver first runs.
    */
   boolean sendable = false;
   private Timer timer;

   protected static void log(String TAG, String message) {
      if(debugMode) {
         Log.d(TAG, message);
      }

   }

   @Override
   public void onCreate() {
      log("NetworksCountlyService", "service onCreate()");
      this.initialize();
      super.onCreate();
   }

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      log("NetworksCountlyService", "service onStartCommand()");
      return super.onStartCommand(intent, flags, startId);
   }

   @Override
   public void onDestroy() {
      log("NetworksCountlyService", "onDestroy()");
      // Cancelling stops further uploads. The registered receiver is not unregistered here.
      if(this.timer != null) {
         this.timer.cancel();
      }
      super.onDestroy();
   }

   @Override
   public IBinder onBind(Intent intent) {
      return null;
   }

   protected void initialize() {
      SharedPreferences sharedPreferences = this.getSharedPreferences("networks-countly", Context.MODE_PRIVATE);
      this.appKey = sharedPreferences.getString("appKey", "");
      this.secretCode = sharedPreferences.getString("secretCode", "");
      // Missing keys fall back to an empty appKey and secretCode, the WHOLE_NETWORK strategy and a
      // 30-second interval.
      this.sendingStrategy = sharedPreferences.getString("networks", NetworksCountly.SendingStrategyEnum.WHOLE_NETWORK.name());
      int interval = sharedPreferences.getInt("timeInterval", 30);
      debugMode = sharedPreferences.getBoolean("isDebug", false);
      log("NetworksCountlyService", "appKey [" + this.appKey + "] secretCode [" + this.secretCode + "] ss_network [" + this.sendingStrategy + "] ss_timeInterval [" + interval + "]");
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      BroadcastReceiver netReceiver = new NetworksCountlyService.NetworkReceiver();
      this.registerReceiver(netReceiver, filter);
      this.timer = new Timer();
      this.store = new NetworksCountlyStore(this, this.appKey);
      // The first run comes 5000 ms after start, then one every interval seconds. For example, 180
      // gives 180000 ms. A stored interval of 0 or less makes Timer.schedule throw. Runs happen on
      // the timer's own thread, so the network call stays off the main thread.
      timer.schedule(new TimerTask() {
         private List<StoreEntity> pendingEntities = null;

         @Override
         public void run() {
            if(NetworksCountlyService.this.sendable) {
               try {
                  this.pendingEntities = NetworksCountlyService.this.store.queryEntities(20);

                  try {
                     NetworksCountlyService.this.sendEvents(this.pendingEntities);
                  } catch (IOException e) {
                     e.printStackTrace();
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

         }
      }, 5000L, (long)(interval * 1000));
   }

   private Map<String, String> buildPayload(List<StoreEntity> entities) {
      Map<String, String> params = new HashMap();
      String event = "[";
      String ids = "";

      // Every entity ID is collected, but only events wrapped in braces are sent. For example, id
      // 3 with "{a}" and id 4 with a null event give event "[{a}]" and ids "3,4", so id 4 is
      // deleted on success without being sent.
      for(StoreEntity entity : entities) {
         ids = ids + entity.getId() + ",";
         if(entity.getEvent() != null && entity.getEvent().startsWith("{") && entity.getEvent().endsWith("}")) {
            event = event + entity.getEvent() + ",";
         }
      }

      if(event.endsWith(",")) {
         event = event.substring(0, event.length() - 1);
      }

      if(ids.endsWith(",")) {
         ids = ids.substring(0, ids.length() - 1);
      }

      event = event + "]";
      params.put("event", event);
      params.put("ids", ids);
      log("NetworksCountlyService", "event : " + event);
      log("NetworksCountlyService", "ids : " + ids);
      return params;
   }

   final void sendEvents(List<StoreEntity> entities) throws IOException {
      if(entities != null && entities.size() != 0) {
         log("NetworksCountlyService", "sending : " + entities.size());
         Map<String, String> messages = this.buildPayload(entities);
         StringBuilder builder = new StringBuilder();
         // Form-encoded body. ids is not sent; it is kept only for the local delete after success.
         builder.append("appKey=" + URLEncoder.encode(this.appKey, "UTF-8") + "&");
         builder.append("platform=" + URLEncoder.encode("android", "UTF-8") + "&");
         builder.append("secretCode=" + URLEncoder.encode(this.secretCode, "UTF-8") + "&");
         builder.append("event=" + URLEncoder.encode(messages.get("event"), "UTF-8"));
         byte[] bytes = builder.toString().getBytes("UTF-8");
         log("NetworksCountlyService", builder.toString());
         HttpURLConnection connection = (HttpURLConnection)(new URL(NetworksCountly.CountlyServiceInfo.logServerUrl + NetworksCountly.CountlyServiceInfo.logPath)).openConnection();
         connection.setRequestMethod("POST");
         connection.setDoOutput(true);
         connection.getOutputStream().write(bytes);
         int responseCode = connection.getResponseCode();
         // Only 200 deletes the batch. Any other code leaves the entries for the next tick, and an
         // IOException propagates to the timer task's catch.
         if(responseCode == HttpURLConnection.HTTP_OK) {
            log("NetworksCountlyService", "POST提交成功");
            log("NetworksCountlyService", "删除成功" + this.store.deleteByIds(messages.get("ids")));
         } else {
            log("NetworksCountlyService", "POST提交失败");
         }
      } else {
         log("NetworksCountlyService", "sending : 0");
      }

   }

   private class NetworkReceiver extends BroadcastReceiver {
      private NetworkReceiver() {
      }

      @Override
      public void onReceive(Context context, Intent intent) {
         String type = NetworksCountlyService.NetworkStatus.getNetworkType(context);
         // && binds tighter than ||, so WHOLE_NETWORK enables sending on any connectivity change,
         // even with no network, while WIFE_ONLY needs type "wife". WHOLE_LIFE and
         // STOP_WITH_DESTROY always set it false.
         NetworksCountlyService.this.sendable = NetworksCountlyService.this.sendingStrategy.equals(NetworksCountly.SendingStrategyEnum.WHOLE_NETWORK.name()) || NetworksCountlyService.this.sendingStrategy.equals(NetworksCountly.SendingStrategyEnum.WIFE_ONLY.name()) && type.equals("wife");
         NetworksCountlyService.log("NetworksCountlyService", "change sendable : " + NetworksCountlyService.this.sendable);
      }
   }

   private static class NetworkStatus {
      protected static final String NETWORK_WIFI = "wife";
      protected static final String NETWORK_4G = "4g";
      protected static final String NETWORK_3G = "3g";
      protected static final String NETWORK_2G = "2g";
      protected static final String NETWORK_NONE = "none";

      /**
       * Mobile subtypes map to "2g", "3g" or "4g". Any other mobile subtype falls through to the
       * final check, and there only TYPE_WIFI gives "wife", so it becomes "none".
       */
      private static String getNetworkType(Context context) {
         String netType;
         ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
         NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
         if(networkInfo == null) {
            netType = "none";
         } else {
            if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
               switch(networkInfo.getSubtype()) {
               case TelephonyManager.NETWORK_TYPE_GPRS:
               case TelephonyManager.NETWORK_TYPE_EDGE:
               case TelephonyManager.NETWORK_TYPE_CDMA:
               case TelephonyManager.NETWORK_TYPE_1xRTT:
               case TelephonyManager.NETWORK_TYPE_IDEN:
                  return "2g";
               case TelephonyManager.NETWORK_TYPE_UMTS:
               case TelephonyManager.NETWORK_TYPE_EVDO_0:
               case TelephonyManager.NETWORK_TYPE_EVDO_A:
               case TelephonyManager.NETWORK_TYPE_HSDPA:
               case TelephonyManager.NETWORK_TYPE_HSUPA:
               case TelephonyManager.NETWORK_TYPE_HSPA:
               case TelephonyManager.NETWORK_TYPE_EVDO_B:
               case TelephonyManager.NETWORK_TYPE_EHRPD:
               case TelephonyManager.NETWORK_TYPE_HSPAP:
                  return "3g";
               case TelephonyManager.NETWORK_TYPE_LTE:
                  return "4g";
               default:
                  break;
               }
            }

            netType = networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? "wife" : "none";
         }

         return netType;
      }
   }
}

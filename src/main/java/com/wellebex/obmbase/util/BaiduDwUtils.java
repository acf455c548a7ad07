/*
 * Gets a location fix from the Baidu location SDK. It then either sends the fix to the JS bridge
 * or uses it as the origin for distance work over a list of nodes. getDistance stores the context,
 * node list and mode in static fields, resets the counter, and calls start; start reinitialises
 * the client with setOption's settings and starts it. calljsback stops the client and branches on
 * distanceType: "2" runs a driving-route search per node, "3" passes the point to
 * GPSUtils.computeByLocation, and anything else sends it through LightJSAPI.sendBDLocation.
 * Driving distances are written into each node, and the list is sent once every node has reported.
 * All state is static, so a new getDistance call replaces the inputs of a run still in progress.
 */
package com.wellebex.obmbase.util;

import android.content.Context;
import android.util.Log;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.wellebex.obmbase.JSAPI.LightJSAPI;
import com.wellebex.obmbase.entity.BNRoutePlanNode;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 百度定位相关
 */
public class BaiduDwUtils {

    /**
     * Used only for elapsed-time log messages in searchRouteFor.
     */
    static long startDate;
    static long endDate;

    /**
     * A new client is created on every init, replacing the previous reference.
     */
    public static LocationClient mLocationClient = null;
    private static BaiduDwLocationListener myListener;

    private static Context mContext;
    /**
     * The empty default, or any value other than "2" or "3", makes calljsback return the raw
     * location.
     */
    private static String distanceType = "";
    /**
     * The origin for route searches. calljsback sets it before calling searchRouteFor, which reads
     * it for every node.
     */
    private static BNRoutePlanNode myNode;
    /**
     * JSON objects with latitude and longitude. Driving results are written back into these same
     * objects.
     */
    static JSONArray nodelist;
    //已完成距离计算的网点数
    static int distanceCount = 0;

    /**
     * SDKInitializer must run before the route search classes are used. setOption is called last
     * because it writes to the newly created client.
     */
    public static void init(Context context) {
        SDKInitializer.initialize(context);
        Log.i("tag", "-SDKInitializer-init---");
        mLocationClient = new LocationClient(context);
        myListener = new BaiduDwLocationListener();
        mLocationClient.registerLocationListener(myListener);
        setOption();
    }

    public static void start(Context context) {
        init(context);
        mLocationClient.start();
    }

    //成功返回 定位位置 失败空
    public static void calljsback(JSONObject obj) {
        //定位成功后，停止定位，否则耗能源
        Log.i("tag", "--calljsback:" + obj.toString() + "---type:" + distanceType);
        // The scan span in setOption is 1000 ms, so the client is stopped here to keep it from
        // reporting a fix every second after the first one.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (distanceType.equals("2")) {
            //计算驾车距离 ，从一个网点到当前点的驾车距离
            myNode = new BNRoutePlanNode();
            // optDouble returns NaN when a key is missing, and that value goes into the node
            // unchecked.
            myNode.setLongitude(obj.optDouble("longitude"));
            myNode.setLatitude(obj.optDouble("latitude"));
            //计算驾车距离
            searchRouteFor();
        } else if (distanceType.equals("3")) {
            //计算两点直接距离

            Log.d("tag","百度定位，计算直接距离");
            myNode = new BNRoutePlanNode();
            myNode.setLongitude(obj.optDouble("longitude"));
            myNode.setLatitude(obj.optDouble("latitude"));

            // 计算两点直接距离
            String location = obj.optDouble("latitude") + "," + obj.optDouble("longitude");
            GPSUtils.computeByLocation(mContext, nodelist, location);

        } else {
            //直接返回定位
            LightJSAPI.getInstance().sendBDLocation(obj);
        }

    }

    //定位，计算网点距离
    public static void getDistance(Context mContext, JSONArray nodelist, String type) {
        Log.i("tag", "--getDistance---");
        BaiduDwUtils.mContext = mContext;
        BaiduDwUtils.nodelist = nodelist;
        BaiduDwUtils.distanceType = type;
        // Resetting the counter makes the completion check in searchRouteFor count only this run's
        // results.
        distanceCount = 0;
        //定位
        start(mContext);
    }

    //开始路径计算
    public static void searchRouteFor() {
        // Starts one RoutePlanSearch per node at the same time. Results come back asynchronously
        // and in any order, so each listener captures its node's index.
        Log.i("tag", "--searchRouteFor---:" + nodelist.length());
        startDate = new Date().getTime();
        for (int i = 0; i < nodelist.length(); i++) {
            final int index = i;
            // The start time for this node's request, used only in the log line of its callback.
            final long time = new Date().getTime() ;
            final RoutePlanSearch search = RoutePlanSearch.newInstance();
            search.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
                @Override
                public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
                    //步行路线结果回调
                    System.out.println("-----"+"onGetWalkingRouteResult"+"---");
                    // Walking results are only logged. The logged value is the route duration, and
                    // nothing is stored in the node.
                    int distance = -1;
                    if(walkingRouteResult.getRouteLines()!=null){
                        distance = walkingRouteResult.getRouteLines().get(0).getDuration();
                        System.out.println("----"+"步行距离"+"---"+distance);
                    }
                }

                @Override
                public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
                    //公交路线结果回调
                    Log.i("tag", "-----" + "onGetTransitRouteResult" + "--------");
                }

                @Override
                public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
                    //跨城市公交(大巴)路线结果回调
                    Log.i("tag", "-----" + "onGetMassTransitRouteResult" + "--------");
                }

                @Override
                public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                    //驾车路线结果回调
                    Log.i("tag", "-----" + "onGetDrivingRouteResult" + "--------");
                    // Each callback overwrites endDate, so the total logged at completion runs to
                    // the last result received.
                    endDate = new Date().getTime();
                    int distance = -1;
                    // When no route was found, -1 is stored as the node's drivingDistance.
                    if (drivingRouteResult.getRouteLines() != null) {
                        distance = drivingRouteResult.getRouteLines().get(0).getDistance();
                    }
                    Log.i("tag", "----" + "驾车距离" + "---" + index + "---" + distance+"--计算耗时："+(endDate-time)+" 毫秒");
                    try {
                        nodelist.getJSONObject(index).put("drivingDistance", distance);
                        // The counter rises only after the value is stored, so it counts nodes
                        // that actually hold a result.
                        distanceCount++;
                    } catch (Exception e) {
                        search.destroy();
                    }
                    // The list is sent once, when the counter equals the node count. With three
                    // nodes, the third stored result triggers the send, whichever node it belongs
                    // to.
                    if (distanceCount == nodelist.length()) {
                        JSONObject resobj = new JSONObject();
                        try {
                            // The reply has the shape {"distances": [...]}, containing the same
                            // node objects with drivingDistance added.
                            resobj.put("distances", nodelist);
                        } catch (Exception e) {
                            System.out.println("----" + "Exception" + "---" + e.getLocalizedMessage());
                        }
                        LightJSAPI.getInstance().sendBDDistance(resobj);
                        Log.i("tag", "--本次计算共耗时："+(endDate-startDate)+" 毫秒");
                    }

                    //释放检索实例，如果之后还要发起检索，可以直接再new一个
                    search.destroy();

                }

                @Override

                public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
                    //室内路线结果回调
                    Log.i("tag", "-----" + "onGetIndoorRouteResult" + "--------");
                }

                @Override
                public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
                    //骑行路线结果回调
                    Log.i("tag", "-----" + "onGetBikingRouteResult" + "--------");
                }

            });//end callback

            try {
                JSONObject obj = nodelist.getJSONObject(i);
                BNRoutePlanNode destNode = new BNRoutePlanNode();
                destNode.setLongitude(obj.optDouble("longitude"));
                destNode.setLatitude(obj.optDouble("latitude"));

                // Every node uses the same origin, the location fix taken in calljsback.
                BNRoutePlanNode node = myNode;
                //发起驾车检索
                DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption();

                // LatLng takes latitude first. These are bd09ll coordinates when they come from
                // this client's fix.
                PlanNode sNode = PlanNode.withLocation(new LatLng(node.getLatitude(), node.getLongitude()));
                PlanNode eNode = PlanNode.withLocation(new LatLng(destNode.getLatitude(), destNode.getLongitude()));
                drivingRoutePlanOption.from(sNode);
                drivingRoutePlanOption.to(eNode);
                // The search is asynchronous; its result arrives in onGetDrivingRouteResult above.
                search.drivingSearch(drivingRoutePlanOption);

            } catch (Exception e) {
            }

        }
    }

    //设置相关参数
    public static void setOption() {
        // Sets high accuracy with GPS on, bd09ll coordinates, a 1000 ms scan span, GPS
        // notifications, and a Wi-Fi cache timeout of 5*60*1000 = 300000 ms.
        LocationClientOption option = new LocationClientOption();

        //可选，设置定位模式，默认高精度
//LocationMode.Hight_Accuracy：高精度；
//LocationMode. Battery_Saving：低功耗；
//LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //可选，设置返回经纬度坐标类型，默认gcj02
//gcj02：国测局坐标；
//bd09ll：百度经纬度坐标；
//bd09：百度墨卡托坐标；
//海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("bd09ll");

        //可选，设置发起定位请求的间隔，int类型，单位ms
//如果设置为0，则代表单次定位，即仅定位一次，默认为0
//如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(1000);

        //可选，设置是否使用gps，默认false
//使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true);

        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setLocationNotify(true);

        //可选，定位SDK内部是一个service，并放到了独立进程。
//设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIgnoreKillProcess(false);

        //可选
//如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
        option.SetIgnoreCacheException(false);

        //可选
//如果设置了该接口，Wifi有效期用户可以自己设定，单位毫秒；
// 如果不设置，wifi的缓存有效期代码内部自动计算
        option.setWifiCacheTimeOut(5 * 60 * 1000);

        //可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        option.setEnableSimulateGps(false);

        // mLocationClient must already exist, so this works only after init has created it.
        mLocationClient.setLocOption(option);
    }

}

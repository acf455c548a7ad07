// Stand-in for the Baidu location SDK (BDAbstractLocationListener): receives the location fixes.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}

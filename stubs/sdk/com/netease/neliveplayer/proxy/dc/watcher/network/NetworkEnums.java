// Stand-in for the NetEase live player SDK (NetworkEnums): the network events the watcher reports.
package com.netease.neliveplayer.proxy.dc.watcher.network;

public class NetworkEnums {

    public enum Event {
        NETWORK_AVAILABLE, NETWORK_UNAVAILABLE, NETWORK_CHANGE
    }
}

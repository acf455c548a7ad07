/*
 * Drives one speed-test round for the owning NetworkSpeedTester: a successful connection sends a
 * small test packet and records where and when it went, while a failed one reports a zero result
 * for the first address and disconnects. Status changes and disconnects are ignored.
 */
package com.wellebex.armo.sdk.common.util;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.sdk.common.event.EventFactory;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.sdk.interfaces.net.NetworkManager;
import com.wellebex.armo.sdk.interfaces.net.NetworkStatusListener;

final class AuthNetworkListener implements NetworkStatusListener  {
    
    final NetworkSpeedTester owner;
    
    AuthNetworkListener(final NetworkSpeedTester owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onStatusChanged(int i) {
        
    }
     
    @Override
    public final void onDisconnected(NetworkManager networkManager) {      
    }
     
    @Override
    public final void onConnectResult(NetworkManager networkManager, boolean success) {      

        if (success) {
            // 连接成功后发送测试包, 记录发送时间
            INetworkEvent authEv = EventFactory.createNetworkEvent();
            // Both maps are keyed by the new event's id, tying this request to the address it
            // targets and to its send time.
            owner.pendingAddresses.put(authEv.getEventId(), owner.currentAddress);
            owner.sendTimes.put(authEv.getEventId(), System.currentTimeMillis());
            TablePacket tp = new TablePacket(104, 203);
            tp.getDataset().addColumn("test");
            tp.getDataset().appendRow();            
            
            tp.getDataset().setValue(1, "test");
            
            authEv.setBizPacket(tp);
            
            DtkConfig.getInstance().setBackupServer((String) null);
            
            owner.networkManager.send(authEv, new SpeedTestCallback(this));
        } else {
            // Reports the manager's first listed address, not owner.currentAddress, with 0 and
            // true.
            owner.resultListener.onTestResult(networkManager.getAddressList().get(0), 0L, true);
            owner.networkManager.disconnect();
        }
    }
}

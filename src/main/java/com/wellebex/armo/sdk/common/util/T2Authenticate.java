/*
 * Builds and sends an authentication request, and provides a lock so one thread can wait for a
 * result that another thread signals. authenticate builds the event, passes it to the
 * NetworkManager's sendAndWait, and returns the event's id. The passport field is decoded from the
 * environment's key bytes, by LicenseReader when the algorithm is jcc in any letter case and by
 * HSBlowfish otherwise. await and release share the lock and the waiting flag.
 */
package com.wellebex.armo.sdk.common.util;

import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.sdk.common.config.Environment;
import com.wellebex.armo.sdk.common.config.LicenseReader;
import com.wellebex.armo.sdk.common.event.CommonEvent_2;
import com.wellebex.armo.sdk.common.event.EventFactory;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.sdk.interfaces.net.NetworkManager;

/**
 * 认证器T2Authenticate. 用于实现同步认证动作
 */
public class T2Authenticate {

    /**
     * 锁对象
     */
    private Object lock = null;

    /**
     * 网络回调事件
     */
    private INetworkEvent callback  = null;

    /**
     * 网络管理器
     */
    private NetworkManager networkManager = null;

    /**
     * 认证状态
     */
    private int status = -101;

    /**
     * Set under the lock by await and cleared by release. It stays true when await ends by timeout
     * or interruption.
     */
    private  boolean  waiting = false;

    /**
     * 构造函数
     * @param networkManager
     */
    public T2Authenticate(NetworkManager networkManager) {
            super();
            this.networkManager = networkManager;
            this.lock = new Object();
    }

    /**发送认证包，阻塞接收
     *
     * @return
     * @throws Exception
     */
    public int authenticate() throws Exception {
            INetworkEvent event = this.buildAuthEvent();

            networkManager.sendAndWait(event);
            return event.getEventId();
    }


    /**
     * 生成认证包
     * @return
     * @throws Exception
     */
    public INetworkEvent buildAuthEvent() throws Exception{

        // The cast requires the factory to return a CommonEvent_2 for these arguments. Any other
        // type throws ClassCastException.
        CommonEvent_2 event = (CommonEvent_2)EventFactory.createEvent("32", "2");

        Environment environment = networkManager.getEnvironment();
        String algorithm = environment.getAlgorithm();
        byte[] license = environment.getKeyBytes();
        // Stays empty when the environment has no key bytes.
        String passport = "";
        if (license != null) {
            if ("jcc".equalsIgnoreCase(algorithm)) {
                LicenseReader licenseReader = new LicenseReader();
                try {
                    passport = licenseReader.decodeLicense(license, "LICENSE_PASSWORD_PLACEHOLDER");
                } catch (Exception IOE) {
                    throw new Exception("许可文件解码失败");
                }
            } else {
                try {
                    // decryptBytesToString catches its own failures and returns null, so a bad
                    // license usually yields a null passport here rather than this exception.
                    passport = HSBlowfish.decryptBytesToString(license);
                } catch (Exception e) {
                    throw new Exception("许可文件解码失败");
                }
            }
        }

        //Set RequestValues
        event.setFieldValue("57", "1");
        event.setFieldValue("31", passport);
        event.setFieldValue("30", environment.getLabel());
        event.setFieldValue("73", "32");
        event.setFieldValue("75", "1");
        // Each configured value is added as a property only when it is non-null.
        if (DtkConfig.getInstance().getPrimaryServer() != null)
            event.putProperty("clientVersion", DtkConfig.getInstance().getPrimaryServer());
        if (DtkConfig.getInstance().getSecondaryServer() != null)
            event.putProperty("clientType", DtkConfig.getInstance().getSecondaryServer());
        if (DtkConfig.getInstance().getTertiaryServer() != null)
            event.putProperty("clientUnique", DtkConfig.getInstance().getTertiaryServer());
        String str = DtkConfig.getInstance().getBackupServer();
        if (str != null)
            event.putProperty("markid", str);
        return event;
    }

    /**
     * 等待认证结果, 最多等待20秒
     */
    public void await(){
            synchronized (this.lock){
                try {			
                        this.waiting = true;
                        // Returns on notify, after 20 seconds, or on a spurious wakeup. There is
                        // no loop re-checking a condition, so callers must look at the result
                        // themselves.
                        this.lock.wait(20000);
                } catch (InterruptedException e) {
                        // Interruption is swallowed here, and the thread's interrupt flag is not
                        // restored.
                        e.printStackTrace();
                }
            }
    }

    /**
     * @return 是否正在等待
     */
    public boolean isWaiting(){
            return this.waiting;
    }

    /**
     * 唤醒锁对象
     */
    public void release(){
            synchronized (this.lock){
                    this.waiting = false;
                    // Wakes only one waiting thread. A release before await is not remembered, and
                    // a later await still waits the full timeout.
                    this.lock.notify();
            }
    }

    /**
     * @return 认证状态
     */
    public int getStatus(){
            return status;
    }

    /**
     * @param callback 网络回调callback
     */
    public void setCallback(INetworkEvent callback) {
            // Only stored here, so other code can fetch it again through getCallback.
            this.callback = callback;
    }

    /**
     * @return callback
     */
    public INetworkEvent getCallback() {
            return callback;
    }


}

/*
 * Delegates parsing to AnsRealTime, starting at offset 0 with true as the boolean argument.
 */
package com.wellebex.armo.quote.realtime;

/**
 * 扩展实时行情应答(527): 记录为 RealTimeExtData
 */
public class AnsRealTimeExt extends AnsRealTime {

        public AnsRealTimeExt(byte[] buf) throws Exception {
                super(buf, 0, true);
        }
}

/*
 * A no-argument subclass of Bouncy Castle's SM2 engine whose mode is always C1C3C2.
 */
package com.wellebex.jresplus.security.gm.sm2;

/**
 * SM2加解密引擎，密文顺序为C1||C3||C2（SM2Utils.decryptWithPrivateKeyHex按此顺序解析）。
 */
public class SM2Engine extends org.bouncycastle.crypto.engines.SM2Engine {
    public SM2Engine() {
        super(Mode.C1C3C2);
    }
}

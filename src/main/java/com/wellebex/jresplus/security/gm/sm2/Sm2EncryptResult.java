/*
 * Mutable holder for an SM2 ciphertext and its three parts; it offers only setters and keeps the
 * arrays it is given as references.
 */
package com.wellebex.jresplus.security.gm.sm2;

/**
 * SM2密文拆分结果：C1、C2、C3与完整密文
 */
public class Sm2EncryptResult {
    private byte[] c1;
    private byte[] c2;
    private byte[] c3;
    private byte[] cipherText;

    public void setC1(byte[] c1) {
        this.c1 = c1;
    }

    public void setC2(byte[] c2) {
        this.c2 = c2;
    }

    public void setC3(byte[] c3) {
        this.c3 = c3;
    }

    public void setCipherText(byte[] cipherText) {
        this.cipherText = cipherText;
    }
}

/*
 * Immutable value holding an SM2 key pair as hex text: the two coordinates of the public point and
 * the private value. All three are set once in the constructor with no format checks, and each
 * getter returns its stored string unchanged.
 */
package com.wellebex.jresplus.security.gm.sm2;

/**
 * SM2密钥对：公钥X、Y坐标与私钥，均为十六进制
 */
public class SM2KeyPair {
    private final String publicKeyHexX;
    private final String publicKeyHexY;
    private final String privateKeyHex;

    public SM2KeyPair(String publicKeyHexX, String publicKeyHexY, String privateKeyHex) {
        this.publicKeyHexX = publicKeyHexX;
        this.publicKeyHexY = publicKeyHexY;
        this.privateKeyHex = privateKeyHex;
    }

    public String getPublicKeyHexX() {
        return publicKeyHexX;
    }

    public String getPublicKeyHexY() {
        return publicKeyHexY;
    }

    public String getPrivateKeyHex() {
        return privateKeyHex;
    }
}

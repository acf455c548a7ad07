/*
 * Carries cipher settings with plain accessors: mode, padding, the key as text or as bytes, the
 * IV, an algorithm name that starts as "blowfish", and a label.
 */
package com.wellebex.armo.sdk.common.config;

public class Environment {

    private int mode;

    private int padding;

    private String key;

    private String iv;

    private String algorithm;

    private byte[] keyBytes;

    /**
     * The constructor does not set this, so it stays null until setLabel is called.
     */
    private String label; // 所属标签

    /**
     * 构造函数
     */
    public Environment() {

        this.mode = 0;

        this.padding = 0;

        this.key = null;

        this.keyBytes = null;

        this.iv = null;

        this.algorithm = "blowfish";

    }

    public int getMode() {

        return mode;

    }

    public void setMode(int mode) {

        this.mode = mode;

    }

    public int getPadding() {

        return padding;

    }

    public void setPadding(int padding) {

        this.padding = padding;

    }

    public String getKey() {

        return key;

    }

    public void setKey(String key) {

        this.key = key;

    }

    public byte[] getKeyBytes() {

        return keyBytes;

    }

    /**
     * Stores the caller's array itself, so later changes to that array show up in getKeyBytes and
     * getKeyString.
     */
    public void setKeyBytes(byte[] keyBytes) {

        this.keyBytes = keyBytes;

    }

    public String getIv() {

        return iv;

    }

    public void setIv(String iv) {

        this.iv = iv;

    }

    public String getAlgorithm() {

        return algorithm;

    }

    public void setAlgorithm(String algorithm) {

        this.algorithm = algorithm;

    }

    /**
     * Copies keyBytes and decodes the copy with the platform default charset, ignoring the key
     * string field. Returns null when no key bytes are set.
     */
    public String getKeyString() {

        String val = null;

        if (keyBytes != null) {

            byte[] bytes = new byte[keyBytes.length];

            System.arraycopy(keyBytes, 0, bytes, 0, bytes.length);

            val = new String(bytes);

        }

        return val;

    }

    public String getLabel() {

        return label;

    }

    public void setLabel(String label) {

        this.label = label;

    }

}

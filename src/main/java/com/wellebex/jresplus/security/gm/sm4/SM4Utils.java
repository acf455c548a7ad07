/*
 * Encrypts and decrypts with the SM4 block cipher in ECB mode, using the key and key format set
 * beforehand. Every call goes through process, which reads the key again, pads the input with
 * zeros to whole 16-byte blocks and runs each block on its own. The string methods wrap the byte
 * methods with UTF-8 and Base64.
 */
package com.wellebex.jresplus.security.gm.sm4;

import com.wellebex.jresplus.security.gm.util.GmBase64Util;

import java.nio.charset.Charset;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;

/**
 * SM4 ECB加解密，明文以0补齐到16字节的整数倍。密钥为16字节文本，或hexKey时为32位十六进制。
 * 文本结果以Base64表示。
 */
public class SM4Utils {
    /**
     * SM4 block size in bytes. The cipher also takes a 16-byte key, so a text key needs 16 UTF-8
     * bytes and a hex key 32 hex digits.
     */
    private static final int BLOCK = 16;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private String key;
    private boolean hexKey;

    public void setKey(String key) {
        this.key = key;
    }

    public void setHexKey(boolean hexKey) {
        this.hexKey = hexKey;
    }

    private byte[] keyBytes() {
        return hexKey ? Hex.decode(key) : key.getBytes(UTF8);
    }

    private byte[] process(boolean encrypt, byte[] data) {
        SM4Engine engine = new SM4Engine();
        engine.init(encrypt, new KeyParameter(keyBytes()));
        // Rounds up to a multiple of BLOCK: 20 bytes gives (20+15)/16*16 = 32, 16 stays 16, and an
        // empty array gives 0, so no block is processed.
        int len = (data.length + BLOCK - 1) / BLOCK * BLOCK;
        byte[] in = new byte[len];
        System.arraycopy(data, 0, in, 0, data.length);
        byte[] out = new byte[len];
        for (int i = 0; i < len; i += BLOCK) {
            engine.processBlock(in, i, out, i);
        }
        return out;
    }

    public byte[] encryptBytes(byte[] data) {
        return process(true, data);
    }

    /** 解密并去掉末尾补齐的0 */
    public byte[] decryptZeroPadded(byte[] data) {
        byte[] plain = process(false, data);
        int end = plain.length;
        // Removes every trailing zero byte, so plaintext that itself ends in zero bytes comes back
        // shorter.
        while (end > 0 && plain[end - 1] == 0) {
            end--;
        }
        byte[] result = new byte[end];
        System.arraycopy(plain, 0, result, 0, end);
        return result;
    }

    public String encryptString(String plainText) {
        return GmBase64Util.encode(encryptBytes(plainText.getBytes(UTF8)));
    }

    public String decryptString(String cipherText) {
        return new String(decryptZeroPadded(GmBase64Util.decode(cipherText)), UTF8);
    }
}

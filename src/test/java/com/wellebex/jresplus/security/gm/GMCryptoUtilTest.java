/*
 * Checks GMCryptoUtil's SM3, SM4 and SM2 helpers against published test vectors and round trips,
 * including what decryption returns under the wrong key.
 */
package com.wellebex.jresplus.security.gm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.wellebex.jresplus.security.gm.sm2.SM2KeyPair;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

public class GMCryptoUtilTest {

    @Test
    public void sm3MatchesStandardVector() {
        // GM/T 0004-2012 附录A示例1
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0",
                GMCryptoUtil.sm3HashHex("abc"));
    }

    @Test
    public void sm4MatchesStandardVector() {
        // GM/T 0002-2012 附录A示例1：密钥与明文相同
        byte[] key = Hex.decode("0123456789abcdeffedcba9876543210");
        // Key and plaintext are the same 16-byte block, and the ciphertext is expected to be
        // exactly one block (32 hex digits) with no padding added.
        byte[] cipher = GMCryptoUtil.sm4EncryptBytes(key, key);
        assertEquals("681edf34d206965e86b3e94f536e4246", Hex.toHexString(cipher));
        assertArrayEquals(key, GMCryptoUtil.sm4DecryptBytes(cipher, key));
    }

    @Test
    public void sm4TextRoundTripsOnlyWithItsKey() {
        String cipher = GMCryptoUtil.sm4EncryptToHex("交易密码123", "1234567890abcdef");
        assertEquals("交易密码123", GMCryptoUtil.sm4DecryptFromHex(cipher, "1234567890abcdef"));
        // Decrypting with another key returns a different string instead of throwing.
        assertNotEquals("交易密码123", GMCryptoUtil.sm4DecryptFromHex(cipher, "fedcba0987654321"));
    }

    @Test
    public void sm2RoundTripsAndRefusesAnotherKey() throws Exception {
        SM2KeyPair pair = GMCryptoUtil.generateSm2KeyPair();
        String cipher = GMCryptoUtil.sm2EncryptWithPublicCoords(pair.getPublicKeyHexX(), pair.getPublicKeyHexY(), "abc");
        // Decryption returns the plaintext's GBK bytes as hex, not the text itself.
        assertEquals(Hex.toHexString("abc".getBytes("GBK")), GMCryptoUtil.sm2DecryptHex(pair.getPrivateKeyHex(), cipher));
        SM2KeyPair other = GMCryptoUtil.generateSm2KeyPair();
        // A different private key yields an empty string, not an exception.
        assertEquals("", GMCryptoUtil.sm2DecryptHex(other.getPrivateKeyHex(), cipher));
    }
}

/*
 * Computes the SM3 digest of a whole byte array in one pass, using a new digest for each call and
 * returning 32 bytes.
 */
package com.wellebex.jresplus.security.gm.sm3;

import org.bouncycastle.crypto.digests.SM3Digest;

/**
 * SM3杂凑
 */
public class SM3Utils {
    public static byte[] hash(byte[] data) {
        SM3Digest digest = new SM3Digest();
        digest.update(data, 0, data.length);
        byte[] hash = new byte[digest.getDigestSize()];
        digest.doFinal(hash, 0);
        return hash;
    }
}

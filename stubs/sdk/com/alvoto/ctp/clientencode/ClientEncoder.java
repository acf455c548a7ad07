// Stand-in for the CTP terminal-info encoder (ClientEncoder): RSA-encrypts 245-byte blocks into 256 bytes; the vendor's public key is not here, so a key pair made at start stands in.
package com.alvoto.ctp.clientencode;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.PublicKey;

import javax.crypto.Cipher;

public class ClientEncoder {
    private static final int BLOCK = 245;
    private static final int ENCODED_BLOCK = 256;
    private static PublicKey sKey;

    private static synchronized PublicKey key() throws GeneralSecurityException {
        if (sKey == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(ENCODED_BLOCK * 8);
            sKey = generator.generateKeyPair().getPublic();
        }
        return sKey;
    }

    /** Encrypts the first len bytes of in into out at offset; returns the bytes written, or -1 on failure. */
    public static int encodeBlock(byte[] in, int len, byte[] out, int offset) {
        if (len > BLOCK || out.length - offset < ENCODED_BLOCK) {
            return -1;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key());
            return cipher.doFinal(in, 0, len, out, offset);
        } catch (GeneralSecurityException e) {
            return -1;
        }
    }

    /** The length of the encoded form of the data: 256 bytes per started block of 245. */
    public static int getLength(byte[] data) {
        return (data.length + BLOCK - 1) / BLOCK * ENCODED_BLOCK;
    }
}

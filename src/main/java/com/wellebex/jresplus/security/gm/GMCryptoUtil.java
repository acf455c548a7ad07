/*
 * Wraps the SM2, SM3 and SM4 helpers in static methods that take and return strings or byte
 * arrays, converting between hex, Base64 and text at each boundary. Each method that takes input
 * returns null when a required argument is blank or empty. The SM2 encrypt and decrypt methods
 * catch and print exceptions, so callers get null or an empty string instead of an exception. SM2
 * keys are passed as hex: the public key as separate X and Y coordinates and the private key as
 * one scalar. SM2 text encryption and SM3 text hashing encode text with the shared defaultCharset,
 * so both sides of an exchange need the same setting.
 */
package com.wellebex.jresplus.security.gm;

import com.wellebex.jresplus.security.gm.sm2.BCECUtil;
import com.wellebex.jresplus.security.gm.sm2.SM2KeyPair;
import com.wellebex.jresplus.security.gm.sm2.SM2Utils;
import com.wellebex.jresplus.security.gm.sm3.SM3Utils;
import com.wellebex.jresplus.security.gm.sm4.SM4Utils;
import com.wellebex.jresplus.security.gm.util.GmBase64Util;
import com.wellebex.jresplus.security.gm.util.GmBaseUtil;

import java.io.UnsupportedEncodingException;

import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.pqc.math.linearalgebra.ByteUtils;
import org.bouncycastle.util.encoders.Hex;

/**
 * sm international encryption and decryption
 * 
 */
public class GMCryptoUtil {

    public static final String GBK_CHARSET = "GBK";

    public static final String UTF8_CHARSET = "UTF-8";

    /**
     * This field is mutable and shared by all threads. Changing it alters how
     * sm2EncryptWithPublicCoords and sm3HashHex encode text, so for non-ASCII input a hash or
     * cipher made under GBK won't match one made under UTF-8.
     */
    public static String defaultCharset = GBK_CHARSET;

    // ---------------------国密通用---------------------
    /**
     * generate SM2 public and private keys
     *
     */
    public static SM2KeyPair generateSm2KeyPair() {
        // Builds a fresh random key pair on the SM2 curve and exports it as uppercase hex. The
        // coordinates come from getEncoded, which pads to the field size. The private scalar d
        // comes from BigInteger.toByteArray, so its hex can carry a leading 00 sign byte or be
        // shorter when d has leading zero bytes.
        AsymmetricCipherKeyPair keyPair = SM2Utils.generateKeyPair();
        ECPrivateKeyParameters ecpriv = (ECPrivateKeyParameters) keyPair.getPrivate();
        ECPublicKeyParameters ecpub = (ECPublicKeyParameters) keyPair.getPublic();

        String publicKeyHexX = ByteUtils.toHexString(ecpub.getQ().getAffineXCoord().getEncoded()).toUpperCase();
        String publicKeyHexY = ByteUtils.toHexString(ecpub.getQ().getAffineYCoord().getEncoded()).toUpperCase();
        String privateKeyHex = ByteUtils.toHexString(ecpriv.getD().toByteArray()).toUpperCase();

        return new SM2KeyPair(publicKeyHexX, publicKeyHexY, privateKeyHex);
    }

    /**
     * sm2 public key encryption
     *
     * @param sm2PublicKeyHexX
     *            sm2 public key hex X value encoded by bigendian
     * @param sm2PublicKeyHexY
     *            sm2 public key hex Y value encoded by bigendian
     * @param plain
     *            plain text to encrypt
     * @return cipher text hex string
     */
    public static String sm2EncryptWithPublicCoords(String sm2PublicKeyHexX, String sm2PublicKeyHexY, String plain) {
        // Returns null for blank input but an empty string if encryption throws, so callers must
        // check for both. The plain text is encoded with defaultCharset before encryption.
        if (StringUtils.isBlank(sm2PublicKeyHexX) || StringUtils.isBlank(sm2PublicKeyHexY) || StringUtils.isBlank(plain)) {
            return null;
        }

        ECPublicKeyParameters sm2PublicKey = BCECUtil.createECPublicKeyParameters(sm2PublicKeyHexX, sm2PublicKeyHexY, SM2Utils.CURVE, SM2Utils.DOMAIN_PARAMS);
        String cipherTextHex = "";
        try {
            cipherTextHex = ByteUtils.toHexString(SM2Utils.encrypt(sm2PublicKey, plain.getBytes(defaultCharset)));
        } catch (InvalidCipherTextException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cipherTextHex;
    }


    /**
     * sm2 private key decryption
     *
     * @param sm2privateKeyHex
     *            sm2 private key hex string
     * @param cipherTextHex
     *            cipher text hex string
     * @return plain text as hex string
     */
    public static String sm2DecryptHex(String sm2privateKeyHex, String cipherTextHex) {
        // The result is the hex of the recovered bytes, not decoded text, and the caller must
        // decode it with the charset used to encrypt. Null means blank input or a rejected cipher;
        // an empty string means an exception was thrown.
        if (StringUtils.isBlank(sm2privateKeyHex) || StringUtils.isBlank(cipherTextHex)) {
            return null;
        }

        String plain = "";
        // decryptWithPrivateKeyHex reads the cipher as starting directly with the 32-byte C1 x
        // coordinate, which is why one leading byte is removed first. A one-digit input makes
        // substring throw, and that is caught like any other failure.
        try {
            // drop the first byte (two hex digits) of the cipher text
            byte[] underlyingPlaintext = SM2Utils.decryptWithPrivateKeyHex(sm2privateKeyHex, ByteUtils.fromHexString(cipherTextHex.substring(2)));
            plain = ByteUtils.toHexString(underlyingPlaintext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plain;
    }

    /**
     * Same as sm2EncryptWithPublicCoords, but on raw bytes. Despite their names, the coordinate
     * arrays hold raw big-endian bytes and are hex-encoded only to build the key. Returns null
     * both for empty input and when encryption throws.
     */
    public static byte[] sm2EncryptBytes(byte[] sm2PublicKeyHexX, byte[] sm2PublicKeyHexY, byte[] data) {
        if (GmBaseUtil.isEmpty(sm2PublicKeyHexX) || GmBaseUtil.isEmpty(sm2PublicKeyHexY) || GmBaseUtil.isEmpty(data)) {
            return null;
        }

        ECPublicKeyParameters sm2PublicKey = BCECUtil.createECPublicKeyParameters(ByteUtils.toHexString(sm2PublicKeyHexX), ByteUtils.toHexString(sm2PublicKeyHexY),
                SM2Utils.CURVE, SM2Utils.DOMAIN_PARAMS);
        byte[] cipher = null;
        try {
            cipher = SM2Utils.encrypt(sm2PublicKey, data);
        } catch (InvalidCipherTextException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cipher;
    }

    public static byte[] sm2DecryptBytes(byte[] sm2privateKeyHex, byte[] cipher) {
        if (GmBaseUtil.isEmpty(sm2privateKeyHex) || GmBaseUtil.isEmpty(cipher)) {
            return null;
        }

        // Goes through hex only to drop the first cipher byte, as sm2DecryptHex does, and the key
        // bytes are likewise turned into hex. Null covers empty input, a thrown exception and a
        // cipher that decryptWithPrivateKeyHex rejects.
        String cipherHex = ByteUtils.toHexString(cipher);
        byte[] plainBytes = null;
        try {
            plainBytes = SM2Utils.decryptWithPrivateKeyHex(ByteUtils.toHexString(sm2privateKeyHex), ByteUtils.fromHexString(cipherHex.substring(2)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plainBytes;
    }

    public static String sm3HashHex(String value) {
        String hashHex = null;
        byte[] sm3Hash = null;
        // Blank input yields null rather than the hash of an empty string. Otherwise the text is
        // encoded with defaultCharset and the digest is returned as lowercase hex.
        if (!StringUtils.isBlank(value)) {
            try {
                sm3Hash = SM3Utils.hash(value.getBytes(defaultCharset));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            hashHex = new String(Hex.encode(sm3Hash));
        }
        return hashHex;
    }

    public static byte[] sm3Hash(byte[] data) {
        // Unlike sm3HashHex, this rejects only an empty or null array; whitespace-only data is
        // still hashed.
        if (GmBaseUtil.isEmpty(data)) {
            return null;
        }

        return SM3Utils.hash(data);
    }

    /**
     * Trims the plain text before encrypting, so leading and trailing whitespace never survives a
     * round trip. The key is used as text with hex mode off, and sm4EncryptToHex treats the result
     * as Base64.
     */
    public static String sm4EncryptText(String plainText, String privatekey) {
        if (StringUtils.isBlank(plainText) || StringUtils.isBlank(privatekey)) {
            return null;
        }

        SM4Utils sm4 = new SM4Utils();
        sm4.setKey(privatekey);
        sm4.setHexKey(false);
        String cipher = sm4.encryptString(plainText.trim());

        return cipher;
    }

    public static String sm4DecryptTextTrimmed(String cipherText, String privatekey) {
        if (StringUtils.isBlank(cipherText) || StringUtils.isBlank(privatekey)) {
            return null;
        }

        SM4Utils sm4 = new SM4Utils();
        sm4.setKey(privatekey);
        sm4.setHexKey(false);
        String plain = sm4.decryptString(cipherText.trim());
        // The decrypted text is trimmed too, so whitespace at either end of the original never
        // comes back.
        return plain.trim();
    }

    public static byte[] sm4EncryptBytes(byte[] data, byte[] privatekey) {
        if (GmBaseUtil.isEmpty(data) || GmBaseUtil.isEmpty(privatekey)) {
            return null;
        }

        SM4Utils sm4 = new SM4Utils();
        // The key bytes are hex-encoded and hex mode is switched on, so SM4Utils reads the key
        // from that hex form. The text variants pass the key string as it is.
        sm4.setKey(ByteUtils.toHexString(privatekey));
        sm4.setHexKey(true);
        return sm4.encryptBytes(data);
    }

    public static byte[] sm4DecryptBytes(byte[] data, byte[] privatekey) {
        if (GmBaseUtil.isEmpty(data) || GmBaseUtil.isEmpty(privatekey)) {
            return null;
        }

        SM4Utils sm4 = new SM4Utils();
        // Key handling mirrors sm4EncryptBytes, so the same key bytes must be given to both.
        sm4.setKey(ByteUtils.toHexString(privatekey));
        sm4.setHexKey(true);
        return sm4.decryptZeroPadded(data);
    }

    public static String sm4EncryptToHex(String plainText, String privatekey) {
        if (StringUtils.isBlank(plainText) || StringUtils.isBlank(privatekey)) {
            return null;
        }

        // Encrypts via sm4EncryptText, then re-expresses its Base64 output as hex. If decoding
        // throws, plainText still holds the Base64 cipher, and that is what gets returned.
        plainText = sm4EncryptText(plainText, privatekey);
        try {
            plainText = ByteUtils.toHexString(GmBase64Util.decode(plainText));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plainText;
    }

    public static String sm4DecryptFromHex(String cipherText, String privatekey) {
        if (StringUtils.isBlank(cipherText) || StringUtils.isBlank(privatekey)) {
            return null;
        }

        // Inverse of sm4EncryptToHex: the hex is turned back into Base64 so sm4DecryptTextTrimmed
        // can decrypt it, with the same trimming.
        return sm4DecryptTextTrimmed(GmBase64Util.encode(ByteUtils.fromHexString(cipherText)), privatekey);
    }
}

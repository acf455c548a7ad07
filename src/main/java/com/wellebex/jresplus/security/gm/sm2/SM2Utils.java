/*
 * Implements SM2 key generation, encryption, signing and verification on a fixed Fp curve built
 * from the constants below, delegating to an SM2 engine and Bouncy Castle's SM2Signer.
 * decryptWithPrivateKeyHex is a separate, hand-written decryption path. It multiplies the cipher's
 * C1 point by the private scalar, derives a key stream with the SM3-based kdf and XORs it with C2.
 * It accepts the result only if the SM3 check value C3 matches. The private helpers serve only
 * that path, and each call creates its own random source, digest, engine or signer, so no mutable
 * state is shared between calls.
 */
package com.wellebex.jresplus.security.gm.sm2;

import com.wellebex.jresplus.security.gm.util.GmBaseUtil;
import com.wellebex.jresplus.security.gm.util.UnionUtils;

import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

/**
 * sm2 util 
 * 
 */
public class SM2Utils  extends GmBaseUtil{


    /**
     * Byte length of one curve coordinate and of an SM3 digest. decryptWithPrivateKeyHex uses it
     * for both C1 coordinates and for C3.
     */
    public static final int KEY_BYTES = 32;

    public static final BigInteger CURVE_P = new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFF", 16);
    public static final BigInteger CURVE_A = new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFC", 16);
    public static final BigInteger CURVE_B = new BigInteger("28E9FA9E9D9F5E344D5A9E4BCF6509A7F39789F515AB8F92DDBCBD414D940E93", 16);
    public static final BigInteger CURVE_N = new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFF7203DF6B21C6052B53BBF40939D54123", 16);

    public static final BigInteger BASE_X = new BigInteger("32C4AE2C1F1981195F9904466A39C9948FE30BBFF2660BE1715A4589334C74C7", 16);
    public static final BigInteger BASE_Y = new BigInteger("BC3736A2F4F6779C59BDCEE36B692153D0A9877CC62A474002DF32E52139F0A0", 16);

    public static final ECCurve CURVE = new ECCurve.Fp(CURVE_P, CURVE_A, CURVE_B);
    public static final ECPoint BASE_POINT = CURVE.createPoint(BASE_X, BASE_Y);

    /**
     * Domain parameters with cofactor one, shared by key generation, encryption and the key
     * building in GMCryptoUtil.
     */
    public static final ECDomainParameters DOMAIN_PARAMS = new ECDomainParameters(CURVE, BASE_POINT, CURVE_N, BigInteger.ONE);

    public static AsymmetricCipherKeyPair generateKeyPair() {
        // A new SecureRandom per call, so each invocation yields an independent key pair.
        SecureRandom random = new SecureRandom();
        return BCECUtil.generateKeyPairParameter(DOMAIN_PARAMS, random);
    }

    /**
     * sm2 encryption
     * @param publicKey input public key
     * @param plain plain text to encrypt
     * @return cipher text
     * @throws InvalidCipherTextException
     */
    public static byte[] encrypt(ECPublicKeyParameters publicKey, byte[] plain) throws InvalidCipherTextException {
        SM2Engine engine = new SM2Engine();
        // Encrypts with fresh randomness, so the same plain text and key give a different cipher
        // on every call.
        engine.init(true, new ParametersWithRandom(publicKey, new SecureRandom()));

         return engine.processBlock(plain, 0, plain.length);
    }

    /**
     * sm2 decryption
     * @param privateKey input private key
     * @param cipher cipher text
     * @return  underlying plain text decrypted from cipher
     * @throws InvalidCipherTextException
     */
    @Deprecated
    public static byte[] decrypt(ECPrivateKeyParameters privateKey, byte[] cipher) throws InvalidCipherTextException {
        SM2Engine engine = new SM2Engine();
        // Decryption needs no randomness, so the private key is passed without
        // ParametersWithRandom.
        engine.init(false, privateKey);

        return engine.processBlock(cipher, 0, cipher.length);
    }

    public static Sm2EncryptResult splitCipherTextDefault(byte[] cipher) {
        // Uses the curve's byte length for the C1 coordinates and KEY_BYTES as the hash length.
        return splitCipherText(BCECUtil.getCurveLength(SM2Utils.DOMAIN_PARAMS), KEY_BYTES, cipher);
    }


    public static Sm2EncryptResult splitCipherText(int keyByte, int hashLength, byte[] cipher) {
        // extract c1, c2 and c3
        byte[] c1 = new byte[keyByte * 2 + 1];
        // Expects the order C1 || C2 || C3, with C1 taking 2 * keyByte + 1 bytes: one leading byte
        // plus two coordinates. For keyByte 32, hashLength 32 and a 100-byte cipher, C1 is bytes
        // 0-64, C2 is the 3 bytes 65-67 and C3 is bytes 68-99. A cipher shorter than C1 plus the
        // hash makes the C2 size negative and throws.
        System.arraycopy(cipher, 0, c1, 0, c1.length);

        byte[] c2 = new byte[cipher.length - c1.length - hashLength];
        System.arraycopy(cipher, c1.length, c2, 0, c2.length);

        byte[] c3 = new byte[hashLength];
        System.arraycopy(cipher, c1.length + c2.length, c3, 0, c3.length);

        Sm2EncryptResult result = new Sm2EncryptResult();
        result.setC1(c1);
        result.setC2(c2);
        result.setC3(c3);
        result.setCipherText(cipher);
        return result;
    }

    public static byte[] sign(ECPrivateKeyParameters privateKey, byte[] message)
            throws NoSuchAlgorithmException, NoSuchProviderException, CryptoException {
        // Signing without an identity leaves SM2Signer to its default user ID, so verification
        // must also be done without one.
        return signWithId(privateKey, null, message);
    }

    public static byte[] signWithId(ECPrivateKeyParameters privateKey, byte[] userId, byte[] message) throws NoSuchAlgorithmException, NoSuchProviderException,
            CryptoException {

        SM2Signer signer = new SM2Signer();
        CipherParameters param = null;
        ParametersWithRandom pwr = new ParametersWithRandom(privateKey, new SecureRandom());
        // With a user ID, the ID wraps the random-bearing parameters so that both reach the
        // signer. Verification must use the same ID or the signature won't match.
        if (userId != null) {
            param = new ParametersWithID(pwr, userId);
        } else {
            param = pwr;
        }
        signer.init(true, param);
        signer.update(message, 0, message.length);
        return signer.generateSignature();
    }

    public static boolean verify(ECPublicKeyParameters publicKey, byte[] message, byte[] sig) {
        return verifyWithId(publicKey, null, message, sig);
    }

    public static boolean verifyWithId(ECPublicKeyParameters publicKey, byte[] userId, byte[] message, byte[] sig) {
        SM2Signer signer = new SM2Signer();
        CipherParameters param = null;
        // Verification needs no randomness, so the public key is wrapped only when a user ID is
        // given.
        if (userId != null) {
            param = new ParametersWithID(publicKey, userId);
        } else {
            param = publicKey;
        }

        signer.init(false, param);
        signer.update(message, 0, message.length);
        return signer.verifySignature(sig);
    }

    public static byte[] decryptWithPrivateKeyHex(String privateKeyHex, byte[] cipher) {
        // cipher layout: C1 x (32 bytes) || C1 y (32 bytes) || C3 (32 bytes) || C2
        int count = KEY_BYTES;
        // Reads the cipher as C1 x || C1 y || C3 || C2 with no leading point byte, working on hex
        // text. Characters 0-63 are x, 64-127 are y, 128-191 are C3 and the rest is C2. Fewer than
        // 192 hex characters make substring throw. An empty C2 gives an empty key stream, which
        // counts as all zero and returns null.
        String cipherHexStr = UnionUtils.bytesToHexString(cipher);
        String c1X = cipherHexStr.substring(0, 2 * count);
        String c1Y = cipherHexStr.substring(2 * count, 4 * count);
        byte[] c3 = UnionUtils.packHexString(cipherHexStr.substring(4 * count, 6 * count));
        byte[] c2 = UnionUtils.packHexString(cipherHexStr.substring(6 * count, cipherHexStr.length()));
        // Recomputes the shared point. validatePoint rejects C1 coordinates off the curve with an
        // exception, and then the point is scaled by the private scalar.
        ECPoint point = multiplyPoint(new BigInteger(c1X, 16), new BigInteger(c1Y, 16), new BigInteger(privateKeyHex, 16));

        // The point must be normalised to affine form before its coordinates are read; otherwise
        // projective values would feed the kdf and the C3 check.
        BigInteger c1XX = point.normalize().getXCoord().toBigInteger();
        BigInteger c1YY = point.normalize().getYCoord().toBigInteger();

        byte[] t = kdf(c1XX, c1YY, c2.length);

        // A key stream of all zeros is refused, and null tells the caller that decryption failed.
        if (isAllZero(t)) {
            return null;
        }

        byte[] underlyingPlaintext = xorBytes(t, c2);
        byte[] computedC3 = computeC3Hash(c1XX, underlyingPlaintext, c1YY);

        // Compares every byte of the received C3 with the recomputed hash. Any difference,
        // including a length mismatch, makes the method return null.
        boolean isPlainOutput = true;
        for (int i = 0; i < c3.length; i++) {
            if (c3.length != computedC3.length || (c3[i] != computedC3[i])) {
                isPlainOutput = false;
                break;
            }
        }

        if (!isPlainOutput) {
            return null;
        }

        return underlyingPlaintext;
    }

    /**
     * Derives klen key-stream bytes by hashing x || y || a 4-byte big-endian counter that starts
     * at 1, one 32-byte SM3 digest per counter value. For klen 40, nBlocks is 1 and nLeft is 8.
     * Counter 1 fills t[0..31], and counter 2 goes into buff, whose first 8 bytes fill t[32..39].
     */
    private static byte[] kdf(BigInteger c1X, BigInteger c1Y, int klen) {

        byte[] t = new byte[klen];

        SM3Digest digest = new SM3Digest();
        byte[] buff = new byte[32];
        int ct = 1;
        int nBlocks = klen / 32;
        int nLeft = klen % 32;
        byte[] c1Xbyte = normalizeTo32Bytes(c1X.toByteArray());
        byte[] c1Ybyte = normalizeTo32Bytes(c1Y.toByteArray());
        int pos = 0;

        for (int i = 0; i < nBlocks; i++) {

            digest.update(c1Xbyte, 0, c1Xbyte.length);
            digest.update(c1Ybyte, 0, c1Ybyte.length);
            digest.update((byte) (ct >> 24 & 0xff));
            digest.update((byte) (ct >> 16 & 0xff));
            digest.update((byte) (ct >> 8 & 0xff));
            digest.update((byte) (ct & 0xff));
            // doFinal writes straight into t at pos and resets the digest, so the next block
            // hashes from a clean state.
            digest.doFinal(t, pos);
            pos += 32;
            ct++;
        }

        if (nLeft != 0) {
            digest.update(c1Xbyte, 0, c1Xbyte.length);
            digest.update(c1Ybyte, 0, c1Ybyte.length);
            digest.update((byte) (ct >> 24 & 0xff));
            digest.update((byte) (ct >> 16 & 0xff));
            digest.update((byte) (ct >> 8 & 0xff));
            digest.update((byte) (ct & 0xff));
            digest.doFinal(buff, 0);
        }

        // With nLeft 0 this copies zero bytes, so lengths that are exact multiples of 32 need no
        // special case.
        System.arraycopy(buff, 0, t, pos, nLeft);

        return t;
    }

    /**
     * A null or empty array counts as all zero.
     */
    private static boolean isAllZero(byte[] t) {
        boolean isZero = true;
        if (t != null) {
            for (int i = 0; i < t.length; i++) {
                if (t[i] != 0) {
                    isZero = false;
                    break;
                }
            }
        }

        return isZero;
    }

    /**
     * BigInteger.toByteArray gives the minimal signed form. A value with its top bit set comes
     * back as 33 bytes with a leading 0x00, and a small value as fewer than 32 bytes. Longer
     * arrays keep their last 32 bytes; shorter ones are left-padded with zeros, so 31 bytes land
     * at offsets 1-31 after one zero.
     */
    private static byte[] normalizeTo32Bytes(byte[] b1) {
        if (KEY_BYTES != b1.length) {
            if (b1.length > KEY_BYTES) {
                byte[] c1X = new byte[KEY_BYTES];
                System.arraycopy(b1, b1.length - KEY_BYTES, c1X, 0, c1X.length);
                return c1X;
            }

            byte[] c1X = new byte[KEY_BYTES];
            for (int i = 0; i < KEY_BYTES - b1.length; i++) {
                c1X[i] = 0x00;
            }

            System.arraycopy(b1, 0, c1X, KEY_BYTES - b1.length, b1.length);
            return c1X;
        }

        return b1;
    }

    private static byte[] xorBytes(byte[] t, byte[] c2) {
        byte[] underlyingPlaintext = null;
        // Returns null if the key stream is null or its length differs from C2. kdf always sizes
        // it to C2, so during decryption the lengths agree.
        if ((t != null) && (t.length == c2.length)) {
            underlyingPlaintext = new byte[t.length];
            for (int i = 0; i < t.length; i++) {
                underlyingPlaintext[i] = (byte) (t[i] ^ c2[i]);
            }
        }

        return underlyingPlaintext;
    }

    /**
     * Hashes x || plain || y, in that order, to recompute C3, and the order must match how the
     * sender built C3.
     */
    private static byte[] computeC3Hash(BigInteger c1X, byte[] undelyingPlainBytes, BigInteger c1Y) {
        SM3Digest digest = new SM3Digest();
        byte[] computedC3 = new byte[32]; // sm3 = 256 bits=32 bytes

        byte[] c1Xbyte = normalizeTo32Bytes(c1X.toByteArray());
        byte[] c1Ybyte = normalizeTo32Bytes(c1Y.toByteArray());

        digest.update(c1Xbyte, 0, c1Xbyte.length);
        digest.update(undelyingPlainBytes, 0, undelyingPlainBytes.length);
        digest.update(c1Ybyte, 0, c1Ybyte.length);
        digest.doFinal(computedC3, 0);

        return computedC3;
    }


    /*
     * SM2算法的加密运算所依赖的椭圆曲线特征参数 ，椭圆曲线作为计算的函数图像。
     * 主要包含素数P，曲线系数A，B，基点X，Y，基点阶N等系数
     * 产生椭圆曲线的系数如下(16进制)：素数P，曲线系数A，B，基点X，Y，N(基点阶)为
     * P=FFFFFFFE FFFFFFFF FFFFFFFF FFFFFFFF FFFFFFFF 00000000 FFFFFFFF FFFFFFFF
     * A=FFFFFFFE FFFFFFFF FFFFFFFF FFFFFFFF FFFFFFFF 00000000 FFFFFFFF FFFFFFFC
     * B=28E9FA9E 9D9F5E34 4D5A9E4B CF6509A7 F39789F5 15AB8F92 DDBCBD41 4D940E93 xG
     * =32C4AE2C 1F198119 5F990446 6A39C994 8FE30BBF F2660BE1 715A4589 334C74C7 yG
     * =BC3736A2 F4F6779C 59BDCEE3 6B692153 D0A9877C C62A4740 02DF32E5 2139F0A0 N=
     * FFFFFFFE FFFFFFFF FFFFFFFF FFFFFFFF 7203DF6B 21C6052B 53BBF409 39D54123
     */
    public static ECPoint multiplyPoint(BigInteger pointX, BigInteger pointY, BigInteger k) {
        // validatePoint throws for coordinates that are not on CURVE. The product is returned
        // unnormalised, so callers normalise it before reading coordinates.
        ECPoint p = CURVE.validatePoint(pointX, pointY);
        return p.multiply(k);
    }
}

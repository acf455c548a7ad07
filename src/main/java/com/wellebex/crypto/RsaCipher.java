/*
 * Wraps RSA with PKCS#1 v1.5 padding: keys are parsed from Base64 DER strings, X.509 for public
 * and PKCS#8 for private, and the encrypt and decrypt helpers return null instead of throwing on
 * any failure.
 */
package com.wellebex.crypto;

import com.wellebex.armo.sdk.common.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加密类
 */
public final class RsaCipher {
    /**
     * PKCS#1 v1.5 padding limits one call to the key size in bytes minus 11, e.g. 245 bytes for a
     * 2048-bit key.
     */
    static private String transformation = "RSA/ECB/PKCS1Padding";

    // 使用公钥加密
    public static byte[] encrypt(byte[] data, PublicKey publicKey) {
        try {
            // A new Cipher per call, since Cipher objects hold state and are not safe to share
            // across threads.
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 使用私钥解密
    public static byte[] decrypt(byte[] data, PrivateKey privateKey) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            // Unlike encrypt, failures here are swallowed without output; null means a bad key,
            // wrong padding or an oversized block.
            return cipher.doFinal(data);
        } catch (Exception e) {
        }
        return null;
    }

    public static PublicKey parsePublicKey(String pubKey) throws Exception {
        try {
            byte[] keyBytes = Base64.decode(pubKey);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPublicKey publicKey = (RSAPublicKey) keyFactory
                    .generatePublic(keySpec);
            return publicKey;
        } catch (NoSuchAlgorithmException e) {
            // Checked failures become a plain Exception whose Chinese message names the cause:
            // missing algorithm, invalid key, or null data.
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }

    public static PrivateKey parsePrivateKey(String priKey) throws Exception {
        try {
            byte[] keyBytes = Base64.decode(priKey);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // Cast succeeds because the RSA KeyFactory returns RSA key types.
            RSAPrivateKey privateKey = (RSAPrivateKey) keyFactory
                    .generatePrivate(keySpec);
            return privateKey;
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("私钥非法");
        } catch (NullPointerException e) {
            throw new Exception("私钥数据为空");
        }
    }
}

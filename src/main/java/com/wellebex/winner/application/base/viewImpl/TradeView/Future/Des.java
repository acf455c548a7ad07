/*
 * Encrypts and decrypts strings with DES, using the UTF-8 bytes of a key string and carrying
 * ciphertext as Base64 text. encrypt and decrypt convert between text and bytes, and the private
 * byte helpers build the key and run the cipher in the provider's default mode and padding for
 * "DES".
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Des {
	/**
	 * Used for both the key factory and the cipher, so changing it changes both.
	 */
	private final static String algorithm = "DES"; // 定义 加密算法,可用
													// DES,DESede,Blowfish

	// 测试
	public static void selfTest(String[] args) throws Exception {
		String uuidRaw = "uuid=b88811d1";
		String key = "12345678";

		String e = Des.encrypt(uuidRaw, key);
		e = URLEncoder.encode(e);
		Des.decrypt(URLDecoder.decode(e), key);
	}

	// String的加密
	@SuppressWarnings("restriction")
	public static String encrypt(String s, String key) throws Exception {
		// The plaintext uses the platform default charset while the key uses UTF-8.
		byte[] b = encryptBytes(s.getBytes(), key.getBytes("UTF-8"));
		return new BASE64Encoder().encode(b);
	}

	// String的解密
	public static String decrypt(String s, String key) throws IOException,
			Exception {
		// A null input returns null, whereas encrypt dereferences s directly.
		if (s == null)
			return null;
		BASE64Decoder decoder = new BASE64Decoder();
		byte[] b = decoder.decodeBuffer(s);
		return new String(decryptBytes(b, key.getBytes("UTF-8")));
	}

	// 字节数组加密
	private static byte[] encryptBytes(byte[] data, byte[] key)

			throws Exception {

		SecureRandom sr = new SecureRandom();

		// DESKeySpec takes the first eight key bytes and throws InvalidKeyException for fewer.
		DESKeySpec dks = new DESKeySpec(key);

		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(algorithm);

		SecretKey securekey = keyFactory.generateSecret(dks);

		Cipher cipher = Cipher.getInstance(algorithm);

		cipher.init(Cipher.ENCRYPT_MODE, securekey, sr); // 初始化
		return cipher.doFinal(data);
	}

	// 字节数组解密
	private static byte[] decryptBytes(byte[] data, byte[] key)
			throws Exception {

		SecureRandom sr = new SecureRandom();

		DESKeySpec dks = new DESKeySpec(key);

		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(algorithm);

		SecretKey securekey = keyFactory.generateSecret(dks);

		Cipher cipher = Cipher.getInstance(algorithm);

		cipher.init(Cipher.DECRYPT_MODE, securekey, sr); // 初始化
		return cipher.doFinal(data);
	}
}

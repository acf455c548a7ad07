/*
 * Wraps AES-128 in CBC mode around Base64 text produced by HSBase64. Before encryption, text is
 * padded with NUL characters to a multiple of 16, and decryption trims that padding off again. Key
 * and IV are built from the raw bytes of 16-character strings. Three preset pairs are public
 * fields: encrypt and decrypt take a pair as arguments, while encryptWithDefault and encryptPkcs5
 * read fixed pairs.
 */
package com.wellebex.winner.tools;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES128CBCNoPaddingCrptUtil {
	// 密码方式： AES128/CBC/NoPadding
	public static String defaultKey = "DEFAULT_KEY_0001";//密码 长度 16
	public static String defaultIv = "DEFAULT_KEY_0001";//Initialization Vector

	// 密码方式： AES128/CBC/PKCS5Padding
	public static String pkcs5Key = "PKCS5_KEY_000001";//密码 长度 16
	public static String pkcs5Iv = "PKCS5_KEY_000001";//Initialization Vector
	
	public static String altKey = "ALT_KEY_00000001";//密码 长度 16
	public static String altIv = "ALT_KEY_00000001";//Initialization Vector
	

	
	/**
	 * [加密] (默认加密模式: AES/CBC/NoPadding)
	 * @param tobeEncrypt 要加密的字符串
	 * @param key 秘钥
	 * @param iv 向量
	 */
	public static String encrypt(String tobeEncrypt, String key, String iv) throws Exception {
		if (Tool.isEmpty(tobeEncrypt))
			throw new Exception("Empty string");
		
		try {
			IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());
			SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
			// NoPadding needs whole 16-byte blocks, so the text is NUL-padded first; the
			// 22-character self-test sample becomes 32 characters, which is two blocks.
			byte[] encrypted = cipher.doFinal(padWithNul(tobeEncrypt).getBytes("UTF8"));
			return HSBase64.encode(encrypted);
		} catch (Exception e) {
			// Every failure is rethrown as a plain Exception with an [encrypt] prefix, so the
			// original exception type is lost.
			throw new Exception("[encrypt] " + e.getMessage());
		}
	}
	
	/**
	 * [加密](AES/CBC/NoPadding)
	 * @param tobeEncrypt 要加密的字符串
	 */
	public static String encryptWithDefault(String tobeEncrypt) throws Exception {
		if (Tool.isEmpty(tobeEncrypt))
			throw new Exception("Empty string");

		try {
			IvParameterSpec ivspec = new IvParameterSpec(defaultIv.getBytes());
			SecretKeySpec keyspec = new SecretKeySpec(defaultKey.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
			byte[] encrypted = cipher.doFinal(padWithNul(tobeEncrypt).getBytes("UTF8"));
			return HSBase64.encode(encrypted);
		} catch (Exception e) {
			throw new Exception("[encrypt] " + e.getMessage());
		}
	}
	
	
	/** * [解密] (默认加密模式: AES/CBC/NoPadding)
	 * @param tobeDecrypt 要解密的字符串
	 * @param key 秘钥
	 * @param iv 向量
	 */
	public static String decrypt(String tobeDecrypt, String key, String iv) {
		// Unlike encrypt, this method never throws: empty input and any failure both return null,
		// and failures are logged through HsLog.
		if (Tool.isEmpty(tobeDecrypt))
			return null;

		try {
			IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());
			SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
			byte[] encrypted1 = HSBase64.decode(tobeDecrypt);
			byte[] original = cipher.doFinal(encrypted1);
			String decrypted = new String(original, "UTF8");
			// trim removes the NUL padding because NUL sorts below space, but it also strips
			// leading and trailing spaces from the real text.
			return Tool.isEmpty(decrypted) ? "" : decrypted.trim();
		} catch (Exception e) {
			HsLog.error(String.format("AES 解密%s错误。", tobeDecrypt), e);
		}
		
		return null;
	}
	

	private static String padWithNul(String tobeEncrypt) {
		// 补齐输入的字符串到16倍数
		// 获取输入字符串的长度
		int inputLeng = tobeEncrypt.length();
		// 计算补齐的字符串的数量
		int padCount = 16 - inputLeng % 16;
		for (int idx = 0; idx < padCount; ++idx) {
			tobeEncrypt += "\0";
		}
		return tobeEncrypt;
	}
	
	public static void runSelfTest(String[] args) {
		try {
			String otext = "s111111pppppp-----0000";
			// The result is discarded, so only a thrown exception shows anything.
			encrypt(otext, "DEFAULT_KEY_0001", "DEFAULT_KEY_0001");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * [加密] (默认加密模式: AES/CBC/PKCS5Padding)
	 * @param tobeEncrypt 要加密的字符串
	 */
	public static String encryptPkcs5(String tobeEncrypt) throws Exception {
		if (Tool.isEmpty(tobeEncrypt))
			throw new Exception("Empty string");
		
		try {
			IvParameterSpec ivspec = new IvParameterSpec(pkcs5Iv.getBytes());
			SecretKeySpec keyspec = new SecretKeySpec(pkcs5Key.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
			// The cipher adds its own PKCS5 padding after the NUL padding, so 32 padded ASCII
			// characters produce 48 bytes of ciphertext.
			byte[] encrypted = cipher.doFinal(padWithNul(tobeEncrypt).getBytes("UTF8"));
			return HSBase64.encode(encrypted);
		} catch (Exception e) {
			throw new Exception("[encrypt] " + e.getMessage());
		}
	}
}

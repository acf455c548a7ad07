/*
 * Keeps the key from init and re-initialises the engine for each encrypt or decrypt call, so init
 * must run first to supply a key.
 */
package com.wellebex.armo.sdk.common.util;

import org.bouncycastle.crypto.engines.BlowfishEngine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * Blowfish（ECB，8字节分组）。encrypt 把明文补零到整组后加密并 Base64 编码；decrypt 反之。
 */
public class BlowFishAlgorithm {

	private final BlowfishEngine engine = new BlowfishEngine();
	private byte[] key;

	public void init(boolean encrypt, byte[] key) {
		this.key = key;
		engine.init(encrypt, new KeyParameter(key));
	}

	/** 按当前方向处理整组数据（长度须为8的倍数）。 */
	public byte[] processBlocks(byte[] data) {
		byte[] out = new byte[data.length];
		// Trailing bytes past the last full block stay zero in the output.
		for (int i = 0; i + 8 <= data.length; i += 8) {
			engine.processBlock(data, i, out, i);
		}
		return out;
	}

	public String encrypt(byte[] plain) {
		engine.init(true, new KeyParameter(key));
		// Example: 10 bytes round up to 16, six of them zero; decrypt returns all 16 without
		// stripping the zeros.
		byte[] padded = new byte[(plain.length + 7) / 8 * 8];
		System.arraycopy(plain, 0, padded, 0, plain.length);
		return Base64.encodeToString(processBlocks(padded));
	}

	/** 解密；输入不是 Base64 时返回 null。 */
	public byte[] decrypt(String text) {
		engine.init(false, new KeyParameter(key));
		try {
			return processBlocks(Base64.decode(text));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}

/*
 * Performs the same Base64 round trip over Des3 as Des3Filter, but is reached through a lazily
 * created instance.
 */
package com.wellebex.winner.tools;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import java.io.IOException;

public class Des3Util {
	
	private static Des3Util instance = null;
	
	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static Des3Util getInstance(){
		if(instance == null)
			instance = new Des3Util();
		return instance;
	}

	public String encrypt(String src) {
		return new BASE64Encoder().encodeBuffer(Des3.encrypt(src.getBytes()));
	}
	
	/**
	 * When Base64 decoding throws IOException, dest comes back unchanged.
	 */
	public String decrypt(String dest) {
		String result = dest;
		BASE64Decoder decoder = new BASE64Decoder();
		byte[] destBytes;
		try {
			destBytes = decoder.decodeBuffer(dest);
			result = new String(Des3.decrypt(destBytes));
		} catch (IOException e) {
		}
		return result;
	}
}

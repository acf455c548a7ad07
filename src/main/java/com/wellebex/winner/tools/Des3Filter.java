/*
 * Wraps Des3 byte encryption in Base64 text, reached through the shared static instance; decrypt
 * undoes the Base64 step before calling Des3.decrypt.
 */
package com.wellebex.winner.tools;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import java.io.IOException;

public class Des3Filter {
	
	public static Des3Filter instance = new Des3Filter();
	
	public String encrypt(String src) {
		return new BASE64Encoder().encodeBuffer(Des3.encrypt(src.getBytes()));
	}
	
	/**
	 * If Base64 decoding throws IOException, dest is returned unchanged.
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

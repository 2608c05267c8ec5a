package com.obverio.crypto;

/**
 * Standard Base64 (RFC 4648, with padding, no line breaks).
 */
public class Base64Util {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String text) {
		return java.util.Base64.getDecoder().decode(text);
	}
}

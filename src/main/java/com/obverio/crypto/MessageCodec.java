package com.obverio.crypto;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding. The key is the UTF-8 bytes of the key text (16 bytes for AES-128). The IV
 * is the UTF-8 bytes of the iv text, cut or zero-padded to 16 bytes: the HTTP calls pass the
 * Base64 timestamp, the device link passes the packet seq as decimal text (see L2Data). The
 * cipher text travels as Base64.
 */
public class MessageCodec {

	public String aesEncrypt(String key, String text, String iv) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), ivSpec(iv));
		return Base64Util.encode(cipher.doFinal(text.getBytes("UTF-8")));
	}

	public String aesDecrypt(String key, String text, String iv) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, keySpec(key), ivSpec(iv));
		return new String(cipher.doFinal(Base64Util.decode(text)), "UTF-8");
	}

	/**
	 * SHA-512 of the UTF-8 text, as 128 lower-case hex digits.
	 */
	public String sha512(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-512").digest(text.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	private SecretKeySpec keySpec(String key) throws Exception {
		return new SecretKeySpec(key.getBytes("UTF-8"), "AES");
	}

	private IvParameterSpec ivSpec(String iv) throws Exception {
		return new IvParameterSpec(Arrays.copyOf(iv.getBytes("UTF-8"), 16));
	}
}

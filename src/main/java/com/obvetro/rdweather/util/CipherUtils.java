/*
 * Produces AES-encrypted bytes for the given input, using a key taken from AppUtils.getMetaData.
 * Every call re-reads the meta-data and rebuilds both the key and the cipher.
 */
package com.obvetro.rdweather.util;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the time stamp sent to the servers as a request token: AES with a key derived (MD5)
 * from the meta-data "TokenKey" of the manifest.
 */
public class CipherUtils {

	public static byte[] encrypt(byte[] data) {
		try {
			// MD5 yields 16 bytes, so the cipher runs as AES-128.
			byte[] key = MessageDigest.getInstance("MD5").digest(AppUtils.getMetaData("TokenKey").getBytes("UTF-8"));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			// Checked failures become unchecked here, so callers get an IllegalStateException
			// wrapping the cause.
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}

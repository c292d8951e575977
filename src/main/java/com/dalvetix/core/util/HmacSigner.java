/*
 * Computes an HMAC-SHA1 of a text under a string key and returns it Base64-encoded, turning any
 * failure, including a null text or key, into a SignatureException.
 */
package com.dalvetix.core.util;

import android.util.Base64;

import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSigner {
	public static String signHmacSha1(String unEncryptedText,
			String secretKey) throws SignatureException {
		try {

			SecretKeySpec signingKey = new SecretKeySpec(secretKey.getBytes(),
					"HmacSHA1");

			Mac mac = Mac.getInstance("HmacSHA1");

			mac.init(signingKey);

			byte[] rawHmac = mac.doFinal(unEncryptedText.getBytes());

			// Flag 0 is Base64.DEFAULT, so the 20-byte MAC comes out as 28 characters followed by
			// a line break.
			String result = Base64.encodeToString(rawHmac, 0);

			return result;

		} catch (Exception e) {

			throw new SignatureException("Failed to generate HMAC : "
					+ e.getMessage());

		}
	}
}

/*
 * Computes the MD5 hash of a string's UTF-8 bytes as 32 lowercase hex digits.
 */
package selnotia.fileio;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串摘要
 */
public class StringUtils {

	/**
	 * 32 位小写 MD5
	 */
	public static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder(bytes.length * 2);
			for (byte b : bytes) {
				// Masking after the shift drops the sign extension: byte 0xA3 gives 0xA and then
				// 3, written as "a3".
				hex.append(Character.forDigit((b >> 4) & 0xf, 16));
				hex.append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so the checked exception is rethrown as an
			// unchecked one.
			throw new IllegalStateException(e);
		}
	}
}

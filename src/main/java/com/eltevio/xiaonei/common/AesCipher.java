/*
 * Encrypts a string to lowercase hex and decrypts that hex back with AES/CBC/PKCS5Padding. Both
 * directions MD5-hash the key string and the IV bytes into a 16-byte key and a 16-byte IV, so
 * decryption needs the same key string and IV bytes that were used to encrypt.
 */
package com.eltevio.xiaonei.common;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密工具类
 */
public class AesCipher {

  // 解密
  public static String decrypt(String encryptedHex, String key, byte[] ivBytes) throws Exception {
    MessageDigest.getInstance("MD5");
    // MD5 always gives 16 bytes, so this is always AES-128, whatever the length of the key string.
    byte[] encryptedBytes = MessageDigest.getInstance("MD5").digest(key.getBytes());

    SecretKeySpec keySpec = new SecretKeySpec(encryptedBytes, "AES");

    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

    cipher.init(Cipher.DECRYPT_MODE, keySpec,
                new IvParameterSpec(MessageDigest.getInstance("MD5").digest(ivBytes)));

    byte[] decryptedBytes = cipher.doFinal(hexToBytes(encryptedHex));

    return new String(decryptedBytes);
  }

  private static byte[] hexToBytes(String hexString) {
    // Reads two hex characters per byte. With an odd length the last character is ignored, and a
    // non-hex pair throws NumberFormatException.
    int len = hexString.length() / 2;
    byte[] result = new byte[len];
    for (int i = 0; i < len; i++) {
      result[i] = Integer.valueOf(hexString.substring(2 * i,
                                                      2 * i + 2),
                                  16).byteValue();
    }
    return result;
  }

  // 加密
  // String dataStr 需要加密的字符串
  // String keyStr 密钥
  public static String encrypt(String dataStr, String keyStr, byte[] ivBytes) throws Exception {

    MessageDigest.getInstance("MD5");
    byte[] rawKey = MessageDigest.getInstance("MD5").digest(keyStr.getBytes());
    SecretKeySpec skeySpec = new SecretKeySpec(rawKey,
            "AES");
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(MessageDigest.getInstance("MD5").digest(ivBytes)));
    byte[] encrypted = dataStr.getBytes("UTF-8");
    int elen = encrypted.length;
    // PKCS5 padding rounds the output up to a whole 16-byte block: 5 input bytes give 16, and 16
    // input bytes give 32.
    byte[] enb = new byte[cipher.getOutputSize(elen)];
    int olen = cipher.update(encrypted, 0, elen, enb, 0);
    olen += cipher.doFinal(enb, olen);
    return bytesToHex(enb);

  }

  // 字节转十六进制
  private static String bytesToHex(byte[] bytes) {
    StringBuilder sb = new StringBuilder(bytes.length * 2);
    for (int i = 0, count = bytes.length; i < count; i++) {
      // Bytes below 16 get a leading zero so that each byte is exactly two characters. A byte of
      // -1 masks to 255 and prints as ff.
      if ((bytes[i] & 0xFF) < 16) {
        sb.append("0");
      }
      sb.append(Long.toString(bytes[i] & 0xFF,
                              16));
    }
    return sb.toString();
  }
}

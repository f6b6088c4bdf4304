/*
 * Produces the SHA-1 digest of a string's UTF-8 bytes as 40 lowercase hex characters.
 */
package com.dalmevio.chowglorious.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA {

    /**
     * SHA-1摘要，小写十六进制; 传入null时返回null
     */
    public static String encryptToSHA(String info) {
        if (info == null) return null;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(info.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from printing sign-extended, so each byte
                // gives exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

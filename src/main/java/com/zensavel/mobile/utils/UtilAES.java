/*
 * Creates random Base64 keys and IVs, and uses AES in CBC mode to turn bytes into Base64 cipher
 * text and back into strings. Decryption needs the same key and IV pair used to encrypt; encrypt
 * throws on failure, while decrypt returns null.
 */
package com.zensavel.mobile.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC helpers for the values AppPreferences keeps encrypted. Keys and cipher texts are Base64.
 */
public class UtilAES {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String generateSecretKey() {
        // 32 random bytes make an AES-256 key.
        return randomBase64(32);
    }

    public static String generateIvKey() {
        // 16 bytes is the AES block size that CBC requires for its IV.
        return randomBase64(16);
    }

    public static String encrypt(byte[] plain, String secretKey, String ivKey) throws Exception {
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, secretKey, ivKey);
        return Base64.encodeToString(cipher.doFinal(plain), Base64.NO_WRAP);
    }

    /** Returns null when the text was not encrypted with these keys. */
    public static String decrypt(String cipherText, String secretKey, String ivKey) {
        try {
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, secretKey, ivKey);
            // The output is read as UTF-8, so the round trip holds only when the encrypted bytes
            // were UTF-8 text.
            return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String secretKey, String ivKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The decoded key must be 16, 24 or 32 bytes and the IV 16 bytes, or init throws.
        cipher.init(mode, new SecretKeySpec(Base64.decode(secretKey, Base64.NO_WRAP), "AES"),
                new IvParameterSpec(Base64.decode(ivKey, Base64.NO_WRAP)));
        return cipher;
    }

    private static String randomBase64(int size) {
        byte[] bytes = new byte[size];
        new SecureRandom().nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}

/*
 * Turns a key string and raw bytes into Base64 ciphertext in one call, building the key and cipher
 * afresh on every call.
 */
package com.solmerex.www.electriccloudapp.util;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加密（推送登录时加密密码）：DES/ECB/PKCS5Padding，结果为 Base64 字符串。
 * DES 的密钥为 8 字节：key 的字节不足 8 位时补 0，超出时取前 8 位（推送登录传入的 key 为 ""）。
 */
public class DesUtil {

    public static String encode(String key, byte[] data) {
        try {
            // copyOf pads or truncates to exactly 8 bytes: "abc" becomes its 3 bytes followed by
            // five zero bytes, and a 10-byte key keeps only its first 8.
            byte[] keyBytes = Arrays.copyOf(key.getBytes("UTF-8"), 8);
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // NO_WRAP keeps the Base64 output on one line with no trailing newline.
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (GeneralSecurityException | java.io.UnsupportedEncodingException e) {
            // Checked crypto and encoding failures become an unchecked exception, so callers need
            // no try block.
            throw new IllegalStateException(e);
        }
    }
}

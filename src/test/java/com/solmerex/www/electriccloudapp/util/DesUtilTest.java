/*
 * Checks DesUtil.encode against the JDK's own DES cipher. The expected text is computed on the
 * spot, the result is decrypted back to the plaintext, and two keys that share their first eight
 * bytes must encode alike.
 */
package com.solmerex.www.electriccloudapp.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class DesUtilTest {

    /** XldzPushService: DesUtil.encode("", pwd.getBytes()) before the push login. */
    @Test
    public void encodesAsDesEcbPkcs5WithTheKeyPaddedToEightBytesInBase64() throws Exception {
        byte[] pwd = "abc12345678".getBytes("UTF-8"); // 11 bytes: two blocks, padded
        // The expected value comes from a JDK cipher with the same mode and padding, so no stored
        // ciphertext is needed.
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[8], "DES"));
        // 11 bytes pad to 16, which is two blocks; Base64 writes those 16 bytes as 24 characters.
        String expected = java.util.Base64.getEncoder().encodeToString(des.doFinal(pwd));

        String encoded = DesUtil.encode("", pwd);
        assertEquals(expected, encoded);

        // Decrypting the encoder's own output shows that it really is this ciphertext, not just an
        // equal-looking string.
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(new byte[8], "DES"));
        assertEquals("abc12345678", new String(des.doFinal(java.util.Base64.getDecoder().decode(encoded)), "UTF-8"));

        // 长于 8 字节的 key 只取前 8 字节
        assertEquals(DesUtil.encode("12345678", pwd), DesUtil.encode("123456789", pwd));
    }
}

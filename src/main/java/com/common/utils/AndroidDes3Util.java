/*
 * Builds the send-code signature. getRandomChar produces a nonce from 62 letters and digits, and
 * geSendCodeDES encrypts phone followed by that nonce with a fixed key and IV. The result depends
 * only on phone and nonce.
 */
package com.common.utils;

import android.content.Context;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/** Signature of the send-code requests: 3DES (CBC, PKCS5) of phone + nonce, Base64. */
public class AndroidDes3Util {
    private static final String KEY = "dlg.sendcode.3des.key.24";
    private static final String IV = "dlg20190";
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Each of count characters is drawn independently with SecureRandom; count 0 gives "".
     */
    public static String getRandomChar(int count) {
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /** "" when encryption fails. */
    public static String geSendCodeDES(Context context, String phone, String nonce) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            // DESedeKeySpec takes the first 24 key bytes; CBC needs an 8-byte IV.
            cipher.init(Cipher.ENCRYPT_MODE,
                    SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(KEY.getBytes("UTF-8"))),
                    new IvParameterSpec(IV.getBytes("UTF-8")));
            // Phone and nonce are joined without a separator before encryption.
            byte[] data = cipher.doFinal((phone + nonce).getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 text on one line.
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}

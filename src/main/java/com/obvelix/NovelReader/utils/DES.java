/*
 * Decodes a Base64 string, then decrypts it with DES in ECB mode with PKCS5 padding and returns
 * the UTF-8 text; any failure is thrown to the caller.
 */
package com.obvelix.NovelReader.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 章节文件格式：DES/ECB/PKCS5Padding 加密（密钥取key的UTF-8字节前8位）后的Base64文本
 */
public class DES {

    public static String decryptDES(String decryptString, String decryptKey) throws Exception {
        byte[] data = Base64.decode(decryptString, Base64.DEFAULT);
        // DESKeySpec uses only the first 8 bytes of the key and throws if there are fewer than 8.
        SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(decryptKey.getBytes("UTF-8")));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(data), "UTF-8");
    }
}

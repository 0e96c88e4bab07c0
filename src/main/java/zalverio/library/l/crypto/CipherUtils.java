/*
 * Generates random AES-128 keys and encrypts UTF-8 text with AES in ECB mode with PKCS5 padding.
 */
package zalverio.library.l.crypto;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * 请求信封中的AES部分
 */
public class CipherUtils {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * 每次请求新生成的128位密钥
     */
    public SecretKey generateKey() throws Exception {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(128);
        return generator.generateKey();
    }

    public byte[] encrypt(String content, SecretKey key) throws Exception {
        // PKCS5 padding always adds 1 to 16 bytes, so 5 bytes of text encrypt to 16 bytes and 16
        // bytes encrypt to 32.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(content.getBytes("utf-8"));
    }
}

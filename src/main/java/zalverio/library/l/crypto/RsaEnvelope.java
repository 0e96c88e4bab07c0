/*
 * Wraps a text in a hybrid envelope. A fresh symmetric key from CipherUtils encrypts the content,
 * and a fixed RSA public key encrypts that key. The result is a JSON object with the Base64 fields
 * "key" and "content", or null if any step fails. The private helpers do the RSA step and
 * single-line Base64 coding.
 */
package zalverio.library.l.crypto;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import org.json.JSONObject;

public class RsaEnvelope {
    public static JSONObject encrypt(String rawContent){
        JSONObject enp;
        try{
            CipherUtils cipherUtils = new CipherUtils();
            String pubKey ="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCHJLKxt2y3szY1k5O5yq3wbyPWRo57wl5Zyhl60oV/PCG0pEWBzDeab9eeMNein103TkNj7qFZLaqCLGb6fTz6sV9fqSZUlcl4F0twxo6LIoaKt925Wj1E93duYFbaM0uGJkqdU+OcRbvCODE/3M34wj/6TLKl/PXwWU76PTjp5wIDAQAB";

            final SecretKey key = cipherUtils.generateKey();
            //用公钥加密对称密钥
            final String NewAESKey = encodeBase64(rsaEncrypt(encodeBase64(key.getEncoded()), pubKey));
            //用对称密钥加密明文数据
            final String NewRawContent = encodeBase64(cipherUtils.encrypt(rawContent,key));
            enp = new JSONObject();
            enp.put("key",NewAESKey);
            enp.put("content",NewRawContent);
        }catch (Exception e){
            // Any failure, including one rethrown unchanged by rsaEncrypt, ends here, so callers
            // get null instead of an exception.
            e.printStackTrace();
            enp = null;
        }
        return enp;
    }

    private static byte[] rsaEncrypt(String content, String pvk){
        try{
            String key = pvk;
            byte[] keybyte = decodeBase64(key);
            // 构造密钥规范
            X509EncodedKeySpec spec = new X509EncodedKeySpec(keybyte);
            KeyFactory fac = KeyFactory.getInstance("RSA");
            // 公钥形式的密钥
            PublicKey pk = fac.generatePublic(spec);

            // PKCS#1 v1.5 padding limits plaintext to the key's byte length minus 11, so the
            // Base64 key text must fit within that.
            Cipher cipher= Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pk);
            return cipher.doFinal(content.getBytes("utf-8"));
        }catch (Throwable e){
            // The original throwable propagates without wrapping, and encrypt's catch receives it
            // as it was.
            throw sneakyThrow(e);
        }
    }

    private static byte[] decodeBase64(String base64){
        // Surrounding whitespace is trimmed before decoding; NO_WRAP keeps encoded output on one
        // line with no line breaks.
        return Base64.decode(base64.trim(), Base64.NO_WRAP);
    }

    private static String encodeBase64(byte[] bytes){
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    // 原样抛出异常，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

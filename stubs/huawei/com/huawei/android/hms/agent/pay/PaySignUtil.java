// Stand-in for the Huawei HMS agent (com.huawei.android.hms.agent.pay), not served by the registry:
// builds the text to sign from a request and signs it with an RSA private key (java.security).
package com.huawei.android.hms.agent.pay;

import android.text.TextUtils;
import android.util.Base64;

import com.huawei.hms.support.api.entity.pay.OrderRequest;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;

public class PaySignUtil {

    /** "key=value" pairs of the request's non-empty fields but sign, sorted by key, joined by "&". */
    public static String getStringForSign(OrderRequest request) {
        Map<String, String> params = new TreeMap<>();
        params.put("keyType", request.getKeyType());
        params.put("merchantId", request.getMerchantId());
        params.put("requestId", request.getRequestId());
        params.put("time", request.getTime());
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (TextUtils.isEmpty(param.getValue())) {
                continue;
            }
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(param.getKey()).append('=').append(param.getValue());
        }
        return content.toString();
    }

    /** SHA256withRSA signature of content, Base64; privateKey is a Base64 PKCS#8 key. Null on failure. */
    public static String rsaSign(String content, String privateKey) {
        if (content == null || TextUtils.isEmpty(privateKey)) {
            return null;
        }
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}

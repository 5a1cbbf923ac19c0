// Stand-in for the Lenovo payment SDK's request signing (not the real SDK), with its own scheme:
// the parameters in the order added, "name=value" joined by '&' (values URL-encoded, null values
// left out), then "&sign=" and the lowercase hex SHA-256 of that text followed by "&key=" and the key.
package com.lenovo.mpay.tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PayRequest {
    private static final String SIGN = "&sign=";
    private final StringBuilder params = new StringBuilder();

    public void addParam(String name, Object value) {
        if (value == null)
            return;
        try {
            params.append(params.length() == 0 ? "" : "&").append(name).append('=')
                    .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public String genSignedUrlParamString(String key) {
        return params + SIGN + sign(params.toString(), key);
    }

    /** Whether the text ends in the signature of what comes before it, made with this key. */
    public static boolean isLegalSign(String signValue, String key) {
        int at = signValue.lastIndexOf(SIGN);
        return at >= 0 && signValue.substring(at + SIGN.length()).equals(sign(signValue.substring(0, at), key));
    }

    private static String sign(String content, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((content + "&key=" + key).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest)
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

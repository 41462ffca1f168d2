/*
 * Builds a signed copy of request parameters and leaves the caller's map unchanged.
 */
package com.dtk.lib_net.request;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：加上时间戳，再按参数名排序拼接、加上密钥取 SHA-256，作为 sign 参数。
 */
public class RequestSigner {
    private static final String SECRET = "guide-app-secret";

    public static Map<String, String> sign(Map<String, String> params, Context context) {
        // TreeMap sorts keys alphabetically, so the signed text is the same whatever order the
        // caller's map used. timestamp and sign take their sorted places too.
        Map<String, String> signed = new TreeMap<>(params);
        // Unix time in seconds, not milliseconds.
        signed.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        // Every pair ends with '&', so the text reads like a=1&timestamp=T& followed directly by
        // the secret.
        text.append(SECRET);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                // Each byte becomes two lowercase hex digits, giving a 64-character sign value.
                hex.append(String.format("%02x", b));
            }
            signed.put("sign", hex.toString());
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide SHA-256, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
        return signed;
    }
}

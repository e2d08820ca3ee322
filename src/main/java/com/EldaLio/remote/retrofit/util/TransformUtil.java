package com.EldaLio.remote.retrofit.util;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数加密：参数的 JSON 以 AES/ECB/PKCS5Padding 加密（密钥为 key 的 MD5），再 Base64 编码
 */
public class TransformUtil {

    public static String getParams(Map<String, Object> params, String key) {
        try {
            String json = new JSONObject(params).toString();
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            return Base64.encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("参数加密失败", e);
        }
    }
}

/*
 * Signs request parameters with MD5 and builds an xUtils RequestParams. combinationString joins
 * entries in key order and ends with Configs.key. getMD5 hashes that string and stores the hex
 * digest as hashSign in the same map, then adds every entry, hashSign included, as a body
 * parameter. Instances come from a lazily created holder singleton.
 */
package com.teltavia.wuxi.util;

import com.teltavia.wuxi.config.Configs;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import org.xutils.http.RequestParams;

public class EncryptUtils {
    public static EncryptUtils getInstance() {
        return EncryptHolder.INSTANCE;
    }
    /**
     * The caller's map is modified by adding hashSign, so passing it again would sign the earlier
     * hashSign as well.
     */
    public RequestParams getMD5(TreeMap<String, Object> map, String url) throws NoSuchAlgorithmException {
        String temp = combinationString(map);
        MessageDigest md = MessageDigest.getInstance("MD5");
        // The bytes come from the platform default charset.
        md.update(temp.getBytes());

        // 加密后的字符串
        String result = getString(md.digest());
        map.put("hashSign", result);

        RequestParams params = new RequestParams(url);

        //解析map
        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // Each value is sent as its toString(), and a null is sent as an empty string,
                // matching how it was signed.
                params.addBodyParameter(entry.getKey().toString(), entry.getValue() == null ? "" : entry.getValue().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    public String combinationString(TreeMap<String, Object> map) {
        int size = 0;
        StringBuilder sb = new StringBuilder();
        //解析map
        for (String key : map.keySet()) {
            size++;
            // TreeMap iterates in key order, so {a=1, b=2} yields a=1&b=2 followed by Configs.key;
            // an empty map yields an empty string with no key appended.
            if (size == map.size()) {
                // Null values are signed as empty strings, matching what is sent.
                sb.append(key + "=" + (map.get(key) == null ? "" : map.get(key).toString()) + Configs.key);
            } else {
                // Non-last values are converted with toString(), matching what is sent.
                sb.append(key + "=" + (map.get(key) == null ? "" : map.get(key).toString()) + "&");
            }
        }
        return sb.toString();

    }

    private String reassociation(String md5String, String md5, TreeMap<String, Object> map) {
        String newMd5String = md5String.substring(0, md5String.lastIndexOf("&"));
        String newPhoneKey = (String) map.lastKey();
        Object newPhoneValue = map.lastEntry().getValue();
        return newPhoneKey + "=" + newPhoneValue + "&" + newMd5String + "&hashSign=" + md5;
    }

    /**
     * 生成十六进制的字符串
     */
    private static String getString(byte[] md) {
        StringBuffer sb = new StringBuffer();

        // Each byte becomes two lowercase hex digits, so a 16-byte MD5 gives 32 characters, and
        // 0x0a is padded to "0a".
        for (int i = 0; i < md.length; i++) {
            // 与运算获得正整数
            if (Integer.toHexString(0xff & md[i]).length() == 1) {
                sb.append("0");
                sb.append(Integer.toHexString(0xff & md[i]));
            } else {
                sb.append(Integer.toHexString(0xff & md[i]));
            }
        }

        return sb.toString();
    }

    /* 私有的绑定核心静态内部类 */
    private static class EncryptHolder {
        /**
         * Created when the holder class first loads on a getInstance call; class initialization
         * runs once even with concurrent callers.
         */
        static final EncryptUtils INSTANCE = new EncryptUtils();
    }
}

/*
 * Static helpers for MD5 hashing, time formatting, simple format checks for 11-character strings,
 * emails and passwords, a hardware-derived device id, phone masking and byte-size formatting. They
 * also cover a typed preference writer, a video-frame cover loader, cache cleanup, a device-info
 * upload and a source-type label lookup. The class has no fields, so the methods share no state
 * and can be called in any order. Preferences, toasts, the cache dir and the network are reached
 * through the blankj utilities and RetrofitUtil.
 */
package com.teltavia.basecomponet.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.teltavia.basecomponet.R;
import com.teltavia.basecomponet.http.CommonRequest;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.http.RetrofitUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;

public class BaseTools {

    /**
     * Returns the 32-character lowercase hex MD5 of the UTF-8 bytes, or "" when MD5 or UTF-8 is
     * unavailable.
     */
    public static String getMD5(String string) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes("UTF-8"));
            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF makes negative bytes print as two hex digits, and a single
                // digit gets a leading zero, so byte 0x0A becomes "0a" rather than "a".
                if (Integer.toHexString(0xFF & messageDigest[i]).length() == 1) {
                    hexString.append("0").append(Integer.toHexString(0xFF & messageDigest[i]));
                } else {
                    hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
                }
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e) {
        }
        return "";
    }

    /**
     * Formats epoch milliseconds as yyyyMMddHHmmss in the device's default time zone, so 0 in a
     * UTC zone gives "19700101000000". It returns null only if formatting throws.
     */
    public static String timestamp(long str) {
        String re_time = null;
        Date date = new Date(str);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            re_time = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re_time;
    }

    /**
     * True for any non-empty string of exactly 11 characters; the characters themselves are not
     * checked, so "abcdefghijk" also passes.
     */
    public static boolean isNotNumber(String mobiles) {
        if (!TextUtils.isEmpty(mobiles) && mobiles.length() == 11) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isEmail(String email) {
        if (null == email || "".equals(email)) return false;
        Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");//复杂匹配
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * 得到全局唯一UUID
     */
    public static String getUniquePsuedoID() {
        String serial = null;
        // 使用硬件信息拼凑出来的15位号码
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
        try {
            // SERIAL is read by reflection. The UUID built from the two hashCodes is the same on
            // every call on one device, while the random fallback differs on each call.
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();
            serial = new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
            if (TextUtils.isEmpty(serial)) {
                serial = UUID.randomUUID().toString();
            }
        } catch (Exception exception) {
            // 取不到序列号时使用随机UUID
            serial = UUID.randomUUID().toString();
        }
        return serial;
    }

    public static String dealPhoneShowStar(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() > 9) {
                // Keeps the first three characters and everything from index 8, replacing indexes
                // 3 to 7 with five stars, so "13812345678" becomes "138*****678". Strings of nine
                // characters or fewer, null and empty come back unchanged.
                return phone.substring(0, 3) + "*****" + phone.substring(8);
            } else {
                return phone;
            }
        } else {
            return phone;
        }
    }

    /**
     * Prefers the server's message; a null or empty message falls back to the generic
     * network-failure string resource.
     */
    public static void toastResponseMsg(CustomResponse customResponse) {
        if (!ObjectUtils.isEmpty(customResponse.getMessage())) {
            ToastUtils.showLong(customResponse.getMessage());
        } else {
            ToastUtils.showLong(R.string.xhl_net_failed);
        }
    }

    /**
     * size is in bytes and is divided by 1024 per unit. Below 1 GiB it is shown in MB with two
     * decimals rounded half-up, so 1572864 gives "1.50MB" and 512 gives "0.00MB". Below 1 TiB it
     * is shown in GB, so 1610612736 gives "1.50GB".
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        double megaByte = kiloByte / 1024;
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            // Going through Double.toString keeps BigDecimal from expanding the exact binary value
            // of the double before rounding.
            BigDecimal result1 = new BigDecimal(Double.toString(megaByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(gigaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }

        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * Requires at least one digit, at least one letter, and a whole string of 6 to 20 ASCII
     * letters or digits, so "abc123" passes while "abcdef" and "abc12" fail. Character.isLetter
     * accepts non-ASCII letters, but the regex then rejects them.
     */
    public static boolean isLetterDigit(String str) {
        boolean isDigit = false;
        boolean isLetter = false;
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {
                isDigit = true;
            } else if (Character.isLetter(str.charAt(i))) {
                isLetter = true;
            }
        }
        String regex = "^[a-zA-Z0-9]{6,20}$";
        boolean isRight = isDigit && isLetter && str.matches(regex);
        return isRight;
    }

    /**
     * Writes only Integer, Boolean, String, Long and Float values to the default SPUtils store;
     * any other type, such as Double, and null are ignored without error.
     */
    @Deprecated
    public static void putSp(String key, Object obj) {
        if (obj instanceof Integer) {
            SPUtils.getInstance().put(key, (int) obj);
        }
        if (obj instanceof Boolean) {
            SPUtils.getInstance().put(key, (boolean) obj);
        }
        if (obj instanceof String) {
            SPUtils.getInstance().put(key, String.valueOf(obj));
        }
        if (obj instanceof Long) {
            SPUtils.getInstance().put(key, (long) obj);
        }
        if (obj instanceof Float) {
            SPUtils.getInstance().put(key, (float) obj);
        }
    }

    /**
     * time_ms is in milliseconds; getFrameAtTime expects microseconds, hence the factor of 1000.
     */
    public static void showPositionPic(ImageView videoCover, String playUrl, long time_ms) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        // Tries three data sources in turn: the plain path, the same path with an empty header
        // map, then a parsed Uri with the view's context. Only the last failure is logged.
        try {
            media.setDataSource(playUrl);
        } catch (Exception ex) {
            try {
                Map<String, String> headers = new HashMap<>();
                media.setDataSource(playUrl, headers);
            } catch (Exception ex2) {
                try {
                    Uri uri = Uri.parse(playUrl);
                    media.setDataSource(videoCover.getContext(), uri);
                } catch (Exception ex3) {
                    LogUtils.e("处理到这种地步了，还崩溃没道理：" + ex3.getMessage());
                }
            }
        }
        Bitmap local = media.getFrameAtTime(time_ms * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
        // The extracted frame becomes both placeholder and error image, so it is shown while the
        // Glide request for coverImg runs and if that request fails.
        BitmapDrawable bd = new BitmapDrawable(videoCover.getResources(), local);
        String coverImg = "";
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(bd)
                .placeholder(bd);
        Glide.with(videoCover.getContext()).setDefaultRequestOptions(options).load(coverImg).into(videoCover);
    }

    public static void clearPickCoverDir() {
        // The target is the pickCover folder under the app cache dir; a missing folder is skipped.
        File pickCoverDir = new File(Utils.getApp().getCacheDir() + File.separator + "pickCover");
        if (pickCoverDir.exists()) {
            FileUtils.delete(pickCoverDir);
        }
    }

    /**
     * 向服务端回传设备信息，各字段当前均为空值
     */
    public static void deviceNumRemote() {
        HashMap<String, Object> finalMap = new HashMap<>();
        finalMap.put("phoneUniqueCode", "");
        finalMap.put("androidId", "");
        finalMap.put("phoneModel", "");
        finalMap.put("phoneSystem", "");
        finalMap.put("useSdk", "");
        finalMap.put("currentSdkVersion", "");
        finalMap.put("phoneManufacturer", "");
        // Both callbacks are empty, so neither success nor failure is retried or reported.
        RetrofitUtil.post(RetrofitUtil.createRequest(CommonRequest.class).saveAndroidDevicesUniqueId(finalMap), new HttpCallBack() {

            @Override
            public void onSuccess(Response response) {
            }

            @Override
            public void onFailed(String errorMessage) {
            }
        });

    }

    /**
     * Maps the source codes 1 to 7 and 25 to their display labels; any other code, such as 0 or 8,
     * returns an empty string.
     */
    public static String getSourceType(int sourceType) {
        String type = "";
        if (sourceType == 1) {
            type = "新闻";
        } else if (sourceType == 2) {
            type = "问政";
        } else if (sourceType == 3) {
            type = "商情";
        } else if (sourceType == 4) {
            type = "随手拍";
        } else if (sourceType == 5) {
            type = "段子";
        } else if (sourceType == 6) {
            type = "活动";
        } else if (sourceType == 7) {
            type = "话题";
        } else if (sourceType == 25) {
            type = "津友圈";
        }
        return type;
    }

}

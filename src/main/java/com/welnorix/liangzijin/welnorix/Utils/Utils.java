/*
 * Static helpers for version checks, number and date text, a device id, and phone masking.
 */
package com.welnorix.liangzijin.welnorix.Utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    public static boolean isAndroid5() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 按格式保留小数, 如 "0.00"
     */
    public static String BaoLiuXiaoShu(double value, String pattern) {
        // Builds a new formatter on each call; e.g. 3.14159 with "0.00" gives "3.14", using the
        // default locale's symbols.
        return new DecimalFormat(pattern).format(value);
    }

    public static String DateToString(long ms, String pattern) {
        // ms is epoch milliseconds, formatted in the default time zone.
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    /**
     * 设备标识码, 取不到时用 ANDROID_ID, 再取不到返回 ""
     */
    public static String getIMEI(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            // 没有读取手机状态的权限: 用 ANDROID_ID
        }
        // An empty or missing telephony id, or a denied permission, falls back to ANDROID_ID.
        if (id == null || id.equals("")) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Never returns null.
        return id == null ? "" : id;
    }

    /**
     * 13812345678 -> 138****5678
     */
    public static String ShowPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Inputs of 11 or more characters keep the first three and everything from index 7; a
        // 12-character input keeps its last five.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}

/*
 * Static number helpers: two- and three-decimal formatting, string-to-double parsing,
 * metre-to-kilometre and fen-to-yuan conversion, percentages, and BigDecimal add and subtract.
 * Some formatters parse their own output back through exchangeStringToDouble, which turns empty or
 * unparsable text into 0. The rounding-up helpers use BigDecimal with RoundingMode.UP, while
 * DecimalFormat rounds half-even by default.
 */
package com.dalrerio.travel.base.util.decimal;

import android.text.TextUtils;

import com.dalrerio.travel.base.util.LoggerUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DecimalUtils {


    /**
     * 保留两位小数点
     */
    public static String formatFloatNumber(double value) {
        String strF = "0.00";
        // Zero, including -0.0, skips formatting. DecimalFormat rounds half-even, so 0.125 gives
        // "0.12".
        if (value != 0) {
            DecimalFormat df = new DecimalFormat("0.00");
            strF = df.format(value);
        }
        return strF;
    }

    /**
     * 保留两位小数点
     */
    public static double formatFloatNumber1(double value) {
        double result = 0;
        if (value != 0) {
            DecimalFormat df = new DecimalFormat("0.00");
            result = exchangeStringToDouble(df.format(value));
        }
        return result;
    }

    /**
     * 保留两位小数点
     */
    public static double formatNumber(double value) {
        double result = 0;
        if (value != 0) {
            // "#.00" drops the leading zero: 0.5 formats as ".50", which parses back to 0.5.
            DecimalFormat df = new DecimalFormat("#.00");
            result = exchangeStringToDouble(df.format(value));
        }
        return result;
    }

    /**
     * 若价格为0则全补零
     */
    public static String formatFloatNumberAllZero(double value, int type) {
        String strF = "0.00";
        // Type 0 always yields "0.00", whatever value is.
        if (type == 0) {
            return strF;
        }
        if (value != 0) {
            // Here the ".50" form for 0.5 is returned as it is.
            DecimalFormat df = new DecimalFormat("#.00");
            strF = df.format(value);
        }
        return strF;
    }

    /**
     * 保留三位小数点
     */
    public static String formatFloatNumber_third(double value) {
        String strF = "0.000";
        if (value != 0){
            DecimalFormat df = new DecimalFormat("0.000");
            strF = df.format(value);
        }
        return strF;
    }

    /**
     * Returns 0.0 for null, empty or unparsable text, and logs the case instead of throwing.
     */
    public static double exchangeStringToDouble(String str) {
        Double a = 0.0;
        if (!TextUtils.isEmpty(str)) {
            try {
                a = Double.parseDouble(str);
            } catch (Exception e) {
                LoggerUtil.i("DecimalUtils", "数据转化出错");
            }
        } else {
            LoggerUtil.i("DecimalUtils", "转化数据为空");
        }

        return a;
    }

    public static String mToKm(double meter) {
        double newmeter = Double.valueOf(meter);
        newmeter = newmeter / 1000;
        // 1234 m becomes 1.234, which rounds up to 1.3 and gives "1.3"; 0 m gives "0.0".
        return "" + DecimalUtils.formatScaleFloatNumber(newmeter, 1);
    }

    /**
     * 求百分比
     */
    public static double getPercentage(int count, int all) {
        double lvshu = 0;
        if (count != 0){
            // 1 of 3 gives 33.333… and rounds up to 33.34. A count of 0 returns 0 without
            // dividing, but a nonzero count with all = 0 makes an infinite value, which
            // BigDecimal.valueOf rejects with NumberFormatException.
            lvshu = formatScaleFloatNumber(count * 100.0 / all);
        }
        return lvshu;
    }


    /**
     * double 进行格式化保留两位小数（向远离零方向进位）
     */
    public static double formatScaleFloatNumber(double b) {
        return formatScaleFloatNumber(b, 2);
    }

    /**
     * double 进行格式化保留length位小数（向远离零方向进位）
     */
    public static double formatScaleFloatNumber(double b, int length) {
        if (b == 0) return 0;
        // valueOf goes through Double.toString, so 0.1 stays 0.1. UP rounds away from zero: -1.231
        // becomes -1.24.
        BigDecimal bg = BigDecimal.valueOf(b);
        bg = bg.setScale(length, RoundingMode.UP);
        return bg.doubleValue();
    }

    /**
     * 减法
     */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Returns v2 minus v1, so sub(1.0, 3.0) is 2.0. The string constructors keep the short
        // decimal forms, so the result avoids binary error.
        return b2.subtract(b1).doubleValue();
    }

    /**
     * 加法
     */
    public static double add(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Using the decimal strings, add(0.1, 0.2) gives 0.3 rather than 0.30000000000000004.
        return b2.add(b1).doubleValue();
    }

    /**
     * 四舍五入
     */
    public static double round(double e) {
        // Math.round rounds halves toward positive infinity: 2.5 gives 3 and -2.5 gives -2.
        return Math.round(e);
    }

    /**
     * 分转换元
     */
    public static float fenToYuan(Float f) {
        if (f != null) {
            // The float's exact binary value is divided with half-up rounding to 2 places, so 1999
            // fen gives 19.99; null gives 0.
            return new BigDecimal(f.floatValue()).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).floatValue();
        } else {
            return 0;
        }
    }
}

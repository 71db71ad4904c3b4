/*
 * Parses numeric strings leniently and rounds values. Every parser returns 0 for null or blank
 * input, strips up and down arrow characters through getSpecialHandle, and then hands off to the
 * standard parser. That parser throws NumberFormatException for anything else that is not a
 * number, including a string that held only an arrow.
 */
package com.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DigitalChangeUtils {
    /**
     * 将String类型的字符串转换成float类型
     *
     * @param _str 需要转化的字符串
     * @return float 整形的值
     */
    public static float parseFloat(String _str) {
        // Example: " 12.5↑ " is trimmed to "12.5↑", stripped to "12.5" and parsed as 12.5f.
        float result = (float) 0.0;
        if (_str == null) {
            return result;
        }
        _str = _str.trim();
        if (!_str.equals("")) {
            _str = getSpecialHandle(_str);
            result = Float.parseFloat(_str);
        }
        return result;
    }
    /**
     * 将String类型的字符串转换成int类型
     *
     * @param _str 需要转化的字符串
     * @return int 整形的值
     */

    public static int parseInt(String _str) {
        int result = 0;
        if (_str == null) {
            return result;
        }
        // Trimming happens before the arrows are removed, so "12 ↑" becomes "12 ", which
        // Integer.parseInt rejects with NumberFormatException.
        _str = _str.trim();
        if (!_str.equals("")) {
            _str = getSpecialHandle(_str);
            result = Integer.parseInt(_str);
        }
        return result;
    }
    /**
     * 将String类型的字符串转换成int类型
     *
     * @param _str 需要转化的字符串
     * @param _radix 需要转化的精度
     * @return int 整形的值
     */

    public static int parseInt(String _str, int _radix) {
        int result = 0;
        if (_str == null) {
            return result;
        }
        _str = _str.trim();
        if (!_str.equals("")) {
            _str = getSpecialHandle(_str);
            // Example: ("ff", 16) gives 255.
            result = Integer.parseInt(_str, _radix);
        }
        return result;
    }

    /**
     * 将String类型的字符串转换成double类型
     *
     * @param _str 需要转化的字符串
     * @return double 双进精度浮点型的值
     */

    public static double parseDouble(String _str) {
        double result = 0.0;
        if (_str == null) {
            return result;
        }
        _str = _str.trim();
        if (!_str.equals("")) {
            _str = getSpecialHandle(_str);
            result = Double.parseDouble(_str);
        }
        return result;
    }
    /**
     * 将String类型的字符串转换成long类型
     *
     * @param _str 需要转化的字符串
     * @return long 长整形的值
     */

    public static long parseLong(String _str) {
        long result = 0;
        if (_str == null) {
            return result;
        }
        _str = _str.trim();
        if (!_str.equals("")) {
            _str = getSpecialHandle(_str);
            result = Long.parseLong(_str);
        }
        return result;
    }

    /**
     * 处理传过来的字符串
     *
     * @param _str 需要特殊处理的字符串
     * @return _str 处理完之后的字符串
     */
    public static String getSpecialHandle(String _str) {
        if (_str.equals("")) {
            return "";
        }
        // replace removes every occurrence, not only a leading or trailing one.
        _str = _str.replace("↑", "");
        _str = _str.replace("↓", "");
        return _str;
    }


    /**
     * 小数保留两位
     * @param money 值
     * @return 返回的float值
     */
    public static float getInterceptDecimalFloat(Double money) {
        // US symbols keep '.' as the separator whatever the device locale, which parseFloat needs;
        // the # drops a leading zero, so 0.5 formats as ".50" and still parses back to 0.5.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        // DecimalFormat rounds HALF_EVEN by default, unlike getReservedDecimal, which uses
        // HALF_UP.
        String s = df.format(money);
        return parseFloat(s);
    }
    /**
     * 精度保留2位
     */
    public static double getInterceptDecimalDouble(Double money) {
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        String s = df.format(money);
        return parseDouble(s);
    }
    /**
     * 精度保留值，四舍五入（ROUND_HALF_UP）
     *
     * @param value 值
     * @param scale 保留的位数
     * @return 返回的double值
     */
    public static double getReservedDecimal(double value, int scale) {
        //判断传入的值是否是无限和无效 如果为true 返回0值
        if (Double.isInfinite(value) || Double.isNaN(value)) {
            return 0;
        }
        // valueOf goes through Double.toString, so 2.675 is taken as exactly 2.675 and rounds to
        // 2.68 at scale 2; a negative scale rounds left of the point, e.g. 1234.0 at scale -2
        // gives 1200.0.
        BigDecimal b = BigDecimal.valueOf(value);
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();

    }
    /**
     * 四舍五入 Value 添加0.5并强转int 是JAVA 常用的方法
     * 在Java语言中的二进制中存储方式是以补码的方式来存储的
     * 负数的补码是:符号位不变，其余的数值位取反加一
     * 整数位的补码是它的原码 备注： 正数,原码,反码和补码都一样
     * 对于正数来说，这种方法很好使，但是对于负数就不行了
     * 在java中，默认是向0取整，（int）强制转换过程丢失了小数部分，正数的话，由于也就是把小数位舍掉了
     *
     * @return 返回取整后的结果
     */
    public static int round(float value) {
        // Example: 2.5f becomes 3.0f and truncates to 3; 2.49f becomes 2.99f and truncates to 2.
        return (int) (value + 0.5f);
    }
    /**
     * 四舍五入 Value 添加0.5并强转int 是JAVA 常用的方法
     * 在Java语言中的二进制中存储方式是以补码的方式来存储的
     * 负数的补码是:符号位不变，其余的数值位取反加一
     * 整数位的补码是它的原码 备注： 正数,原码,反码和补码都一样
     * 对于正数来说，这种方法很好使，但是对于负数就不行了
     * 在java中，默认是向0取整，（int）强制转换过程丢失了小数部分，正数的话，由于也就是把小数位舍掉了
     *
     * @return 返回取整后的结果
     */
    public static int round(double value) {
        // Same as the float overload; sums beyond int range are clamped to Integer.MAX_VALUE or
        // MIN_VALUE by Java's cast rules.
        return (int) (value + 0.5d);
    }
}

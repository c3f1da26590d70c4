/*
 * Maps a pinyin string to the index letter used for list headers: an empty input gives "定位", a
 * leading ASCII letter gives its upper-case form, and any other first character gives "#".
 */
package com.solranex.refractory_of_window.search;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {
    /**
     * 获得拼音的首字母: a-z&A-Z 则返回大写首字母; 空字符串返回“定位”; 其它返回“#”
     */
    public static String getFirstLetter(String pingyin) {
        if (TextUtils.isEmpty(pingyin)) {
            return "定位";
        }
        String first = pingyin.substring(0, 1);
        if (Pattern.compile("^[A-Za-z]+$").matcher(first).matches()) {
            return first.toUpperCase();
        } else {
            if ("0".equals(first)) {
                return "#";
            } else if ("1".equals(first)) {
                return "#";
            } else {
                return "#";
            }
        }
    }
}

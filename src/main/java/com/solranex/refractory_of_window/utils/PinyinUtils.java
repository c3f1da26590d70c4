/*
 * Turns a string into a one-character index key: the uppercased first character when it is an
 * ASCII letter, otherwise "#".
 */
package com.solranex.refractory_of_window.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PinyinUtils {

    /**
     * 获取一个字符串的首字母
     */
    public static String getFirstLetter(String str) {
        if (TextUtils.isEmpty(str)) {
            // Null or empty input gets this fixed label instead of a single character.
            return "定位";
        }
        // Only the first char is examined, so "abc" gives "A" and "9x" gives "#".
        String desStr = str.substring(0, 1);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        Matcher matcher = pattern.matcher(desStr);
        if (matcher.matches()) {
            desStr = desStr.toUpperCase();
            return desStr;
        }
        // Every branch assigns "#", so digits, symbols and non-Latin characters all share one key.
        if ("0".equals(desStr)) {
            desStr = "#";
        } else if ("1".equals(desStr)) {
            desStr = "#";
        }else{
            desStr = "#";
        }
        return desStr;

    }

}

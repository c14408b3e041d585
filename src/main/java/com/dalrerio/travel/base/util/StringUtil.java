package com.dalrerio.travel.base.util;

public class StringUtil {
    /**
     * Full-width characters to half-width, e.g. "１２，ＡＢ" to "12,AB"; the full-width space too.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') c[i] = ' ';
            else if (c[i] > '\uFF00' && c[i] < '\uFF5F') c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}

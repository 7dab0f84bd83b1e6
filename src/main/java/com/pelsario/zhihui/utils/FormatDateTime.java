package com.pelsario.zhihui.utils;

public class FormatDateTime {

    /**
     * mode "dot": "yyyy.MM.dd" of the server's "yyyy-MM-dd HH:mm:ss".
     */
    public static String stringToDate(String date, String mode) {
        return Utils.format(date, mode);
    }
}

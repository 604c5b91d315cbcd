/*
 * Checks registration and profile input against patterns that must match the whole text; null
 * input is rejected without matching.
 */
package com.eltevio.dgc.util.validate;

import java.util.regex.Pattern;

/**
 * 注册、资料修改时的输入检查
 */
public class InputValidator {

    /** 昵称：2-16 位汉字、字母、数字或下划线 */
    private static final Pattern NICK_NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_]{2,16}$");
    /** 密码：6-16 位字母、数字或下划线 */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9_]{6,16}$");
    /** QQ 号：5-12 位数字，不以 0 开头 */
    private static final Pattern QQ = Pattern.compile("^[1-9][0-9]{4,11}$");
    /** 手机号：11 位，1 开头，第二位 3-9 */
    private static final Pattern PHONE = Pattern.compile("^1[3-9][0-9]{9}$");

    /**
     * A nickname such as "玩家_01" passes, while a single character, a space or a hyphen fails.
     */
    public static boolean isValidNickName(String nickName) {
        return matches(NICK_NAME, nickName);
    }

    public static boolean isValidPassword(String password) {
        return matches(PASSWORD, password);
    }

    public static boolean isValidQq(String qq) {
        return matches(QQ, qq);
    }

    public static boolean isValidPhone(String phone) {
        return matches(PHONE, phone);
    }

    /**
     * matches() requires the whole text to fit, so "13812345678" is a valid phone but
     * "+8613812345678" and "12812345678" are not.
     */
    private static boolean matches(Pattern pattern, String text) {
        return text != null && pattern.matcher(text).matches();
    }
}

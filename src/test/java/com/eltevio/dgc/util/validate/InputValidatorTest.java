package com.eltevio.dgc.util.validate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InputValidatorTest {

    @Test
    public void nickName() {
        assertTrue(InputValidator.isValidNickName("小明_01"));
        assertTrue(InputValidator.isValidNickName("ab"));
        assertFalse(InputValidator.isValidNickName("a"));
        // Nicknames take 2 to 16 characters: Chinese, letters, digits and underscore pass; 17
        // characters or a space fail.
        assertFalse(InputValidator.isValidNickName("abcdefghijklmnopq"));
        assertFalse(InputValidator.isValidNickName("a b"));
        assertFalse(InputValidator.isValidNickName(null));
    }

    @Test
    public void password() {
        assertTrue(InputValidator.isValidPassword("abc_123"));
        assertFalse(InputValidator.isValidPassword("12345"));
        assertFalse(InputValidator.isValidPassword("12345678901234567"));
        // Passwords take 6 to 16 characters; Chinese characters fail even when the length fits.
        assertFalse(InputValidator.isValidPassword("密码123456"));
    }

    @Test
    public void qq() {
        assertTrue(InputValidator.isValidQq("10001"));
        assertTrue(InputValidator.isValidQq("123456789012"));
        assertFalse(InputValidator.isValidQq("1000"));
        // QQ numbers are 5 to 12 digits and may not start with 0.
        assertFalse(InputValidator.isValidQq("012345"));
        assertFalse(InputValidator.isValidQq("1234567890123"));
        assertFalse(InputValidator.isValidQq(""));
    }

    @Test
    public void phone() {
        assertTrue(InputValidator.isValidPhone("13812345678"));
        // Phone numbers are exactly 11 digits; the prefix 13 passes, 12 fails.
        assertFalse(InputValidator.isValidPhone("12812345678"));
        assertFalse(InputValidator.isValidPhone("1381234567"));
        assertFalse(InputValidator.isValidPhone("138123456789"));
        assertFalse(InputValidator.isValidPhone(""));
    }
}

/*
 * Validates a phone string against one precompiled pattern anchored at both ends; a null string
 * returns false instead of throwing.
 */
package com.garraria.tureself.utils;

import java.util.regex.Pattern;

/** Checks a mainland mobile number: 11 digits, starting 13-19. */
public class PhoneFormatCheckUtils {
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneLegal(String phone) {
        return phone != null && CHINA_PHONE.matcher(phone).matches();
    }
}

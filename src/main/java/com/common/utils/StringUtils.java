package com.common.utils;

import java.util.regex.Pattern;

public class StringUtils {
    private static final Pattern SPECIAL = Pattern.compile("[^\\p{L}\\p{N}\\p{P}\\s]");

    /** Mainland mobile number: 11 digits starting with 13-19. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 6 to 16 letters or digits. */
    public static boolean isPassWord(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }

    /** "13812345678" -> "138****5678". */
    public static String showMidHintPhone(String phone) {
        if (phone == null) {
            return "";
        }
        return phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** True when the text contains an emoji or another symbol that is not a letter, digit or punctuation. */
    public static boolean noContainsEmoji(String text) {
        return text != null && SPECIAL.matcher(text).find();
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** "09:00:00" -> 90000; 0 when null or not a time. */
    public static int replaceTime(String time) {
        try {
            return Integer.parseInt(time.replace(":", ""));
        } catch (Exception e) {
            return 0;
        }
    }
}

package com.ralnotec.utils;

import java.util.regex.Pattern;

/**
 * Checks the shape of an e-mail address: local part, "@", and a domain with at least one dot.
 */
public class EmailValidator {

    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9](?:[A-Za-z0-9\\-]*[A-Za-z0-9])?(?:\\.[A-Za-z0-9](?:[A-Za-z0-9\\-]*[A-Za-z0-9])?)*\\.[A-Za-z]{2,}$");

    /**
     * False for null or for text that is not an address; surrounding spaces are not accepted.
     */
    public static boolean validate(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}

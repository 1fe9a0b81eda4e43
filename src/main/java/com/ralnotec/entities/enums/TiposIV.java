/*
 * Two static String fields holding "I" and "V"; callers compare them as strings, not enum
 * constants.
 */
package com.ralnotec.entities.enums;

public class TiposIV {
    public static String GOING = "I";
    public static String RETURN = "V";
}

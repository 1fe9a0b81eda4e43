/*
 * A class of two static String fields, not an enum, so callers compare the values "0" and "1" as
 * strings.
 */
package com.ralnotec.entities.enums;

public class ServiceDirection {
    public static String GOING = "0";
    public static String RETURN = "1";
}

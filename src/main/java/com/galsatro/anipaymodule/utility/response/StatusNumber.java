/*
 * Status code strings that response codes are compared against, grouped into success codes and
 * session codes.
 */
package com.galsatro.anipaymodule.utility.response;

public class StatusNumber {

    public static String STATUS_SUKSES = "R00";
    public static String STATUS_SUKSES_00 = "00";
    public static String STATUS_SUKSES_03 = "R03";
    public static String SESSION_EXPIRED = "07";
    public static String SESSION_NOT_FOUND = "09";
}

/*
 * Prints to standard output or error only while the mutable DEBUG flag is true.
 */
package com.ja.util;

public class Debug {
    public static boolean DEBUG = true;

    public static void out (String text) {
	if (DEBUG)
	    System.out.println(text);
    }

    public static void err (String text) {
	if (DEBUG)
	    System.err.println(text);
    }
}

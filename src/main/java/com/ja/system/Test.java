package com.ja.system;

import java.io.File;

public class Test {

    private static String SHELL_FOLDERS = "Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell folders";
    private static String CURRENT_VERSION = "Software\\Microsoft\\Windows\\CurrentVersion\\";

    public static boolean isCDROMDRIVE (String path) {
	// Keeps the text before the first separator, e.g. "D:\docs" gives "D:"; a path with no
	// separator names no drive, so it is no CD-ROM.
	if (path.indexOf(File.separator) < 0)
	    return(false);
	String drive = path.substring(0, path.indexOf(File.separator));
	// 5 : lecteur de CD-ROM
	if (SysUtils.getDriveType(drive) == 5)
	    return(true);
	return(false);
    }

    /**
     * Reads the "Personal" value under the shell folders key of HKEY_CURRENT_USER.
     */
    public static String getUserPersonalFolder () {
	return(Registry.RegDBGetKeyValueEx("",
			                   -2147483647,
			                   SHELL_FOLDERS,
			                   "Personal"));
    }

    public static String getUserProductId () {
	return(Registry.RegDBGetKeyValueEx("",
			                   -2147483646,
			                   CURRENT_VERSION,
			                   "ProductId"));
    }

    public static void main(String[] args) {
	String ADOBE_PATH = "HKEY_CURRENT_USER\\Software\\Adobe\\Adobe Acrobat";
	String tmp1 = Registry.RegDBGetKeyValueEx("",
                                                  -2147483647,
                                                  ADOBE_PATH, "Path");
	System.out.println("tmp1 : " + tmp1);
    }
}

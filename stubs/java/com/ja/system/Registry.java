/*
 * Stand-in for com.ja.system.Registry, the Java side of the Windows DLL "registry" that reads the
 * Windows registry. Here the registry is a plain file: the system property "com.ja.system.registry"
 * names it, by default ../stubs/registry.ini (the program starts in app/). The file holds
 * [HIVE\key] lines followed by name=value lines; "@" names the default value of a key, a value
 * beginning with "~" starts at the user's home folder. Keys and names match in any case, as in
 * Windows.
 */
package com.ja.system;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class Registry {

    public static String FILE_PROPERTY = "com.ja.system.registry";
    public static String DEFAULT_FILE = "../stubs/registry.ini";

    /**
     * Returns the value of a key under a hive (0x80000000 HKEY_CLASSES_ROOT, 0x80000001
     * HKEY_CURRENT_USER, 0x80000002 HKEY_LOCAL_MACHINE, 0x80000003 HKEY_USERS), or "" when the
     * hive, key, value or file is missing. The first argument (empty in every call) is not read.
     */
    public static String RegDBGetKeyValueEx(String unused, int hive, String key, String value) {
	String[] hives = {"HKEY_CLASSES_ROOT", "HKEY_CURRENT_USER", "HKEY_LOCAL_MACHINE", "HKEY_USERS"};
	int index = hive - Integer.MIN_VALUE;
	if (index < 0 || index >= hives.length || key == null || value == null)
	    return "";
	String section = trimKey(hives[index] + "\\" + key);
	String name = value.length() == 0 ? "@" : value;
	File file = new File(System.getProperty(FILE_PROPERTY, DEFAULT_FILE));
	BufferedReader reader = null;
	try {
	    reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
	    boolean inSection = false;
	    String line;
	    while ((line = reader.readLine()) != null) {
		line = line.trim();
		if (line.startsWith("[") && line.endsWith("]"))
		    inSection = trimKey(line.substring(1, line.length() - 1)).equalsIgnoreCase(section);
		else if (inSection && line.indexOf('=') > 0
		         && line.substring(0, line.indexOf('=')).trim().equalsIgnoreCase(name)) {
		    String s = line.substring(line.indexOf('=') + 1).trim();
		    if (s.startsWith("~"))
			s = System.getProperty("user.home") + s.substring(1);
		    return s;
		}
	    }
	}
	catch (Exception e) {
	}
	finally {
	    try {
		if (reader != null)
		    reader.close();
	    }
	    catch (Exception e) {
	    }
	}
	return "";
    }

    /** Drops the separators at the end of a key, as in "Windows\\CurrentVersion\\". */
    private static String trimKey(String key) {
	key = key.trim();
	while (key.endsWith("\\"))
	    key = key.substring(0, key.length() - 1);
	return key;
    }
}

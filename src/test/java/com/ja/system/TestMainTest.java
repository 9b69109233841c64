/*
 * Points the registry file property at a temporary ini file and captures System.out while it runs
 * Test.main and getUserPersonalFolder. The property and System.out are restored in finally, even
 * when main throws, so later tests see the registry file and console as before.
 */
package com.ja.system;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** Test.main prints the value it reads from the registry. */
public class TestMainTest {

    @Test
    public void mainPrintsTheRegistryValue() throws Exception {
	File file = File.createTempFile("registry", ".ini");
	file.deleteOnExit();
	// main asks HKEY_CURRENT_USER for a key whose text names the hive again.
	FileOutputStream out = new FileOutputStream(file);
	out.write(("[HKEY_CURRENT_USER\\HKEY_CURRENT_USER\\Software\\Adobe\\Adobe Acrobat]\n"
	           + "Path=/opt/acrobat\n"
	           + "[HKEY_CURRENT_USER\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders]\n"
	           + "Personal=/home/documents\n").getBytes("UTF-8"));
	out.close();
	// Kept so the finally block can put the property back, or clear it when it was unset.
	String oldFile = System.getProperty(Registry.FILE_PROPERTY);
	PrintStream oldOut = System.out;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	String personal;
	System.setProperty(Registry.FILE_PROPERTY, file.getPath());
	System.setOut(new PrintStream(printed, true, "UTF-8"));
	try {
	    com.ja.system.Test.main(new String[0]);
	    // The user's documents folder is a per-user value.
	    personal = com.ja.system.Test.getUserPersonalFolder();
	}
	finally {
	    System.setOut(oldOut);
	    if (oldFile == null)
		System.clearProperty(Registry.FILE_PROPERTY);
	    else
		System.setProperty(Registry.FILE_PROPERTY, oldFile);
	}
	// The Path value of the first section, printed after the "tmp1 : " prefix, is the only
	// expected output line.
	assertEquals("tmp1 : /opt/acrobat", printed.toString("UTF-8").trim());
	assertEquals("/home/documents", personal);
    }
}

/*
 * Writes a codes file under the name InstallerUtils expects, one code per line, and checks that
 * isValidCode accepts a listed code and rejects both an unlisted code and any code when the file
 * is missing.
 */
package com.ja.installer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Le contrôle du code produit s'appuie sur le fichier de codes du CD. */
public class InstallerUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void isValidCodeAcceptsOnlyListedCodes() throws Exception {
		File codes = tmp.newFile(InstallerUtils.CODE_INI_FILE);
		FileWriter w = new FileWriter(codes);
		w.write("AB12\nCD34\n");
		w.close();

		assertTrue(InstallerUtils.isValidCode(codes.getPath(), "CD34"));
		assertFalse(InstallerUtils.isValidCode(codes.getPath(), "ZZ99"));
		assertFalse(InstallerUtils.isValidCode(new File(tmp.getRoot(), "absent.ini").getPath(), "AB12"));
	}
}

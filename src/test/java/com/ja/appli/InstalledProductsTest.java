/*
 * Writes a two-product appli.ini into a temporary application folder, points user.dir at that
 * folder, and checks that AppParam.getInstalledProducts returns each [product] section in file
 * order with every key read. Relative paths come back resolved against the folder, as canonical
 * paths ending in the separator.
 */
package com.ja.appli;

import static org.junit.Assert.assertEquals;

import com.ja.installer.Product;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** La fenêtre des produits lit appli.ini dans le dossier de l'application (user.dir). */
public class InstalledProductsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsEveryProductOfAppliIni() throws Exception {
		// app and cdrom are siblings, so the first product's cdpath ../cdrom/ names the same
		// folder that the second product gives as an absolute path.
		File app = tmp.newFolder("app");
		File cd = tmp.newFolder("cdrom");
		String ini = "# produits installés\n"
				+ "[product]\ntitle=Collection de démonstration\nacronyme=DEMO\ncdpath=../cdrom/\napplipath=./\n"
				+ "code=AB12#CD34\ntypecode=CODEBOMBE\nnbusers=1\ndateinstall=1000\ntypelicence=PRO\n"
				+ "[product]\ntitle=Seconde\nacronyme=SEC\ncdpath=" + cd.getAbsolutePath() + "\napplipath=./\n"
				+ "code=EF56\ntypecode=MULTIPOSTE\nnbusers=5\ndateinstall=2000\ntypelicence=ETUDIANT\n";
		FileOutputStream out = new FileOutputStream(new File(app, "appli.ini"));
		out.write(ini.getBytes(StandardCharsets.UTF_8));
		out.close();

		// The property and the static AppParam.appliPath are both put back in the finally block,
		// whatever the call does to them, so later tests see the same state.
		String userDir = System.getProperty("user.dir");
		String appliPath = AppParam.appliPath;
		Product[] p;
		try {
			System.setProperty("user.dir", app.getAbsolutePath());
			p = AppParam.getInstalledProducts();
		} finally {
			System.setProperty("user.dir", userDir);
			AppParam.appliPath = appliPath;
		}

		String sep = File.separator;
		assertEquals(2, p.length);
		assertEquals("Collection de démonstration", p[0].getTitle());
		assertEquals("DEMO", p[0].getAcronyme());
		// For example, ../cdrom/ from <tmp>/app gives <tmp>/cdrom plus the separator; comparing
		// canonical paths removes the '..' and any link in the temporary path.
		assertEquals(cd.getCanonicalPath() + sep, p[0].getCdPath());
		assertEquals(app.getCanonicalPath() + sep, p[0].getAppliPath());
		assertEquals("AB12#CD34", p[0].getCode());
		assertEquals("CODEBOMBE", p[0].getTypeCode());
		// nbusers comes back as a string and dateinstall as a long.
		assertEquals("1", p[0].getNbUsers());
		assertEquals(1000L, p[0].getDateInstall());
		assertEquals("PRO", p[0].getTypeLicence());
		assertEquals("Seconde", p[1].getTitle());
		assertEquals("SEC", p[1].getAcronyme());
		assertEquals(cd.getCanonicalPath() + sep, p[1].getCdPath());
		assertEquals("EF56", p[1].getCode());
		assertEquals("MULTIPOSTE", p[1].getTypeCode());
		assertEquals("5", p[1].getNbUsers());
		assertEquals(2000L, p[1].getDateInstall());
		assertEquals("ETUDIANT", p[1].getTypeLicence());
	}
}

package com.ja.installer;

import com.ja.util.Debug;
import com.ja.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Lecture des fichiers d'installation.
 * <ul>
 * <li>appli.ini (à côté du programme) : un bloc par produit, commençant par une ligne [product],
 * puis des lignes cle=valeur (title, acronyme, cdpath, applipath, code, typecode, nbusers,
 * dateinstall, typelicence) ; une ligne commençant par # est un commentaire.</li>
 * <li>fichiers de paramètres (debug.ini, version.ini) : lignes cle=valeur.</li>
 * <li>code.ini (sur le CD) : un code valide par ligne.</li>
 * </ul>
 */
public class InstallerUtils {

	public static final String APPLI_INI_FILE = "appli.ini";

	public static final String CODE_INI_FILE = "code.ini";

	/**
	 * Lit les produits installés. Les chemins cdpath et applipath relatifs sont résolus par rapport
	 * au dossier du fichier ini, rendus canoniques et terminés par un séparateur. Un fichier absent
	 * donne une liste vide.
	 */
	public static Vector loadAppliIniFile(String iniFile) {
		Vector products = new Vector();
		File file = new File(iniFile);
		File folder = file.getAbsoluteFile().getParentFile();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			Product product = null;
			String line = null;
			while ((line = br.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) continue;
				if (line.equalsIgnoreCase("[product]")) {
					product = new Product();
					products.add(product);
					continue;
				}
				int i = line.indexOf('=');
				// Les lignes hors d'un bloc ou sans '=' sont ignorées.
				if (product == null || i < 0) continue;
				String key = line.substring(0, i).trim().toLowerCase();
				String value = line.substring(i + 1).trim();
				if (key.equals("title")) product.title = value;
				else if (key.equals("acronyme")) product.acronyme = value;
				else if (key.equals("cdpath")) product.cdPath = resolvePath(folder, value);
				else if (key.equals("applipath")) product.appliPath = resolvePath(folder, value);
				else if (key.equals("code")) product.code = value;
				else if (key.equals("typecode")) product.typeCode = value;
				else if (key.equals("nbusers")) product.nbUsers = value;
				else if (key.equals("typelicence")) product.typeLicence = value;
				else if (key.equals("dateinstall")) {
					try {
						product.dateInstall = Long.parseLong(value);
					} catch (NumberFormatException e) {
						product.dateInstall = 0;
					}
				}
			}
		} catch (IOException e) {
			Debug.err("loadAppliIniFile(" + iniFile + ") : " + e.getMessage());
		} finally {
			close(br);
		}
		return products;
	}

	private static String resolvePath(File folder, String path) throws IOException {
		File file = new File(path);
		if (!file.isAbsolute()) file = new File(folder, path);
		return Utils.formatPath(file.getCanonicalPath());
	}

	/**
	 * Valeur de la clé dans un fichier de lignes cle=valeur ; null si le fichier ou la clé manque.
	 */
	public static String getParameterValue(File file, String key) {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			String line = null;
			while ((line = br.readLine()) != null) {
				int i = line.indexOf('=');
				if (i > 0 && line.substring(0, i).trim().equalsIgnoreCase(key)) {
					return line.substring(i + 1).trim();
				}
			}
		} catch (IOException e) {
			Debug.err("getParameterValue(" + file + ") : " + e.getMessage());
		} finally {
			close(br);
		}
		return null;
	}

	/**
	 * Le fichier installé garde cette valeur chiffrée ; rien n'est déchiffré ici : la valeur est
	 * rendue telle qu'elle est stockée.
	 */
	public static String getCryptedParameterValue(File file, String key) {
		return getParameterValue(file, key);
	}

	/**
	 * Vrai si le fichier de codes du CD contient ce code sur une de ses lignes.
	 */
	public static boolean isValidCode(String codeFile, String code) {
		if (code == null || code.trim().length() == 0) return false;
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(codeFile), "UTF-8"));
			String line = null;
			while ((line = br.readLine()) != null) {
				if (line.trim().equals(code.trim())) return true;
			}
		} catch (IOException e) {
			Debug.err("isValidCode(" + codeFile + ") : " + e.getMessage());
		} finally {
			close(br);
		}
		return false;
	}

	private static void close(BufferedReader br) {
		try {
			if (br != null) br.close();
		} catch (IOException e) {
		}
	}
}

package com.ja.installer;

/**
 * Produit installé, tel que décrit par un bloc [product] du fichier appli.ini. Les instances ne
 * viennent que de InstallerUtils.loadAppliIniFile.
 */
public class Product {

	String title = null;

	String acronyme = null;

	/** Chemins absolus terminés par un séparateur : le code leur ajoute directement des noms. */
	String cdPath = null;

	String appliPath = null;

	/** Codes d'accès séparés par "#". */
	String code = null;

	String typeCode = null;

	String nbUsers = null;

	/** Date d'installation en millisecondes depuis 1970. */
	long dateInstall = 0;

	String typeLicence = null;

	Product() {
	}

	public String getTitle() {
		return title;
	}

	public String getAcronyme() {
		return acronyme;
	}

	public String getCdPath() {
		return cdPath;
	}

	public String getAppliPath() {
		return appliPath;
	}

	public String getCode() {
		return code;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public String getNbUsers() {
		return nbUsers;
	}

	public long getDateInstall() {
		return dateInstall;
	}

	public String getTypeLicence() {
		return typeLicence;
	}
}

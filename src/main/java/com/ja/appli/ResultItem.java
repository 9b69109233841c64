package com.ja.appli;

/**
 * Un document trouvé : identifiant, base (acronyme), position dans la base et titre (HTML tiré
 * du masque .title). Elément des listes de résultats, qui affichent son titre.
 */
public class ResultItem {

	private String iddoc = null;

	private String acronyme = null;

	private String position = null;

	private String itemTitle = null;

	public String getIddoc() {
		return iddoc;
	}

	public void setIddoc(String iddoc) {
		this.iddoc = iddoc;
	}

	public String getAcronyme() {
		return acronyme;
	}

	public void setAcronyme(String acronyme) {
		this.acronyme = acronyme;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public String toString() {
		return itemTitle;
	}
}

/*
 * Stand-in for the search library's hit (package indexor): the display fields of one document.
 */
package indexor.search;

import java.util.List;

public class LiusHit {

	private List liusFields;

	LiusHit(List liusFields) {
		this.liusFields = liusFields;
	}

	/** LiusField of each display field the document stores, in the config's order. */
	public List getLiusFields() {
		return liusFields;
	}
}

/*
 * Stand-in for the search library's configuration (package indexor): what config.xml says
 * (analyzer class, default search fields, fields to display).
 */
package indexor.config;

import java.util.List;

public class LiusConfig {

	private String analyzerClass;
	private String[] defaultFields;
	private List displayFields;

	LiusConfig(String analyzerClass, String[] defaultFields, List displayFields) {
		this.analyzerClass = analyzerClass;
		this.defaultFields = defaultFields;
		this.displayFields = displayFields;
	}

	/** Class name of the Lucene analyzer, or null when the config names none. */
	public String getAnalyzerClass() {
		return analyzerClass;
	}

	/** The default search field(s) of the query parser. */
	public String[] getElemSearch() {
		return defaultFields;
	}

	/** LiusField (name, label, no values) of each field a hit returns, in order. */
	public List getDisplayFields() {
		return displayFields;
	}
}

/*
 * Stand-in for the search library's field (package indexor): a display field of the config
 * (Lucene name and label) and, in a hit, its stored values.
 */
package indexor.config;

public class LiusField {

	private String name;
	private String label;
	private String[] values;

	public LiusField(String name, String label, String[] values) {
		this.name = name;
		this.label = label;
		this.values = values;
	}

	/** Lucene field name. */
	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public String[] getValues() {
		return values;
	}
}

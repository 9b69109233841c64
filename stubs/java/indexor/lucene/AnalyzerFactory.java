/*
 * Stand-in for the search library's analyzer factory (package indexor): builds the Lucene
 * analyzer that the config names (StandardAnalyzer when it names none).
 */
package indexor.lucene;

import indexor.config.LiusConfig;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;

public class AnalyzerFactory {

	public static Analyzer getAnalyzer(LiusConfig config) {
		String cls = config == null ? null : config.getAnalyzerClass();
		if (cls == null) return new StandardAnalyzer();
		try {
			return (Analyzer) Class.forName(cls).newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("analyseur inconnu : " + cls, e);
		}
	}
}

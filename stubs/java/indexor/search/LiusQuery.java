/*
 * Stand-in for the search library's query builder (package indexor): parses with Lucene's
 * QueryParser on the default field (MultiFieldQueryParser for several) and the config's analyzer.
 */
package indexor.search;

import indexor.config.LiusConfig;
import indexor.lucene.AnalyzerFactory;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.queryParser.MultiFieldQueryParser;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.Query;

public class LiusQuery {

	public Query getQueryFactory(String[] elemSearch, LiusConfig config, String queryString) throws ParseException {
		Analyzer analyzer = AnalyzerFactory.getAnalyzer(config);
		QueryParser parser = elemSearch.length == 1 ? new QueryParser(elemSearch[0], analyzer)
				: new MultiFieldQueryParser(elemSearch, analyzer);
		return parser.parse(queryString);
	}
}

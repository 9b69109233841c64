/*
 * Stand-in for the search library's searcher (package indexor): runs the parsed query on the
 * Lucene index and returns every hit, in rank order, with the config's display fields.
 */
package indexor.search;

import indexor.config.LiusConfig;
import indexor.config.LiusConfigBuilder;
import indexor.config.LiusField;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.lucene.document.Document;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;

public class SearchIndex {

	private static final Logger LOG = Logger.getLogger(SearchIndex.class);

	/** The hits of the query, or null when the search cannot run (bad query, config or index). */
	public static LiusHitList search(String query, String indexDir, String configFile) {
		IndexSearcher searcher = null;
		try {
			LiusConfig lc = LiusConfigBuilder.getSingletonInstance().getLiusConfig(configFile);
			if (lc == null) return null;
			Query q = new LiusQuery().getQueryFactory(lc.getElemSearch(), lc, query);
			searcher = new IndexSearcher(indexDir);
			ScoreDoc[] docs = searcher.search(q, null, Math.max(1, searcher.maxDoc())).scoreDocs;

			List display = lc.getDisplayFields();
			LiusHitList hits = new LiusHitList();
			for (int i = 0; i < docs.length; i++) {
				Document doc = searcher.doc(docs[i].doc);
				List fields = new ArrayList();
				for (int j = 0; j < display.size(); j++) {
					LiusField f = (LiusField) display.get(j);
					String[] values = doc.getValues(f.getName());
					if (values != null && values.length > 0) fields.add(new LiusField(f.getName(), f.getLabel(), values));
				}
				hits.add(new LiusHit(fields));
			}
			return hits;
		} catch (Exception e) {
			LOG.error("recherche impossible : " + query, e);
			return null;
		} finally {
			if (searcher != null) {
				try { searcher.close(); } catch (Exception e) { LOG.warn(e); }
			}
		}
	}
}

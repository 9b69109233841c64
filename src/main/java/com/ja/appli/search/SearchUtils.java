/*
 * Wraps the indexor search library. The constructor sets the logger config and loads the shared
 * config, and both search methods pass the query to SearchIndex.search with the stored index
 * directory and config file. highlight copies tagged text from bytes to bytes and leaves every tag
 * unchanged. It runs the text between tags through a Lucene Highlighter once a texte or decision
 * opening tag has been seen, so matched terms are wrapped in highlight tags.
 */
package com.ja.appli.search;

import indexor.LiusLogger;
import indexor.config.LiusConfig;
import indexor.config.LiusConfigBuilder;
import indexor.lucene.AnalyzerFactory;
import indexor.search.LiusHitList;
import indexor.search.LiusQuery;
import indexor.search.SearchIndex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import lombok.SneakyThrows;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.highlight.Fragmenter;
import org.apache.lucene.search.highlight.Highlighter;
import org.apache.lucene.search.highlight.QueryScorer;
import org.apache.lucene.search.highlight.SimpleFragmenter;
import org.apache.lucene.search.highlight.SimpleHTMLFormatter;

/**
 * Classe permettant d'appeler le moteur lucene pour la recherche
 */
public class SearchUtils {

	private String indexDir = null;
	private String configFile = null;
	private LiusConfig lc = null;
	
	public SearchUtils( String indexDir, String configFile, String logFile ) {
		
		this.indexDir = indexDir;
		this.configFile = configFile;
		
		LiusLogger.setLoggerConfigFile( logFile );
		
		// The config is loaded once here and reused by highlight, both for the analyzer and for
		// building the query.
		lc = LiusConfigBuilder.getSingletonInstance().getLiusConfig( configFile );
	}
	
	/**
	 * Méthode permettant de retourner le nombre de résultats d'une recherche
	 */
	public int getSearchIntResult( String query ) {

		LiusHitList liusHitList = SearchIndex.search( query, indexDir, configFile );
		
		int len = 0;
		
		// A null hit list counts as zero results.
		if ( liusHitList != null ) len = liusHitList.size();
		
		liusHitList = null;
		
		return len;
	}

	/**
	 * Méthode permettant de retourner une HitList
	 */
	public LiusHitList getSearchResult( String query ) {

		return SearchIndex.search( query, indexDir, configFile );
	}
	
	public LiusConfig getLiusConfig() {
		
		return lc;
	}
	
	public String getIndexDir() {
		
		return indexDir;
	}
	
	public String getConfigFile() {
		
		return configFile;
	}
	
	
	
	
	@SneakyThrows
	public byte[] highlight( byte[] text, String luceneQueryString )
		    throws IOException
		  {
		    // The input is decoded as UTF-8, and the output is written as UTF-8 too.
		    final ByteArrayInputStream original = new ByteArrayInputStream(text);
		    final InputStreamReader contentReader = new InputStreamReader(original, StandardCharsets.UTF_8);

		    // Text is read in 4096-char chunks, but sb, tags, inTag and beginHL live outside the
		    // loop, so a tag or a text run split across two chunks is still handled as one.
		    char[] buffer = new char[4096];


		    // sb collects the text since the last tag, and tags collects the tag being read,
		    // starting with its '<'.
		    StringBuffer sb = new StringBuffer();
		    StringBuffer tags = new StringBuffer();
		    String tagName = null;
		    boolean inTag = false;
		    // beginHL is never reset, so all text after the first texte or decision opening tag is
		    // highlighted, including text after its closing tag.
		    boolean beginHL = false;
		    int read = 0;
		    String textToHL = null;


		    // ====== Déclaration/initialisation des variables Lucene =======
		    Query luceneQuery = null;
		    Query rewrittenLuceneQuery = null;
		    QueryScorer luceneScorer = null;
		    StringReader sr = null;
		    Analyzer luceneAnalyzer = AnalyzerFactory.getAnalyzer( getLiusConfig() );
		    TokenStream luceneTokenStream = null;
		    Fragmenter luceneFragmenter = null;
		    Highlighter luceneHighlighter = null;
		    SimpleHTMLFormatter luceneFormatter = null;
		    // The index reader is needed only to rewrite the query and is closed right after.
		    IndexReader luceneIndexReader = IndexReader.open( getIndexDir() );
		    LiusQuery liusQuery = new LiusQuery();
		    

		    // The query string is printed to standard output on every call.
		    System.out.println( "--------------->" + luceneQueryString);
		    luceneQuery = liusQuery.getQueryFactory( getLiusConfig().getElemSearch(), getLiusConfig(), luceneQueryString );

		    String fragment = null;

		    // reecriture des MultiTermQuery (query simple)
		    rewrittenLuceneQuery = luceneQuery.rewrite( luceneIndexReader );
		    // The rewrite above expands multi-term queries such as prefixes or wildcards into the
		    // index's actual terms, so the scorer can match them in plain text.
		    luceneIndexReader.close();
		    // on crée le scorer
		    luceneScorer = new QueryScorer( rewrittenLuceneQuery );
		    // Matched terms are wrapped so that, for example, "cat" in "a cat" is written as "a
		    // <highlight>cat</highlight>".
		    luceneFormatter = new SimpleHTMLFormatter( "<highlight>", "</highlight>" );
		    luceneHighlighter = new Highlighter( luceneFormatter , luceneScorer );

		    if (luceneHighlighter != null)
		    {
		      // on demande à afficher tout le texte au lieu d'un extrait
		      luceneFragmenter = new SimpleFragmenter(Integer.MAX_VALUE);
		      luceneHighlighter.setTextFragmenter(luceneFragmenter);
		    }

		    // on lit le texte troncon par troncon
		    try (ByteArrayOutputStream converted = new ByteArrayOutputStream()) {

		    try (Writer writer = new OutputStreamWriter(converted, StandardCharsets.UTF_8)) {

		    // Each character is either added to the current tag, or ends it when it is a '>', or
		    // is added to the text run.
		    while ((read = contentReader.read(buffer, 0, buffer.length)) != -1)
		    {
		      for (int i = 0; i < read; i++)
		      {
		        char c = buffer[i];

		        // on identifie le debut d'une balise
		        if ( c == '<' )
		        {
		          // si on a récuperé du texte précedemment on l'écrit, surligné si besoin
		          if ( sb.length() > 0 )
		          {
		            textToHL = sb.toString();

		            if ( beginHL )
		            {
		              sr = new StringReader( textToHL );
		              luceneTokenStream = luceneAnalyzer.tokenStream("contents", sr);
		              // getBestFragment gives null when no query term occurs in the run, and the
		              // run is then written unchanged.
		              fragment = luceneHighlighter.getBestFragment( luceneTokenStream, textToHL );

		              if (fragment != null ) {

		                writer.write( fragment, 0, fragment.length() );

		              } else { 

		                writer.write( textToHL, 0, textToHL.length());
		              }
		              
		            } else { 
		              
		              writer.write( textToHL, 0, textToHL.length());
		            }

		            textToHL = null;
		            fragment = null;
		            
		          } else { 
		            
		            writer.write( tags.toString(), 0, sb.length());
		          }

		          // Both buffers are reset here, and the '<' itself then falls through to the
		          // inTag branch below, so tags always begins with '<'.
		          sb = new StringBuffer();
		          tags = new StringBuffer();
		          inTag = true;
		        }

		        // A '>' outside a tag is plain text.
		        if (c == '>' && inTag)
		        {
		          // tags holds "<texte" at this point, because the '>' is not yet appended, so
		          // substring(1) gives "texte"; a tag with attributes such as "<texte id=1>"
		          // yields "texte id=1" and does not start highlighting.
		          tagName = tags.toString().substring(1);

		          // à partir d'une balise texte ou decision, le surligneur se déclenche
		          if ( tagName.equalsIgnoreCase("texte") || tagName.equalsIgnoreCase("decision") )
		          {
		            beginHL = true;
		          }

		          tags.append( c );
		          inTag = false;
		          
		          // The whole tag is written as it was read and is never highlighted.
		          writer.write( tags.toString(), 0, tags.length());
		          
		        } 
		        else if (inTag)
		        {
		          tags.append( c );
		          
		        } else { 

		          // Characters outside a tag, including a stray '>', build up as text until the
		          // next '<'.
		          sb.append( c );
		        }
		      }
		      
		      
		    }
		    // le texte après la dernière balise est écrit tel quel
		    writer.write( sb.toString(), 0, sb.length());
		    }

		    // le writer est fermé (donc vidé) avant de récupérer les octets
		    return converted.toByteArray();
		    }
		  }	
	
}

/*
 * Runs one search pass over the panel's fields, synchronously, from the constructor. It resets the
 * panel's query, then asks each SearchElement for its query with the initial prefix. It records
 * that query and the field's value on the panel, runs a count search, and shows the count on the
 * field.
 */
package com.ja.appli.search;

import java.util.Iterator;

public class SearchThread {
	
	private SearchZonePanel sp = null;
	private SearchUtils su = null;
	
	public SearchThread( SearchZonePanel sp, SearchUtils su ) {
		
		this.sp = sp;
		this.su = su;
		// Constructing the object runs the whole search at once, on the caller's thread.
		run();
	}

	public void run() {
		
		Iterator iterator = sp.getFieldComponentList().iterator();
		
		SearchElement se = null;
		Object object = null;
		String query = null;
		int nbResult = 0;
		
		sp.initQuery();
		
		while ( iterator.hasNext()) {
			
			object = iterator.next();
			
			if ( object instanceof com.ja.appli.search.SearchElement ) {
				
				se = (SearchElement)object;
				// The count is blanked first, so a field that now adds no clause does not keep an
				// old count.
				se.setNbResult( "" );
				
				query = se.getSearchQuery( true );
				
				if ( query != null ) {
					
					sp.addQuery( query );
					sp.addQueryValue( se.getSearchFieldValue());
					
					nbResult = su.getSearchIntResult( query );

					se.setNbResult( nbResult + "" );
					
				} else { 
					
					// Null entries are added so the panel gets one query and one value for each
					// search element, in list order, whether or not the element adds a clause.
					sp.addQuery( null );
					sp.addQueryValue( null );
				}
			}
		}
		
		object = null;
		se = null;
		iterator = null;
		query = null;
	}

}

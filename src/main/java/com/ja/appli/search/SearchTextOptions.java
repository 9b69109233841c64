/*
 * Builds fixed option lists of key and French display label, anew on each call: four text-matching
 * modes and three boolean operators. The arrays keep insertion order, so index 0 is "PROCHE" in
 * the first list and "AND" in the second.
 */
package com.ja.appli.search;

import java.util.ArrayList;

public class SearchTextOptions {

	public static Object[] getSearchTextOptions() {
		
		ArrayList list = new ArrayList();

		list.add( new SearchTextOption( "PROCHE", "PROCHE DE" ));
		list.add( new SearchTextOption( "AND", "TOUS CES MOTS" ));
		list.add( new SearchTextOption( "EXACT", "EXPRESSION EXACT" ));
		list.add( new SearchTextOption( "OR", "AU MOINS UN MOT" ));
		
		return list.toArray();		
	}
	
	public static Object[] getSearchOperations() {
		
		ArrayList list = new ArrayList();
		
		list.add( new SearchTextOption( "AND", "ET" ));
		list.add( new SearchTextOption( "OR", "OU" ));
		list.add( new SearchTextOption( "NOT", "SAUF" ));
		
		return list.toArray();		
	}		
}

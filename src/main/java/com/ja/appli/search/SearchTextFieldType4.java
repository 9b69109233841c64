/*
 * Shows one checkbox per "key#label" line of the criteria file, and ORs together a "name:key"
 * clause for each checked box. Every box starts checked, and clear checks them all again. The
 * saved field value lists the indexes of the checked boxes joined by '|', and setSearchFieldValue
 * parses that list back. Each box's action command carries its key, which getSearchQuery reads.
 */
package com.ja.appli.search;

import com.ja.appli.object.SearchCriteria;
import com.ja.util.AppUIUtils;

import java.awt.Font;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

public class SearchTextFieldType4 implements SearchElement {

	private SearchCriteria searchCriteria = null;

	private JLabel label = null;

	private JCheckBox[] basesSelection = null;

	private String initialQuery = null;

	public SearchTextFieldType4( SearchCriteria searchCriteria ) {

		this.searchCriteria = searchCriteria;

		label = new JLabel( searchCriteria.getLabel());

		ArrayList list = getBasesArrayList();

		int len = list.size();

		basesSelection = new JCheckBox[ len ];

		SearchTextOption so = null;
		
		// One small plain font is shared by all boxes.
		Font font = new Font( "Arial", Font.PLAIN, 10);
		
		for ( int i=0; i < len; i++ ) { 

			so = (SearchTextOption)list.get( i );

			// The box is created checked, so every option takes part in the query until the user
			// unchecks it.
			basesSelection[ i ] = new JCheckBox( so.toString(), true );
			basesSelection[ i ].setFont( font );
			basesSelection[ i ].setOpaque( false );
			// The key is stored as the action command so getSearchQuery can rebuild each clause
			// from the box alone.
			basesSelection[ i ].setActionCommand( so.getKey());

			AppUIUtils.setHeigth( basesSelection[ i ], searchCriteria.getHeight());
		}
	}
	
	public void setInitialSearchQuery( String initialQuery ) {
		
		this.initialQuery = initialQuery;
	}

	public String getSearchFieldName() {

		return "";
	}

	public SearchObject getSearchFieldValue() {

		int len = basesSelection.length;

		StringBuffer query = new StringBuffer();

		for ( int i=0; i < len; i++ ) {

			if ( basesSelection[ i ].isSelected()) {

				// With boxes 0 and 2 checked this builds "0|2"; with none checked it builds an
				// empty string.
				if ( query.length() == 0 ) query.append( i + "" );
				else query.append( "|" + i );
			}
		}

		// The display text is only the bracketed criteria label and does not list the chosen
		// options.
		return new SearchObject( query.toString(), 
				"[" + searchCriteria.getLabel() + "]" );
	}

	public void setSearchFieldValue( SearchObject value ) {

		int index = 0;

		int len = basesSelection.length;

		// Every box is unchecked first, so only the listed indexes end up checked; a null value
		// leaves every box unchecked.
		for ( int i=0; i < len; i++ ) {

			basesSelection[ i ].setSelected( false );
		}

		if ( value != null ) {

			StringTokenizer st = new StringTokenizer( value.getSearchQueryValue(), "|" );

			while ( st.hasMoreTokens()) {

				index = Integer.parseInt( st.nextToken());
				// Each token must parse as an int within the checkbox array's bounds.
				basesSelection[ index ].setSelected( true );
			}

			st = null;
		}
	}

	/**
	 * Lines with fewer than two '#'-separated tokens are skipped, and a missing file gives an
	 * empty list and so no boxes.
	 */
	private ArrayList getBasesArrayList() {

		File file = new File( searchCriteria.getFile());

		FileInputStream fis = null;
		InputStreamReader isr = null;
		BufferedReader br = null;

		ArrayList list = new ArrayList();

		int index = 0;

		try {

			if ( !file.exists()) return list;

			fis = new FileInputStream( file );
			isr = new InputStreamReader( fis );
			br = new BufferedReader( isr );

			String line = null;
			String key = null;
			String label = null;

			while (( line = br.readLine()) != null) {

				StringTokenizer st = new StringTokenizer( line, "#");
				if ( st.countTokens() < 2 ) continue;

				key = st.nextToken();
				label = st.nextToken();

				list.add( new SearchTextOption( key, label ));

				st = null;
			}

			if ( fis != null ) fis.close();
			if ( isr != null ) isr.close();
			if ( br != null ) br.close();
		}
		catch ( FileNotFoundException fnfe ) {

			try { fis.close(); isr.close(); br.close(); } catch( IOException io ) {};
		}
		catch ( IOException io ) {

			try { fis.close(); isr.close(); br.close(); } catch( IOException io2 ) {};
		}

		return list;
	}

	/**
	 * With name "base" and keys A and C checked, this builds "(base:A) OR (base:C)", put in
	 * parentheses after the initial query. No box checked returns null, so the field adds no clause.
	 */
	public String getSearchQuery( boolean addInitialQuery ) {

		int len = basesSelection.length;

		StringBuffer query = new StringBuffer();

		for ( int i=0; i < len; i++ ) { 

			if ( basesSelection[ i ].isSelected()) {

				if ( query.length() == 0 ) query.append( "(" + searchCriteria.getName() + ":" + basesSelection[ i ].getActionCommand() + ")" );
				else { 

					query.append( " OR " );
					query.append( "(" + searchCriteria.getName() + ":" + basesSelection[ i ].getActionCommand() + ")" );
				}
			}
		}

		if ( query.length() == 0 ) return null;

		if ( initialQuery != null && addInitialQuery ) 
			return initialQuery + " AND (" + query.toString() + ")";
		
		return query.toString();
	}

	public JCheckBox[] getBasesArrayCheckBoxes() {

		return basesSelection;
	}


	/**
	 * The body is empty, so the counts set on search elements are not shown for this field.
	 */
	public void setNbResult( String nbResult ) { }

	public JLabel getLabel() {

		return label;
	}
	
	/**
	 * Clearing checks every box, which restores the state the constructor sets; this differs from
	 * setSearchFieldValue(null), which unchecks them all.
	 */
	public void clear() {
		
		int len = basesSelection.length;
		
		for ( int i=0; i < len; i++ ) { 

			basesSelection[ i ].setSelected( true );
		}		
	}	
}

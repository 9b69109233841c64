/*
 * Shows a combo box of options read from the "key#label" file named by the search criteria, and
 * turns the selected option's key into a "name:key" query clause. The clause can be prefixed with
 * an initial query joined by AND. The saved field value is the selected index, so
 * setSearchFieldValue can restore the same choice later. A separate result label shows the hit
 * count passed to setNbResult. setInitialSearchQuery must be called before getSearchQuery for the
 * prefix to be used.
 */
package com.ja.appli.search;

import com.ja.appli.object.SearchCriteria;
import com.ja.util.AppUIUtils;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.border.LineBorder;

public class SearchTextFieldType3 implements SearchElement {

	private SearchCriteria searchCriteria = null;

	private JLabel label = null;
	
	private JLabel result = null;

	private JComboBox searchCombo = null;
	
	private String initialQuery = null;
	
	public SearchTextFieldType3( SearchCriteria searchCriteria ) {
		
		this.searchCriteria = searchCriteria;
		
		label = new JLabel( searchCriteria.getLabel());
		
		// The option list is read once, here, so later changes to the file are not picked up by
		// this field.
		searchCombo = new JComboBox( getComboArrayList().toArray());
		
		searchCombo.setBorder( new LineBorder( Color.GRAY));
		
		AppUIUtils.setHeigth( searchCombo, searchCriteria.getHeight());
		AppUIUtils.setWidth( searchCombo, searchCriteria.getWidth());

		result = new JLabel( "", JLabel.CENTER);
		AppUIUtils.setHeigth( result,  searchCriteria.getHeight());
		AppUIUtils.setWidth( result, AppUIUtils.SEARCH_RESULT_LABEL_WIDTH);
	}

	public void setInitialSearchQuery( String initialQuery ) {
		
		this.initialQuery = initialQuery;	
	}	
	
	/**
	 * Each line of the file is "key#label" and needs at least two '#'-separated tokens (a line
	 * with fewer is skipped); any further tokens are ignored. A missing file gives an empty list.
	 */
	private ArrayList getComboArrayList() {

		File file = new File( searchCriteria.getFile());

		FileInputStream fis = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		
		ArrayList list = new ArrayList();
		
		int index = 0;
		
		try {
		
			// A missing file returns the empty list before any stream is opened.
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
	
	public String getSearchFieldName() {
		
		return "";
	}

	public SearchObject getSearchFieldValue() {

		// The value keeps only the selected index as a string; the display text is the criteria
		// label followed by the selected item's string form in brackets.
		return new SearchObject( searchCombo.getSelectedIndex() + "", searchCriteria.getLabel() + "[" + searchCombo.getSelectedItem().toString() + "]" );
	}

	public void setSearchFieldValue( SearchObject value ) {

		int idx = 0;

		if ( value != null ) {
			
			// The stored string must parse as an int that is a valid combo index; a null value
			// selects the first option.
			idx = Integer.parseInt( value.getSearchQueryValue());
		}

		searchCombo.setSelectedIndex( idx );
	}

	public String getSearchQuery( boolean addInitialQuery ) {

		Object object = searchCombo.getSelectedItem();
		
		if ( object instanceof SearchTextOption ) {
			
			SearchTextOption so = (SearchTextOption)object;

			// A key of "" or "null" marks an option that adds no clause, so null is returned. For
			// example, name "type" and key "J" give "type:J", or "q AND type:J" when the initial
			// query is "q" and addInitialQuery is true.
			if ( !so.getKey().equals( "" ) && !so.getKey().equals( "null" )) {

				if ( initialQuery != null && addInitialQuery )
					return initialQuery + " AND " + searchCriteria.getName() + ":" + so.getKey();
				
				return searchCriteria.getName() + ":" + so.getKey();
			}
		}

		return null;
	}
	
	public void setNbResult( String nbResult ) {
		
		result.setText( nbResult );
		
		// The border is drawn only while there is text, so an empty count leaves no visible box.
		if ( nbResult == null || nbResult.isEmpty()) result.setBorder( null );
		else result.setBorder( new LineBorder( Color.GRAY));
	}

	public JLabel getLabel() {
		
		return label;
	}

	public JComboBox getSearchCombo() {
		
		return searchCombo;
	}

	public JLabel getResultLabel() {
		
		return result;
	}

	public void clear() {
		
		setNbResult("");
		// Index 0 is the first line read from the file.
		searchCombo.setSelectedIndex( 0 );
	}

}

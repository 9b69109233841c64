/*
 * Pairs a field's stored value, which setSearchFieldValue writes back into the widget, with a
 * readable label such as "Title[paris]" built by getSearchFieldValue.
 */
package com.ja.appli.search;

/**
 * Valeur d'un element de recherche
 *
 */
public class SearchObject {

    private String searchQueryValue=null;
    /**
     * Display text of the form label[typed text]. setSearchFieldValue in both field types reads
     * only the other value, never this one.
     */
    private String stringQueryValue=null;

    public SearchObject(String searchQueryValue,String stringQueryValue)
    {
        this.searchQueryValue=searchQueryValue;
        this.stringQueryValue=stringQueryValue;
    }

    public String getSearchQueryValue() {
        return searchQueryValue;
    }

    public void setSearchQueryValue(String searchQueryValue) {
        this.searchQueryValue = searchQueryValue;
    }

    public String getStringQueryValue() {
        return stringQueryValue;
    }

    public void setStringQueryValue(String stringQueryValue) {
        this.stringQueryValue = stringQueryValue;
    }

}

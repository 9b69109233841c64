/*
 * Contract for one search-form field: it turns its input into a query string, saves and restores
 * its value as a SearchObject, shows a hit count and clears itself.
 */
package com.ja.appli.search;

/**
 * Element de recherche
 *
 */
public interface SearchElement {

    public String getSearchFieldName();

    public SearchObject getSearchFieldValue();

    public void setSearchFieldValue(SearchObject value);

    public String getSearchQuery(boolean withInitialQuery);

    public void setNbResult(String nbResult);

    public void setInitialSearchQuery(String initialSearchQuery);

    public void clear();

}

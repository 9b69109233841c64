/*
 * Plain text search field: a label, a text box and a result-count label built from a
 * SearchCriteria, producing a name:text query. Its stored value is the raw text, so saving through
 * getSearchFieldValue and restoring through setSearchFieldValue gives back the same text.
 */
package com.ja.appli.search;

import com.ja.appli.object.SearchCriteria;
import com.ja.util.AppUIUtils;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Element de recherche
 *
 */
public class SearchTextFieldType1 implements SearchElement {

    private SearchCriteria searchCriteria=null;

    private JLabel label=null;
    private JLabel result=null;
    private JTextField textfield=null;

    private String initialQuery=null;

    /**
     * Static, so all instances share one gray outline and one 1-and-4-pixel padding, combined into
     * each text box's compound border.
     */
    private static LineBorder grayBorder=new LineBorder(Color.GRAY);
    private static EmptyBorder emptyBorder=new EmptyBorder(1,4,1,4);

    public SearchTextFieldType1(SearchCriteria d)
    {
        searchCriteria=d;
        label=new JLabel(d.getLabel());
        textfield=new JTextField("",d.getWidth());
        textfield.setEnabled(true);
        textfield.setBorder(BorderFactory.createCompoundBorder(grayBorder,emptyBorder));
        AppUIUtils.setHeigth(textfield, d.getHeight());
        result=new JLabel("",SwingConstants.CENTER);
        AppUIUtils.setHeigth(result, d.getHeight());
        AppUIUtils.setWidth(result, AppUIUtils.SEARCH_RESULT_LABEL_WIDTH);
    }

    @Override
	public void setInitialSearchQuery(String iniQuery) {
        initialQuery=iniQuery;
    }

    @Override
	public String getSearchFieldName()
    {
        return "";
    }

    @Override
	public SearchObject getSearchFieldValue() {
        // Only whitespace-only text counts as blank and yields null. Otherwise the untrimmed text
        // is kept, and String.valueOf turns a null criteria label into the word "null" in the
        // display text.
        if (!textfield.getText().trim().equals("")) {
            return new SearchObject(textfield.getText(),new StringBuilder(String.valueOf(searchCriteria.getLabel()))
                    .append("[").append(textfield.getText()).append("]").toString());
        }
        return null;
    }

    @Override
	public void setSearchFieldValue(SearchObject value) {
        // A null value resets the box to empty, so restoring a missing value clears the field.
        if (value!=null) {
            textfield.setText(value.getSearchQueryValue());
        } else {
            textfield.setText("");
        }
    }

    /**
     * Text is passed as typed, without quoting or escaping. Example: name "title", text "paris"
     * and initial query "lang:fr" give "lang:fr AND (title:paris)". Blank text gives null.
     */
    @Override
	public String getSearchQuery(boolean withInitialQuery) {
        if (!textfield.getText().trim().equals("")) {
            if (initialQuery!=null && withInitialQuery) {
                return new StringBuilder(initialQuery).append(" AND (").append(searchCriteria.getName())
                        .append(":").append(textfield.getText()).append(")").toString();
            } else {
                // Without an initial query, or when withInitialQuery is false, the result is just
                // name:text, e.g. "title:paris".
                return new StringBuilder(String.valueOf(searchCriteria.getName())).append(":").append(textfield.getText()).toString();
            }
        }
        return null;
    }

    @Override
	public void setNbResult(String nb) {
        result.setText(nb);
        // The gray outline is shown only while there is a count. clear passes "", which removes
        // it.
        if (nb!=null && !nb.isEmpty()) {
            result.setBorder(new LineBorder(Color.GRAY));
        } else {
            result.setBorder(null);
        }
    }

    public JLabel getLabel() {
        return label;
    }

    public JTextField getSearchText() {
        return textfield;
    }

    public JLabel getResultLabel() {
        return result;
    }

    @Override
	public void clear() {
        textfield.setText("");
        setNbResult("");
    }

}

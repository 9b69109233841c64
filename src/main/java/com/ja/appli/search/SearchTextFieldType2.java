/*
 * Text search field with a match-mode combo: a label, a text box, a mode list and a result label
 * built from a SearchCriteria. getSearchQuery strips quotes and tildes from the text, then shapes
 * it by the selected mode's key into a proximity phrase, an exact phrase, an AND or OR chain, or
 * plain text. The saved value packs the text and the combo index into one string that
 * setSearchFieldValue unpacks.
 */
package com.ja.appli.search;

import com.ja.appli.object.SearchCriteria;
import com.ja.util.AppUIUtils;

import java.awt.Color;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Element de recherche
 *
 */
public class SearchTextFieldType2 implements SearchElement {

    private SearchCriteria searchCriteria=null;

    private JLabel label=null;
    private JTextField textfield=null;
    private JComboBox option=null;
    private JLabel result=null;

    private String initialQuery=null;

    private static LineBorder grayBorder=new LineBorder(Color.GRAY);
    private static EmptyBorder emptyBorder=new EmptyBorder(1,4,1,4);

    public SearchTextFieldType2(SearchCriteria d)
    {
        searchCriteria=d;
        label=new JLabel(d.getLabel());
        textfield=new JTextField("",d.getWidth());
        textfield.setEnabled(true);
        textfield.setBorder(BorderFactory.createCompoundBorder(grayBorder,emptyBorder));
        AppUIUtils.setHeigth(textfield, d.getHeight());
        result=new JLabel("",SwingConstants.CENTER);
        // Unlike the plain field, the result label keeps its gray outline even when empty, because
        // setNbResult only changes the text.
        result.setBorder(new LineBorder(Color.GRAY));
        AppUIUtils.setHeigth(result, d.getHeight());
        AppUIUtils.setWidth(result, AppUIUtils.SEARCH_RESULT_LABEL_WIDTH);

        // Items come from SearchTextOptions. getSearchQuery casts the selected item to
        // SearchTextOption to read its key.
        option=new JComboBox(SearchTextOptions.getSearchTextOptions());
        AppUIUtils.setHeigth(option, d.getHeight());
        AppUIUtils.setWidth(option, AppUIUtils.SEARCH_OPTION_COMBO_WIDTH);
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
        if (!textfield.getText().trim().equals("")) {
            // Stored as "text|optionIndex", e.g. "new york|2". setSearchFieldValue splits it back
            // on the last "|".
            return new SearchObject(new StringBuilder(textfield.getText()).append("|").append(option.getSelectedIndex())
                    .toString(), new StringBuilder(option.getSelectedItem().toString()).append("[")
                    .append(textfield.getText()).append("]").toString());
        }
        return null;
    }

    @Override
	public void setSearchFieldValue(SearchObject value) {
        String text="";
        int idx_int=0;
        String idx=null;
        if (value!=null) {
            // valeur au format "texte|index de l'option" ; le texte peut contenir lui-même "|"
            String v = value.getSearchQueryValue();
            // Splitting on the last bar keeps any bars in the typed text: "a|b|3" gives text "a|b"
            // and index 3. The value must have the form built by getSearchFieldValue; with no bar
            // or a non-numeric tail, substring or parseInt throws.
            int bar = v.lastIndexOf('|');
            text= v.substring(0, bar);
            idx= v.substring(bar + 1);
            idx_int=Integer.parseInt(idx);
        }
        // A null value leaves the text empty and the index at 0, which selects the first mode.
        textfield.setText(text);
        option.setSelectedIndex(idx_int);
    }

    @Override
	public String getSearchQuery(boolean withInitialQuery) {
        SearchTextOption op = (SearchTextOption)option.getSelectedItem();
        if (!textfield.getText().trim().equals("")) {
            // The blank check uses the trimmed text, but the untrimmed text is what goes into the
            // query.
            String query = getQuery(textfield.getText(),op.getKey());
            // The field's query goes in parentheses, so the initial query binds to all its words.
            if (initialQuery!=null && withInitialQuery && query!=null) {
                return new StringBuilder(initialQuery).append(" AND (").append(query).append(")").toString();
            } else {
                return query;
            }
        }
        return null;
    }

    /**
     * Keys are compared ignoring case, and any key not listed falls back to the escaped text.
     * Example for new york: PROCHE gives "new york"~10, EXACT gives "new york" in quotes, and AND
     * gives new AND york.
     */
    private String getQuery(String text,String format) {
        if (format.equalsIgnoreCase("PROCHE")) {
            return new StringBuilder("\"").append(escape(text)).append("\"~10").toString();
        } else if (format.equalsIgnoreCase("EXACT")) {
            return new StringBuilder("\"").append(escape(text)).append("\"").toString();
        } else if (format.equalsIgnoreCase("AND")) {
            return getQueryWithOperator(escape(text),format);
        } else if (format.equalsIgnoreCase("OR")) {
            return getQueryWithOperator(escape(text),format);
        } else {
            return escape(text);
        }
    }

    /**
     * Splits on spaces only, so runs of spaces collapse, and joins the words with the operator
     * padded by spaces. Text with no words, such as a lone quote emptied by escape, gives null,
     * and getSearchQuery returns that null as is.
     */
    private String getQueryWithOperator(String text,String op)
    {
        StringTokenizer st = new StringTokenizer(text," ");
        StringBuffer query = new StringBuffer();
        Object object = null;
        while (st.hasMoreElements()) {
            object = st.nextElement();
            if (object != null) {
                if (query.length() == 0) {
                    query.append(object.toString());
                } else {
                    query.append(new StringBuilder(" ").append(op).append(" ").toString());
                    query.append(object.toString());
                }
            }
        }
        object = null;
        st = null;
        if (query.length() == 0)
            return null;
        return query.toString();
    }

    /**
     * Removes every double quote and tilde so typed text can't end the phrase early or add its own
     * ~ distance. Neither character is a regex metacharacter, so replaceAll matches them
     * literally.
     */
    private String escape(String query)
    {
        query=query.replaceAll("\"","");
        query=query.replaceAll("~","");
        return query;
    }

    @Override
	public void setNbResult(String nb) {
        result.setText(nb);
    }

    public JLabel getLabel() {
        return label;
    }

    public JTextField getSearchText() {
        return textfield;
    }

    public JComboBox getSearchOptions() {
        return option;
    }

    public JLabel getResultLabel() {
        return result;
    }

    @Override
	public void clear() {
        textfield.setText("");
        result.setText("");
        // Clearing also puts the mode back to the first option, the same state that a null value
        // restores.
        option.setSelectedIndex(0);
    }

}

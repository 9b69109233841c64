package com.ja.appli.search;

import com.ja.appli.object.SearchCriteria;
import com.ja.appli.object.SearchZoneCriteria;
import com.ja.util.AppUIUtils;
import com.ja.util.Utils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.JComboBox;
import javax.swing.border.EmptyBorder;

/**
 * 
* Classe définissant le panel d'édition des résultats de la recherche du nom de la zone
* ainsi que des champs de saisie et complétion automatique des champs 
 */
public class SearchZonePanel extends CustomSearchPanel {

private SearchZoneCriteria searchZoneCriteria = null;
private ArrayList fieldComponentList = null;
private ArrayList arrayQueries=null;
private ArrayList arrayQueriesValues=null;
/**
 * Created only when the zone type is contents; for any other type it stays null, so code that
 * reads the operators must only be reached for a contents zone.
 */
private JComboBox[] operators = null;


public SearchZonePanel(SearchZoneCriteria searchZoneCriteria){
	super(searchZoneCriteria.getLabel());
	setOpaque(false);
	this.searchZoneCriteria = searchZoneCriteria;
	setBorder(new EmptyBorder(10,5,10,5));
	
	fieldComponentList = new ArrayList();
	
	// The type test ignores case, as in clear and getQuery.
	if(this.getType().equalsIgnoreCase("contents")){
		//table de contents : 3 comboboxes de comparaison

		operators = new JComboBox[3];
		
		operators[0] = new JComboBox(SearchTextOptions.getSearchOperations());
		AppUIUtils.setWidth(operators[0], AppUIUtils.SEARCH_OPERATOR_COMBO_WIDTH);

		operators[1] = new JComboBox(SearchTextOptions.getSearchOperations());
		AppUIUtils.setWidth(operators[1], AppUIUtils.SEARCH_OPERATOR_COMBO_WIDTH);

		operators[2] = new JComboBox(SearchTextOptions.getSearchOperations());
		AppUIUtils.setWidth(operators[2], AppUIUtils.SEARCH_OPERATOR_COMBO_WIDTH);

	}
}
	

/**
 * Réinitialiser le panel
 * Elle appelle la méthode clear de tous les SearchElement
 */
public void clear(){
	// Null entries are skipped.
	Iterator iterator = fieldComponentList.iterator();
	SearchElement se=null;
	while(iterator.hasNext()){
		se=(SearchElement)iterator.next();
		if(se!=null){
			se.clear();
		}
	}
	
	//ré-affichage de l'option de comparaison par défaut
	if(this.getType().equalsIgnoreCase("contents")){
		operators[0].setSelectedIndex(0);
		operators[1].setSelectedIndex(0);
		operators[2].setSelectedIndex(0);
	}
	

}

/**
 * Retourner le type de la zone (reference, contents, ...)
 * @return type de la zone
 */
public String getType(){
	return searchZoneCriteria.getType();
}


/**
 * 
 * @return nom de la zone
 */
public String getLabel(){
	return searchZoneCriteria.getLabel();
}

/**
 * Créer les arraylists contenant les string
 * de la requête et les valeurs recherchées.
 */
public void initQuery(){
	// Must run before addQuery or addQueryValue. Each call discards the values collected before.
	arrayQueries = new ArrayList();
	arrayQueriesValues = new ArrayList();
	
}
/**
 * Retourner l'arraylist des valeurs de la requête
 * @return ArrayList des valeurs de la requête
 */
public ArrayList getArrayQueriesValues(){
	return arrayQueriesValues;
}

/**
 * Ajouter un résultat de recherche (sous forme de string)
 * à la liste des résultats 
 * @param q string à ajouter
 */
public void addQuery(String q){
	arrayQueries.add(q);
	
}

public void addQueryValue(SearchObject q){
	arrayQueriesValues.add(q);
}


/**
 * Retourner la chaine formatée identifiant le niveau de comparaison (AND, OR, ...)
 * sélectionné par l'utilisateur
 * @return chaine formatée
 */
public String getOperatorsString(){
	// The format is the three selected indices joined by '|'. For example, the first, third and
	// second options give "0|2|1". setOperatorsString reads the same format.
	return operators[0].getSelectedIndex()+"|"+operators[1].getSelectedIndex()+
	"|"+operators[2].getSelectedIndex();
}

public void setOperatorsString(String values){
	int idx_int=0;
	int i=0;
	StringTokenizer st=null;
	
if(values!=null)
	{
	// Tokens go to the combos in order, and a null string changes nothing. Fewer than three tokens
	// leave the remaining combos unchanged. A fourth token runs past the array and throws
	// ArrayIndexOutOfBoundsException. A non-numeric token throws NumberFormatException, and an
	// index outside the combo's items throws IllegalArgumentException.
	st=new StringTokenizer(values,"|");
		while(st.hasMoreTokens()){
			idx_int=Integer.parseInt(st.nextToken());
			
			operators[i++].setSelectedIndex(idx_int);
		}
	st=null;
	}
	
}

/**
 * Affecter aux champs de recherche les objets de la recherche
 * (champs de recherche du contents ou champs de recherche des références)
 * @param values liste des SearchObject, dans l'ordre des champs
 */
public void setSearchValues(ArrayList values){
	Iterator iterator = fieldComponentList.iterator();
	SearchElement se=null;
	int i=0;
	while(iterator.hasNext()){
		se=(SearchElement)iterator.next();
		// Values are read by position, so the list must hold at least one SearchObject per built
		// field, in the order of fieldComponentList. Extra values are ignored.
		SearchObject so=(SearchObject)values.get(i);
		se.setSearchFieldValue(so);
		i++;
	}
}


/**
 * Méthode permettant retourner la chaine de caractères contenant la requête
 * à exécuter afin de faire la recherche des références 
 * @see getReferencesQuery()
 * @see getContentsQuery()
 * @return string contenant la requête SQL à exécuter
 * @see getType()
 */
private String getReferencesQuery(){
	Iterator iterator = arrayQueries.iterator();
	StringBuffer query = new StringBuffer();
    Object object = null;
    
    // Ajout des Références
    while(iterator.hasNext()){
	    object = iterator.next();
	    if(object==null){
	    	continue;
	    }
        // Each non-null condition is wrapped in parentheses and joined with AND. For example, a=1
        // and b=2 give "(a=1) AND (b=2)".
        if(query.length() == 0)
        	query.append("(" + object.toString() + ")");
        else{
            query.append(" AND ");
            query.append("(" + object.toString() + ")");
        }
    }
    object = null;
    // With no condition, the zone's own query is returned as is, possibly null. Otherwise that
    // query is put in front, e.g. "z AND (a=1) AND (b=2)".
    if(query.length() == 0)
        return searchZoneCriteria.getQuery();
    if(searchZoneCriteria.getQuery() != null){
        return new StringBuilder(String.valueOf(searchZoneCriteria.getQuery())).append(" AND ").append(query.toString()).toString();
    } else {
        return query.toString();
    }
}

/**
 * Méthode permettant de retourner la chaine de caractères contenant la requête
 * à exécuter afin d'exécuter la recherche dans les champs contents
 * où les conditions sont spécifiées grâce aux 3 comboboxes 
 * @see getReferencesQuery()
 * @see getContentsQuery
 * @return string contentant la requête SQL à exécuter
 * @see getType()
 */
private String getContentsQuery() {
	StringBuffer query = new StringBuffer();
	
	// At least four collected strings are needed here. Entries 0 and 1 are joined with the first
	// operator, entries 2 and 3 with the second, and the two results with the third. Entries past
	// the fourth are ignored.
	Object[] object = arrayQueries.toArray();
	
	// Each combo item must be a SearchTextOption, since its key is the conjunction passed to
	// Utils.getQuery.
	String conj1 = ((SearchTextOption)operators[0].getSelectedItem()).getKey();
	String conj2 = ((SearchTextOption)operators[1].getSelectedItem()).getKey();
	String conj3 = ((SearchTextOption)operators[2].getSelectedItem()).getKey();
	
	ArrayList l1=new ArrayList();
	ArrayList l2=new ArrayList();
	ArrayList l3=new ArrayList();
	
	l1.add(object[0]);
	l1.add(object[1]);
	
	l2.add(object[2]);
	l2.add(object[3]);
	
	String q1 = Utils.getQuery(l1, conj1);
	String q2 = Utils.getQuery(l2, conj2);

	l3.add(q1);
	l3.add(q2);
	String q3 = Utils.getQuery(l3, conj3);
	
	q1=null;
	q2=null;
	object=null;
	
	l1=null;
	l2=null;
	l3=null;
	
	conj1=null;
	conj2=null;
	conj3=null;

	return q3;
}


/**
 * Méthode permettant de retourner la chaine de caractères contenant la requête à exécuter
 * afin de faire la recherche spécifiée par l'utilisateur
 * @see getReferencesQuery()
 * @see getType()
 * @see getContentsQuery()
 * @return string contenant la requête SQL à exécuter
 */
public String getQuery() {
    // Until initQuery has been called no query exists, so null is returned. Types other than
    // reference and contents give an empty string.
    if(arrayQueries == null)
        return null;
    if(this.getType().equalsIgnoreCase("reference"))
        return getReferencesQuery();
    if(this.getType().equalsIgnoreCase("contents"))
        return getContentsQuery();
    else
        return "";
}

/**
 * Retourner l'ArrayList contenant les SearchElement
 * @return ArrayList contenant les SearchElement
 */
public ArrayList getFieldComponentList(){
	return fieldComponentList;
}

/**
 * 
 * Permet d'initialiser une liste de SearchElement puis d'affecter ces champs(SearchElement par SearchElement) au panel
 */
public void build() {
		
	    // One constraints object is reused for every add. GridBagLayout copies it on add, and
	    // every field is set again before each add, so no value carries over from the previous
	    // component.
	    GridBagConstraints gbc = new GridBagConstraints();
	    
	    GridBagLayout layout = new GridBagLayout();
	    
	    setLayout(layout);
	    
	    int posx;
	    int posy=0;
	    int len;
	    int cptType2 = 0;
	    
	    // Field order gives the row order and also the index order used by setSearchValues.
	    ArrayList list = searchZoneCriteria.getFields();
	    Iterator iterator = list.iterator();
	    SearchCriteria searchCriteria = null;
	    SearchElement searchElement = null;
	    SearchElement se=null;
	    
	    //pour chaque élément de l'arraylist
	    while(iterator.hasNext()){
	        searchCriteria = (SearchCriteria)iterator.next();
	        searchElement = null;
	        //Si l'élément est du type 1
	        if(searchCriteria.getType().equalsIgnoreCase("type1")){
	            searchElement = new SearchTextFieldType1(searchCriteria);
	        }
	        else
	        //Si l'élément est du type 2
	        if(searchCriteria.getType().equalsIgnoreCase("type2")){
	            searchElement = new SearchTextFieldType2(searchCriteria);//nouvelle instance de searchTextFieldType2
	            // A type2 field resizes all three operator combos. These exist only for a contents
	            // zone, so type2 fields belong in a contents zone.
	            AppUIUtils.setHeigth(operators[0], searchCriteria.getHeight());
	            AppUIUtils.setHeigth(operators[1], searchCriteria.getHeight());
	            AppUIUtils.setHeigth(operators[2], searchCriteria.getHeight());
	            // Counts type2 fields so the operator combos can be placed after the second and
	            // fourth one.
	            cptType2++;
	        }
	        else
	        //Si l'élément est du type 3
	        if(searchCriteria.getType().equalsIgnoreCase("type3")){
	            searchElement = new SearchTextFieldType3(searchCriteria);
	        }
	        else
	        //Si l'élément est du type 4
	        if(searchCriteria.getType().equalsIgnoreCase("type4")){
	            searchElement = new SearchTextFieldType4(searchCriteria);
	        }

	        //l'élément est ajouté à l'arraylist des éléments de recherche
	        if(searchElement != null){
	        	// Every element starts from the zone's own query.
	        	searchElement.setInitialSearchQuery(searchZoneCriteria.getQuery());
	        	// A field of an unrecognized type gets no element, so this list can be shorter
	        	// than the zone's fields.
	        	fieldComponentList.add(searchElement);
	        }
	        
	        
	        if(searchElement!=null){
			    se=searchElement;
			    
			    //formatage suivant le type représenté par l'objet
			    
			    //TYPE1
				if(se instanceof SearchTextFieldType1){
					SearchTextFieldType1 se1=(SearchTextFieldType1)se;
				    //constraint définissant la position du label dans le poste "pos"
					gbc.gridx = 0;
					gbc.gridy = posy;
					gbc.gridwidth = 1;
					gbc.gridheight = 1;
					gbc.ipadx = 0;
					gbc.ipady = 0;
					if(posy==0){
						gbc.insets = AppUIUtils.FIRST_REF_SEARCH_LABEL_INSETS;
					}else{
						gbc.insets = AppUIUtils.REF_SEARCH_LABEL_INSETS;
					}
					gbc.anchor = GridBagConstraints.NORTHWEST;     // Ancrer en haut à gauche.
					gbc.fill = GridBagConstraints.NONE;      // Ne pas étirer.
					gbc.weightx = 0.0;
					gbc.weighty = 0.0;
					add(se1.getLabel(), gbc);
					
				    //constraint définissant la position du field dans le poste (posx,posy)
					gbc.gridx = 1;
					gbc.gridy = posy;
					gbc.gridwidth = 1;
					gbc.gridheight = 1;
					gbc.ipadx = 0;
					gbc.ipady = 0;
					if(posy==0){
						gbc.insets = AppUIUtils.FIRST_REF_SEARCH_TEXT_INSETS;
					}else{
						gbc.insets = AppUIUtils.REF_SEARCH_TEXT_INSETS;
					}
					gbc.anchor = GridBagConstraints.NORTHWEST;     // Ancrer en haut à gauche.
					gbc.fill = GridBagConstraints.NONE;      // Ne pas étirer.
					gbc.weightx = 0.0;
					gbc.weighty = 0.0;
					add(se1.getSearchText(), gbc);
					
				    //constraint définissant la position du result dans le poste (posx,posy)
					gbc.gridx = 2;
					gbc.gridy = posy;
					gbc.gridwidth = 1;
					gbc.gridheight = 1;
					gbc.ipadx = 0;
					gbc.ipady = 0;
					if(posy==0){
						gbc.insets = AppUIUtils.FIRST_REF_SEARCH_RESULT_INSETS;
					}else{
						gbc.insets = AppUIUtils.REF_SEARCH_RESULT_INSETS;
					}
					gbc.anchor = GridBagConstraints.NORTHWEST;     // Ancrer en haut à gauche.
					gbc.fill = GridBagConstraints.NONE;      // Ne pas étirer.
					gbc.weightx = 0.0;
					gbc.weighty = 0.0;
					add(se1.getResultLabel(), gbc);
					posy++;
				}
				//TYPE2
				else if(se instanceof SearchTextFieldType2){
					SearchTextFieldType2 se2=(SearchTextFieldType2)se;
				    //constraint définissant la position du searchtext dans le poste "pos"
					gbc.gridx = 0;
					gbc.gridy = posy;
					gbc.gridwidth = 1;
					gbc.gridheight = 1;
					gbc.ipadx = 0;
					gbc.ipady = 0;
					if(posy==0){
						gbc.insets = AppUIUtils.FIRST_TI_SEARCH_TEXT_INSETS;
					}else{
						gbc.insets = AppUIUtils.TI_SEARCH_TEXT_INSETS;
					}
					gbc.anchor = GridBagConstraints.NORTHEAST;     // Ancrer en haut à droite.
					gbc.fill = GridBagConstraints.NONE;      // Ne pas étirer.
					gbc.weightx = 0.0;
					gbc.weighty = 0.0;
					add(se2.getSearchText(), gbc);
					
				    //constraint définissant la position des searchtextoptions dans le poste "pos"
					gbc.gridx = 1;
					gbc.gridy = posy;
					gbc.gridwidth = 1;
					gbc.gridheight = 1;
					gbc.ipadx = 0;
					gbc.ipady = 0;
					if(posy==0){
						gbc.insets = AppUIUtils.FIRST_TI_SEARCH_OPTION_INSETS;
					}else{
						gbc.insets = AppUIUtils.TI_SEARCH_OPTION_INSETS;
					}
					gbc.anchor = GridBagConstraints.NORTHEAST;     // Ancrer en haut à droite.
					gbc.fill = GridBagConstraints.NONE;      // Ne pas étirer.
					gbc.weightx = 0.0;
					gbc.weighty = 0.0;
					add(se2.getSearchOptions(), gbc);
					
				    //constraint définissant la position des résultats dans le poste "pos"
					gbc.gridx = 2;
					gbc.gridy = posy;
					gbc.gridwidth = 1;
					gbc.gridheight = 1;
					gbc.ipadx = 0;
					gbc.ipady = 0;
					if(posy==0){
						gbc.insets = AppUIUtils.FIRST_TI_SEARCH_OPTION_INSETS;
					}else{
						gbc.insets = AppUIUtils.TI_SEARCH_OPTION_INSETS;
					}
					gbc.anchor = GridBagConstraints.NORTHEAST;     // Ancrer en haut à droite.
					gbc.fill = GridBagConstraints.NONE;      // Ne pas étirer.
					gbc.weightx = 0.0;
					gbc.weighty = 0.0;
					add(se2.getResultLabel(), gbc);
					
					//un combobox de comparaison pour chaque paire de champs type 2
					if(cptType2%2==0){
						
						//on ajoute les comboboxs de comparaison
						
						gbc.gridx = 3;
						// The combo goes in column 3 and spans the current row and the one above,
						// so it sits beside both fields of its pair.
						gbc.gridy = posy-1;
						gbc.gridwidth = 1;
						gbc.gridheight = 2;
						gbc.ipadx = 0;
						gbc.ipady = 0;
						// posy is 1 here only when the pair began at row 0, so that pair takes the
						// first-row insets.
						if(posy==1){
							gbc.insets = AppUIUtils.FIRST_TI_SEARCH_OPTION_INSETS;
						}else{
							gbc.insets = AppUIUtils.TI_SEARCH_OPTION_INSETS;
						}
						gbc.anchor = GridBagConstraints.CENTER;     // Centrer.
						gbc.fill = GridBagConstraints.NONE;      // Ne pas étirer.
						gbc.weightx = 0.0;
						gbc.weighty = 0.0;
						
						// Only counts 2 and 4 place a combo: operators[0] joins the first pair and
						// operators[1] the second.
						if(cptType2==2)
							add(operators[0], gbc);
						if(cptType2==4)
							add(operators[1], gbc);
					}
					//combobox de comparaison entre les deux paires
					if(cptType2%4==0){
				
						// operators[2] spans rows 0 to 3 in column 4, across both pairs, and is
						// added once the fourth type2 field has been counted.
						gbc.gridx = 4;
						gbc.gridy = 0;
						gbc.gridwidth = 1;
						gbc.gridheight = 4;
						gbc.ipadx = 0;
						gbc.ipady = 0;
						
						gbc.insets = AppUIUtils.FIRST_TI_SEARCH_OPTION_INSETS;
						
						gbc.anchor = GridBagConstraints.CENTER;     // Centrer.
						gbc.fill = GridBagConstraints.NONE;      // Ne pas étirer.
						gbc.weightx = 0.0;
						gbc.weighty = 0.0;
						
						add(operators[2], gbc);
					}
					posy++;
				}
				//TYPE3
				else if(se instanceof SearchTextFieldType3){
					SearchTextFieldType3 se3=(SearchTextFieldType3)se;
				    //constraint définissant la position du label dans le poste "pos"
					gbc.gridx = 0;
					gbc.gridy = posy;
					gbc.gridwidth = 1;
					gbc.gridheight = 1;
					gbc.ipadx = 0;
					gbc.ipady = 0;
					if(posy == 0){
						gbc.insets = AppUIUtils.FIRST_REF_SEARCH_LABEL_INSETS;
					}else{
						gbc.insets = AppUIUtils.REF_SEARCH_LABEL_INSETS;
					}
					gbc.anchor = GridBagConstraints.NORTHWEST;     // Ancrer en haut à gauche.
					gbc.fill = GridBagConstraints.NONE;      // Ne pas étirer.
					gbc.weightx = 0.0;
					gbc.weighty = 0.0;
					add(se3.getLabel(), gbc);
					
				    //constraint définissant la position du field dans le poste (posx,posy)
					gbc.gridx = 1;
					gbc.gridy = posy;
					gbc.gridwidth = 1;
					gbc.gridheight = 1;
					gbc.ipadx = 0;
					gbc.ipady = 0;
					if(posy == 0){
						gbc.insets = AppUIUtils.FIRST_REF_SEARCH_TEXT_INSETS;
					}else{
						gbc.insets = AppUIUtils.REF_SEARCH_TEXT_INSETS;
					}
					gbc.anchor = GridBagConstraints.NORTHWEST;     // Ancrer en haut à gauche.
					gbc.fill = GridBagConstraints.NONE;      // Ne pas étirer.
					gbc.weightx = 0.0;
					gbc.weighty = 0.0;
					add(se3.getSearchCombo(), gbc);
					
				    //constraint définissant la position du result dans le poste (posx,posy)
					gbc.gridx = 2;
					gbc.gridy = posy;
					gbc.gridwidth = 1;
					gbc.gridheight = 1;
					gbc.ipadx = 0;
					gbc.ipady = 0;
					if(posy == 0){
						gbc.insets = AppUIUtils.FIRST_REF_SEARCH_RESULT_INSETS;
					}else{
						gbc.insets = AppUIUtils.REF_SEARCH_RESULT_INSETS;
					}
					gbc.anchor = GridBagConstraints.NORTHWEST;     // Ancrer en haut à gauche.
					gbc.fill = GridBagConstraints.NONE;      // Ne pas étirer.
					gbc.weightx = 0.0;
					gbc.weighty = 0.0;
					add(se3.getResultLabel(), gbc);
					posy++;
				}
				//TYPE4
				else if(se instanceof SearchTextFieldType4){
					SearchTextFieldType4 se4=(SearchTextFieldType4)se;
				    //constraint définissant la position du label dans le poste "pos"
					gbc.gridx = 0;
					gbc.gridy = posy;
					gbc.gridwidth = 1;
					gbc.gridheight = 1;
					gbc.ipadx = 0;
					gbc.ipady = 0;
					if(posy == 0){
						gbc.insets = AppUIUtils.FIRST_REF_SEARCH_LABEL_INSETS;
					}else{
						gbc.insets = AppUIUtils.REF_SEARCH_LABEL_INSETS;
					}
					gbc.anchor = GridBagConstraints.NORTHWEST;     // Ancrer en haut à gauche.
					gbc.fill = GridBagConstraints.NONE;      // Ne pas étirer.
					gbc.weightx = 0.0;
					gbc.weighty = 0.0;
					add(se4.getLabel(), gbc);
					
					// The label keeps its own row, and the check boxes start below it.
					posy++;
					posx=0;
					len=se4.getBasesArrayCheckBoxes().length;
					//cases à cocher sur deux colonnes
					for(int i=0;i<len;i++){
						// Check boxes fill two columns. An even index opens a new row in column 0,
						// and an odd one takes column 1. For example, five boxes use three rows,
						// and the last row holds only index 4.
						if(i%2==0){
							posx=0;
							posy++;
						}
						else
							posx=1;
					    //constraint définissant la position de la case à cocher dans le poste (posx,posy)
						gbc.gridx = posx;
						gbc.gridy = posy;
						gbc.gridwidth = 1;
						gbc.gridheight = 1;
						gbc.ipadx = 0;
						gbc.ipady = 0;
						if(posy == 0){
							gbc.insets = AppUIUtils.FIRST_REF_SEARCH_LABEL_INSETS;
						}else{
							gbc.insets = AppUIUtils.REF_SEARCH_LABEL_INSETS;
						}
						gbc.anchor = GridBagConstraints.NORTHWEST;     // Ancrer en haut à gauche.
						gbc.fill = GridBagConstraints.NONE;      // Ne pas étirer.
						gbc.weightx = 0.0;
						gbc.weighty = 0.0;
						add(se4.getBasesArrayCheckBoxes()[i], gbc);
						
					}
					// The next field starts on the row below the last check boxes.
					posy++;
					
					
				}
			}
	    }
}

}

/*
 * Reads tab definitions from XML into a list of TabParam objects. startElement passes every
 * attribute of every element to attribute(), which keeps ID, NAME, LABEL, TYPE and PARAM in
 * pending fields. Each TAB end tag builds a TabParam from those fields, appends it and clears
 * them. Callers construct the handler with a path, run the parser, then read getTabsArrayList.
 */
package com.ja.appli.xml;

import com.ja.appli.object.TabParam;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Classe chargée de lire un fihier XML et d'extraire de ce dernier les données nécessaires au lancement d'une application.
 */
public class AppTabbedPaneHandler extends DefaultHandler
{
  private String id = null;
  private String name = null;
  private String label = null;
  private String type = null;
  private String param = null;
  private ArrayList tabs = null;
  /**
   * Replacement text for "#collection#" in PARAM values; a null makes String.replace throw once a
   * PARAM attribute is seen.
   */
  private String path = null;

  /**
   *  Constructeur du handler, c'est le point d'entrée de tout appel
   */
  public AppTabbedPaneHandler (String path)
  {
      this.path = path;
      tabs = new ArrayList();
  }

  /**
   *  Methode appelée par la classe parapelle pour récupérer la liste des onglets lus dans le fichier XML
   */
    public ArrayList getTabsArrayList()
    {
        return this.tabs;
    }


  //===========================================================
  // SAX DocumentHandler methods
  //===========================================================

  public void startDocument ()
  {
  }

  public void processingInstruction (String target, String data) throws SAXException
  {
  }

  public void characters (char[] ch, int start, int length) throws SAXException
  {
  }

  public void ignorableWhitespace (char[] ch, int start, int length) throws SAXException
  {
  }

  public void skippedEntity (String name) throws SAXException
  {
  }


  /**
   * The element name is ignored, so attributes on children of a TAB also set the pending fields
   * and the last value wins.
   */
  public void startElement (String namespaceURI, String localName, String qName, Attributes attributes)
  {
      // get all attributes from this element
      for (int i = 0; i < attributes.getLength(); i++)
      {
          this.attribute(attributes.getQName(i), attributes.getValue(i));
      }
  }

    public void attribute(String qName, String qValue)
    {
        if (qName.equalsIgnoreCase("ID"))
        {
            this.id = qValue;
            return;
        }
        if (qName.equalsIgnoreCase("NAME"))
        {
            this.name = qValue;
            return;
        }
        if (qName.equalsIgnoreCase("LABEL"))
        {
            this.label = qValue;
            return;
        }
        if (qName.equalsIgnoreCase("TYPE"))
        {
            this.type = qValue;
            return;
        }
        if (qName.equalsIgnoreCase("PARAM"))
        {
            this.param = qValue;
            // Example: "#collection#/toc.xml" with path "/data/c1" becomes "/data/c1/toc.xml";
            // every occurrence is replaced.
            this.param = this.param.replace("#collection#", this.path);
            return;
        }
        
    }

  
  public void endElement (String namespaceURI, String localName, String qName)
  {
        if(qName == null) return;
        
        if ("TAB".equalsIgnoreCase(qName))
        {
            TabParam tab = new TabParam(this.id, this.name, this.label, this.type, this.param);
            tabs.add(tab);
            
            // Cleared after each tab, so a tab that lacks an attribute gets null rather than the
            // previous tab's value.
            this.id = null;
            this.name = null;
            this.label = null;
            this.type = null;
            this.param = null;
        }
  }

  public void endDocument ()
  {
  }
	

  /**
   * Resolves an entity from its system identifier.
   */
  public InputSource resolveEntity (String publicId, String path)
  {
      // Returns an InputSource for the system identifier, or null to leave resolution to the
      // parser.
      if (path != null) return (new InputSource(path));
      return null;
  }



  /*****************************************************************************
   * finalize
   * 
   * @throws Throwable
   ****************************************************************************/
  @Override
  protected void finalize () throws Throwable
  {
    // Drops the references held by the handler when it is collected.
    this.tabs = null;
    this.id = null;
    this.name = null;
    this.label = null;
    this.type = null;
    this.param = null;
    
    super.finalize ();
  }  
}

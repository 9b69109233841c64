/*
 * Reads search settings from XML into a list of SearchZoneCriteria. Each search-zone start tag
 * creates a zone from the attributes on that same tag. Each search-element creates a
 * SearchCriteria and adds it to the zone at index cptSearchZone, which endElement advances when a
 * zone closes. Search-elements must therefore sit inside a search-zone, because the index has to
 * refer to a zone already in the list. Unlike the other handlers, objects are built at the start
 * tag, so attributes are applied before construction.
 */
package com.ja.appli.xml;

import com.ja.appli.object.SearchCriteria;
import com.ja.appli.object.SearchZoneCriteria;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Classe chargée de lire un fihier XML et d'extraire de ce dernier les données nécessaires au lancement d'une application.
 */
public class AppSearchHandler extends DefaultHandler
{
  private String id = null;
  private String name = null;
  private String label = null;
  private String type = null;
  private String query = null;
  private String file = null;
  private String panel = null;
  private String width = null;
  private String height = null;
  /**
   * Parsed sizes are not cleared in startElement, so an element with no width or height reuses the
   * last value parsed.
   */
  private int height_int = 0;
  private int width_int = 0;
  private ArrayList searchZones = null;
  private String path = null;
  /**
   * Index into searchZones of the zone that is open; equals the number of zones closed so far.
   */
  private int cptSearchZone = 0;

  /**
   *  Constructeur du handler, c'est le point d'entrée de tout appel
   */
  public AppSearchHandler (String path)
  {
      // Replaces every "#path#" in file attributes.
      this.path = path;
      searchZones = new ArrayList();
  }


  /**
   *  Methode appelée par la classe parapelle pour récupérer la liste des zones de recherche lues dans le fichier XML
   */
    public ArrayList getSearchZonesList()
    {
        return this.searchZones;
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


  public void startElement (String namespaceURI, String localName, String qName, Attributes attributes)
  {
      // get all attributes from this element
      for (int i = 0; i < attributes.getLength(); i++)
      {
          this.attribute(attributes.getQName(i), attributes.getValue(i));
      }
      // The null check comes after the attribute loop, so attributes are still recorded when qName
      // is null.
      if(qName == null) return;
      if ("search-zone".equalsIgnoreCase(qName))
      {
          SearchZoneCriteria searchZoneCriteria = new SearchZoneCriteria(this.id, this.name, this.label, this.type, this.query, this.width_int, this.height_int);
          searchZones.add(searchZoneCriteria);
      }
      else if ("search-element".equalsIgnoreCase(qName))
      {
          SearchCriteria criteria = new SearchCriteria(this.id, this.panel, this.name, this.label, this.type, this.file, this.width_int, this.height_int);
          // Example: inside the first zone the counter is 0, so fields go to zone 0; after
          // </search-zone> it is 1 and the second zone, appended at index 1, receives the next
          // fields.
          SearchZoneCriteria searchZoneCriteria = (SearchZoneCriteria)searchZones.get(cptSearchZone);
          searchZoneCriteria.addField(criteria);
      }
      
      // String fields are cleared after every element so that they do not leak into the next one;
      // the int sizes are not cleared.
      this.id = null;
      this.name = null;
      this.label = null;
      this.type = null;
      this.query = null;
      this.file = null;
      this.panel = null;
      this.width = null;
      this.height = null;
  }

  public void attribute(String qName, String qValue)
  {
      if (qName.equalsIgnoreCase("id"))
      {
          this.id = qValue;
          return;
      }
      if (qName.equalsIgnoreCase("name"))
      {
          this.name = qValue;
          return;
      }
      if (qName.equalsIgnoreCase("label"))
      {
          this.label = qValue;
          return;
      }
      if (qName.equalsIgnoreCase("panel"))
      {
          this.panel = qValue;
          return;
      }
      if (qName.equalsIgnoreCase("type"))
      {
          this.type = qValue;
          return;
      }
      if (qName.equalsIgnoreCase("query"))
      {
          this.query = qValue;
          return;
      }
      if (qName.equalsIgnoreCase("file"))
      {
          this.file = qValue;
          // For example "#path#/list.txt" with path "/app" becomes "/app/list.txt".
          this.file = this.file.replace("#path#", this.path);
          return;
      }
      if (qName.equalsIgnoreCase("width"))
      {
          this.width = qValue;
          // A non-numeric width makes Integer.parseInt throw NumberFormatException, which
          // propagates out of the parser callback.
          this.width_int = Integer.parseInt(this.width);
          return;
      }
      if (qName.equalsIgnoreCase("height"))
      {
          this.height = qValue;
          this.height_int = Integer.parseInt(this.height);
          return;
      }
  }

  
    public void endElement(String namespaceURI, String localName, String qName)
    {
        // Closing a zone moves the target index to the next zone, which will be appended at that
        // position.
        if ("search-zone".equalsIgnoreCase(qName))
        {
            cptSearchZone++;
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
      this.id = null;
      this.name = null;
      this.label = null;
      this.type = null;
      this.query = null;
      this.file = null;
      this.panel = null;
      this.width = null;
      this.height = null;
      this.searchZones = null;
      
      super.finalize ();
  }  
}

/*
 * Reads an XML description of collections through SAX callbacks and turns it into a list of
 * Collection objects. startElement passes every attribute of every element to attribute(), which
 * keeps the recognised ones in pending fields and swaps the directory placeholders for the paths
 * given to the constructor. Each COLLECTION end tag builds a Collection from the pending fields,
 * appends it and clears them. If the same attribute appears more than once before that end tag,
 * the last value wins. Callers construct the handler, run the parser, then read
 * getCollectionArrayList.
 */
package com.ja.appli.xml;

import com.ja.appli.object.Collection;
import com.ja.util.Debug;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Classe chargée de lire un fihier XML et d'extraire de ce dernier les données nécessaires au lancement d'une application.
 */
public class AppCollectionHandler extends DefaultHandler
{
  /**
   * Pending values for the collection being read: set by attribute() and cleared each time a
   * COLLECTION closes.
   */
  private String id = null;
  private String name = null;
  private String label = null;
  private String sumup = null;
  private String alpha = null;
  private String data = null;
  private ArrayList collections = null;
  private String alphadir = null;
  private String tocdir = null;
  private String datadir = null;

  /**
   *  Constructeur du handler, c'est le point d'entrée de tout appel
   */
  public AppCollectionHandler (String alphadir, String tocdir, String datadir)
  {
      // These directories are the replacement text in attribute(); String.replace throws
      // NullPointerException on a null replacement, so a null here fails as soon as a matching
      // attribute appears.
      this.alphadir = alphadir;
      this.tocdir = tocdir;
      this.datadir = datadir;
      collections = new ArrayList();
  }

  /**
   *  Methode appelée par la classe parapelle pour récupérer la liste des collections lues dans le fichier XML
   */
    public ArrayList getCollectionArrayList()
    {
        return this.collections;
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
   * The element name is not checked here, so attributes on child elements of a COLLECTION also
   * feed the pending fields.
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
        // Names match case-insensitively, the first match returns, and unknown names are ignored.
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
        if (qName.equalsIgnoreCase("data"))
        {
            this.data = qValue;
            // Every occurrence is replaced; for example "#datadir#/a.xml" with datadir "/app/data"
            // gives "/app/data/a.xml".
            this.data = this.data.replace("#datadir#", this.datadir);
            return;
        }
        if (qName.equalsIgnoreCase("sumup"))
        {
            this.sumup = qValue;
            this.sumup = this.sumup.replace("#tocdir#", this.tocdir);
            return;
        }
        if (qName.equalsIgnoreCase("alpha"))
        {
            this.alpha = qValue;
            this.alpha = this.alpha.replace("#alphadir#", this.alphadir);
            return;
        }
        
    }

  
  public void endElement (String namespaceURI, String localName, String qName)
  {
        if(qName == null) return;
        
        // After the snapshot the fields are cleared, so a collection that lacks an attribute gets
        // null rather than the previous collection's value.
        if ("COLLECTION".equalsIgnoreCase(qName))
        {
            Collection collection = new Collection(this.id, this.name, this.label, this.sumup, this.alpha, this.data);
            collections.add(collection);
            
            this.id = null;
            this.name = null;
            this.label = null;
            this.sumup = null;
            this.alpha = null;
            this.data = null;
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
      // Returns an InputSource for the system identifier so the parser opens it itself; a null
      // identifier returns null, which leaves resolution to the parser's default.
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
    // Logs the class name when the object is collected, then drops its references.
    Debug.err("finalize(" + this.getClass().getName() + ")");
    id = null;
    name = null;
    label = null;
    sumup = null;
    alpha = null;
    data = null;
    collections = null;
    
    super.finalize ();
  }  
}

/*
 * Builds an AppToolBar from XML through SAX callbacks. Attributes from any element are stored in
 * fields, and each ITEM end tag adds an AppToolbarButton built from the current label, action,
 * icon, tooltip and enabled state, with an images directory under the application path.
 * endDocument makes the toolbar non-floatable, and getAppToolBar returns it once parsing is done.
 * The label, action, icon and tooltip fields are cleared after every end tag, while enabled, size,
 * background and debug keep their last values.
 */
package com.ja.appli.xml;

import com.ja.appli.AppToolBar;
import com.ja.appli.AppToolbarButton;
import com.ja.appli.events.AppActionListener;
import com.ja.util.Debug;
import com.ja.util.Utils;

import java.awt.Dimension;
import java.io.File;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Classe chargée de lire un fihier XML et d'extraire de ce dernier les données nécessaires au lancement d'une application.
 */
public class AppToolBarHandler extends DefaultHandler
{
  private AppToolBar appToolBar;
  private boolean enabled = true;
  private boolean debug = false;
  private String label;
  private String action;
  private String icon = null;
  private String rollover_icon = null;
  private String pressed_icon = null;
  private String tooltip;
  private String background;
  /**
   * Captured from the new toolbar's size at construction, before any button is added.
   */
  private Dimension dimSep;
  /**
   * Last SIZE attribute parsed; a value that is not an integer gives 1.
   */
  private int size;
  private AppActionListener appActionListener;
  private String appliPath = null;

  /**
   *  Constructeur du handler, c'est le point d'entrée de tout appel
   */
  public AppToolBarHandler (String appliPath, AppActionListener appactionlistener)
  {
      // Base for the images directory passed to every button.
      this.appliPath = appliPath;
      appToolBar = new AppToolBar();
      dimSep = appToolBar.getSize();
      appActionListener = appactionlistener;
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
  }

    public void attribute(String qName, String qValue)
    {
        if (qName.equalsIgnoreCase("SIZE"))
        {
            // This branch has no return, so the checks below still run for a SIZE attribute; none
            // of them match it.
            try
            {
                size = Integer.parseInt(qValue);
            }
            catch(Exception e)
            {
                size = 1;
            }
        }
        if (qName.equalsIgnoreCase("LABEL"))
        {
            this.label = qValue;
            return;
        }
        if (qName.equalsIgnoreCase("ACTION"))
        {
            this.action = qValue;
            return;
        }
        if (qName.equalsIgnoreCase("ICON"))
        {
            this.icon = qValue;
            return;
        }
        if (qName.equalsIgnoreCase("TOOLTIP"))
        {
            this.tooltip = qValue;
            return;
        }
        if (qName.equalsIgnoreCase("BACKGROUND"))
        {
            this.background = qValue;
            return;
        }
        if (qName.equalsIgnoreCase("ENABLED"))
        {
            // Not reset in endElement, so an item with enabled="false" leaves later items disabled
            // until another ENABLED attribute appears.
            this.enabled = qValue.equalsIgnoreCase("TRUE");
            return;
        }
        if (qName.equalsIgnoreCase("DEBUG"))
        {
            this.debug = qValue.equalsIgnoreCase("TRUE");
            return;
        }
        
    }

  
  public void endElement (String namespaceURI, String localName, String qName)
  {
        if(qName == null) return;
        
        if ("ITEM".equalsIgnoreCase(qName))
        {
            // The images directory is appliPath, the platform separator and "images" joined, then
            // passed through Utils.formatPath; for example "/app" gives "/app/images" before
            // formatting.
            AppToolbarButton button = new AppToolbarButton(this.label, this.action, this.icon, this.tooltip, this.enabled, Utils.formatPath(this.appliPath + File.separator + "images"));
            this.appToolBar.add(button);
        }
        // Cleared after every end tag, not just ITEM, so a child element closing inside an ITEM
        // wipes the values set on the ITEM start tag.
        this.label = null;
        this.action = null;
        this.icon  = null;
        this.tooltip = null;
  }

  public void endDocument ()
  {
      // Run once, after all buttons have been added.
      this.appToolBar.setFloatable(false);
  }
	

  public AppToolBar getAppToolBar()
  {
    return this.appToolBar;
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
    // Logs the class name when the object is collected, then drops its references.
    Debug.err("finalize(" + this.getClass().getName() + ")");
    this.label  = null;
    this.action = null;
    this.tooltip = null;
    this.background = null;
    this.dimSep = null;
    this.icon = null;
    this.rollover_icon = null;
    this.pressed_icon = null;
    this.appliPath = null;
    super.finalize ();
  }  
}

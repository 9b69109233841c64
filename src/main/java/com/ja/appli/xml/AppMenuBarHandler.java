/*
 * Builds a Swing menu bar from SAX events. startDocument creates the AppMenuBar and a stack of
 * open element names. startElement pushes the element name, stores its attributes, and for a
 * labelled menu, submenu or item either creates a JMenu or records the item text. endElement runs
 * only when the closing name matches the stack top. It then adds items to the current menu, adds
 * submenus to the enclosing top-level menu, and adds menus to the bar, under an id when one was
 * given. Items are bound to actions from the frame's AppActionListener and recorded in the frame's
 * menu item register, and getMenuBar returns the result after parsing.
 */
package com.ja.appli.xml;

import com.ja.appli.AppMainFrame;
import com.ja.appli.AppMenuBar;
import com.ja.appli.events.AppActionListener;
import com.ja.util.Debug;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Stack;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Classe chargée de lire un fihier XML et d'extraire de ce dernier les données
 * nécessaires au lancement d'une application.
 */
public class AppMenuBarHandler extends DefaultHandler
{
  private AppMainFrame appMainFrame;
  private AppMenuBar menubar;
  /**
   * Names of open elements, with a null at the bottom so peek in endElement always has an element
   * to return.
   */
  private Stack stateStack;
  /**
   * Set only by a label attribute and cleared at the end of every startElement, so it applies only
   * to the element that carried it.
   */
  private String lastAttrValue;
  /**
   * The top-level menu being built; a closing submenu is added to it and it becomes current again.
   */
  private JMenu lastMenu;
  /**
   * Menu that receives items and separators: the top-level menu, or the submenu while one is open.
   */
  private JMenu currentMenu;
  private boolean enabled = true;
  private boolean labelSeparator = false;
  private boolean debug = false;
  private String lastAttr;
  private String lastName;
  private String lastAction;
  private String lastPicture;
  private String lastID;
  private String lastLabel;
  private String mnemonic;
  private AppActionListener appActionListener;
  private Font menuFont;
  /**
   * One border instance shared by every top-level menu that createJMenu makes.
   */
  private static EmptyBorder menuBorder = new EmptyBorder(3, 4, 3, 4);

  /**
   *  Constructeur du handler, c'est le point d'entrée de tout appel
   */
  public AppMenuBarHandler (AppMainFrame appMainFrame)
  {
    this.appMainFrame = appMainFrame;
    this.appActionListener = appMainFrame.getAppActionListener ();
  }

  //===========================================================
  // SAX DocumentHandler methods
  //===========================================================

  @Override
  public void processingInstruction (String target, String data) throws SAXException
  {
  }

  @Override
  public void characters (char[] ch, int start, int length) throws SAXException
  {
  }

  @Override
  public void ignorableWhitespace (char[] ch, int start, int length) throws SAXException
  {
  }

  @Override
  public void skippedEntity (String name) throws SAXException
  {
  }

  @Override
  public void startDocument ()
  {
    // Any exception while creating the bar is swallowed, which leaves menubar null for getMenuBar.
    try
    {
      this.labelSeparator = false;
      this.stateStack = new Stack ();
      this.stateStack.push (null);
      this.menubar = new AppMenuBar (this.appMainFrame);
    }
    catch (Exception ex)
    {
    }
  }

  @Override
  public void startElement (String namespaceURI, String localName, String qName, Attributes attributes)
  {
    // Pushed before the attributes are read so that endElement can match the closing tag against
    // it.
    this.stateStack.push (qName);

    // get all attributes from this element
    for (int i = 0; i < attributes.getLength (); i++)
    {
      this.attribute (attributes.getQName (i), attributes.getValue (i));
    }

    // Only elements with a label attribute create anything; a menu without one leaves currentMenu
    // as it was.
    if ("label".equalsIgnoreCase(this.lastAttr))
    {
      if ("menu".equalsIgnoreCase(qName))
      {
        // createJMenu reads mnemonic, which the attribute loop above has just set from this
        // element, so the mnemonic applies to this menu only.
        this.currentMenu = createJMenu(this.lastAttrValue);
        this.lastMenu = this.currentMenu;
        this.mnemonic = null;
      }
      else if ("submenu".equalsIgnoreCase(qName))
      {
        // Built with the plain constructor rather than createJMenu, so a submenu gets no border,
        // opacity change or mnemonic; lastMenu keeps the parent.
        this.currentMenu = new JMenu(this.lastAttrValue);
      }
      else if ("item".equalsIgnoreCase(qName))
      {
        // The item itself is built at its end tag, once all its attributes are known.
        this.lastName = this.lastAttrValue;
      }
    }

    this.lastAttr = null;
    this.lastAttrValue = null;
  }

  public void attribute(String qName, String qValue)
  {
      if (qName.equalsIgnoreCase("action"))
      {
          this.lastAction = qValue;
          return;
      }
      if (qName.equalsIgnoreCase("icon"))
      {
          this.lastPicture = qValue;
          return;
      }
      if (qName.equalsIgnoreCase("id"))
      {
          this.lastID = qValue;
          return;
      }
      if (qName.equalsIgnoreCase("enabled"))
      {
          // Any value other than "true" (case-insensitive) disables the item.
          this.enabled = qValue.equalsIgnoreCase("true");
          return;
      }
      if (qName.equalsIgnoreCase("text"))
      {
          this.lastLabel = qValue;
          return;
      }
      if (qName.equalsIgnoreCase("label"))
      {
          this.lastAttr = qName;
          this.lastAttrValue = qValue;
          return;
      }
      if (qName.equalsIgnoreCase("debug"))
      {
          this.debug = qValue.equalsIgnoreCase("true");
          return;
      }
      if (qName.equalsIgnoreCase("mnemonic"))
      {
          this.mnemonic = qValue;
          return;
      }
  }

  @Override
  public void endElement (String namespaceURI, String localName, String qName)
  {
    if (qName == null)
    {
      return;
    }

    // The name pushed by the matching startElement; when the names differ nothing is built or
    // popped.
    String expected = (String) this.stateStack.peek ();

    if (qName.equalsIgnoreCase (expected))
    {
      if ("item".equalsIgnoreCase (expected))
      {
        // createJMenuItem reads mnemonic before the next line clears it, and enabled is reset to
        // true afterwards so that each item defaults to enabled.
        JMenuItem jmenuitem = this.createJMenuItem (this.lastName, this.lastAction, this.lastPicture, this.enabled);
        this.mnemonic = null;
        if (jmenuitem != null)
        {
          this.currentMenu.add (jmenuitem);
        }
        this.enabled = true;
        this.lastAction = null;
        this.lastName = null;
        this.lastPicture = null;
      }
      else if ("separator".equalsIgnoreCase (expected))
      {
        this.currentMenu.addSeparator ();
        this.lastLabel = null;
      }
      else if ("menu".equalsIgnoreCase (expected))
      {
        if (this.currentMenu != null)
        {
          // lastID can come from any element's id attribute; only a closing menu uses it and
          // clears it.
          if (this.lastID == null)
          {
            this.menubar.add (this.currentMenu);
          }
          else
          {
            this.menubar.add (this.currentMenu, this.lastID);
            this.lastID = null;
          }
          this.mnemonic = null;
          this.lastMenu = null;
          this.currentMenu = null;
        }
      }
      else if ("submenu".equalsIgnoreCase (expected))
      {
        if (this.currentMenu != null)
        {
          // Because lastMenu only ever holds the top-level menu, a submenu at any depth is added
          // to that menu, and currentMenu goes back to it.
          this.lastMenu.add (this.currentMenu);
          this.currentMenu = this.lastMenu;
        }
      }

      // The root menubar entry is never popped, so at the end of the document the stack still
      // holds the sentinel and "menubar".
      if (!"menubar".equalsIgnoreCase (expected))
      {
        this.stateStack.pop ();
      }
    }
    else
    {
      Debug.err ("XMenu: Unclosed tag: " + this.stateStack.peek ());
    }

    // Cleared after every end tag, matched or not, so a mnemonic never carries over to the next
    // element.
    this.debug = false;
    this.mnemonic = null;
  }

  @Override
  public void endDocument ()
  {
  }

  public AppMenuBar getMenuBar ()
  {
    return this.menubar;
  }

  /**
   * Resolves an entity from its system identifier.
   */
  public InputSource resolveEntity (String publicId, String path)
  {
    if (path != null)
    {
      return (new InputSource (path));
    }
    return null;
  }

  /**
   * Top-level menus are made non-opaque, as is their popup, and take the shared border; a mnemonic
   * uses only the first character of the attribute.
   */
  private JMenu createJMenu (String label)
  {
    JMenu jmenu = new JMenu (label);

    jmenu.setOpaque (false);
    jmenu.setBorder (menuBorder);
    jmenu.getPopupMenu ().setOpaque (false);
    if (this.mnemonic != null)
    {
      jmenu.setMnemonic (this.mnemonic.charAt (0));
    }
    return jmenu;
  }

  private JMenuItem createJMenuItem (String name, String action, String icon, boolean enabled)
  {
    ImageIcon imageicon = null;
    // With a registered Action the item takes its behaviour from it; otherwise the raw action
    // string becomes the item's action command.
    Action registeredAction = appActionListener.getAction (action);

    JMenuItem jmenuitem;

    if (registeredAction == null)
    {
      jmenuitem = new JMenuItem (name);
      jmenuitem.setActionCommand (action);
    }
    else
    {
      jmenuitem = new JMenuItem (registeredAction);
    }

    // A mnemonic also sets a Ctrl accelerator on the same key, so "s" gives both Alt-style
    // mnemonic S and Ctrl+S.
    if (this.mnemonic != null)
    {
      jmenuitem.setMnemonic (this.mnemonic.charAt (0));
      // The char is widened to a key code, so it is upper-cased first: "s" (115 would be F4) gives
      // Ctrl+S as "S" (83) does.
      jmenuitem.setAccelerator (KeyStroke.getKeyStroke (Character.toUpperCase (this.mnemonic.charAt (0)), ActionEvent.CTRL_MASK, false));
    }

    jmenuitem.setEnabled (enabled);

    try
    {
      // new File(null) throws NullPointerException, which is caught below, so an item without an
      // icon attribute gets no icon; a path that does not exist gets none either.
      File picture = new File (icon);
      if (picture.exists ())
      {
        imageicon = new ImageIcon (icon);
      }
    }
    catch (NullPointerException npe)
    {
      imageicon = null;
    }
    if (imageicon != null)
    {
      jmenuitem.setIcon (imageicon);
    }

    // Overrides any text that a registered Action supplied, so the XML label is what appears.
    jmenuitem.setText (name);
      // The register is keyed by the action string, so two items with the same action leave only
      // the later one registered.
      AppMainFrame.getMenuItemRegister().put(action, jmenuitem);
    return jmenuitem;
  }

  /*****************************************************************************
   * finalize
   * 
   * @throws Throwable
   ***************************************************************************/
  @Override
  protected void finalize () throws Throwable
  {
    // Logs the class name when the object is collected, then drops its references.
    Debug.err ("finalize(" + this.getClass ().getName () + ")");
    this.stateStack = null;
    this.lastAttrValue = null;
    this.lastMenu = null;
    this.currentMenu = null;
    this.lastAttr = null;
    this.lastName = null;
    this.lastAction = null;
    this.lastPicture = null;
    this.lastID = null;
    this.lastLabel = null;
    this.mnemonic = null;
    super.finalize ();
  }
}

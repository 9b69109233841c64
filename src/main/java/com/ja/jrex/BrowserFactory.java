/*
 * Starts the embedded browser engine with fixed system properties and security-warning
 * preferences, then supplies browser canvases for Swing components. init must run before
 * createBrowser, because it fetches the shared window manager and registers this object as its
 * window listener. createBrowser asks the manager to set up a window in the given component, then
 * blocks until the windowCreated callback stores the new canvas and wakes it.
 */
package com.ja.jrex;

import com.ja.util.Debug;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;

import org.mozilla.jrex.JRexFactory;
import org.mozilla.jrex.event.window.WindowEvent;
import org.mozilla.jrex.event.window.WindowListener;
import org.mozilla.jrex.liveconnect.JRexLiveConnectSession;
import org.mozilla.jrex.liveconnect.JRexLiveConnectSessionImpl;
import org.mozilla.jrex.pref.JRexPreference;
import org.mozilla.jrex.ui.JRexCanvas;
import org.mozilla.jrex.window.JRexWindowManager;

public class BrowserFactory implements WindowListener
{
	private static BrowserFactory _instance = null;
	/**
	 * Static and set only by init; createBrowser and windowCreated both dereference it, so they
	 * rely on init having obtained it.
	 */
	private static JRexWindowManager _winManager;
	
	/**
	 * Shared between threads: createBrowser clears it and waits until windowCreated fills it.
	 */
	private JRexCanvas _browser;
	private JRexLiveConnectSession _liveConnectSession;
  
  
	private BrowserFactory()
	{
		ToolTipManager.sharedInstance().setLightWeightPopupEnabled(true);
	}
  
	public void init(String grePath)
	{
		Debug.err("--------------INIT [" + grePath +"]");

		try {
			
			System.setProperty("jrex.gre.path", grePath);	    	    
		    System.setProperty("jrex.dom.enable", "true");
		    
		    if(Debug.DEBUG)
		    {
			    System.setProperty("JREX_DEBUG", "false");
			    System.setProperty("javaplugin.trace", "true");
			    System.setProperty("javaplugin.automation", "true");
		    }
		    else
		    {
			    System.setProperty("JREX_DEBUG", "false");
			    System.setProperty("javaplugin.trace", "false");
			    System.setProperty("javaplugin.automation", "false");
		    }
		    
			JRexFactory.getInstance().setAutoShutdown(false);
			JRexFactory.getInstance().startEngine();
			
			JRexPreference prefs = JRexPreference.getInstance();
				
				prefs.setBoolPref("security.warn_entering_secure", false);
				prefs.setBoolPref("security.warn_entering_weak", false);
				prefs.setBoolPref("security.warn_leaving_secure", false);
				prefs.setBoolPref("security.warn_viewing_mixed", false);
				prefs.setBoolPref("security.warn_submit_insecure", false);   
				
			_winManager = (JRexWindowManager) JRexFactory.getInstance().getImplInstance("WindowManager");
			_winManager.create(4);
			_winManager.addJRexWindowListener(this);
			
		} catch (Exception e) {
			// Any failure is printed and not rethrown; if it happens before the manager is
			// obtained, _winManager stays null.
			e.printStackTrace();
		}
	}  
  
	public static BrowserFactory getInstance()
	{
		if(_instance ==null )
		{
			_instance = new BrowserFactory();
		}
		
		return _instance;
	}
	
	
	public void windowCreated(int windowID)
	{
		Debug.err("-------------- windowCreated("+windowID+")");
		
		WindowEvent event = new WindowEvent(windowID, 5, new Long(0));
	
		_winManager.setChromeFlags(event);		
		// The canvas is stored before the live-connect setup, so a failure in that setup is only
		// logged and createBrowser still receives the canvas.
		_browser = _winManager.getBrowser(windowID);
		
		try
		{
			_liveConnectSession = new JRexLiveConnectSessionImpl(_browser);
			_liveConnectSession.grantBrowserAccessToJVM();
		}
		catch(Exception ex)
		{
			Debug.err( "Exception -------------- windowCreated("+windowID+")");			
			ex.printStackTrace();
		}
		
		// wake up createBrowser(), which waits for the new browser
		synchronized(this)
		{
			notifyAll();
		}
	}
		
	public void windowDisposing(int windowID)
	{
	}
	
	/**
	 * The monitor is held while the manager sets up the window; wait releases it so windowCreated
	 * can enter its synchronized block. An interruption or other exception from wait is only
	 * logged and the loop waits again, so the method returns only once a canvas has arrived.
	 */
	public synchronized JRexCanvas createBrowser(JComponent jcomp)
	{		
		_browser = null;
		
		_winManager.init( jcomp);
		Debug.err("_winManager.createBrowser() ----------------");
	
		while(_browser==null)
		{
			try
			{
				this.wait();
			}
			catch(Exception ex)
			{
				Debug.err(ex.getMessage());
			}
		}
		
		return _browser;
	}
}

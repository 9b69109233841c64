/*
 * Sets up the embedded browser engine like the sibling factory, but turns engine debug output on
 * when debug mode is active, and offers two ways to obtain a canvas. createBrowser1 relies on init
 * having registered this object with the window manager and blocks until windowCreated delivers
 * the new canvas. createBrowser skips that handshake: it starts the engine itself, looks the
 * window manager up again and asks it directly for the browser of the given parent.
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

public class BrowserFactory2 implements WindowListener
{
	private static BrowserFactory2 _instance = null;
	/**
	 * Set only by init; used by windowCreated and createBrowser1, but not by createBrowser.
	 */
	private static JRexWindowManager _winManager;
	
	/**
	 * Written by windowCreated and by createBrowser; createBrowser1 clears it and waits until it
	 * is filled again.
	 */
	private JRexCanvas _browser;
	private JRexLiveConnectSession _liveConnectSession;
  
  
	private BrowserFactory2()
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
			    System.setProperty("JREX_DEBUG", "true");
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
			// Failures are printed, not rethrown, so init returns normally even when the engine
			// did not start.
			e.printStackTrace();
		}
	}  
  
	public static BrowserFactory2 getInstance()
	{
		if(_instance ==null )
		{
			_instance = new BrowserFactory2();
		}
		
		return _instance;
	}
	
	
	public void windowCreated(int windowID)
	{
		Debug.err("-------------- windowCreated("+windowID+")");
		
		WindowEvent event = new WindowEvent(windowID, 5, new Long(0));
	
		_winManager.setChromeFlags(event);		
		// Stored before the live-connect setup, so a failure there does not keep the canvas from
		// reaching createBrowser1.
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
		
		// wake up createBrowser1(), which waits for the new browser
		synchronized(this)
		{
			notifyAll();
		}
	}
		
	public void windowDisposing(int windowID)
	{
		Debug.err("-------------- windowDisposing("+windowID+")");
	}
	
	/**
	 * wait releases the monitor held during window setup so that windowCreated can notify;
	 * exceptions from wait are logged and the loop keeps waiting until a canvas arrives.
	 */
	public synchronized JRexCanvas createBrowser1(JComponent jcomp)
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
	
	public synchronized JRexCanvas createBrowser(JComponent jcomp)
	{
		try
		{
			// If the engine cannot start, the JVM exits with status 1 instead of an exception
			// being thrown.
			JRexFactory.getInstance().startEngine();
		}
		catch (Exception e)
		{
			System.err.println("Unable to start up JRex Engine.");
			e.printStackTrace();
			System.exit(1);
		}

		JRexWindowManager winManager = (JRexWindowManager) JRexFactory.getInstance().getImplInstance("WindowManager");

		_browser = winManager.getBrowserForParent(jcomp);
			
		return _browser;		
	}
}

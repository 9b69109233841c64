package com.ja.jrex;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;

import org.mozilla.jrex.ui.JRexCanvas;

public class JRexUtils {
	
	/**
	 * Loads an HTML content in the viewer
	 * @param viewer is the JRexCanvas in which to inject the content
	 * @param content is the HTML content to inject
	 * @param ref is the reference used to build the file: URI of the content
	 */
	public static void setContent (JRexCanvas viewer, String content, String ref){
		try {
			// The HTML is sent as text/html with the ISO-8859-1 charset, which the engine reads as
			// windows-1252, so it is encoded that way. The ref only forms the document URI "file:"+ref.
			ByteArrayInputStream bais = new ByteArrayInputStream(content.getBytes("windows-1252"));
			viewer.getNavigator().loadStream(bais,"file:"+ref, "text/html", "ISO-8859-1", 0, null, null, false, "_content", null, null);
			bais = null;
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
	
	/**
	 * Adds a PDF content in the viewer
	 * @param viewer is the JRexCanvas in which to inject the content
	 * @param ref is the PDF location on the hard drive 
	 */
	public static void setPDFContent (JRexCanvas viewer, String ref){
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(ref);
			viewer.getNavigator().loadStream(fis,"file:///"+ref, "application/pdf", null, 0, null, null, true, "_content", null, null);
			fis = null;
		} catch (Exception e2) {
			e2.printStackTrace();
			// The stream is the engine's once loadStream returns; a failed load leaves it here to close.
			try { if (fis != null) fis.close(); } catch (IOException e3) { }
		}
	}

}

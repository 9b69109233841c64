/*
 * Static helpers that prepare document text for display or export. The two convertSrc methods
 * rewrite img src values that start with #app# or #collection# into canonical file: URLs, and add
 * WIDTH and HEIGHT when an image is wider than a limit. replaceAllImages then turns markers of the
 * form #img<path># into RTF picture groups of hex data, dropping a leading file: prefix first.
 * Other helpers read a file into a string, replace substrings, escape non-ASCII characters for RTF
 * or HTML, join query clauses with an operator and open a page through rundll32.
 */
package com.ja.util;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;

/**
 * Diverses méthodes utiles.
 */
public class Utils
{
	public static Color APPLICATION_BACKGROUND = new Color(232,239,246);
	/**
	 * Width limit used by the three-argument convertSrc; the four-argument overload takes its own
	 * limit.
	 */
	public static double MAX_WIDTH = 400d;//max width of an image in a document
	
	/**
	 * Sizes the byte array from file.length(), fills it with a single read call and decodes the
	 * bytes with the platform default charset. Any exception gives "".
	 */
	public static String readFile(File file)
	{
		try{
			
			byte[] bytes = null;
			int lg = (int)file.length();
			bytes  = new byte[lg];
			
			FileInputStream fis = new FileInputStream(file);
			fis.read(bytes);
			fis.close();
			
			return new String(bytes);
		}
		catch(Exception ex){}
		return "";
	}
	
	/**
	 * Each later search starts just after the inserted text, so a replacement that contains match
	 * is not scanned again. For example, replace("a","aa","aXa") gives "aaXa", then "aaXaa", and
	 * stops.
	 */
	public static String replace(String match, String replace, String str)
	{
		int idx = 0;
		int start = 0;
		
		while((idx = str.indexOf(match, start)) >= 0 )
		{
			str = str.substring(0, idx)+replace+str.substring(idx+match.length());
			start = idx + replace.length();
		}
		
		return str;
	}
	
	/**
	 * Searches a lower-cased copy for `<img src="`, so the tag is matched in any case. pathEnd
	 * marks how much of data has already been copied to res.
	 */
	public static String convertSrc(String appliPath, String collPath, String data)
	{
		StringBuffer res = new StringBuffer("");
		
		int nextSrcPos = 0;
		int pathStart = 0;
		int pathEnd = 0;
		String relPath = null;
		String absPath = null;
		
		nextSrcPos = data.toLowerCase().indexOf("<img src=\"", pathEnd);
		while(nextSrcPos != -1)
		{ 
			// Adding 10, the length of `<img src="`, puts pathStart on the first character of the
			// path.
			pathStart = nextSrcPos + 10;
			// Copies everything since the previous tag, up to and including the opening quote.
			res.append(data.substring(pathEnd, pathStart));
			pathEnd = data.indexOf('\"', pathStart);
			relPath = data.substring(pathStart, pathEnd);
			String fileName = "";
			try{
				// fileName is set only for the two prefixed forms, so only those images are
				// measured and resized below. Any other src is copied unchanged.
				if(relPath.toLowerCase().startsWith("#app#"))
				{
					relPath = relPath.substring("#app#".length(), relPath.length());
					fileName = appliPath+relPath;
					absPath = "file:"+(new File(appliPath+relPath)).getCanonicalPath();
				}
				else if(relPath.toLowerCase().startsWith("#collection#"))
				{
					relPath = relPath.substring("#collection#".length(), relPath.length());
					fileName = collPath+relPath;
					absPath = "file:"+(new File(collPath+relPath)).getCanonicalPath();
				}
				else absPath = relPath;
			}
			catch(Exception ex)
			{
				Debug.err("Probleme lors du chargement des images, le document peut ne pas s'afficher correctement.");
				absPath = relPath;
			}
			
				res.append(absPath);
			// Copies the closing quote and steps past it, so the size attributes land right after
			// the quote and the next search starts beyond this src.
			res.append(data.substring(pathEnd, pathEnd+1));
			pathEnd++;
			
			//redimensionnement de l'image
			ImageIcon ii = null;
			try{
				if(fileName.length() != 0)
				{
					ii = new ImageIcon(fileName);
					int width = ii.getIconWidth();
					int height = ii.getIconHeight();
					
					// For an 800x600 image, resize is 0.5, giving ` WIDTH="400" HEIGHT="300"`.
					// Images no wider than the limit get no attributes.
					if(width > MAX_WIDTH)
					{
						double resize = MAX_WIDTH/width;
						width = (int)(width*resize);
						height = (int)(height*resize);
						Double d = new Double(width*resize);
						String retaille = " WIDTH=\""+width+"\" HEIGHT=\""+height+"\"";
						res.append(retaille);
					}
					
					// Flushing frees the decoded image data held by the icon's Image.
					ii.getImage().flush();
					ii = null;
				}
			}
			catch(Exception ex){ex.printStackTrace();}
			//fin du redimensionnement
			
			nextSrcPos = data.toLowerCase().indexOf("<img src=\"", pathEnd);
		}
		
		// Copies the text after the last matched src, or the whole of data if no tag was found.
		res.append(data.substring(pathEnd));
		
		return res.toString();
	}
	
	/**
	 * Works like the three-argument convertSrc, but compares against and scales to the maxWidth
	 * argument instead of MAX_WIDTH.
	 */
	public static String convertSrc(double maxWidth, String appliPath, String collPath, String data)
	{
		StringBuffer res = new StringBuffer("");
		
		int nextSrcPos = 0;
		int pathStart = 0;
		int pathEnd = 0;
		String relPath = null;
		String absPath = null;
		
		nextSrcPos = data.toLowerCase().indexOf("<img src=\"", pathEnd);
		while(nextSrcPos != -1)
		{ 
			pathStart = nextSrcPos + 10;
			res.append(data.substring(pathEnd, pathStart));
			pathEnd = data.indexOf('\"', pathStart);
			relPath = data.substring(pathStart, pathEnd);
			String fileName = "";
			try{
				if(relPath.toLowerCase().startsWith("#app#"))
				{
					relPath = relPath.substring("#app#".length(), relPath.length());
					fileName = appliPath+relPath;
					absPath = "file:"+(new File(appliPath+relPath)).getCanonicalPath();
				}
				else if(relPath.toLowerCase().startsWith("#collection#"))
				{
					relPath = relPath.substring("#collection#".length(), relPath.length());
					fileName = collPath+relPath;
					absPath = "file:"+(new File(collPath+relPath)).getCanonicalPath();
				}
				else absPath = relPath;
			}
			catch(Exception ex)
			{
				Debug.err("Probleme lors du chargement des images, le document peut ne pas s'afficher correctement.");
				absPath = relPath;
			}
			
				res.append(absPath);
			res.append(data.substring(pathEnd, pathEnd+1));
			pathEnd++;
			
			//redimensionnement de l'image
			ImageIcon ii = null;
			try{
				if(fileName.length() != 0)
				{
					ii = new ImageIcon(fileName);
					int width = ii.getIconWidth();
					int height = ii.getIconHeight();
					
					if(width > maxWidth)
					{
						double resize = maxWidth/width;
						width = (int)(width*resize);
						height = (int)(height*resize);
						Double d = new Double(width*resize);
						String retaille = " WIDTH=\""+width+"\" HEIGHT=\""+height+"\"";
						res.append(retaille);
					}
					
					ii.getImage().flush();
					ii = null;
				}
			}
			catch(Exception ex){ex.printStackTrace();}
			//fin du redimensionnement
			
			nextSrcPos = data.toLowerCase().indexOf("<img src=\"", pathEnd);
		}
		
		res.append(data.substring(pathEnd));
		
		return res.toString();
	}
	
	/**
	 * Makes sure the path ends with the platform separator, so a relative name can be added
	 * straight after it.
	 */
	public static String formatPath(String path)
	{
		if(!path.endsWith(File.separator)) return path+File.separator;
		return path;
	}
	
	public static String formatRTFchars(String input)
	{
		StringBuffer buffer = new StringBuffer("");
		
		char ch;
		int c;
		for(int i = 0; i < input.length(); i++)
		{
			ch = input.charAt(i);
			c = (int)ch;
			
			if(c <= 127) buffer.append(ch);
			else
			{
				// The RTF unicode escape: a backslash, "u", the code as a signed 16-bit number, then "?"
				// for readers without unicode. For example, 'é' (233) gives "u233?" after the backslash.
				buffer.append("\\u");
				buffer.append((short)c+"");
				buffer.append("?");
			}
		}
		
		return buffer.toString();
	}

	/**
	 * Produces HTML numeric character references, for example 'é' becomes "&#233;".
	 */
	public static String formatUtf8chars(String input)
	{
		StringBuffer buffer = new StringBuffer("");
		
		char ch;
		int c;
		for(int i = 0; i < input.length(); i++)
		{
			ch = input.charAt(i);
			c = (int)ch;
			
			if(c <= 127) buffer.append(ch);
			else
			{
				// U+FFFD, the replacement character, is written as &#339;. Every other character
				// above 127 becomes its numeric entity.
				if(c == 65533) buffer.append("&#339;");
				else {
					buffer.append("&#");
					buffer.append(c+"");
					buffer.append(";");
				}
			}
		}
		
		return buffer.toString();
	}

	
	
	
	
	
	
	////////////////////////////////////////////////////////////////////////////
	/**
	 * Retourne l'index de la premiere apparition de {@code search} dans {@code str}
	 * a partir de {@code fromIndex}, ou -1.
	 */
    ////////////////////////////////////////////////////////////////////////////
	private static int getIndexSB(String str, String search, int fromIndex)
	{
		// A plain character-by-character search. The loop bound keeps i+j inside str, so a search
		// string longer than str returns -1 at once.
		boolean ok = false;
		
		int i = fromIndex;
		int j = 0;
		
		while(!ok && i < str.length()-search.length()+1)
		{
			ok = true;
			for(j = 0; ok && j < search.length(); j++)
			{
				if(search.charAt(j) != str.charAt(i+j)) ok = false;
			}
			if(!ok) i++;
		}
		
		return ok?i:-1;
	}
	
    ////////////////////////////////////////////////////////////////////////////
	/**
	 * Remplace les chemins relatifs des images qui doivent etre affichées par
	 * le contenu binaire de ces images, lu par {@code InputStream} et écrit en hexadécimal.
	 */
    ////////////////////////////////////////////////////////////////////////////
	public static String replaceAllImages(String contenuRtf)
	{
		// Replaces each #img<path># marker in turn. Because each search starts one past the
		// previous match index, the loop moves forward through the rewritten string.
		int imgIndex = 0;
		
		while((imgIndex = getIndexSB(contenuRtf, "#img", imgIndex+1)) != -1)
		{
			int n = -1;
			
			int imgBegin = imgIndex;
			// The marker ends at the next '#' after its start, and the substring keeps both '#'
			// characters.
			int imgEnd = getIndexSB(contenuRtf, "#", imgBegin+1);
			String strIllus = contenuRtf.substring(imgBegin, imgEnd+1);
			String filename = strIllus.substring("#img".length(), strIllus.length()-1);
			// Removes the file: prefix that convertSrc puts on resolved paths.
			if(filename.toLowerCase().startsWith("file:")) filename = filename.substring(5);
			Debug.out("filename : "+filename);
			
			// Markers for these two images are deleted without being embedded.
			if(!filename.endsWith("repetemoins.gif") && !filename.endsWith("repeteplus.gif"))
			{
			
				try{
					File f = new File(filename);
					FileInputStream fis = new FileInputStream(filename);
					
					//redimensionnement de l'image
					ImageIcon icon = new ImageIcon(filename);
					int w = icon.getIconWidth();
					int h = icon.getIconHeight();
					int MAX_RTF_IMG_WIDTH = 605;
					int MAX_RTF_IMG_HEIGHT = 829;
					int ratiox = 100;
					int ratioy = 100;
					if( w > MAX_RTF_IMG_WIDTH)
					{
						// The division is done in integers before the float conversion, so a width
						// of 1210 gives 60500/1210 = 50 percent.
						float rx = (MAX_RTF_IMG_WIDTH*100)/w;
						Debug.out("rx : "+rx);
						ratiox = (int)rx;
					}
					if(h > MAX_RTF_IMG_HEIGHT)
					{
						float ry = (MAX_RTF_IMG_HEIGHT*100)/h;
						ratioy = (int)ry;
					}
					//fin du redimensionnement
					
					byte[] bytes = new byte[(int)f.length()];
					int buffer = -1;
					int count = 0;
					
					// Files ending in .jpg or .jpeg are tagged as JPEG. Every other file is tagged
					// as PNG.
					String entete = filename.toLowerCase().endsWith(".jpg") || filename.toLowerCase().endsWith(".jpeg")?"\\jpegblip":"\\pngblip";
					StringBuffer image = new StringBuffer(entete);
					image.append("\n");
					
					try{
						int cpt = 0;
						while ((n = fis.read(bytes)) != -1) 
						{
							Debug.out("read");
							for (int i = 0; i < n; i++) {
								buffer = bytes[i];
								cpt++;
								// Turns the signed byte into 0–255 and pads it to two hex digits:
								// byte -1 gives "ff" and byte 10 gives "0a".
								if (buffer < 0) buffer += 256; 
								if (buffer < 16) image.append('0'); 
								image.append(Integer.toHexString(buffer));
							}
						}					
					}
					catch(IOException e1)
					{
						e1.printStackTrace();
					}
					fis.close();

					// The RTF picture group carries the scale percentages worked out above, so an
					// oversized image is scaled down when shown.
					String beforeImage = "{\\*\\shppict{\\pict\\picscalex"+ratiox+"\\picscaley"+ratioy;
					String afterImage = "}}";
					
					// Splices the picture group in place of the whole marker, from its first
					// character through its closing '#'.
					contenuRtf = replace(contenuRtf, imgBegin, imgEnd+1, beforeImage+image.toString()+afterImage);
					
				}
				catch(Exception e)
				{
					Debug.err(e.getMessage());
					// If the file cannot be opened or read, the marker is replaced by a visible
					// notice.
					contenuRtf = replace(contenuRtf, imgBegin, imgEnd+1, "(Image non-trouvé)");
				}
				
			}
			else
			{
				contenuRtf = replace(contenuRtf, imgBegin, imgEnd+1, "");
			}
		}
		
		return contenuRtf;
	}
	
	/**
	 * Returns src[0, begin) followed by toReplace and then src from end onward.
	 */
	private static String replace(String src, int begin, int end, String toReplace)
	{
		StringBuffer buffer = new StringBuffer("");
		String before = "";
		String after = "";
		if(begin > 0){
			before = src.substring(0, begin);
			buffer.append(before);
		}
		after = src.substring(end);
		buffer.append(toReplace+after);
		before = null;
		after = null;
		
		return buffer.toString();
	}
	
	/**
	 * Wraps each non-null element in parentheses and joins them with op, returning null when
	 * nothing was added. For example, ["a=1", null, "b=2"] with "AND" gives "(a=1) AND (b=2)".
	 */
	public static String getQuery(ArrayList list, String op)
	{
		Iterator iterator = list.iterator();
		StringBuffer query = new StringBuffer();
		
		Object object = null;
		
		while(iterator.hasNext())
		{
			object = iterator.next();
			if(object == null) continue;
			
			if(query.length() == 0) query.append("("+object.toString()+")");
			else
			{
				query.append(" "+op+" ");
				query.append("("+object.toString()+")");
			}
		}
		
		object = null;
		iterator = null;
		
		if(query.length() == 0) return null;
		
		return query.toString();
	}
	
	/**
	 * Hands the page to the Windows URL handler through rundll32 and blocks until that process
	 * exits. Any failure is only logged as "Error".
	 */
	public static void openBrowser(String page)
	{
		try{
			Process process = Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler "+page);
			process.waitFor();
		}catch(Exception io){Debug.err("Error");}
	}
}

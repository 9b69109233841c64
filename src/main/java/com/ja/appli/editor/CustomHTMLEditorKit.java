/*
 * An HTML editor kit that hands out a new CustomViewFactory each time its view factory is
 * requested.
 */
package com.ja.appli.editor;

import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTMLEditorKit;

public class CustomHTMLEditorKit extends HTMLEditorKit {

	static final long serialVersionUID = 5742710765916499050L;

	@Override
	public ViewFactory getViewFactory() {
		return new CustomViewFactory();
	}
}

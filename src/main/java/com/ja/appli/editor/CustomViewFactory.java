package com.ja.appli.editor;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Fabrique de vues de CustomHTMLEditorKit : les éléments de formulaire (input, select, textarea)
 * sont rendus par CustomFormView, le reste comme dans HTMLEditorKit.
 */
public class CustomViewFactory extends HTMLEditorKit.HTMLFactory {

	public View create(Element elem) {
		AttributeSet attributes = elem.getAttributes();
		Object tag = attributes.getAttribute(StyleConstants.NameAttribute);
		if (tag == HTML.Tag.INPUT || tag == HTML.Tag.SELECT || tag == HTML.Tag.TEXTAREA) {
			return new CustomFormView(elem);
		}
		return super.create(elem);
	}
}

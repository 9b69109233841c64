package com.ja.appli.editor;

import javax.swing.text.Element;
import javax.swing.text.html.FormView;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class CustomFormView extends FormView {

	public CustomFormView(Element elem) {
		super(elem);
	}

	/**
	 * Builds a "values" element with one "value" child per key, holding its value. Appending "&="
	 * gives the last pair a closing '&'. For "a=1": i=1, j=3, key "a"; p becomes 4 and the loop ends.
	 */
	@Override
	protected void submitData(String data) {
		try {
			String kvps = data + "&=";
			int p=0;
			int len=data.length();
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = f.newDocumentBuilder();
			Document doc = db.newDocument();
			org.w3c.dom.Element defaultElement=doc.createElement("values");
			doc.appendChild(defaultElement);
			do {
				int i = kvps.indexOf("=", p);
				int j = kvps.indexOf("&", p);
				String key,v;
				// A '&' before the next '=' is a key without '='. "b&c=2" gives key "b".
				if(j>i) {
					key =kvps.substring(p, i);
					v =kvps.substring(i+1, j);

				}
				else{
					key =kvps.substring(p, j);
					v ="";
				}
				org.w3c.dom.Element e=doc.createElement("value");
				e.setAttribute("key", key);
				e.setAttribute("value", v);
				defaultElement.appendChild(e);
				p = j + 1;
			} while (p < len);
		} catch (Throwable t) {
			t.printStackTrace(System.out);
		}
	}

}

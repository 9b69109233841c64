/*
 * Stand-in for the search library's configuration reader (package indexor): reads config.xml
 * <liusConfig><analyzer class=""/><search defaultField="a,b"/><display><field name="" label=""/>...
 */
package indexor.config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LiusConfigBuilder {

	private static final Logger LOG = Logger.getLogger(LiusConfigBuilder.class);
	private static final LiusConfigBuilder INSTANCE = new LiusConfigBuilder();

	public static LiusConfigBuilder getSingletonInstance() {
		return INSTANCE;
	}

	/** Reads the config file; null when it cannot be read. */
	public LiusConfig getLiusConfig(String configFile) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(configFile));
			Element root = doc.getDocumentElement();

			Element analyzer = first(root, "analyzer");
			String analyzerClass = analyzer == null ? null : analyzer.getAttribute("class").trim();

			List fields = new ArrayList();
			Element search = first(root, "search");
			if (search != null) {
				String[] names = search.getAttribute("defaultField").split(",");
				for (int i = 0; i < names.length; i++) {
					if (names[i].trim().length() > 0) fields.add(names[i].trim());
				}
			}

			List display = new ArrayList();
			Element disp = first(root, "display");
			if (disp != null) {
				NodeList nl = disp.getElementsByTagName("field");
				for (int i = 0; i < nl.getLength(); i++) {
					Element f = (Element) nl.item(i);
					String label = f.hasAttribute("label") ? f.getAttribute("label") : f.getAttribute("name");
					display.add(new LiusField(f.getAttribute("name"), label, null));
				}
			}
			return new LiusConfig(analyzerClass == null || analyzerClass.length() == 0 ? null : analyzerClass,
					(String[]) fields.toArray(new String[fields.size()]), display);
		} catch (Exception e) {
			LOG.error("config illisible : " + configFile, e);
			return null;
		}
	}

	private static Element first(Element root, String tag) {
		NodeList nl = root.getElementsByTagName(tag);
		return nl.getLength() == 0 ? null : (Element) nl.item(0);
	}
}

package com.ja.appli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** Le filtre choisi dans « Enregistrer sous » décide des fichiers montrés et de l'extension ajoutée. */
public class FilterExtensibleTest {

	@Test
	public void acceptsByExtension() {
		FilterExtensible filter = new FilterExtensible("Fichiers Web");
		filter.addExtension(".htm");
		filter.addExtension(".html");

		assertTrue(filter.accept(new File("page.HTML")));
		assertTrue(filter.accept(new File(System.getProperty("java.io.tmpdir"))));
		assertFalse(filter.accept(new File("page.pdf")));
		assertEquals(".htm", filter.getDefaultExtension());
	}
}

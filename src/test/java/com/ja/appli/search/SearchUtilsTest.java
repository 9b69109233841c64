/*
 * Tests SearchUtils on a three-document Lucene index and a config file, both built in a temporary
 * folder before each test. The config's default field is contents, and its display fields are
 * iddoc, position and titre, in that order. Each hit's fields are therefore checked by index 0, 1
 * and 2. The tests cover field and free-text queries, lookups by iddoc and position, highlighting
 * inside texte, file descriptors after repeated highlighting, and the null or zero results of
 * unusable searches.
 */
package com.ja.appli.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.management.UnixOperatingSystemMXBean;

import indexor.config.LiusField;
import indexor.search.LiusHit;
import indexor.search.LiusHitList;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Recherche, consultation par iddoc/position et surlignage sur un petit index Lucene. */
public class SearchUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private SearchUtils searchUtils;

	@Before
	public void buildIndex() throws Exception {
		File index = tmp.newFolder("index");
		// The true argument creates a fresh index in the new folder.
		IndexWriter w = new IndexWriter(index, new StandardAnalyzer(), true, IndexWriter.MaxFieldLength.UNLIMITED);
		addDoc(w, "101", "1", "Bail commercial", "Le bail commercial est conclu pour neuf ans.");
		addDoc(w, "102", "2", "Contrat de travail", "Le salarié signe un contrat à durée indéterminée.");
		addDoc(w, "103", "3", "Bail d'habitation", "Le locataire paie le loyer.");
		w.close();

		File config = tmp.newFile("config.xml");
		// The display order fixes the field indexes used below: 0 for iddoc, 1 for position, 2 for
		// titre.
		String xml = "<liusConfig>"
				+ "<analyzer class=\"org.apache.lucene.analysis.standard.StandardAnalyzer\"/>"
				+ "<search defaultField=\"contents\"/>"
				+ "<display><field name=\"iddoc\" label=\"iddoc\"/><field name=\"position\" label=\"position\"/>"
				+ "<field name=\"titre\" label=\"titre\"/></display></liusConfig>";
		FileOutputStream out = new FileOutputStream(config);
		out.write(xml.getBytes(StandardCharsets.UTF_8));
		out.close();

		// The third path names a file that is never created.
		searchUtils = new SearchUtils(index.getPath(), config.getPath(), new File(tmp.getRoot(), "absent.properties").getPath());
	}

	private static void addDoc(IndexWriter w, String iddoc, String position, String titre, String contents) throws Exception {
		Document d = new Document();
		// Every field is ANALYZED with StandardAnalyzer, which lowercases, so titre:bail matches
		// the title "Bail commercial".
		d.add(new Field("iddoc", iddoc, Field.Store.YES, Field.Index.ANALYZED));
		d.add(new Field("position", position, Field.Store.YES, Field.Index.ANALYZED));
		d.add(new Field("titre", titre, Field.Store.YES, Field.Index.ANALYZED));
		// contents is indexed but not stored, so it can be searched but never appears among a
		// hit's values.
		d.add(new Field("contents", contents, Field.Store.NO, Field.Index.ANALYZED));
		w.addDocument(d);
	}

	/** iddoc of each hit, "|"-joined, and checks each hit's labels. */
	private static String iddocs(LiusHitList hits) {
		// Besides joining, this asserts three fields per hit and a titre label at index 2; hits
		// for 102 then 103 give "102|103".
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < hits.size(); i++) {
			List fields = ((LiusHit) hits.get(i)).getLiusFields();
			assertEquals(3, fields.size());
			assertEquals("titre", ((LiusField) fields.get(2)).getLabel());
			sb.append(i == 0 ? "" : "|").append(((LiusField) fields.get(0)).getValues()[0]);
		}
		return sb.toString();
	}

	@Test
	public void fieldAndFreeTextQueriesFindTheirDocuments() {
		// titre:bail matches 101 and 103, and NOT titre:commercial removes 101, leaving only
		// "103".
		LiusHitList hits = searchUtils.getSearchResult("titre:bail AND NOT titre:commercial");
		assertEquals("103", iddocs(hits));
		assertEquals("Bail d'habitation", ((LiusField) ((LiusHit) hits.get(0)).getLiusFields().get(2)).getValues()[0]);

		// A term without a field goes to the default field contents, where only 103 mentions
		// locataire.
		assertEquals("103", iddocs(searchUtils.getSearchResult("locataire")));
		// contrat matches 102 and loyer matches 103, so the count is 2.
		assertEquals(2, searchUtils.getSearchIntResult("contrat OR loyer"));
	}

	@Test
	public void iddocAndPositionFindExactlyOneDocument() {
		assertEquals("102", iddocs(searchUtils.getSearchResult("iddoc:102")));
		LiusHitList hits = searchUtils.getSearchResult("position:3");
		assertEquals("103", iddocs(hits));
		assertEquals("3", ((LiusField) ((LiusHit) hits.get(0)).getLiusFields().get(1)).getValues()[0]);
	}

	@Test
	public void highlightMarksTermsOnlyFromTexte() throws Exception {
		// The title also contains Bail but stays unmarked, since only texte content is
		// highlighted.
		String doc = "<doc><titre>Bail commercial</titre><texte>Le bail est résilié.</texte></doc>";
		byte[] out = searchUtils.highlight(doc.getBytes(StandardCharsets.UTF_8), "bail");
		assertEquals("<doc><titre>Bail commercial</titre><texte>Le <highlight>bail</highlight> est résilié.</texte></doc>",
				new String(out, StandardCharsets.UTF_8));
		// The bare ">" in the text must come out as it went in, unescaped.
		doc = "<doc><texte>Un loyer > 100 euros et un bail.</texte></doc>";
		out = searchUtils.highlight(doc.getBytes(StandardCharsets.UTF_8), "bail");
		assertEquals("<doc><texte>Un loyer > 100 euros et un <highlight>bail</highlight>.</texte></doc>",
				new String(out, StandardCharsets.UTF_8));

		// The cast to this com.sun interface works only on a Unix JVM.
		UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		long open = os.getOpenFileDescriptorCount();
		for (int i = 0; i < 10; i++) searchUtils.highlight(doc.getBytes(StandardCharsets.UTF_8), "bail");
		// A margin of five leaves room for unrelated descriptors; ten calls that each kept the
		// index open would go past it.
		assertTrue(os.getOpenFileDescriptorCount() < open + 5); // the index is closed after each call
	}

	@Test
	public void unusableSearchGivesNull() {
		// The unbalanced parenthesis makes parsing fail, which gives null for the hit list and 0
		// for the count.
		assertNull(searchUtils.getSearchResult("titre:(bail"));
		assertEquals(0, searchUtils.getSearchIntResult("titre:(bail"));
		// A missing index folder also gives null, here with a null third argument.
		assertNull(new SearchUtils(tmp.getRoot().getPath() + "/absent", searchUtils.getConfigFile(), null).getSearchResult("bail"));
	}
}

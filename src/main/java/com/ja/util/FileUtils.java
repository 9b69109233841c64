/*
 * Converts XML documents through XSLT stylesheets into RTF, PDF, HTML or XSL-FO files or strings,
 * and renders existing XSL-FO files to RTF or PDF with Apache FOP. Every XML input is parsed
 * through xmlSource, which yields a namespace-aware SAX source with external entities and external
 * DTD loading disabled. For RTF and PDF, the stylesheet output is streamed as SAX events straight
 * into FOP's default handler, and FOP writes the rendered bytes to a buffered file stream. The
 * HTML and transform methods install a Resolver rooted at the stylesheet's directory. Each call
 * builds its own factories, so calls share no state.
 */
package com.ja.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.FOPException;
import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.fop.apps.FormattingResults;
import org.apache.fop.apps.PageSequenceResults;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class FileUtils
{

	/**
	 * Pairs the input with a fresh XMLReader so the transformer parses it with these settings
	 * rather than its own defaults; a ParserConfigurationException or SAXException raised while
	 * configuring is rethrown as a TransformerException, so callers handle a single exception
	 * type.
	 */
	private static Source xmlSource(InputSource input) throws TransformerException
	{
		try
		{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Namespace-aware parsing lets the transformer see elements such as fo:block by
			// namespace URI, which XSLT matching and FOP's handler rely on.
			spf.setNamespaceAware(true);
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// This feature name is parser-specific; a parser that does not recognise it throws
			// SAXNotRecognizedException, which reaches the caller as a TransformerException.
			spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			return new SAXSource(spf.newSAXParser().getXMLReader(), input);
		}
		catch (ParserConfigurationException e)
		{
			throw new TransformerException(e);
		}
		catch (SAXException e)
		{
			throw new TransformerException(e);
		}
	}

	/**
	 * Passes the file's URI as the system id, so the parser opens the file itself and relative
	 * references inside it resolve against the file's location; toASCIIString percent-encodes
	 * non-ASCII characters so the id is a plain URI string.
	 */
	private static Source xmlSource(File file) throws TransformerException
	{
		return xmlSource(new InputSource(file.toURI().toASCIIString()));
	}

	/**
	 * Runs the stylesheet over the in-memory XML, and FOP renders the resulting XSL-FO as RTF into
	 * the rtf file, so the stylesheet must emit XSL-FO. The output file is created before the try,
	 * so it exists even when the transform fails.
	 */
	public void convertXML2RTF(byte[] xml, File xslt, File rtf) throws IOException, TransformerException, FOPException
	{
		final FopFactory fopFactory = FopFactory.newInstance();
		final FOUserAgent foUserAgent = fopFactory.newFOUserAgent();

		ByteArrayInputStream bais = new ByteArrayInputStream(xml);

		OutputStream out = new FileOutputStream(rtf);
		out = new BufferedOutputStream(out);

		try
		{
			// The Fop must exist before transform is called, because its default handler is the
			// target that receives the generated FO events.
			Fop fop = fopFactory.newFop("application/rtf", foUserAgent, out);

			TransformerFactory factory = TransformerFactory.newInstance();
			Transformer transformer = factory.newTransformer(new StreamSource(xslt));
			// Exposes the value "2.0" to the stylesheet as a parameter named versionParam; it only
			// has an effect if the stylesheet declares a matching xsl:param.
			transformer.setParameter("versionParam", "2.0");

			Source src = xmlSource(new InputSource(bais));
			Result res = new SAXResult(fop.getDefaultHandler());
			transformer.transform(src, res);

			Debug.err("Success!");
		}
		finally
		{
			bais.close();
			// Flushing before close pushes the last buffered RTF bytes to disk; closing the
			// BufferedOutputStream also closes the FileOutputStream it wraps.
			out.flush();
			out.close();
		}
	}

	/**
	 * Same pipeline as the byte-array overload, but it reads from a file stream. The output stream
	 * is opened inside the try, so out stays null if that fails and finally skips it. Unlike
	 * xmlSource(File), this InputSource has no system id.
	 */
	public void convertXML2RTF(File xml, File xslt, File rtf) throws IOException, TransformerException, FOPException
	{

		final FopFactory fopFactory = FopFactory.newInstance();
		final FOUserAgent foUserAgent = fopFactory.newFOUserAgent();

		FileInputStream fis = new FileInputStream(xml);

		OutputStream out = null;

		try
		{
			out = new FileOutputStream(rtf);
			out = new BufferedOutputStream(out);

			Fop fop = fopFactory.newFop("application/rtf", foUserAgent, out);

			TransformerFactory factory = TransformerFactory.newInstance();
			Transformer transformer = factory.newTransformer(new StreamSource(xslt));
			transformer.setParameter("versionParam", "2.0");

			Source src = xmlSource(new InputSource(fis));
			Result res = new SAXResult(fop.getDefaultHandler());
			transformer.transform(src, res);

			Debug.err("Success!");
		}
		finally
		{
			// The input stream was opened before the try, so it is closed on every path once it
			// has been created.
			fis.close();
			if (out != null)
			{
				out.flush();
				out.close();
			}
		}
	}

	/**
	 * PDF counterpart of the byte-array RTF method: the "application/pdf" MIME type passed to
	 * newFop selects FOP's PDF renderer instead of RTF.
	 */
	public void convertXML2PDF(byte[] xml, File xslt, File pdf) throws IOException, TransformerException, FOPException
	{
		final FopFactory fopFactory = FopFactory.newInstance();
		final FOUserAgent foUserAgent = fopFactory.newFOUserAgent();

		OutputStream out = new FileOutputStream(pdf);
		out = new BufferedOutputStream(out);

		ByteArrayInputStream bais = new ByteArrayInputStream(xml);

		try
		{
			Fop fop = fopFactory.newFop("application/pdf", foUserAgent, out);

			TransformerFactory factory = TransformerFactory.newInstance();
			Transformer transformer = factory.newTransformer(new StreamSource(xslt));
			transformer.setParameter("versionParam", "2.0");

			Source src = xmlSource(new InputSource(bais));
			Result res = new SAXResult(fop.getDefaultHandler());
			transformer.transform(src, res);

			Debug.err("Success!");
		}
		finally
		{
			bais.close();

			out.flush();
			out.close();
		}
	}

	/**
	 * PDF counterpart of the file-based RTF method, with the same null guard on out for when
	 * opening the pdf file fails.
	 */
	public void convertXML2PDF(File xml, File xslt, File pdf) throws IOException, TransformerException, FOPException
	{
		final FopFactory fopFactory = FopFactory.newInstance();
		final FOUserAgent foUserAgent = fopFactory.newFOUserAgent();

		FileInputStream fis = new FileInputStream(xml);
		OutputStream out = null;

		try
		{
			out = new FileOutputStream(pdf);
			out = new BufferedOutputStream(out);
			Fop fop = fopFactory.newFop("application/pdf", foUserAgent, out);

			TransformerFactory factory = TransformerFactory.newInstance();
			Transformer transformer = factory.newTransformer(new StreamSource(xslt));
			transformer.setParameter("versionParam", "2.0");

			Source src = xmlSource(new InputSource(fis));
			Result res = new SAXResult(fop.getDefaultHandler());

			transformer.transform(src, res);

			Debug.err("Success!");
		}
		finally
		{
			fis.close();

			if (out != null)
			{
				out.flush();
				out.close();
			}
		}
	}

	/**
	 * Returns the transformed text, written and decoded as UTF-8. A failure is thrown to the
	 * caller.
	 */
	public String convertXML2HTML(File xml, File xslt) throws IOException, TransformerException
	{
		// Closing a ByteArrayOutputStream has no effect on its contents, so the toString call
		// after finally still reads the complete output.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();// output stream
		try
		{
			TransformerFactory factory = TransformerFactory.newInstance();
			// Relative hrefs in xsl:include, xsl:import and document() load from the stylesheet's
			// own directory. The xslt path must contain a directory part, because getParentFile()
			// returns null for a bare file name.
			Resolver r = new Resolver(xslt.getParentFile().toString());
			factory.setURIResolver(r);

			Transformer transformer = factory.newTransformer(new StreamSource(xslt));
			// Makes the serializer write UTF-8 bytes, which is the same charset used to decode the
			// buffer on return.
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			Source src = xmlSource(xml);
			Result res = new StreamResult(baos);
			transformer.transform(src, res);

		}
		finally
		{
			baos.close();
		}
		return baos.toString("UTF-8");
	}

	/**
	 * Writes the transformed output into dest and returns true. Any exception thrown inside the
	 * try is printed and turned into false, while failures when opening or closing the streams
	 * still propagate. No output encoding is set, so the stylesheet's xsl:output declaration or
	 * the processor's default decides it.
	 */
	public boolean convertXML2HTML(byte[] xml, File xslt, File dest) throws IOException, TransformerException
	{
		FileOutputStream fos = new FileOutputStream(dest);
		ByteArrayInputStream bais = new ByteArrayInputStream(xml);
		try
		{
			TransformerFactory factory = TransformerFactory.newInstance();
			Resolver r = new Resolver(xslt.getParentFile().toString());
			factory.setURIResolver(r);

			Transformer transformer = factory.newTransformer(new StreamSource(xslt));
			Source src = xmlSource(new InputSource(bais));
			Result res = new StreamResult(fos);
			transformer.transform(src, res);

		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			// This runs on both the true and the false path, because finally executes before the
			// return value from the catch takes effect.
			fos.flush();
			fos.close();
			bais.close();
		}
		return true;
	}

	/**
	 * dest is opened before xml, so a missing xml file throws FileNotFoundException after dest has
	 * already been created or truncated.
	 */
	public boolean convertXML2HTML(File xml, File xslt, File dest) throws IOException, TransformerException
	{
		FileOutputStream fos = new FileOutputStream(dest);
		FileInputStream fis = new FileInputStream(xml);
		try
		{
			TransformerFactory factory = TransformerFactory.newInstance();
			Resolver r = new Resolver(xslt.getParentFile().toString());
			factory.setURIResolver(r);

			Transformer transformer = factory.newTransformer(new StreamSource(xslt));
			Source src = xmlSource(new InputSource(fis));
			Result res = new StreamResult(fos);
			transformer.transform(src, res);

		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			fos.flush();
			fos.close();
			fis.close();
		}
		return true;
	}

	/**
	 * The text is encoded as UTF-8, the encoding the parser reads when the document declares UTF-8
	 * or no encoding.
	 */
	public String transform(String xml, File xslt) throws IOException, TransformerException
	{
		return transform(xml.getBytes("UTF-8"), xslt);
	}

	/**
	 * Errors are logged, then thrown. The output is written and decoded as UTF-8.
	 */
	public String transform(byte[] xml, File xslt) throws IOException, TransformerException
	{
		TransformerFactory factory = null;
		Transformer transformer = null;
		Result res = null;
		Source src = null;
		// The whole result is held in memory and decoded only after finally closes the buffer.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();// output stream
		try
		{
			factory = TransformerFactory.newInstance();
			Resolver r = new Resolver(xslt.getParentFile().toString());
			factory.setURIResolver(r);

			transformer = factory.newTransformer(new StreamSource(xslt));
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			src = xmlSource(new InputSource(new ByteArrayInputStream(xml)));
			res = new StreamResult(baos);
			transformer.transform(src, res);
			res = null;
			transformer = null;
			src = null;
			factory = null;
		}
		catch (TransformerException transformerException)
		{
			// The TransformerException is logged through toString and then rethrown unchanged, so
			// callers still see the original exception with its location details.
			Debug.err("-----------" + transformerException.toString());
			throw transformerException;
		}
		catch (Exception e)
		{
			// Precise rethrow lets `throw e` pass the declared throws clause, because the try can
			// only raise IOException or unchecked exceptions besides TransformerException.
			Debug.err(e.getMessage());
			throw e;
		}
		finally
		{
			baos.close();
		}
		return baos.toString("UTF-8");
	}

	/**
	 * Writes the raw stylesheet output to the fo file without FOP, a Resolver or parameters.
	 * Because StreamSource(File) sets a system id, relative includes still resolve against the
	 * stylesheet's location.
	 */
	public void convertXML2FO(File xml, File xslt, File fo) throws IOException, TransformerException
	{
		OutputStream out = new FileOutputStream(fo);

		try
		{
			// Set up XSLT transformation
			TransformerFactory factory = TransformerFactory.newInstance();
			Transformer transformer = factory.newTransformer(new StreamSource(xslt));

			// Start XSLT transformation
			Source src = xmlSource(xml);
			Result res = new StreamResult(out);
			transformer.transform(src, res);

		}
		finally
		{
			// The stream is an unbuffered FileOutputStream, so close alone is enough to get every
			// byte onto disk.
			out.close();
		}
	}

	/**
	 * Renders an existing FO file to RTF. Any failure inside the try prints the stack trace and
	 * is thrown to the caller as a FOPException.
	 */
	public void convertFO2RTF(File fo, File rtf) throws IOException, FOPException
	{
		final FopFactory fopFactory = FopFactory.newInstance();
		final FOUserAgent foUserAgent = fopFactory.newFOUserAgent();

		OutputStream out = null;

		try
		{
			// Step 2: Set up output stream.
			// Note: Using BufferedOutputStream
			// for performance reasons (helpful with FileOutputStreams).
			out = new FileOutputStream(rtf);
			out = new BufferedOutputStream(out);

			// Step 3: Construct fop with desired output format
			Fop fop = fopFactory.newFop("application/rtf", foUserAgent, out);

			// Step 4: Setup JAXP using identity transformer
			TransformerFactory factory = TransformerFactory.newInstance();
			// The identity transformer copies the parsed FO unchanged into FOP's handler, so the
			// fo file must already be valid XSL-FO.
			Transformer transformer = factory.newTransformer(); // identity transformer

			// Step 5: Setup input and output for XSLT transformation
			// Setup input stream
			Source src = xmlSource(fo);

			// Resulting SAX events (the generated FO) must be piped through to FOP
			Result res = new SAXResult(fop.getDefaultHandler());

			// Step 6: Start XSLT transformation and FOP processing
			transformer.transform(src, res);
		}
		catch (Exception e)
		{
			// Because every exception is wrapped here, an IOException raised inside the try, such
			// as failing to create the rtf file, also reaches the caller as a FOPException; only
			// close in finally can throw a plain IOException.
			e.printStackTrace(System.err);
			throw new FOPException(e);
		}
		finally
		{
			// out is null when the FileOutputStream constructor failed. BufferedOutputStream.close
			// flushes before closing, so no separate flush is needed.
			if (out != null)
				out.close();
		}
	}

	/**
	 * Renders an FO file to PDF, then logs the page count of each page sequence and the total page
	 * count. Errors are handled as in convertFO2RTF: printed, then wrapped in a FOPException.
	 */
	public void convertFO2PDF(File fo, File pdf) throws IOException, FOPException
	{
		OutputStream out = null;
		final FopFactory fopFactory = FopFactory.newInstance();

		try
		{
			final FOUserAgent foUserAgent = fopFactory.newFOUserAgent();

			// Step 2: Set up output stream.
			// Note: Using BufferedOutputStream
			// for performance reasons (helpful with FileOutputStreams).
			out = new FileOutputStream(pdf);
			out = new BufferedOutputStream(out);

			// Step 3: Construct fop with desired output format
			Fop fop = fopFactory.newFop("application/pdf", foUserAgent, out);

			// Step 4: Setup JAXP using identity transformer
			TransformerFactory factory = TransformerFactory.newInstance();
			Transformer transformer = factory.newTransformer(); // identity transformer

			// Step 5: Setup input and output for XSLT transformation
			// Setup input stream
			Source src = xmlSource(fo);

			// Resulting SAX events (the generated FO) must be piped through to FOP
			Result res = new SAXResult(fop.getDefaultHandler());

			// Step 6: Start XSLT transformation and FOP processing
			transformer.transform(src, res);

			// If you want to determine the PDF's page count, you need the
			// FormattingResults object:
			FormattingResults foResults = fop.getResults();
			// A raw List holding one PageSequenceResults for each rendered page sequence, which is
			// why each element is cast.
			List pageSequences = foResults.getPageSequences();

			for (Iterator it = pageSequences.iterator(); it.hasNext();)
			{
				PageSequenceResults pageSequenceResults = (PageSequenceResults) it.next();
				// An id whose text is empty is logged as "<no id>"; for example, an empty id with
				// 3 pages gives "PageSequence <no id> generated 3 pages.".
				Debug.err("PageSequence " + (String.valueOf(pageSequenceResults.getID()).length() > 0 ? pageSequenceResults.getID() : "<no id>") + " generated " + pageSequenceResults.getPageCount() + " pages.");
			}
			// The total is the count across all page sequences, for example 3 + 2 logged as 5.
			Debug.err("Generated " + foResults.getPageCount() + " pages in total.");

		}
		catch (Exception e)
		{
			e.printStackTrace(System.err);
			throw new FOPException(e);
		}
		finally
		{
			if (out != null)
				out.close();
		}
	}

}

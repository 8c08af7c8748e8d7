/*
 * Loads the configuration document from a URL and passes the parsed DOM to DOMConfiguration.
 * reload fetches and parses the URL again, replacing the document.
 */
package org.prilabex.xconfiglib;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class URLConfigurationImpl extends DOMConfiguration {

	private URL url = null;

	public URLConfigurationImpl(URL url) throws Exception {
		this.url = url;
		// Loading happens at once, so a failed fetch or parse makes the constructor throw.
		reload();
	}

	public void reload() throws Exception {
		URLConnection conn = url.openConnection();
		// The cast requires the connection's content to be an InputStream, as it is for file and
		// HTTP resources.
		InputStream in = (InputStream) conn.getContent();

		// do not resolve external entities from the configuration document
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		Document doc;
		try {
			doc = factory.newDocumentBuilder().parse(new InputSource(in));
		} finally {
			// close this stream, also when parsing fails
			in.close();
		}

		// The document is replaced only after a successful parse, so a failed reload throws and
		// keeps the previous document.
		setDocument(doc);
	}

	public static void main(String[] args) throws Exception {
		new URLConfigurationImpl(URLConfigurationImpl.class.getResource(args[0]));
		TransformerFactory.newInstance().newTransformer();

	}

}

/*
 * Answers configuration queries by running XPath expressions over a DOM document and typing each
 * matched node through the shared TypeManager. getTypedConfigParams does the work:
 * getTypedConfigParam takes its first result, and getConfigParam and getConfigStruct narrow that
 * result to a string or a ConfigStruct. A document must be set through the constructor or
 * setDocument before any query. setConfigParam, setConfigParamUsingXML and save throw a
 * RuntimeException.
 */
package org.prilabex.xconfiglib;

import java.util.Vector;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;

public class DOMConfiguration implements Configuration {

	protected Document doc = null;
	private boolean isDirty = false;

	public DOMConfiguration() {
	}

	public DOMConfiguration(Document doc) {
		this.doc = doc;
		// Normalizing merges adjacent text nodes, so a value split across several text nodes reads
		// as one.
		doc.getDocumentElement().normalize();
	}

	protected void setDocument(Document doc) {
		this.doc = doc;
		doc.getDocumentElement().normalize();
	}

	/**
	 * A malformed expression yields null instead of an exception, so callers treat it like a query
	 * with no match.
	 */
	private NodeIterator query(String query) {
		try {
			return XPathAPI.selectNodeIterator(doc, query);
		} catch (TransformerException e) {
			return null;
		}
	}

	public String getConfigParam(String configQuery) throws TypeMismatchException {
		Object value = getTypedConfigParam(configQuery);
		if (value == null)
			return null;
		// Integer and Boolean results become their text, so Boolean true gives "true"; a
		// ConfigStruct or any other type raises TypeMismatchException.
		if (value instanceof String)
			return (String) value;
		else if ((value instanceof Integer) || (value instanceof Boolean))
			return value.toString();
		else
			throw new TypeMismatchException(
				new StringBuffer("Query ")
					.append(configQuery)
					.append(" matches ")
					.append(value.getClass().getName())
					.append(",not java.lang.String.")
					.toString());

	}

	public ConfigStruct getConfigStruct(String configQuery) throws TypeMismatchException {
		Object value = getTypedConfigParam(configQuery);
		// A null result from a missing match also fails this check, so it raises
		// TypeMismatchException rather than returning null.
		if (value instanceof ConfigStruct)
			return (ConfigStruct) value;
		else
			throw new TypeMismatchException(
				new StringBuffer("Query ")
					.append(configQuery)
					.append(" does not match a ConfigStruct")
					.toString());
	}

	/**
	 * Does nothing here; URLConfigurationImpl overrides it to fetch and parse the document again.
	 */
	public void reload() throws Exception {
	} // No-op

	public void setConfigParam(String configQuery, String type, Object value) throws UpdateException {
		throw new RuntimeException("Feature not implemented");
	}

	public void save() {
		throw new RuntimeException("Feature not implemented");
	}

	public Object[] getTypedConfigParams(String configQuery) throws TypeMismatchException {
		while (isDirty)
			Thread.yield();
		NodeIterator iter = query(configQuery);
		if (iter == null)
			return null;
		Node n;
		Vector params = new Vector();
		// Each match is typed in document order, so the array keeps the order XPath returns.
		while ((n = iter.nextNode()) != null)
			params.addElement(TypeManager.getInstance().process(n));
		return params.toArray();
	}

	public Object getTypedConfigParam(String configQuery) throws TypeMismatchException {
		Object[] values = getTypedConfigParams(configQuery);
		// A failed query and a query with no match both give null.
		if (values == null || values.length == 0)
			return null;
		return values[0];
	}

	public Node getConfigParamAsNode(String configQuery) {
		try {
			NodeIterator iter = query(configQuery);
			if (iter == null)
				return null;
			// Only the first matching node is returned.
			return iter.nextNode();
		} catch (DOMException e) {
			return null;
		}
	}

	public void setConfigParamUsingXML(String configQuery, Node newNode) throws UpdateException {
		throw new RuntimeException("Feature not implemented");
	}

}

package org.prilabex.xconfiglib;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import org.prilabex.xconfiglib.typehandlers.BooleanHandler;
import org.prilabex.xconfiglib.typehandlers.IntegerHandler;
import org.prilabex.xconfiglib.typehandlers.StringHandler;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TypeManager {

	/**
	 * Attribute that names the handler for a node explicitly.
	 */
	private final static String CONFIG_PARAM_TYPE_ATTR_NAME = "xconfiglib-param-type";

	private static TypeManager instance = new TypeManager();
	private Properties handlerNames = new Properties();
	private HashMap handlers = new HashMap();
	private TypeHandler defaultHandler = new DefaultHandler();

	public static TypeManager getInstance() {
		return instance;
	}

	/**
	 * Handler class names come from TypeMap.properties; the three built-in handlers are cached
	 * only when loading that file fails.
	 */
	private TypeManager() {
		try {
			InputStream in = TypeManager.class.getResourceAsStream("TypeMap.properties");
			handlerNames.load(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			handlers.put("int", new IntegerHandler());
			handlers.put("string", new StringHandler());
			handlers.put("boolean", new BooleanHandler());
		}
	}

	/**
	 * An absent or empty type attribute falls through to DefaultHandler.
	 */
	public Object process(Node n) throws TypeMismatchException {

		String type = "";
		NamedNodeMap attrs = n.getAttributes();

		// look for the xconfiglib-param-type explicit attribute
		try {
			// A missing attribute throws NullPointerException, which leaves type empty.
			type = attrs.getNamedItem(CONFIG_PARAM_TYPE_ATTR_NAME).getNodeValue();
		} catch (Exception e) {
		}

		// if this attribute was not found, go to default processing. Otherwise,
		// the type handler is explicitly set and should use.
		if (!"".equals(type))
			return getHandler(type).handle(n);
		else
			return defaultHandler.handle(n);
	}

	/**
	 * Handlers created from the properties file are never stored, so each lookup creates a new
	 * instance.
	 */
	private TypeHandler getHandler(String type) throws TypeMismatchException {
		TypeHandler handler = (TypeHandler) handlers.get(type);

		// Handler not in cache? Get a new one.
		if (handler == null) {
			String handlerClassName = handlerNames.getProperty(type);
			if (handlerClassName == null) {
				throw new TypeMismatchException("Type Handler could not befound. Check configuration");
			} else {
				try {
					// instantiate this handler
					handler = (TypeHandler) Class.forName(handlerClassName).newInstance();
				} catch (Exception e) {
					throw new TypeMismatchException(
						new StringBuffer("Type Handler could not beinstantiated :").append(e.getMessage()).toString());
				}
			}
		}

		return handler;
	}

	protected class DefaultHandler implements TypeHandler {
		/**
		 * A node with at most one attribute and no child elements becomes a string of its text and
		 * CDATA; anything else becomes a ConfigStruct.
		 */
		public Object handle(Node n) throws TypeMismatchException {
			NamedNodeMap attrs = n.getAttributes();
			NodeList children = n.getChildNodes();
			String childValueString = "";
			boolean makeStruct = false;

			// One attribute is allowed so that a node carrying only the type attribute still reads
			// as a plain value.
			if ((attrs == null) || (attrs.getLength() <= 1)) {
				for (int i = 0; i < children.getLength(); i++) {
					Node child = children.item(i);
					if (child.getNodeType() == Node.ELEMENT_NODE) {
						makeStruct = true;
						break;
					} else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
						// Concatenates every text and CDATA child, skipping comments; "ab" and "c" give "abc".
						childValueString = new StringBuffer().append(childValueString).append(child.getNodeValue()).toString();
					}
				}
				// Reached only when makeStruct is set, so the final null return cannot happen.
				if (makeStruct)
					; // fallthrough
				else
					return childValueString;
			} else
				makeStruct = true;

			if (makeStruct) {
				ConfigStruct struct = new ConfigStruct(n.getNodeName());
				HashMap dataMap = struct.getDataMap();

				// add all attributes to the configstruct
				for (int i = 0; i < attrs.getLength(); i++) {
					Node attrNode = attrs.item(i);
					// remove any attribute type keywords
					if (!CONFIG_PARAM_TYPE_ATTR_NAME.equals(attrNode.getNodeName()))
						dataMap.put(new StringBuffer("@").append(attrNode.getNodeName()).toString(), attrNode.getNodeValue());
				}

				// add all children to the configstruct
				for (int i = 0; i < children.getLength(); i++) {
					Node childNode = children.item(i);
					if (childNode.getNodeType() == Node.ELEMENT_NODE) {

						Object childValue = TypeManager.getInstance().process(childNode);

						// Repeated child names collect into one Vector in document order.
						Object existing = dataMap.get(childNode.getNodeName());
						Vector valueVector = null;
						if (existing == null)
							valueVector = new Vector();
						else
							valueVector = (Vector) existing;

						valueVector.addElement(childValue);
						dataMap.put(childNode.getNodeName(), valueVector);
					}
				}
				return struct;
			}

			return null;
		}
	}

	public static void main(String[] args) {
	}

}

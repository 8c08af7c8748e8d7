package org.prilabex.xconfiglib.typehandlers;

import org.prilabex.xconfiglib.TypeHandler;
import org.prilabex.xconfiglib.TypeMismatchException;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A simple handler that handles String objects: the node's text and CDATA children, joined in order.
 */
public class StringHandler implements TypeHandler {
	public Object handle(Node n) throws TypeMismatchException {
		NodeList children = n.getChildNodes();
		StringBuffer value = new StringBuffer();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			// Only direct text and CDATA children count. Comments and child elements are skipped,
			// so a node without text gives an empty string.
			if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
				value.append(child.getNodeValue());
		}
		return value.toString();
	}
}

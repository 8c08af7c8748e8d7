package org.prilabex.xconfiglib;

import org.w3c.dom.Node;

/**
 * Converts a DOM node into a typed value.
 */
public interface TypeHandler {
	/**
	 * Convert to the type that this type handler represents. ConfigStruct typing is handled
	 * indirectly when the TypeManager states that no type attribute was explicitly set
	 * and defers processing to its internal default handler. The default handler will inspect
	 * the relationship between the node's child nodes count, the node's children, and the
	 * node's attributes length and draw the conclusion that it is probably a ConfigStruct.
	 * 
	 * @param n The Node to type
	 */
	public Object handle(Node n) throws TypeMismatchException;
}

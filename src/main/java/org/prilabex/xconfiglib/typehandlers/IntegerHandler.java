package org.prilabex.xconfiglib.typehandlers;

import org.prilabex.xconfiglib.TypeHandler;
import org.prilabex.xconfiglib.TypeMismatchException;
import org.w3c.dom.Node;

/**
 * A simple handler that handles Integer objects; text that is not an integer throws
 * TypeMismatchException.
 */
public class IntegerHandler implements TypeHandler {
	public Object handle(Node n) throws TypeMismatchException {
		String text = (String) new StringHandler().handle(n);
		try {
			// Integer.valueOf rejects empty text, surrounding whitespace and values outside the
			// int range, so each becomes TypeMismatchException.
			return Integer.valueOf(text);
		} catch (NumberFormatException e) {
			throw new TypeMismatchException(new StringBuffer("Not an integer: ").append(text).toString());
		}
	}
}

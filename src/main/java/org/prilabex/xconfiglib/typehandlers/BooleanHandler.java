package org.prilabex.xconfiglib.typehandlers;

import org.prilabex.xconfiglib.TypeHandler;
import org.prilabex.xconfiglib.TypeMismatchException;
import org.w3c.dom.Node;

/**
 * A simple handler that handles Boolean objects: "true" or "false"; any other text throws
 * TypeMismatchException.
 */
public class BooleanHandler implements TypeHandler {
	public Object handle(Node n) throws TypeMismatchException {
		// Matching is exact and case-sensitive with no trimming, so "True" or " true" throws
		// TypeMismatchException.
		String text = (String) new StringHandler().handle(n);
		if ("true".equals(text))
			return Boolean.TRUE;
		if ("false".equals(text))
			return Boolean.FALSE;
		throw new TypeMismatchException(new StringBuffer("Not a boolean: ").append(text).toString());
	}
}

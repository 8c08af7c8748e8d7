package org.prilabex.xconfiglib.typehandlers;

import java.util.Properties;

import org.prilabex.xconfiglib.TypeHandler;
import org.prilabex.xconfiglib.TypeMismatchException;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A simple handler that handles Properties objects.
 * <p>
 * <b>XML Format:</b><br>
 * 
 * An example of Properties xml:
 * 
 * <pre>
 *    &lt;property name=&quot;server1.proxy&quot; value=&quot;proxy.example&quot;/&gt;
 *    &lt;property name=&quot;server1.port&quot;  value=&quot;8080&quot;/&gt;
 * </pre>
 * </p>
 */
public class PropertiesHandler implements TypeHandler {
	public Object handle( Node n ) throws TypeMismatchException {
		try {
			NodeList childNodes = n.getChildNodes();
			Properties props = new Properties();
			
			for(int i=0; i<childNodes.getLength(); i++) {
			  Node curr = childNodes.item(i);
			  
			  // Only direct children named property count; text nodes, comments and nested
			  // elements are skipped.
			  if("property".equals(curr.getNodeName())) {
			  	NamedNodeMap nMap = curr.getAttributes();
			  	// A property element missing the name or value attribute makes getNamedItem return
			  	// null, so this throws and the whole handle fails. A repeated name keeps the last
			  	// value.
			  	props.put(nMap.getNamedItem("name").getNodeValue(),nMap.getNamedItem("value").getNodeValue());
			  }
			}
			
			return props;
		}
		catch(Exception e) {
			// Only the message is kept; the original exception and its stack trace are dropped.
			throw new TypeMismatchException("handle() failed because of "+e.getMessage());
		}
	}
}

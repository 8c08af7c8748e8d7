/*
 * Declares a query-based interface for reading configuration values as strings, typed objects,
 * ConfigStructs or DOM nodes, and for updating, reloading and saving the configuration.
 */
package org.prilabex.xconfiglib;

import org.w3c.dom.Node;

public interface Configuration {

	public String getConfigParam(String configQuery) throws TypeMismatchException;

	public Object getTypedConfigParam(String configQuery) throws TypeMismatchException;

	public Object[] getTypedConfigParams(String configQuery) throws TypeMismatchException;

	public ConfigStruct getConfigStruct(String configQuery) throws TypeMismatchException;

	public void reload() throws Exception;

	public void setConfigParam(String configQuery, String type, Object value) throws UpdateException;

	public void setConfigParamUsingXML(String configQuery, Node newNode) throws UpdateException;

	public Node getConfigParamAsNode(String configQuery);

	public void save();

}

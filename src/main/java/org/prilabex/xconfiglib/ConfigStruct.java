/*
 * Holds a named group of configuration values in a mutable map and renders them as text.
 */
package org.prilabex.xconfiglib;

import java.util.HashMap;
import java.util.Iterator;

public class ConfigStruct {

	private HashMap data = new HashMap();
	private String name;

	public ConfigStruct(String name) {
		this.name = name;
	}

	/**
	 * Returns the live map itself, so callers fill the struct by putting entries into it directly.
	 */
	public HashMap getDataMap() {
		return this.data;
	}

	public String toString() {
		String sVal = new StringBuffer("<ConfigStruct>").append("NAME:").append(this.name).append("\n").toString();
		Iterator iter = this.data.keySet().iterator();
		while (iter.hasNext()) {
			String name = iter.next().toString();
			// Each entry becomes one line such as "server/port=8080" for struct name server; lines
			// follow HashMap key order, which is unspecified.
			sVal =
				new StringBuffer(sVal)
					.append(this.name)
					.append("/")
					.append(name)
					.append("=")
					.append(this.data.get(name).toString())
					.append("\n")
					.toString();
		}
		return new StringBuffer(sVal).append("</ConfigStruct>").toString();
	}

}

/*
 * Builds a Configuration from a source object; a URL gives a URL-backed configuration, and any
 * other source gives null.
 */
package org.prilabex.xconfiglib;

import java.net.URL;

public class ConfigurationFactory {

	public static Configuration getConfiguration(Object source) throws Exception {
		if (source instanceof URL) {
			return new URLConfigurationImpl((URL) source);
		} else {
			// unsupported source type
			return null;
		}
	}

}

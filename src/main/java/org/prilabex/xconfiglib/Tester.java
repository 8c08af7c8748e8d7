/*
 * Loads test.xml, found next to URLConfigurationImpl, as a URL-backed Configuration and prints
 * what each query returns to standard output. Three runners share the static config field.
 * runParamTest reads a string, runStructTest reads a ConfigStruct and runPropertiesTest reads a
 * Properties object. Each prints a header and a separator, and when a query fails it prints the
 * stack trace and carries on.
 */
package org.prilabex.xconfiglib;

import java.util.Enumeration;
import java.util.Properties;

public class Tester {

	static Configuration config = null;

	public static void main(String[] args) throws Exception {
		// Must run before any runner, since every runner reads this field.
		config = ConfigurationFactory.getConfiguration(URLConfigurationImpl.class.getResource("test.xml"));

		runParamTest("/test-config/test-string");
		runParamTest("/test-config/test-int-valid");
		runParamTest("/test-config/test-int-invalid");
		runParamTest("/test-config/test-boolean-true");
		runParamTest("/test-config/test-boolean-false");
		runParamTest("/test-config/test-boolean-invalid");
		runParamTest("/test-config/test-struct-attr");

		runStructTest("/test-config/test-struct-attr");
		runStructTest("/test-config/test-struct-nest");
		runStructTest("/test-config/test-struct-nest2"); // multiple nestings

		runPropertiesTest("/test-config/test-properties");
	}

	/**
	 * Any TypeMismatchException from a non-string value is caught and printed, so the remaining
	 * tests still run.
	 */
	private static void runParamTest(String configQuery) {
		System.out.println(new StringBuffer("TEST: ").append(configQuery).toString());
		try {
			System.out.println(config.getConfigParam(configQuery));
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("------\n\n\n");
	}

	private static void runStructTest(String configQuery) {
		System.out.println(new StringBuffer("TEST: ").append(configQuery).toString());
		try {
			System.out.println(config.getConfigStruct(configQuery).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("------\n\n\n");
	}

	private static void runPropertiesTest(String configQuery) {
		System.out.println(new StringBuffer("TEST: ").append(configQuery).toString());
		try {
			// The cast requires the node's type handler to yield java.util.Properties; any other
			// result throws ClassCastException, which the catch below prints.
			Properties props = (Properties) config.getTypedConfigParam(configQuery);
			Enumeration elems = props.keys();
			System.out.println("java.util.Properties");
			while (elems.hasMoreElements()) {
				// Keys are cast to String, as Properties loaded from text would hold.
				String key = (String) elems.nextElement();
				System.out.println(new StringBuffer().append(key).append("=").append(props.get(key)).toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("------\n\n\n");
	}

}

/*
 * Runs the configuration library against the bundled test.xml, which is opened through
 * ConfigurationFactory before each test, and against small documents written to a temporary folder
 * where a case needs one. Each test covers one family of calls: plain text reads, typed reads
 * chosen by the xconfiglib-param-type attribute, all matches of a path, structs, properties, raw
 * nodes and reloading. Each expected failure is a call followed by fail inside a try that catches
 * TypeMismatchException or SAXException, so a call that wrongly succeeds fails the test.
 */
package org.prilabex.xconfiglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * The library calls, through ConfigurationFactory on the demo's test.xml, or on a small file
 * where a case needs one.
 */
public class ConfigurationTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The resource is looked up next to URLConfigurationImpl's class, so test.xml must sit in that
	 * class's package on the classpath.
	 */
	private URL testXml = URLConfigurationImpl.class.getResource("test.xml");
	private Configuration config;

	@Before
	public void openTestXml() throws Exception {
		// A fresh configuration for each test keeps one test from seeing another's state.
		config = ConfigurationFactory.getConfiguration(testXml);
	}

	/**
	 * Every call writes the same config.xml and overwrites it, which is how reloadsTheUrl changes
	 * the file behind a configuration that is already open.
	 */
	private URL write(String xml) throws IOException {
		File file = new File(folder.getRoot(), "config.xml");
		FileWriter out = new FileWriter(file);
		out.write(xml);
		// Closing before returning the URL flushes the content, so a parse that follows sees the
		// whole document.
		out.close();
		return file.toURI().toURL();
	}

	private Configuration open(String xml) throws Exception {
		return ConfigurationFactory.getConfiguration(write(xml));
	}

	@Test
	public void opensUrlsAndParsedDocuments() throws Exception {
		assertTrue(config instanceof URLConfigurationImpl);
		// Given a plain string, the factory returns null here instead of finding the resource the
		// way the URL overload does.
		assertNull(ConfigurationFactory.getConfiguration("test.xml"));
		DOMConfiguration dom =
			new DOMConfiguration(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(testXml.toString()));
		assertEquals("Hello, world", dom.getConfigParam("/test-config/test-string"));
		try {
			// An unclosed root element makes the factory's parse throw SAXException.
			open("<test-config>");
			fail("bad XML");
		} catch (SAXException e) {
		}
	}

	@Test
	public void readsValuesAsText() throws Exception {
		assertEquals("Hello, world", config.getConfigParam("/test-config/test-string"));
		assertEquals("42", config.getConfigParam("/test-config/test-int-valid"));
		assertEquals("false", config.getConfigParam("/test-config/test-boolean-false"));
		assertNull(config.getConfigParam("/test-config/missing"));
		// Text and CDATA children are joined in order and the comment is dropped: "a", then "<b>",
		// then "c" gives "a<b>c".
		assertEquals("a<b>c", open("<c><v>a<![CDATA[<b>]]><!-- note -->c</v></c>").getConfigParam("/c/v"));
		try {
			// Elements with structure cannot be read as plain text, so both test-struct-attr and
			// test-properties must throw.
			config.getConfigParam("/test-config/test-struct-attr");
			fail("struct as text");
		} catch (TypeMismatchException e) {
		}
		try {
			config.getConfigParam("/test-config/test-properties");
			fail("properties as text");
		} catch (TypeMismatchException e) {
		}
	}

	@Test
	public void typesValuesByTheirTypeAttribute() throws Exception {
		assertEquals(Integer.valueOf(42), config.getTypedConfigParam("/test-config/test-int-valid"));
		assertEquals(Boolean.TRUE, config.getTypedConfigParam("/test-config/test-boolean-true"));
		assertEquals(Boolean.FALSE, config.getTypedConfigParam("/test-config/test-boolean-false"));
		// Each path gets its own try, so one value that parses cannot hide another, and the path
		// becomes the failure message.
		String[] invalid = { "/test-config/test-int-invalid", "/test-config/test-boolean-invalid" };
		for (int i = 0; i < invalid.length; i++) {
			try {
				config.getTypedConfigParam(invalid[i]);
				fail(invalid[i]);
			} catch (TypeMismatchException e) {
			}
		}
		// The 'string' type gives the same joined text with the comment skipped, while the unknown
		// type name 'date' must throw.
		Configuration typed = open(
			"<c><s xconfiglib-param-type='string'>a<!-- note --><![CDATA[<b>]]></s><d xconfiglib-param-type='date'>x</d></c>");
		assertEquals("a<b>", typed.getTypedConfigParam("/c/s"));
		try {
			typed.getTypedConfigParam("/c/d");
			fail("unknown type");
		} catch (TypeMismatchException e) {
		}
	}

	@Test
	public void givesAllMatchesInDocumentOrder() throws Exception {
		Object[] servers = config.getTypedConfigParams("/test-config/test-struct-nest/server");
		assertEquals(Arrays.asList(new Object[] { "alpha", "beta" }), Arrays.asList(servers));
		// A path that matches nothing gives an empty array, but an expression that cannot be
		// parsed gives null.
		assertEquals(0, config.getTypedConfigParams("/test-config/missing").length);
		assertNull(config.getTypedConfigParams("/test-config/["));
	}

	@Test
	public void buildsStructs() throws Exception {
		// Attributes enter the data map under their names with an "@" prefix, and child elements
		// enter it under their element names.
		HashMap attrs = config.getConfigStruct("/test-config/test-struct-attr").getDataMap();
		assertEquals("localhost", attrs.get("@host"));
		assertEquals("http", attrs.get("@type"));
		HashMap nest = config.getConfigStruct("/test-config/test-struct-nest").getDataMap();
		assertEquals("servers", nest.get("@name"));
		// Repeated children collect into one list in document order, and even the single timeout
		// child is wrapped in a Vector with its value typed as an Integer.
		assertEquals(Arrays.asList(new Object[] { "alpha", "beta" }), nest.get("server"));
		assertEquals(Integer.valueOf(30), ((Vector) nest.get("timeout")).get(0));
		ConfigStruct nest2 = config.getConfigStruct("/test-config/test-struct-nest2");
		// Elements that have children of their own become ConfigStruct values, so each level is
		// reached through a Vector and then a data map.
		ConfigStruct group = (ConfigStruct) ((Vector) nest2.getDataMap().get("group")).get(0);
		ConfigStruct member = (ConfigStruct) ((Vector) group.getDataMap().get("member")).get(0);
		assertEquals("root", member.getDataMap().get("@login"));
		// toString names each leaf by its path within the struct, as in member/@login=root.
		assertTrue(nest2.toString().indexOf("member/@login=root") > 0);
		String[] notStructs = { "/test-config/test-string", "/test-config/missing" };
		for (int i = 0; i < notStructs.length; i++) {
			try {
				config.getConfigStruct(notStructs[i]);
				fail(notStructs[i]);
			} catch (TypeMismatchException e) {
			}
		}
	}

	@Test
	public void readsProperties() throws Exception {
		Properties props = (Properties) config.getTypedConfigParam("/test-config/test-properties");
		assertEquals(2, props.size());
		assertEquals("proxy.example", props.getProperty("server1.proxy"));
		try {
			// A property element with a name but no value cannot become an entry, so it throws.
			open("<p xconfiglib-param-type='properties'><property name='a'/></p>").getTypedConfigParam("/p");
			fail("property without value");
		} catch (TypeMismatchException e) {
		}
	}

	@Test
	public void givesTheFirstMatchingNode() throws Exception {
		Node node = config.getConfigParamAsNode("/test-config/test-struct-nest/server");
		// Of the two server elements, only the first, alpha, is returned.
		assertEquals("alpha", node.getFirstChild().getNodeValue());
		assertNull(config.getConfigParamAsNode("/test-config/missing"));
		assertNull(config.getConfigParamAsNode("/test-config/["));
	}

	@Test
	public void reloadsTheUrl() throws Exception {
		Configuration file = open("<c><v>1</v></c>");
		// Overwriting the file leaves the loaded values unchanged until reload is called.
		write("<c><v>2</v></c>");
		assertEquals("1", file.getConfigParam("/c/v"));
		file.reload();
		assertEquals("2", file.getConfigParam("/c/v"));
		// The missing closing tag makes the reload's parse fail, and the values loaded before it
		// must survive.
		write("<c><v>3</v>");
		try {
			file.reload();
			fail("bad XML");
		} catch (SAXException e) {
		}
		assertEquals("2", file.getConfigParam("/c/v"));
	}

}

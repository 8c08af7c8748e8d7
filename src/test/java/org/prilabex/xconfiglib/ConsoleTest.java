/*
 * Captures System.out and System.err into one buffer and checks what Debug, Tester.main and
 * URLConfigurationImpl.main print. capture sends both streams to the buffer, and restore puts the
 * original streams back and switches the static Debug.DEBUG_MODE on again, because one test turns
 * it off and the flag is shared across tests.
 */
package org.prilabex.xconfiglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.prilabex.util.Debug;

/**
 * What Debug and the two programs print to standard output and standard error.
 */
public class ConsoleTest {

	/**
	 * These fields are saved when the test object is constructed, before capture replaces the
	 * streams, so restore can put them back.
	 */
	private PrintStream stdout = System.out;
	private PrintStream stderr = System.err;
	private ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@Before
	public void capture() {
		System.setOut(new PrintStream(printed, true));
		// Errors go into the same buffer, which keeps output from both streams in the order it was
		// printed.
		System.setErr(System.out);
	}

	@After
	public void restore() {
		System.setOut(stdout);
		System.setErr(stderr);
		Debug.DEBUG_MODE = true;
	}

	@Test
	public void debugPrintsOnlyInDebugMode() {
		Debug.send(this, "hello");
		Debug.send(this, new Exception("boom"));
		// After this point nothing is printed, so "quiet" must not appear anywhere in the buffer.
		Debug.DEBUG_MODE = false;
		Debug.send(this, "quiet");
		Debug.send(this, new Exception("quiet"));
		String out = printed.toString();
		assertTrue(out.startsWith("[DEBUG: org.prilabex.xconfiglib.ConsoleTest] hello"));
		assertTrue(out.indexOf("EXCEPTION:") > 0 && out.indexOf("boom") > 0);
		assertEquals(-1, out.indexOf("quiet"));
	}

	@Test
	public void testerPrintsEachQuery() throws Exception {
		Tester.main(new String[0]);
		String out = printed.toString();
		String[] expected = { "Hello, world", "42", "Not an integer: forty-two", "true", "false", "Not a boolean: maybe",
				"matches org.prilabex.xconfiglib.ConfigStruct", "test-struct-attr/@host=localhost",
				"test-struct-nest/server=[alpha, beta]", "member/@login=root", "server1.port=8080" };
		// indexOf must be greater than 0, so no expected text may be the very first characters
		// printed.
		for (int i = 0; i < expected.length; i++)
			assertTrue(expected[i], out.indexOf(expected[i]) > 0);
	}

	@Test
	public void urlConfigurationParsesTheNamedResource() throws Exception {
		URLConfigurationImpl.main(new String[] { "test.xml" });
		// Parsing a resource that exists prints nothing, while a missing resource makes main
		// throw.
		assertEquals("", printed.toString());
		try {
			URLConfigurationImpl.main(new String[] { "missing.xml" });
			fail("missing resource");
		} catch (Exception e) {
		}
	}

}

/*
 * Prints tagged debug messages and exception traces to standard output, but only while the static
 * DEBUG_MODE flag is true.
 */
package org.prilabex.util;

public class Debug {

	/**
	 * Public and mutable, so any caller can turn all output off at runtime; it starts on.
	 */
	public static boolean DEBUG_MODE = true;

	public static void send(Object source, String msg) {
		if (DEBUG_MODE)
			System.out.println(
				new StringBuffer("[DEBUG: ")
					.append(source.getClass().getName())
					.append("] ")
					.append(msg)
					.toString());
	}

	public static void send(Object source, Throwable e) {
		if (DEBUG_MODE) {
			System.out.println(
				new StringBuffer("[DEBUG: ")
					.append(source.getClass().getName())
					.append("] EXCEPTION:")
					.toString());
			System.out.println(
				new StringBuffer("-----\n")
					.append(e.getMessage())
					.append("\n-----")
					.toString());
			// The trace goes to System.out, so it stays in order with the messages above it.
			e.printStackTrace(System.out);
			System.out.println("-----");
		}
	}

}

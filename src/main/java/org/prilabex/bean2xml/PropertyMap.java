/*
 * Declares an empty public class with no fields or methods.
 */
package org.prilabex.bean2xml;

public class PropertyMap {
}

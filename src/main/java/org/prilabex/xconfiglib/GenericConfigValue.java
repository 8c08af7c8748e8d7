/*
 * Declares accessors for a configuration value's type name, atomicity, serialized form and runtime
 * form.
 */
package org.prilabex.xconfiglib;

public interface GenericConfigValue {

	public boolean getIsAtomic();

	public String getTypeIdentifier();

	public Object getSerializationValue();

	public Object getRuntimeValue();

}

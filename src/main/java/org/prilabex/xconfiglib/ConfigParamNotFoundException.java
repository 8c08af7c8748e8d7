/*
 * Checked exception for a configuration parameter, with an optional message.
 */
package org.prilabex.xconfiglib;

public class ConfigParamNotFoundException extends Exception {

    public ConfigParamNotFoundException(){

        super();

    }

    public ConfigParamNotFoundException(String msg){

        super(msg);

    }
}

/*
 * Checked exception for a failed configuration update, with an optional message.
 */
package org.prilabex.xconfiglib;

public class UpdateException extends Exception {

    public UpdateException(){

        super();

    }

    public UpdateException(String msg){

        super(msg);

    }
}

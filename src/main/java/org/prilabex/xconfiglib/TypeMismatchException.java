/*
 * Checked exception raised when a queried value has the wrong type or has no usable type handler.
 */
package org.prilabex.xconfiglib;

public class TypeMismatchException extends Exception {

    public TypeMismatchException(){

        super();

    }

    public TypeMismatchException(String msg){

        super(msg);

    }

}

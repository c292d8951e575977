/*
 * An unchecked exception that carries only a message string.
 */
package com.dalvetix.analytics.store.exception;

public class ConverterException extends RuntimeException {

    public ConverterException(String s) {
        super(s);
    }

}

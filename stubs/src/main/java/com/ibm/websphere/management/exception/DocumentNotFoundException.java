package com.ibm.websphere.management.exception;

/** Stand-in for the host's exception for a configuration repository document that does not exist. */
public class DocumentNotFoundException extends Exception {
    public DocumentNotFoundException(String message) {
        super(message);
    }
}

package com.ibm.websphere.management.repository;

/** Stand-in for the host's repository document identity. */
public class Document {
    private final String uri;

    public Document(String uri) {
        this.uri = uri;
    }

    /** @return the path relative to the repository root */
    public String getURI() {
        return uri;
    }
}

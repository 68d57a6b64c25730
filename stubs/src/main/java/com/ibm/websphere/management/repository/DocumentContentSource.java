package com.ibm.websphere.management.repository;

import java.io.InputStream;

/** Stand-in for the host's extracted repository document: its identity and its content. */
public class DocumentContentSource {
    private final Document document;
    private final InputStream source;

    public DocumentContentSource(Document document, InputStream source) {
        this.document = document;
        this.source = source;
    }

    public Document getDocument() {
        return document;
    }

    public InputStream getSource() {
        return source;
    }
}

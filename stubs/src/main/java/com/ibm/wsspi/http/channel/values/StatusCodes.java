package com.ibm.wsspi.http.channel.values;

/**
 * Stand-in for the host's HTTP channel status code values: a status number and its name.
 */
public class StatusCodes {
    private final int code;
    private final String name;

    public StatusCodes(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getIntCode() {
        return code;
    }

    public String toString() {
        return code + " " + name;
    }
}

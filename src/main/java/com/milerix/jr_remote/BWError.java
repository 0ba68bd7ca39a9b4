/*
 * Holds a failure's text, which FTPManager builds from the exception's toString().
 */
package com.milerix.jr_remote;

/**
 * Why an asynchronous call failed.
 */
public class BWError {
    private final String description;

    public BWError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}

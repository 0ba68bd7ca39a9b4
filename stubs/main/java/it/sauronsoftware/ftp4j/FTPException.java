/*
 * Stand-in for ftp4j (not served by the registries): the members this app calls.
 */
package it.sauronsoftware.ftp4j;

/**
 * The server refused a command.
 */
public class FTPException extends Exception {
	public FTPException(int code, String message) {
		super(code + " " + message);
	}
}

/*
 * Stand-in for ftp4j (not served by the registries): the members this app calls.
 */
package it.sauronsoftware.ftp4j;

/**
 * A transfer broke off; its listener has heard failed().
 */
public class FTPDataTransferException extends Exception {
	public FTPDataTransferException(String message) {
		super(message);
	}
}

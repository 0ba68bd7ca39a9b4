/*
 * Stand-in for ftp4j (not served by the registries): the members this app calls.
 */
package it.sauronsoftware.ftp4j;

/**
 * A transfer was aborted on request; its listener has heard aborted().
 */
public class FTPAbortedException extends Exception {
	public FTPAbortedException() {
		super("transfer aborted");
	}
}

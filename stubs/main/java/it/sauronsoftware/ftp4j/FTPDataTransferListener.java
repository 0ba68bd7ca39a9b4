/*
 * Stand-in for ftp4j (not served by the registries): the members this app calls.
 */
package it.sauronsoftware.ftp4j;

/**
 * Hears one transfer: started, each chunk's length, then one of completed, aborted or failed.
 */
public interface FTPDataTransferListener {
	void started();

	void transferred(int length);

	void completed();

	void aborted();

	void failed();
}

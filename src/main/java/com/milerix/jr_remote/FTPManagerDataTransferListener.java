package com.milerix.jr_remote;

import it.sauronsoftware.ftp4j.FTPDataTransferListener;

/**
 * Hears one FTPManager download: started, each chunk's length, then one of completed, aborted or
 * failed.
 */
public interface FTPManagerDataTransferListener extends FTPDataTransferListener {
}

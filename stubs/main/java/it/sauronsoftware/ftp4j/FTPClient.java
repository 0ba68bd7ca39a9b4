/*
 * Stand-in for ftp4j (not served by the registries): the members this app calls, handing the
 * protocol to Apache commons-net.
 */
package it.sauronsoftware.ftp4j;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * An FTP connection. Transfers are binary and passive.
 */
public class FTPClient {
	private static final int TIMEOUT_MS = 5000;

	private final org.apache.commons.net.ftp.FTPClient client = new org.apache.commons.net.ftp.FTPClient();
	private volatile boolean abortRequested;
	private volatile boolean sendAbortCommand;

	public void connect(String host, int port) throws IOException, FTPException {
		client.setConnectTimeout(TIMEOUT_MS);
		client.setDefaultTimeout(TIMEOUT_MS);
		client.connect(host, port);
		if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
			FTPException refused = refused();
			client.disconnect();
			throw refused;
		}
	}

	public void login(String user, String password) throws IOException, FTPException {
		// Every transfer is forced to binary here, whereas ftp4j starts in its automatic type,
		// which picks text or binary by the file's extension.
		if (!client.login(user, password) || !client.setFileType(FTP.BINARY_FILE_TYPE)) {
			throw refused();
		}
		client.enterLocalPassiveMode();
	}

	public boolean isConnected() {
		return client.isConnected();
	}

	public void changeDirectory(String path) throws IOException, FTPException {
		if (!client.changeWorkingDirectory(path)) {
			throw refused();
		}
	}

	public FTPFile[] list() throws IOException, FTPException {
		org.apache.commons.net.ftp.FTPFile[] entries = client.listFiles();
		if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
			throw refused();
		}
		FTPFile[] files = new FTPFile[entries.length];
		for (int i = 0; i < entries.length; i++) {
			org.apache.commons.net.ftp.FTPFile entry = entries[i];
			int type = entry.isDirectory() ? FTPFile.TYPE_DIRECTORY
					: entry.isSymbolicLink() ? FTPFile.TYPE_LINK : FTPFile.TYPE_FILE;
			files[i] = new FTPFile(entry.getName(), entry.getSize(), type,
					entry.getTimestamp() == null ? null : entry.getTimestamp().getTime());
		}
		return files;
	}

	public void deleteFile(String path) throws IOException, FTPException {
		if (!client.deleteFile(path)) {
			throw refused();
		}
	}

	/**
	 * Downloads into localFile from restartAt on: the server starts there and the bytes before it
	 * stay as they are.
	 */
	public void download(String remoteFileName, File localFile, long restartAt, FTPDataTransferListener listener)
			throws IOException, FTPException, FTPDataTransferException, FTPAbortedException {
		client.setRestartOffset(restartAt);
		InputStream in = client.retrieveFileStream(remoteFileName);
		if (in == null) {
			throw refused();
		}
		// The listener is called with no null check, so it must be given; ftp4j accepts null for a
		// transfer with no listener.
		listener.started();
		try (RandomAccessFile out = new RandomAccessFile(localFile, "rw")) {
			out.setLength(restartAt);
			out.seek(restartAt);
			byte[] buffer = new byte[8192];
			int length;
			while (!abortRequested && (length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
				listener.transferred(length);
			}
		} catch (IOException e) {
			in.close();
			listener.failed();
			throw new FTPDataTransferException(e.toString());
		}
		in.close();
		if (abortRequested) {
			if (sendAbortCommand) {
				client.abort();
			}
			listener.aborted();
			throw new FTPAbortedException();
		}
		if (!client.completePendingCommand()) {
			listener.failed();
			throw new FTPDataTransferException(client.getReplyString());
		}
		listener.completed();
	}

	/**
	 * May be called from any thread. It stops the download under way, or the next one on this
	 * connection when none is.
	 */
	public void abortCurrentDataTransfer(boolean sendAbortCommand) {
		// ftp4j does nothing on this call when no transfer is running, but this stub only sets
		// flags, so they wait for the next download on this client.
		this.sendAbortCommand = sendAbortCommand;
		abortRequested = true;
	}

	public void disconnect(boolean sendQuitCommand) throws IOException {
		try {
			if (sendQuitCommand) {
				client.logout();
			}
		} finally {
			client.disconnect();
		}
	}

	private FTPException refused() {
		return new FTPException(client.getReplyCode(), client.getReplyString());
	}
}

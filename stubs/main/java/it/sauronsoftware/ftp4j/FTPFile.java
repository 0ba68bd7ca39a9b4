/*
 * Stand-in for ftp4j (not served by the registries): the members this app calls.
 */
package it.sauronsoftware.ftp4j;

import java.util.Date;

/**
 * One entry of a directory listing.
 */
public class FTPFile {
	public static final int TYPE_FILE = 0;
	public static final int TYPE_DIRECTORY = 1;
	public static final int TYPE_LINK = 2;

	private final String name;
	private final long size;
	private final int type;
	private final Date modifiedDate;

	FTPFile(String name, long size, int type, Date modifiedDate) {
		this.name = name;
		this.size = size;
		this.type = type;
		this.modifiedDate = modifiedDate;
	}

	public String getName() {
		return name;
	}

	public long getSize() {
		return size;
	}

	public int getType() {
		return type;
	}

	public Date getModifiedDate() {
		return modifiedDate;
	}
}

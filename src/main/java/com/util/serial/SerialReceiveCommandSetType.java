package com.util.serial;

/**
 * Which commands the drone's remote controller may send back to the app.
 */
public enum SerialReceiveCommandSetType {
	REMOTE_CONTROLLER_TAKEPHOTO_RECORD
}

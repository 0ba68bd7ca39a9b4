package com.util.serial;

/**
 * Parent of the control-frame formatters.
 */
public class SerialOutputDataProtocolUtil {
}

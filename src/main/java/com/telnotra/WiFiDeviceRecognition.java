/*
 * Maps the address and network name of the joined Wi-Fi access point to a numbered device type and
 * builds the matching WiFiHandler. getWiFiHandler calls getDevType, checks the result against the
 * devAvailable table from ConfigureParameter, and builds one handler class per type. The chosen
 * type is kept in a static field that getCurrentDevType reads and disconnect resets to -1. All
 * state is static and shared by every caller, so the most recent call to getWiFiHandler or
 * disconnect decides what getCurrentDevType returns.
 */
package com.telnotra;

import android.content.Context;
import android.util.Log;

import com.util.WiFiHandler;
import com.util.WiFiHandler8266Dev;
import com.util.WiFiHandlerAnyka;
import com.util.WiFiHandlerBWDev;
import com.util.WiFiHandlerBWNDev;
import com.util.WiFiHandlerFHW60Dev;
import com.util.WiFiHandlerFHW60KDev;
import com.util.WiFiHandlerFHW90Dev;
import com.util.WiFiHandlerMJXDev;
import com.util.WiFiHandlerW10Dev;

public class WiFiDeviceRecognition {

    /**
     * This is the same array object as ConfigureParameter.devAvailable, not a copy. Its index is
     * the device type number, and its length bounds the valid types.
     */
    private static final boolean devAvailable[] = ConfigureParameter.devAvailable;
    private static int currentDeviceType = -1;

    public static WiFiHandler getWiFiHandler(Context context, String strBSSID, String strSSID) {
        WiFiHandler WifiObj = null;
        currentDeviceType = -1;
        currentDeviceType = getDevType(strBSSID, strSSID);
        // On these null returns currentDeviceType keeps the rejected value. For example, type 1 is
        // false in the table, so it stays 1 even though no handler was built.
        if (currentDeviceType < 0 || currentDeviceType >= devAvailable.length) {
            return null;
        } else if (!devAvailable[currentDeviceType]) {
            return null;
        }
        switch (currentDeviceType) {
            case 0:
                // When APP is none of the listed variant names, the handler gets mode 0; otherwise
                // it gets mode 2. With APP set to WL_FPV in ConfigureParameter, the mode 0 branch
                // runs.
                if (ConfigureParameter.APP != "GX_UFO" && ConfigureParameter.APP != "GX_WIFIUFO" && ConfigureParameter.APP != "PNJ_DRONE"
                        && ConfigureParameter.APP != "LRP_UFO" && ConfigureParameter.APP != "EXPLORATION_UFO" && ConfigureParameter.APP != "ANYKA_WIFI_CAM" && ConfigureParameter.APP != "HD_UFO" && ConfigureParameter.APP != "JAMARA_F1_X" && ConfigureParameter.APP != "HQ_FPV"
                        && ConfigureParameter.APP != "HISKY_FPV" && ConfigureParameter.APP != "ESCALADE" && ConfigureParameter.APP != "MINI_ORION" && ConfigureParameter.APP != "SJ_RC")
                    WifiObj = new WiFiHandlerFHW60Dev(context, 0);
                else
                    WifiObj = new WiFiHandlerFHW60Dev(context, 2);
                break;
            case 1:
                // The two W10 handlers differ only in their address, which is the same address
                // getDevType matched for each type.
                WifiObj = new WiFiHandlerW10Dev(context, "192.168.10.99", "7060", "60034", 1);
                break;
            case 2:
                WifiObj = new WiFiHandlerW10Dev(context, "192.168.10.123", "7060", "60034", 1);
                break;
            case 3:
                // The choice is the reverse of case 0: mode 2 for a single variant name, and mode
                // 0 for every other name.
                if (ConfigureParameter.APP == "GX_WIFIUFO")
                    WifiObj = new WiFiHandlerFHW60Dev(context, 2);
                else
                    WifiObj = new WiFiHandlerFHW60Dev(context, 0);
                break;
            case 4:
                // Passes the matched strBSSID string itself as the address argument.
                WifiObj = new WiFiHandlerMJXDev(context, strBSSID, "80", "0", 0);
                break;
            case 5:
                WifiObj = new WiFiHandlerAnyka(context, 2);
                break;
            case 6:
                WifiObj = new WiFiHandler8266Dev(context, "192.168.4.1", "8033", 0);
                break;
            case 7:
                WifiObj = new WiFiHandlerBWDev(context);
                break;
            case 8:
                WifiObj = new WiFiHandlerFHW90Dev(context, 0);
                break;
            case 9:
                WifiObj = new WiFiHandlerFHW60KDev(context, 0);
                break;
            // getDevType never returns 10, and an unmatched type leaves WifiObj null.
            case 11:
                WifiObj = new WiFiHandlerBWNDev(context);
                break;
        }
        return WifiObj;
    }

    // 根据地址和SSID识别设备类型，无法识别时返回-1
    private static int getDevType(String strBSSID, String strSSID) {
        // A null or empty SSID returns -1 before strBSSID is used. Past this check strBSSID must
        // be non-null, because indexOf is called on it.
        if (strSSID == null || strSSID.equals(""))
            return -1;
        if (strBSSID.indexOf("192.168.10.123") != -1) {
            return 2;
        } else if (strBSSID.indexOf("192.168.10.99") != -1) {
            return 1;
        } else if (strBSSID.indexOf("172.16.10.1") != -1) {
            // The SSID is lower-cased so the keyword tests ignore case. Because cx and ls are only
            // two letters, any SSID containing either pair anywhere gives type 3.
            if (strSSID.toLowerCase().indexOf("cx") != -1
                    || strSSID.toLowerCase().indexOf("x-spy") != -1
                    || strSSID.toLowerCase().indexOf("spyforce") != -1
                    || strSSID.toLowerCase().indexOf("ls") != -1
                    || strSSID.toLowerCase().indexOf("smartfly") != -1)
                return 3;
            else
                return 0;
        } else if (strBSSID.indexOf("192.168.1.1") != -1
                && strSSID.toLowerCase().indexOf("mjx") != -1) {
            return 4;
        } else if (strBSSID.indexOf("192.168.0.1") != -1) {
            return 5;
        } else if (strBSSID.indexOf("192.168.4.1") != -1) {
            // 8266
            return 6;
        } else if (strBSSID.indexOf("192.168.1.1") != -1) {
            return 7;
        } else if (strBSSID.indexOf("192.168.99.1") != -1) {
            return 11;
        } else if (strBSSID.indexOf("172.17.10.1") != -1) {
            return 8;
        } else if (strBSSID.indexOf("172.18.10.1") != -1) {
            return 9;
        } else {
            return -1;
        }
    }

    public static int getCurrentDevType() {
        return currentDeviceType;
    }

    public static void disconnect() {
        Log.e("", "disconnect()");
        // Only the stored type is reset; no handler is touched.
        currentDeviceType = -1;
    }

    public static boolean isDevAvailable(int i) {
        // Out-of-range numbers return false. For example, -1 and 12 both fail, since the shown
        // table has 12 entries.
        if (i >= 0 && i < devAvailable.length) {
            return devAvailable[i];
        } else {
            return false;
        }
    }

}

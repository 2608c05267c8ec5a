/*
 * Cipher kinds for a Wi-Fi network: WEP, WPA, open, or invalid.
 */
package com.obverio.wifi;

public enum WifiCipher 
{
	WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
}

// Stands in for Umeng's push SDK UmengRegistrar (com.umeng.message, not on Maven Central). Without
// the push service no device is registered, so the token is empty, as before a registration.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
	public static String getRegistrationId(Context context) {
		return "";
	}
}

// Stand-in for the Sobot customer-service SDK's SobotApi (not the vendor SDK): no chat screen
// opens; it records and logs the Information it was asked to open.
package com.sobot.chat;

import android.content.Context;
import android.util.Log;

import com.sobot.chat.api.model.Information;

public class SobotApi {

	/** The Information of the last startSobotChat call, null before the first. */
	public static Information lastInformation;

	public static void startSobotChat(Context context, Information info) {
		lastInformation = info;
		Log.i("SobotApi", "stand-in: startSobotChat " + info);
	}
}

/*
 * Opens the Sobot customer service chat from the given context, passing one cached Information
 * object. Its settings are reapplied on every call before the chat starts.
 */
package com.garretro.app.utils;

import android.content.Context;

import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

public class CustomServiceUtils {
	private static Information info;

	private static Information getCustomServiceInformation() {
		if (info ==null) {
			// Built once and reused, so the same object is handed to SobotApi on each start.
			info = new Information();
		}
		
		info.setAppKey("YOUR_SOBOT_APP_KEY");
        info.setBackOrClose(true);
        info.setShowSatisfaction(true);
        info.setArtificialIntelligence(true);
        info.setUseVoice(true);
        info.setInitModeType(-1);

		return info;
	}
	
	public static void startCustomServiceActivity(Context context){
		SobotApi.startSobotChat(context, getCustomServiceInformation());
	}

}

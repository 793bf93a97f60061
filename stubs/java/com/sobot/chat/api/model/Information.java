// Stand-in for the Sobot customer-service SDK's Information (not the vendor SDK): keeps what the
// app sets, readable through the public fields and toString().
package com.sobot.chat.api.model;

public class Information {
	public String appKey;
	public boolean backOrClose;
	public boolean showSatisfaction;
	public boolean artificialIntelligence;
	public boolean useVoice;
	public int initModeType;

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setBackOrClose(boolean backOrClose) {
		this.backOrClose = backOrClose;
	}

	public void setShowSatisfaction(boolean showSatisfaction) {
		this.showSatisfaction = showSatisfaction;
	}

	public void setArtificialIntelligence(boolean artificialIntelligence) {
		this.artificialIntelligence = artificialIntelligence;
	}

	public void setUseVoice(boolean useVoice) {
		this.useVoice = useVoice;
	}

	public void setInitModeType(int initModeType) {
		this.initModeType = initModeType;
	}

	@Override
	public String toString() {
		return "Information{appKey=" + appKey + ", backOrClose=" + backOrClose + ", showSatisfaction="
				+ showSatisfaction + ", artificialIntelligence=" + artificialIntelligence + ", useVoice="
				+ useVoice + ", initModeType=" + initModeType + "}";
	}
}

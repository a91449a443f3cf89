/*
 * Holds engine settings; reset clears only the channel, keeping role, profile and uid.
 */
package com.cyvofen.x.shadduck.model.rtc;

public class EngineConfig {

	public int mClientRole;

	public int mVideoProfile;
	
	public String mChannel;

	public int mUid;

	public void reset() {
		mChannel = null;
	}

	EngineConfig() {
	}
}

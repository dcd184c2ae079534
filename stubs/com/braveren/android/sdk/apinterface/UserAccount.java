package com.braveren.android.sdk.apinterface;

/**
 * Stand-in for the game platform SDK's signed-in account (no registry serves the SDK).
 */
public class UserAccount {
	private final String userName;
	private final int unixTime;
	private final int userUid;
	private final String session;

	public UserAccount(String userName, int unixTime, int userUid, String session) {
		this.userName = userName;
		this.unixTime = unixTime;
		this.userUid = userUid;
		this.session = session;
	}

	public String getUserName() {
		return userName;
	}

	public int getUnixTime() {
		return unixTime;
	}

	public int getUserUid() {
		return userUid;
	}

	public String getSession() {
		return session;
	}
}

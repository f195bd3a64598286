/*
 * Holds the client id, user name and token that identify a connecting user.
 */
package com.lordera.mms.transport;

import com.lordera.mms.utils.ProcessUtils;

public class UserInfo {
	private String clientId;
	private String userName;
	private String token;

	public UserInfo(String clientId, String userName, String token) {
		this.clientId = clientId;
		this.userName = userName;
		this.token = token;
	}

	public String getClientId() {
		return clientId;
	}
	public String getUserName() {
		return userName;
	}

	public String getToken() {
		return token;
	}

	/**
	 * Equality ignores the token, so two users with the same client id and user name are equal.
	 */
	@Override
	public boolean equals(Object o) {
		return o != null && o instanceof UserInfo && matches(((UserInfo) o).getClientId(), ((UserInfo) o).getUserName());
	}

	/**
	 * Both fields of this instance must be non-null, or the equals call throws.
	 */
	public boolean matches(String clientId, String userName) {
		return this.clientId.equals(clientId) && this.userName.equals(userName);
	}
	
	/**
	 * The token is left out of the text.
	 */
	@Override
	public String toString() {
		StringBuilder sb = ProcessUtils.newBuilder();
		sb.append("UserInfo{");
		sb.append("mClientId='").append(clientId).append('\'');
		sb.append(", mUserName=").append(userName).append('\'');
		sb.append("}");
		return sb.toString();
	}
}

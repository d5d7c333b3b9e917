/*
 * Holds a last-update marker and an access token as strings. Only the two-argument constructor is
 * declared, so Java supplies no no-argument constructor.
 */
package com.ralnevo.server.param;

public class ParamGetUpdate {
	String lastUpdate;
	String accessToken;

	public ParamGetUpdate(String lastUpdate, String accessToken) {
		super();
		this.lastUpdate = lastUpdate;
		this.accessToken = accessToken;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

}

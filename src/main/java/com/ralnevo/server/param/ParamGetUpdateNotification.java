/*
 * Holds the parameters of a notification update query, all as strings: a last-updated millisecond
 * value kept unparsed, an access token and a next-page token, each null until set.
 */
package com.ralnevo.server.param;

public class ParamGetUpdateNotification
{
	String lastUpdatedMillis;

	String accessToken;

	String nextPageToken;

	public String getLastUpdatedMillis()
	{
		return lastUpdatedMillis;
	}

	public void setLastUpdatedMillis(String lastUpdatedMillis)
	{
		this.lastUpdatedMillis = lastUpdatedMillis;
	}

	public String getAccessToken()
	{
		return accessToken;
	}

	public void setAccessToken(String accessToken)
	{
		this.accessToken = accessToken;
	}

	public String getNextPageToken()
	{
		return nextPageToken;
	}

	public void setNextPageToken(String nextPageToken)
	{
		this.nextPageToken = nextPageToken;
	}
}

/*
 * Mutable holder for a payment-info query: access token, package number, item string and debug
 * flag. There is no validation, and Java defaults (null, 0, false) apply until set.
 */
package com.ralnevo.server.param;

public class ParamGetPaymentInfo
{
	String accessToken;
	int packageNumber;
	String item;
	boolean debugMode;

	public String getItem()
	{
		return item;
	}

	public void setItem(String item)
	{
		this.item = item;
	}

	public String getAccessToken()
	{
		return accessToken;
	}

	public void setAccessToken(String accessToken)
	{
		this.accessToken = accessToken;
	}

	public int getPackageNumber()
	{
		return packageNumber;
	}

	public void setPackageNumber(int packageNumber)
	{
		this.packageNumber = packageNumber;
	}

	public boolean isDebugMode()
	{
		return debugMode;
	}

	public void setDebugMode(boolean debugMode)
	{
		this.debugMode = debugMode;
	}
}

/*
 * Mutable holder for a payment check: package number, access token, reference number and debug
 * flag. Nothing is validated, and unset fields stay 0, null or false.
 */
package com.ralnevo.server.param;

public class ParamCheckPayment
{
	int packageNumber;

	String accessToken;

	String refNo;

	boolean debugMode;

	public String getRefNo()
	{
		return refNo;
	}

	public void setRefNo(String refNo)
	{
		this.refNo = refNo;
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

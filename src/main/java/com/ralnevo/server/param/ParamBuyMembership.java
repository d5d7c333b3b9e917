package com.ralnevo.server.param;

/**
 * Holder for a membership purchase; fields are null or false until set.
 */
public class ParamBuyMembership
{
	String accessToken;
	String paymentGateway;
	boolean debugMode;

	public void setAccessToken(String accessToken)
	{
		this.accessToken = accessToken;
	}

	public void setPaymentGateway(String paymentGateway)
	{
		this.paymentGateway = paymentGateway;
	}

	public void setDebugMode(boolean debugMode)
	{
		this.debugMode = debugMode;
	}
}

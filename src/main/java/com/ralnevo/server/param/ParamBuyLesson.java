/*
 * Mutable holder for a lesson purchase request: lesson id, access token, payment gateway name and
 * debug flag. Nothing is validated, and fields stay at Java defaults (0, null, false) until set.
 */
package com.ralnevo.server.param;

public class ParamBuyLesson
{
	long lessonId;
	String accessToken;
	boolean debugMode;
	String paymentGateway;

	public long getLessonId()
	{
		return lessonId;
	}

	public void setLessonId(long lessonId)
	{
		this.lessonId = lessonId;
	}

	public String getAccessToken()
	{
		return accessToken;
	}

	public void setAccessToken(String accessToken)
	{
		this.accessToken = accessToken;
	}

	public boolean isDebugMode()
	{
		return debugMode;
	}

	public void setDebugMode(boolean debugMode)
	{
		this.debugMode = debugMode;
	}

	public String getPaymentGateway()
	{
		return paymentGateway;
	}

	public void setPaymentGateway(String paymentGateway)
	{
		this.paymentGateway = paymentGateway;
	}
}

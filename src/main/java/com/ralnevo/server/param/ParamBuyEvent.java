package com.ralnevo.server.param;

/**
 * Holder for an event purchase or registration with the attendee's details. debugMode is a
 * String here; fields are null or 0 until set.
 */
public class ParamBuyEvent
{
	String accessToken;
	long eventId;
	String paymentGateway;
	String debugMode;
	String name;
	String phone;
	String email;

	public void setAccessToken(String accessToken)
	{
		this.accessToken = accessToken;
	}

	public void setEventId(long eventId)
	{
		this.eventId = eventId;
	}

	public void setPaymentGateway(String paymentGateway)
	{
		this.paymentGateway = paymentGateway;
	}

	public void setDebugMode(String debugMode)
	{
		this.debugMode = debugMode;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}
}

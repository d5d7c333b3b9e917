/*
 * Mutable holder for a membership subscription request: subscription id, access token, payment
 * gateway, debug flag and secret code. Fields are package-private, so classes in this package can
 * read them without the accessors.
 */
package com.ralnevo.server.param;

public class ParamSubscribeMembership {
    String subId;
    String accessToken;
    String paymentGateway;
    /**
     * Defaults to false when never set.
     */
    boolean debugMode;
    String secretCode;

    public String getPaymentGateway()
    {
        return paymentGateway;
    }

    public void setPaymentGateway(String paymentGateway)
    {
        this.paymentGateway = paymentGateway;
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

    public String getSubId()
    {
        return subId;
    }

    public void setSubId(String subId)
    {
        this.subId = subId;
    }

    public String getSecretCode()
    {
        return secretCode;
    }

    public void setSecretCode(String secretCode)
    {
        this.secretCode = secretCode;
    }
}

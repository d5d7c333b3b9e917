/*
 * Callbacks for a request's three outcomes: success text, timeout, or an error message with a
 * code.
 */
package com.ralnevo.server.youtube;

public interface SimpleApiCallBack {

	void onRespndSuccess(String string);

	void onRequesTimeout();

	void onError(String errror, int errorCode);
}

package com.ralnevo.server.param;

import android.content.Context;

import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.tools.DeviceUtils;

/**
 * Body of the push registration: the push token with the signed-in user's access token and this
 * device's id. The Context is used only here and is not kept.
 */
public class ParamRegisterDevice {
	String deviceToken;
	String accessToken;
	String deviceId;

	public ParamRegisterDevice(Context context, String deviceToken) {
		this.deviceToken = deviceToken;
		this.accessToken = OptionUtil.getTokenString();
		this.deviceId = DeviceUtils.getDeviceId(context);
	}
}

/*
 * Turns each app request into a call on a REST Api and runs it off the calling thread, reporting
 * results only through the callback passed in. Most methods follow one path: they pack their
 * arguments into a LinkedMultiValueMap under the KEY_* names, then wrap the matching Api method in
 * an anonymous caller that reads the same keys back. They hand the caller, the callback and the
 * map to the inherited callApi, and the static type of the caller picks which callApi overload
 * runs. Because every method is @Background on an AndroidAnnotations @EBean, the generated
 * subclass runs each body on a background thread and returns to the caller at once. Two methods
 * leave that path: getVideoInfo calls apiYoutube directly and reports to a SimpleApiCallBack, and
 * getIpInfo reads a URL and caches the body in shared preferences.
 */
package com.ralnevo.server;

import android.content.Context;
import android.support.annotation.Nullable;

import com.ralnevo.server.param.ApiCaller;
import com.ralnevo.server.param.ApiCallerReturnString;
import com.ralnevo.server.param.ParamBuyEvent;
import com.ralnevo.server.param.ParamBuyLesson;
import com.ralnevo.server.param.ParamBuyMembership;
import com.ralnevo.server.param.ParamCheckPayment;
import com.ralnevo.server.param.ParamDynamicLink;
import com.ralnevo.server.param.ParamGetUpdateNotification;
import com.ralnevo.server.param.ParamRegisterDevice;
import com.ralnevo.server.param.ParamSubscribeMembership;
import com.ralnevo.server.youtube.SimpleApiCallBack;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Userprofile;
import com.ralnevo.tools.Debug;
import com.ralnevo.tools.SharedPrefUtils;
import com.google.gson.Gson;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EBean
public class Server extends ServerBase {
    public static final String PAYMENT_GETEWAY_CODE = "CODE";
    public static final String PAYMENT_GETEWAY_ABA = "ABA";
    public static final String PAYMENT_GATEWAY_PIPAY = "PIPAY";
    public static final String PAYMENT_GETEWAY_ACLEDA = "ACLEDA";
    public static final String PAYMENT_GETEWAY_WING = "WING";



    public static int REQ_FAVORITE_EVENT = 1;
    public static int REQ_UNFAVORITE_EVENT = 2;
    public static int REQ_FAVORITE_LESSON = 3;
    public static int REQ_UNFAVORITE_LESSON = 4;
    public static int REQ_EXTRACT_VIDEO = 5;
    public static int REQ_GET_SHARE_LINK = 6;
    public static int REQ_GET_VIDEO_INFO_FROM_YOUTUBE = 7;

    /**
     * These keys link the map each method fills to the anonymous caller that reads it back.
     * getFirst returns null for a key that was never set, so a key that differs between the set
     * and the getFirst sends null to the Api instead of failing.
     */
    protected static String KEY_DATA = "data";
    protected static String KEY_DEVICEID = "deviceId";
    protected static String KEY_LASTUPDATE = "lastUpdatedDate";
    protected static String KEY_PHONE = "phone";
    protected static String KEY_PINCODE = "pinCode";
    protected static String KEY_ACCESSTOKEN = "accessToken";
    protected static String KEY_EVENTID = "eventId";
    protected static String KEY_LESSONID = "lessonId";
    protected static String KEY_OBJECTID = "objectId";
    protected static String KEY_VIDEO = "video";
    protected static String KEY_NAME = "name";
    protected static String KEY_EMAIL = "email";
    protected static String KEY_SECRETCODE = "secretCode";
    protected static String KEY_DOCUMENTID = "documentId";
    protected static String KEY_API_KEY = "api_key";
    protected static String KEY_ITEM = "item";
    protected static String KEY_PACKAGE_NUMBER = "packageNumber";
    protected static String KEY_DEBUG_MODE = "debugMode";
    protected static String KEY_VIDEO_ID = "videoId";

    /**
     * Sends the whole ParamRegisterDevice, built from the context and deviceToken, as one object
     * under KEY_DATA, so the caller only needs a single cast. The same object is turned into JSON
     * with Gson and logged before the request is queued.
     */
    @Background
    public void registerDevice(final ApiCallBack callback, String deviceToken) {
        ApiCaller callAPi = new ApiCaller() {
            @Override
            public Response callApi(Api server,
                                    MultiValueMap<String, Object> params) {
                return server.registerDevice((ParamRegisterDevice) params.getFirst(KEY_DATA));
            }
        };
        ParamRegisterDevice param = new ParamRegisterDevice(context, deviceToken);
        Gson gson = new Gson();
        String json = gson.toJson(param);
        Debug.log(new Exception(), json);
        MultiValueMap<String, Object> mapParams = new LinkedMultiValueMap<String, Object>();
        // set replaces any earlier value for the key, so each key holds exactly one value and
        // getFirst in the caller returns it.
        mapParams.set(KEY_DATA, param);
        callApi(callAPi, callback, mapParams);


    }

    /**
     * Sends the last-updated date and the access token as two separate strings. Either may be
     * null; it is stored as is and reaches the Api as null, because the cast in the caller passes
     * null through.
     */
    @Background
    public void getUpdate(final ApiCallBack callback, String lastUpdatedDate, String accessToken) {
        ApiCaller callApi = new ApiCaller() {
            @Override
            public Response callApi(Api server,
                                    MultiValueMap<String, Object> params) {
                return server.getUpdate((String) (params.getFirst(KEY_LASTUPDATE)), (String) params.getFirst(KEY_ACCESSTOKEN));
            }
        };
        MultiValueMap<String, Object> mapParams = new LinkedMultiValueMap<String, Object>();
        mapParams.set(KEY_LASTUPDATE, lastUpdatedDate);
        mapParams.set(KEY_ACCESSTOKEN, accessToken);
        callApi(callApi, callback, mapParams);

    }

    /**
     * Same shape as getUpdate, but only the last-updated date goes into the map and no access
     * token is sent.
     */
    @Background
    public void getUpdateGlobal(final ApiCallBack callback, String lastUpdatedDate) {
        ApiCaller callApi = new ApiCaller() {
            @Override
            public Response callApi(Api server,
                                    MultiValueMap<String, Object> params) {
                return server.getUpdateGlobal((String) params.getFirst(KEY_LASTUPDATE));
            }
        };
        MultiValueMap<String, Object> mapParams = new LinkedMultiValueMap<String, Object>();
        mapParams.set(KEY_LASTUPDATE, lastUpdatedDate);
        callApi(callApi, callback, mapParams);

    }

    /**
     * Sends phone and deviceId as plain strings. Unlike the PIN and favorite methods below, this
     * request carries no access token.
     */
    @Background
    public void login(final ApiCallBack callback, final String phone, String deviceId) {
        ApiCaller callApi = new ApiCaller() {
            @Override
            public Response callApi(Api server,
                                    MultiValueMap<String, Object> params) {
                // The arguments are read in the order phone, deviceId, and that order must match
                // the Api method's parameter order because both are Strings.
                return server.login((String) (params.getFirst(KEY_PHONE)), (String) (params.getFirst(KEY_DEVICEID)));
            }
        };
        MultiValueMap<String, Object> mapParams = new LinkedMultiValueMap<String, Object>();
        mapParams.set(KEY_PHONE, phone);
        mapParams.set(KEY_DEVICEID, deviceId);
        callApi(callApi, callback, mapParams);

    }

    /**
     * verifyLoginPincode, verifyEditProfile and verifyRegisterPincode build identical maps
     * (KEY_PINCODE plus KEY_ACCESSTOKEN). They differ only in which Api method the caller invokes,
     * so copying one into another without changing that call would send the PIN to the wrong
     * endpoint.
     */
    @Background
    public void verifyLoginPincode(final ApiCallBack callback, String pinCode, String accessToken) {
        ApiCaller callApi = new ApiCaller() {
            @Override
            public Response callApi(Api server,
                                    MultiValueMap<String, Object> params) {
                return server.verifyLoginPincode((String) (params.getFirst(KEY_PINCODE)), (String) (params.getFirst(KEY_ACCESSTOKEN)));
            }
        };
        MultiValueMap<String, Object> mapParams = new LinkedMultiValueMap<String, Object>();
        mapParams.set(KEY_PINCODE, pinCode);
        mapParams.set(KEY_ACCESSTOKEN, accessToken);
        callApi(callApi, callback, mapParams);

    }

    /**
     * The Userprofile goes under KEY_DATA by reference, and the body runs later on a background
     * thread. Changes the caller makes to the object after calling this method may therefore
     * appear in the request.
     */
    @Background
    public void registerProfile(final ApiCallBack callback, Userprofile userprofile) {
        ApiCaller callApi = new ApiCaller() {
            @Override
            public Response callApi(Api server,
                                    MultiValueMap<String, Object> params) {
                return server.registerProfile((Userprofile) params.getFirst(KEY_DATA));
            }
        };
        MultiValueMap<String, Object> mapParams = new LinkedMultiValueMap<String, Object>();
        mapParams.set(KEY_DATA, userprofile);
        callApi(callApi, callback, mapParams);

    }

    /**
     * Same map as verifyLoginPincode; only the Api method called differs.
     */
    @Background
    public void verifyEditProfile(final ApiCallBack callback, String pinCode, String accessToken) {
        ApiCaller callApi = new ApiCaller() {
            @Override
            public Response callApi(Api server,
                                    MultiValueMap<String, Object> params) {
                return server.verifyEditProfile((String) (params.getFirst(KEY_PINCODE)), (String) (params.getFirst(KEY_ACCESSTOKEN)));
            }
        };
        MultiValueMap<String, Object> mapParams = new LinkedMultiValueMap<String, Object>();
        mapParams.set(KEY_PINCODE, pinCode);
        mapParams.set(KEY_ACCESSTOKEN, accessToken);
        callApi(callApi, callback, mapParams);
    }

    /**
     * Same map as verifyLoginPincode; only the Api method called differs.
     */
    @Background
    public void verifyRegisterPincode(final ApiCallBack callback, String pinCode, String accessToken) {
        ApiCaller callApi = new ApiCaller() {
            @Override
            public Response callApi(Api server,
                                    MultiValueMap<String, Object> params) {
                return server.verifyRegisterPincode((String) (params.getFirst(KEY_PINCODE)), (String) (params.getFirst(KEY_ACCESSTOKEN)));
            }
        };
        MultiValueMap<String, Object> mapParams = new LinkedMultiValueMap<String, Object>();
        mapParams.set(KEY_PINCODE, pinCode);
        mapParams.set(KEY_ACCESSTOKEN, accessToken);
        callApi(callApi, callback, mapParams);
    }

    /**
     * Needs only the access token. The Api method it calls is spelled resendRegisterPINCode, with
     * different capitals from this wrapper's name.
     */
    @Background
    public void resendRegisterPincode(final ApiCallBack callback, String accessToken) {
        ApiCaller callApi = new ApiCaller() {
            @Override
            public Response callApi(Api server,
                                    MultiValueMap<String, Object> params) {
                return server.resendRegisterPINCode((String) (params.getFirst(KEY_ACCESSTOKEN)));
            }
        };
        MultiValueMap<String, Object> mapParams = new LinkedMultiValueMap<String, Object>();
        mapParams.set(KEY_ACCESSTOKEN, accessToken);
        callApi(callApi, callback, mapParams);
    }

    /**
     * Counterpart of resendRegisterPincode for the login flow: same single-key map, different Api
     * method.
     */
    @Background
    public void resendLoginPINCode(final ApiCallBack callback, String accessToken) {
        ApiCaller callApi = new ApiCaller() {
            @Override
            public Response callApi(Api server,
                                    MultiValueMap<String, Object> params) {
                return server.resendLoginPINCode((String) (params.getFirst(KEY_ACCESSTOKEN)));
            }
        };
        MultiValueMap<String, Object> mapParams = new LinkedMultiValueMap<String, Object>();
        mapParams.set(KEY_ACCESSTOKEN, accessToken);
        callApi(callApi, callback, mapParams);
    }

    /**
     * Sends the same kind of payload as registerProfile, by the same reference rules, but through
     * the Api's editProfile method.
     */
    @Background
    public void editProfile(final ApiCallBack callback, Userprofile userprofile) {
        ApiCaller callApi = new ApiCaller() {
            @Override
            public Response callApi(Api server,
                                    MultiValueMap<String, Object> params) {
                return server.editProfile((Userprofile) params.getFirst(KEY_DATA));
            }
        };
        MultiValueMap<String, Object> mapParams = new LinkedMultiValueMap<String, Object>();
        mapParams.set(KEY_DATA, userprofile);
        callApi(callApi, callback, mapParams);

    }

    /**
     * The favorite and unfavorite methods for events and lessons share one shape: an id key plus
     * the access token. Only the key (KEY_EVENTID or KEY_LESSONID) and the Api method change.
     */
    @Background
    public void favoriteEvent(final ApiCallBack callback, String eventId, String accessToken) {
        ApiCaller callApi = new ApiCaller() {
            @Override
            public Response callApi(Api server,
                                    MultiValueMap<String, Object> params) {
                return server.favoriteEvent((String) (params.getFirst(KEY_EVENTID)), (String) (params.getFirst(KEY_ACCESSTOKEN)));
            }
        };
        MultiValueMap<String, Object> mapParams = new LinkedMultiValueMap<String, Object>();
        mapParams.set(KEY_EVENTID, eventId);
        mapParams.set(KEY_ACCESSTOKEN, accessToken);
        callApi(callApi, callback, mapParams);

    }

    /**
     * Mirror of favoriteEvent; the caller calls unFavoriteEvent with the same two keys.
     */
    @Background
    public void unfavoriteEvent(final ApiCallBack callback, String eventId, String accessToken) {
        ApiCaller callApi = new ApiCaller() {
            @Override
            public Response callApi(Api server,
                                    MultiValueMap<String, Object> params) {
                return server.unFavoriteEvent((String) (params.getFirst(KEY_EVENTID)), (String) (params.getFirst(KEY_ACCESSTOKEN)));
            }
        };
        MultiValueMap<String, Object> mapParams = new LinkedMultiValueMap<String, Object>();
        mapParams.set(KEY_EVENTID, eventId);
        mapParams.set(KEY_ACCESSTOKEN, accessToken);
        callApi(callApi, callback, mapParams);

    }

    /**
     * Like favoriteEvent, but the id goes under KEY_LESSONID, and the caller must read that same
     * key back.
     */
    @Background
    public void favoriteLesson(final ApiCallBack callback, String lessonId, String accessToken) {
        ApiCaller callApi = new ApiCaller() {
            @Override
            public Response callApi(Api server,
                                    MultiValueMap<String, Object> params) {
                return server.favoriteLesson((String) (params.getFirst(KEY_LESSONID)), (String) (params.getFirst(KEY_ACCESSTOKEN)));
            }
        };
        MultiValueMap<String, Object> mapParams = new LinkedMultiValueMap<String, Object>();
        mapParams.set(KEY_LESSONID, lessonId);
        mapParams.set(KEY_ACCESSTOKEN, accessToken);
        callApi(callApi, callback, mapParams);

    }

    /**
     * Mirror of favoriteLesson; the caller calls unFavoriteLesson with the same two keys.
     */
    @Background
    public void unfavoriteLesson(final ApiCallBack callback, String lessonId, String accessToken) {
        ApiCaller callApi = new ApiCaller() {
            @Override
            public Response callApi(Api server,
                                    MultiValueMap<String, Object> params) {
                return server.unFavoriteLesson((String) (params.getFirst(KEY_LESSONID)), (String) (params.getFirst(KEY_ACCESSTOKEN)));
            }
        };
        MultiValueMap<String, Object> mapParams = new LinkedMultiValueMap<String, Object>();
        mapParams.set(KEY_LESSONID, lessonId);
        mapParams.set(KEY_ACCESSTOKEN, accessToken);
        callApi(callApi, callback, mapParams);

    }

    /**
     * Sends five strings under separate keys. The caller passes them to the Api by position in the
     * order eventId, accessToken, name, phone, email, and since all are Strings, a reordering
     * would compile and still send the wrong fields.
     */
    @Background
    public void registerEvent(final ApiCallBack callback, String eventId, String accessToken, String name, String phone, String email) {
        ApiCaller callApi = new ApiCaller() {
            @Override
            public Response callApi(Api server,
                                    MultiValueMap<String, Object> params) {
                return server.registerEvent((String) (params.getFirst(KEY_EVENTID)), (String) (params.getFirst(KEY_ACCESSTOKEN)), (String) (params.getFirst(KEY_NAME)), (String) (params.getFirst(KEY_PHONE)), (String) (params.getFirst(KEY_EMAIL)));
            }
        };
        MultiValueMap<String, Object> mapParams = new LinkedMultiValueMap<String, Object>();
        mapParams.set(KEY_EVENTID, eventId);
        mapParams.set(KEY_ACCESSTOKEN, accessToken);
        mapParams.set(KEY_NAME, name);
        mapParams.set(KEY_PHONE, phone);
        mapParams.set(KEY_EMAIL, email);
        callApi(callApi, callback, mapParams);

    }

    @Background
    public void shortLinks(final ApiCallBack callback, String longDynamicLink) {
        // ApiCallerReturnString has a callApi taking the com.ralnevo.server.google Api, so this
        // request goes through that Api rather than the app server's.
        ApiCallerReturnString callApi = new ApiCallerReturnString() {
            @Override
            public com.ralnevo.server.google.Response callApi(com.ralnevo.server.google.Api api, MultiValueMap<String, Object> params) {

                // Both values are read back from the map: the API key from KEY_API_KEY and the
                // ParamDynamicLink from KEY_DATA.
                String apiKey = (String) params.getFirst(KEY_API_KEY);
                ParamDynamicLink param = (ParamDynamicLink) (params.getFirst(KEY_DATA));
                Gson gson = new Gson();
                String json = gson.toJson(param);
                Debug.log(new Exception(), json);
                // The key goes as its own argument beside the payload instead of inside
                // ParamDynamicLink.
                return api.shortLinks(apiKey, param);
            }
        };

        // Only the long link is set on the payload; any other fields of ParamDynamicLink keep
        // their defaults.
        ParamDynamicLink param = new ParamDynamicLink();
        param.setLongDynamicLink(longDynamicLink);

        MultiValueMap<String, Object> mapParams = new LinkedMultiValueMap<String, Object>();
        // The key comes from the web_api_key string resource through the inherited context, read
        // on the background thread at call time.
        mapParams.set(KEY_API_KEY, context.getString(R.string.web_api_key));
        mapParams.set(KEY_DATA, param);
        callApi(callApi, callback, mapParams);
    }

    /**
     * Sends a secret code with the access token under their own keys, with the same two-string
     * shape as the PIN methods.
     */
    @Background
    public void becomeMember(final ApiCallBack callback, String secretCode, String accessToken) {
        ApiCaller callApi = new ApiCaller() {
            @Override
            public Response callApi(Api server,
                                    MultiValueMap<String, Object> params) {
                return server.becomeMember((String) (params.getFirst(KEY_SECRETCODE)), (String) (params.getFirst(KEY_ACCESSTOKEN)));
            }
        };
        MultiValueMap<String, Object> mapParams = new LinkedMultiValueMap<String, Object>();
        mapParams.set(KEY_SECRETCODE, secretCode);
        mapParams.set(KEY_ACCESSTOKEN, accessToken);
        callApi(callApi, callback, mapParams);

    }

    /**
     * Three string keys (secret code, document id, token), which the caller passes to the Api in
     * that order.
     */
    @Background
    public void byDocument(final ApiCallBack callback, String secretCode, String documentId, String accessToken) {
        ApiCaller callApi = new ApiCaller() {
            @Override
            public Response callApi(Api server,
                                    MultiValueMap<String, Object> params) {
                return server.byDocument((String) (params.getFirst(KEY_SECRETCODE)), (String) (params.getFirst(KEY_DOCUMENTID)), (String) (params.getFirst(KEY_ACCESSTOKEN)));
            }
        };
        MultiValueMap<String, Object> mapParams = new LinkedMultiValueMap<String, Object>();
        mapParams.set(KEY_SECRETCODE, secretCode);
        mapParams.set(KEY_DOCUMENTID, documentId);
        mapParams.set(KEY_ACCESSTOKEN, accessToken);
        callApi(callApi, callback, mapParams);

    }

    /**
     * Sends the video value, the object id and the token. The caller reads them back in that order
     * for the Api's extractVideo.
     */
    @Background
    public void extractVideo(final ApiCallBack callback, String video, String objectId, String accessToken) {
        ApiCaller callApi = new ApiCaller() {
            @Override
            public Response callApi(Api server,
                                    MultiValueMap<String, Object> params) {
                return server.extractVideo((String) (params.getFirst(KEY_VIDEO)), (String) (params.getFirst(KEY_OBJECTID)), (String) (params.getFirst(KEY_ACCESSTOKEN)));
            }
        };
        MultiValueMap<String, Object> mapParams = new LinkedMultiValueMap<String, Object>();
        mapParams.set(KEY_VIDEO, video);
        mapParams.set(KEY_OBJECTID, objectId);
        mapParams.set(KEY_ACCESSTOKEN, accessToken);
        callApi(callApi, callback, mapParams);

    }

    /**
     * Uses the youtube package's ApiCaller and Api types, so this callApi call resolves to a
     * different overload from the app-server requests above, with the same callback and map.
     */
    @Background
    public void getYouTubeInfo(final ApiCallBack callback, String videoId) {
        com.ralnevo.server.youtube.ApiCaller apiCaller = new com.ralnevo.server.youtube.ApiCaller() {
            @Override
            public com.ralnevo.server.youtube.Response callApi(com.ralnevo.server.youtube.Api api, MultiValueMap<String, Object> params) {
                // This local reads the id back from the map; it hides the method parameter but
                // holds the same value.
                String videoId = (String)(params.getFirst(KEY_VIDEO_ID));

                return api.getInfor(videoId);
            }
        };

        MultiValueMap<String, Object> mapParams = new LinkedMultiValueMap<String, Object>();
        mapParams.set(KEY_VIDEO_ID, videoId);
        callApi(apiCaller, callback, mapParams);
    }

    /**
     * Runs the YouTube lookup directly on this background thread, with no ApiCaller or map. A
     * non-null string is handed to onRespndSuccess as is.
     */
    @Background
    public void getVideoInfo(final SimpleApiCallBack callback, String videoId)
    {
        Debug.log(new Exception());
        String videoInfo = apiYoutube.getVideoInfo(videoId);
        // A null result counts as failure; there is no separate check for an empty string.
        if(videoInfo != null) {
            if(callback != null) callback.onRespndSuccess(videoInfo);
        }else{
            Debug.log(new Exception(), "callApi(): request error, callback already handled at handler. Do nothing here.");
            // Besides the log line, the failure is also reported to the callback through onError
            // with code 1. Like the success branch, this is skipped when callback is null.
            if(callback != null) callback.onError("request error, callback already handled at handler.", 1);
        }
    }

    /**
     * Fetches the body of the URL that BackendSetting.url resolves for these two arguments and
     * stores it under the shared-preference key "ipInfo". It uses the ctx parameter, not the
     * inherited context.
     */
    @Background
    public void getIpInfo(final ApiCallBack callback, Context ctx)
    {
        try
        {
            long startTime = System.currentTimeMillis();
            String response = HttpInterceptor.getReadContentFromUrl(BackendSetting.url("http://ip-api.com/json", "ip-api/json"));
            Debug.log(new Exception(), response);
            long endTime = System.currentTimeMillis();

            // The cache is written only for a non-empty body, so a null or empty read keeps
            // whatever "ipInfo" already held.
            if (response != null && response.length() > 0) {
                SharedPrefUtils.setString(ctx, "ipInfo", response);
            }

            if (callback != null) {
                // The callback gets a null Response whether or not anything was cached, so
                // listeners must read "ipInfo" from preferences themselves.
                callback.onRespndSuccess((Response) null);
            }
        }catch(Exception err)
        {
            // lookup failures are ignored
        }
    }

    /**
     * Sends the item, the token and the package number as separate map entries.
     */
    @Background
    public void getPaymentInfo(final ApiCallBack callback, String item,String accessToken,int packageNumber)
    {
        ApiCaller callApi = new ApiCaller() {
            @Override
            public Response callApi(Api server,
                                    MultiValueMap<String, Object> params) {
                return server.getPaymentInfo((String)(params.getFirst(KEY_ITEM)),(String)(params.getFirst(KEY_ACCESSTOKEN)),(Integer)(params.getFirst(KEY_PACKAGE_NUMBER)));
            }
        };
        MultiValueMap<String, Object> mapParams = new LinkedMultiValueMap<String, Object>();
        mapParams.set(KEY_ITEM, item);
        mapParams.set(KEY_ACCESSTOKEN, accessToken);
        // The int is autoboxed to Integer here, which is why the caller casts with Integer.
        // Storing any other numeric type would make that cast throw ClassCastException on the
        // background thread.
        mapParams.set(KEY_PACKAGE_NUMBER, packageNumber);
        callApi(callApi, callback, mapParams);
    }





    /**
     * Unlike the map-of-strings methods, this one fills a ParamBuyLesson object first and sends it
     * whole under KEY_DATA. The lesson id is a long, and debugMode is always false.
     */
    @Background
    public void getBuyLesson(final ApiCallBack callback, String accessToken,long lessonId,String gateway)
    {
        ParamBuyLesson param = new ParamBuyLesson();
        param.setAccessToken(accessToken);
        param.setLessonId(lessonId);
        param.setPaymentGateway(gateway);
        param.setDebugMode(false);

        ApiCaller callApi = new ApiCaller() {
            @Override
            public Response callApi(Api server,
                                    MultiValueMap<String, Object> params) {
                return server.buyLesson((ParamBuyLesson)(params.getFirst(KEY_DATA)));
            }
        };
        MultiValueMap<String, Object> mapParams = new LinkedMultiValueMap<String, Object>();
        mapParams.set(KEY_DATA, param);
        callApi(callApi, callback, mapParams);
    }

    /**
     * Same pattern as getBuyLesson, with no item id: only the token, the gateway and debugMode
     * false go on ParamBuyMembership.
     */
    @Background
    public void getBuyMembership(final ApiCallBack callback, String accessToken,String gateway)
    {
        ParamBuyMembership param = new ParamBuyMembership();
        param.setAccessToken(accessToken);
        param.setPaymentGateway(gateway);
        param.setDebugMode(false);

        ApiCaller callApi = new ApiCaller() {
            @Override
            public Response callApi(Api server,
                                    MultiValueMap<String, Object> params) {
                return server.buyMembership((ParamBuyMembership)(params.getFirst(KEY_DATA)));
            }
        };
        MultiValueMap<String, Object> mapParams = new LinkedMultiValueMap<String, Object>();
        mapParams.set(KEY_DATA, param);
        callApi(callApi, callback, mapParams);
    }

    /**
     * subId and secretCode may be null and are copied onto the payload unchanged. Whether null is
     * accepted is left to the Api.
     */
    @Background
    public void getSubscribeMembership(final ApiCallBack callback, String accessToken,String gateway,@Nullable  String subId, @Nullable String secretCode)
    {
        ParamSubscribeMembership param = new ParamSubscribeMembership();
        param.setAccessToken(accessToken);
        param.setPaymentGateway(gateway);
        param.setDebugMode(false);
        param.setSubId(subId);
        param.setSecretCode(secretCode);


        ApiCaller callApi = new ApiCaller() {
            @Override
            public Response callApi(Api server,
                                    MultiValueMap<String, Object> params) {
                return server.subscribeMembership((ParamSubscribeMembership)(params.getFirst(KEY_DATA)));
            }
        };
        MultiValueMap<String, Object> mapParams = new LinkedMultiValueMap<String, Object>();
        mapParams.set(KEY_DATA, param);
        callApi(callApi, callback, mapParams);
    }

    /**
     * Sends the token and the payment reference refNo on ParamCheckPayment, with debugMode false.
     */
    @Background
    public void checkPayment(final ApiCallBack callback, String accessToken,String refNo)
    {
        ParamCheckPayment param = new ParamCheckPayment();
        param.setAccessToken(accessToken);
        param.setRefNo(refNo);
        param.setDebugMode(false);

        ApiCaller callApi = new ApiCaller() {
            @Override
            public Response callApi(Api server,
                                    MultiValueMap<String, Object> params) {
                return server.checkPayment((ParamCheckPayment)(params.getFirst(KEY_DATA)));
            }
        };
        MultiValueMap<String, Object> mapParams = new LinkedMultiValueMap<String, Object>();
        mapParams.set(KEY_DATA, param);
        callApi(callApi, callback, mapParams);
    }

    /**
     * Builds ParamBuyEvent with the event id as a long plus the buyer's name, phone and email. Its
     * debugMode setter is given the String "false", where the other Param classes get the boolean
     * false.
     */
    @Background
    public void getBuyEnent(final ApiCallBack callback, String accessToken,long eventId, String gateway, String name,
                            String phone, String email)
    {
        ParamBuyEvent param = new ParamBuyEvent();
        param.setAccessToken(accessToken);
        param.setEventId(eventId);
        param.setPaymentGateway(gateway);
        param.setDebugMode("false");
        param.setName(name);
        param.setPhone(phone);
        param.setEmail(email);

        ApiCaller callApi = new ApiCaller() {
            @Override
            public Response callApi(Api server,
                                    MultiValueMap<String, Object> params) {
                return server.buyEvent((ParamBuyEvent)(params.getFirst(KEY_DATA)));
            }
        };
        MultiValueMap<String, Object> mapParams = new LinkedMultiValueMap<String, Object>();
        mapParams.set(KEY_DATA, param);
        callApi(callApi, callback, mapParams);
    }

    /**
     * The payload object carries the access token, the millis value and an empty next-page token.
     * The caller does not send the object itself; it unpacks it into separate Api arguments.
     */
    @Background
    public void getUpdateNotification(ApiCallBack callback,String _lastUpdatedMills,String _accessToken)
    {
        ParamGetUpdateNotification param = new ParamGetUpdateNotification();
        param.setAccessToken(_accessToken);
        param.setLastUpdatedMillis(_lastUpdatedMills);
        param.setNextPageToken("");

        ApiCaller caller = new ApiCaller() {
            @Override
            public Response callApi(Api api, MultiValueMap<String, Object> params) {
                ParamGetUpdateNotification param = (ParamGetUpdateNotification)params.getFirst(KEY_DATA);
                // Only lastUpdatedMillis and accessToken are read back from param; the third
                // argument is written inline as an empty string instead of being read from param's
                // next-page token.
                return api.getUpdateNotification(param.getLastUpdatedMillis(), param.getAccessToken(), "");
            }
        };
        // callback is not declared final here, which compiles because the anonymous caller never
        // refers to it.
        MultiValueMap<String, Object> mapParams = new LinkedMultiValueMap<>();
        mapParams.set(KEY_DATA, param);
        callApi(caller, callback, mapParams);

    }



}

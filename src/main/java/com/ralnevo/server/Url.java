/*
 * Endpoint addresses kept as string constants: a backend base, two IP lookup services, and paths
 * under a shared API prefix. Each {name} is a URI-template variable that the REST client fills in
 * when the request is made. Several user, edit and payment paths end with a fixed debugMode query
 * flag.
 */
package com.ralnevo.server;

public class Url {
    //server
    public static final String SERVER = "https://backend.example/";

    //ip
    public static final String URL_GET_IP = "https://api.ipify.org/";
    public static final String URL_IP_INFO = "http://ip-api.com/json";
    // Api Url
    public static final String API = "_ah/api/simdara/v2.4/";
    /**
     * This is a string so it can be concatenated into query text. Nine URLs below append it; for
     * example, URL_REGISTER becomes the API prefix plus query/users/register?debugMode=false.
     */
    public static final String debugMode = "false";
    public static final String URL_GET_UPDATE = API + "feeds/query";
    public static final String URL_GET_UPDATE_GLOBAL = API + "globalFeeds/query";
    public static final String URL_LOGIN = API + "query/users/login?userName={userName}&deviceId={deviceId}&debugMode=" + debugMode;
    public static final String URL_LOGIN_RESEND_PINCODE = API + "query/users/resendLoginPINCode?accessToken={accessToken}&debugMode=" + debugMode;
    public static final String URL_VERIFY_LOGIN_PINCODE = API + "query/users/verifyLoginPINCode?pinCode={pinCode}&accessToken={accessToken}&debugMode=" + debugMode;

    /**
     * Every placeholder must have an entry in the variables map when the template is expanded;
     * Spring's map-based expansion rejects a missing value.
     */
    public static final String URL_GET_UPDATE_NOTIFICATION = API + "notifications/list.sql?lastUpdatedMillis={lastUpdatedMillis}&accessToken={accessToken}&nextPageToken={nextPageToken}";

    /**
     * Paths that already have parameters append the flag with &, while this one and URL_USER_EDIT
     * have none and start their query with ?debugMode.
     */
    public static final String URL_REGISTER = API + "query/users/register?debugMode=" + debugMode;
    public static final String URL_VERIFY_REGISTER_PINCODE = API + "query/users/verifyRegisterPINCode?pinCode={pinCode}&accessToken={accessToken}&debugMode=" + debugMode;
    public static final String URL_VERIFY_REGISTER_RESEND_PINCODE = API + "query/users/resendRegisterPINCode?accessToken={accessToken}&debugMode=" + debugMode;

    public static final String URL_BECOME_MEMBER = API + "query/members/become?secretCode={secretCode}&accessToken={accessToken}";
    public static final String URL_FAVORITE_LESSON = API + "query/favorites/lesson/add?lessonId={lessonId}&accessToken={accessToken}";
    public static final String URL_UNFAVORITE_LESSON = API + "query/favorites/lesson/remove?lessonId={lessonId}&accessToken={accessToken}";
    public static final String URL_USER_EDIT = API + "query/users/edit?debugMode=" + debugMode;
    public static final String URL_FAVORITE_EVENT = API + "query/favorites/event/add?eventId={eventId}&accessToken={accessToken}";
    public static final String URL_PAYMENT_WING = API + "query/payments/buy?item={item}&accessToken={accessToken}&packageNumber={packageNumber}&debugMode=" + debugMode;
    public static final String URL_BY_DOCUMENT = API + "query/documents/buy?secretCode={secretCode}&documentId={documentId}&accessToken={accessToken}";
    /**
     * These paths through URL_REGISTER_DEVICE have no template variables, so any inputs their
     * calls need must travel outside the query string.
     */
    public static final String URL_CHACK_PAYMENT = API + "query/check.json";
    public static final String URL_BUY_MEMBERSHIP = API + "memberships/buy.sql";
    public static final String URL_BUY_LESSON_ONLINE = API + "lessons/buy.sql";
    public static final String URL_SUBSCRIBE_MEMBERSHIP = API + "memberships/subscribe.sql";
    public static final String URL_BUY_EVENT_ONLINE = API + "events/buy.sql";
    public static final String URL_REGISTER_DEVICE = API + "query/pushes/register";
    public static final String URL_VERIFY_EDIT_PROFILE = API + "query/users/verifyEdit?pinCode={pinCode}&accessToken={accessToken}&debugMode=" + debugMode;
    public static final String URL_REGISTER_EVENT = API + "query/event/register?eventId={eventId}&accessToken={accessToken}&name={name}&phone={phone}&email={email}";
    public static final String URL_UNFAVORITE_EVENT = API + "query/favorites/event/remove?eventId={eventId}&accessToken={accessToken}";
    /**
     * video parser
     */
    public static final String URL_EXTRACT_VIDEO = API + "query/videos/extract?video={video}&objectId={objectId}&accessToken={accessToken}";

}

/*
 * Declares the app's REST client for AndroidAnnotations rest-spring, which generates the
 * implementation. Each method maps to a fixed endpoint: its @Path arguments fill the matching
 * {placeholders} in the URL template, and a @Body argument becomes the request body through the
 * listed converters. Every call passes through HttpInterceptor and uses RequestTimeoutFactory for
 * its connections, and every call returns the same Response type. Extending
 * RestClientErrorHandling lets callers install a handler for failed calls.
 */
package com.ralnevo.server;

import com.ralnevo.server.param.ParamBuyEvent;
import com.ralnevo.server.param.ParamBuyLesson;
import com.ralnevo.server.param.ParamBuyMembership;
import com.ralnevo.server.param.ParamCheckPayment;
import com.ralnevo.server.param.ParamRegisterDevice;
import com.ralnevo.server.param.ParamSubscribeMembership;
import com.ralnevo.simdara.db.Userprofile;

import org.androidannotations.rest.spring.annotations.Body;
import org.androidannotations.rest.spring.annotations.Get;
import org.androidannotations.rest.spring.annotations.Path;
import org.androidannotations.rest.spring.annotations.Post;
import org.androidannotations.rest.spring.annotations.Rest;
import org.androidannotations.rest.spring.api.RestClientErrorHandling;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;

/**
 * Converters are tried in the listed order, so the custom form converter gets the first chance to
 * read or write a type, then Gson for JSON, then plain strings.
 */
@Rest(
        rootUrl = "https://backend.example/", converters = {CustomFormHttpMessageConverter.class, GsonHttpMessageConverter.class, StringHttpMessageConverter.class},
        interceptors = {HttpInterceptor.class},
        requestFactory = RequestTimeoutFactory.class)

public interface Api extends RestClientErrorHandling {

    // The caller formats the date as a string, which is placed into the query unchanged.
    @Get("_ah/api/simdara/v2.4/feeds/query?lastUpdatedDate={lastUpdatedDate}&accessToken={accessToken}")
    Response getUpdate(@Path String lastUpdatedDate, @Path String accessToken);

    // nextPageToken selects the page of notifications, so callers can fetch the list in successive
    // requests.
    @Get("_ah/api/simdara/v2.4/notifications/list.sql?lastUpdatedMillis={lastUpdatedMillis}&accessToken={accessToken}&nextPageToken={nextPageToken}")
    Response getUpdateNotification(@Path String lastUpdatedMillis, @Path String accessToken, @Path String nextPageToken);

    // Unlike the other feed calls, this one sends no access token.
    @Get("_ah/api/simdara/v2.4/globalFeeds/query?lastUpdatedDate={lastUpdatedDate}")
    Response getUpdateGlobal(@Path String lastUpdatedDate);

    //users
    @Post("_ah/api/simdara/v2.4/query/users/login?userName={userName}&deviceId={deviceId}&debugMode=false")
    Response login(@Path String userName, @Path String deviceId);

    // debugMode=false is part of the template and cannot be changed per call.
    @Post("_ah/api/simdara/v2.4/query/users/verifyRegisterPINCode?pinCode={pinCode}&accessToken={accessToken}&debugMode=false")
    Response verifyRegisterPincode(@Path String pinCode, @Path String accessToken);

    @Post("_ah/api/simdara/v2.4/query/users/verifyLoginPINCode?pinCode={pinCode}&accessToken={accessToken}&debugMode=false")
    Response verifyLoginPincode(@Path String pinCode, @Path String accessToken);

    @Post("_ah/api/simdara/v2.4/query/users/resendRegisterPINCode?accessToken={accessToken}&debugMode=false")
    Response resendRegisterPINCode(@Path String accessToken);

    @Post("_ah/api/simdara/v2.4/query/users/resendLoginPINCode?accessToken={accessToken}&debugMode=false")
    Response resendLoginPINCode(@Path String accessToken);

    // Unlike the PIN calls, the profile goes in the request body and not in the query string.
    @Post("_ah/api/simdara/v2.4/query/users/register?debugMode=false")
    Response registerProfile(@Body Userprofile userprofile);

    @Post("_ah/api/simdara/v2.4/query/pushes/register")
    Response registerDevice(@Body ParamRegisterDevice request);

    @Post("_ah/api/simdara/v2.4/query/users/edit?debugMode=false")
    Response editProfile(@Body Userprofile userprofile);

    @Post("_ah/api/simdara/v2.4/query/users/verifyEdit?pinCode={pinCode}&accessToken={accessToken}&debugMode=false")
    Response verifyEditProfile(@Path String pinCode, @Path String accessToken);

    // The video value becomes a query parameter, so it must be text that fits in a URL.
    @Post("_ah/api/simdara/v2.4/query/videos/extract?video={video}&objectId={objectId}&accessToken={accessToken}")
    Response extractVideo(@Path String video, @Path String objectId, @Path String accessToken);

    // Name, phone and email are sent as query parameters, not in a body.
    @Post("_ah/api/simdara/v2.4/query/event/register?eventId={eventId}&accessToken={accessToken}&name={name}&phone={phone}&email={email}")
    Response registerEvent(@Path String eventId, @Path String accessToken, @Path String name, @Path String phone, @Path String email);

    @Post("_ah/api/simdara/v2.4/query/favorites/lesson/add?lessonId={lessonId}&accessToken={accessToken}")
    Response favoriteLesson(@Path String lessonId, @Path String accessToken);

    @Post("_ah/api/simdara/v2.4/query/favorites/lesson/remove?lessonId={lessonId}&accessToken={accessToken}")
    Response unFavoriteLesson(@Path String lessonId, @Path String accessToken);

    @Post("_ah/api/simdara/v2.4/query/favorites/event/add?eventId={eventId}&accessToken={accessToken}")
    Response favoriteEvent(@Path String eventId, @Path String accessToken);

    @Post("_ah/api/simdara/v2.4/query/favorites/event/remove?eventId={eventId}&accessToken={accessToken}")
    Response unFavoriteEvent(@Path String eventId, @Path String accessToken);

    // Requires the secretCode together with the document id and the token.
    @Post("_ah/api/simdara/v2.4/query/documents/buy?secretCode={secretCode}&documentId={documentId}&accessToken={accessToken}")
    Response byDocument(@Path String secretCode, @Path String documentId, @Path String accessToken);

    @Post("_ah/api/simdara/v2.4/query/members/become?secretCode={secretCode}&accessToken={accessToken}")
    Response becomeMember(@Path String secretCode, @Path String accessToken);

    // This and the three buy calls below post a parameter object as the body instead of query
    // values.
    @Post("_ah/api/simdara/v2.4/memberships/subscribe.sql")
    Response subscribeMembership(@Body ParamSubscribeMembership request);

    @Post("_ah/api/simdara/v2.4/lessons/buy.sql")
    Response buyLesson(@Body ParamBuyLesson request);

    @Post("_ah/api/simdara/v2.4/events/buy.sql")
    Response buyEvent(@Body ParamBuyEvent request);

    @Post("_ah/api/simdara/v2.4/memberships/buy.sql")
    Response buyMembership(@Body ParamBuyMembership request);

    // packageNumber is an int that is written into the URL as its decimal text.
    @Post("_ah/api/simdara/v2.4/query/payments/buy?item={item}&accessToken={accessToken}&packageNumber={packageNumber}&debugMode=false")
    Response getPaymentInfo(@Path String item, @Path String accessToken, @Path int packageNumber);

    // Posts a ParamCheckPayment body and takes the outcome from the returned Response.
    @Post("_ah/api/simdara/v2.4/query/check.json")
    Response checkPayment(@Body ParamCheckPayment request);

    // Recognized by the generator as an accessor for a header value held by the client.
    String getHeader(String key);

    // Stores a header that the generated client adds to later requests.
    void setHeader(String key, String data);
}

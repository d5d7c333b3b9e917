/*
 * Client for a remote JSON backend. Each request method fills a URI template with its arguments,
 * sends one GET or POST through a single shared RestTemplate, and returns the body decoded as
 * Response. The constructor sets that template up once: converters first, then the interceptor
 * that adjusts headers and logs each request, then the request factory. Most POSTs send an empty
 * form map as the body and carry their data in the query string. The others send one parameter
 * object, which the Gson converter writes as JSON. Each request method catches
 * NestedRuntimeException the same way, so the handler given to setRestErrorHandler decides whether
 * failures reach the caller as exceptions or as a null result.
 */
package com.ralnevo.server;

import android.content.Context;

import com.ralnevo.server.param.ParamBuyEvent;
import com.ralnevo.server.param.ParamBuyLesson;
import com.ralnevo.server.param.ParamBuyMembership;
import com.ralnevo.server.param.ParamCheckPayment;
import com.ralnevo.server.param.ParamRegisterDevice;
import com.ralnevo.server.param.ParamSubscribeMembership;
import com.ralnevo.simdara.db.Userprofile;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.rest.spring.api.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * Each instance owns its own RestTemplate, header map and error handler, so settings made on one
 * instance do not affect another.
 */
public final class Api_
    implements Api
{

    /**
     * Null until setRestErrorHandler is called; while it is null, every caught exception is
     * rethrown unchanged.
     */
    private RestErrorHandler restErrorHandler;
    /**
     * Raw map from header name to value, written only by setHeader and read only by getHeader.
     */
    private HashMap availableHeaders;
    /**
     * Endpoint paths are joined to this with String.concat and no separator, and none of them
     * starts with '/', so the stored value must end with '/' for the paths to form correctly.
     */
    private String rootUrl;
    /**
     * Shared by all request methods; configured once in the constructor and not reassigned
     * afterwards.
     */
    private RestTemplate restTemplate;

    public Api_(Context context)
    {
        availableHeaders = new HashMap();
        // The value returned by BackendSetting.url is stored as is; no slash or other normalising
        // is added here.
        rootUrl = BackendSetting.url("https://backend.example/", "");
        restTemplate = new RestTemplate();
        // Clearing first drops the template's default converters, so only the three added below
        // take part. Their order matters because RestTemplate uses the first converter that
        // accepts a given body or response type.
        restTemplate.getMessageConverters().clear();
        // Placed first so that the empty LinkedMultiValueMap bodies used by most POSTs are written
        // by the form converter, not offered to Gson.
        restTemplate.getMessageConverters().add(new CustomFormHttpMessageConverter());
        // Reads every Response body and writes the parameter objects, such as Userprofile and
        // ParamBuyLesson, as JSON, since the form converter accepts only multi-value maps.
        restTemplate.getMessageConverters().add(new GsonHttpMessageConverter());
        // Added after Gson, so Gson gets the first chance at any type that both converters accept.
        restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
        // A fresh mutable list is installed before the add on the next line, leaving exactly one
        // interceptor on the template.
        restTemplate.setInterceptors(new ArrayList());
        // Every request built by this template passes through the interceptor, which rewrites its
        // headers and logs the URL without its query string.
        restTemplate.getInterceptors().add(HttpInterceptor_.getInstance_(context));
        // Connections are created by the factory from RequestTimeoutFactory_.getInstance_,
        // obtained with the same context as the interceptor.
        restTemplate.setRequestFactory(RequestTimeoutFactory_.getInstance_(context));
    }

    /**
     * Returns the value last stored under exactly this name, or null if none was stored. The
     * lookup is case-sensitive because a plain HashMap is used.
     */
    @Override
    public String getHeader(String headerName)
    {
        return (String)availableHeaders.get(headerName);
    }

    /**
     * A second call with the same name replaces the earlier value; a null value is stored as well,
     * and getHeader then returns null for that name.
     */
    @Override
    public void setHeader(String headerName, String headerValue)
    {
        availableHeaders.put(headerName, headerValue);
    }

    /**
     * The field is read inside each catch block, so the handler applies to any request that fails
     * after this call; passing null brings back the rethrow behaviour.
     */
    @Override
    public void setRestErrorHandler(RestErrorHandler restErrorHandler)
    {
        this.restErrorHandler = restErrorHandler;
    }

    /**
     * GET with no body. Both arguments are expanded into the query by name, and RestTemplate
     * percent-encodes them during expansion, so a space in lastUpdatedDate goes out as %20 instead
     * of breaking the URL.
     */
    @Override
    public Response getUpdate(String lastUpdatedDate, String accessToken)
    {
        try
        {
            HashMap urlVariables = new HashMap();
            urlVariables.put("lastUpdatedDate", lastUpdatedDate);
            urlVariables.put("accessToken", accessToken);
            // Every {name} in the template must have a key in urlVariables. A missing key makes
            // the expansion throw IllegalArgumentException, which is not a NestedRuntimeException
            // and so is not caught below.
            ResponseEntity responseEntity = restTemplate.exchange(rootUrl.concat("_ah/api/simdara/v2.4/feeds/query?lastUpdatedDate={lastUpdatedDate}&accessToken={accessToken}"), HttpMethod.GET, null,
            Response.class, urlVariables);
            // getBody returns null when the response has no body, so null can come back here even
            // when nothing failed.
            return (Response)responseEntity.getBody();
        }
        catch (NestedRuntimeException nestedRuntimeException)
        {
            // NestedRuntimeException covers RestClientException and its subclasses, including the
            // HTTP error statuses raised by the default error handler and I/O failures wrapped as
            // ResourceAccessException.
            if (restErrorHandler == null)
            {
                throw nestedRuntimeException;
            } else
            {
                restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                // With a handler set, both a failure and an empty body return null, so the return
                // value alone does not tell them apart.
                return null;
            }
        }
    }

    /**
     * Same GET as getUpdate, but with no access token; only lastUpdatedDate is expanded into the
     * query.
     */
    @Override
    public Response getUpdateGlobal(String lastUpdatedDate)
    {
        try
        {
            HashMap urlVariables = new HashMap();
            urlVariables.put("lastUpdatedDate", lastUpdatedDate);
            ResponseEntity responseEntity = restTemplate.exchange(rootUrl.concat("_ah/api/simdara/v2.4/globalFeeds/query?lastUpdatedDate={lastUpdatedDate}"), HttpMethod.GET, null,
            Response.class, urlVariables);
            return (Response)responseEntity.getBody();
        }
        catch (NestedRuntimeException nestedRuntimeException)
        {
            if (restErrorHandler == null)
            {
                throw nestedRuntimeException;
            } else
            {
                restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                return null;
            }
        }
    }

    /**
     * The lastUpdatedDate argument fills the lastUpdatedMillis query parameter. Expansion is by
     * name, so the order of the puts below does not matter; the template decides the order in the
     * URL.
     */
    @Override
    public Response getUpdateNotification(String lastUpdatedDate, String accessToken, String nextPageToken)
    {
        try
        {
            HashMap urlVariables = new HashMap();
            urlVariables.put("lastUpdatedMillis", lastUpdatedDate);
            urlVariables.put("nextPageToken", nextPageToken);
            urlVariables.put("accessToken", accessToken);
            ResponseEntity responseEntity = restTemplate.exchange(rootUrl.concat("_ah/api/simdara/v2.4/notifications/list.sql?lastUpdatedMillis={lastUpdatedMillis}&accessToken={accessToken}&nextPageToken={nextPageToken}"), HttpMethod.GET, null,
            Response.class, urlVariables);
            return (Response)responseEntity.getBody();
        }
        catch (NestedRuntimeException nestedRuntimeException)
        {
            if (restErrorHandler == null)
            {
                throw nestedRuntimeException;
            } else
            {
                restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                return null;
            }
        }
    }

    /**
     * POST with an empty form body; userName and deviceId travel in the query string, and the
     * template fixes debugMode to false.
     */
    @Override
    public Response login(String userName, String deviceId)
    {
        try
        {
            LinkedMultiValueMap map = new LinkedMultiValueMap();
            // The entity carries no headers of its own. The Content-Type written for the form body
            // is afterwards replaced by the JSON value the interceptor sets.
            Object requestEntity = new HttpEntity(map);
            HashMap urlVariables = new HashMap();
            urlVariables.put("userName", userName);
            urlVariables.put("deviceId", deviceId);
            ResponseEntity responseEntity = restTemplate.exchange(rootUrl.concat("_ah/api/simdara/v2.4/query/users/login?userName={userName}&deviceId={deviceId}&debugMode=false"), HttpMethod.POST, (HttpEntity)requestEntity,
            Response.class, urlVariables);
            return (Response)responseEntity.getBody();
        }
        catch (NestedRuntimeException nestedRuntimeException)
        {
            if (restErrorHandler == null)
            {
                throw nestedRuntimeException;
            } else
            {
                restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                return null;
            }
        }
    }

    /**
     * The PIN code and access token go as query parameters of a POST with an empty form body, with
     * debugMode fixed to false.
     */
    @Override
    public Response verifyLoginPincode(String pinCode, String accessToken)
    {
        try
        {
            LinkedMultiValueMap map = new LinkedMultiValueMap();
            Object requestEntity = new HttpEntity(map);
            HashMap urlVariables = new HashMap();
            urlVariables.put("pinCode", pinCode);
            urlVariables.put("accessToken", accessToken);
            ResponseEntity responseEntity = restTemplate.exchange(rootUrl.concat("_ah/api/simdara/v2.4/query/users/verifyLoginPINCode?pinCode={pinCode}&accessToken={accessToken}&debugMode=false"), HttpMethod.POST, (HttpEntity)requestEntity,
            Response.class, urlVariables);
            return (Response)responseEntity.getBody();
        }
        catch (NestedRuntimeException nestedRuntimeException)
        {
            if (restErrorHandler == null)
            {
                throw nestedRuntimeException;
            } else
            {
                restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                return null;
            }
        }
    }

    /**
     * The Userprofile is the whole request body and is written by Gson as JSON.
     */
    @Override
    public Response registerProfile(Userprofile register)
    {
        try
        {
            Object requestEntity = new HttpEntity(register);
            // new Object[0] selects the varargs exchange overload with no URI variables, which is
            // enough because this template has no placeholders.
            ResponseEntity responseEntity = restTemplate.exchange(rootUrl.concat("_ah/api/simdara/v2.4/query/users/register?debugMode=false"), HttpMethod.POST, (HttpEntity)requestEntity,
            Response.class, new Object[0]);
            return (Response)responseEntity.getBody();
        }
        catch (NestedRuntimeException nestedRuntimeException)
        {
            if (restErrorHandler == null)
            {
                throw nestedRuntimeException;
            } else
            {
                restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                return null;
            }
        }
    }

    /**
     * Same shape as verifyLoginPincode, aimed at the registration PIN path.
     */
    @Override
    public Response verifyRegisterPincode(String pinCode, String accessToken)
    {
        try
        {
            LinkedMultiValueMap map = new LinkedMultiValueMap();
            Object requestEntity = new HttpEntity(map);
            HashMap urlVariables = new HashMap();
            urlVariables.put("pinCode", pinCode);
            urlVariables.put("accessToken", accessToken);
            ResponseEntity responseEntity = restTemplate.exchange(rootUrl.concat("_ah/api/simdara/v2.4/query/users/verifyRegisterPINCode?pinCode={pinCode}&accessToken={accessToken}&debugMode=false"), HttpMethod.POST, (HttpEntity)requestEntity,
            Response.class, urlVariables);
            return (Response)responseEntity.getBody();
        }
        catch (NestedRuntimeException nestedRuntimeException)
        {
            if (restErrorHandler == null)
            {
                throw nestedRuntimeException;
            } else
            {
                restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                return null;
            }
        }
    }

    /**
     * Only the access token is expanded: a single key for the single placeholder, with debugMode
     * fixed in the template.
     */
    @Override
    public Response resendRegisterPINCode(String accessToken)
    {
        try
        {
            LinkedMultiValueMap map = new LinkedMultiValueMap();
            Object requestEntity = new HttpEntity(map);
            HashMap urlVariables = new HashMap();
            urlVariables.put("accessToken", accessToken);
            ResponseEntity responseEntity = restTemplate.exchange(rootUrl.concat("_ah/api/simdara/v2.4/query/users/resendRegisterPINCode?accessToken={accessToken}&debugMode=false"), HttpMethod.POST, (HttpEntity)requestEntity,
            Response.class, urlVariables);
            return (Response)responseEntity.getBody();
        }
        catch (NestedRuntimeException nestedRuntimeException)
        {
            if (restErrorHandler == null)
            {
                throw nestedRuntimeException;
            } else
            {
                restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                return null;
            }
        }
    }

    /**
     * Same as resendRegisterPINCode except for the path.
     */
    @Override
    public Response resendLoginPINCode(String accessToken)
    {
        try
        {
            LinkedMultiValueMap map = new LinkedMultiValueMap();
            Object requestEntity = new HttpEntity(map);
            HashMap urlVariables = new HashMap();
            urlVariables.put("accessToken", accessToken);
            ResponseEntity responseEntity = restTemplate.exchange(rootUrl.concat("_ah/api/simdara/v2.4/query/users/resendLoginPINCode?accessToken={accessToken}&debugMode=false"), HttpMethod.POST, (HttpEntity)requestEntity,
            Response.class, urlVariables);
            return (Response)responseEntity.getBody();
        }
        catch (NestedRuntimeException nestedRuntimeException)
        {
            if (restErrorHandler == null)
            {
                throw nestedRuntimeException;
            } else
            {
                restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                return null;
            }
        }
    }

    /**
     * Same shape as registerProfile: the full Userprofile is the JSON body and the template has no
     * variables.
     */
    @Override
    public Response editProfile(Userprofile profile)
    {
        try
        {
            Object requestEntity = new HttpEntity(profile);
            ResponseEntity responseEntity = restTemplate.exchange(rootUrl.concat("_ah/api/simdara/v2.4/query/users/edit?debugMode=false"), HttpMethod.POST, (HttpEntity)requestEntity,
            Response.class, new Object[0]);
            return (Response)responseEntity.getBody();
        }
        catch (NestedRuntimeException nestedRuntimeException)
        {
            if (restErrorHandler == null)
            {
                throw nestedRuntimeException;
            } else
            {
                restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                return null;
            }
        }
    }

    /**
     * The eventid argument is stored under the key eventId, spelled exactly as the placeholder;
     * keys must match the template character for character.
     */
    @Override
    public Response favoriteEvent(String eventid, String accessToken)
    {
        try
        {
            LinkedMultiValueMap map = new LinkedMultiValueMap();
            Object requestEntity = new HttpEntity(map);
            HashMap urlVariables = new HashMap();
            urlVariables.put("eventId", eventid);
            urlVariables.put("accessToken", accessToken);
            ResponseEntity responseEntity = restTemplate.exchange(rootUrl.concat("_ah/api/simdara/v2.4/query/favorites/event/add?eventId={eventId}&accessToken={accessToken}"), HttpMethod.POST, (HttpEntity)requestEntity,
            Response.class, urlVariables);
            return (Response)responseEntity.getBody();
        }
        catch (NestedRuntimeException nestedRuntimeException)
        {
            if (restErrorHandler == null)
            {
                throw nestedRuntimeException;
            } else
            {
                restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                return null;
            }
        }
    }

    /**
     * Mirror of favoriteEvent against the remove path, with the same two query parameters.
     */
    @Override
    public Response unFavoriteEvent(String eventid, String accessToken)
    {
        try
        {
            LinkedMultiValueMap map = new LinkedMultiValueMap();
            Object requestEntity = new HttpEntity(map);
            HashMap urlVariables = new HashMap();
            urlVariables.put("eventId", eventid);
            urlVariables.put("accessToken", accessToken);
            ResponseEntity responseEntity = restTemplate.exchange(rootUrl.concat("_ah/api/simdara/v2.4/query/favorites/event/remove?eventId={eventId}&accessToken={accessToken}"), HttpMethod.POST, (HttpEntity)requestEntity,
            Response.class, urlVariables);
            return (Response)responseEntity.getBody();
        }
        catch (NestedRuntimeException nestedRuntimeException)
        {
            if (restErrorHandler == null)
            {
                throw nestedRuntimeException;
            } else
            {
                restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                return null;
            }
        }
    }

    /**
     * Same pattern as favoriteEvent, with lessonId as the key for the lesson placeholder.
     */
    @Override
    public Response favoriteLesson(String lessonId, String accessToken)
    {
        try
        {
            LinkedMultiValueMap map = new LinkedMultiValueMap();
            Object requestEntity = new HttpEntity(map);
            HashMap urlVariables = new HashMap();
            urlVariables.put("lessonId", lessonId);
            urlVariables.put("accessToken", accessToken);
            ResponseEntity responseEntity = restTemplate.exchange(rootUrl.concat("_ah/api/simdara/v2.4/query/favorites/lesson/add?lessonId={lessonId}&accessToken={accessToken}"), HttpMethod.POST, (HttpEntity)requestEntity,
            Response.class, urlVariables);
            return (Response)responseEntity.getBody();
        }
        catch (NestedRuntimeException nestedRuntimeException)
        {
            if (restErrorHandler == null)
            {
                throw nestedRuntimeException;
            } else
            {
                restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                return null;
            }
        }
    }

    /**
     * Mirror of favoriteLesson against the remove path.
     */
    @Override
    public Response unFavoriteLesson(String lessonId, String accessToken)
    {
        try
        {
            LinkedMultiValueMap map = new LinkedMultiValueMap();
            Object requestEntity = new HttpEntity(map);
            HashMap urlVariables = new HashMap();
            urlVariables.put("lessonId", lessonId);
            urlVariables.put("accessToken", accessToken);
            ResponseEntity responseEntity = restTemplate.exchange(rootUrl.concat("_ah/api/simdara/v2.4/query/favorites/lesson/remove?lessonId={lessonId}&accessToken={accessToken}"), HttpMethod.POST, (HttpEntity)requestEntity,
            Response.class, urlVariables);
            return (Response)responseEntity.getBody();
        }
        catch (NestedRuntimeException nestedRuntimeException)
        {
            if (restErrorHandler == null)
            {
                throw nestedRuntimeException;
            } else
            {
                restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                return null;
            }
        }
    }

    /**
     * ParamRegisterDevice is the JSON body. The path has no query string at all, so every value
     * sent comes from params.
     */
    @Override
    public Response registerDevice(ParamRegisterDevice params)
    {
        try
        {
            Object requestEntity = new HttpEntity(params);
            ResponseEntity responseEntity = restTemplate.exchange(rootUrl.concat("_ah/api/simdara/v2.4/query/pushes/register"), HttpMethod.POST, (HttpEntity)requestEntity,
            Response.class, new Object[0]);
            return (Response)responseEntity.getBody();
        }
        catch (NestedRuntimeException nestedRuntimeException)
        {
            if (restErrorHandler == null)
            {
                throw nestedRuntimeException;
            } else
            {
                restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                return null;
            }
        }
    }

    /**
     * Five values are expanded by name into the query. The puts below are in a different order
     * from the template, which named expansion ignores. Free-text values are percent-encoded, so a
     * name such as "Ann Lee" is sent as Ann%20Lee.
     */
    @Override
    public Response registerEvent(String eventId, String accessToken, String name, String phone, String email)
    {
        try
        {
            LinkedMultiValueMap map = new LinkedMultiValueMap();
            Object requestEntity = new HttpEntity(map);
            HashMap urlVariables = new HashMap();
            urlVariables.put("eventId", eventId);
            urlVariables.put("phone", phone);
            urlVariables.put("name", name);
            urlVariables.put("accessToken", accessToken);
            urlVariables.put("email", email);
            ResponseEntity responseEntity = restTemplate.exchange(rootUrl.concat("_ah/api/simdara/v2.4/query/event/register?eventId={eventId}&accessToken={accessToken}&name={name}&phone={phone}&email={email}"), HttpMethod.POST, (HttpEntity)requestEntity,
            Response.class, urlVariables);
            return (Response)responseEntity.getBody();
        }
        catch (NestedRuntimeException nestedRuntimeException)
        {
            if (restErrorHandler == null)
            {
                throw nestedRuntimeException;
            } else
            {
                restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                return null;
            }
        }
    }

    /**
     * secretCode and accessToken are both sent as query parameters of a POST with an empty form
     * body.
     */
    @Override
    public Response becomeMember(String secretCode, String accessToken)
    {
        try
        {
            LinkedMultiValueMap map = new LinkedMultiValueMap();
            Object requestEntity = new HttpEntity(map);
            HashMap urlVariables = new HashMap();
            urlVariables.put("secretCode", secretCode);
            urlVariables.put("accessToken", accessToken);
            ResponseEntity responseEntity = restTemplate.exchange(rootUrl.concat("_ah/api/simdara/v2.4/query/members/become?secretCode={secretCode}&accessToken={accessToken}"), HttpMethod.POST, (HttpEntity)requestEntity,
            Response.class, urlVariables);
            return (Response)responseEntity.getBody();
        }
        catch (NestedRuntimeException nestedRuntimeException)
        {
            if (restErrorHandler == null)
            {
                throw nestedRuntimeException;
            } else
            {
                restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                return null;
            }
        }
    }

    /**
     * Three query parameters, secretCode, documentId and accessToken, each expanded by name from
     * the map.
     */
    @Override
    public Response byDocument(String secretCode, String documentId, String accessToken)
    {
        try
        {
            LinkedMultiValueMap map = new LinkedMultiValueMap();
            Object requestEntity = new HttpEntity(map);
            HashMap urlVariables = new HashMap();
            urlVariables.put("secretCode", secretCode);
            urlVariables.put("documentId", documentId);
            urlVariables.put("accessToken", accessToken);
            ResponseEntity responseEntity = restTemplate.exchange(rootUrl.concat("_ah/api/simdara/v2.4/query/documents/buy?secretCode={secretCode}&documentId={documentId}&accessToken={accessToken}"), HttpMethod.POST, (HttpEntity)requestEntity,
            Response.class, urlVariables);
            return (Response)responseEntity.getBody();
        }
        catch (NestedRuntimeException nestedRuntimeException)
        {
            if (restErrorHandler == null)
            {
                throw nestedRuntimeException;
            } else
            {
                restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                return null;
            }
        }
    }

    /**
     * videoId is stored under the key video to match the {video} placeholder, while objectId and
     * accessToken keep their own names.
     */
    @Override
    public Response extractVideo(String videoId, String objectId, String accessToken)
    {
        try
        {
            LinkedMultiValueMap map = new LinkedMultiValueMap();
            Object requestEntity = new HttpEntity(map);
            HashMap urlVariables = new HashMap();
            urlVariables.put("video", videoId);
            urlVariables.put("accessToken", accessToken);
            urlVariables.put("objectId", objectId);
            ResponseEntity responseEntity = restTemplate.exchange(rootUrl.concat("_ah/api/simdara/v2.4/query/videos/extract?video={video}&objectId={objectId}&accessToken={accessToken}"), HttpMethod.POST, (HttpEntity)requestEntity,
            Response.class, urlVariables);
            return (Response)responseEntity.getBody();
        }
        catch (NestedRuntimeException nestedRuntimeException)
        {
            if (restErrorHandler == null)
            {
                throw nestedRuntimeException;
            } else
            {
                restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                return null;
            }
        }
    }

    /**
     * PIN code and access token in the query, with debugMode fixed to false, as in the other PIN
     * checks.
     */
    @Override
    public Response verifyEditProfile(String pinCode, String accessToken)
    {
        try
        {
            LinkedMultiValueMap map = new LinkedMultiValueMap();
            Object requestEntity = new HttpEntity(map);
            HashMap urlVariables = new HashMap();
            urlVariables.put("pinCode", pinCode);
            urlVariables.put("accessToken", accessToken);
            ResponseEntity responseEntity = restTemplate.exchange(rootUrl.concat("_ah/api/simdara/v2.4/query/users/verifyEdit?pinCode={pinCode}&accessToken={accessToken}&debugMode=false"), HttpMethod.POST, (HttpEntity)requestEntity,
            Response.class, urlVariables);
            return (Response)responseEntity.getBody();
        }
        catch (NestedRuntimeException nestedRuntimeException)
        {
            if (restErrorHandler == null)
            {
                throw nestedRuntimeException;
            } else
            {
                restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                return null;
            }
        }
    }

    /**
     * namespace is sent as the item parameter and number as packageNumber, with debugMode fixed to
     * false.
     */
    @Override
    public Response getPaymentInfo(String namespace, String accessToken, int number)
    {
        try
        {
            LinkedMultiValueMap map = new LinkedMultiValueMap();
            Object requestEntity = new HttpEntity(map);
            HashMap urlVariables = new HashMap();
            urlVariables.put("item", namespace);
            urlVariables.put("accessToken", accessToken);
            // Boxed because the map holds objects; expansion turns the Integer into text, so 3
            // goes out as packageNumber=3.
            urlVariables.put("packageNumber", Integer.valueOf(number));
            ResponseEntity responseEntity = restTemplate.exchange(rootUrl.concat("_ah/api/simdara/v2.4/query/payments/buy?item={item}&accessToken={accessToken}&packageNumber={packageNumber}&debugMode=false"), HttpMethod.POST, (HttpEntity)requestEntity,
            Response.class, urlVariables);
            return (Response)responseEntity.getBody();
        }
        catch (NestedRuntimeException nestedRuntimeException)
        {
            if (restErrorHandler == null)
            {
                throw nestedRuntimeException;
            } else
            {
                restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                return null;
            }
        }
    }

    /**
     * JSON body from ParamBuyLesson with no URI variables. This path sits outside the query/
     * prefix used by most of the POSTs above.
     */
    @Override
    public Response buyLesson(ParamBuyLesson lesson)
    {
        try
        {
            Object requestEntity = new HttpEntity(lesson);
            ResponseEntity responseEntity = restTemplate.exchange(rootUrl.concat("_ah/api/simdara/v2.4/lessons/buy.sql"), HttpMethod.POST, (HttpEntity)requestEntity,
            Response.class, new Object[0]);
            return (Response)responseEntity.getBody();
        }
        catch (NestedRuntimeException nestedRuntimeException)
        {
            if (restErrorHandler == null)
            {
                throw nestedRuntimeException;
            } else
            {
                restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                return null;
            }
        }
    }

    /**
     * Same pattern as buyLesson, posting ParamBuyMembership to the membership purchase path.
     */
    @Override
    public Response buyMembership(ParamBuyMembership membership)
    {
        try
        {
            Object requestEntity = new HttpEntity(membership);
            ResponseEntity responseEntity = restTemplate.exchange(rootUrl.concat("_ah/api/simdara/v2.4/memberships/buy.sql"), HttpMethod.POST, (HttpEntity)requestEntity,
            Response.class, new Object[0]);
            return (Response)responseEntity.getBody();
        }
        catch (NestedRuntimeException nestedRuntimeException)
        {
            if (restErrorHandler == null)
            {
                throw nestedRuntimeException;
            } else
            {
                restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                return null;
            }
        }
    }

    /**
     * Posts ParamSubscribeMembership as JSON; the template has no placeholders.
     */
    @Override
    public Response subscribeMembership(ParamSubscribeMembership membership)
    {
        try
        {
            Object requestEntity = new HttpEntity(membership);
            ResponseEntity responseEntity = restTemplate.exchange(rootUrl.concat("_ah/api/simdara/v2.4/memberships/subscribe.sql"), HttpMethod.POST, (HttpEntity)requestEntity,
            Response.class, new Object[0]);
            return (Response)responseEntity.getBody();
        }
        catch (NestedRuntimeException nestedRuntimeException)
        {
            if (restErrorHandler == null)
            {
                throw nestedRuntimeException;
            } else
            {
                restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                return null;
            }
        }
    }

    /**
     * Posts ParamBuyEvent as the JSON body, following the buyLesson pattern.
     */
    @Override
    public Response buyEvent(ParamBuyEvent params)
    {
        try
        {
            Object requestEntity = new HttpEntity(params);
            ResponseEntity responseEntity = restTemplate.exchange(rootUrl.concat("_ah/api/simdara/v2.4/events/buy.sql"), HttpMethod.POST, (HttpEntity)requestEntity,
            Response.class, new Object[0]);
            return (Response)responseEntity.getBody();
        }
        catch (NestedRuntimeException nestedRuntimeException)
        {
            if (restErrorHandler == null)
            {
                throw nestedRuntimeException;
            } else
            {
                restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                return null;
            }
        }
    }

    /**
     * ParamCheckPayment is the JSON body; the response is decoded into Response like every other
     * call here.
     */
    @Override
    public Response checkPayment(ParamCheckPayment params)
    {
        try
        {
            Object requestEntity = new HttpEntity(params);
            ResponseEntity responseEntity = restTemplate.exchange(rootUrl.concat("_ah/api/simdara/v2.4/query/check.json"), HttpMethod.POST, (HttpEntity)requestEntity,
            Response.class, new Object[0]);
            return (Response)responseEntity.getBody();
        }
        catch (NestedRuntimeException nestedRuntimeException)
        {
            if (restErrorHandler == null)
            {
                throw nestedRuntimeException;
            } else
            {
                restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                return null;
            }
        }
    }
}

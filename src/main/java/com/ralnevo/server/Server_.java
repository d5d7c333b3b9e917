/*
 * Runs each Server request on a worker thread of AndroidAnnotations' BackgroundExecutor and fills
 * in Server's collaborators. getInstance_ builds a new object whose init_ stores the context,
 * takes an error handler and creates the app-server, Google and YouTube API clients. It then calls
 * afterInject, so that hook sees every field set; rebind repeats this for another context. Every
 * request override wraps its arguments in a task, queues it and returns at once. The task calls
 * the Server implementation and hands any Throwable to the default uncaught-exception handler.
 */
package com.ralnevo.server;

import android.content.Context;

import com.ralnevo.server.youtube.SimpleApiCallBack;
import com.ralnevo.simdara.db.Userprofile;

import org.androidannotations.api.BackgroundExecutor;

public final class Server_ extends Server {
    /**
     * Kept so init_ can rebuild the clients from the same context; rebind replaces it first.
     */
    private Context context_;

    /**
     * Private, so objects come only from getInstance_, which wires them completely before use.
     */
    private Server_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Creates a new object on each call, with its own API clients; MainApplication_ and
     * MyFirebaseInstanceIdService_ each call it and so hold separate ones.
     */
    public static Server_ getInstance_(Context context) {
        return new Server_(context);
    }

    /**
     * Runs from both the constructor and rebind, each time creating new client objects rather than
     * reusing earlier ones.
     */
    private void init_() {
        myErrorHandler = MyRestErrorHandler_.getInstance_(context_);
        // Copies the context into the field inherited from Server.
        context = context_;
        // One client per backend: the app server here, then the Google and YouTube ones, each
        // built from the same context.
        api = new Api_(context_);
        apiGoogle = new com.ralnevo.server.google.Api_(context_);
        apiYoutube = new com.ralnevo.server.youtube.Api_(context_);

        // Must stay last: afterInject runs only after the handler, the context and all three
        // clients are assigned.
        afterInject();
    }

    /**
     * Switches to another context by rebuilding the handler and clients and running afterInject
     * again, replacing the previous ones.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Queues the device registration and returns before it is sent; the deviceToken string is
     * captured now, so later changes to the caller's variable do not reach the task.
     */
    @Override
    public void registerDevice(final ApiCallBack callback, final String deviceToken) {
        // Zero delay: the executor does not hold the task back before running it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            // Runs on an executor worker thread, never on the thread that called registerDevice.
            @Override
            public void execute() {
                // Catching Throwable also covers Errors, not just exceptions thrown by the
                // request.
                try {
                    // Server_.super is required: inside the anonymous task a plain registerDevice
                    // call would resolve to this override and queue the request again without end.
                    Server_.super.registerDevice(callback, deviceToken);
                } catch (Throwable e) {
                    // The Throwable is not rethrown; the default handler decides what happens, so
                    // a failed request does not silently vanish.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Each call queues its own task; nothing here skips or merges a second update requested while
     * the first is still running.
     */
    @Override
    public void getUpdate(final ApiCallBack callback, final String lastUpdatedDate, final String accessToken) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Server_.super.getUpdate(callback, lastUpdatedDate, accessToken);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The no-token variant of getUpdate; this wrapper sets no order between the two when both are
     * queued.
     */
    @Override
    public void getUpdateGlobal(final ApiCallBack callback, final String lastUpdatedDate) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Server_.super.getUpdateGlobal(callback, lastUpdatedDate);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * phone and deviceId are captured as given, with no check here for null or empty values.
     */
    @Override
    public void login(final ApiCallBack callback, final String phone, final String deviceId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Server_.super.login(callback, phone, deviceId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Returning does not mean the pin was accepted; any outcome must come back through callback.
     */
    @Override
    public void verifyLoginPincode(final ApiCallBack callback, final String pinCode, final String accessToken) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Server_.super.verifyLoginPincode(callback, pinCode, accessToken);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The Userprofile reference is captured, not copied, so fields the caller changes before the
     * task runs are what the request sees.
     */
    @Override
    public void registerProfile(final ApiCallBack callback, final Userprofile userprofile) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Server_.super.registerProfile(callback, userprofile);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * pinCode comes before accessToken; both are Strings, so swapping them at a call site still
     * compiles.
     */
    @Override
    public void verifyEditProfile(final ApiCallBack callback, final String pinCode, final String accessToken) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Server_.super.verifyEditProfile(callback, pinCode, accessToken);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Same argument order as verifyEditProfile and verifyLoginPincode; only the Server method the
     * task reaches differs.
     */
    @Override
    public void verifyRegisterPincode(final ApiCallBack callback, final String pinCode, final String accessToken) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Server_.super.verifyRegisterPincode(callback, pinCode, accessToken);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Every call queues a separate task, so repeated taps ask Server for a resend once per tap.
     */
    @Override
    public void resendRegisterPincode(final ApiCallBack callback, final String accessToken) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Server_.super.resendRegisterPincode(callback, accessToken);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void resendLoginPINCode(final ApiCallBack callback, final String accessToken) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Server_.super.resendLoginPINCode(callback, accessToken);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Shares registerProfile's rule: the task holds the same Userprofile object, not a snapshot
     * taken when editProfile is called.
     */
    @Override
    public void editProfile(final ApiCallBack callback, final Userprofile userprofile) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Server_.super.editProfile(callback, userprofile);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * This wrapper does not order a favorite against an earlier or later unfavorite of the same
     * eventId.
     */
    @Override
    public void favoriteEvent(final ApiCallBack callback, final String eventId, final String accessToken) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Server_.super.favoriteEvent(callback, eventId, accessToken);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * eventId is a String here, while getBuyEnent takes a long event id.
     */
    @Override
    public void unfavoriteEvent(final ApiCallBack callback, final String eventId, final String accessToken) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Server_.super.unfavoriteEvent(callback, eventId, accessToken);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * lessonId is a String here, while getBuyLesson takes a long.
     */
    @Override
    public void favoriteLesson(final ApiCallBack callback, final String lessonId, final String accessToken) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Server_.super.favoriteLesson(callback, lessonId, accessToken);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Paired with favoriteLesson, with the same String lessonId and accessToken order.
     */
    @Override
    public void unfavoriteLesson(final ApiCallBack callback, final String lessonId, final String accessToken) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Server_.super.unfavoriteLesson(callback, lessonId, accessToken);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * All six arguments reach Server in the order received; name, phone and email get no checking
     * here.
     */
    @Override
    public void registerEvent(final ApiCallBack callback, final String eventId, final String accessToken, final String name, final String phone, final String email) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Server_.super.registerEvent(callback, eventId, accessToken, name, phone, email);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * longDynamicLink is forwarded unchanged; the request itself runs later on the worker.
     */
    @Override
    public void shortLinks(final ApiCallBack callback, final String longDynamicLink) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Server_.super.shortLinks(callback, longDynamicLink);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * secretCode precedes accessToken, the reverse of token-first purchase calls such as
     * getBuyMembership.
     */
    @Override
    public void becomeMember(final ApiCallBack callback, final String secretCode, final String accessToken) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Server_.super.becomeMember(callback, secretCode, accessToken);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Order is secretCode, documentId, accessToken, matching Server's signature exactly.
     */
    @Override
    public void byDocument(final ApiCallBack callback, final String secretCode, final String documentId, final String accessToken) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Server_.super.byDocument(callback, secretCode, documentId, accessToken);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * video and objectId are passed as given; the wrapper returns before any extraction starts.
     */
    @Override
    public void extractVideo(final ApiCallBack callback, final String video, final String objectId, final String accessToken) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Server_.super.extractVideo(callback, video, objectId, accessToken);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Needs no access token; videoId alone is forwarded.
     */
    @Override
    public void getYouTubeInfo(final ApiCallBack callback, final String videoId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Server_.super.getYouTubeInfo(callback, videoId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The only override taking a SimpleApiCallBack instead of an ApiCallBack; the task forwards it
     * untouched.
     */
    @Override
    public void getVideoInfo(final SimpleApiCallBack callback, final String videoId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Server_.super.getVideoInfo(callback, videoId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The task keeps ctx reachable until it finishes, so a short-lived Context passed here stays
     * alive for that time.
     */
    @Override
    public void getIpInfo(final ApiCallBack callback, final Context ctx) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Server_.super.getIpInfo(callback, ctx);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * packageNumber is an int copied into the task, so the value at call time is used.
     */
    @Override
    public void getPaymentInfo(final ApiCallBack callback, final String item, final String accessToken, final int packageNumber) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Server_.super.getPaymentInfo(callback, item, accessToken, packageNumber);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The token comes first here, and lessonId is a long; gateway is forwarded as given.
     */
    @Override
    public void getBuyLesson(final ApiCallBack callback, final String accessToken, final long lessonId, final String gateway) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Server_.super.getBuyLesson(callback, accessToken, lessonId, gateway);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Same token-then-gateway order as getBuyLesson, without an item id.
     */
    @Override
    public void getBuyMembership(final ApiCallBack callback, final String accessToken, final String gateway) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Server_.super.getBuyMembership(callback, accessToken, gateway);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Five request arguments; subId and secretCode follow gateway, so call sites must keep that
     * order.
     */
    @Override
    public void getSubscribeMembership(final ApiCallBack callback, final String accessToken, final String gateway, final String subId, final String secretCode) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Server_.super.getSubscribeMembership(callback, accessToken, gateway, subId, secretCode);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Queues the check; a caller polling for a payment result gets one task per call.
     */
    @Override
    public void checkPayment(final ApiCallBack callback, final String accessToken, final String refNo) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Server_.super.checkPayment(callback, accessToken, refNo);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getBuyEnent(final ApiCallBack callback, final String accessToken, final long eventId, final String gateway, final String name, final String phone, final String email) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Server_.super.getBuyEnent(callback, accessToken, eventId, gateway, name, phone, email);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Parameter names begin with an underscore but are forwarded in order, last-updated value
     * first.
     */
    @Override
    public void getUpdateNotification(final ApiCallBack callback, final String _lastUpdatedMills, final String _accessToken) {
        // Like every task here, it is built and queued on the caller's thread; only execute runs
        // on the worker.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Server_.super.getUpdateNotification(callback, _lastUpdatedMills, _accessToken);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}

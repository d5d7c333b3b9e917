package com.ralnevo.server;

/**
 * Body of an app-server reply, read by Gson. queries holds SQL statements that the app runs on its
 * local database; the other parts are set only by the requests that return them.
 */
public class Response {
    String[] queries;
    String verificationCode;
    String status;
    Video video;
    PaymentInfo paymentInfo;

    public String[] getQueries() {
        return queries;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public String getStatus() {
        return status;
    }

    public Video getVideo() {
        return video;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    /**
     * Playable id of an extracted video.
     */
    public static class Video {
        String videoId;

        public String getVideoId() {
            return videoId;
        }
    }

    /**
     * Payment page of a purchase and its reference number.
     */
    public static class PaymentInfo {
        String referenceNo;
        String url;

        public String getReferenceNo() {
            return referenceNo;
        }

        public String getUrl() {
            return url;
        }
    }
}

package com.ralnevo.server;

/**
 * Body of an app-server error reply, read by Gson: {"error":{"message":"..."}}.
 */
public class ResponseError {
    Error error;

    public Error getError() {
        return error;
    }

    public static class Error {
        String message;

        public String getMessage() {
            return message;
        }
    }
}

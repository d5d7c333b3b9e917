package org.liquidplayer.webkit.javascriptcore;

/**
 * Stand-in for liquidplayer's org.liquidplayer.webkit.javascriptcore.JSException: a JavaScript
 * error, as handed to a {@link JSContext.IJSExceptionHandler}. The stand-in context raises none.
 */
public class JSException extends RuntimeException {
}

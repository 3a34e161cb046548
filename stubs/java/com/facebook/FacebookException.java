// Stand-in for com.facebook.FacebookException (Facebook Android SDK; the app's version is not
// served by a registry we use).
package com.facebook;

/**
 * Only the no-argument constructor exists here. The SDK's class also takes a message or a cause.
 */
public class FacebookException extends RuntimeException {
}

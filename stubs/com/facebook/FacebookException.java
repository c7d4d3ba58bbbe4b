// Local stand-in for the Facebook SDK's FacebookException (com.facebook.android:facebook-core 17).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}

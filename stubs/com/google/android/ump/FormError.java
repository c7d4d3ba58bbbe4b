// Local stand-in for the UMP SDK's FormError (com.google.android.ump:user-messaging-platform): an error
// code and message (the stand-in reports none).
package com.google.android.ump;

public final class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}

// Local stand-in for ML Kit's MlKitException (com.google.mlkit:common): a failed ML Kit call and
// its error code.
package com.google.mlkit.common;

public class MlKitException extends Exception {
    public static final int INVALID_ARGUMENT = 3;
    public static final int UNAVAILABLE = 14;

    private final int code;

    public MlKitException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}

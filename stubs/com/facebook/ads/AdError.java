// Stand-in for the Meta Audience Network class AdError (no fill, not the real SDK).
package com.facebook.ads;

public class AdError {
    private final int errorCode;
    private final String errorMessage;

    /**
     * errorCode is stored, but unlike the SDK's AdError no getErrorCode() reads it.
     */
    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

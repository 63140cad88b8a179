/* Stand-in for the ru.apperate full-screen ad SDK's Error (the ad network can't be reached here): a code and a message. */
package ru.apperate.ads;

public class Error {
    public static final int NO_FILL = 1;

    private final int mCode;
    private final String mMessage;

    public Error(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }
}

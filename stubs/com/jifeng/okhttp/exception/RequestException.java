// Replacement for the download helper library (com.jifeng.okhttp): a download that could not be
// done (bad URL, no connection, file not writable).
package com.jifeng.okhttp.exception;

public class RequestException extends Exception {

    public RequestException(String message) {
        super(message);
    }

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}

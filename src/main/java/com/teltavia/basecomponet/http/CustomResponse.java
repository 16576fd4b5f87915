package com.teltavia.basecomponet.http;

/**
 * The envelope of every answer of the component side's server: code 0 means success, message
 * tells why not, data holds the payload.
 */
public class CustomResponse<T> {
    /**
     * A missing code stays 0, which reads as success.
     */
    public int code;
    public String message;
    public T data;

    public String getMessage() {
        return message;
    }
}

/*
 * Unchecked exception carrying a message and an optional cause, with no state of its own.
 */
package com.zalvotro.photon.exception;

public class PhotonCacheException extends RuntimeException{

    public PhotonCacheException(String detailMessage) {
        super(detailMessage);
    }

    public PhotonCacheException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}

/*
 * Unchecked exception that holds only a message and optionally a cause, with no fields of its own.
 */
package com.zalvotro.photon.exception;

public class PhotonResourceNotFoundException extends RuntimeException{

    public PhotonResourceNotFoundException(String detailMessage) {
        super(detailMessage);
    }

    public PhotonResourceNotFoundException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}

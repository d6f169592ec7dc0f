/*
 * Unchecked exception that carries only a message and, from the second constructor, a cause.
 */
package com.zalvotro.photon.exception;

public class PhotonNoContainerFindException extends RuntimeException{

    public PhotonNoContainerFindException(String detailMessage) {
        super(detailMessage);
    }

    public PhotonNoContainerFindException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}

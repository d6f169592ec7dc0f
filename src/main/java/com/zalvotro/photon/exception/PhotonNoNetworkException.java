/*
 * Unchecked exception whose constructors pass nothing, a message, or a message plus cause straight
 * to RuntimeException, adding no state.
 */
package com.zalvotro.photon.exception;

public class PhotonNoNetworkException extends RuntimeException {

    public PhotonNoNetworkException() {
        super();
    }

    public PhotonNoNetworkException(String detailMessage) {
        super(detailMessage);
    }

    public PhotonNoNetworkException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}

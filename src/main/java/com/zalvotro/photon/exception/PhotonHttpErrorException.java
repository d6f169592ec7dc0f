/*
 * Unchecked exception wrapping a server ErrorBean; callers classify the failure by comparing its
 * error id with two known ids.
 */
package com.zalvotro.photon.exception;

import com.zalvotro.photon.model.ErrorBean;

public class PhotonHttpErrorException extends RuntimeException {

    private static final String ERR_NOT_FOUND = "NotFoundError";
    private static final String ERR_PHOTON_NOT_ENOUGH = "Photon.NotEnough";

    public ErrorBean mErrorBean;

    public PhotonHttpErrorException(ErrorBean eb){
        mErrorBean = eb;
    }

    public ErrorBean getErrorBean(){
        return mErrorBean;
    }

    /**
     * Constant-first equals makes a null error id give false, but a null ErrorBean throws here.
     */
    public boolean isPhotonNotEnough(){
        return ERR_PHOTON_NOT_ENOUGH.equals(mErrorBean.getError_id());
    }

    public boolean isNotFound(){
        return ERR_NOT_FOUND.equals(mErrorBean.getError_id());
    }

}

package com.zalvotro.photon.presenter;

public class MissingBindError extends IllegalAccessError {

    /**
     * The message names the simple class name of the given object, or "null" for the null that
     * checkBind finds.
     */
    public MissingBindError(Object obj) {
        super(String.format("please bind %s first", obj == null ? "null" : obj.getClass().getSimpleName()));
    }
}

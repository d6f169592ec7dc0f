/*
 * Holds an error payload: a message, a format string, an error id and a Kwargs object, each with a
 * plain getter and setter.
 */
package com.zalvotro.photon.domain;

public class ErrorBean {

    private Kwargs kwargs;
    private String message;
    private String fmt_str;
    private String error_id;

    public String getFmt_str() {
        return fmt_str;
    }

    public void setFmt_str(String fmt_str) {
        this.fmt_str = fmt_str;
    }

    /**
     * Kwargs is a non-static inner class, so each instance is tied to an enclosing ErrorBean.
     */
    class Kwargs {

    }

    public String getError_id() {
        return error_id;
    }

    public void setError_id(String error_id) {
        this.error_id = error_id;
    }

    public Kwargs getKwargs() {
        return kwargs;
    }

    public void setKwargs(Kwargs kwargs) {
        this.kwargs = kwargs;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

/*
 * Server error record holding an error id, a format string, a message and an empty kwargs object,
 * each with a plain getter and setter.
 */
package com.zalvotro.photon.model;

/**
 * 错误信息的bean对象
 */
public class ErrorBean {

    /**
     * kwargs :
     * error_id : HTTP400
     * fmt_str : HTTP 400 Bad Request
     * message : HTTP 400 Bad Request
     */

    private Kwargs kwargs;
    private String error_id;
    private String fmt_str;
    private String message;

    public String getFmt_str() {
        return fmt_str;
    }

    public void setFmt_str(String fmt_str) {
        this.fmt_str = fmt_str;
    }

    /**
     * This id is what PhotonHttpErrorException compares to classify the error.
     */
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

    /**
     * Has no fields, so it holds no kwargs values.
     */
    class Kwargs {
    }
}

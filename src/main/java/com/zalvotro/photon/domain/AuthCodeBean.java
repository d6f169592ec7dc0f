/*
 * Holds an auth-code result: validity time, mobile number and email, all as strings.
 */
package com.zalvotro.photon.domain;

public class AuthCodeBean {

    public String valid_to_time;
    public String mobile;
    public String email;


}

/*
 * Public-field holder for email, mobile and valid_to_time, all kept as strings.
 */
package com.zalvotro.photon.model;

public class AuthCodeBean {
    public String email;
    public String mobile;

    public String valid_to_time;
}

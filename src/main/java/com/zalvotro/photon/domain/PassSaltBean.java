/*
 * Holds the login-salt data for one login name: two salt strings, pass_salt and pass_salt0, and a
 * validity time, all stored as strings with plain accessors. No method relates the two salts or
 * checks the validity time.
 */
package com.zalvotro.photon.domain;

public class PassSaltBean {

    private String pass_salt;
    private String valid_to_time;
    private String login_name;
    private String pass_salt0;

    public void setPass_salt(String pass_salt) {
        this.pass_salt = pass_salt;
    }

    public void setValid_to_time(String valid_to_time) {
        this.valid_to_time = valid_to_time;
    }

    public String getPass_salt() {
        return pass_salt;
    }

    public String getValid_to_time() {
        return valid_to_time;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }


    public String getPass_salt0() {
        return pass_salt0;
    }

    public void setPass_salt0(String pass_salt0) {
        this.pass_salt0 = pass_salt0;
    }

    @Override
    public String toString() {
        // Renders all four fields, salt values included, on one line.
        return "PassSaltBean{" +
                "login_name='" + login_name + '\'' +
                ", pass_salt='" + pass_salt + '\'' +
                ", pass_salt0='" + pass_salt0 + '\'' +
                ", valid_to_time='" + valid_to_time + '\'' +
                '}';
    }
}

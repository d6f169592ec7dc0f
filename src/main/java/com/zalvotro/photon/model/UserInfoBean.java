package com.zalvotro.photon.model;

/**
 * The account as the server returns it. gender and wenli hold the index picked in
 * UserInfoActivity: gender 0 保密, 1 女, 2 男; wenli 0 保密, 1 文科, 2 理科. Both are boxed so
 * that update can tell a value the reply left out from a 0 it sent.
 */
public class UserInfoBean {
    private static final String[] GENDERS = {"保密", "女", "男"};
    private static final String[] WENLIS = {"保密", "文科", "理科"};

    private String _id;
    private String mobile;
    private String username;
    private String email;
    private Integer gender;
    private Integer wenli;
    private String province;
    private String school;

    public String get_id() {
        return _id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getGender() {
        return gender == null ? 0 : gender;
    }

    public int getWenli() {
        return wenli == null ? 0 : wenli;
    }

    public String getProvince() {
        return province;
    }

    public String getSchool() {
        return school;
    }

    /**
     * An unknown code shows as empty text.
     */
    public String getGenderString() {
        return label(GENDERS, getGender());
    }

    public String getWenliString() {
        return label(WENLIS, getWenli());
    }

    private static String label(String[] labels, int index) {
        return index >= 0 && index < labels.length ? labels[index] : "";
    }

    /**
     * Takes every field the server reply holds; fields it left out (null) keep their value.
     */
    public void update(UserInfoBean reply) {
        if (reply == null) {
            return;
        }
        if (reply._id != null) _id = reply._id;
        if (reply.mobile != null) mobile = reply.mobile;
        if (reply.username != null) username = reply.username;
        if (reply.email != null) email = reply.email;
        if (reply.gender != null) gender = reply.gender;
        if (reply.wenli != null) wenli = reply.wenli;
        if (reply.province != null) province = reply.province;
        if (reply.school != null) school = reply.school;
    }
}

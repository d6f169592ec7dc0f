/*
 * Mutable score paired with a checked flag, both public fields.
 */
package com.zalvotro.photon.model;

/**
 * 考试bean对象
 */
public class ExamItemBean {
    public int score;
    public boolean isChecked;
}

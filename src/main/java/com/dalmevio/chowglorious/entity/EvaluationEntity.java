/*
 * Holds one review: who wrote it, when, three integer star scores and the message text, each
 * through a plain getter and setter.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 对经纪人的评价
 */
public class EvaluationEntity implements Serializable {
    private String avatar;
    private String name;
    /**
     * The time is an unparsed string.
     */
    private String time;
    /**
     * Three separate scores rather than a list; unset scores read as 0 and no range is enforced,
     * so a display has to check the values itself.
     */
    private int star1;
    private int star2;
    private int star3;
    private String message;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getStar1() {
        return star1;
    }

    public void setStar1(int star1) {
        this.star1 = star1;
    }

    public int getStar2() {
        return star2;
    }

    public void setStar2(int star2) {
        this.star2 = star2;
    }

    public int getStar3() {
        return star3;
    }

    public void setStar3(int star3) {
        this.star3 = star3;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

/*
 * Read-only holder: code, message and data have getters but no setters, so they can only be set
 * reflectively, as a JSON parser does.
 */
package com.teltavia.wuxi.bean.response;

/**
 * Reply to user/gov/get.html: the user's saved real-name authentication.
 */
public class AuthenticatedResponseBean {
    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * The authenticated person's details; sex is an int code and every other field is a string.
     */
    public static class Data {
        private String name;
        private String idCard;
        /** 1 男，2 女 */
        private int sex;
        private String nationName;
        private String phone;

        public String getName() {
            return name;
        }

        public String getIdCard() {
            return idCard;
        }

        public int getSex() {
            return sex;
        }

        public String getNationName() {
            return nationName;
        }

        public String getPhone() {
            return phone;
        }
    }
}

/*
 * Groups the response shapes for user-info requests as nested classes with public fields. The
 * status codes are Strings, so compare them with equals.
 */
package com.wellebex.winner.userinfo.bean;

public class UserInfoBean {

    //请求返回码（0为成功）
    public final static String SUCESS = "0";
    public final static String ERRROR = "1";

    public static final class ClientId {
        public String client_id;
    }


    public static final class Accesstoken {
        public String access_token;
    }

    /**
     * FailureCallback reads the same error_info key from 400 replies.
     */
    public static final class Error {

        public String error_no;

        public String error_info;
    }


    public static final class Result {

        public String result;

    }

}

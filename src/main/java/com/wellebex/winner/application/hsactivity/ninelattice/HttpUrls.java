package com.wellebex.winner.application.hsactivity.ninelattice;

public class HttpUrls {

    public static final String SERVLET_URL = "http://www.broker.example/servlet/json";
}

package com.common.module.model;

/**
 * One house ad of the ad server's answer.
 */
public class AdsOfThisCategory {
    private String appName;
    private String appLogo;
    private String playStoreUrl;
}

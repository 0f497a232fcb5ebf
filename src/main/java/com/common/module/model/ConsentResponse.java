package com.common.module.model;

/**
 * The consent server's answer to POST consent/policy-button.
 */
public class ConsentResponse {
    private boolean isError;
    private String message;
}

/*
 * Wraps a single url String, exposed read-only and null until filled from outside the class.
 */
package com.solmerex.www.electriccloudapp.entity;

public class ExlsURL {
    private String url;

    public String getUrl() {
        return url;
    }
}

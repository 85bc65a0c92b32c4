/*
 * Stand-in for the EZVIZ (萤石) open SDK's com.videogo.openapi.EZOpenSDK (no registry serves the SDK).
 * Keeps the access token it is given; it talks to no camera or server.
 */
package com.videogo.openapi;

public class EZOpenSDK {

    private String accessToken;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}

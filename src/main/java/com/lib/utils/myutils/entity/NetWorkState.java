/*
 * Immutable event carrying whether the device is connected, fixed in the constructor.
 */
package com.lib.utils.myutils.entity;

/**
 * 事件总线上传递的网络连接状态
 */
public class NetWorkState {
    private boolean internetConnected;

    public NetWorkState(boolean internetConnected) {
        this.internetConnected = internetConnected;
    }

    public boolean isInternetConnected() {
        return internetConnected;
    }
}

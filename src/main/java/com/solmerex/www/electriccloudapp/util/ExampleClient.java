/*
 * WebSocket client that logs connection events. For each text message it posts work to the
 * supplied Handler, where an XldzPushService updates its heartbeat data and shows a notification.
 * The Context passed in decides delivery: only when it is an XldzPushService do messages reach
 * anything beyond the log.
 */
package com.solmerex.www.electriccloudapp.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.solmerex.www.electriccloudapp.service.XldzPushService;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.Map;

/**
 * 推送的 WebSocket 客户端：收到的消息在 handler 的线程上交给 XldzPushService 弹出通知
 */
public class ExampleClient extends WebSocketClient {
    private static final String TAG = "--tuisong--";
    private final Context context;
    private final Handler handler;

    /**
     * The header map is sent along with the opening handshake to serverUri.
     */
    public ExampleClient(URI serverUri, Map<String, String> httpHeaders, Context context, Handler handler) {
        super(serverUri, httpHeaders);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.e(TAG, "ExampleClient onOpen");
    }

    @Override
    public void onMessage(final String message) {
        Log.e(TAG, "ExampleClient onMessage: " + message);
        // For any other Context type the message is only logged and then dropped.
        if (context instanceof XldzPushService) {
            final XldzPushService service = (XldzPushService) context;
            // Callbacks arrive on the socket library's own thread; posting moves both service
            // calls onto the handler's thread, one message at a time in arrival order.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Heartbeat data is stored before the notification is shown for the same
                    // message.
                    service.setHeartData(message);
                    service.showNotifycation(message);
                }
            });
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.e(TAG, "ExampleClient onClose: " + code + " " + reason);
    }

    @Override
    public void onError(Exception ex) {
        Log.e(TAG, "ExampleClient onError: " + ex);
    }
}

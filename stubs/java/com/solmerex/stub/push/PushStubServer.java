/*
 * Stand-in for the app's push server (a WebSocket server that can't be had here), for runs and tests only.
 * It speaks what XldzPushService sends over the socket:
 *   {"CommandType":0, ..., "AccountConfig":{"<user>":{"Password":"<DES>","AccountType":..}}}  logs the connection in as <user>;
 *   {"CommandType":2, "Tag":..}                                                              a heartbeat, answered with {"CommandType":2}.
 * push(user, json) sends a message, e.g. {"ReportErc":[{"message":..,"unitId":..,"unitName":..,"logId":..,
 * "isDevice":"true"|"false","id":..}]}, to every connection logged in as that user; the home screen's 企业信息 on
 * the alarm looks the company up by "id": a device's id when "isDevice" is "true", else the company's id.
 * Run: java -cp <classes>:<Java-WebSocket.jar>:<gson.jar> com.solmerex.stub.push.PushStubServer <port>
 * then type lines "<user> <json>" to push them.
 */
package com.solmerex.stub.push;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushStubServer extends WebSocketServer {

    private final Map<WebSocket, String> users = new ConcurrentHashMap<>();

    /** Listens on 127.0.0.1; port 0 = a free port (see getPort() once started). */
    public PushStubServer(int port) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        setReuseAddr(true);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        users.remove(conn);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject command = JsonParser.parseString(message).getAsJsonObject();
        int type = command.get("CommandType").getAsInt();
        if (type == 0 && command.has("AccountConfig")) {
            for (String user : command.getAsJsonObject("AccountConfig").keySet()) {
                users.put(conn, user);
            }
        } else if (type == 2) {
            conn.send("{\"CommandType\":2}");
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onStart() {
    }

    public boolean isLoggedIn(String user) {
        return users.containsValue(user);
    }

    /** Sends json to every connection logged in as user; returns how many got it. */
    public int push(String user, String json) {
        int sent = 0;
        for (Map.Entry<WebSocket, String> entry : users.entrySet()) {
            if (entry.getValue().equals(user)) {
                entry.getKey().send(json);
                sent++;
            }
        }
        return sent;
    }

    public static void main(String[] args) throws Exception {
        PushStubServer server = new PushStubServer(Integer.parseInt(args[0]));
        server.start();
        System.out.println("PushStubServer (stand-in push server) listening on ws://127.0.0.1:" + args[0]);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            int space = line.indexOf(' ');
            if (space > 0) {
                System.out.println("pushed to " + server.push(line.substring(0, space), line.substring(space + 1)));
            }
        }
    }
}

/*
 * Stand-in for the app's backend server (the real one can't be had here), for runs and tests only.
 * Speaks the protocol of BaseActivity.QueryMethod / ECBaseActivity.QueryMethod: a form POST whose field
 * "client" holds {head:{appid, version, modal, action, userid, token, phnum, fuctionId, uid}, params:{..}};
 * it answers {"state":"1","result":..} or {"state":"0","err_cd":..,"err_msg":..}.
 * Its answers come from records (a JSON file, or a JsonObject given in-process):
 *   "users":   [{"name":..,"password":..,"result":{login result fields}}]   (for hbLoginService.login)
 *   "actions": {"modal.action": {"result": any}                             (always this answer)
 *               "modal.action": [{"params":{..}, "result": any}, ..]}       (first record whose params all match)
 *   A record may hold "err_cd"/"err_msg" instead of "result": then it answers state 0 with them.
 * Tokens it issued (at login or by issueToken()) are kept in memory; a non-empty token it never issued gets
 * err_cd 1003, which sends the app back to the login screen.
 * Run: java -cp <classes>:<gson.jar> com.solmerex.stub.server.StubServer <port> <records.json>
 */
package com.solmerex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    private final JsonObject records;
    private final HttpServer server;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    /** port 0 = a free port (see getPort()); listens on 127.0.0.1 only. */
    public StubServer(int port, JsonObject records) throws IOException {
        this.records = records == null ? new JsonObject() : records;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public StubServer(int port, String recordsJson) throws IOException {
        this(port, JsonParser.parseString(recordsJson).getAsJsonObject());
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Address to give the app as its server (any path is served). */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/front/f";
    }

    /** A token the server accepts, for tests that put a logged-in user in place without the login screen. */
    public String issueToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        return token;
    }

    private void handle(HttpExchange ex) throws IOException {
        JsonObject answer;
        String name = "?";
        try {
            String form = readAll(ex.getRequestBody());
            if (form.isEmpty() && ex.getRequestURI().getRawQuery() != null) {
                form = ex.getRequestURI().getRawQuery();
            }
            String client = formField(form, "client");
            if (client == null) {
                answer = error("0", "no client field in request");
            } else {
                // lenient: the app strips backslashes and quotes around '[' ']' before sending
                JsonObject req = JsonParser.parseReader(new StringReader(client)).getAsJsonObject();
                JsonObject head = req.has("head") ? req.getAsJsonObject("head") : new JsonObject();
                JsonObject params = req.has("params") && req.get("params").isJsonObject()
                        ? req.getAsJsonObject("params") : new JsonObject();
                name = str(head, "modal") + "." + str(head, "action");
                answer = answer(name, str(head, "token"), params);
            }
        } catch (RuntimeException e) {
            answer = error("0", "stub server could not read request: " + e);
        }
        System.out.println("StubServer " + name + " -> " + answer.get("state").getAsString());
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject answer(String name, String token, JsonObject params) {
        if (!token.isEmpty() && !tokens.contains(token)) {
            return error("1003", "登录已失效，请重新登录");
        }
        if (name.equals("hbLoginService.login")) {
            return login(str(params, "userName"), str(params, "pwd"));
        }
        JsonObject actions = records.has("actions") ? records.getAsJsonObject("actions") : new JsonObject();
        JsonElement rec = actions.get(name);
        if (rec == null) {
            return error("0", "stub server has no record for action " + name);
        }
        if (rec.isJsonArray()) {
            JsonElement found = null;
            for (JsonElement r : rec.getAsJsonArray()) {
                if (matches(r.getAsJsonObject(), params)) {
                    found = r;
                    break;
                }
            }
            if (found == null) {
                return error("0", "stub server has no record for action " + name + " with params " + params);
            }
            rec = found;
        }
        JsonObject r = rec.getAsJsonObject();
        if (r.has("err_cd")) {
            return error(str(r, "err_cd"), str(r, "err_msg"));
        }
        return ok(r.has("result") ? r.get("result").deepCopy() : new JsonObject());
    }

    private JsonObject login(String userName, String pwd) {
        JsonArray users = records.has("users") ? records.getAsJsonArray("users") : new JsonArray();
        for (JsonElement u : users) {
            JsonObject user = u.getAsJsonObject();
            if (str(user, "name").equals(userName) && str(user, "password").equals(pwd)) {
                JsonObject result = user.has("result") ? user.getAsJsonObject("result").deepCopy() : new JsonObject();
                if (!result.has("cd")) {
                    result.addProperty("cd", "1");
                }
                result.addProperty("token", issueToken());
                return ok(result);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("cd", "0");
        result.addProperty("msg", "用户名或密码错误");
        return ok(result);
    }

    /** Every param the record names must equal the request's (primitives compared as text). */
    private static boolean matches(JsonObject record, JsonObject params) {
        if (!record.has("params")) {
            return true;
        }
        for (Map.Entry<String, JsonElement> e : record.getAsJsonObject("params").entrySet()) {
            JsonElement want = e.getValue();
            JsonElement got = params.get(e.getKey());
            if (got == null) {
                return false;
            }
            boolean same = want.isJsonPrimitive() && got.isJsonPrimitive()
                    ? want.getAsString().equals(got.getAsString()) : want.equals(got);
            if (!same) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("state", "1");
        o.add("result", result);
        return o;
    }

    private static JsonObject error(String errCd, String errMsg) {
        JsonObject o = new JsonObject();
        o.addProperty("state", "0");
        o.addProperty("err_cd", errCd);
        o.addProperty("err_msg", errMsg);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String formField(String form, String field) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (decode(key).equals(field)) {
                return eq < 0 ? "" : decode(pair.substring(eq + 1));
            }
        }
        return null;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: StubServer <port> <records.json>");
            System.exit(2);
        }
        String json = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
        StubServer s = new StubServer(Integer.parseInt(args[0]), json).start();
        System.out.println("StubServer (stand-in backend) listening on " + s.getUrl());
    }
}

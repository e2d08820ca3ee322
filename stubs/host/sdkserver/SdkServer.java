/*
 * Stand-in for the SDK's server (sign-in and billing service, not rebuilt): a plain HTTPS server on
 * this machine with a self-signed certificate (the keystore in -Dserver.keystore). It answers every
 * path that the SDK posts to under /Api/, decrypting the request's Data with the key that the SDK
 * uses (SECRETTOKEN + appKey, or the user's SecretToken + appKey when Uid is given), and computes
 * its answers from the request: init from the game id, login from the sid, the pay fields from the
 * order, the gift bags from a fixed catalogue of 25 and each user's claims. It keeps each
 * decrypted request in `requests` so that a run can print it.
 */
package sdkserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SdkServer {

    static final String SECRET_TOKEN = "YOUR_SECRET_TOKEN";
    private static final String SERVER_SECRET = "stand-in";

    /** Games this server knows: app id to app key. */
    public final Map<String, String> games = new HashMap<>(Map.of("YOUR_APP_ID", "YOUR_APP_KEY"));
    /** Each decrypted request: "path" and "params". */
    public final List<JsonObject> requests = new CopyOnWriteArrayList<>();
    /** Users that the next online report sends offline. */
    public final Set<String> kicked = new HashSet<>();
    /** Each user's claimed gift bags, in the order claimed. */
    public final Map<String, JsonArray> claimed = new HashMap<>();
    public int onlineMinutes = 5;
    private static final int GIFTS = 25;
    private static final int SERVERS = 3;
    /** A patch newer than the client's is offered at init when above 0. */
    public int patchDexVersion = 0;
    public byte[] patch = "patch".getBytes(StandardCharsets.UTF_8);

    private final HttpsServer server;
    private final Gson gson = new Gson();

    public SdkServer() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("server.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/Api/", this::api);
        server.createContext("/patch/", exchange -> send(exchange, 200, patch));
        server.start();
    }

    /** The host the SDK is pointed at with ApiManager.addDomains. */
    public String domain() {
        return "localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The params of the newest request to path, or null. */
    public JsonObject last(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).get("path").getAsString().equals(path)) {
                return requests.get(i).getAsJsonObject("params");
            }
        }
        return null;
    }

    private void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/Api/".length());
        JsonObject reply = new JsonObject();
        try {
            JsonObject body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            String appKey = games.get(text(body, "Gid"));
            if (appKey == null) {
                throw new IllegalArgumentException("游戏不存在");
            }
            String uid = text(body, "Uid");
            String key = (uid.isEmpty() ? SECRET_TOKEN : secretToken(uid)) + appKey;
            JsonObject params = JsonParser.parseString(decrypt(text(body, "Data"), key)).getAsJsonObject();
            JsonObject record = new JsonObject();
            record.addProperty("path", path);
            record.add("params", params);
            requests.add(record);
            System.out.println("[server] " + path + " " + params);
            reply.add("Data", answer(path, params, uid, appKey, text(body, "Version")));
            reply.addProperty("Code", 1);
            reply.addProperty("Msg", "成功");
        } catch (Exception e) {
            reply.addProperty("Code", 0);
            reply.addProperty("Msg", e instanceof IllegalArgumentException ? e.getMessage() : "请求无效");
        }
        send(exchange, 200, gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement answer(String path, JsonObject params, String uid, String appKey, String version) throws Exception {
        JsonObject data = new JsonObject();
        switch (path) {
            case "Basic/Init": {
                String gid = text(params, "gid");
                data.addProperty("Phone", "400-" + gid.length() + "00-0000");
                data.addProperty("QQ", String.valueOf(10000 + Math.abs(gid.hashCode() % 90000)));
                data.addProperty("Agreement", "https://" + domain() + "/agreement/" + gid);
                data.addProperty("Privacy", "https://" + domain() + "/privacy/" + gid);
                JsonObject fuse = new JsonObject();
                fuse.addProperty("GameId", String.valueOf(Math.abs(gid.hashCode() % 1000000)));
                data.add("FuseInit", fuse);
                data.addProperty("OnlineTime", onlineMinutes);
                if (patchDexVersion > params.get("patch").getAsInt()) {
                    data.addProperty("PatchUrl", "https://" + domain() + "/patch/" + patchDexVersion);
                    data.addProperty("PatchVersion", version);
                    data.addProperty("PatchDexVersion", patchDexVersion);
                }
                return data;
            }
            case "Basic/FuseLogin": {
                String sid = text(params, "token");
                if (sid.isEmpty()) {
                    throw new IllegalArgumentException("sid 无效");
                }
                String userCode = "U" + hex(sid).substring(0, 10);
                data.addProperty("UserCode", userCode);
                data.addProperty("UserName", "uc_" + userCode.substring(1, 7));
                data.addProperty("LoginToken", hex("token" + sid));
                data.addProperty("SecretToken", secretToken(userCode));
                return data;
            }
            case "Pay/Order": {
                String goods = text(params, "goodsCode");
                String digits = goods.replaceAll(".*?(\\d+)$", "$1");
                if (goods.isEmpty() || !digits.matches("\\d+")) {
                    throw new IllegalArgumentException("商品不存在");
                }
                Map<String, String> pay = new TreeMap<>();
                pay.put("callbackInfo", text(params, "extraInfo"));
                pay.put("notifyUrl", "https://" + domain() + "/Api/Pay/Notify");
                pay.put("amount", Integer.parseInt(digits) + ".00");
                pay.put("cpOrderId", text(params, "billNo"));
                pay.put("accountId", text(params, "userCode"));
                StringBuilder signed = new StringBuilder();
                for (Map.Entry<String, String> e : pay.entrySet()) {
                    signed.append(e.getKey()).append('=').append(e.getValue());
                }
                JsonObject fusePay = new JsonObject();
                for (Map.Entry<String, String> e : pay.entrySet()) {
                    fusePay.addProperty(Character.toUpperCase(e.getKey().charAt(0)) + e.getKey().substring(1), e.getValue());
                }
                fusePay.addProperty("SignType", "MD5");
                fusePay.addProperty("Sign", md5(signed + appKey));
                data.addProperty("BillNo", text(params, "billNo"));
                data.add("FusePay", fusePay);
                return data;
            }
            case "Gift/List":
                return page(catalogue(), params);
            case "Gift/MyList":
                return page(claimed.getOrDefault(uid, new JsonArray()), params);
            case "Gift/Detail": {
                int gift = giftNumber(text(params, "giftId"));
                JsonObject summary = new JsonObject();
                summary.addProperty("金币", String.valueOf(gift * 100));
                summary.addProperty("钻石", String.valueOf(gift * 10));
                data.addProperty("Name", "礼包" + gift);
                data.addProperty("Percent", percent(gift));
                data.addProperty("LeftTime", "剩余" + gift + "天");
                data.add("Summary", summary);
                return data;
            }
            case "Gift/ServerList": {
                JsonArray servers = new JsonArray();
                for (int i = 1; i <= SERVERS; i++) {
                    JsonObject server = new JsonObject();
                    server.addProperty("ServerId", String.valueOf(i));
                    server.addProperty("ServerName", i + "服");
                    servers.add(server);
                }
                return servers;
            }
            case "Gift/RoleList": {
                String serverId = text(params, "serverId");
                if (!serverId.matches("[1-9]") || Integer.parseInt(serverId) > SERVERS) {
                    throw new IllegalArgumentException("区服不存在");
                }
                // The last server has no role of this user.
                JsonArray roles = new JsonArray();
                for (int i = 1; Integer.parseInt(serverId) < SERVERS && i <= 2; i++) {
                    JsonObject role = new JsonObject();
                    role.addProperty("RoleId", serverId + "-" + i);
                    role.addProperty("RoleName", uid.substring(1, 4) + "角色" + serverId + "-" + i);
                    roles.add(role);
                }
                return roles;
            }
            case "Gift/Receive": {
                int gift = giftNumber(text(params, "giftId"));
                if (text(params, "roleId").isEmpty()) {
                    throw new IllegalArgumentException("请选择角色");
                }
                JsonArray mine = claimed.computeIfAbsent(uid, u -> new JsonArray());
                boolean already = false;
                for (JsonElement bag : mine) {
                    already |= bag.getAsJsonObject().get("GiftId").getAsString().equals("g" + gift);
                }
                String code = percent(gift) == 0 || already ? "" : ("CODE" + hex(uid + gift).substring(0, 8)).toUpperCase();
                data.addProperty("ReturnState", percent(gift) == 0 ? 3 : already ? 2 : gift % 5 == 0 ? 1 : 0);
                data.addProperty("Code", code);
                data.addProperty("AlertMsg", already ? "您已领取过该礼包" : gift % 5 == 0 ? "礼包码已同时发到游戏邮箱" : "");
                if (!code.isEmpty()) {
                    JsonObject bag = new JsonObject();
                    bag.addProperty("GiftId", "g" + gift);
                    bag.addProperty("Name", "礼包" + gift);
                    bag.addProperty("Code", code);
                    mine.add(bag);
                }
                return data;
            }
            case "Ajax/onlineReport":
                data.addProperty("ForceOffline", kicked.remove(uid) ? 1 : 0);
                return data;
            default:
                return data;
        }
    }

    /** The bags on offer: g1 to g25, g25 all claimed. */
    private static JsonArray catalogue() {
        JsonArray bags = new JsonArray();
        for (int i = 1; i <= GIFTS; i++) {
            JsonObject bag = new JsonObject();
            bag.addProperty("GiftId", "g" + i);
            bag.addProperty("Name", "礼包" + i);
            bags.add(bag);
        }
        return bags;
    }

    private static int percent(int gift) {
        return gift == GIFTS ? 0 : 100 - gift * 3;
    }

    private static int giftNumber(String giftId) {
        if (!giftId.matches("g[1-9]\\d*") || Integer.parseInt(giftId.substring(1)) > GIFTS) {
            throw new IllegalArgumentException("礼包不存在");
        }
        return Integer.parseInt(giftId.substring(1));
    }

    /** Ten items from the offset in "length"; none there answers "noData". */
    private static JsonArray page(JsonArray all, JsonObject params) {
        int from = Integer.parseInt(text(params, "length"));
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + 10); i++) {
            page.add(all.get(i));
        }
        if (page.isEmpty()) {
            throw new IllegalArgumentException("noData");
        }
        return page;
    }

    static String text(JsonObject obj, String name) {
        JsonElement e = obj.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String secretToken(String userCode) throws Exception {
        return hex(SERVER_SECRET + userCode).substring(0, 16);
    }

    static String decrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(
                MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }

    private static String hex(String text) throws Exception {
        return toHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String md5(String text) throws Exception {
        return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

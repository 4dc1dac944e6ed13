/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server that speaks the
 * app's wire format and keeps users, sessions and transactions in memory, seeded from
 * stubs/server/data.json. Each reply is computed from the request and that state.
 *
 * Wire format (the app's ReqUtils and ApiAnipayClient): POST /ea/mobiles/ with JSON
 * {"data": sealed body, "method": procode} and the session in header "SessionID"; the reply is
 * {"status", "description", "data": sealed reply body}, and the login reply carries the new
 * session in header "SessionID". Sealed = Base64 of IV (12 bytes) + AES/GCM/NoPadding cipher text
 * and 128-bit tag, AES key = SHA-256 of the key text, associated data = the procode. The key is the
 * static secret (keys/secret.txt) for the codes in STATIC_KEY, else the session's trxseckey.
 *
 * A procode is one handler method, put in the table in the constructor.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {

    /** Codes sealed with the static secret; the others with the session's trxseckey. */
    static final Set<String> STATIC_KEY = Set.of("1000", "1001", "1005", "1006", "1007", "1008", "1111", "2007", "2008");
    /** Codes answered without a live session (logout ends an expired one too); the others need one ("09" unknown, "07" expired). */
    static final Set<String> NO_SESSION = Set.of("1000", "1001", "1005", "1006", "1007", "1008", "1111", "2007", "2008");

    interface Handler {
        JsonObject handle(Call call) throws Exception;
    }

    /** A request as a handler sees it: the opened body, its session and the reply's headers. */
    static class Call {
        final String procode;
        final JsonObject body;
        final Session session;
        final Map<String, String> replyHeaders = new HashMap<>();

        Call(String procode, JsonObject body, Session session) {
            this.procode = procode;
            this.body = body;
            this.session = session;
        }

        String string(String key) {
            return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
        }
    }

    /** A refused request: its status and description go back in clear, with no data. */
    static class Refusal extends Exception {
        final String status;

        Refusal(String status, String description) {
            super(description);
            this.status = status;
        }
    }

    static class User {
        String regNo;
        String password;
        String pin;
        long balance;
        String bnisvaStatus;
        JsonObject profile;
        /** MD5 hex of the password and PIN once set through the app, which sends only these; the OTP last sent. */
        String passwordMd5, pinMd5, otp;

        String passwordMd5() {
            return passwordMd5 != null ? passwordMd5 : md5(password);
        }

        String pinMd5() {
            return pinMd5 != null || pin == null ? pinMd5 : md5(pin);
        }
    }

    static class Session {
        final String id = randomHex(16);
        final String trxKey = randomHex(16);
        final User user;
        long lastUsed = System.currentTimeMillis();

        Session(User user) {
            this.user = user;
        }
    }

    static class Seed {
        int sessionMinutes;
        List<User> users;
        List<JsonObject> transactions;
    }

    private static final Path DIR = Paths.get("stubs", "server");

    private final int port;
    private final String secret;
    private final PrivateKey privateKey;
    private final long sessionMillis;
    final Map<String, User> users = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final List<JsonObject> transactions = new ArrayList<>();
    private final Map<String, Handler> mobiles = new HashMap<>();
    private HttpServer server;

    public StandInServer(int port) throws IOException, GeneralSecurityException {
        this.port = port;
        secret = read("keys/secret.txt");
        privateKey = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(read("keys/private.b64"))));
        Seed seed = new Gson().fromJson(read("data.json"), Seed.class);
        sessionMillis = seed.sessionMinutes * 60_000L;
        for (User user : seed.users) users.put(user.regNo, user);
        transactions.addAll(seed.transactions);

        mobiles.put("1000", this::login);
        mobiles.put("1001", this::logout);
        mobiles.put("1131", this::balance);
        AccountCodes.register(this);
        BillCodes.register(this);
        WalletCodes.register(this);
        TransferCodes.register(this);
    }

    /** Notifications the backend has for a user, newest last, by register number. */
    final Map<String, List<JsonObject>> notifications = new HashMap<>();
    /** Given each new notification (with "reg_no"): the push server, once one is attached. */
    java.util.function.Consumer<JsonObject> pushListener = notification -> { };

    /** Keeps a notification for the user and hands it to the push server. */
    public void notifyUser(String regNo, String subject, String description) {
        JsonObject notification = new JsonObject();
        notification.addProperty("reg_no", regNo);
        notification.addProperty("msgID", randomHex(8));
        notification.addProperty("subject", subject);
        notification.addProperty("description", description);
        notification.addProperty("datetime", now());
        notifications.computeIfAbsent(regNo, k -> new ArrayList<>()).add(notification);
        pushListener.accept(notification);
    }

    /**
     * Another part of the backend adds its codes here (one class per part, see register). Parts
     * may share a code (1141 carries many processing codes): the later handler is asked first, and
     * a call it answers with null goes to the earlier one.
     */
    void put(String procode, Handler handler) {
        Handler earlier = mobiles.get(procode);
        mobiles.put(procode, earlier == null ? handler : call -> {
            JsonObject reply = handler.handle(call);
            return reply != null ? reply : earlier.handle(call);
        });
    }

    /** Paths other than /ea/mobiles/ that a part serves (e.g. the multipart upload), by path. */
    final Map<String, com.sun.net.httpserver.HttpHandler> contexts = new HashMap<>();

    /** Starts serving on 127.0.0.1 and gives the base URL (a free port when constructed with 0). */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ea/mobiles/", exchange -> serve(exchange, mobiles));
        contexts.forEach(server::createContext);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** For a run of the program: serves on the config-lib stand-in's default port, or args[0]. */
    public static void main(String[] args) throws Exception {
        String url = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 17077).start();
        System.out.println("Stand-in backend at " + url);
        Thread.currentThread().join();
    }

    // ---- handlers, one per procode ----

    /** 1000: the password arrives as Base64(RSA(MD5 hex)); a match opens a session. */
    JsonObject login(Call call) throws Refusal {
        User user = users.get(call.string("reg_no"));
        if (user == null || !user.passwordMd5().equals(rsaDecrypt(call.string("pin")))) {
            throw new Refusal("01", "Nomor registrasi atau kata sandi salah");
        }
        Session session = new Session(user);
        sessions.put(session.id, session);
        call.replyHeaders.put("SessionID", session.id);
        JsonObject data = user.profile.deepCopy();
        data.addProperty("username", user.regNo);
        data.addProperty("reg_no", user.regNo);
        data.addProperty("saldo", user.balance);
        JsonObject reply = ok("Login berhasil");
        reply.addProperty("trxseckey", session.trxKey);
        reply.add("data", data);
        return reply;
    }

    /** 1001: ends the session, if it is still kept. */
    private JsonObject logout(Call call) {
        if (call.session != null) sessions.remove(call.session.id);
        JsonObject data = new JsonObject();
        data.addProperty("noreg", call.string("reg_no"));
        data.addProperty("trxdatetime", now());
        JsonObject reply = ok("Logout berhasil");
        reply.add("data", data);
        return reply;
    }

    /** 1131: the session user's balance. */
    private JsonObject balance(Call call) {
        User user = call.session.user;
        JsonObject data = new JsonObject();
        data.addProperty("reg_no", user.regNo);
        data.addProperty("saldo", String.valueOf(user.balance));
        data.addProperty("bnisvaStatus", user.bnisvaStatus);
        JsonObject reply = ok("SUCCESS");
        reply.add("data", data);
        return reply;
    }

    // ---- shared by the payment codes ----

    /** Refuses unless the field holds the session user's PIN as the app sends it: Base64(MD5 hex). */
    void checkPin(Call call, String field) throws Refusal {
        String sent;
        try {
            sent = new String(Base64.getMimeDecoder().decode(call.string(field)), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            sent = "";
        }
        if (!sent.equals(call.session.user.pinMd5())) throw new Refusal("01", "PIN transaksi salah");
    }

    /**
     * Debits the session user by amount and keeps the payment for the history (1142, newest last);
     * gives the payment reply's data, under the keys of TransactionAnipayResponse's data. The
     * reference that customerData carries is kept as the record's col7 ("" where there is none).
     */
    JsonObject pay(Call call, String produk, String jenisProduk, String billingCode, long amount,
                   String customerData, String ref) throws Refusal {
        User user = call.session.user;
        if (amount <= 0) throw new Refusal("01", "Nominal tidak valid");
        if (amount > user.balance) throw new Refusal("01", "Saldo Anda tidak mencukupi");
        long before = user.balance;
        user.balance -= amount;
        String traceNo = call.string("traceNo").isEmpty() ? randomDigits(6) : call.string("traceNo");
        String trxId = String.valueOf(100000 + transactions.size() + 1);
        String date = now();
        String loket = user.profile.has("loketname") ? user.profile.get("loketname").getAsString() : "";
        String merchant = user.profile.has("merchantId") ? user.profile.get("merchantId").getAsString() : "";
        String terminal = user.profile.has("terminalId") ? user.profile.get("terminalId").getAsString() : "";

        JsonObject record = new JsonObject();
        record.addProperty("reg_no", user.regNo);
        record.addProperty("produk", produk);
        record.addProperty("kodeProduk", produk);
        record.addProperty("jenisProduk", jenisProduk);
        record.addProperty("dateTransaction", date);
        record.addProperty("traceNo", traceNo);
        record.addProperty("billingCode", billingCode);
        record.addProperty("tidTransaction", terminal);
        record.addProperty("billAmount", String.valueOf(amount));
        record.addProperty("saldoAwal", String.valueOf(before));
        record.addProperty("saldoAkhir", String.valueOf(user.balance));
        record.addProperty("debit", String.valueOf(amount));
        record.addProperty("trxCode", call.procode);
        record.addProperty("trx_desc", jenisProduk + " " + billingCode);
        record.addProperty("namaLoket", loket);
        record.addProperty("name", user.profile.get("userfullname").getAsString());
        record.addProperty("reff_id", trxId);
        record.addProperty("respon_flag", "1");
        record.addProperty("col1", customerData);
        record.addProperty("col3", "");
        record.addProperty("col7", ref);
        transactions.add(record);

        JsonObject data = new JsonObject();
        data.addProperty("trxid", trxId);
        data.addProperty("trxdatetime", date);
        data.addProperty("produk", produk);
        data.addProperty("amount", String.valueOf(amount));
        data.addProperty("saldoAwal", String.valueOf(before));
        data.addProperty("saldoAkhir", String.valueOf(user.balance));
        data.addProperty("billingCode", billingCode);
        data.addProperty("traceNo", traceNo);
        data.addProperty("noreg", user.regNo);
        data.addProperty("merchantId", merchant);
        data.addProperty("billAmount", String.valueOf(amount));
        data.addProperty("tidTransaction", terminal);
        data.addProperty("customer_data", customerData);
        return data;
    }

    static String randomDigits(int n) {
        StringBuilder digits = new StringBuilder();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < n; i++) digits.append(random.nextInt(10));
        return digits.toString();
    }

    // ---- envelope and dispatch ----

    private void serve(HttpExchange exchange, Map<String, Handler> handlers) throws IOException {
        Map<String, String> headers = new HashMap<>();
        JsonObject reply;
        try {
            JsonObject envelope = JsonParser.parseString(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            reply = dispatch(envelope, exchange.getRequestHeaders().getFirst("SessionID"), handlers, headers);
        } catch (RuntimeException e) {
            reply = refused(new Refusal("01", "Permintaan tidak dapat dibaca"));
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        headers.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private JsonObject dispatch(JsonObject envelope, String sessionId, Map<String, Handler> handlers,
                                Map<String, String> headers) {
        String procode = envelope.get("method").getAsString();
        Handler handler = handlers.get(procode);
        if (handler == null) return refused(new Refusal("01", "Kode transaksi " + procode + " tidak dikenal"));
        Session session = sessionId == null ? null : sessions.get(sessionId);
        if (!NO_SESSION.contains(procode)) {
            if (session == null) return refused(new Refusal("09", "Sesi tidak dikenal, silakan masuk kembali"));
            if (System.currentTimeMillis() - session.lastUsed > sessionMillis) {
                sessions.remove(sessionId);
                return refused(new Refusal("07", "Sesi telah berakhir, silakan masuk kembali"));
            }
            session.lastUsed = System.currentTimeMillis();
        }
        String key = STATIC_KEY.contains(procode) ? secret : session.trxKey;
        try {
            JsonObject body = JsonParser.parseString(open(envelope.get("data").getAsString(), procode, key)).getAsJsonObject();
            Call call = new Call(procode, body, session);
            JsonObject reply = handler.handle(call);
            if (reply == null) return refused(new Refusal("01", ("Permintaan " + procode + " " + call.string("processing_code")).trim() + " tidak dikenal"));
            headers.putAll(call.replyHeaders);
            JsonObject out = new JsonObject();
            out.add("status", reply.get("status"));
            out.add("description", reply.get("description"));
            out.addProperty("data", seal(reply.toString(), procode, key));
            return out;
        } catch (Refusal refusal) {
            return refused(refusal);
        } catch (Exception e) {
            e.printStackTrace();
            return refused(new Refusal("01", "Permintaan tidak dapat diproses"));
        }
    }

    static JsonObject ok(String description) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "00");
        reply.addProperty("description", description);
        return reply;
    }

    private static JsonObject refused(Refusal refusal) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", refusal.status);
        reply.addProperty("description", refusal.getMessage());
        return reply;
    }

    // ---- crypto, JDK only ----

    static String seal(String json, String procode, String key) throws GeneralSecurityException {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        byte[] sealed = aes(Cipher.ENCRYPT_MODE, procode, key, iv).doFinal(json.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }

    static String open(String data, String procode, String key) throws GeneralSecurityException {
        byte[] in = Base64.getMimeDecoder().decode(data);
        byte[] plain = aes(Cipher.DECRYPT_MODE, procode, key, Arrays.copyOf(in, 12)).doFinal(in, 12, in.length - 12);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher aes(int mode, String procode, String key, byte[] iv) throws GeneralSecurityException {
        byte[] aesKey = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(128, iv));
        cipher.updateAAD(procode.getBytes(StandardCharsets.UTF_8));
        return cipher;
    }

    /** Base64(RSA/ECB/PKCS1Padding) text as the app's RSACoder makes it; "" when it can't be read. */
    String rsaDecrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        new SecureRandom().nextBytes(b);
        return String.format("%0" + bytes * 2 + "x", new BigInteger(1, b));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String read(String name) throws IOException {
        return new String(Files.readAllBytes(DIR.resolve(name)), StandardCharsets.UTF_8).trim();
    }
}

/*
 * Stand-in for the account part of the app's backend: login's refusals, sign-up with its BMT and
 * facilitator lists, profile and contact, passwords and transaction PINs with their e-mailed codes,
 * the BNI virtual account, BMT accounts and their mutations, articles and the payment history.
 * Members, BMTs, facilitators, articles, accounts and mutations are seeded from
 * stubs/server/account.json and kept in memory; each reply is computed from them and the request.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import standin.StandInServer.Call;
import standin.StandInServer.Refusal;
import standin.StandInServer.User;

class AccountCodes {

    /** What the account part keeps of a user beside StandInServer.User, by register number. */
    static class Member {
        String email = "", noHp = "", alamat = "", noregAgen = "";
        /** The user's app is too old to be served (login answers "26"). */
        boolean outdatedApp;
        /** The user's e-mail is not verified yet (login answers "33" until a reset by e-mailed code). */
        boolean emailUnverified;
        /** The user's BMT accounts: lists "tab", "dep" and "pby"; none for a non-member ("R17"). */
        JsonObject rekening;
    }

    static class Seed {
        List<User> users;
        Map<String, Member> members;
        List<JsonObject> bmts, agents, articles;
        /** Mutations by account number. */
        Map<String, List<JsonObject>> mutasi;
    }

    private final StandInServer server;
    private final Seed data;

    private AccountCodes(StandInServer server) throws IOException {
        this.server = server;
        data = new Gson().fromJson(StandInServer.read("account.json"), Seed.class);
        for (User user : data.users) server.users.put(user.regNo, user);
        // A seeded user with no member entry is a user who isn't a BMT member yet.
        for (String regNo : server.users.keySet()) data.members.putIfAbsent(regNo, new Member());
    }

    static void register(StandInServer server) throws IOException {
        AccountCodes codes = new AccountCodes(server);
        server.put("1000", codes::login);
        server.put("1003", codes::changePassword);
        server.put("1005", call -> codes.list(call, codes.data.bmts, bmt -> true));
        server.put("1006", call -> codes.list(call, codes.data.agents,
                agent -> agent.get("bmt").getAsString().equals(call.string("noregAdminBmt"))));
        server.put("1007", codes::sendCode);
        server.put("1008", codes::resetPassword);
        server.put("1031", codes::createPin);
        server.put("1032", codes::changePin);
        server.put("1111", codes::register);
        server.put("1118", codes::createVa);
        server.put("1121", codes::profile);
        server.put("1132", codes::changeProfile);
        server.put("1142", codes::history);
        server.put("1155", codes::articles);
        server.put("1172", codes::accounts);
        server.put("1173", codes::mutations);
        server.put("2007", codes::sendCode);
        server.put("2008", codes::resetPin);
    }

    // ---- login, passwords, PINs ----

    /** 1000: a right password of an outdated app or an unverified e-mail is refused with its status. */
    private JsonObject login(Call call) throws Refusal {
        User user = server.users.get(call.string("reg_no"));
        Member member = user == null ? null : data.members.get(user.regNo);
        if (member != null && user.passwordMd5().equals(server.rsaDecrypt(call.string("pin")))) {
            if (member.outdatedApp) throw new Refusal("26", "Versi aplikasi Anda tidak didukung lagi, silakan perbarui");
            if (member.emailUnverified) throw new Refusal("33", "Email Anda belum terverifikasi, silakan setel ulang kata sandi");
        }
        return server.login(call);
    }

    /** 1003: the old and new password come as Base64(RSA(MD5 hex)). */
    private JsonObject changePassword(Call call) throws Refusal {
        User user = call.session.user;
        if (!user.passwordMd5().equals(server.rsaDecrypt(call.string("pin")))) throw new Refusal("01", "Kata sandi lama salah");
        user.passwordMd5 = md5Field(server.rsaDecrypt(call.string("pinNew")));
        return withRegNo(StandInServer.ok("Kata sandi berhasil diubah"), user);
    }

    /** 1007 (password) and 2007 (PIN): keeps a new code for the user and e-mails it (the reply carries it, as the app checks it). */
    private JsonObject sendCode(Call call) throws Refusal {
        User user = byEmail(call);
        user.otp = StandInServer.randomDigits(6);
        JsonObject code = new JsonObject();
        code.addProperty("otp", user.otp);
        JsonObject email = new JsonObject();
        email.addProperty("email", data.members.get(user.regNo).email);
        JsonArray emails = new JsonArray();
        emails.add(email);
        JsonObject reply = StandInServer.ok("Kode verifikasi telah dikirim ke email Anda");
        reply.add("data", code);
        reply.add("data2", emails);
        return reply;
    }

    /** 1008: a new password, Base64(RSA(MD5 hex)), against the code kept; the e-mail is then verified. */
    private JsonObject resetPassword(Call call) throws Refusal {
        User user = byCode(call);
        user.passwordMd5 = md5Field(server.rsaDecrypt(call.string("pinNew")));
        data.members.get(user.regNo).emailUnverified = false;
        return withRegNo(StandInServer.ok("Kata sandi berhasil disetel ulang"), user);
    }

    /** 2008: a new PIN, Base64(MD5 hex), against the code kept. */
    private JsonObject resetPin(Call call) throws Refusal {
        User user = byCode(call);
        setPin(user, md5Field(unbase64(call.string("pin_trx_new"))));
        return withRegNo(StandInServer.ok("PIN transaksi berhasil disetel ulang"), user);
    }

    /** 1031: the first PIN, Base64(MD5 hex). */
    private JsonObject createPin(Call call) throws Refusal {
        User user = call.session.user;
        if (user.pinMd5() != null) throw new Refusal("01", "PIN transaksi sudah dibuat");
        setPin(user, md5Field(unbase64(call.string("pin_new"))));
        return withRegNo(StandInServer.ok("PIN transaksi berhasil dibuat"), user);
    }

    /** 1032: the old and new PIN, each Base64(MD5 hex). */
    private JsonObject changePin(Call call) throws Refusal {
        User user = call.session.user;
        if (!unbase64(call.string("pin_old")).equals(user.pinMd5())) throw new Refusal("01", "PIN lama salah");
        setPin(user, md5Field(unbase64(call.string("pin_new"))));
        return withRegNo(StandInServer.ok("PIN transaksi berhasil diubah"), user);
    }

    private User byEmail(Call call) throws Refusal {
        User user = server.users.get(call.string("reg_no"));
        Member member = user == null ? null : data.members.get(user.regNo);
        if (member == null || !member.email.equalsIgnoreCase(call.string("email"))) {
            throw new Refusal("01", "Nomor registrasi dan email tidak sesuai");
        }
        return user;
    }

    private User byCode(Call call) throws Refusal {
        User user = byEmail(call);
        if (user.otp == null || !user.otp.equals(call.string("otp"))) throw new Refusal("01", "Kode verifikasi salah");
        user.otp = null;
        return user;
    }

    private static void setPin(User user, String md5) {
        user.pinMd5 = md5;
        user.profile.addProperty("flagPin", "1");
    }

    /** An MD5 hex as sent, or a refusal. */
    private static String md5Field(String md5) throws Refusal {
        if (!md5.matches("[0-9a-f]{32}")) throw new Refusal("01", "Permintaan tidak valid");
        return md5;
    }

    private static String unbase64(String text) {
        try {
            return new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    // ---- sign-up and profile ----

    /** 1111: a new user, with its BMT through the chosen facilitator; the password comes as Base64(RSA(text)). */
    private JsonObject register(Call call) throws Refusal {
        String password = server.rsaDecrypt(call.string("password"));
        String nama = call.string("namalengkap"), email = call.string("email");
        if (password.length() < 6 || nama.isEmpty() || call.string("nomorhp").isEmpty() || !email.contains("@")) {
            throw new Refusal("01", "Data registrasi tidak lengkap");
        }
        for (Member member : data.members.values()) {
            if (member.email.equalsIgnoreCase(email)) throw new Refusal("01", "Email sudah terdaftar");
        }
        JsonObject agent = find(data.agents, call.string("noregagen"));
        if (!call.string("noregagen").isEmpty() && agent == null) throw new Refusal("01", "Fasilitator tidak dikenal");
        JsonObject bmt = agent == null ? null : find(data.bmts, agent.get("bmt").getAsString());

        long last = 0;
        for (String regNo : server.users.keySet()) last = Math.max(last, Long.parseLong(regNo));
        User user = new User();
        user.regNo = String.valueOf(last + 1);
        user.password = password;
        user.balance = 0;
        user.bnisvaStatus = "0";
        user.profile = new JsonObject();
        user.profile.addProperty("userid", server.users.size() + 1);
        user.profile.addProperty("userfullname", nama);
        user.profile.addProperty("loketname", call.string("namaloket"));
        user.profile.addProperty("merchantId", "M" + user.regNo.substring(4));
        user.profile.addProperty("terminalId", "T" + user.regNo.substring(4));
        user.profile.addProperty("bniva", "");
        user.profile.addProperty("briva", "");
        user.profile.addProperty("noRekBmt", call.string("norekBmt"));
        user.profile.addProperty("aktivasiFlag", bmt == null ? "0" : "1");
        user.profile.addProperty("namaAdminBmt", bmt == null ? "" : bmt.get("nama").getAsString());
        user.profile.addProperty("fileLogo", "");
        user.profile.addProperty("transferFlag", "0");
        user.profile.addProperty("kategoriCore", "100");
        user.profile.addProperty("userrole", "member");
        user.profile.addProperty("accMaal", "no");
        user.profile.addProperty("flagPin", "0");
        user.profile.addProperty("is_login", "1");
        Member member = new Member();
        member.email = email;
        member.noHp = call.string("nomorhp");
        member.alamat = call.string("alamatlengkap");
        member.noregAgen = call.string("noregagen");
        server.users.put(user.regNo, user);
        data.members.put(user.regNo, member);

        JsonObject result = new JsonObject();
        result.addProperty("customer_data", String.join("_", user.regNo, nama, "ID Pengguna: " + user.regNo,
                "Nama: " + nama, call.string("namaloket"), email, member.noHp,
                "BMT: " + (bmt == null ? "-" : bmt.get("nama").getAsString()),
                "Fasilitator: " + (agent == null ? "-" : agent.get("nama").getAsString())));
        JsonObject reply = StandInServer.ok("Registrasi berhasil");
        reply.add("data", result);
        return reply;
    }

    /** 1121: the profile of the user of reg_no (the session user's own, or a transfer's receiver). */
    private JsonObject profile(Call call) throws Refusal {
        User user = call.string("reg_no").isEmpty() ? call.session.user : server.users.get(call.string("reg_no"));
        if (user == null) throw new Refusal("01", "Nomor registrasi tidak terdaftar");
        Member member = data.members.get(user.regNo);
        JsonObject profile = new JsonObject();
        profile.addProperty("noreg", user.regNo);
        profile.addProperty("namaLengkap", user.profile.get("userfullname").getAsString());
        profile.addProperty("namaLoket", user.profile.get("loketname").getAsString());
        profile.addProperty("norekBmt", user.profile.get("noRekBmt").getAsString());
        if (member != null) {
            profile.addProperty("email", member.email);
            profile.addProperty("noHp", member.noHp);
            profile.addProperty("noregAgen", member.noregAgen);
        }
        profile.addProperty("bniva", user.profile.get("bniva").getAsString());
        profile.addProperty("bnisva", user.bnisvaStatus);
        JsonObject reply = StandInServer.ok("SUCCESS");
        reply.add("data", profile);
        return reply;
    }

    /** 1132: new e-mail and phone, and the BMT account number when one is sent. */
    private JsonObject changeProfile(Call call) throws Refusal {
        Member member = data.members.get(call.session.user.regNo);
        if (!call.string("email").contains("@") || call.string("noHp").isEmpty()) throw new Refusal("01", "Email dan nomor ponsel wajib diisi");
        member.email = call.string("email");
        member.noHp = call.string("noHp");
        if (!call.string("norekBmt").isEmpty()) call.session.user.profile.addProperty("noRekBmt", call.string("norekBmt"));
        return withRegNo(StandInServer.ok("Profil berhasil diubah"), call.session.user);
    }

    /** 1118: the user's BNI virtual account, made on the first request ("C00" when it exists). */
    private JsonObject createVa(Call call) throws Refusal {
        User user = call.session.user;
        if (!call.body.has("bank") || !call.body.get("bank").toString().contains("\"BNI\"")) throw new Refusal("01", "Bank tidak didukung");
        String va = user.profile.get("bniva").getAsString();
        JsonObject reply = va.isEmpty() ? StandInServer.ok("Virtual Account berhasil dibuat")
                : StandInServer.ok("Virtual Account sudah ada");
        if (va.isEmpty()) {
            va = "988001" + user.regNo;
            user.profile.addProperty("bniva", va);
        } else {
            reply.addProperty("status", "C00");
        }
        JsonObject result = new JsonObject();
        result.addProperty("va", va);
        reply.add("data", result);
        return reply;
    }

    // ---- accounts, history, articles ----

    /** 1172: the user's BMT accounts, "R17" for a non-member. */
    private JsonObject accounts(Call call) throws Refusal {
        User user = call.session.user;
        JsonObject rekening = data.members.get(user.regNo).rekening;
        if (rekening == null) throw new Refusal("R17", "Anda belum terdaftar sebagai anggota BMT");
        JsonObject result = new JsonObject();
        result.addProperty("nama", user.profile.get("userfullname").getAsString());
        result.addProperty("traceNo", call.string("traceNo"));
        result.add("listRekening", rekening);
        JsonObject reply = StandInServer.ok("SUCCESS");
        reply.add("data", result);
        return reply;
    }

    /** 1173: an account's mutations, newest first; only of the user's own accounts. */
    private JsonObject mutations(Call call) throws Refusal {
        JsonObject rekening = data.members.get(call.session.user.regNo).rekening;
        String norek = call.string("norek");
        boolean own = false;
        for (String[] kind : new String[][]{{"tab", "notab"}, {"dep", "nodep"}, {"pby", "nokontrak"}}) {
            for (JsonElement account : rekening == null ? new JsonArray() : rekening.getAsJsonArray(kind[0])) {
                own |= account.getAsJsonObject().get(kind[1]).getAsString().equals(norek);
            }
        }
        if (!own) throw new Refusal("01", "Rekening tidak ditemukan");
        List<JsonObject> list = new ArrayList<>(data.mutasi.getOrDefault(norek, Collections.emptyList()));
        list.sort(Comparator.comparing((JsonObject m) -> m.get("tgltrn").getAsString()).reversed());
        JsonObject result = new JsonObject();
        result.add("list_mutasi", new Gson().toJsonTree(list));
        JsonObject reply = StandInServer.ok("SUCCESS");
        reply.add("data", result);
        return reply;
    }

    /**
     * 1142: the session user's payments, newest first, within the dates; with a keyword, those
     * holding it in one of the fields named (";"-separated, or "ALL").
     */
    private JsonObject history(Call call) throws Refusal {
        String regNo = call.session.user.regNo, keyword = call.string("keyword").toUpperCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : server.transactions) {
            String date = record.get("dateTransaction").getAsString().substring(0, 10);
            if (record.get("reg_no").getAsString().equals(regNo) && date.compareTo(call.string("date_from")) >= 0
                    && date.compareTo(call.string("date_to")) <= 0 && holds(record, call.string("field"), keyword)) {
                found.add(0, record);
            }
        }
        JsonObject reply = page(call, found, "data2");
        if (reply.getAsJsonArray("data2").size() == 0) throw new Refusal("14", "Transaksi tidak ditemukan");
        return reply;
    }

    private static boolean holds(JsonObject record, String fields, String keyword) {
        if (keyword.isEmpty()) return true;
        for (Map.Entry<String, JsonElement> field : record.entrySet()) {
            if ((fields.equals("ALL") || (";" + fields + ";").contains(";" + field.getKey() + ";"))
                    && field.getValue().isJsonPrimitive() && field.getValue().getAsString().toUpperCase().contains(keyword)) return true;
        }
        return false;
    }

    /** 1155: articles for all BMTs or one ("kodeBMT"), newest first, with "key" in title or text. */
    private JsonObject articles(Call call) throws Refusal {
        String bmt = call.string("kodeBMT"), key = call.string("key").toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject article : data.articles) {
            String kode = article.get("bmt").getAsString();
            if ((bmt.equals("all") || kode.equals("all") || kode.equals(bmt))
                    && (article.get("title").getAsString() + " " + article.get("text").getAsString()).toLowerCase().contains(key)) {
                found.add(article);
            }
        }
        found.sort(Comparator.comparing((JsonObject a) -> a.get("created").getAsString()).reversed());
        return firstPageFound(call, page(call, found, "data2"), "data2", "Artikel tidak ditemukan");
    }

    /** 1005 (BMTs) and 1006 (a BMT's facilitators): those whose name holds "search". */
    private JsonObject list(Call call, List<JsonObject> all, Predicate<JsonObject> wanted) throws Refusal {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : all) {
            if (wanted.test(item) && item.get("nama").getAsString().toLowerCase().contains(call.string("search").toLowerCase())) {
                JsonObject row = new JsonObject();
                row.add("id", item.get("id"));
                row.add("nama", item.get("nama"));
                found.add(row);
            }
        }
        return firstPageFound(call, page(call, found, "list_data"), "list_data", "Data tidak ditemukan");
    }

    /** The rows from "offset", at most "limit", under the key. */
    private static JsonObject page(Call call, List<JsonObject> rows, String key) throws Refusal {
        int offset, limit;
        try {
            offset = Integer.parseInt(call.string("offset"));
            limit = Integer.parseInt(call.string("limit"));
        } catch (NumberFormatException e) {
            throw new Refusal("01", "Permintaan tidak valid");
        }
        JsonArray page = new JsonArray();
        for (int i = offset; i < rows.size() && i < offset + limit; i++) page.add(rows.get(i));
        JsonObject reply = StandInServer.ok("SUCCESS");
        reply.add(key, page);
        return reply;
    }

    /** Nothing at all found is told as such; a later page may be empty. */
    private static JsonObject firstPageFound(Call call, JsonObject reply, String key, String none) throws Refusal {
        if (reply.getAsJsonArray(key).size() == 0 && call.string("offset").equals("0")) throw new Refusal("14", none);
        return reply;
    }

    private static JsonObject find(List<JsonObject> items, String id) {
        for (JsonObject item : items) if (item.get("id").getAsString().equals(id)) return item;
        return null;
    }

    private static JsonObject withRegNo(JsonObject reply, User user) {
        JsonObject result = new JsonObject();
        result.addProperty("reg_no", user.regNo);
        reply.add("data", result);
        return reply;
    }
}

/*
 * Stand-in backend, transfer part: the codes of top-up from the BMT account, sending balance to a
 * BMT account or another user, the send-balance activation upload and remittance to a bank
 * account. BMTs with their members' accounts, banks with their accounts, and remittance senders
 * are seeded from stubs/server/transfers.json and kept in memory; money moves between the wallets
 * (StandInServer users) and those accounts.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Call;
import standin.StandInServer.Refusal;
import standin.StandInServer.User;

public class TransferCodes {

    static class Account {
        String noRek;
        String regNo;
        String nama;
        long balance;
    }

    /** A BMT (kode_bmt, namaLengkap, noreg as code 1166 lists them) or a bank (bank_code, bank_name). */
    static class Holder {
        String kode_bmt;
        String namaLengkap;
        String noreg;
        String bank_code;
        String bank_name;
        long admin;
        List<Account> accounts;

        Account account(String noRek) throws Refusal {
            for (Account account : accounts) if (account.noRek.equals(noRek)) return account;
            throw new Refusal("01", "Nomor rekening tujuan tidak ditemukan");
        }
    }

    static class Seed {
        List<Holder> bmts;
        List<Holder> banks;
        List<JsonObject> senders;
        String mitra;
    }

    private final StandInServer server;
    private final Seed seed;
    /** The activation documents each user uploaded (code 1113), by register number and part name. */
    final Map<String, Map<String, byte[]>> documents = new HashMap<>();

    private TransferCodes(StandInServer server) throws IOException {
        this.server = server;
        seed = new Gson().fromJson(StandInServer.read("transfers.json"), Seed.class);
    }

    static void register(StandInServer server) throws IOException {
        TransferCodes codes = new TransferCodes(server);
        server.put("1146", codes::bmtAccountInfo);
        server.put("1147", codes::topupFromBmt);
        server.put("1166", codes::bmtList);
        server.put("1165", codes::sendToBmt);
        server.put("1149", codes::sendToUser);
        server.put("1167", codes::bankList);
        server.put("1115", codes::senderList);
        server.put("1114", codes::addSender);
        // 1141 carries many products: remittance (340, 341) here, the others (null) to the other parts.
        server.put("1141", call -> {
            if (call.string("processing_code").equals("340")) return codes.remittance(call, false);
            if (call.string("processing_code").equals("341")) return codes.remittance(call, true);
            return null;
        });
        server.contexts.put("/ea/multiparts", codes::activationUpload);
    }

    /** The admin approves a user's send-balance documents: transfer_flag "2" from the next login, and a notification. */
    public static void approveTransfer(StandInServer server, String regNo) {
        User user = server.users.get(regNo);
        if (!user.profile.get("transferFlag").getAsString().equals("1")) {
            throw new IllegalStateException(regNo + " has no activation waiting");
        }
        user.profile.addProperty("transferFlag", "2");
        server.notifyUser(regNo, "Aktivasi Kirim Saldo", "Data Anda sudah disetujui, fitur kirim saldo sudah dapat digunakan.");
    }

    // ---- top-up from the user's BMT account to the wallet ----

    private Account ownBmtAccount(Call call, Holder[] bmt) throws Refusal {
        for (Holder holder : seed.bmts) {
            for (Account account : holder.accounts) {
                if (call.session.user.regNo.equals(account.regNo)) {
                    bmt[0] = holder;
                    return account;
                }
            }
        }
        throw new Refusal("01", "Rekening BMT Anda belum aktif");
    }

    /** 1146: the session user's BMT account. */
    private JsonObject bmtAccountInfo(Call call) throws Refusal {
        Holder[] bmt = new Holder[1];
        Account account = ownBmtAccount(call, bmt);
        return reply("SUCCESS", data("NO REK:" + account.noRek + "_NAMA:" + account.nama + "_BMT:" + bmt[0].namaLengkap,
                "nama", account.nama));
    }

    /** 1147: product BTRX-37 is the inquiry, BTRX-3839 moves the amount (plus the BMT's fee) from the BMT account to the wallet. */
    private JsonObject topupFromBmt(Call call) throws Refusal {
        Holder[] bmt = new Holder[1];
        Account account = ownBmtAccount(call, bmt);
        long amount = amount(call);
        long total = amount + bmt[0].admin;
        if (total > account.balance) throw new Refusal("01", "Saldo rekening BMT Anda tidak mencukupi");
        String lines = "NO REK:" + account.noRek + "_NAMA:" + account.nama + "_JUMLAH:$" + amount
                + "_ADMIN:$" + bmt[0].admin + "_TOTAL:$" + total;
        if (call.string("product").equals("BTRX-37")) return reply("SUCCESS", data(lines, "nama", account.nama));
        if (!call.string("product").equals("BTRX-3839")) throw new Refusal("01", "Produk tidak dikenal");
        account.balance -= total;
        call.session.user.balance += amount;
        return reply("Topup berhasil", data(stamp() + "TOPUP DOMPET DARI REKENING BMT_NO REK : " + account.noRek
                + "_JUMLAH : " + rp(amount) + "_ADMIN : " + rp(bmt[0].admin) + "_SALDO DOMPET : " + rp(call.session.user.balance),
                "nama", account.nama));
    }

    // ---- sending balance to an account at a BMT ----

    /** 1166: the BMTs one can send to. */
    private JsonObject bmtList(Call call) {
        JsonArray list = new JsonArray();
        for (Holder bmt : seed.bmts) {
            JsonObject item = new JsonObject();
            item.addProperty("kode_bmt", bmt.kode_bmt);
            item.addProperty("namaLengkap", bmt.namaLengkap);
            item.addProperty("noreg", bmt.noreg);
            list.add(item);
        }
        JsonObject reply = StandInServer.ok("SUCCESS");
        reply.add("data2", list);
        return reply;
    }

    /** 1165: BTRX-37 is the inquiry, BTRX-3839 pays from the wallet into the account at bmt_dest. */
    private JsonObject sendToBmt(Call call) throws Refusal {
        Holder bmt = null;
        for (Holder holder : seed.bmts) if (holder.noreg.equals(call.string("bmt_dest"))) bmt = holder;
        if (bmt == null) throw new Refusal("01", "BMT tujuan tidak dikenal");
        Account account = bmt.account(call.string("norek_dest"));
        long amount = amount(call);
        long total = amount + bmt.admin;
        String lines = "NO REK:" + account.noRek + "_PENGIRIM:" + name(call.session.user) + "_PENERIMA:" + account.nama
                + "_NAMA BMT:" + bmt.namaLengkap + "_JUMLAH:" + amount + "_ADMIN:" + bmt.admin + "_BAYAR:" + total
                + "_BERITA:" + call.string("berita");
        if (call.string("product").equals("BTRX-37")) {
            if (total > call.session.user.balance) throw new Refusal("01", "Saldo Anda tidak mencukupi");
            return reply("SUCCESS", data(lines));
        }
        if (!call.string("product").equals("BTRX-3839")) throw new Refusal("01", "Produk tidak dikenal");
        JsonObject paid = server.pay(call, "KIRIM SALDO BMT", "KIRIM SALDO BMT", account.noRek, total, stamp() + "_" + lines, "");
        account.balance += amount;
        return reply("Kirim saldo berhasil", paid);
    }

    // ---- sending balance to another user ----

    /** 1149: trxCode INQ shows the transfer, CONFIRM moves the amount to reg_noDest's wallet; both need the PIN. */
    private JsonObject sendToUser(Call call) throws Refusal {
        server.checkPin(call, "pin_trx");
        User receiver = server.users.get(call.string("reg_noDest"));
        if (receiver == null) throw new Refusal("01", "Nomor tujuan tidak terdaftar");
        if (receiver == call.session.user) throw new Refusal("01", "Tidak dapat mengirim saldo ke akun sendiri");
        long amount = amount(call);
        String lines = "PENERIMA:" + name(receiver) + "_NO REG:" + receiver.regNo + "_JUMLAH:$" + amount
                + "_BIAYA:'0_TOTAL:$" + amount + "_BERITA:" + call.string("berita");
        if (call.string("trxCode").equals("INQ")) {
            if (amount > call.session.user.balance) throw new Refusal("01", "Saldo Anda tidak mencukupi");
            return reply("SUCCESS", data(lines, "nama", name(receiver)));
        }
        if (!call.string("trxCode").equals("CONFIRM")) throw new Refusal("01", "Kode transaksi tidak dikenal");
        JsonObject paid = server.pay(call, "KIRIM SALDO", "KIRIM SALDO", receiver.regNo, amount, stamp() + "_" + lines, "");
        receiver.balance += amount;
        paid.addProperty("nama", name(receiver));
        server.notifyUser(receiver.regNo, "Terima Saldo", "Anda menerima saldo " + rp(amount) + " dari "
                + name(call.session.user) + " (" + call.session.user.regNo + ").");
        return reply("Kirim saldo berhasil", paid);
    }

    /** POST /ea/multiparts, code 1113: the ID card and selfie photos of the send-balance activation. */
    private void activationUpload(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            Map<String, byte[]> parts = multipart(exchange);
            JsonObject body = JsonParser.parseString(new String(parts.getOrDefault("data", new byte[0]), StandardCharsets.UTF_8)).getAsJsonObject();
            StandInServer.Session session = server.sessions.get(exchange.getRequestHeaders().getFirst("SessionID"));
            if (session == null) throw new Refusal("09", "Sesi tidak dikenal, silakan masuk kembali");
            if (!body.get("method").getAsString().equals("1113") || !body.get("reg_no").getAsString().equals(session.user.regNo)) {
                throw new Refusal("01", "Permintaan tidak valid");
            }
            if (parts.getOrDefault("nik", new byte[0]).length == 0 || parts.getOrDefault("selfie", new byte[0]).length == 0) {
                throw new Refusal("01", "Foto " + body.get("jenisNik").getAsString() + " dan foto selfie wajib dikirim");
            }
            if (session.user.profile.get("transferFlag").getAsString().equals("2")) throw new Refusal("01", "Fitur kirim saldo sudah aktif");
            documents.put(session.user.regNo, parts);
            session.user.profile.addProperty("transferFlag", "1");
            reply = StandInServer.ok("Dokumen " + body.get("jenisNik").getAsString() + " diterima, menunggu verifikasi");
        } catch (Refusal refusal) {
            reply = new JsonObject();
            reply.addProperty("status", refusal.status);
            reply.addProperty("description", refusal.getMessage());
        } catch (RuntimeException e) {
            reply = new JsonObject();
            reply.addProperty("status", "01");
            reply.addProperty("description", "Permintaan tidak dapat dibaca");
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** The parts of a multipart/form-data body, by name. */
    private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        // ISO-8859-1 keeps each byte as one char, so the file parts come back unchanged.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    // ---- remittance to a bank account ----

    /** 1167: the banks one can send to. */
    private JsonObject bankList(Call call) {
        JsonArray banks = new JsonArray();
        for (Holder bank : seed.banks) {
            JsonObject item = new JsonObject();
            item.addProperty("bank_code", bank.bank_code);
            item.addProperty("bank_name", bank.bank_name);
            banks.add(item);
        }
        JsonObject data2 = new JsonObject();
        data2.add("banks", banks);
        data2.addProperty("description", banks.size() + " bank");
        JsonObject reply = StandInServer.ok("SUCCESS");
        reply.add("data2", data2);
        return reply;
    }

    /** 1115: the session user's remittance senders. */
    private JsonObject senderList(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject sender : seed.senders) {
            if (sender.get("reg_no").getAsString().equals(call.session.user.regNo)) list.add(sender);
        }
        JsonObject reply = StandInServer.ok("SUCCESS");
        reply.add("data2", list);
        return reply;
    }

    /** 1114: a new remittance sender of the session user; name and ID number are needed, the ID number once. */
    private JsonObject addSender(Call call) throws Refusal {
        if (call.string("name").isEmpty() || call.string("id_number").isEmpty()) throw new Refusal("01", "Nama dan nomor ID wajib diisi");
        if (sender(call, call.string("id_number")) != null) throw new Refusal("01", "Nomor ID sudah terdaftar sebagai pengirim");
        JsonObject sender = new JsonObject();
        sender.addProperty("reg_no", call.session.user.regNo);
        for (String key : new String[]{"name", "id_type", "id_number", "pob", "dob", "email", "address", "city", "province", "country"}) {
            sender.addProperty(key, call.string(key));
        }
        sender.addProperty("noHp", call.string("hp"));
        seed.senders.add(sender);
        return StandInServer.ok("Pengirim " + call.string("name") + " tersimpan");
    }

    private JsonObject sender(Call call, String idNumber) {
        for (JsonObject sender : seed.senders) {
            if (sender.get("reg_no").getAsString().equals(call.session.user.regNo)
                    && sender.get("id_number").getAsString().equals(idNumber)) return sender;
        }
        return null;
    }

    /** 1141, processing code 340 (inquiry) and 341 (payment with PIN): billing_code is the account at bank_code. */
    private JsonObject remittance(Call call, boolean pay) throws Refusal {
        Holder bank = null;
        for (Holder holder : seed.banks) if (holder.bank_code.equals(call.string("bank_code"))) bank = holder;
        if (bank == null) throw new Refusal("01", "Bank tujuan tidak dikenal");
        Account account = bank.account(call.string("billing_code"));
        if (sender(call, call.string("sender_id")) == null) throw new Refusal("01", "Pengirim tidak terdaftar");
        long amount = amount(call);
        long total = amount + bank.admin;
        if (!pay) {
            if (total > call.session.user.balance) throw new Refusal("01", "Saldo Anda tidak mencukupi");
            return reply("SUCCESS", data("BANK: " + bank.bank_name + "_NO REK: " + account.noRek + "_NAMA: " + account.nama
                    + "_PENGIRIM: " + call.string("sender_name") + "_NOMINAL: $" + amount + "_ADMIN: $" + bank.admin
                    + "_TOTAL: $" + total + "_BERITA: " + call.string("news")));
        }
        server.checkPin(call, "pin_trx");
        String ref = "RMT" + StandInServer.randomDigits(9);
        // Fields by position, as the receipt reads them: 0 date, 1 ref, 2 sender, 3 bank, 4 account,
        // 5 receiver, 6 amount, 7 fee, 8 total, 9 news, 10 source of funds, 11 sender ID, 12 bank code.
        String customerData = String.join("_", stamp(), ref, call.string("sender_name"), bank.bank_name, account.noRek,
                account.nama, "$" + amount, "$" + bank.admin, "$" + total, call.string("news"), call.string("sof"),
                call.string("sender_id"), bank.bank_code);
        JsonObject paid = server.pay(call, "REMITTANCE", "KIRIM KE REKENING BANK", account.noRek, total, customerData, ref);
        account.balance += amount;
        paid.addProperty("mitra", seed.mitra);
        return reply("Transfer berhasil", paid);
    }

    // ---- shared ----

    private static long amount(Call call) throws Refusal {
        try {
            long amount = Long.parseLong(call.string("amount"));
            if (amount > 0) return amount;
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new Refusal("01", "Nominal tidak valid");
    }

    private static String name(User user) {
        return user.profile.get("userfullname").getAsString();
    }

    private static JsonObject data(String customerData, String... more) {
        JsonObject data = new JsonObject();
        data.addProperty("customer_data", customerData);
        for (int i = 0; i + 1 < more.length; i += 2) data.addProperty(more[i], more[i + 1]);
        return data;
    }

    private static JsonObject reply(String description, JsonObject data) {
        JsonObject reply = StandInServer.ok(description);
        reply.add("data", data);
        return reply;
    }

    /** The ddMMyyHHmmss time that leads a payment's customer data. */
    private static String stamp() {
        return new SimpleDateFormat("ddMMyyHHmmss").format(new Date());
    }

    private static String rp(long amount) {
        return "Rp " + String.format("%,d", amount).replace(',', '.');
    }
}

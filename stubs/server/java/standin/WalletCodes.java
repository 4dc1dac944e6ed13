/*
 * Stand-in backend, e-wallet and e-money part (stubs/server/wallets.json): the top-up price lists
 * (1154), e-wallet top-ups (1141, processing code 299), e-money top-up by card number (1141, 411
 * inquiry and 412 payment) and the e-money card update over NFC (1159 check, and with body method
 * 1160 the update rounds; 1163 confirm; 1162 and 1164 reversal).
 *
 * A top-up by card number leaves its amount pending for the card. The update writes it to the
 * card in rounds: the backend reads the card's record (number, balance LE4, counter LE4), sends a
 * credit command 00E2000008 + amount LE4 + counter LE4 as the card's next command, and checks the
 * card's answer (new balance LE4, new counter LE4); confirm clears the pending amount. A reversal
 * reads the card's last transaction (00E70000: counter LE4, balance LE4) and, if the credit went
 * in, sends the debit command 00E3000008 + amount LE4 + counter LE4.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Call;
import standin.StandInServer.Refusal;

class WalletCodes {

    static class Wallet {
        long admin;
        List<Long> denoms;
        List<String> accounts;
        /** The customer_data fields after date, product and number, in the product's receipt order. */
        List<String> receipt;
    }

    static class Card {
        String cardNo;
        long pending;
    }

    static class Seed {
        Map<String, Wallet> wallets;
        Emoney emoney;
    }

    static class Emoney {
        long admin;
        List<Card> cards;
    }

    /** A card update in progress, by its update_card_key. */
    static class Update {
        final Card card;
        final long amount;
        final String session = StandInServer.randomHex(4);
        Long balance, counter;
        boolean written;
        String reverseKey;

        Update(Card card) {
            this.card = card;
            amount = card.pending;
        }
    }

    private final StandInServer server;
    private final Seed seed;
    private final Map<String, Update> updates = new HashMap<>();

    private WalletCodes(StandInServer server, Seed seed) {
        this.server = server;
        this.seed = seed;
    }

    /**
     * 1154 and 1141 are shared with other parts: prices and payment give null for products not in
     * wallets.json, so another part's handler of these codes can ask them first (hence the return).
     */
    static WalletCodes register(StandInServer server) throws IOException {
        WalletCodes codes = new WalletCodes(server, new Gson().fromJson(StandInServer.read("wallets.json"), Seed.class));
        server.put("1154", codes::prices);
        server.put("1141", codes::payment);
        server.put("1159", call -> "1160".equals(call.string("method")) ? codes.updateRound(call) : codes.check(call));
        server.put("1163", codes::confirm);
        server.put("1162", codes::reverse);
        server.put("1164", codes::reverse);
        return codes;
    }

    /** 1154: the price list of a wallet product (kodeProduk = nominal, harga_public = nominal + admin); null for other products. */
    JsonObject prices(Call call) {
        Wallet wallet = seed.wallets.get(call.string("provider"));
        if (wallet == null) return null;
        JsonArray list = new JsonArray();
        for (long denom : wallet.denoms) {
            JsonObject price = new JsonObject();
            price.addProperty("kodeProduk", String.valueOf(denom));
            price.addProperty("harga_public", denom + wallet.admin);
            list.add(price);
        }
        JsonObject reply = StandInServer.ok("SUCCESS");
        reply.add("data2", list);
        return reply;
    }

    /** 1141: wallet top-ups (299) and e-money top-up by card number (411, 412); null for other products. */
    JsonObject payment(Call call) throws Refusal {
        String procode = call.string("processing_code");
        String product = call.string("product");
        Wallet wallet = seed.wallets.get(product);
        if (procode.equals("299") && wallet != null) return topUp(call, product, wallet);
        if ((procode.equals("411") || procode.equals("412")) && product.equals("EMONEY")) return emoney(call, procode.equals("412"));
        return null;
    }

    private JsonObject topUp(Call call, String product, Wallet wallet) throws Refusal {
        server.checkPin(call, "pin_trx");
        String number = call.string("billing_code");
        if (!wallet.accounts.contains(number)) throw new Refusal("14", "Nomor " + number + " tidak terdaftar di " + product);
        long denom = amount(call);
        if (!wallet.denoms.contains(denom)) throw new Refusal("13", "Nominal tidak tersedia");
        Map<String, String> fields = new HashMap<>();
        fields.put("denom", String.valueOf(denom));
        fields.put("admin", String.valueOf(wallet.admin));
        fields.put("total", String.valueOf(denom + wallet.admin));
        fields.put("ref", StandInServer.randomDigits(12));
        StringBuilder customerData = new StringBuilder(stamp("ddMMyyHHmmss")).append('_').append(product).append('_').append(number);
        for (String field : wallet.receipt) customerData.append('_').append(fields.get(field));
        JsonObject reply = StandInServer.ok("SUCCESS");
        reply.add("data", server.pay(call, product, "TOP UP " + product, number, denom + wallet.admin, customerData.toString(), fields.get("ref")));
        return reply;
    }

    private JsonObject emoney(Call call, boolean pay) throws Refusal {
        Card card = card(call.string("billing_code"));
        long nominal = amount(call);
        long total = nominal + seed.emoney.admin;
        JsonObject reply = StandInServer.ok("SUCCESS");
        if (!pay) {
            JsonObject data = new JsonObject();
            data.addProperty("customer_data", "TOP UP E-MONEY_NO KARTU:_" + card.cardNo + "_NOMINAL:_" + nominal
                    + "_BIAYA ADMIN:_" + seed.emoney.admin + "_TOTAL BAYAR:_" + total);
            reply.add("data", data);
            return reply;
        }
        server.checkPin(call, "pin_trx");
        String ref = StandInServer.randomDigits(12);
        String customerData = stamp("ddMMyyHHmmss") + "_TOP UP E-MONEY_NO KARTU:_" + card.cardNo + "_" + nominal + "_"
                + seed.emoney.admin + "_TOTAL:_" + total + "_REF:_" + ref + "_TANGGAL:_"
                + stamp("yyyy-MM-dd HH:mm:ss") + "_SALDO TERTUNDA:_" + (card.pending + nominal)
                + "_INFO:_Saldo masuk ke kartu lewat menu Update e-Money";
        reply.add("data", server.pay(call, "EMONEY", "TOP UP E-MONEY", card.cardNo, total, customerData, ref));
        card.pending += nominal;
        return reply;
    }

    /** 1159: a known card with an amount pending gets an update key and session (old applet). */
    private JsonObject check(Call call) throws Refusal {
        Card card = card(call.string("card_no"));
        if (card.pending <= 0) throw new Refusal("R62", "Tidak ada saldo tertunda untuk kartu ini");
        Update update = new Update(card);
        String key = StandInServer.randomHex(8);
        updates.put(key, update);
        JsonObject data = new JsonObject();
        for (String field : new String[]{"card_no", "card_balance", "card_attribute", "card_info", "card_uuid"}) {
            data.addProperty(field, call.string(field));
        }
        data.addProperty("update_card_key", key);
        data.addProperty("session", update.session);
        data.addProperty("pending_amount", update.amount);
        data.addProperty("applet_type", "0");
        JsonObject reply = StandInServer.ok("SUCCESS");
        reply.add("data", data);
        return reply;
    }

    /** 1160 (sent under 1159): the card's answer to the last command; gives the next one until written. */
    private JsonObject updateRound(Call call) throws Refusal {
        Update update = updates.get(call.string("update_card_key"));
        if (update == null || !update.session.equals(call.string("session"))) {
            throw new Refusal("R03", "Sesi pembaruan saldo tidak dikenal");
        }
        byte[] answer = answer(call, "R03");
        String message = "";
        if (update.counter == null) {
            if (answer.length < 16 || !hex(answer, 0, 8).equals(update.card.cardNo)) throw new Refusal("R03", "Kartu tidak sesuai");
            update.balance = le(answer, 8);
            update.counter = le(answer, 12);
            message = "00E2000008" + le4(update.amount) + le4(update.counter);
        } else if (!update.written && answer.length >= 8 && le(answer, 0) == update.balance + update.amount
                && le(answer, 4) == update.counter + 1) {
            update.written = true;
        } else {
            throw new Refusal("R03", "Saldo kartu tidak sesuai");
        }
        JsonObject data = new JsonObject();
        data.addProperty("update_card_key", call.string("update_card_key"));
        data.addProperty("flag_finish", update.written ? "1" : "0");
        data.addProperty("message", message);
        JsonObject reply = StandInServer.ok("SUCCESS");
        reply.add("data", data);
        return reply;
    }

    /** 1163: a written update clears the card's pending amount. */
    private JsonObject confirm(Call call) throws Refusal {
        Update update = updates.get(call.string("update_card_key"));
        if (update == null || !update.written) throw new Refusal("01", "Pembaruan saldo belum selesai");
        updates.remove(call.string("update_card_key"));
        update.card.pending -= update.amount;
        JsonObject data = new JsonObject();
        data.addProperty("card_no", update.card.cardNo);
        data.addProperty("card_balance", String.valueOf(update.balance + update.amount));
        JsonObject reply = StandInServer.ok("SUCCESS");
        reply.add("data", data);
        return reply;
    }

    /**
     * 1162: the card's last transaction; a credit that went in is taken back with a debit command.
     * 1164: the card's answer to that debit. The pending amount stays for a later update.
     */
    private JsonObject reverse(Call call) throws Refusal {
        boolean repeat = call.procode.equals("1164");
        String key = call.string("update_card_key");
        if (repeat) {
            key = null;
            for (Map.Entry<String, Update> entry : updates.entrySet()) {
                if (call.string("reverse_card_key").equals(entry.getValue().reverseKey)) key = entry.getKey();
            }
        }
        Update update = key == null ? null : updates.get(key);
        if (update == null || update.counter == null || (repeat && update.written)) {
            throw new Refusal("01", "Reversal tidak dikenal");
        }
        byte[] answer = answer(call, "01");
        if (answer.length < 8) throw new Refusal("01", "Jawaban kartu tidak lengkap");
        long counter = le(answer, repeat ? 4 : 0);
        long balance = le(answer, repeat ? 0 : 4);
        JsonObject data = new JsonObject();
        if (!repeat && counter == update.counter + 1 && balance == update.balance + update.amount) {
            update.reverseKey = StandInServer.randomHex(8);
            data.addProperty("flag_finish", "0");
            data.addProperty("reverse_card_key", update.reverseKey);
            data.addProperty("message", "00E3000008" + le4(update.amount) + le4(counter));
        } else if (balance == update.balance && counter == update.counter + (repeat ? 2 : 0)) {
            updates.remove(key);
            data.addProperty("flag_finish", "1");
        } else {
            throw new Refusal("01", "Saldo kartu tidak sesuai");
        }
        JsonObject reply = StandInServer.ok("SUCCESS");
        reply.add("data", data);
        return reply;
    }

    // ---- helpers ----

    private Card card(String cardNo) throws Refusal {
        for (Card card : seed.emoney.cards) if (card.cardNo.equals(cardNo)) return card;
        throw new Refusal("14", "Nomor kartu tidak terdaftar");
    }

    private static long amount(Call call) throws Refusal {
        try {
            return Long.parseLong(call.string("amount"));
        } catch (NumberFormatException e) {
            throw new Refusal("13", "Nominal tidak valid");
        }
    }

    /** The card's answer in "message" (hex), without its status word, which must be 90 00. */
    private static byte[] answer(Call call, String status) throws Refusal {
        String hex = call.string("message").toUpperCase();
        if (!hex.endsWith("9000") || hex.length() % 2 != 0) throw new Refusal(status, "Kartu menolak perintah");
        byte[] bytes = new byte[hex.length() / 2 - 2];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }

    private static long le(byte[] b, int at) {
        long value = 0;
        for (int i = 3; i >= 0; i--) value = value << 8 | (b[at + i] & 0xff);
        return value;
    }

    private static String le4(long value) {
        return String.format("%02X%02X%02X%02X", value & 0xff, value >> 8 & 0xff, value >> 16 & 0xff, value >> 24 & 0xff);
    }

    private static String hex(byte[] b, int from, int to) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < to; i++) sb.append(String.format("%02X", b[i]));
        return sb.toString();
    }

    private static String stamp(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}

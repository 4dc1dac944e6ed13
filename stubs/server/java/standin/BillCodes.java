/*
 * Stand-in backend, bills and prepaid purchases part: the public price lists (1154), the PDAM list
 * (1156), bill inquiries and payments and prepaid purchases (1141 by processing code), donations
 * (1144) and infaq after a payment (1157). Its data is stubs/server/bills.json: price lists by
 * product type, lists by product, and the kinds of bill or purchase, each with its codes, its
 * customers by number and the layout of its customer_data ("{name}" stands for a value).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class BillCodes {
    private static final Pattern VALUE = Pattern.compile("\\{(\\w+)}");

    private final StandInServer server;
    private final JsonObject data;
    /** Bills paid so far, by payment code and customer number: a paid bill is owed no more. */
    private final Set<String> paid = new HashSet<>();

    private BillCodes(StandInServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    static void register(StandInServer server) throws IOException {
        BillCodes codes = new BillCodes(server, JsonParser.parseString(StandInServer.read("bills.json")).getAsJsonObject());
        server.put("1154", call -> codes.list("prices", call.string("provider")));
        server.put("1156", call -> codes.list("lists", call.string("produk")));
        server.put("1141", codes::transaction);
        server.put("1144", codes::donation);
        server.put("1157", codes::sedekah);
    }

    /** 1154 and 1156: the list kept under the key asked, as "data2"; null when none is. */
    private JsonObject list(String group, String key) {
        if (!data.getAsJsonObject(group).has(key)) return null;
        JsonObject reply = StandInServer.ok("SUCCESS");
        reply.add("data2", data.getAsJsonObject(group).get(key));
        return reply;
    }

    /** 1141: the kind whose inquiry or payment code and product the request names; null when none is. */
    private JsonObject transaction(StandInServer.Call call) throws Exception {
        String code = call.string("processing_code");
        for (JsonElement element : data.getAsJsonArray("kinds")) {
            JsonObject kind = element.getAsJsonObject();
            boolean inquiry = code.equals(text(kind, "inquiry"));
            JsonObject products = kind.getAsJsonObject("products");
            if ((inquiry || code.equals(text(kind, "payment"))) && (products == null || products.has(call.string("product")))) {
                return answer(call, kind, inquiry);
            }
        }
        return null;
    }

    /**
     * The customer's bill (its "tagihan" plus the kind's admin fee) or the price of the product
     * code sent as amount; an inquiry shows it, a payment checks the PIN and pays it.
     */
    private JsonObject answer(StandInServer.Call call, JsonObject kind, boolean inquiry) throws Exception {
        if (!inquiry) server.checkPin(call, "pin_trx");
        String id = call.string("billing_code");
        Map<String, String> values = values(call, id);
        long amount = 0;
        boolean bill = false;
        if (kind.has("customers")) {
            JsonObject customer = kind.getAsJsonObject("customers").getAsJsonObject(id);
            if (customer == null || customer.has("product") && !text(customer, "product").equals(call.string("product"))) {
                throw new StandInServer.Refusal("01", "Nomor pelanggan " + id + " tidak terdaftar");
            }
            customer.entrySet().forEach(e -> values.put(e.getKey(), e.getValue().getAsString()));
            bill = customer.has("tagihan");
        }
        if (bill) {
            if (paid.contains(text(kind, "payment") + id)) throw new StandInServer.Refusal("01", "Tagihan " + id + " sudah lunas");
            long admin = kind.has("admin") ? kind.get("admin").getAsLong() : 0;
            amount = Long.parseLong(values.get("tagihan")) + admin;
            values.put("admin", String.valueOf(admin));
        } else {
            JsonObject price = price(text(kind.getAsJsonObject("products"), call.string("product")), call.string("amount"));
            String kode = text(price, "kodeProduk");
            amount = price.get("harga_public").getAsLong();
            long denom = kode.matches("\\d+") ? Long.parseLong(kode) : amount;
            values.put("kode", kode);
            values.put("denom", String.valueOf(denom));
            values.put("admin", String.valueOf(amount - denom));
            values.put("kwh", String.format(Locale.ROOT, "%.1f", denom / 1444.7));
            values.put("token", token());
        }
        values.put("total", String.valueOf(amount));
        String customerData = fill(text(kind, inquiry && kind.has("inquiry_layout") ? "inquiry_layout" : "layout"), values);
        String produk = fill(text(kind, "produk"), values);
        JsonObject reply = StandInServer.ok(inquiry ? "Inquiry berhasil" : "Transaksi berhasil");
        if (inquiry) {
            JsonObject data = new JsonObject();
            data.addProperty("trxid", StandInServer.randomDigits(10));
            data.addProperty("trxdatetime", StandInServer.now());
            data.addProperty("produk", produk);
            data.addProperty("billingCode", id);
            data.addProperty("amount", String.valueOf(amount));
            data.addProperty("billAmount", String.valueOf(amount));
            data.addProperty("traceNo", call.string("traceNo"));
            data.addProperty("customer_data", customerData);
            reply.add("data", data);
        } else {
            reply.add("data", server.pay(call, produk, fill(text(kind, "jenis"), values), id, amount, customerData, values.get("ref")));
            if (bill) paid.add(text(kind, "payment") + id);
        }
        return reply;
    }

    /** 1144: an infaq or wakaf of the amount asked, paid with the PIN. */
    private JsonObject donation(StandInServer.Call call) throws Exception {
        server.checkPin(call, "pin_trx");
        Map<String, String> values = values(call, call.string("reg_no"));
        String note = call.string("keterangan").replace('_', ' ').trim();
        String title = call.string("product").equals("INFAQ") ? "INFAQ" : "WAKAF UANG";
        String customerData = fill("{ts}_" + title + "_" + call.string("amount") + "_" + (note.isEmpty() ? "-" : note), values);
        JsonObject reply = StandInServer.ok("Transaksi berhasil");
        reply.add("data", server.pay(call, "DONASI", call.string("product"), call.string("reg_no"),
                Long.parseLong(call.string("amount")), customerData, ""));
        return reply;
    }

    /** 1157: an infaq to the user's Baitul Maal after a payment, of the amount asked; no PIN. */
    private JsonObject sedekah(StandInServer.Call call) throws Exception {
        Map<String, String> values = values(call, call.string("reg_no"));
        values.put("amount", call.string("amount"));
        String customerData = fill("{ts}_INFAQ BAITUL MAAL_{ref}_NAMA:{user}_JUMLAH:{amount}", values);
        JsonObject reply = StandInServer.ok("Transaksi berhasil");
        reply.add("data", server.pay(call, "SEDEKAH", "SEDEKAH", call.string("reg_no"),
                Long.parseLong(call.string("amount")), customerData, values.get("ref")));
        return reply;
    }

    /** The values every layout may name: time, date, reference, number, product and payer. */
    private static Map<String, String> values(StandInServer.Call call, String id) {
        Date now = new Date();
        Map<String, String> values = new HashMap<>();
        values.put("ts", new SimpleDateFormat("ddMMyyHHmmss").format(now));
        values.put("date", new SimpleDateFormat("dd/MM/yyyy").format(now));
        values.put("ref", StandInServer.randomHex(8).toUpperCase(Locale.ROOT));
        values.put("id", id);
        values.put("product", call.string("product"));
        values.put("user", text(call.session.user.profile, "userfullname"));
        return values;
    }

    /** The entry of the price list whose product code is the one asked. */
    private JsonObject price(String list, String kode) throws StandInServer.Refusal {
        if (data.getAsJsonObject("prices").has(list)) {
            for (JsonElement element : data.getAsJsonObject("prices").getAsJsonArray(list)) {
                if (text(element.getAsJsonObject(), "kodeProduk").equals(kode)) return element.getAsJsonObject();
            }
        }
        throw new StandInServer.Refusal("01", "Produk " + kode + " tidak tersedia");
    }

    /** A 20-digit token in groups of four. */
    private static String token() {
        StringBuilder token = new StringBuilder();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 20; i++) token.append(i > 0 && i % 4 == 0 ? "-" : "").append(random.nextInt(10));
        return token.toString();
    }

    private static String fill(String layout, Map<String, String> values) {
        Matcher matcher = VALUE.matcher(layout);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String value = values.get(matcher.group(1));
            if (value == null) throw new IllegalStateException("no value for " + matcher.group() + " in " + layout);
            matcher.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        return matcher.appendTail(out).toString();
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : "";
    }
}

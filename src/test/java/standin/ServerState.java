package standin;

import com.google.gson.JsonObject;

/**
 * What a test reads or sets in the stand-in backend beside the app: the code e-mailed to a user
 * (as the user reads it), the sessions' idle time, and a payment made through another part.
 */
public class ServerState {
    public static String otp(StandInServer server, String regNo) {
        return server.users.get(regNo).otp;
    }

    /** Every session has been idle past its time. */
    public static void expireSessions(StandInServer server) {
        for (StandInServer.Session session : server.sessions.values()) session.lastUsed = 0;
    }

    /** The user pays, as a payment code does, and the payment joins the history. */
    public static void pay(StandInServer server, String regNo, String procode, String produk, String jenisProduk,
                           String billingCode, long amount, String customerData) throws Exception {
        StandInServer.Call call = new StandInServer.Call(procode, new JsonObject(), new StandInServer.Session(server.users.get(regNo)));
        server.pay(call, produk, jenisProduk, billingCode, amount, customerData, "");
    }
}

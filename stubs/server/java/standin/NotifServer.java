/*
 * Stand-in for the backend's notification server, which can't be had here: a Socket.IO server
 * (netty-socketio, Engine.IO 4 like the app's socket.io-client 2.1.2) speaking the events the app's
 * NotifService expects. On connect it sends "paybmt" {socketID}; the app answers "noreg"
 * {socketID, noreg}, which registers the connection for that user and delivers the notifications
 * the backend keeps for the user that the app has not yet acknowledged. Each new notification of
 * the backend (StandInServer.notifyUser) goes out as "notification" {msgID, subject, description,
 * datetime} to the user's connections; the app acknowledges with "response_notification" {msgID}.
 */
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class NotifServer {
    private final StandInServer backend;
    private final SocketIOServer io;
    private final Set<String> acknowledged = ConcurrentHashMap.newKeySet();
    private final Set<UUID> handshaken = ConcurrentHashMap.newKeySet();
    private final int port;

    public NotifServer(StandInServer backend, int port) {
        this.backend = backend;
        this.port = port;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        io = new SocketIOServer(config);
        io.addConnectListener(this::connected);
        io.addEventListener("noreg", Map.class, (client, data, ack) -> register(client, String.valueOf(data.get("noreg"))));
        io.addEventListener("response_notification", Map.class,
                (client, data, ack) -> acknowledged.add(String.valueOf(data.get("msgID"))));
        backend.pushListener = notification ->
                io.getRoomOperations(notification.get("reg_no").getAsString()).sendEvent("notification", payload(notification));
    }

    /**
     * netty-socketio runs the connect listeners of an Engine.IO 4 client at its handshake, before
     * the client's namespace CONNECT is answered, and a client takes events sent before that answer
     * as buffered ones (socket.io-client 2.1.2 then hands the event name on as the first argument).
     * So the first call only leaves the namespace room, which makes the library run the listeners
     * again once it has answered the CONNECT; that second call greets the app with "paybmt".
     */
    private void connected(SocketIOClient client) {
        if (handshaken.add(client.getSessionId())) {
            client.leaveRoom(client.getNamespace().getName());
        } else {
            handshaken.remove(client.getSessionId());
            client.sendEvent("paybmt", Map.of("socketID", client.getSessionId().toString()));
        }
    }

    private void register(SocketIOClient client, String regNo) {
        client.joinRoom(regNo);
        client.sendEvent("noreg", Map.of("status", "00", "noreg", regNo));
        for (JsonObject notification : new ArrayList<>(backend.notifications.getOrDefault(regNo, List.of()))) {
            if (!acknowledged.contains(notification.get("msgID").getAsString())) {
                client.sendEvent("notification", payload(notification));
            }
        }
    }

    private static Map<String, String> payload(JsonObject notification) {
        Map<String, String> payload = new HashMap<>();
        for (String key : new String[]{"msgID", "subject", "description", "datetime"}) {
            payload.put(key, notification.get(key).getAsString());
        }
        return payload;
    }

    /** Starts serving on 127.0.0.1 and gives the address for the app's paybmt.notif.url. */
    public String start() {
        io.start();
        return "http://127.0.0.1:" + port;
    }

    public void stop() {
        io.stop();
    }

    /** For a run of the program: the backend (StandInServer.main's port) with this on 17169. */
    public static void main(String[] args) throws Exception {
        StandInServer backend = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 17077);
        System.out.println("Stand-in backend at " + backend.start());
        System.out.println("Stand-in notification server at " + new NotifServer(backend, 17169).start());
        Thread.currentThread().join();
    }
}

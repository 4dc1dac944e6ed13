package ua.naiksoftware.stomp.client;

/**
 * Stand-in for StompProtocolAndroid's StompClient, which no registry here serves. The app only
 * declares a field of this type and never makes one (its notifications come over Socket.IO), so
 * it has no members.
 */
public class StompClient {
}

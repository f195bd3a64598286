/*
 * Minimal connect, disconnect and state contract shared by ChatManager and ConnectionClient.
 */
package message.chat.connection;

public interface Connection {

    void connect();

    int getState();

    void disconnect();
}

/*
 * Serves one connected Tetris client on its own thread. The constructor opens object streams on
 * the socket, and run() then reads a command string, reads the payload objects that command
 * expects, and either answers from the database or forwards data to other players through the
 * server. The send methods are synchronized on the handler, so writes made from run() and from
 * other callers do not interleave on the stream. The loop ends when the client sends
 * "offlinePlayer" or the stream fails; the handler then removes itself from the server, sends
 * "CLOSE" and closes the socket.
 */
package vellaRex;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JPanel;

import tetrisData.Player;
import tetrisData.Positie;

class ClientHandler extends Thread {

    private Socket client;
    private ObjectInputStream in;
    private ObjectOutputStream out;
    private ServerApplTetris server; // application logic
    private FrmServer frmServer;

    private String naam;// User naam
    private int clientID;//niet gelinkt aan de user.
    /**
     * Number of live handlers: raised in the constructor and lowered in the finally block of run()
     * once the socket is closed.
     */
    private static AtomicInteger aantalClientHandlers = new AtomicInteger();
    /**
     * Source of handler IDs, shared by all handlers so each new handler gets the next number.
     */
    private static AtomicInteger volgendeClientID = new AtomicInteger();
    private String messageObject;

    public ClientHandler(Socket client, ServerApplTetris server, FrmServer frm) {
        this.client = client;
        this.server = server;
        frmServer = frm;
        // getAndIncrement returns the old value, so the first handler gets ID 0 and the second
        // gets 1.
        clientID = volgendeClientID.getAndIncrement();
        aantalClientHandlers.incrementAndGet();

        // try to open I/O streams
        try {
            // The output stream is created first because the ObjectInputStream constructor blocks
            // until it reads the peer's stream header. The filter then accepts only the listed
            // packages and classes, and the trailing !* rejects everything else, so reading any
            // other class throws InvalidClassException and ends run() through its IOException
            // handler.
            out = new ObjectOutputStream(client.getOutputStream());
            in = new ObjectInputStream(client.getInputStream());
            // alleen de klassen van de berichten: spelers, strings en velden met wat een JPanel meebrengt
            in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("tetrisData.*;java.util.Hashtable;java.util.Map$Entry;"
                    + "java.util.Locale;java.awt.*;javax.swing.*;javax.swing.event.*;javax.swing.plaf.*;!*"));
        } catch (IOException ex) {
            // If opening fails, in stays null and run() throws at once, going straight to the
            // cleanup in finally.
            ex.printStackTrace();
        }
    }

    @Override
    public void run() {
        boolean stop = false;
        try {

            if (in == null) {
                throw new IOException("ClientHandler " + clientID + ": de streams zijn niet geopend");
            }
            // The first message is read here and every later one at the bottom of the loop.
            // "offlinePlayer" is only tested there, so if it arrives as the very first message it
            // matches no command and the loop waits for another message.
            Object messageObject = in.readObject();
            while (!stop) {

                frmServer.printMessage("\n[ClientHandler " + clientID + ": incoming message: " + messageObject + "]");
                // Messages that are not Strings are logged and otherwise ignored.
                if (messageObject instanceof String) {
                    String s = (String) messageObject; 
                    // Each branch reads its payload objects in a fixed order, so the client must
                    // write them in that same order or later reads get the wrong objects. The
                    // command strings are distinct, so at most one branch runs per message.
                    if (s.equals("login")) {
                        // the player that logs in: username and password
                        Player player = (Player) in.readObject();
                        // login returns null when it refuses, as the log line below shows; that
                        // null is still sent to the client as the reply.
                        Player speler = this.server.getDb().login(player.getUsername(), player.getPassword());
                        sendMessageEnObjectFromServerToClient("login", speler);
                        frmServer.printMessage("\n[ClientHandler " + clientID + ": login van " + player.getUsername() + (speler != null ? ": OK" : ": geweigerd"));
                    }
                    if (s.equals("loadProfiel")) {
                        Player player = (Player) in.readObject();
                        Player speler = this.server.getDb().zoekSpeler(player.getUserId());
                        // The lock is held across both writes so no other send can slip between
                        // the profile and the ranking. The client reads three objects: the
                        // command, the profile and the ranking.
                        synchronized (this) {
                            sendMessageEnObjectFromServerToClient("loadProfiel", speler.getProfiel());
                            sendObjectFromServerToClient(speler.getRanking());
                        }
                    }
                    if (s.equals("showRanking")) {
                        sendMessageEnObjectFromServerToClient("showRanking", this.server.getDb().topDrie());
                    }
                    if (s.equals("updatePlayerInfo")) {
                        Player player = (Player) in.readObject();
                        this.server.getDb().updateSpeler(player);
                        frmServer.printMessage("\n[ClientHandler " + clientID + ": gegevens van " + player.getUsername() + " bewaard");
                    }
                    if (s.equals("updatePlayers")) {
                        // the player that came online
                        Player player = (Player) in.readObject();
                        if (player != null) {
                            frmServer.printMessage(">>>>>>>>>> De username is: " + player.getUsername() + "]");
                            
                            // This handler is passed along with the player and the
                            // "updateOnlineUsers" message.
                            this.server.sendToOtherMessages("updateOnlineUsers", player, this);
                            frmServer.printMessage("\n[ClientHandler " + clientID + ": Online players doorsturen naar Client.");
                        }
                    }

                    if (s.equals("Uitdagen")) {
                        // the challenged player
                        Player player = (Player) in.readObject();
                        if (player != null) {
                            // Looks up the player bound to this handler, so the challenged player
                            // learns who sent the challenge.
                            Player senderClient = ServerApplTetris.getClientPlayer(this);
                            this.server.sendFromUserToUser("BerichtOntvangen", "Uitdagen", senderClient, player);
                            frmServer.printMessage("\n[ClientHandler " + clientID + ": uitdaging doorsturen naar " + player.getUsername());
                        }
                    }
                    if (s.equals("gameAccept")) {
                        Player player = (Player) in.readObject();
                        if (player != null) {
                            Player senderClient = ServerApplTetris.getClientPlayer(this);
                            // The game is created before the challenger is told it was accepted.
                            this.server.createGame(this, player);
                            this.server.sendFromUserToUser("", "gameAccept", senderClient, player);
                            frmServer.printMessage("\n[ClientHandler " + clientID + ": uitdaging van " + player.getUsername() + " : Geaccepteerd");
                        }
                    }
                    if (s.equals("gameDeny") || s.equals("gameBusy")) {
                        Player player = (Player) in.readObject();
                        if (player != null) {
                            Player senderClient = ServerApplTetris.getClientPlayer(this);
                            // The command string itself ("gameDeny" or "gameBusy") is forwarded,
                            // so the challenger can tell the two answers apart.
                            this.server.sendFromUserToUser("", s, senderClient, player);
                            frmServer.printMessage("\n[ClientHandler " + clientID + ": uitdaging van " + player.getUsername() + ": Geweigerd");
                        }
                    }

                    // forwarding the playing field to the other player
                    if (s.equals("updateField")) {
                        // Two objects follow the command: the position table, then the opponent's
                        // ID as a String.
                        Hashtable<Positie, JPanel> tabelPosities = (Hashtable) in.readObject();
                        String tegenstanderId = (String) in.readObject();
                        Player senderClient = ServerApplTetris.getClientPlayer(this);
                        this.server.sendFromUserToUser(tegenstanderId, "updateField", senderClient, tabelPosities);
                        frmServer.printMessage("Hastable doorgezonden. Aantal elementen: " + tabelPosities.size());
                    }

                    //updating the score
                    if (s.equals("updateScore")) {
                        // Same layout as updateField: the score as a String, then the opponent's
                        // ID.
                        String score = (String) in.readObject();
                        String tegenstanderId = (String) in.readObject();
                        Player senderClient = ServerApplTetris.getClientPlayer(this);
                        this.server.sendFromUserToUser(tegenstanderId, "updateScore", senderClient, score);
                        frmServer.printMessage("Score doorgezonden naar de tegenstander: "+score);
                    }
                    // sending chat messages to the other player
                    if (s.equals("chatBericht")) {
                        String bericht = (String) in.readObject();
                        String tegenstanderId = (String) in.readObject();
                        Player senderClient = ServerApplTetris.getClientPlayer(this);
                        this.server.sendFromUserToUser(tegenstanderId, "chatBericht", senderClient, bericht);
                        // The chat line is also written to the server's chat log.
                        frmServer.printChatlog(senderClient + ": " + bericht);
                        frmServer.printMessage("\n[ClientHandler " + clientID + ": chat bericht versturen");
                    }
                }

                // Reads the next message, which the next pass of the loop handles unless it ends
                // the loop.
                messageObject = in.readObject();
                if (messageObject instanceof String) {
                    String s = (String) messageObject;
                    if (s.equals("offlinePlayer")) {
                        // Ending the loop here skips any further handling of this message and
                        // leads to the cleanup in finally.
                        stop = true;
                    }

                }
            }

        } catch (IOException ex) {

            // A dropped connection or a class rejected by the filter lands here; it is logged and
            // cleanup runs.
            ex.printStackTrace();
        } catch (ClassNotFoundException ex) {

            ex.printStackTrace();
        } finally {
            try {
                if (client != null) {
                    // haal mij uit de lijst van de aktieve clienthandlers
                    server.removeClientHandler(this);
                    try {
                        if (out != null) {
                            // If the client is already gone this write fails, and the empty catch
                            // below lets the socket still be closed.
                            out.reset();
                            out.writeObject("CLOSE");
                            out.flush();
                        }
                    } catch (IOException ex) {
                        // de client is al weg; de verbinding wordt toch gesloten
                    }

                    frmServer.printMessage("[Clienthandler " + clientID + ": Closing down connection... ]");
                    client.close();
                    aantalClientHandlers.decrementAndGet();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    // stuur het bericht s en het Object o naar de client van deze ClientHandler
    public synchronized void sendMessageEnObjectFromServerToClient(String s, Object o) {
        // Both the command and the object are logged before writing, so the log shows what was
        // sent even if the write fails.
        frmServer.printMessage("[ClientHandler " + clientID + " zendt io van server volgend bericht: " + s + " ]");
        frmServer.printMessage("[ClientHandler " + clientID + " zendt io van server volgend object: " + o + " ]");
        try {
            // reset clears the stream's record of objects already sent, so a changed object sent
            // again is written in full instead of as a back-reference to its old state.
            out.reset();
            out.writeObject(s);
            out.writeObject(o);
            out.flush();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    // stuur het Object o naar de client van deze ClientHandler
    synchronized void sendObjectFromServerToClient(Object o) {
        frmServer.printMessage("[ClientHandler " + clientID + " zendt io van server volgend object: " + o + " ]");
        try {
            out.reset();
            out.writeObject(o);
            out.flush();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    // stuur het bericht s naar de client van deze ClientHandler
    void sendMessageFromServerToClient(String s) {
        // Goes through the synchronized method, so this write also takes the handler's lock.
        sendObjectFromServerToClient(s);
    }

    // verbreek de verbinding met de client van deze ClientHandler
    void closeConnection() {
        try {
            // Closing the socket makes a readObject blocked in run() throw, which ends the loop
            // and runs the cleanup.
            client.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the ID from the shared counter; it is not tied to the player's user ID.
     */
    public int getClientHandlerID() {
        return this.clientID;
    }

}

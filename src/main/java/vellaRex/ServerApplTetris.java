package vellaRex;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;

import tetrisData.Player;

/**
 * De server: luistert op poort 1234 en geeft elke verbinding een ClientHandler. Houdt bij welke
 * speler bij welke ClientHandler hoort en stuurt de berichten van speler naar speler door.
 */
public class ServerApplTetris extends Thread {

    private static final int PORT = 1234;
    // de ingelogde speler van elke ClientHandler
    private static Hashtable<ClientHandler, Player> spelers = new Hashtable<ClientHandler, Player>();
    private Vector<ClientHandler> clientHandlers = new Vector<ClientHandler>();
    private ServerSocket serverSocket;
    private FrmServer frmServer;
    private TetrisDB db;

    public ServerApplTetris(FrmServer frm) {
        frmServer = frm;
        db = new TetrisDB();
        try {
            serverSocket = new ServerSocket(PORT);
            frmServer.printMessage("[Server: luistert op poort " + PORT + "]");
        } catch (IOException ex) {
            frmServer.printMessage("[Server: poort " + PORT + " is niet vrij: " + ex.getMessage() + "]");
        }
    }

    @Override
    public void run() {
        try {
            while (serverSocket != null) {
                Socket client = serverSocket.accept();
                ClientHandler handler = new ClientHandler(client, this, frmServer);
                clientHandlers.add(handler);
                handler.start();
            }
        } catch (IOException ex) {
            frmServer.printMessage("[Server: gestopt]");
        }
    }

    // stuurt elke client "off", verbreekt de verbindingen en sluit de poort
    public synchronized void stopServer() {
        for (ClientHandler ch : clientHandlers) {
            ch.sendMessageFromServerToClient("off");
            ch.closeConnection();
        }
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public synchronized void kickPlayer(Player p) {
        ClientHandler ch = zoekClientHandler(p.getUserId());
        if (ch != null) {
            ch.sendMessageFromServerToClient("kick");
            ch.closeConnection();
        }
    }

    public static Player getClientPlayer(ClientHandler ch) {
        return spelers.get(ch);
    }

    TetrisDB getDb() {
        return db;
    }

    // noteert de speler van ch en stuurt elke ingelogde client de lijst van de online spelers
    public synchronized void sendToOtherMessages(String message, Player player, ClientHandler ch) {
        spelers.put(ch, player);
        stuurOnlineSpelers(message);
    }

    // naar de speler o als o een Player is (met de afzender), anders naar de speler met userId id (met o)
    public synchronized void sendFromUserToUser(String id, String message, Player sender, Object o) {
        boolean naarSpeler = o instanceof Player;
        ClientHandler ch = zoekClientHandler(naarSpeler ? ((Player) o).getUserId() : id);
        if (ch != null) {
            ch.sendMessageEnObjectFromServerToClient(message, naarSpeler ? sender : o);
        }
    }

    public synchronized void createGame(ClientHandler ch, Player tegenstander) {
        ch.sendMessageEnObjectFromServerToClient("gameStart", tegenstander);
    }

    public synchronized void removeClientHandler(ClientHandler ch) {
        clientHandlers.remove(ch);
        spelers.remove(ch);
        stuurOnlineSpelers("updateOnlineUsers");
    }

    private void stuurOnlineSpelers(String message) {
        Vector<Player> online = new Vector<Player>();
        for (ClientHandler ch : clientHandlers) {
            if (spelers.get(ch) != null) {
                online.add(spelers.get(ch));
            }
        }
        for (ClientHandler ch : clientHandlers) {
            if (spelers.get(ch) != null) {
                ch.sendMessageEnObjectFromServerToClient(message, online);
            }
        }
        frmServer.updatePlayerList(online);
    }

    private ClientHandler zoekClientHandler(String userId) {
        for (ClientHandler ch : clientHandlers) {
            Player p = spelers.get(ch);
            if (p != null && p.getUserId().equals(userId)) {
                return ch;
            }
        }
        return null;
    }
}

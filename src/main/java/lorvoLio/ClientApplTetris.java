/*
 * Client side of the socket link. The constructor connects to the given host on port 1234 and
 * starts this thread. The thread reads tagged messages from the server and hands each one to the
 * login, lobby or game window on the Swing event thread. Windows send through sendObject, which
 * writes a String tag and then its objects. The lobby and game windows must be registered with
 * setFrmClient and setFrmSpel before messages for them arrive, because verwerkBericht calls them
 * unchecked except for off and kick.
 */
package lorvoLio;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import tetrisData.Player;
import tetrisData.Positie;
import tetrisData.Profiel;
import tetrisData.Ranking;

/**
 * De verbinding van de client met de server op poort 1234. Verstuurt de berichten van de
 * vensters; deze thread leest de berichten van de server en geeft elk aan FrmLogin, FrmClient
 * of het open FrmSpel.
 */
public class ClientApplTetris extends Thread
{

    private static final int PORT = 1234;
    private Socket socket;
    private ObjectOutputStream out;
    private ObjectInputStream in;
    /**
     * This reader thread and stopConnection write it, and the login window reads it on the event
     * thread, hence volatile. It is true only from a successful connect until the read loop ends
     * or the connection is stopped.
     */
    private volatile boolean connection = false;
    private FrmLogin frmLogin;
    private FrmClient frmClient;
    private FrmSpel frmSpel;

    public ClientApplTetris(String host, FrmLogin frmLogin)
    {
        this.frmLogin = frmLogin;
        try
        {
            socket = new Socket(host, PORT);
            // The output stream is created and flushed before the input stream because the
            // ObjectInputStream constructor blocks until it reads the peer's stream header. If
            // both ends opened their input first, each would wait forever.
            out = new ObjectOutputStream(socket.getOutputStream());
            out.flush();
            in = new ObjectInputStream(socket.getInputStream());
            connection = true;
            start();
        }
        catch (IOException ex)
        {
            // On failure connection stays false and the thread is never started, which FrmLogin
            // detects through getConnection.
            ex.printStackTrace();
        }
    }

    @Override
    public void run()
    {
        try
        {
            Object messageObject = in.readObject();
            // Each message is a String tag followed by its payload: none for off and kick, two
            // objects for loadProfiel, and one for every other tag. Reading a wrong count would
            // shift every later message. The tag CLOSE ends the loop.
            while (!messageObject.equals("CLOSE"))
            {
                final String s = (String) messageObject;
                Object o1 = null;
                Object o2 = null;
                if (!s.equals("off") && !s.equals("kick"))
                {
                    o1 = in.readObject();
                }
                if (s.equals("loadProfiel"))
                {
                    o2 = in.readObject();
                }
                // Final copies let the anonymous Runnable capture them, while the next message is
                // already being read.
                final Object object1 = o1;
                final Object object2 = o2;
                // Window updates run on the Swing event thread, where messages are handled in
                // arrival order.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        verwerkBericht(s, object1, object2);
                    }
                });
                messageObject = in.readObject();
            }
        }
        catch (IOException ex)
        {
            // de server heeft de verbinding verbroken
        }
        catch (ClassNotFoundException ex)
        {
            ex.printStackTrace();
        }
        // Reached on CLOSE, on a closed or broken socket (also after stopConnection) or on an
        // unknown class, so the next Login press will open a new connection.
        connection = false;
    }

    // geeft een bericht van de server aan zijn venster
    private void verwerkBericht(String s, Object o1, Object o2)
    {
        if (s.equals("login"))
        {
            frmLogin.loginAntwoord((Player) o1);
        }
        else if (s.equals("updateOnlineUsers"))
        {
            frmClient.opvullenUsers((Vector<Player>) o1);
        }
        else if (s.equals("Uitdagen"))
        {
            frmClient.showDialog((Player) o1, "daagt je uit voor een spel. Aanvaarden?");
        }
        else if (s.equals("gameStart") || s.equals("gameAccept"))
        {
            frmClient.gameStart((Player) o1);
        }
        else if (s.equals("gameDeny"))
        {
            frmClient.showMsgBox(((Player) o1).getUsername() + " weigert je uitdaging.");
        }
        else if (s.equals("gameBusy"))
        {
            frmClient.showMsgBox(((Player) o1).getUsername() + " is al aan het spelen.");
        }
        else if (s.equals("loadProfiel"))
        {
            frmClient.toonProfiel((Profiel) o1, (Ranking) o2);
        }
        else if (s.equals("showRanking"))
        {
            frmClient.toonRanking((Vector<Ranking>) o1);
        }
        else if (s.equals("off") || s.equals("kick"))
        {
            if (frmClient != null)
            {
                frmClient.gameTerminate(s);
            }
        }
        else if (s.equals("updateField"))
        {
            frmSpel.updateField((Hashtable<Positie, JPanel>) o1);
        }
        else if (s.equals("updateScore"))
        {
            frmSpel.updateScore((String) o1);
        }
        else if (s.equals("chatBericht"))
        {
            frmSpel.chatBericht((String) o1);
        }
    }

    // stuurt het bericht s en daarna de objecten naar de server
    public synchronized void sendObject(String s, Object... objecten)
    {
        // The method is synchronized so that a tag and its objects sent from two threads never
        // interleave on the stream.
        try
        {
            // reset clears the stream's table of objects already written. Without it, a re-sent
            // object such as the game field Hashtable would go out as a back-reference and the
            // receiver would see its first state again.
            out.reset();
            out.writeObject(s);
            for (Object o : objecten)
            {
                out.writeObject(o);
            }
            out.flush();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }

    public boolean getConnection()
    {
        return connection;
    }

    public void stopConnection()
    {
        connection = false;
        try
        {
            socket.close();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }

    public void setFrmClient(FrmClient frmClient)
    {
        this.frmClient = frmClient;
    }

    public void setFrmSpel(FrmSpel frmSpel)
    {
        this.frmSpel = frmSpel;
    }
}

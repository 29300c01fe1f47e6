/*
 * Tests FrmServer over raw sockets. Klant speaks the server's protocol without a window: each
 * message is a command string followed by its payload objects, serialized with object streams on
 * port 1234. Each test builds a fresh server and switches it on with the on/off button, and
 * tearDown switches it off only while aan says it is on. na skips unrelated messages, such as
 * broadcast list updates, until the expected command arrives.
 */
package vellaRex;

import static lorvoLio.Gui.opEdt;
import static lorvoLio.Gui.veld;
import static lorvoLio.Gui.wacht;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tetrisData.Player;
import tetrisData.Positie;
import tetrisData.Profiel;
import tetrisData.Ranking;

public class ServerApplTetrisTest {

    private FrmServer frm;
    private DefaultListModel model;
    /**
     * Tracks the on/off button's state, so a test that leaves the server off is not switched back
     * on by tearDown.
     */
    private boolean aan;

    // een client zonder venster: schrijft en leest de berichten zelf
    static class Klant {
        Socket s;
        ObjectOutputStream out;
        ObjectInputStream in;

        Klant() throws IOException {
            // The 5-second read timeout makes a missing reply fail the test instead of hanging it.
            s = new Socket("localhost", 1234);
            s.setSoTimeout(5000);
            out = new ObjectOutputStream(s.getOutputStream());
            // The stream header is flushed before the input stream is opened. ObjectInputStream's
            // constructor blocks until the other side's header arrives, so both ends must send
            // theirs first.
            out.flush();
            in = new ObjectInputStream(s.getInputStream());
        }

        void stuur(Object... objecten) throws IOException {
            // reset makes a resent object, such as a Player with changed fields, be written again
            // in full. Without it, the stream would send only a back-reference to the earlier
            // copy.
            out.reset();
            for (Object o : objecten) {
                out.writeObject(o);
            }
            out.flush();
        }

        Object lees() throws Exception {
            return in.readObject();
        }

        // slaat berichten over tot bericht m, en geeft het object dat erop volgt
        Object na(String m) throws Exception {
            // An expected message that never comes ends in the socket timeout.
            while (!m.equals(lees())) {
            }
            return lees();
        }

        Player login(String naam) throws Exception {
            // The first field, userId, is null: the server finds the player by name and password.
            stuur("login", new Player(null, naam, naam));
            Player p = (Player) na("login");
            // Sending back the returned Player puts it on the server's online list, and the server
            // answers with a new list.
            stuur("updatePlayers", p);
            na("updateOnlineUsers");
            return p;
        }
    }

    @Before
    public void setUp() throws Exception {
        opEdt(() -> frm = new FrmServer());
        model = veld(frm, "model");
        onOff();
    }

    @After
    public void tearDown() throws Exception {
        if (aan) {
            onOff();
        }
        opEdt(() -> frm.dispose());
    }

    private void onOff() throws Exception {
        JButton knop = veld(frm, "btnOnOff");
        opEdt(() -> knop.doClick());
        aan = !aan;
    }

    @Test
    public void onOffSendsOffAndFreesThePort() throws Exception {
        Klant k = new Klant();
        JLabel status = veld(frm, "lblServerStatus");
        assertEquals("On", status.getText());
        onOff();
        assertEquals("Off", status.getText());
        // Switching off sends "off" to each connected client.
        assertEquals("off", k.lees());
        // de poort is pas vrij als de accept-lus van de server gestopt is
        JTextArea uitvoer = veld(frm, "txtServerOutput");
        // The port is free only after the server's accept loop has stopped, which the server
        // reports with this log line.
        wacht(() -> uitvoer.getText().contains("[Server: gestopt]"));
        try {
            new Klant();
            fail("de poort is nog open");
        } catch (ConnectException ex) {
        }
        onOff();
        // After switching back on, the port accepts logins again.
        new Klant().login("jan");
    }

    @Test
    public void loginAnswersTheWholePlayerOrNull() throws Exception {
        Klant k = new Klant();
        k.stuur("login", new Player(null, "els", "els"));
        Player els = (Player) k.na("login");
        assertEquals("2", els.getUserId());
        assertEquals("Janssens", els.getProfiel().getNaam());
        assertEquals("V", els.getProfiel().getGeslacht());
        assertEquals(500, els.getRanking().getMaxScore());
        k.stuur("login", new Player(null, "els", "fout"));
        // A wrong password and an unknown name are both answered with null.
        assertNull(k.na("login"));
        k.stuur("login", new Player(null, "niemand", "els"));
        assertNull(k.na("login"));
    }

    @Test
    public void onlinePlayersFollowLoginsAndDepartures() throws Exception {
        Klant jan = new Klant();
        jan.login("jan");
        Klant els = new Klant();
        els.stuur("login", new Player(null, "els", "els"));
        els.stuur("updatePlayers", els.na("login"));
        // The online list keeps login order and is broadcast to every client.
        assertEquals("[jan, els]", els.na("updateOnlineUsers").toString());
        assertEquals("[jan, els]", jan.na("updateOnlineUsers").toString());
        wacht(() -> model.getSize() == 2);

        els.stuur("offlinePlayer");
        // offlinePlayer is answered with CLOSE, and the remaining players get the shorter list.
        assertEquals("CLOSE", els.lees());
        assertEquals("[jan]", jan.na("updateOnlineUsers").toString());

        Klant piet = new Klant();
        piet.login("piet");
        assertEquals("[jan, piet]", jan.na("updateOnlineUsers").toString());
        // Closing the socket without a message also removes piet.
        piet.s.close();
        assertEquals("[jan]", jan.na("updateOnlineUsers").toString());
        wacht(() -> model.toString().equals("[jan]"));

        // een client die hard wegvalt: het CLOSE-bericht lukt niet, de verbinding wordt toch gesloten
        els = new Klant();
        els.login("els");
        jan.na("updateOnlineUsers");
        // Linger 0 makes close reset the connection, so the server's later writes to it fail.
        els.s.setSoLinger(true, 0);
        els.s.close();
        assertEquals("[jan]", jan.na("updateOnlineUsers").toString());
        JTextArea uitvoer = veld(frm, "txtServerOutput");
        // Four parts means the text holds "Closing down connection" three times: for els, for piet
        // and for the second els.
        wacht(() -> uitvoer.getText().split("Closing down connection").length == 4);
    }

    @Test
    public void aMessageOfAnotherClassClosesTheConnection() throws Exception {
        Klant k = new Klant();
        // A message whose object is not a String closes the connection.
        k.stuur(new File("login"));
        assertEquals("CLOSE", k.lees());
    }

    @Test
    public void relaysReachTheRightPlayer() throws Exception {
        Klant a = new Klant();
        Player jan = a.login("jan");
        Klant b = new Klant();
        Player els = b.login("els");
        a.na("updateOnlineUsers");

        // Relay messages name the target Player. The receiver gets the sender's Player, which
        // prints as its user name.
        a.stuur("Uitdagen", els);
        assertEquals("jan", b.na("Uitdagen").toString());
        b.stuur("gameAccept", jan);
        // Accepting sends gameStart with the challenger to the accepting player, and gameAccept
        // with the accepter to the challenger.
        assertEquals("jan", b.na("gameStart").toString());
        assertEquals("els", a.na("gameAccept").toString());
        b.stuur("gameDeny", jan);
        assertEquals("els", a.na("gameDeny").toString());
        b.stuur("gameBusy", jan);
        assertEquals("els", a.na("gameBusy").toString());

        Hashtable<Positie, JPanel> veld = new Hashtable<Positie, JPanel>();
        veld.put(new Positie(1, 2), new JPanel());
        // Field and score updates name the target by userId, written as a separate object after
        // the payload.
        a.stuur("updateField", veld, els.getUserId());
        assertTrue(((Hashtable) b.na("updateField")).containsKey(new Positie(1, 2)));
        // naar een speler die niet online is gaat niets
        a.stuur("updateScore", "100", "99");
        a.stuur("updateScore", "200", els.getUserId());
        assertEquals("200", b.na("updateScore"));

        a.stuur("chatBericht", "hallo", els.getUserId());
        assertEquals("hallo", b.na("chatBericht"));
        JTextArea chatlog = veld(frm, "txtServerChatlog");
        // The server also logs each chat line as "sender: text".
        wacht(() -> chatlog.getText().equals("jan: hallo\n"));
        JButton clear = veld(frm, "btnClearChatlog");
        opEdt(() -> clear.doClick());
        assertEquals("", chatlog.getText());
    }

    @Test
    public void profileAndRankingAreStoredAndLastAcrossARestart() throws Exception {
        Klant k = new Klant();
        Player an = k.login("an");
        k.stuur("loadProfiel", an);
        Profiel profiel = (Profiel) k.na("loadProfiel");
        assertEquals("4", profiel.getProfielID());
        assertEquals("Claes", profiel.getNaam());
        // The ranking comes as the next object after the profile, without its own command, so lees
        // reads it directly.
        assertEquals(0, ((Ranking) k.lees()).getMaxScore());

        k.stuur("showRanking");
        Vector<Ranking> top = (Vector<Ranking>) k.na("showRanking");
        assertEquals(3, top.size());
        assertEquals("2", top.get(0).getUserId());
        assertTrue(top.get(0).getMaxScore() >= top.get(1).getMaxScore());
        assertTrue(top.get(1).getMaxScore() >= top.get(2).getMaxScore());

        an.getProfiel().setNaam("Claessens");
        an.getProfiel().setLocatie("Hasselt");
        an.setPassword("an2");
        an.getRanking().setMaxScore(50);
        k.stuur("updatePlayerInfo", an);
        k.stuur("offlinePlayer");
        // The changes are sent before offlinePlayer, and this waits for the CLOSE that answers it
        // before the restart.
        while (!"CLOSE".equals(k.lees())) {
        }

        // Off and on again restarts the server, and a new login must still see the changed name,
        // location, password and score.
        onOff();
        onOff();
        k = new Klant();
        k.stuur("login", new Player(null, "an", "an2"));
        Player terug = (Player) k.na("login");
        assertEquals("Claessens", terug.getProfiel().getNaam());
        assertEquals("Hasselt", terug.getProfiel().getLocatie());
        assertEquals(50, terug.getRanking().getMaxScore());
    }

    @Test
    public void bekijkProfielShowsTheStoredProfileOfTheSelectedPlayer() throws Exception {
        Klant k = new Klant();
        Player els = k.login("els");
        els.getProfiel().setLocatie("Oostende");
        k.stuur("updatePlayerInfo", els);
        k.stuur("loadProfiel", els);
        k.na("loadProfiel");
        JList lijst = veld(frm, "lstSpelers");
        JButton bekijk = veld(frm, "btnBekijkProfiel");
        opEdt(() -> {
            // Index 0 is els, the only player online. The detail fields show her stored profile,
            // including the location just sent.
            lijst.setSelectedIndex(0);
            bekijk.doClick();
        });
        assertEquals("Janssens", ((JTextField) veld(frm, "txtSpNaam")).getText());
        assertEquals("Els", ((JTextField) veld(frm, "txtSpVoornaam")).getText());
        assertEquals("Oostende", ((JTextField) veld(frm, "txtSpLocatie")).getText());
        assertTrue(((JRadioButton) veld(frm, "rbtSpGeslachtV")).isSelected());
        assertFalse(((JRadioButton) veld(frm, "rbtSpGeslachtM")).isSelected());
        assertEquals("500", ((JTextField) veld(frm, "txtSpScore")).getText());
    }

    @Test
    public void kickSendsKickAndTheSelectedPlayerLeavesTheList() throws Exception {
        Klant jan = new Klant();
        jan.login("jan");
        Klant piet = new Klant();
        piet.login("piet");
        JList lijst = veld(frm, "lstSpelers");
        JButton kick = veld(frm, "btnKick");
        opEdt(() -> {
            for (Object p : model.toArray()) {
                if (p.toString().equals("jan")) {
                    lijst.setSelectedValue(p, false);
                }
            }
            kick.doClick();
        });
        // Other messages may come first, and this reads on until the kicked client receives
        // "kick".
        while (!"kick".equals(jan.lees())) {
        }
        assertEquals("[piet]", piet.na("updateOnlineUsers").toString());
        wacht(() -> model.toString().equals("[piet]"));
    }
}

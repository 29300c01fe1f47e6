/*
 * Drives the real client windows (FrmLogin, FrmClient, FrmSpel) against one FrmServer on localhost
 * that is started once for the whole class. setUpClass installs a security manager that turns
 * System.exit into a counted SecurityException, so a client can end without ending the test JVM.
 * It then builds the server on the EDT and switches it on. After each test, tearDown closes every
 * window except the server and waits until the server's online list is empty, so the next test
 * starts with nobody logged in. The helpers build on each other: loginVenster fills and submits
 * the login form, login waits for the client window, selecteer picks an opponent, and spel starts
 * a game between jan and els. Every dialog is answered through Gui.antwoord.
 */
package lorvoLio;

import static javax.swing.JOptionPane.NO_OPTION;
import static javax.swing.JOptionPane.OK_OPTION;
import static javax.swing.JOptionPane.YES_OPTION;
import static lorvoLio.Gui.antwoord;
import static lorvoLio.Gui.opEdt;
import static lorvoLio.Gui.veld;
import static lorvoLio.Gui.wacht;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.security.Permission;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import tetrisData.Positie;
import vellaRex.FrmServer;

/**
 * De client en het spel tegen de echte server op localhost, zoals FrmLogin ze start.
 */
public class ClientTest {

    /**
     * Shared by all tests. Its "model" field is the list of logged-in players that tests poll.
     */
    private static FrmServer server;
    /**
     * The server's online-player model, compared through its toString form such as "[jan, piet]".
     */
    private static DefaultListModel online;
    // System.exit van de vensters wordt geteld in plaats van uitgevoerd
    private static volatile int afgesloten = 0;
    private static final int[][] I = {{-1, 0}, {0, 0}, {1, 0}, {2, 0}};

    @BeforeClass
    public static void setUpClass() throws Exception {
        // checkPermission allows everything, so only checkExit changes behaviour.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission p) {
            }

            @Override
            public void checkExit(int status) {
                // System.exit reaches checkExit through Runtime, so only exits with a Runtime
                // frame on the stack are counted and refused.
                if (StackWalker.getInstance().walk(s -> s.anyMatch(f -> f.getClassName().equals("java.lang.Runtime")))) {
                    afgesloten++;
                    // The refused exit surfaces in the caller as this exception. klik swallows it,
                    // so a button that ends the client does not fail the test.
                    throw new SecurityException("exit");
                }
            }
        });
        // Swing components are created on the EDT.
        opEdt(() -> server = new FrmServer());
        online = veld(server, "model");
        // The server must be on before any client can log in.
        klik(server, "btnOnOff");
    }

    @AfterClass
    public static void tearDownClass() throws Exception {
        // Switches the server off again before it is disposed.
        klik(server, "btnOnOff");
        opEdt(() -> server.dispose());
        // Restores normal System.exit behaviour for the rest of the JVM.
        System.setSecurityManager(null);
    }

    @After
    public void tearDown() throws Exception {
        // Login, client, game and dialog windows may all be open here. Only the shared server
        // window survives.
        for (Window w : Window.getWindows()) {
            if (w != server && w.isDisplayable()) {
                opEdt(() -> {
                    // DISPOSE_ON_CLOSE keeps the window's own close operation from ending the
                    // client. The WINDOW_CLOSING event still runs its listeners, which is how a
                    // closed client leaves the server's list.
                    if (w instanceof JFrame) {
                        ((JFrame) w).setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                    }
                    w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
                    w.dispose();
                });
            }
        }
        // inGame is static and shared by every client in this JVM, so a game left over from one
        // test would block challenges in the next.
        FrmClient.setInGame(false);
        // Logouts reach the server asynchronously. Waiting here keeps a previous test's players
        // out of the next test's lists.
        wacht(() -> online.getSize() == 0);
    }

    /**
     * klik must be called off the EDT, because opEdt uses invokeAndWait, which cannot be called
     * from the EDT itself.
     */
    private static void klik(Object venster, String knop) throws Exception {
        AbstractButton b = veld(venster, knop);
        // een knop die een dialoog opent keert pas terug als die dicht is: niet erop wachten
        java.awt.EventQueue.invokeLater(() -> {
            try {
                // A refused System.exit during the click ends up here and is ignored.
                b.doClick();
            } catch (SecurityException ex) {
            }
        });
        // This empty task runs only after the queued click has returned. If the click opened a
        // modal dialog, it still runs, because the dialog keeps dispatching events. Either way
        // klik returns with the click's direct effects done.
        opEdt(() -> {
        });
    }

    /**
     * The one-element array carries the window out of the lambda.
     */
    private static FrmLogin loginVenster(String naam, String wachtwoord) throws Exception {
        FrmLogin[] login = new FrmLogin[1];
        opEdt(() -> {
            // The client connects to the server at this host name.
            login[0] = new FrmLogin("localhost");
            login[0].setVisible(true);
            ((JTextField) veld(login[0], "txtUsername")).setText(naam);
            ((JTextField) veld(login[0], "txtWachtwoord")).setText(wachtwoord);
        });
        // Clicked outside opEdt, since klik itself posts to the EDT.
        klik(login[0], "btnLogin");
        return login[0];
    }

    /**
     * The test accounts use their user name as password.
     */
    private static FrmClient login(String naam) throws Exception {
        FrmLogin login = loginVenster(naam, naam);
        // The window hiding alone is not enough: the server must also list the player before other
        // clients can see him.
        wacht(() -> !login.isVisible() && online.toString().contains(naam));
        FrmClient c = veld(login.getClientAppl(), "frmClient");
        // txtMeNaam is filled only when the player's profile has arrived, so an empty field means
        // the client is not ready yet.
        wacht(() -> !((JTextField) veld(c, "txtMeNaam")).getText().isEmpty());
        return c;
    }

    /**
     * The list fills asynchronously, so this waits for the name first and then selects the entry
     * that matches it exactly.
     */
    private static void selecteer(FrmClient c, String naam) throws Exception {
        JList lijst = veld(c, "lstSpelers");
        wacht(() -> lijst.getModel().toString().contains(naam));
        opEdt(() -> {
            for (int i = 0; i < lijst.getModel().getSize(); i++) {
                if (lijst.getModel().getElementAt(i).toString().equals(naam)) {
                    lijst.setSelectedIndex(i);
                }
            }
        });
    }

    /**
     * The client application's game window, which is null until a game has been opened.
     */
    private static FrmSpel spelVan(FrmClient c) {
        return veld(c.getClientAppl(), "frmSpel");
    }

    private static boolean inSpel(FrmClient c) {
        // The null check comes first, because a client that never played has no game window.
        return spelVan(c) != null && spelVan(c).isShowing();
    }

    // jan daagt els uit en els aanvaardt; geeft de spelvensters van jan en els, met stilgezette timers
    private static FrmSpel[] spel() throws Exception {
        // Logging in both players first means each sees the other in lstSpelers.
        FrmClient jan = login("jan");
        FrmClient els = login("els");
        selecteer(jan, "els");
        klik(jan, "btnInvite");
        // Answers Yes to the invitation dialog that els gets.
        antwoord(YES_OPTION);
        wacht(() -> inSpel(jan) && inSpel(els));
        FrmSpel[] spellen = {spelVan(jan), spelVan(els)};
        opEdt(() -> {
            // With the timers stopped, the falling piece does not move while a test sets up or
            // checks positions.
            spellen[0].timer.stop();
            spellen[1].timer.stop();
            // Only jan's field is replaced by an empty grid, indexed [column][row].
            spellen[0].vast = new Color[FrmSpel.KOLOMMEN][FrmSpel.RIJEN];
        });
        return spellen;
    }

    @Test
    public void loginOpensTheClientAndAWrongPasswordIsRefused() throws Exception {
        FrmLogin login = loginVenster("jan", "fout");
        // A refused login shows this message and leaves the login window open.
        assertEquals("Foute gebruikersnaam of wachtwoord", antwoord(OK_OPTION));
        assertTrue(login.isVisible());
        opEdt(() -> ((JTextField) veld(login, "txtWachtwoord")).setText("jan"));
        klik(login, "btnLogin");
        wacht(() -> !login.isVisible());
        FrmClient c = veld(login.getClientAppl(), "frmClient");
        // Peeters is the surname the server stores for jan.
        wacht(() -> c.isShowing() && ((JTextField) veld(c, "txtMeNaam")).getText().equals("Peeters"));
    }

    @Test
    public void listsFollowLoginsAfsluitenAndClosing() throws Exception {
        FrmClient jan = login("jan");
        FrmClient els = login("els");
        FrmClient piet = login("piet");
        JList lijst = veld(jan, "lstSpelers");
        // opvullenUsers houdt de volgorde van de server aan
        wacht(() -> lijst.getModel().toString().equals("[els, piet]"));
        wacht(() -> ((JList) veld(els, "lstSpelers")).getModel().toString().equals("[jan, piet]"));
        // Snapshot of the exit count, so this test checks only its own exit.
        int exits = afgesloten;
        klik(els, "btnAfsluiten");
        // klik waits until the click has returned, so the refused exit is already counted.
        assertEquals(exits + 1, afgesloten);
        wacht(() -> lijst.getModel().toString().equals("[piet]"));
        opEdt(() -> {
            // piet leaves by closing his window instead of clicking a button. Both the other
            // client's list and the server's list must still drop him.
            piet.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            piet.dispatchEvent(new WindowEvent(piet, WindowEvent.WINDOW_CLOSING));
        });
        wacht(() -> lijst.getModel().toString().equals("[]") && online.toString().equals("[jan]"));
    }

    @Test
    public void uitdagenIsDeniedAcceptedOrBusy() throws Exception {
        FrmClient jan = login("jan");
        FrmClient els = login("els");
        FrmClient piet = login("piet");
        klik(jan, "btnInvite");
        // Inviting with nothing selected stops in the client, with this message.
        assertEquals("Selecteer een tegenstander in de lijst", antwoord(OK_OPTION));
        selecteer(jan, "els");
        klik(jan, "btnInvite");
        // The first answer refuses els's invitation dialog with No. The second reads the refusal
        // notice that jan then sees.
        assertEquals("jan daagt je uit voor een spel. Aanvaarden?", antwoord(NO_OPTION));
        assertEquals("els weigert je uitdaging.", antwoord(OK_OPTION));
        klik(jan, "btnInvite");
        antwoord(YES_OPTION);
        wacht(() -> inSpel(jan) && inSpel(els));
        // A client that is playing cannot send a new invitation.
        assertFalse(((AbstractButton) veld(jan, "btnInvite")).isEnabled());
        selecteer(piet, "els");
        klik(piet, "btnInvite");
        // A third player who challenges someone in a game gets the busy reply.
        assertEquals("els is al aan het spelen.", antwoord(OK_OPTION));
    }

    @Test
    public void profielBekijkenShowsTheSelectedPlayerAndTerugGoesBack() throws Exception {
        FrmClient jan = login("jan");
        login("els");
        selecteer(jan, "els");
        klik(jan, "btnShowProfiel");
        JTabbedPane tabs = veld(jan, "jTabbedPane1");
        wacht(() -> tabs.getSelectedComponent() == veld(jan, "pnlProfiel")
                && ((JTextField) veld(jan, "txtSpNaam")).getText().equals("Janssens"));
        assertEquals("els", ((JTextField) veld(jan, "txtSpUsername")).getText());
        // The stored top score of els.
        assertEquals("500", ((JTextField) veld(jan, "txtSpScore")).getText());
        klik(jan, "btnTerug");
        assertEquals(veld(jan, "pnlSpelers"), tabs.getSelectedComponent());
    }

    @Test
    public void mijnProfielIsStoredByOpslaanAndRestoredByCancel() throws Exception {
        FrmClient piet = login("piet");
        JTextField naam = veld(piet, "txtMeNaam");
        assertEquals("Maes", naam.getText());
        assertEquals("100", ((JTextField) veld(piet, "txtMeScore")).getText());
        // Wijzigen makes the profile fields editable. Cancel restores the stored values, and
        // Opslaan saves the changes and locks the fields again.
        klik(piet, "btnWijzigen");
        assertTrue(naam.isEditable());
        opEdt(() -> naam.setText("Mertens"));
        klik(piet, "btnCancel");
        assertEquals("Maes", naam.getText());
        klik(piet, "btnWijzigen");
        opEdt(() -> naam.setText("Mertens"));
        klik(piet, "btnOpslaan");
        assertFalse(naam.isEditable());
        // Logs piet out and waits, so the next login reads his profile back from the server.
        tearDown();
        assertEquals("Mertens", ((JTextField) veld(login("piet"), "txtMeNaam")).getText());
    }

    @Test
    public void showRankingGivesTheThreeHighestTopScores() throws Exception {
        klik(login("piet"), "btnShowRanking");
        // The ranking dialog shows one "userId: score" line per player, highest first. The test
        // expects three lines, led by user 2 with 500.
        String[] top = antwoord(OK_OPTION).split("\n");
        assertEquals(3, top.length);
        assertEquals("2: 500", top[0]);
    }

    @Test
    public void offAndKickShowTheirMessageAndEndTheClient() throws Exception {
        login("jan");
        int exits = afgesloten;
        JList lijst = veld(server, "lstSpelers");
        // Index 0 is jan, the only player online.
        opEdt(() -> lijst.setSelectedIndex(0));
        klik(server, "btnKick");
        assertTrue(antwoord(OK_OPTION).startsWith("Door ondeugdelijk gedrag"));
        // A kicked client shows its message and then exits, and the server drops it from the list.
        wacht(() -> afgesloten == exits + 1 && online.getSize() == 0);

        login("els");
        // Switching the server off makes the connected client report the lost connection and exit.
        // A new login then fails with the no-connection message.
        klik(server, "btnOnOff");
        try {
            assertTrue(antwoord(OK_OPTION).startsWith("Connectie met de server is verbroken"));
            wacht(() -> afgesloten == exits + 2);
            loginVenster("els", "els");
            assertEquals("Geen connectie met de server op localhost", antwoord(OK_OPTION));
        } finally {
            // Switches the server back on even if an assertion fails, because later tests and
            // tearDownClass expect it running.
            klik(server, "btnOnOff");
        }
    }

    @Test
    public void piecesFallMoveTurnLandAndFullRowsScore() throws Exception {
        FrmSpel g = spel()[0];
        int rij = g.blokRij;
        // The timer alone must make the piece fall, which shows as a growing blokRij.
        opEdt(() -> g.timer.start());
        wacht(() -> g.blokRij > rij);
        opEdt(() -> {
            g.timer.stop();
            g.blok = I;
            g.blokKolom = 4;
            g.blokRij = 5;
            for (String toets : new String[]{"LEFT", "DOWN", "UP"}) {
                // The keys are looked up in the root pane's WHEN_IN_FOCUSED_WINDOW map and their
                // actions are run directly. LEFT moves the piece from column 4 to 3, DOWN from row
                // 5 to 6, and UP turns it into a new array.
                Object actie = g.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(toets));
                g.getRootPane().getActionMap().get(actie).actionPerformed(null);
            }
            assertEquals(3, g.blokKolom);
            assertEquals(6, g.blokRij);
            assertNotSame(I, g.blok);
            g.blok = I;
            for (int k = 0; k < FrmSpel.KOLOMMEN - 4; k++) {
                g.vast[k][FrmSpel.RIJEN - 1] = Color.RED;
            }
            g.blokKolom = 7;
            // Each vallen moves the piece down one row until it reaches the bottom row.
            while (g.blokRij < FrmSpel.RIJEN - 1) {
                g.vallen();
            }
            // This vallen cannot move the piece lower, so it lands. The full row is cleared for
            // 100 points, and the next piece starts at row 0.
            g.vallen();
            assertNull(g.vast[0][FrmSpel.RIJEN - 1]);
            assertEquals(100, g.score);
            assertEquals("Score: 100", ((JLabel) veld(g, "lblScore")).getText());
            assertEquals(0, g.blokRij);
        });
    }

    @Test
    public void theOpponentsFieldAndScoreFollow() throws Exception {
        FrmSpel[] spellen = spel();
        FrmSpel g = spellen[0];
        opEdt(() -> {
            g.vast[0][FrmSpel.RIJEN - 2] = Color.RED;
            for (int k = 0; k < FrmSpel.KOLOMMEN; k++) {
                g.vast[k][FrmSpel.RIJEN - 1] = k > 0 && k < 5 ? null : Color.RED;
            }
            g.blok = I;
            g.blokKolom = 2;
            g.blokRij = FrmSpel.RIJEN - 1;
            g.vallen();
        });
        Hashtable<Positie, JPanel> eigen = veld(g, "veld");
        Hashtable<Positie, JPanel> tegenstander = veld(spellen[1], "veldTegenstander");
        // The field reaches els asynchronously. The red cell that shifted down proves the update
        // arrived after the clear. Then every cell of els's copy must match jan's own field.
        wacht(() -> tegenstander.get(new Positie(0, FrmSpel.RIJEN - 1)).getBackground().equals(Color.RED)
                && eigen.keySet().stream().allMatch(p -> eigen.get(p).getBackground().equals(tegenstander.get(p).getBackground())));
        wacht(() -> ((JLabel) veld(spellen[1], "lblScoreTegenstander")).getText().equals("Score: 100"));
    }

    @Test
    public void chatLinesShowInBothGamesAndTheServerChatlog() throws Exception {
        FrmSpel[] spellen = spel();
        opEdt(() -> ((JTextField) veld(spellen[0], "txtChat")).setText("hallo"));
        klik(spellen[0], "btnSend");
        // The sender's chat log is updated at once. The other player's log and the server's chat
        // log get the same "user: text" line through the server.
        assertEquals("jan: hallo\n", ((JTextArea) veld(spellen[0], "txtChatlog")).getText());
        wacht(() -> ((JTextArea) veld(spellen[1], "txtChatlog")).getText().equals("jan: hallo\n"));
        assertTrue(((JTextArea) veld(server, "txtServerChatlog")).getText().contains("jan: hallo\n"));
    }

    @Test
    public void gameOverStoresANewTopScoreAndAllowsUitdagen() throws Exception {
        FrmSpel g = spel()[0];
        FrmClient jan = veld(g, "frmClient");
        opEdt(() -> {
            for (int k = 0; k < FrmSpel.KOLOMMEN - 1; k++) {
                for (int r = 0; r < FrmSpel.RIJEN; r++) {
                    g.vast[k][r] = r % 2 == 0 ? Color.RED : null;
                }
            }
            g.score = 400;
            g.blok = I;
            g.blokKolom = 3;
            g.blokRij = 1;
        });
        // invokeLater rather than opEdt, because the game-over dialog is modal and would block
        // invokeAndWait until it is answered.
        java.awt.EventQueue.invokeLater(() -> g.vallen());
        assertEquals("Game over! Je score: 400", antwoord(OK_OPTION));
        assertFalse(g.timer.isRunning());
        assertFalse(FrmClient.isInGame());
        assertTrue(((AbstractButton) veld(jan, "btnInvite")).isEnabled());
        klik(jan, "btnShowRanking");
        // Jan is user 1. His 400 is stored as the new top score and now ranks under els's 500.
        assertEquals("2: 500\n1: 400\n", antwoord(OK_OPTION).substring(0, 14));
    }

    @Test
    public void closingTheGameWindowEndsTheGame() throws Exception {
        FrmSpel g = spel()[0];
        opEdt(() -> {
            g.timer.start();
            // Closing the game window stops the timer, clears both static game flags and enables
            // inviting again.
            g.dispatchEvent(new WindowEvent(g, WindowEvent.WINDOW_CLOSING));
        });
        assertFalse(g.isDisplayable());
        assertFalse(g.timer.isRunning());
        assertFalse(FrmClient.isInGame() || FrmClient.isGameOpened());
        assertTrue(((AbstractButton) veld(veld(g, "frmClient"), "btnInvite")).isEnabled());
    }

    @Test
    public void movesAndTurnsIntoAWallOrABlockAreRefused() throws Exception {
        FrmSpel g = spel()[0];
        opEdt(() -> {
            g.blok = I;
            g.blokKolom = 1;
            g.blokRij = 5;
            // With blokKolom 1 the piece covers columns 0 to 3. One step left would put a cell at
            // column -1.
            assertFalse(g.beweeg(-1, 0));
            g.vast[4][5] = Color.RED;
            // One step right would cover columns 1 to 4 of row 5, where the red cell at column 4
            // is.
            assertFalse(g.beweeg(1, 0));
            assertTrue(g.beweeg(0, 1));
            g.vast[1][7] = Color.RED;
            // A refused move or turn leaves blokKolom, blokRij and blok as they were.
            assertFalse(g.draai());
            assertEquals(1, g.blokKolom);
            assertEquals(6, g.blokRij);
            g.blokRij = 0;
            // At row 0 a turn is refused as well, and the original array stays in place.
            assertFalse(g.draai());
            assertEquals(I, g.blok);
        });
    }

    @Test
    public void twoFullRowsAtOnceBothGo() throws Exception {
        FrmSpel g = spel()[0];
        opEdt(() -> {
            // The bottom two rows are filled except column 0, with a green cell at column 5 three
            // rows from the bottom.
            for (int k = 1; k < FrmSpel.KOLOMMEN; k++) {
                g.vast[k][FrmSpel.RIJEN - 1] = Color.RED;
                g.vast[k][FrmSpel.RIJEN - 2] = Color.RED;
            }
            g.vast[5][FrmSpel.RIJEN - 3] = Color.GREEN;
            g.blok = new int[][]{{0, -1}, {0, 0}, {0, 1}, {0, 2}};
            g.blokKolom = 0;
            g.blokRij = FrmSpel.RIJEN - 3;
            // The piece cannot fall further and lands. Both bottom rows become full and are
            // cleared together for 2 × 100 points. Everything above drops two rows, so green moves
            // to the bottom row and the piece's upper two cells fill column 0 of the last two
            // rows.
            g.vallen();
            assertEquals(200, g.score);
            assertEquals(Color.GREEN, g.vast[5][FrmSpel.RIJEN - 1]);
            assertTrue(g.vast[0][FrmSpel.RIJEN - 1] != null && g.vast[0][FrmSpel.RIJEN - 2] != null);
            assertNull(g.vast[1][FrmSpel.RIJEN - 1]);
        });
    }
}

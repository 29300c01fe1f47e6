/*
 * Runs one player's Tetris game and mirrors the opponent's. The Swing timer and the arrow-key
 * bindings move a falling block over the grid vast. Every move redraws the own field and sends the
 * whole field to the server, addressed to the opponent's userId, and every cleared line sends the
 * score the same way. Incoming updateField, updateScore and chatBericht calls, passed on by
 * ClientApplTetris, repaint the opponent's small field, score label and chat. When a new block no
 * longer fits, gameOver stops the timer, stores a higher top score and tells the lobby the game
 * has ended.
 */
package lorvoLio;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.Hashtable;
import java.util.Random;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.Timer;

import tetrisData.Player;
import tetrisData.Positie;

/**
 * Het spelvenster: het eigen veld van 10 kolommen op 20 rijen, het veld en de score van de
 * tegenstander, en de chat. De timer laat het blok vallen; links en rechts verschuiven het, omhoog
 * draait het, omlaag laat het een rij zakken.
 */
public class FrmSpel extends javax.swing.JFrame
{

    /**
     * Field size, also used for both GridLayouts so that each cell maps one-to-one onto a Positie
     * key.
     */
    static final int KOLOMMEN = 10;
    static final int RIJEN = 20;
    private static final Color LEEG = Color.BLACK;
    // de zeven blokken: vier vakjes {kolom, rij} rond het draaipunt {0, 0}
    private static final int[][][] BLOKKEN =
    {
        {{-1, 0}, {0, 0}, {1, 0}, {2, 0}},
        {{0, 0}, {1, 0}, {0, 1}, {1, 1}},
        {{-1, 0}, {0, 0}, {1, 0}, {0, 1}},
        {{0, 0}, {1, 0}, {-1, 1}, {0, 1}},
        {{-1, 0}, {0, 0}, {0, 1}, {1, 1}},
        {{-1, 0}, {0, 0}, {1, 0}, {1, 1}},
        {{-1, 0}, {0, 0}, {1, 0}, {-1, 1}}
    };
    /**
     * Same order as BLOKKEN: nieuwBlok picks one index for both, so the square (index 1) is always
     * yellow.
     */
    private static final Color[] KLEUREN =
    {
        Color.CYAN, Color.YELLOW, Color.MAGENTA, Color.GREEN, Color.RED, Color.BLUE, Color.ORANGE
    };
    private Player player;
    private Player tegenstander;
    private FrmClient frmClient;
    private ClientApplTetris clientAppl;
    /**
     * Cell panels keyed by Positie. The map itself is sent to the opponent, whose updateField
     * reads only each panel's background.
     */
    private Hashtable<Positie, JPanel> veld = new Hashtable<Positie, JPanel>();
    /**
     * Mirror of the opponent's field, changed only from received maps.
     */
    private Hashtable<Positie, JPanel> veldTegenstander = new Hashtable<Positie, JPanel>();
    // de blokjes die vast liggen, per kolom en rij; null is leeg
    Color[][] vast = new Color[KOLOMMEN][RIJEN];
    // het vallende blok, null na game over
    int[][] blok;
    /**
     * Column and row of the block's pivot; each cell of blok is an offset from this point.
     */
    int blokKolom;
    int blokRij;
    private Color blokKleur;
    /**
     * Grows by 100 per cleared row, and is compared with the player's top score at game over.
     */
    int score = 0;
    Timer timer;
    private Random random = new Random();

    /**
     * Creates new form FrmSpel
     */
    public FrmSpel(Player player, Player tegenstander, FrmClient frmClient)
    {
        this.player = player;
        this.tegenstander = tegenstander;
        this.frmClient = frmClient;
        clientAppl = frmClient.getClientAppl();
        clientAppl.setFrmSpel(this);
        initComponents();
        setTitle(player.getUsername() + " tegen " + tegenstander.getUsername());
        lblTegenstander.setText("Tegenstander: " + tegenstander.getUsername());
        // The row-major order matters because GridLayout fills left to right, top to bottom, so
        // the panel added for (k, r) lands at column k, row r of the grid.
        for (int r = 0; r < RIJEN; r++)
        {
            for (int k = 0; k < KOLOMMEN; k++)
            {
                veld.put(new Positie(k, r), maakVakje(pnlVeld));
                veldTegenstander.put(new Positie(k, r), maakVakje(pnlVeldTegenstander));
            }
        }
        // Each key name doubles as its action-map key, and the bindings sit on the root pane for
        // the whole focused window rather than on one component.
        String[] toetsen = {"LEFT", "RIGHT", "UP", "DOWN"};
        for (final String toets : toetsen)
        {
            getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(toets), toets);
            getRootPane().getActionMap().put(toets, new javax.swing.AbstractAction()
            {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    toetsIngedrukt(toets);
                }
            });
        }
        // The Swing timer fires every 500 ms on the event thread, the same thread as the key
        // actions and incoming messages, so the game state needs no locking.
        timer = new Timer(500, new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                vallen();
            }
        });
        // The first block is placed, and the field drawn and sent, before the timer starts.
        nieuwBlok();
        timer.start();
    }

    private JPanel maakVakje(JPanel paneel)
    {
        JPanel vakje = new JPanel();
        vakje.setBackground(LEEG);
        paneel.add(vakje);
        return vakje;
    }

    void toetsIngedrukt(String toets)
    {
        // After game over blok is null, so keys are then ignored.
        if (blok == null)
        {
            return;
        }
        if (toets.equals("LEFT"))
        {
            beweeg(-1, 0);
        }
        if (toets.equals("RIGHT"))
        {
            beweeg(1, 0);
        }
        if (toets.equals("UP"))
        {
            draai();
        }
        if (toets.equals("DOWN"))
        {
            // DOWN moves one row only; when it is blocked the block does not lock, which is left
            // to the next timer tick.
            beweeg(0, 1);
        }
    }

    // past blok b met zijn draaipunt op kolom k en rij r: binnen het veld en op lege vakjes
    boolean past(int[][] b, int k, int r)
    {
        // For example, the bar {-1,0}..{2,0} with its pivot at column 4, row 0 covers columns 3 to
        // 6. At column 8 its last cell would be at 8+2=10, outside the field, so past returns
        // false.
        for (int[] v : b)
        {
            int x = k + v[0];
            int y = r + v[1];
            if (x < 0 || x >= KOLOMMEN || y < 0 || y >= RIJEN || vast[x][y] != null)
            {
                return false;
            }
        }
        return true;
    }

    boolean beweeg(int dk, int dr)
    {
        if (!past(blok, blokKolom + dk, blokRij + dr))
        {
            return false;
        }
        blokKolom += dk;
        blokRij += dr;
        tekenVeld();
        return true;
    }

    // draait het blok een kwartslag rond zijn draaipunt; het vierkant draait niet
    boolean draai()
    {
        // This is an identity test: nieuwBlok assigns the shared BLOKKEN arrays and the square
        // never gets a rotated copy, so the test still holds after the square has moved.
        if (blok == BLOKKEN[1])
        {
            return false;
        }
        int[][] gedraaid = new int[4][];
        for (int i = 0; i < 4; i++)
        {
            // The quarter turn maps (x, y) to (-y, x): the bar {-1,0},{0,0},{1,0},{2,0} becomes
            // the vertical {0,-1},{0,0},{0,1},{0,2}. A new array is built so the shared BLOKKEN
            // shapes are never changed.
            gedraaid[i] = new int[]{-blok[i][1], blok[i][0]};
        }
        // If the turned shape leaves the field or overlaps a cell, the turn is dropped. For
        // example, the bar at row 0 cannot turn, because its cell at row -1 is outside.
        if (!past(gedraaid, blokKolom, blokRij))
        {
            return false;
        }
        blok = gedraaid;
        tekenVeld();
        return true;
    }

    // een tik van de timer: het blok zakt een rij, of blijft liggen
    void vallen()
    {
        if (!beweeg(0, 1))
        {
            // The block could not go down, so its four cells are copied into vast in its colour.
            for (int[] v : blok)
            {
                vast[blokKolom + v[0]][blokRij + v[1]] = blokKleur;
            }
            int rijen = verwijderVolleRijen();
            if (rijen > 0)
            {
                // For example, clearing two rows at once adds 200, and the new total is sent as a
                // String with the opponent's userId.
                score += 100 * rijen;
                lblScore.setText("Score: " + score);
                clientAppl.sendObject("updateScore", "" + score, tegenstander.getUserId());
            }
            // nieuwBlok ends the game if the spawn cells are taken.
            nieuwBlok();
        }
    }

    // haalt de volle rijen weg, de rijen erboven zakken; geeft het aantal weggehaalde rijen
    private int verwijderVolleRijen()
    {
        int aantal = 0;
        // Rows are scanned from the bottom up.
        for (int r = RIJEN - 1; r >= 0; r--)
        {
            boolean vol = true;
            for (int k = 0; k < KOLOMMEN; k++)
            {
                vol = vol && vast[k][r] != null;
            }
            if (vol)
            {
                aantal++;
                for (int k = 0; k < KOLOMMEN; k++)
                {
                    // Every row above r moves down one, and row 0 becomes empty.
                    for (int y = r; y > 0; y--)
                    {
                        vast[k][y] = vast[k][y - 1];
                    }
                    vast[k][0] = null;
                }
                // r++ cancels the loop's r-- so the same index, which now holds the row from
                // above, is tested again. For example, with rows 18 and 19 full, row 19 is cleared
                // and row 18 drops into 19. That row is tested again and cleared too, giving 2.
                r++;
            }
        }
        return aantal;
    }

    private void nieuwBlok()
    {
        int i = random.nextInt(BLOKKEN.length);
        blok = BLOKKEN[i];
        blokKleur = KLEUREN[i];
        // The spawn pivot is at column 10/2-1 = 4, row 0. With offsets from -1 to 2, every shape
        // spans columns 3 to 6 at most.
        blokKolom = KOLOMMEN / 2 - 1;
        blokRij = 0;
        // If the spawn cells are already taken the game is over. The field is still drawn and sent
        // first, so the opponent sees the final state.
        if (!past(blok, blokKolom, blokRij))
        {
            blok = null;
        }
        tekenVeld();
        if (blok == null)
        {
            gameOver();
        }
    }

    // kleurt de vakjes van het eigen veld en stuurt het veld naar de tegenstander
    private void tekenVeld()
    {
        for (int k = 0; k < KOLOMMEN; k++)
        {
            for (int r = 0; r < RIJEN; r++)
            {
                // Every cell is repainted from vast and the block is then drawn over it, so no old
                // block cells remain.
                veld.get(new Positie(k, r)).setBackground(vast[k][r] != null ? vast[k][r] : LEEG);
            }
        }
        if (blok != null)
        {
            for (int[] v : blok)
            {
                veld.get(new Positie(blokKolom + v[0], blokRij + v[1])).setBackground(blokKleur);
            }
        }
        // The whole map goes out after every move, turn and tick. ClientApplTetris resets its
        // stream on each send, so the current colours go out rather than the first copy.
        clientAppl.sendObject("updateField", veld, tegenstander.getUserId());
    }

    private void gameOver()
    {
        timer.stop();
        // Only a better score is stored and sent as the whole Player. This needs the player to
        // carry a Ranking.
        if (score > player.getRanking().getMaxScore())
        {
            player.getRanking().setMaxScore(score);
            clientAppl.sendObject("updatePlayerInfo", player);
        }
        // The lobby flags are static on FrmClient. This window stays open, so the final field and
        // the chat remain visible.
        FrmClient.setInGame(false);
        frmClient.enableDisableControls();
        JOptionPane.showMessageDialog(this, "Game over! Je score: " + score, "Game over", JOptionPane.INFORMATION_MESSAGE);
    }

    public void updateField(Hashtable<Positie, JPanel> tabel)
    {
        for (Positie p : veldTegenstander.keySet())
        {
            // The lookup in the received map works because Positie compares by column and row, not
            // by identity. The received map must hold all 10×20 = 200 positions.
            veldTegenstander.get(p).setBackground(tabel.get(p).getBackground());
        }
    }

    public void updateScore(String s)
    {
        lblScoreTegenstander.setText("Score: " + s);
    }

    /**
     * Only the opponent's lines arrive here; own lines are added locally when sending.
     */
    public void chatBericht(String s)
    {
        txtChatlog.append(tegenstander.getUsername() + ": " + s + "\n");
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents()
    {

        pnlVeld = new javax.swing.JPanel();
        lblScore = new javax.swing.JLabel();
        lblTegenstander = new javax.swing.JLabel();
        pnlVeldTegenstander = new javax.swing.JPanel();
        lblScoreTegenstander = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        txtChatlog = new javax.swing.JTextArea();
        txtChat = new javax.swing.JTextField();
        btnSend = new javax.swing.JButton();

        // Closing only disposes this window, and formWindowClosing resets the game state in the
        // lobby.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            public void windowOpened(java.awt.event.WindowEvent evt)
            {
                pnlVeld.requestFocusInWindow();
            }

            public void windowClosing(java.awt.event.WindowEvent evt)
            {
                formWindowClosing(evt);
            }
        });

        pnlVeld.setBackground(java.awt.Color.darkGray);
        // Made focusable so focus can be moved back to the field after chatting.
        pnlVeld.setFocusable(true);
        pnlVeld.setLayout(new GridLayout(RIJEN, KOLOMMEN, 1, 1));

        lblScore.setText("Score: 0");

        pnlVeldTegenstander.setBackground(java.awt.Color.darkGray);
        pnlVeldTegenstander.setLayout(new GridLayout(RIJEN, KOLOMMEN, 1, 1));

        lblScoreTegenstander.setText("Score: 0");

        txtChatlog.setColumns(20);
        txtChatlog.setEditable(false);
        txtChatlog.setLineWrap(true);
        txtChatlog.setRows(5);
        txtChatlog.setFocusable(false);
        jScrollPane1.setViewportView(txtChatlog);

        txtChat.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnSendActionPerformed(evt);
            }
        });

        btnSend.setText("Send");
        btnSend.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnSendActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(pnlVeld, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 209, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(lblScore)
                    .add(lblTegenstander)
                    .add(pnlVeldTegenstander, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 109, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lblScoreTegenstander)
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(txtChat, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnSend)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlVeld, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 419, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(layout.createSequentialGroup()
                        .add(lblScore)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(lblTegenstander)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlVeldTegenstander, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 219, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(lblScoreTegenstander)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(txtChat, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(btnSend))))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>                        

    private void btnSendActionPerformed(java.awt.event.ActionEvent evt)
    {
        // The message is sent to the server addressed to the opponent's userId and then shown
        // locally under the player's own name. Focus returns to the field afterwards.
        clientAppl.sendObject("chatBericht", txtChat.getText(), tegenstander.getUserId());
        txtChatlog.append(player.getUsername() + ": " + txtChat.getText() + "\n");
        txtChat.setText("");
        pnlVeld.requestFocusInWindow();
    }

    private void formWindowClosing(java.awt.event.WindowEvent evt)
    {
        // Stopping the timer keeps ticks from running for a closed window, and the lobby is freed
        // for a new game. A game still in progress is simply dropped.
        timer.stop();
        FrmClient.setGameOpened(false);
        FrmClient.setInGame(false);
        frmClient.enableDisableControls();
    }
    // Variables declaration - do not modify                     
    private javax.swing.JButton btnSend;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblScore;
    private javax.swing.JLabel lblScoreTegenstander;
    private javax.swing.JLabel lblTegenstander;
    private javax.swing.JPanel pnlVeld;
    private javax.swing.JPanel pnlVeldTegenstander;
    private javax.swing.JTextField txtChat;
    private javax.swing.JTextArea txtChatlog;
    // End of variables declaration                   
}

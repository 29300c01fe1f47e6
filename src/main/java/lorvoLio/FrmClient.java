/*
 * Swing main window of a logged-in client, with three tabs: a list of the other online players,
 * another player's profile, and the user's own editable profile. Button presses become
 * string-tagged requests sent through a ClientApplTetris object. The constructor takes that object
 * from the login form, registers itself with it, and at once requests the player list and its own
 * profile. The public methods (opvullenUsers, toonProfiel, toonRanking, showDialog, gameStart,
 * gameTerminate, showMsgBox) take incoming data or events and update the window. Two static flags
 * track whether a game is running; gameStart sets them and enableDisableControls reads one to lock
 * the invite button.
 */
package lorvoLio;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import tetrisData.Player;
import tetrisData.Profiel;
import tetrisData.Ranking;

/**
 * Owns one Player, the logged-in user, for its whole lifetime. Profile edits are written straight
 * into that object, so it is the source both for Cancel and for every updatePlayerInfo request.
 */
public class FrmClient extends javax.swing.JFrame
{

    private boolean online = false;
    private FrmLogin frmLogin;
    private static int port = 1234;
    /**
     * The logged-in user. Its username filters the player list, its user id lets toonProfiel tell
     * the user's own profile from another player's, and its profile and password are overwritten
     * on save.
     */
    private Player player;
    /**
     * Comes from the login form; every request leaves through its sendObject. connectieAfsluiten
     * treats null here as nothing to close.
     */
    private ClientApplTetris clientAppl;
    /**
     * Replaced wholesale by the vector passed to opvullenUsers, so it refers to the caller's
     * vector rather than a copy of it.
     */
    private Vector<Player> onlinePlayers = new Vector<Player>();
    /**
     * Backing model for lstSpelers, installed by the constructor in place of the designer's
     * placeholder model. It holds Player objects, which the button handlers cast back from the
     * selection.
     */
    private DefaultListModel model;
    /**
     * Static, so one flag is shared by every FrmClient in the JVM and is reachable without an
     * instance. While it is true, showDialog answers challenges with gameBusy and the invite
     * button is disabled.
     */
    private static boolean inGame = false;
    /**
     * Static like inGame and set to true by gameStart together with it; other classes reach it
     * through the static accessors below.
     */
    private static boolean gameOpened = false;

    /**
     * Creates new form FrmClient
     */
    public FrmClient(Player player, FrmLogin frmLogin)
    {
        // Must run first, because every later statement uses components that initComponents
        // creates.
        initComponents();
        // Replaces the fixed five-item placeholder model from initComponents. opvullenUsers writes
        // into this model, so it must be installed before any player list arrives.
        model = new DefaultListModel();
        lstSpelers.setModel(model);
        // Indices 0, 1 and 2 match the order in which initComponents adds the Spelers, Profiel
        // Spelers and Mijn Profiel tabs. A missing image yields null, and that tab simply shows no
        // icon.
        jTabbedPane1.setIconAt(0, loadImageIconResource("images/chat.gif"));
        jTabbedPane1.setIconAt(1, loadImageIconResource("images/profiel2.gif"));
        jTabbedPane1.setIconAt(2, loadImageIconResource("images/profiel1.gif"));
        this.player = player;
        this.frmLogin = frmLogin;
        // Must precede the next line, which dereferences the field. frmLogin.getClientAppl() must
        // not return null, or the constructor throws.
        setClientAppl(frmLogin.getClientAppl());
        clientAppl.setFrmClient(this);
        // Both requests go out while the constructor is still running; the list model and all
        // fields already exist at this point, so updates arriving now have somewhere to land.
        clientAppl.sendObject("updatePlayers", this.player);
        clientAppl.sendObject("loadProfiel", this.player);
        // The Windows look and feel is only available on some platforms; if loading it fails, the
        // exception is swallowed and the default look stays.
        try
        {
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
            // Needed because the components were created under the previous look and feel before
            // the switch.
            SwingUtilities.updateComponentTreeUI(this);
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Resolves filename relative to this class's package through the class loader, so
     * "images/chat.gif" is looked up as lorvoLio/images/chat.gif on the classpath. Returns null
     * instead of throwing when the resource is absent.
     */
    private ImageIcon loadImageIconResource(String filename)
    {
        ImageIcon imgIcon = null;
        URL picURL = getClass().getResource(filename);   //gif file
        if (picURL != null)
        {
            imgIcon = new ImageIcon(picURL);
        }
        return imgIcon;
    }

    public ClientApplTetris getClientAppl()
    {
        return clientAppl;
    }

    public void setClientAppl(ClientApplTetris clientAppl)
    {
        this.clientAppl = clientAppl;
    }

    /**
     * Rebuilds the player list from scratch, leaving out any entry whose username equals the
     * logged-in user's. For users [userA, me, userB] the list ends up with userA at index 0 and
     * userB at index 1. Duplicate usernames from the input are kept as separate entries.
     */
    public void opvullenUsers(Vector<Player> onlineUsers)
    {
        onlinePlayers = onlineUsers;
        model.clear();
        // Reads the size through the list, which works because the list's model is the object just
        // cleared; pos therefore always starts at 0.
        int pos = lstSpelers.getModel().getSize();

        for (Player p : onlinePlayers)
        {
            // Each p.getUsername() must be non-null, since equals is called on it.
            if (!p.getUsername().equals(player.getUsername()))
            {
                model.add(pos++, p);
            }
        }
    }

    /**
     * Only "off" and "kick" have any effect; every other string is ignored, and a null argument
     * throws.
     */
    public void gameTerminate(String s)
    {
        if (s.equals("off"))
        {
            JOptionPane.showMessageDialog(this,
                    "Connectie met de server is verbroken. \n"
                    + " Alle vensters worden afgesloten.",
                    "Server disconnected", JOptionPane.INFORMATION_MESSAGE);

            // The dialog is modal, so the JVM ends only after the user dismisses it, closing every
            // window. No offlinePlayer message is sent on this path.
            System.exit(0);
        }
        if (s.equals("kick"))
        {
            JOptionPane.showMessageDialog(this,
                    "Door ondeugdelijk gedrag wordt nu de connectie verbroken \n"
                    + " Alle vensters worden afgesloten.",
                    "Ondeugdelijk gedrag", JOptionPane.INFORMATION_MESSAGE);

            // Same shutdown as the "off" branch, only with a different notice.
            System.exit(0);
        }
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents()
    {

        // Designer-generated construction of all widgets; the fields it assigns are declared at
        // the end of the class.
        jTextField1 = new javax.swing.JTextField();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        pnlSpelers = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        lstSpelers = new javax.swing.JList();
        jLabel1 = new javax.swing.JLabel();
        btnAfsluiten = new javax.swing.JButton();
        btnInvite = new javax.swing.JButton();
        btnShowProfiel = new javax.swing.JButton();
        btnShowRanking = new javax.swing.JButton();
        pnlProfiel = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        txtSpUsername = new javax.swing.JTextField();
        txtSpNaam = new javax.swing.JTextField();
        txtSpVoornaam = new javax.swing.JTextField();
        txtSpLocatie = new javax.swing.JTextField();
        txtSpScore = new javax.swing.JTextField();
        rbtSpGeslachtM = new javax.swing.JRadioButton();
        rbtSpGeslachtV = new javax.swing.JRadioButton();
        btnTerug = new javax.swing.JButton();
        pnlMijnProfiel = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        txtMeNaam = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        txtMeVoornaam = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        txtMeLocatie = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        rbtMeGeslachtM = new javax.swing.JRadioButton();
        rbtMeGeslachtV = new javax.swing.JRadioButton();
        jLabel13 = new javax.swing.JLabel();
        txtMeScore = new javax.swing.JTextField();
        btnWijzigen = new javax.swing.JButton();
        btnOpslaan = new javax.swing.JButton();
        lblMeUsername = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        txtMeWachtwoord = new javax.swing.JTextField();
        btnCancel = new javax.swing.JButton();

        jTextField1.setText("jTextField1");

        // EXIT_ON_CLOSE ends the JVM only after the window listeners registered below have run, so
        // formWindowClosing still gets to send offlinePlayer first.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Client");
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            public void windowClosing(java.awt.event.WindowEvent evt)
            {
                formWindowClosing(evt);
            }
        });

        jTabbedPane1.setOpaque(true);

        pnlSpelers.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));

        // Placeholder data from the form designer, shown only until the constructor installs the
        // DefaultListModel.
        lstSpelers.setModel(new javax.swing.AbstractListModel()
        {
            String[] strings = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};

            public int getSize()
            {
                return strings.length;
            }

            public Object getElementAt(int i)
            {
                return strings[i];
            }
        });
        // Selection changes go to lstSpelersValueChanged, which does nothing; the handlers read
        // the selection only when a button is pressed.
        lstSpelers.addListSelectionListener(new javax.swing.event.ListSelectionListener()
        {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt)
            {
                lstSpelersValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(lstSpelers);

        jLabel1.setText("Online spelers:");

        btnAfsluiten.setText("Afsluiten");
        // Each button delegates to a private handler further down; the handlers hold all the
        // behaviour.
        btnAfsluiten.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnAfsluitenActionPerformed(evt);
            }
        });

        btnInvite.setText("Uitdagen");
        btnInvite.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnInviteActionPerformed(evt);
            }
        });

        btnShowProfiel.setText("Profiel bekijken");
        btnShowProfiel.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnShowProfielActionPerformed(evt);
            }
        });

        btnShowRanking.setText("Show ranking");
        btnShowRanking.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnShowRankingActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout pnlSpelersLayout = new org.jdesktop.layout.GroupLayout(pnlSpelers);
        pnlSpelers.setLayout(pnlSpelersLayout);
        pnlSpelersLayout.setHorizontalGroup(
            pnlSpelersLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlSpelersLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlSpelersLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 177, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlSpelersLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, btnShowProfiel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, btnAfsluiten, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, btnInvite, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE)
                    .add(btnShowRanking, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 110, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        pnlSpelersLayout.setVerticalGroup(
            pnlSpelersLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlSpelersLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlSpelersLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlSpelersLayout.createSequentialGroup()
                        .add(btnInvite)
                        .add(14, 14, 14)
                        .add(btnShowProfiel)
                        .add(17, 17, 17)
                        .add(btnAfsluiten)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 66, Short.MAX_VALUE)
                        .add(btnShowRanking))
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Tab index 0. The constructor's setIconAt calls depend on this add order.
        jTabbedPane1.addTab("Spelers", null, pnlSpelers);

        pnlProfiel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));

        jLabel2.setText("Gebruikersnaam:");

        jLabel3.setText("Naam:");

        jLabel4.setText("Voornaam:");

        jLabel5.setText("Geslacht:");

        jLabel6.setText("Locatie:");

        jLabel7.setText("Topscore:");

        // Another player's profile fields are read-only and use the light button colour, so they
        // read as display values rather than inputs.
        txtSpUsername.setBackground(UIManager.getDefaults().getColor("Button.light"));
        txtSpUsername.setEditable(false);

        txtSpNaam.setBackground(UIManager.getDefaults().getColor("Button.light"));
        txtSpNaam.setEditable(false);

        txtSpVoornaam.setBackground(UIManager.getDefaults().getColor("Button.light"));
        txtSpVoornaam.setEditable(false);

        txtSpLocatie.setBackground(UIManager.getDefaults().getColor("Button.light"));
        txtSpLocatie.setEditable(false);

        txtSpScore.setBackground(UIManager.getDefaults().getColor("Button.light"));
        txtSpScore.setEditable(false);

        // The gender radio buttons are disabled and not placed in a ButtonGroup. Mutual exclusion
        // is therefore done by hand in opvullenUserGegevens and opvullenMijnGegevens.
        rbtSpGeslachtM.setText("M");
        rbtSpGeslachtM.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbtSpGeslachtM.setEnabled(false);
        rbtSpGeslachtM.setMargin(new java.awt.Insets(0, 0, 0, 0));

        rbtSpGeslachtV.setText("V");
        rbtSpGeslachtV.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbtSpGeslachtV.setEnabled(false);
        rbtSpGeslachtV.setMargin(new java.awt.Insets(0, 0, 0, 0));

        btnTerug.setText("Terug");
        // The Terug button only switches back to the player list tab; it sends nothing.
        btnTerug.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnTerugActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout pnlProfielLayout = new org.jdesktop.layout.GroupLayout(pnlProfiel);
        pnlProfiel.setLayout(pnlProfielLayout);
        pnlProfielLayout.setHorizontalGroup(
            pnlProfielLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlProfielLayout.createSequentialGroup()
                .add(18, 18, 18)
                .add(pnlProfielLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlProfielLayout.createSequentialGroup()
                        .add(jLabel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 93, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtSpUsername, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 164, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(pnlProfielLayout.createSequentialGroup()
                        .add(jLabel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 93, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtSpLocatie, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 164, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(pnlProfielLayout.createSequentialGroup()
                        .add(pnlProfielLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jLabel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 93, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jLabel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 93, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlProfielLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(txtSpVoornaam, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 164, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(txtSpNaam, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 164, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                    .add(pnlProfielLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, pnlProfielLayout.createSequentialGroup()
                            .add(jLabel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 93, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(txtSpScore))
                        .add(org.jdesktop.layout.GroupLayout.LEADING, pnlProfielLayout.createSequentialGroup()
                            .add(jLabel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 93, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(rbtSpGeslachtM, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 37, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(rbtSpGeslachtV, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 37, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(34, Short.MAX_VALUE))
            .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlProfielLayout.createSequentialGroup()
                .addContainerGap(232, Short.MAX_VALUE)
                .add(btnTerug, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 71, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        pnlProfielLayout.setVerticalGroup(
            pnlProfielLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlProfielLayout.createSequentialGroup()
                .add(32, 32, 32)
                .add(pnlProfielLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(txtSpUsername, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlProfielLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtSpNaam, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlProfielLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtSpVoornaam, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlProfielLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtSpLocatie, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6))
                .add(10, 10, 10)
                .add(pnlProfielLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(rbtSpGeslachtM)
                    .add(rbtSpGeslachtV)
                    .add(jLabel5))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlProfielLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel7)
                    .add(txtSpScore, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnTerug)
                .addContainerGap(21, Short.MAX_VALUE))
        );
        // Tab index 1; opvullenUserGegevens selects this panel directly.
        jTabbedPane1.addTab("Profiel Spelers", null, pnlProfiel);

        pnlMijnProfiel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        // Clicking the own-profile panel, or the panel gaining focus, re-requests the user's
        // profile; the handlers below both send the same loadProfiel request.
        pnlMijnProfiel.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                pnlMijnProfielMouseClicked(evt);
            }
        });
        pnlMijnProfiel.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusGained(java.awt.event.FocusEvent evt)
            {
                pnlMijnProfielFocusGained(evt);
            }
        });

        jLabel9.setText("Naam:");

        // Own-profile fields start read-only. btnWijzigen later makes name, first name, location
        // and password editable, while score and gender stay read-only throughout.
        txtMeNaam.setBackground(UIManager.getDefaults().getColor("Button.light"));
        txtMeNaam.setEditable(false);

        jLabel10.setText("Voornaam:");

        txtMeVoornaam.setBackground(UIManager.getDefaults().getColor("Button.light"));
        txtMeVoornaam.setEditable(false);

        jLabel11.setText("Locatie:");

        txtMeLocatie.setBackground(UIManager.getDefaults().getColor("Button.light"));
        txtMeLocatie.setEditable(false);

        jLabel12.setText("Geslacht:");

        rbtMeGeslachtM.setText("M");
        rbtMeGeslachtM.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbtMeGeslachtM.setEnabled(false);
        rbtMeGeslachtM.setMargin(new java.awt.Insets(0, 0, 0, 0));

        rbtMeGeslachtV.setText("V");
        rbtMeGeslachtV.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbtMeGeslachtV.setEnabled(false);
        rbtMeGeslachtV.setMargin(new java.awt.Insets(0, 0, 0, 0));

        jLabel13.setText("Mij topscore:");

        txtMeScore.setBackground(UIManager.getDefaults().getColor("Button.light"));
        txtMeScore.setEditable(false);

        btnWijzigen.setText("Wijzigen");
        btnWijzigen.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnWijzigenActionPerformed(evt);
            }
        });

        btnOpslaan.setText("Opslaan");
        // Save and Cancel start disabled and are enabled only by btnWijzigen. This keeps the panel
        // in one of two states, viewing or editing, with exactly one of Wijzigen or Save/Cancel
        // usable.
        btnOpslaan.setEnabled(false);
        btnOpslaan.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnOpslaanActionPerformed(evt);
            }
        });

        lblMeUsername.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        lblMeUsername.setForeground(new java.awt.Color(218, 182, 102));

        jLabel14.setText("Wachtwoord:");

        txtMeWachtwoord.setBackground(UIManager.getDefaults().getColor("Button.light"));
        txtMeWachtwoord.setEditable(false);

        btnCancel.setText("Cancel");
        btnCancel.setEnabled(false);
        btnCancel.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnCancelActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout pnlMijnProfielLayout = new org.jdesktop.layout.GroupLayout(pnlMijnProfiel);
        pnlMijnProfiel.setLayout(pnlMijnProfielLayout);
        pnlMijnProfielLayout.setHorizontalGroup(
            pnlMijnProfielLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlMijnProfielLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlMijnProfielLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlMijnProfielLayout.createSequentialGroup()
                        .add(pnlMijnProfielLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, btnWijzigen, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel12, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 93, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel10, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 93, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel11, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 93, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel13, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 93, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel9, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 93, Short.MAX_VALUE)
                            .add(jLabel14))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlMijnProfielLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, txtMeWachtwoord, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 194, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, txtMeNaam, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 194, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, pnlMijnProfielLayout.createSequentialGroup()
                                .add(rbtMeGeslachtM, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 37, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(rbtMeGeslachtV, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 37, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(txtMeLocatie, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 194, Short.MAX_VALUE)
                            .add(txtMeVoornaam, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 194, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, txtMeScore, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 115, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(pnlMijnProfielLayout.createSequentialGroup()
                                .add(btnCancel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 93, Short.MAX_VALUE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(btnOpslaan, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 95, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap())
                    .add(pnlMijnProfielLayout.createSequentialGroup()
                        .add(lblMeUsername, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 194, Short.MAX_VALUE)
                        .add(109, 109, 109))))
        );
        pnlMijnProfielLayout.setVerticalGroup(
            pnlMijnProfielLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlMijnProfielLayout.createSequentialGroup()
                .add(lblMeUsername, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 18, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlMijnProfielLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel9)
                    .add(txtMeNaam, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlMijnProfielLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel10)
                    .add(txtMeVoornaam, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlMijnProfielLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel11)
                    .add(txtMeLocatie, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlMijnProfielLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel12)
                    .add(rbtMeGeslachtM)
                    .add(rbtMeGeslachtV))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlMijnProfielLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jLabel13)
                    .add(txtMeScore, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(8, 8, 8)
                .add(pnlMijnProfielLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jLabel14)
                    .add(txtMeWachtwoord, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 26, Short.MAX_VALUE)
                .add(pnlMijnProfielLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnWijzigen)
                    .add(btnOpslaan)
                    .add(btnCancel))
                .addContainerGap())
        );
        // Tab index 2, the user's own profile.
        jTabbedPane1.addTab("Mijn Profiel", null, pnlMijnProfiel);

        // The tabbed pane fills the whole content pane and grows with the window.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 261, Short.MAX_VALUE)
        );

        // Sizes the frame to the preferred sizes of the layouts before the constructor continues.
        pack();
    }// </editor-fold>                        

    /**
     * Sends the same loadProfiel request for the logged-in player as the click handler below. Each
     * resulting toonProfiel call just overwrites the fields, so repeated requests only refresh the
     * view.
     */
    private void pnlMijnProfielFocusGained(java.awt.event.FocusEvent evt)
    {                                           
        clientAppl.sendObject("loadProfiel", player);        
    }                                          

    private void pnlMijnProfielMouseClicked(java.awt.event.MouseEvent evt)
    {                                            
        clientAppl.sendObject("loadProfiel", player);
    }                                           

    /**
     * Sends the showRanking command without a player argument, unlike the other requests in this
     * class.
     */
    private void btnShowRankingActionPerformed(java.awt.event.ActionEvent evt)
    {                                               
        clientAppl.sendObject("showRanking");
    }                                              

    /**
     * Copies the editable fields into the player's existing Profiel object and password, sends the
     * whole player as updatePlayerInfo, then returns to view mode. Because the profile is changed
     * in place before sending, a later Cancel restores these saved values, not the ones from
     * before the edit. Gender and score are not taken from the form.
     */
    private void btnOpslaanActionPerformed(java.awt.event.ActionEvent evt)
    {                                           
        player.getProfiel().setVoornaam(txtMeVoornaam.getText());
        player.getProfiel().setNaam(txtMeNaam.getText());
        player.getProfiel().setLocatie(txtMeLocatie.getText());
        player.setPassword(txtMeWachtwoord.getText());
        // The request carries the same Player object the frame keeps using, so it holds the values
        // just copied in.
        clientAppl.sendObject("updatePlayerInfo", player);
        txtMeLocatie.setEditable(false);
        txtMeNaam.setEditable(false);
        txtMeVoornaam.setEditable(false);
        txtMeWachtwoord.setEditable(false);

        // Restores view mode: only Wijzigen stays usable.
        btnOpslaan.setEnabled(false);
        btnWijzigen.setEnabled(true);
        btnCancel.setEnabled(false);
    }                                          

    /**
     * Leaves edit mode and discards anything typed by refilling the fields from the player's
     * stored profile and password; no request is sent.
     */
    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt)
    {                                          
        txtMeLocatie.setEditable(false);
        txtMeNaam.setEditable(false);
        txtMeVoornaam.setEditable(false);
        txtMeWachtwoord.setEditable(false);
        // Works only because opvullenMijnGegevens reads from player, which Save updates and edit
        // mode does not touch.
        opvullenMijnGegevens(player.getProfiel());

        btnOpslaan.setEnabled(false);
        btnWijzigen.setEnabled(true);
        btnCancel.setEnabled(false);
    }                                         

    /**
     * Enters edit mode: four fields become editable, Save and Cancel are enabled, and Wijzigen is
     * disabled so edit mode cannot be entered twice.
     */
    private void btnWijzigenActionPerformed(java.awt.event.ActionEvent evt)
    {                                            
        txtMeLocatie.setEditable(true);
        txtMeNaam.setEditable(true);
        txtMeVoornaam.setEditable(true);
        txtMeWachtwoord.setEditable(true);
        btnCancel.setEnabled(true);
        btnOpslaan.setEnabled(true);
        btnWijzigen.setEnabled(false);
    }                                           

    private void btnTerugActionPerformed(java.awt.event.ActionEvent evt)
    {                                         
        jTabbedPane1.setSelectedComponent(pnlSpelers);
    }                                        

    /**
     * Needs a selected player; otherwise it shows a notice and sends nothing. toonProfiel later
     * reads the current selection again to attach and label the profile, so the selection matters
     * there as well.
     */
    private void btnShowProfielActionPerformed(java.awt.event.ActionEvent evt)
    {                                               
        if (lstSpelers.getSelectedValue() != null)
        {
            Player p = (Player) lstSpelers.getSelectedValue();
            if (p != null)
            {

                clientAppl.sendObject("loadProfiel", p);

            }
        }
        else
        {
            JOptionPane.showMessageDialog(this, "Selecteer een persoon in de lijst", "Foute handeling", JOptionPane.INFORMATION_MESSAGE);
        }
    }                                              

    /**
     * Empty: a selection alone triggers no request.
     */
    private void lstSpelersValueChanged(javax.swing.event.ListSelectionEvent evt)
    {                                        
    }                                       

    /**
     * Sends offlinePlayer and stops the connection before exiting. System.exit does not fire
     * windowClosing, so formWindowClosing does not repeat the offline message.
     */
    private void btnAfsluitenActionPerformed(java.awt.event.ActionEvent evt)
    {
        connectieAfsluiten();
        System.exit(0);
    }                                            

    /**
     * Sends Uitdagen for the selected player only when a player is selected and
     * clientAppl.getConnection() reports true; each failed check shows its own notice. The button
     * itself is disabled by enableDisableControls while inGame is true.
     */
    private void btnInviteActionPerformed(java.awt.event.ActionEvent evt)
    {                                          
        if (lstSpelers.getSelectedValue() != null)
        {
            Player p = (Player) lstSpelers.getSelectedValue();
            if (p != null)
            {
                if (clientAppl.getConnection())
                {
                    clientAppl.sendObject("Uitdagen", p);
                }
                else
                {
                    JOptionPane.showMessageDialog(this, "Geen connectie met de server", "Connection error", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
        else
        {
            JOptionPane.showMessageDialog(this, "Selecteer een tegenstander in de lijst", "Foute handeling", JOptionPane.INFORMATION_MESSAGE);
        }
    }                                         

    /**
     * Runs before EXIT_ON_CLOSE ends the JVM, giving the same shutdown as the Afsluiten button.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt)
    {
        connectieAfsluiten();
    }                                  

    /**
     * Sends offlinePlayer, waits 100 ms, then stops the connection; with no clientAppl it does
     * nothing. If the wait is interrupted, the stack trace is printed and the connection is still
     * stopped.
     */
    private void connectieAfsluiten()
    {
        if (clientAppl != null)
        {
            clientAppl.sendObject("offlinePlayer");

            try
            {

                // Gives the offlinePlayer send 100 ms before stopConnection runs.
                Thread.sleep(100);

            }
            catch (InterruptedException ex)
            {
                ex.printStackTrace();

            }
            clientAppl.stopConnection();
        }
    }

    /**
     * Answers a challenge from uitdager. While inGame is true, no dialog appears and gameBusy is
     * sent at once. Otherwise a modal yes/no/cancel dialog shows the challenger's username
     * followed by message.
     */
    public void showDialog(Player uitdager, String message)
    {
        if (isInGame() != true)
        {

            int reply = JOptionPane.showConfirmDialog(this, uitdager.getUsername() + " " + message);

            // Yes sends gameAccept and No sends gameDeny. Cancel or closing the dialog matches
            // neither check, so nothing is sent and the challenge stays unanswered.
            if (reply == JOptionPane.YES_OPTION)
            {
                //Accept
                clientAppl.sendObject("gameAccept", uitdager);

            }
            if (reply == JOptionPane.NO_OPTION)
            {
                //Deny
                clientAppl.sendObject("gameDeny", uitdager);
            }
        }
        else
        {
            clientAppl.sendObject("gameBusy", uitdager);
        }
    }

    /**
     * Modal notice with the default title; it blocks the calling thread until dismissed.
     */
    public void showMsgBox(String message)
    {
        JOptionPane.showMessageDialog(this, message);
    }

    /**
     * Opens the game window for this player against tegenstander, centred on the screen, then
     * marks a game as running and disables the invite button. Example: on a 1280x1024 screen, a
     * 400x600 game window goes to x = (1280-400)/2 = 440 and y = (1024-600)/2 = 212. A window
     * larger than the screen gets a negative coordinate.
     */
    public void gameStart(Player tegenstander)
    {
        FrmSpel frm = new FrmSpel(player, tegenstander, this);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frmSize = frm.getSize();
        int x = (screenSize.width - frmSize.width) / 2;
        int y = (screenSize.height - frmSize.height) / 2;
        frm.setLocation(x, y);
        frm.setVisible(true);
        // The flags are set only after the game window is shown; until then showDialog would still
        // offer a challenge dialog.
        setInGame(true);
        setGameOpened(true);
        enableDisableControls();
    }

    /**
     * Public so the invite button can be brought back in line after inGame changes elsewhere;
     * btnInvite is the only control it touches.
     */
    public void enableDisableControls()
    {
        if (isInGame() == true)
        {
            btnInvite.setEnabled(false);
        }
        else
        {
            btnInvite.setEnabled(true);
        }
    }

    /**
     * Static accessors for the class-wide flags, so any class can read or clear them without a
     * reference to this frame.
     */
    public static boolean isInGame()
    {
        return inGame;
    }

    public static boolean isGameOpened()
    {
        return gameOpened;
    }

    public static void setInGame(boolean aInGame)
    {
        inGame = aInGame;
    }

    public static void setGameOpened(boolean aGameOpened)
    {
        gameOpened = aGameOpened;
    }

    /**
     * Routes an incoming profile. When its profile id equals the logged-in user's id (compared
     * with equals), the profile and ranking are stored on player and the Mijn Profiel fields are
     * filled. Otherwise the profile goes to the Profiel Spelers tab. p and r must be non-null.
     */
    public void toonProfiel(Profiel p, Ranking r)
    {

        if (p.getProfielID().equals(player.getUserId()))
        {
            player.setProfiel(p);
            player.setRanking(r);
            // Concatenating with "" turns the max score into its string form for the read-only
            // score field.
            txtMeScore.setText("" + r.getMaxScore());
            opvullenMijnGegevens(p);
        }
        else
        {
            // Uses whatever is selected when this call runs, which need not be the player whose
            // profile was requested if the selection changed in between.
            Player user = (Player) lstSpelers.getSelectedValue();
            if (user != null)
            {
                user.setProfiel(p);
            }
            opvullenUserGegevens(p);
            // With no selection, the username field is cleared while the other fields are still
            // filled from p.
            txtSpUsername.setText(user != null ? user.getUsername() : "");
            txtSpScore.setText("" + r.getMaxScore());
        }
    }

    /**
     * Fills the own-profile tab from p, plus player's username and password. Gender "V" selects V;
     * any other value, including an empty string, selects M. p.getGeslacht() must be non-null.
     */
    public void opvullenMijnGegevens(Profiel p)
    {
        lblMeUsername.setText(player.getUsername());
        txtMeNaam.setText(p.getNaam());
        txtMeVoornaam.setText(p.getVoornaam());
        txtMeLocatie.setText(p.getLocatie());
        if (p.getGeslacht().equals("V"))
        {
            rbtMeGeslachtV.setSelected(true);
            rbtMeGeslachtM.setSelected(false);
        }
        else
        {
            rbtMeGeslachtV.setSelected(false);
            rbtMeGeslachtM.setSelected(true);
        }

        // The password comes from player, not from p, so Cancel also resets an edited password.
        txtMeWachtwoord.setText(player.getPassword());
    }

    /**
     * Switches to the Profiel Spelers tab first so the data is visible, then applies the same
     * gender rule as opvullenMijnGegevens.
     */
    public void opvullenUserGegevens(Profiel p)
    {
        jTabbedPane1.setSelectedComponent(pnlProfiel);

        txtSpNaam.setText(p.getNaam());
        txtSpVoornaam.setText(p.getVoornaam());
        txtSpLocatie.setText(p.getLocatie());
        if (p.getGeslacht().equals("V"))
        {
            rbtSpGeslachtV.setSelected(true);
            rbtSpGeslachtM.setSelected(false);
        }
        else
        {
            rbtSpGeslachtV.setSelected(false);
            rbtSpGeslachtM.setSelected(true);
        }

    }

    /**
     * Builds one line of the form "userId: maxScore" per entry, in the vector's order, and shows
     * them all in one modal dialog. Every entry received is listed, whatever the title says, and
     * an empty vector shows an empty message. For entries (u1, 1200) and (u2, 950) the text is
     * "u1: 1200\nu2: 950\n".
     */
    public void toonRanking(Vector<Ranking> ranking)
    {

        String s = new String();
        for (Ranking r : ranking)
        {

            s += r.getUserId() + ": " + r.getMaxScore() + "\n";

        }

        JOptionPane.showMessageDialog(this, s, "Top 3 scores", JOptionPane.INFORMATION_MESSAGE);
    }
    // Variables declaration - do not modify                     
    private javax.swing.JButton btnAfsluiten;
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnInvite;
    private javax.swing.JButton btnOpslaan;
    private javax.swing.JButton btnShowProfiel;
    private javax.swing.JButton btnShowRanking;
    private javax.swing.JButton btnTerug;
    private javax.swing.JButton btnWijzigen;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Tabs are added in the order Spelers, Profiel Spelers, Mijn Profiel; the setIconAt indices
     * and the setSelectedComponent calls rely on this.
     */
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JLabel lblMeUsername;
    /**
     * After construction its model is the constructor's DefaultListModel, so selected values are
     * Player objects and the casts in the handlers hold.
     */
    private javax.swing.JList lstSpelers;
    private javax.swing.JPanel pnlMijnProfiel;
    private javax.swing.JPanel pnlProfiel;
    private javax.swing.JPanel pnlSpelers;
    /**
     * Own-profile gender buttons; only opvullenMijnGegevens keeps them mutually exclusive.
     */
    private javax.swing.JRadioButton rbtMeGeslachtM;
    private javax.swing.JRadioButton rbtMeGeslachtV;
    /**
     * Gender buttons for another player's profile, kept exclusive by opvullenUserGegevens.
     */
    private javax.swing.JRadioButton rbtSpGeslachtM;
    private javax.swing.JRadioButton rbtSpGeslachtV;
    private javax.swing.JTextField txtMeLocatie;
    private javax.swing.JTextField txtMeNaam;
    private javax.swing.JTextField txtMeScore;
    private javax.swing.JTextField txtMeVoornaam;
    private javax.swing.JTextField txtMeWachtwoord;
    private javax.swing.JTextField txtSpLocatie;
    private javax.swing.JTextField txtSpNaam;
    private javax.swing.JTextField txtSpScore;
    private javax.swing.JTextField txtSpUsername;
    private javax.swing.JTextField txtSpVoornaam;
    // End of variables declaration                   
}

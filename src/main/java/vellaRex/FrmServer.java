/*
 * Builds the Swing window for the game server, with a tab listing online players beside a
 * read-only profile view, a tab with the On/Off button, status label and output log, and a chatlog
 * tab. The On/Off handler flips the gestart flag, either creating a ServerApplTetris that is
 * handed this frame and started, or calling stopServer on the one held in server. printMessage,
 * printChatlog and updatePlayerList are how text and player lists reach the display from outside
 * the class. The Kick and profile buttons read the Player selected from the list model that
 * updatePlayerList fills, and reach the server through the server field, so they depend on a prior
 * start.
 */
package vellaRex;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import tetrisData.Player;

public class FrmServer extends JFrame {
	
	/**
	 * Stays null until the first On press, and is replaced on every later start; the kick, profile
	 * and exitForm paths call methods on it.
	 */
	private ServerApplTetris server;	
	/**
	 * True from a start until the next stop; it alone decides which branch btnOnOffActionPerformed
	 * takes.
	 */
	private boolean gestart = false;
	/**
	 * The model installed on lstSpelers by the constructor; updatePlayerList fills it with Player
	 * objects, which the kick and profile handlers cast back.
	 */
	private DefaultListModel model;
	/**
	 * Loaded once in the constructor; the icon descriptions "On" and "Off" double as the status
	 * label text.
	 */
	ImageIcon iconOn;
    ImageIcon iconOff;
    
    /** Creating the server frame */
    public FrmServer() {
        // Must run first, because it creates lblServerStatus, pnlServer and lstSpelers, which the
        // following steps use.
        initComponents();
        
        // Loading the on & off icons
        iconOn = loadImageIconResource("images/on.jpg", "On");
        iconOff = loadImageIconResource("images/off.jpg", "Off");
        lblServerStatus.setIcon(iconOff);
        lblServerStatus.setText(iconOff.getDescription());
        
        //Initalizing the tabs
        pnlServer.setSelectedComponent(pnlServerBeheer);
        
        // Replaces the placeholder model from initComponents, so the list shows only what
        // updatePlayerList adds.
        model = new DefaultListModel();
        lstSpelers.setModel(model);
        
        // The look and feel is set after the components exist, so updateComponentTreeUI is needed
        // to re-apply it to the whole tree; any exception, such as the class not being found, is
        // ignored and the default look stays.
        try
        {
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
            SwingUtilities.updateComponentTreeUI(this);
        }
        catch(Exception ex)
        {}
    }
    
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Every component is created before any is configured, because the layouts below refer to
        // many of them at once.
        pnlServer = new JTabbedPane();
        pnlSpelers = new JPanel();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        lstSpelers = new JList();
        jLabel1 = new JLabel();
        btnBekijkProfiel = new JButton();
        btnKick = new JButton();
        jPanel2 = new JPanel();
        jLabel2 = new JLabel();
        txtSpUsername = new JTextField();
        jLabel3 = new JLabel();
        txtSpNaam = new JTextField();
        jLabel4 = new JLabel();
        txtSpVoornaam = new JTextField();
        jLabel6 = new JLabel();
        txtSpLocatie = new JTextField();
        jLabel5 = new JLabel();
        rbtSpGeslachtM = new JRadioButton();
        rbtSpGeslachtV = new JRadioButton();
        jLabel7 = new JLabel();
        txtSpScore = new JTextField();
        pnlServerBeheer = new JPanel();
        jScrollPane3 = new JScrollPane();
        txtServerOutput = new JTextArea();
        jLabel8 = new JLabel();
        lblServerStatus = new JLabel();
        btnClear = new JButton();
        btnOnOff = new JButton();
        pnlChatlog = new JPanel();
        txtServerChatlog = new JTextArea();
        btnClearChatlog = new JButton();

        // Closing the window ends the whole JVM.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("Server");
        setResizable(false);
        pnlServer.setOpaque(true);
        pnlServer.setVerifyInputWhenFocusTarget(false);
        pnlSpelers.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));

        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        // Placeholder five-item model shown only until the constructor installs model.
        lstSpelers.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            @Override
            public int getSize() { return strings.length; }
            @Override
            public Object getElementAt(int i) { return strings[i]; }
        });
        jScrollPane1.setViewportView(lstSpelers);

        jLabel1.setText("Online spelers:");

        btnBekijkProfiel.setText("Bekijk profiel");
        // Each button listener only forwards the event to a private handler method further down.
        btnBekijkProfiel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnBekijkProfielActionPerformed(evt);
            }
        });

        btnKick.setText("Kick");
        btnKick.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnKickActionPerformed(evt);
            }
        });

        // Horizontally, the list is fixed at 146 pixels and the two buttons share a column that
        // can grow from 103.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(btnKick, GroupLayout.DEFAULT_SIZE, 103, Short.MAX_VALUE)
                            .add(btnBekijkProfiel, GroupLayout.DEFAULT_SIZE, 103, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Vertically, the two buttons stack with a 14-pixel gap while the list stretches from 329
        // pixels.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(btnBekijkProfiel)
                        .add(14, 14, 14)
                        .add(btnKick))
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 329, Short.MAX_VALUE))));

        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        jLabel2.setText("Gebruikersnaam:");

        // The profile fields are read-only; only btnBekijkProfielActionPerformed writes to them.
        txtSpUsername.setEditable(false);

        jLabel3.setText("Naam:");

        txtSpNaam.setEditable(false);

        jLabel4.setText("Voornaam:");

        txtSpVoornaam.setEditable(false);

        jLabel6.setText("Locatie:");

        txtSpLocatie.setEditable(false);

        jLabel5.setText("Geslacht:");

        rbtSpGeslachtM.setText("M");
        rbtSpGeslachtM.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Both gender buttons are disabled display markers with no shared group; the profile
        // handler sets each one separately.
        rbtSpGeslachtM.setEnabled(false);
        rbtSpGeslachtM.setMargin(new Insets(0, 0, 0, 0));

        rbtSpGeslachtV.setText("V");
        rbtSpGeslachtV.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbtSpGeslachtV.setEnabled(false);
        rbtSpGeslachtV.setMargin(new Insets(0, 0, 0, 0));

        jLabel7.setText("Score:");

        txtSpScore.setEditable(false);

        // Labels sit in a 93-pixel column, the text fields at 164 pixels, and the score field at
        // 101.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel2, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel3, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel4, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel6, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(txtSpLocatie, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)
                            .add(txtSpVoornaam, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)
                            .add(txtSpNaam, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)
                            .add(txtSpUsername, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)))
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel5, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel7, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel2Layout.createSequentialGroup()
                                .add(rbtSpGeslachtM, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(rbtSpGeslachtV, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
                            .add(txtSpScore, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE))))
                .add(28, 28, 28))
        );
        // Rows start 23 pixels down and each label is baseline-aligned with its field or buttons.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(23, 23, 23)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(txtSpUsername, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtSpNaam, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtSpVoornaam, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtSpLocatie, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel5)
                    .add(rbtSpGeslachtM)
                    .add(rbtSpGeslachtV))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel7)
                    .add(txtSpScore, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(181, Short.MAX_VALUE))
        );

        // The list panel keeps its preferred width and the profile panel takes the rest, from 301
        // pixels up.
        GroupLayout pnlSpelersLayout = new GroupLayout(pnlSpelers);
        pnlSpelers.setLayout(pnlSpelersLayout);
        pnlSpelersLayout.setHorizontalGroup(
            pnlSpelersLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlSpelersLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, 301, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlSpelersLayout.setVerticalGroup(
            pnlSpelersLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlSpelersLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlSpelersLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The tab icon is null when the image resource is missing; addTab accepts a null icon and
        // shows the title alone.
        pnlServer.addTab("Spelers", loadImageIconResource("images/profiel2.gif", "Spelers"), pnlSpelers);

        // Monospaced, wrapped output area shown through jScrollPane3; printMessage and the stop
        // branch append to it.
        txtServerOutput.setColumns(20);
        txtServerOutput.setFont(new Font("Monospaced", Font.PLAIN, 12));
        txtServerOutput.setLineWrap(true);
        txtServerOutput.setRows(5);
        jScrollPane3.setViewportView(txtServerOutput);

        jLabel8.setText("Server status:");

        btnClear.setText("Clear");
        btnClear.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnClearActionPerformed(evt);
            }
        });

        btnOnOff.setText("On/Off");
        btnOnOff.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnOnOffActionPerformed(evt);
            }
        });

        // In the button row a stretchable gap of at least 206 pixels pushes the status label and
        // its caption to the right.
        GroupLayout pnlServerBeheerLayout = new GroupLayout(pnlServerBeheer);
        pnlServerBeheer.setLayout(pnlServerBeheerLayout);
        pnlServerBeheerLayout.setHorizontalGroup(
            pnlServerBeheerLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlServerBeheerLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlServerBeheerLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, pnlServerBeheerLayout.createSequentialGroup()
                        .add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 576, Short.MAX_VALUE)
                        .addContainerGap())
                    .add(GroupLayout.TRAILING, pnlServerBeheerLayout.createSequentialGroup()
                        .add(btnOnOff, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                        .add(15, 15, 15)
                        .add(btnClear, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, 206, Short.MAX_VALUE)
                        .add(jLabel8, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblServerStatus, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
                        .add(23, 23, 23)))
            )
        );
        pnlServerBeheerLayout.setVerticalGroup(
            pnlServerBeheerLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlServerBeheerLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlServerBeheerLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlServerBeheerLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabel8)
                        .add(btnOnOff)
                        .add(btnClear))
                    .add(lblServerStatus, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Second tab, holding the On/Off button, status label and output log.
        pnlServer.addTab("Server..", loadImageIconResource("images/log.gif", "Server.."), pnlServerBeheer);

        // The chatlog area is laid out directly at a fixed 324-pixel height, without a scroll
        // pane.
        txtServerChatlog.setColumns(20);
        txtServerChatlog.setFont(new Font("Monospaced", Font.PLAIN, 12));
        txtServerChatlog.setLineWrap(true);
        txtServerChatlog.setRows(5);
        txtServerChatlog.setBorder(BorderFactory.createLineBorder(new Color(209, 203, 186)));

        btnClearChatlog.setText("Clear");
        btnClearChatlog.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnClearChatlogActionPerformed(evt);
            }
        });

        GroupLayout pnlChatlogLayout = new GroupLayout(pnlChatlog);
        pnlChatlog.setLayout(pnlChatlogLayout);
        pnlChatlogLayout.setHorizontalGroup(
            pnlChatlogLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlChatlogLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlChatlogLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(btnClearChatlog, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                    .add(txtServerChatlog, GroupLayout.DEFAULT_SIZE, 576, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlChatlogLayout.setVerticalGroup(
            pnlChatlogLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlChatlogLayout.createSequentialGroup()
                .addContainerGap()
                .add(btnClearChatlog)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(txtServerChatlog, GroupLayout.PREFERRED_SIZE, 324, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Third tab, the chatlog written to by printChatlog.
        pnlServer.addTab("Chatlog", loadImageIconResource("images/log2.gif", "Chatlog"), pnlChatlog);

        // The constructor later switches the selection to the server tab.
        pnlServer.setSelectedComponent(pnlSpelers);

        // The content pane holds only the tabbed pane, starting at 601 by 413 pixels.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlServer, GroupLayout.DEFAULT_SIZE, 601, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlServer, GroupLayout.DEFAULT_SIZE, 413, Short.MAX_VALUE)
        );

        // Sizes the frame to the preferred sizes set by the layouts above.
        pack();
    }// </editor-fold>//GEN-END:initComponents
    
    // <editor-fold defaultstate="collapsed" desc=" Buttons ">//GEN-BEGIN:Buttons

    private void btnKickActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnKickActionPerformed
        // Does nothing when no row is selected; the cast assumes the list holds Player objects, as
        // updatePlayerList puts there.
        if (lstSpelers.getSelectedValue() != null)
        {
        	// kick player
            Player p = (Player)lstSpelers.getSelectedValue();
            if (p != null)
                server.kickPlayer(p);        	
        }
    }//GEN-LAST:event_btnKickActionPerformed

    /**
     * Empties only the visible log; the server itself is not affected.
     */
    private void btnClearActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnClearActionPerformed
        // Clearing the output text
        txtServerOutput.setText("");
    }//GEN-LAST:event_btnClearActionPerformed

    /**
     * Empties only the visible chatlog text.
     */
    private void btnClearChatlogActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnClearChatlogActionPerformed
        // Clearing the chatlog
        txtServerChatlog.setText("");
    }//GEN-LAST:event_btnClearChatlogActionPerformed

    private void btnOnOffActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOnOffActionPerformed
        // Each start builds a new server instance and passes it this frame, replacing any earlier
        // instance held in server.
        if(!gestart)
        {
            // Starting the server
            server = new ServerApplTetris(this);
            // The flag and icon change only after start returns.
            server.start();
            gestart = true;
            
            lblServerStatus.setIcon(iconOn);
            lblServerStatus.setText(iconOn.getDescription());
        }
        else
        {
            // Stopping the server
            if (server != null)
            {
                // The shutdown note is written only when an instance exists to stop.
                server.stopServer();
                txtServerOutput.append("Server shutdown: OK\n");
            }
            // Cleared even when server is null, so the next press always takes the start branch.
            gestart = false;
            
            // Label icon and text go back to the off state loaded in the constructor.
            lblServerStatus.setIcon(iconOff);
            lblServerStatus.setText(iconOff.getDescription());
        }
    }//GEN-LAST:event_btnOnOffActionPerformed
    
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc=" Resources ">//GEN-BEGIN:Resources

    /** Load the specified image */
    private ImageIcon loadImageIconResource(String filename, String description) {
        // getClass().getResource resolves a relative name against this class's package, so
        // "images/on.jpg" is looked up as vellaRex/images/on.jpg on the classpath; when it is not
        // found the method returns null instead of throwing.
        ImageIcon imgIcon = null;
        
        // Retrieve the picture
        URL picURL = getClass().getResource(filename);
        if (picURL != null)
            imgIcon = new ImageIcon(picURL, description);
        return imgIcon;
    }
    
    public void printMessage(String message)
    {
        // Adds a newline after each message so every call starts its own line in the log.
        txtServerOutput.append(message + "\n");
    }  
    
    /** Appends one relayed chat line, "sender: text", to the chatlog. */
    public void printChatlog(String line)
    {
        // Adds the same trailing newline as printMessage, so chat entries stack one per line.
        txtServerChatlog.append(line + "\n");
    }
    
    private void exitForm(WindowEvent evt) {
        // Stops the server held in the field before ending the JVM.
        server.stopServer();
        System.exit(0);
    }
    
    // </editor-fold>
    
    private JButton btnBekijkProfiel;
    /**
     * Component fields, all created and laid out in initComponents before the constructor touches
     * them.
     */
    private JButton btnClear;
    private JButton btnClearChatlog;
    private JButton btnKick;
    private JButton btnOnOff;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane3;
    private JLabel lblServerStatus;
    /**
     * After construction its model is the field model, not the placeholder set in initComponents.
     */
    private JList lstSpelers;
    private JPanel pnlChatlog;
    private JTabbedPane pnlServer;
    private JPanel pnlServerBeheer;
    private JPanel pnlSpelers;
    private JRadioButton rbtSpGeslachtM;
    private JRadioButton rbtSpGeslachtV;
    private JTextArea txtServerChatlog;
    private JTextArea txtServerOutput;
    private JTextField txtSpLocatie;
    private JTextField txtSpNaam;
    private JTextField txtSpScore;
    private JTextField txtSpUsername;
    private JTextField txtSpVoornaam;

    /**
     * The username comes from the selected list entry, but the remaining fields come from a fresh
     * lookup by user id, which replaces p; so the view shows the stored profile rather than the
     * list's copy.
     */
    private void btnBekijkProfielActionPerformed(ActionEvent evt) {
        if (lstSpelers.getSelectedValue() != null)
        {
            Player p = (Player)lstSpelers.getSelectedValue();
            if (p != null)
            {
            	// show details of player
                txtSpUsername.setText(p.getUsername());
                // Goes through the server's getDb, so a started server must exist for the profile
                // to load.
                p = server.getDb().zoekSpeler(p.getUserId());
                txtSpNaam.setText(p.getProfiel().getNaam());
                txtSpVoornaam.setText(p.getProfiel().getVoornaam());
                txtSpLocatie.setText(p.getProfiel().getLocatie());
                // A value of "M" selects only M, "V" selects only V, and any other value clears
                // both buttons.
                rbtSpGeslachtM.setSelected(p.getProfiel().getGeslacht().equals("M"));
                rbtSpGeslachtV.setSelected(p.getProfiel().getGeslacht().equals("V"));
                // String concatenation turns the max score into text, so for example 1200 becomes
                // "1200".
                txtSpScore.setText("" + p.getRanking().getMaxScore());
            }
        }
    }
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // The frame is created and shown on the event dispatch thread, as Swing requires.
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new FrmServer().setVisible(true);
            }
        });
    }
    
    private void cboOpvullen()
    {
    }

	/**
	 * Replaces the whole list on each call, so a selection made before the call is lost and Kick
	 * or the profile button does nothing until a player is picked again; an empty vector leaves
	 * the list empty.
	 */
	void updatePlayerList(Vector<Player> onlineUsers) {
		model.clear();
		// The list's model is the same object as model and was just cleared, so pos starts at 0.
		int pos = lstSpelers.getModel().getSize();
		// Each player is inserted after the ones already added, so the list keeps the order of
		// onlineUsers.
		for (Player p : onlineUsers)
			model.add(pos++, p);
	}
}

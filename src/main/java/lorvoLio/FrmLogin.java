/*
 * Login window and entry point of the client; main opens it on the event thread with the host from
 * the first argument. Pressing Login connects through ClientApplTetris, reusing a live connection,
 * and sends a login request. The server's answer comes back later to loginAntwoord, which opens
 * the lobby or shows an error. The window keeps the connection so the lobby can reach it through
 * getClientAppl.
 */
package lorvoLio;

import javax.swing.JOptionPane;

import tetrisData.Player;

/**
 * Het loginvenster, de start van de client. De host van de server is het eerste argument
 * (standaard localhost), de poort 1234.
 */
public class FrmLogin extends javax.swing.JFrame
{

    private String host;
    /**
     * Null until the first Login press, then replaced whenever its connection has been lost.
     */
    private ClientApplTetris clientAppl;

    /**
     * Creates new form FrmLogin
     */
    public FrmLogin(String host)
    {
        initComponents();
        this.host = host;
        // Pressing Enter in either field triggers Login.
        getRootPane().setDefaultButton(btnLogin);
    }

    public ClientApplTetris getClientAppl()
    {
        return clientAppl;
    }

    // het antwoord van de server op "login": de hele speler, of null
    public void loginAntwoord(Player player)
    {
        // A null player means the server rejected the name or password, and the window stays open
        // for another try.
        if (player != null)
        {
            // The lobby gets this window so it can reach the shared connection, and the login
            // window is only hidden, not disposed.
            FrmClient frm = new FrmClient(player, this);
            frm.setVisible(true);
            setVisible(false);
        }
        else
        {
            JOptionPane.showMessageDialog(this, "Foute gebruikersnaam of wachtwoord", "Login mislukt", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents()
    {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        txtUsername = new javax.swing.JTextField();
        txtWachtwoord = new javax.swing.JPasswordField();
        btnLogin = new javax.swing.JButton();

        // Closing the login window ends the whole client.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Login");

        jLabel1.setText("Gebruikersnaam:");

        jLabel2.setText("Wachtwoord:");

        btnLogin.setText("Login");
        btnLogin.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnLoginActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jLabel2))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(txtUsername, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 140, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtWachtwoord, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 140, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnLogin, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 95, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(txtUsername, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(txtWachtwoord, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnLogin)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>                        

    private void btnLoginActionPerformed(java.awt.event.ActionEvent evt)
    {
        // A new connection is made only if none exists or the old reader thread has ended, so
        // repeated presses do not open extra sockets.
        if (clientAppl == null || !clientAppl.getConnection())
        {
            clientAppl = new ClientApplTetris(host, this);
        }
        // Checked again because the constructor leaves the connection false when the server cannot
        // be reached.
        if (clientAppl.getConnection())
        {
            // The request is a Player with no userId, holding only the typed name and the password
            // turned from a char array into a String. The reply arrives later in loginAntwoord.
            clientAppl.sendObject("login", new Player(null, txtUsername.getText(), new String(txtWachtwoord.getPassword())));
        }
        else
        {
            JOptionPane.showMessageDialog(this, "Geen connectie met de server op " + host, "Connection error", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * @param args the command line arguments: de host van de server
     */
    public static void main(final String args[])
    {
        java.awt.EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                // Without arguments the client connects to localhost.
                new FrmLogin(args.length > 0 ? args[0] : "localhost").setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify                     
    private javax.swing.JButton btnLogin;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JTextField txtUsername;
    private javax.swing.JPasswordField txtWachtwoord;
    // End of variables declaration                   
}

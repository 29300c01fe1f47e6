package vellaRex;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import tetrisData.Player;
import tetrisData.Profiel;
import tetrisData.Ranking;

/**
 * De opslag van de server: de spelers met wachtwoord, profiel en topscore in een H2-database.
 * De JDBC-URL is de system property tetris.db.url, standaard een bestand in de werkmap. Een
 * nieuwe database krijgt het schema en de spelers van tetris.sql.
 */
class TetrisDB {

    private String url = System.getProperty("tetris.db.url", "jdbc:h2:./tetrisdb");

    public TetrisDB() {
        try (Connection con = DriverManager.getConnection(url);
                ResultSet rs = con.getMetaData().getTables(null, null, "SPELER", null)) {
            if (!rs.next()) {
                con.createStatement().execute("RUNSCRIPT FROM 'classpath:/vellaRex/tetris.sql'");
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    // de hele speler bij deze username en dit wachtwoord, of null
    Player login(String username, String password) {
        return zoekSpeler("SELECT * FROM speler WHERE username = ? AND password = ?", username, password);
    }

    // de hele speler bij deze userId, of null
    Player zoekSpeler(String userId) {
        return zoekSpeler("SELECT * FROM speler WHERE userid = ?", userId);
    }

    private Player zoekSpeler(String sql, String... waarden) {
        try (Connection con = DriverManager.getConnection(url);
                PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < waarden.length; i++) {
                ps.setString(i + 1, waarden[i]);
            }
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                Player p = new Player(rs.getString("userid"), rs.getString("username"), rs.getString("password"));
                p.setProfiel(new Profiel(p.getUserId(), rs.getString("naam"), rs.getString("voornaam"),
                        rs.getString("locatie"), rs.getString("geslacht")));
                p.setRanking(new Ranking(p.getUserId(), rs.getInt("maxscore")));
                return p;
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    // de drie hoogste topscores
    Vector<Ranking> topDrie() {
        Vector<Ranking> ranking = new Vector<Ranking>();
        try (Connection con = DriverManager.getConnection(url);
                PreparedStatement ps = con.prepareStatement("SELECT userid, maxscore FROM speler ORDER BY maxscore DESC LIMIT 3")) {
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                ranking.add(new Ranking(rs.getString("userid"), rs.getInt("maxscore")));
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return ranking;
    }

    // bewaart naam, voornaam, locatie, wachtwoord en topscore van de speler
    void updateSpeler(Player p) {
        try (Connection con = DriverManager.getConnection(url);
                PreparedStatement ps = con.prepareStatement(
                        "UPDATE speler SET naam = ?, voornaam = ?, locatie = ?, password = ?, maxscore = ? WHERE userid = ?")) {
            ps.setString(1, p.getProfiel().getNaam());
            ps.setString(2, p.getProfiel().getVoornaam());
            ps.setString(3, p.getProfiel().getLocatie());
            ps.setString(4, p.getPassword());
            ps.setInt(5, p.getRanking().getMaxScore());
            ps.setString(6, p.getUserId());
            ps.executeUpdate();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
}

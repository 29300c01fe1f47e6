/*
 * Serializable player record sent between client and server. It holds the login data plus a
 * profile and a top-score Ranking, which stay null until set.
 */
package tetrisData;

import java.io.Serializable;

/**
 * Een speler: zijn login, zijn profiel en zijn topscore. De lijsten van online spelers tonen
 * toString, de username.
 */
public class Player implements Serializable {

    /**
     * Null in a login request; the server looks up players by this ID to route messages between
     * them.
     */
    private String userId;
    private String username;
    private String password;
    private Profiel profiel;
    private Ranking ranking;

    /**
     * Profile and ranking are not set here. Because FrmSpel.gameOver reads getRanking, a player in
     * a game needs one.
     */
    public Player(String userId, String username, String password) {
        this.userId = userId;
        this.username = username;
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Profiel getProfiel() {
        return profiel;
    }

    public void setProfiel(Profiel profiel) {
        this.profiel = profiel;
    }

    public Ranking getRanking() {
        return ranking;
    }

    public void setRanking(Ranking ranking) {
        this.ranking = ranking;
    }

    @Override
    public String toString() {
        return username;
    }
}

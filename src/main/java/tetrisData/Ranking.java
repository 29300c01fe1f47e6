/*
 * Serializable top score of one player, linked by userId. FrmSpel.gameOver raises maxScore when a
 * game beats it.
 */
package tetrisData;

import java.io.Serializable;

/**
 * De topscore van een speler.
 */
public class Ranking implements Serializable {

    private String userId;
    private int maxScore;

    public Ranking(String userId, int maxScore) {
        this.userId = userId;
        this.maxScore = maxScore;
    }

    public String getUserId() {
        return userId;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }
}

package tetrisData;

import java.io.Serializable;

/**
 * Een vakje van een speelveld: kolom en rij. Sleutel van de Hashtable met de vakjes.
 */
public class Positie implements Serializable {

    private int kolom;
    private int rij;

    public Positie(int kolom, int rij) {
        this.kolom = kolom;
        this.rij = rij;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Positie)) {
            return false;
        }
        Positie p = (Positie) o;
        return kolom == p.kolom && rij == p.rij;
    }

    @Override
    public int hashCode() {
        return kolom * 31 + rij;
    }
}

/*
 * Serializable personal details of a player, sent to the client together with a Ranking under the
 * loadProfiel message.
 */
package tetrisData;

import java.io.Serializable;

/**
 * Het profiel van een speler; profielID is de userId van die speler.
 */
public class Profiel implements Serializable {

    private String profielID;
    private String naam;
    private String voornaam;
    private String locatie;
    private String geslacht; // "M" of "V"

    /**
     * profielID and geslacht have no setters, so they are fixed after construction, while the
     * other fields can be changed.
     */
    public Profiel(String profielID, String naam, String voornaam, String locatie, String geslacht) {
        this.profielID = profielID;
        this.naam = naam;
        this.voornaam = voornaam;
        this.locatie = locatie;
        this.geslacht = geslacht;
    }

    public String getProfielID() {
        return profielID;
    }

    public String getNaam() {
        return naam;
    }

    public void setNaam(String naam) {
        this.naam = naam;
    }

    public String getVoornaam() {
        return voornaam;
    }

    public void setVoornaam(String voornaam) {
        this.voornaam = voornaam;
    }

    public String getLocatie() {
        return locatie;
    }

    public void setLocatie(String locatie) {
        this.locatie = locatie;
    }

    public String getGeslacht() {
        return geslacht;
    }
}

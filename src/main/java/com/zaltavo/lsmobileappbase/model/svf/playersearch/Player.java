/*
 * Holds one player's name, id, current team, birthplace, position and birth date as strings. The
 * constructor sets them once, and the getters read them back; no method in this class changes them
 * afterward.
 */
package com.zaltavo.lsmobileappbase.model.svf.playersearch;

public class Player {

    String name;
    String id;
    String currentTeam;
    String birthPlace;
    String position;
    String birthDate;

    /**
     * Arguments must come in the order name, id, team, birthplace, position, birth date. All six
     * are strings, so swapping two still compiles but stores the wrong values.
     */
    public Player(String name, String id, String currentTeam, String birthPlace, String position, String birthDate){
        this.name = name;
        this.id = id;
        this.currentTeam = currentTeam;
        this.birthPlace = birthPlace;
        this.position = position;
        this.birthDate = birthDate;
    }

    public String getName() {
        return name;
    }

    public String getCurrentTeam() {
        return currentTeam;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public String getPosition() {
        return position;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getId() {
        return id;
    }
}

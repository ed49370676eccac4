/*
 * Immutable pair of a date string and a game count, both fixed at construction.
 */
package com.zaltavo.lsmobileappbase.model.svf.schedule;

public class ScheduleHeader {

    private String date;

    private int numberOfGames;

    public ScheduleHeader(String date, int numberOfGames){
        this.date = date;
        this.numberOfGames = numberOfGames;
    }

    public String getDate() {
        return date;
    }

    public int getNumberOfGames() {
        return numberOfGames;
    }
}

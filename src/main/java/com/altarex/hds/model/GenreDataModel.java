/*
 * Holds one genre name, which both genre adapters read through getGenre.
 */
package com.altarex.hds.model;

public class GenreDataModel {
    private String genre;

    public void setGenre(String genre){
        this.genre = genre;
    }

    public String getGenre(){
        return this.genre;
    }
}

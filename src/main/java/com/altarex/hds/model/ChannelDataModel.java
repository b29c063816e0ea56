/*
 * Mutable holder for one channel's number, name, URI, genre and status. All five are plain strings
 * with no parsing or checks, so a number like "101" stays text. Any field reads null until its
 * setter runs, and each getter returns what its setter stored.
 */
package com.altarex.hds.model;

public class ChannelDataModel {
    private String chNo;

    private String chName;

    private String chUri;

    private String chGenre;

    private String chstatus;

    public void setChNo(String chNo){
        this.chNo = chNo;
    }

    public String getChNo(){
        return this.chNo;
    }

    public void setChName(String chName){
        this.chName = chName;
    }

    public String getChName(){
        return this.chName;
    }

    public void setChUri(String chUri){
        this.chUri = chUri;
    }

    public String getChUri(){
        return this.chUri;
    }

    public void setChGenre(String chGenre){
        this.chGenre = chGenre;
    }

    public String getChGenre(){
        return this.chGenre;
    }

    public void setChstatus(String chstatus){
        this.chstatus = chstatus;
    }

    public String getChstatus(){
        return this.chstatus;
    }
}

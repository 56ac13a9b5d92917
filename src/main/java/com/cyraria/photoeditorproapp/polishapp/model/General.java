/*
 * Holds an ad-type string and a connection flag, set through the constructor or the setters and
 * read back through the getters.
 */
package com.cyraria.photoeditorproapp.polishapp.model;

public class General {
    public String typeAds;
    public boolean connected;

    public General() {
    }

    public General(String typeAds, boolean connected) {
        this.typeAds = typeAds;
        this.connected = connected;
    }

    public String getTypeAds() {
        return typeAds;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setTypeAds(String typeAds) {
        this.typeAds = typeAds;
    }
}

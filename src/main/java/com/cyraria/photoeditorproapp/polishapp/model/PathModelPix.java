/*
 * A Serializable holder for a path given as a string, which defaults to "offLine", or as a
 * nullable Integer, with plain getters and setters.
 */
package com.cyraria.photoeditorproapp.polishapp.model;

import java.io.Serializable;

public class PathModelPix implements Serializable {
    public String pathString="offLine";
    public Integer pathInt;

    public PathModelPix() {
    }

    public Integer getPathInt() {
        return pathInt;
    }

    public String getPathString() {
        return pathString;
    }

    public void setPathInt(Integer pathInt) {
        this.pathInt = pathInt;
    }

    public void setPathString(String pathString) {
        this.pathString = pathString;
    }
}

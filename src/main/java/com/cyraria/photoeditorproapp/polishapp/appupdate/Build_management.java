/*
 * Plain data holder for one app-update record, with names, platform, two version numbers, an id
 * and two title strings. Each field has a matching getter and setter that does no checks, so any
 * value, null included, is stored as given.
 */
package com.cyraria.photoeditorproapp.polishapp.appupdate;

public class Build_management
{
    private String app_name;

    private String app_type;

    /**
     * Versions are doubles, so 1.10 and 1.1 are the same value and cannot be told apart once set.
     */
    private double current_version;

    private String platform;

    private double min_version;

    /**
     * The id is a double like the versions, so an id of 5 prints as 5.0 in toString.
     */
    private double id;

    private String force_title;
    private String soft_title;

    public String getForce_title() {
        return force_title;
    }

    public void setForce_title(String force_title) {
        this.force_title = force_title;
    }

    public String getSoft_title() {
        return soft_title;
    }

    public void setSoft_title(String soft_title) {
        this.soft_title = soft_title;
    }

    public String getApp_name ()
    {
        return app_name;
    }

    public void setApp_name (String app_name)
    {
        this.app_name = app_name;
    }

    public String getApp_type ()
    {
        return app_type;
    }

    public void setApp_type (String app_type)
    {
        this.app_type = app_type;
    }

    public double getCurrent_version ()
    {
        return current_version;
    }

    public void setCurrent_version (double current_version)
    {
        this.current_version = current_version;
    }

    public String getPlatform ()
    {
        return platform;
    }

    public void setPlatform (String platform)
    {
        this.platform = platform;
    }

    public double getMin_version ()
    {
        return min_version;
    }

    public void setMin_version (double min_version)
    {
        this.min_version = min_version;
    }

    public double getId ()
    {
        return id;
    }

    public void setId (double id)
    {
        this.id = id;
    }

    /**
     * Prints only min_version, app_type, current_version, id and platform under the label
     * ClassPojo, leaving out app_name and both titles.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [min_version = "+min_version+", app_type = "+app_type+", current_version = "+current_version+", id = "+id+", platform = "+platform+"]";
    }
}

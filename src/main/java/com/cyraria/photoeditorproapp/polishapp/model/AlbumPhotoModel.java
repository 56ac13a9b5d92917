package com.cyraria.photoeditorproapp.polishapp.model;

/**
 * An album (folder, with its cover photo and photo count) or one photo of the grid picker. The
 * natural order is by name, ignoring case.
 */
public class AlbumPhotoModel implements Comparable<AlbumPhotoModel> {
    public String name;
    public String pathFile;
    public String pathFolder;
    public long imageCount;
    /**
     * The constructor leaves this at 0 until setId is called.
     */
    public int id;

    public AlbumPhotoModel(String name, String pathFile, String pathFolder, long imageCount) {
        this.name = name;
        this.pathFile = pathFile;
        this.pathFolder = pathFolder;
        this.imageCount = imageCount;
    }

    public String getName() {
        return name;
    }

    public String getPathFile() {
        return pathFile;
    }

    public String getPathFolder() {
        return pathFolder;
    }

    public long getImageCount() {
        return imageCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int compareTo(AlbumPhotoModel other) {
        // Names that differ only in case compare as equal, so a sorted set keeps only one of them.
        // A null name on either side throws NullPointerException.
        return name.compareToIgnoreCase(other.name);
    }
}

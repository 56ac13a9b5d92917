package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One image folder (bucket) in the photo picker.
 */
public class Album {
    public String name;
    public String coverPath;
    /**
     * Starts as an empty list, so it is not null until reassigned.
     */
    public List<FilterEntry> photos = new ArrayList<>();
}

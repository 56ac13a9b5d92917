package com.cyraria.photoeditorproapp.polishapp.listeners;

/**
 * Marks the screen that receives album taps from the grid picker's album grid.
 */
public interface AlbumSelectionListener {
}

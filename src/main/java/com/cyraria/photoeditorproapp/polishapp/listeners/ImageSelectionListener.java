package com.cyraria.photoeditorproapp.polishapp.listeners;

/**
 * Marks the screen that receives photo taps from the grid picker's photo grid.
 */
public interface ImageSelectionListener {
}

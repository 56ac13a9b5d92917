package com.cyraria.photoeditorproapp.polishapp.utils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * File name endings counted as images. Callers match them case-sensitively with endsWith, so
 * the upper-case forms are listed too; no entry ends another, so a name matches at most once.
 */
public class ImageExtensions {
    /**
     * Shared and mutable: adding or removing an entry changes which names every caller treats as
     * images.
     */
    public static ArrayList<String> extensions = new ArrayList<>(Arrays.asList(
            ".jpg", ".jpeg", ".png", ".webp", ".bmp", ".gif",
            ".JPG", ".JPEG", ".PNG", ".WEBP", ".BMP", ".GIF"));
}

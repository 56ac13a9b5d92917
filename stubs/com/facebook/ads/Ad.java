// Stand-in for the Meta Audience Network type Ad (no fill, not the real SDK).
package com.facebook.ads;

/** Common type of the ads handed to listener callbacks. */
public interface Ad {
}

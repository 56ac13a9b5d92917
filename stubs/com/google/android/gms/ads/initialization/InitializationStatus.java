// Stand-in for the Google Mobile Ads type InitializationStatus (no fill, not the real SDK).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

/*
 * Stands in for IndicatorSeekBar's com.warkiz.widget.SeekParams: the bar, its progress and
 * whether the user moved it.
 */
package com.warkiz.widget;

/**
 * The library's SeekParams also carries progressFloat, thumbPosition and tickText.
 */
public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public boolean fromUser;

    public SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}

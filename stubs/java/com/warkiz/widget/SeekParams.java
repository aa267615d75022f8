// Stand-in for IndicatorSeekBar's seek event (com.github.warkiz.widget:indicatorseekbar, not servable here).
package com.warkiz.widget;

public class SeekParams {
    public int progress;
}

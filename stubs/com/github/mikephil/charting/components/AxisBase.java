// Stand-in for the chart library's AxisBase: keeps the axis settings and its value range.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase {
    private boolean enabled = true;
    private int labelCount;
    private boolean forceLabels;
    private float textSize;
    private IAxisValueFormatter valueFormatter;
    private float axisMinimum, axisMaximum;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }
    public void setLabelCount(int count, boolean force) { labelCount = count; forceLabels = force; }
    public void setTextSize(float size) { textSize = size; }
    public void setValueFormatter(IAxisValueFormatter f) { valueFormatter = f; }
    /**
     * Gives null until a formatter is set, whereas the library's AxisBase hands back a default
     * formatter.
     */
    public IAxisValueFormatter getValueFormatter() { return valueFormatter; }
    public float getAxisMinimum() { return axisMinimum; }
    public float getAxisMaximum() { return axisMaximum; }
    public void setAxisMinimum(float min) { axisMinimum = min; }
    public void setAxisMaximum(float max) { axisMaximum = max; }
}

// Stand-in for the chart library's LineDataSet: a labelled list of entries and its styling.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    private final List<Entry> entries;
    private String label;
    private int color, valueTextColor;
    private boolean drawCircles = true, drawValues = true;
    private float cubicIntensity;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<Entry>() : entries;
        this.label = label;
    }

    public void setColor(int color) { this.color = color; }
    public void setValueTextColor(int color) { valueTextColor = color; }
    public void setLabel(String label) { this.label = label; }
    public String getLabel() { return label; }
    public void setDrawCircles(boolean draw) { drawCircles = draw; }
    public void setDrawValues(boolean draw) { drawValues = draw; }
    /**
     * Kept as given, whereas the library's LineDataSet clamps the intensity to between 0.05 and 1.
     */
    public void setCubicIntensity(float intensity) { cubicIntensity = intensity; }
    public int getEntryCount() { return entries.size(); }
    public Entry getEntryForIndex(int index) { return entries.get(index); }
}

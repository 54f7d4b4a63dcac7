// Stand-in for the chart library's LineData: the data sets shown by a line chart.
package com.github.mikephil.charting.data;

public class LineData {
    private final LineDataSet[] sets;

    public LineData(LineDataSet... sets) { this.sets = sets; }

    public LineDataSet getDataSetByIndex(int index) { return sets[index]; }
    public int getDataSetCount() { return sets.length; }
}

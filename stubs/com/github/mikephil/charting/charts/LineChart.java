// Stand-in for the chart library's LineChart: a plain View that keeps what it is given (data, axes,
// description, touch flags). It renders no chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Unlike the library's LineChart, which descends from its bar-line chart base class, this extends
 * View directly: the data, axes and flags it is given are only stored, never drawn or acted on for
 * touches.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisRight = new YAxis();
    private String noDataText = "";
    private Description description;
    private boolean touchEnabled, dragEnabled, scaleEnabled;
    private LineData data;

    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setNoDataText(String text) { noDataText = text; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisRight() { return axisRight; }
    public void setDescription(Description d) { description = d; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public LineData getData() { return data; }
    public void clear() { data = null; invalidate(); }

    /** Keeps the data and sets the x axis range to the smallest and largest entry x. */
    public void setData(LineData data) {
        this.data = data;
        float min = Float.POSITIVE_INFINITY, max = Float.NEGATIVE_INFINITY;
        for (int s = 0; data != null && s < data.getDataSetCount(); s++) {
            LineDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                min = Math.min(min, set.getEntryForIndex(i).getX());
                max = Math.max(max, set.getEntryForIndex(i).getX());
            }
        }
        if (min <= max) { xAxis.setAxisMinimum(min); xAxis.setAxisMaximum(max); }
    }
}

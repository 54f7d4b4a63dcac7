// Stand-in for the chart library's YAxis: a plain axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}

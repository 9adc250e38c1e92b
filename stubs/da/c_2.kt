// Stands in for MPAndroidChart's BarEntry (shrunk to da.c_2 in the app): the same class as the stand-in
// com.github.mikephil.charting.data.BarEntry.
package da

typealias c_2 = com.github.mikephil.charting.data.BarEntry

/*
 * Orders modem and repeater coverage entries by roomIconName through compareValues, which puts a
 * null before any non-null value.
 */
package it.ixdevex.centoottantasette.ui.wizard.coverage

import java.util.Comparator
import app.wifi.coverage.WizardWifiCoverageInfoListModemAndRepeaterData as WifiModemAndRepeaterData

public class MeasureComparator<T> : Comparator<WifiModemAndRepeaterData> {
    override fun compare(a: WifiModemAndRepeaterData, b: WifiModemAndRepeaterData): Int {
      return compareValues(a.roomIconName, b.roomIconName)

    }
  }

package app.garbage.scan

/** The junk screen a scan reports to, under the name the screen and its scan jobs use. */
typealias ScanCallback = ScanListener

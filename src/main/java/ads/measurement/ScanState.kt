package ads.measurement

/** The platform's web source registration request, as the measurement wrapper names it. */
typealias ScanState = android.adservices.measurement.WebSourceRegistrationRequest

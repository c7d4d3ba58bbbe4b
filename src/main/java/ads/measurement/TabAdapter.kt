package ads.measurement

/** The platform's web trigger registration request, as the measurement wrapper names it. */
typealias TabAdapter = android.adservices.measurement.WebTriggerRegistrationRequest

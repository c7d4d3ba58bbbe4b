package api

/** The climate calls' request body under the name the weather cache uses: the same class as [app.account.RegionLocation]. */
typealias WeatherRequest = app.account.RegionLocation

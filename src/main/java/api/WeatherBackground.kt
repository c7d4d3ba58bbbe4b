package api

/** The weather backgrounds answer under the name the weather cache uses: the same class as [app.account.SearchResults]. */
typealias WeatherBackground = app.account.SearchResults

package app.weather

import app.account.RegionLocation

/**
 * Declares no members and only binds the type argument ArrayList<RegionLocation>.
 */
class WeatherListTypeToken : if_.a_2<ArrayList<RegionLocation>>()

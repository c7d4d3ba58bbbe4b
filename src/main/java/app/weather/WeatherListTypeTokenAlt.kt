/*
 * Gson type token for ArrayList<RegionLocation>, used for generic-list deserialization.
 */
package app.weather

import com.google.gson.reflect.TypeToken
import app.account.RegionLocation

class WeatherListTypeTokenAlt : TypeToken<ArrayList<RegionLocation>>()

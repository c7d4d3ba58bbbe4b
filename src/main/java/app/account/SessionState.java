/*
 * Mutable holder pairing a current weather session with a version number.
 */
package app.account;

import app.weather.CurrentWeather;

public final class SessionState {
  public CurrentWeather session;
  public int sessionVersion;
}

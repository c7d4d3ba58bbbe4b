/*
 * Callback for throwables, with a shared default instance built from FetchHelper.
 */
package app.threading;

import app.fetch.FetchHelper;

public interface ErrorHandler {
  FetchHelper DEFAULT_HANDLER = new FetchHelper(5);

  void handleError(Throwable throwable);
}

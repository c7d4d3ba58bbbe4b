package app.browser.chrome

/** A media URL heard on a page, waiting in VideoSniffer's queue to be probed: [url] and the [pageUrl] it came from. */
internal class PageRequest(val url: String, val pageUrl: String)

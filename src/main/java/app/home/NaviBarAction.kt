package app.home

/** What the web tab's top bar (share, refresh, menu) acts on; while the bar has none, they do nothing. */
interface NaviBarAction

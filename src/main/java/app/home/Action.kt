package app.home

/** What the browser bottom navi bar acts on (back, forward, tabs, home, menu); the web tab supplies it. */
interface Action

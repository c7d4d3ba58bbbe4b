/*
 * Shared scroll state: the last visible positions and the tracker that receives them.
 */
package app.news.list

class VisibleRange(callback: AddClickAction) {
    val callback : VisibleItemsCallback = callback
    var firstVisible : Int = 0
    var lastVisible : Int = 0
}

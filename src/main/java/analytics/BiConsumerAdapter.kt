/*
 * Adapts an ActionHandler to BiConsumer, forwarding both arguments and discarding the result.
 */
package analytics

import java.util.function.BiConsumer

class BiConsumerAdapter(delegate: ActionHandler) : BiConsumer<Any, Any> {
  val delegate: Function2<Any, Any, Any> = delegate

  override fun accept(t: Any, u: Any) {
    delegate.invoke(t, u)
  }
}

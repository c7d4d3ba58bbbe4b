/*
 * Runs as a resumable suspend block that handles one message for a FileBackedStore. A read message
 * starts a read when the store is uninitialized, or when it still holds the same failed-read state
 * the message carries. An update message goes to FileBackedStore.handleUpdate. label records which
 * step began, and returning COROUTINE_SUSPENDED means the store call will resume this object
 * later.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.callbacks

import kotlin.coroutines.Continuation as Completion
import kotlin.coroutines.intrinsics.CoroutineSingletons as SuspendMarker
import kotlin.coroutines.jvm.internal.SuspendLambda as SuspendBlock

class StateObserverSuspend(@JvmField val store: FileBackedStore, completion: Completion<*>) :
    SuspendBlock(2, completion as Completion<Any?>), Function2<Any?, Any?, Any?> {
    /**
     * label is 0 before the first run. It becomes 1 once a read has started and 2 once an update
     * has started, so a resume does not redo the work.
     */
    @JvmField
    var label = 0
    @JvmField
    var value: Any? = null

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each call builds a new instance through create, so separate messages never share label
        // or value.
        return (this.create(p1 as Message, p2 as Completion<*>) as StateObserverSuspend).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                com.facebook.login.v_2.J(result)
                when (val signal = value as Message) {
                    is ReadMessage -> {
                        label = 1
                        // The state is read once. A failed read is retried only when it is the
                        // very object the message carried, so a state that has changed since then
                        // is left alone.
                        val outcome = when (val currentState = store._state.current() as StoreState) {
                            is DataState -> Unit
                            is FailedReadState -> if (currentState === signal.lastState) {
                                store.readState(this).let { if (it !== suspended) Unit else it }
                            } else {
                                Unit
                            }

                            // A store that was never initialized always reads, while a final state
                            // throws IllegalStateException through error.
                            UninitializedState -> store.readState(this).let { if (it !== suspended) Unit else it }
                            is FinalState -> error("Can't read in final state.")
                            else -> Unit
                        }
                        // When the read suspends, this returns the marker with label already set
                        // to 1, ready for the resume.
                        if (outcome === suspended) return suspended
                    }
                    is UpdateMessage -> {
                        label = 2
                        if (FileBackedStore.handleUpdate(store, signal, this) === suspended) return suspended
                    }
                    else -> {}
                }
            }
            // On resume the step is already done, so control reaches return Unit.
            1, 2 -> com.facebook.login.v_2.J(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun create(value: Any?, completion: Completion<*>): Completion<Unit> {
        val observer = StateObserverSuspend(store, completion)
        // The message is kept in value for invokeSuspend to read on its first run.
        observer.value = value
        return observer
    }
}

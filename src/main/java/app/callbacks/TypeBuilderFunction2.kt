/*
 * Provides one two-argument function whose behaviour depends on caseId, exposed as three shared
 * instances. ERROR_HANDLER takes a message and an optional error. For an update message it
 * completes the pending result job as failed. TYPE_BUILDER and NULLABLE_TYPE_BUILDER build a
 * serializer for a class and its type arguments, and the second wraps a non-null result with
 * SharedFunctions.nullable.
 */
package app.callbacks

import classes.ClassRef
import kotlin.jvm.internal.Lambda as ArityLambda
import functional.SharedFunctions
import java.util.concurrent.CancellationException
import jobs.FailedCompletion
import jobs.JobCore
import jobs.ResultJob
import lookup.SerializerLookup
import serial.Serializer
import serialmodules.SerializerModules

class TypeBuilderFunction2(@JvmField val caseId: Int) : ArityLambda(2), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseId) {
            0 -> {
                val message = p1 as Message
                val error = p2 as Throwable?
                if (message is UpdateMessage) {
                    // A null error is replaced by a CancellationException, so the waiting update
                    // job still completes with a cause.
                    val cause = error ?: CancellationException(
                        "DataStore scope was cancelled before updateData could complete"
                    )
                    val job: JobCore = message.result as ResultJob
                    // Messages that are not updates are left untouched and still return Unit.
                    job.completeOnce(FailedCompletion(false, cause))
                }
                return Unit
            }

            1 -> {
                // Ids 1 and 2 both reach buildType, which branches on caseId again to decide
                // whether to wrap the result.
                return buildType(
                    p1 as ClassRef,
                    p2 as List<Any?>
                )
            }

            else -> {
                return buildType(
                    p1 as ClassRef,
                    p2 as List<Any?>
                )
            }
        }
    }

    companion object {

        @JvmField
        val TYPE_BUILDER = TypeBuilderFunction2(1)

        @JvmField
        val NULLABLE_TYPE_BUILDER = TypeBuilderFunction2(2)
        @JvmField
        val ERROR_HANDLER = TypeBuilderFunction2(0)
    }

    fun buildType(
        clazz: ClassRef,
        arguments: List<Any?>,
    ): Serializer? =
        when (caseId) {
            // The !! throws NullPointerException if argumentSerializers returns null. A null from
            // parametrizedSerializer is returned as null, and for id 2 it is not wrapped.
            1 -> SerializerLookup.parametrizedSerializer(
                clazz,
                arguments,
                SerializerLookup.argumentSerializers(
                    SerializerModules.empty,
                    arguments,
                    true,
                )!!,
            )
            else -> SerializerLookup.parametrizedSerializer(
                clazz,
                arguments,
                SerializerLookup.argumentSerializers(
                    SerializerModules.empty,
                    arguments,
                    true,
                )!!,
            )?.let { SharedFunctions.nullable(it) }
        }
}

package app.location

import android.os.Parcel
import android.os.Parcelable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * A callback that can travel in an Intent to another screen of the same process: only its key is
 * parcelled, the callback itself stays in a table here until it has been run once.
 */
class CallbackReference private constructor(private val key: Int) : Parcelable {

    constructor(callback: (Any?) -> Unit) : this(nextKey.incrementAndGet()) {
        callbacks[key] = callback
    }

    /** Runs the callback with [arg] and lets it go; later calls do nothing. */
    fun invoke(arg: Any?) {
        callbacks.remove(key)?.invoke(arg)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(key)
    }

    companion object {
        private val nextKey = AtomicInteger()
        private val callbacks = ConcurrentHashMap<Int, (Any?) -> Unit>()

        @JvmField
        val CREATOR: Parcelable.Creator<CallbackReference> = object : Parcelable.Creator<CallbackReference> {
            override fun createFromParcel(source: Parcel): CallbackReference = CallbackReference(source.readInt())
            override fun newArray(size: Int): Array<CallbackReference?> = arrayOfNulls(size)
        }
    }
}

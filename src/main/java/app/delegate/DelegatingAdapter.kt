package app.delegate

import android.app.Activity
import android.content.Intent
import android.hardware.camera2.CaptureRequest
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.gms.internal.play_billing.zzai
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.v1.TraceMetric
import java.io.ByteArrayInputStream
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Collections
import androidx.media3.common.Metadata
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.metadata.id3.Id3Decoder

open class DelegatingAdapter : i.b0_2, z.d_2, w0.q_2, o9.c_2, o9.x_2, com.bumptech.glide.load.data.g_2,
    com.facebook.login.a0_2, xa.a_2, f1.c0_2, hc.h_2, id.a_2, mi.a_2, dg.e_2 {

    @JvmField
    val delegate: Any?

    constructor(kind: Int) {
        delegate = al.l_2.y
    }

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    constructor(source: pf.d_2) {
        delegate = source.t as zzai
    }

    constructor() {
        delegate = o2.d_2(5)
    }

    // picks the wrapped object by kind
    constructor(kind: Int, extra: Int) {
        delegate = when (kind) {
            5 -> r.j_2.a(r.l_2::class.java) as r.l_2
            8 -> {
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= Build.VERSION_CODES.R) {
                    f1.z1_2()
                } else if (sdk >= Build.VERSION_CODES.Q) {
                    f1.y1_2()
                } else {
                    f1.x1_2()
                }
            }
            10 -> b2.b_2()
            12 -> ParsableByteArray(10)
            15 -> ArrayDeque<Any?>()
            17 -> e.d0_2()
            28 -> ig.g_2(0)
            else -> w.u0_2.j()
        }
    }

    constructor(fragmentHolder: l5.m_2) {
        delegate = fragmentHolder
    }

    constructor(insets: f1.i2_2) {
        // The implementation is chosen by SDK level: one for R and above, one for Q, and a third
        // for anything older.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            delegate = f1.z1_2(insets)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                delegate = f1.y1_2(insets)
            } else {
                delegate = f1.x1_2(insets)
            }
        }
    }


    final override fun G(menu: i.o_2): Boolean {
        (delegate as e.e0_2).z()?.onMenuOpened(
            108, menu
        )
        return true
    }


    @Throws(IOException::class)
    fun readId3Tag(input: ExtractorInput, predicate: Id3Decoder.FramePredicate?): Metadata? {
        val peekBuffer = delegate as ParsableByteArray
        var totalSize = 0
        var out: Metadata? = null

        while (true) {
            try {
                // Input too short for a full header ends the scan instead of failing, so a stream
                // with no tag returns null.
                input.peekFully(peekBuffer.data, 0, 10)
            } catch (e: EOFException) {
                break
            }
            peekBuffer.setPosition(0)
            // "ID3" header
            if (peekBuffer.readUnsignedInt24() != 4801587) {
                break
            }
            peekBuffer.skipBytes(3)
            val framesLength = peekBuffer.readSynchSafeInt()
            // The 10-byte header is not counted in the frames length; for example, frames of 1000
            // bytes give a tag of 1010.
            var tagLength = framesLength + 10

            if (out == null) {
                val id3Data = ByteArray(tagLength)
                // The header bytes already peeked are copied, and the frames are peeked in after
                // them at offset 10.
                System.arraycopy(peekBuffer.data, 0, id3Data, 0, 10)
                input.peekFully(id3Data, 10, framesLength)
                val id3Decoder = Id3Decoder(predicate)
                out = id3Decoder.decode(id3Data, tagLength)
            } else {
                // Only the first tag is decoded; later tags are only stepped over.
                input.advancePeekPosition(framesLength)
            }
            totalSize += tagLength
        }
        // The last pass peeked a 10-byte header that was not a tag, so the peek position is
        // rebuilt from the summed tag lengths and ends just past the final tag.
        input.resetPeekPosition()
        input.advancePeekPosition(totalSize)
        return out
    }

    final override fun r(): Activity? {
        val x = delegate as l5.m_2
        val fragment = x.n as Fragment?
        return if (fragment != null) fragment.activity else (x.t as android.app.Fragment).activity
    }

    final override fun a(): Class<*> {
        return InputStream::class.java
    }

    final override fun w(ba: ByteArray): Any {
        return ByteArrayInputStream(ba)
    }

    final override fun d(menu: i.o_2, allMenusAreClosing: Boolean) {
        (delegate as e.e0_2).p(menu)
    }

    final override fun t(factory: o9.b0_2): o9.w_2 {
        return p9.a_2(delegate as e.d0_2)
    }

    final override fun g(item: Any?): Boolean {
        return (item as c1.g_2).d
    }

    final override fun c() {
    }

    final override fun i(item: Any?): Int {
        return (item as c1.g_2).c
    }

    final override fun b(): Any? {
        val option = (delegate as me.a_2).a
        dj.o_2.n(option)
        return option
    }

    /**
     * The returned size is how many indexes of convert this type consumed: one for itself, then
     * its arguments depth-first. Callers rely on it to find the index of the next sibling.
     */
    fun enhanceType(
        value: hl.k0_2, convert: (Int) -> Any, index: Int,
        position: ik.v_2, rawBound: Boolean, keepRawArguments: Boolean
    ): ik.d_2 {
        val inflexible = ik.v_2.INFLEXIBLE
        // An inflexible type with no arguments has nothing to enhance and consumes exactly one
        // index.
        if (position == inflexible && value.w0().isEmpty()) {
            return ik.d_2(value, 1, false)
        }
        val classifier = value.x0().h() ?: return ik.d_2(value, 1, false)
        val qualifiers = convert(index) as ik.e_2

        // swaps read-only and mutable collection classifiers on flexible bounds
        var convertedClassifier: ik.b_2? = null
        if (position != inflexible && classifier is sj.g_2) {
            val mutability = qualifiers.b
            // A null mutability maps to -1, which matches neither branch.
            val mutabilityCase = if (mutability == null) -1 else ik.x_2.`$SwitchMap$ik$f_2`[mutability.ordinal]
            if (mutabilityCase == 1) {
                if (position == ik.v_2.FLEXIBLE_LOWER && ne.b_2.O0(classifier)) {
                    val fqName = tk.f_2.g(classifier)
                    val oppositeName = rj.d_2.j.get(fqName) as qk.c_2?
                        ?: throw IllegalArgumentException("Given class $classifier is not a mutable collection")
                    convertedClassifier = ik.b_2(xk.c_2.e(classifier).j(oppositeName), ik.y_2.b)
                }
            } else if (mutabilityCase == 2 && position == ik.v_2.FLEXIBLE_UPPER) {
                val fqName = tk.f_2.g(classifier)
                if (rj.d_2.k.containsKey(fqName)) {
                    convertedClassifier = ik.b_2(ne.b_2.B0(classifier), ik.y_2.b)
                }
            }
        }
        val classifierResult = convertedClassifier ?: ik.b_2(classifier, null)

        val enhancedClassifier = classifierResult.a as sj.j_2
        val typeConstructor = enhancedClassifier.e()
        var nextIndex = index + 1
        val classifierAnnotations = classifierResult.b
        var wereChanges = classifierAnnotations != null
        val arguments: List<*>
        if (keepRawArguments && rawBound) {
            // Kept raw arguments still consume their indexes, so later siblings stay aligned; for
            // example, index 3 with two arguments gives 6.
            nextIndex = value.w0().size + nextIndex
            arguments = value.w0()
        } else {
            val originalArguments: Iterable<*> = value.w0()
            val enhancedArguments = ArrayList<Any?>(qi.v_2.k(originalArguments, 10))
            var argIndex = 0
            for (argument in originalArguments) {
                val projection = argument as hl.w0_2
                val enhancedArgument: hl.o0_2
                // This branch always consumes exactly one index for the argument.
                if (projection.b()) {
                    val argQualifiers = convert(nextIndex) as ik.e_2
                    nextIndex++
                    if (argQualifiers.a == ik.h_2.NOT_NULL && !rawBound) {
                        val notNullType = hl.e1_2.h(projection.type.A0())
                        enhancedArgument = yc.b_2.n(
                            notNullType, projection.c(), typeConstructor.g().get(argIndex) as sj.x0_2
                        )
                    } else {
                        enhancedArgument = hl.e1_2.l(enhancedClassifier.e().g().get(argIndex) as sj.x0_2)
                    }
                } else {
                    // A nested argument consumes as many indexes as its own subtree reports.
                    val result = enhanceFlexibleType(projection.type.A0(), convert, nextIndex, keepRawArguments)
                    wereChanges = wereChanges || result.c
                    nextIndex += result.b
                    enhancedArgument = yc.b_2.n(
                        result.a(), projection.c(), typeConstructor.g().get(argIndex) as sj.x0_2
                    )
                }
                enhancedArguments.add(enhancedArgument)
                argIndex++
            }
            arguments = enhancedArguments
        }

        val nullabilityResult: ik.b_2
        if (position == inflexible) {
            nullabilityResult = ik.b_2(value.y0(), null)
        } else {
            val nullability = qualifiers.a
            val nullabilityCase = if (nullability == null) -1 else ik.x_2.`$SwitchMap$ik$h_2`[nullability.ordinal]
            nullabilityResult = when (nullabilityCase) {
                1 -> ik.b_2(true, ik.y_2.a)
                2 -> ik.b_2(false, ik.y_2.a)
                else -> ik.b_2(value.y0(), null)
            }
        }
        val nullable = nullabilityResult.a as Boolean
        val nullabilityAnnotations = nullabilityResult.b
        val subtreeSize = nextIndex - index
        // With no change the original value is returned with the changed flag false.
        if (!wereChanges && nullabilityAnnotations == null) {
            return ik.d_2(value, subtreeSize, false)
        }
        val annotations = qi.r_2.i(arrayOf(value.c(), classifierAnnotations, nullabilityAnnotations))
        val count = annotations.size
        // At least one of the three annotation sources must be non-null. A single one is used
        // directly, and several are combined.
        if (count == 0) {
            throw IllegalStateException("At least one Annotations object expected")
        }
        val enhancedType = bn.b_2.G(
            if (count != 1) tj.i_2(qi.e0_2.Z(annotations), 1) else qi.e0_2.R(annotations) as tj.h_2,
            typeConstructor, arguments, nullable, null
        )
        var result: hl.g1_2 = enhancedType
        if (qualifiers.c) {
            // the wrapped object holds the resolver settings
            delegate as dk.b_2
            result = ik.g_2(enhancedType)
        }
        val finalType = if (nullabilityAnnotations != null && qualifiers.d) dj.o_2.x0(value, result) else result
        return ik.d_2(finalType as hl.k0_2, subtreeSize, true)
    }

    final override fun l(bundle: Bundle) {
        ((delegate as cd.b_2) as cd.c_2)
            .a("clx", "_ae", bundle)
    }

    fun setCaptureOption(key: CaptureRequest.Key<*>, o1: Any?) {
        // Each capture request key gets its own option id, made by prefixing the key name.
        val option = w.c_2("camera2.captureRequest.option." + key.name, Any::class.java, key)
        (delegate as w.u0_2).n(option, o1)
    }

    fun getCameraState(): n.a_2 {
        return n.a_2(w.w0_2.a(delegate as w.u0_2))
    }

    fun enhanceFlexibleType(
        value: hl.g1_2, convert: (Int) -> Any, index: Int, keepRawArguments: Boolean
    ): ik.c_2 {
        // This early return consumes one index, like an unchanged leaf.
        val result = yc.b_2.A(value)
        if (result) {
            return ik.c_2(value, 1, false)
        }
        return when (value) {
            is hl.a0_2 -> {
                val rawType = value is fk.g_2
                // Both bounds start at the same index. Only the lower bound's size is reported, so
                // the two bounds share one run of indexes.
                val lower = this.enhanceType(
                    value.t,
                    convert, index, ik.v_2.FLEXIBLE_LOWER, rawType, keepRawArguments
                )
                val upper = this.enhanceType(
                    value.u,
                    convert, index, ik.v_2.FLEXIBLE_UPPER, rawType, keepRawArguments
                )
                val wereChanges = lower.c || upper.c
                val upperType = upper.d
                val upperEnhancement = dj.o_2.G(upperType)
                val lowerType = lower.d
                val lowerEnhancement = dj.o_2.G(lowerType)
                // When only one bound carries an enhancement, it is used alone. When both do, the
                // result takes its lower bound from the lower side and its upper bound from the
                // upper side.
                val enhancement: hl.g0_2? = if (lowerEnhancement == null) {
                    if (upperEnhancement == null) {
                        null
                    } else {
                        bn.b_2.A(x.p_2.b0(upperEnhancement), x.p_2.v0(upperEnhancement))
                    }
                } else {
                    if (upperEnhancement == null) {
                        lowerEnhancement
                    } else {
                        bn.b_2.A(x.p_2.b0(lowerEnhancement), x.p_2.v0(upperEnhancement))
                    }
                }
                // Without changes the original flexible value is returned as is.
                val enhanced: hl.g1_2 = if (wereChanges) {
                    dj.o_2.x0(
                        if (rawType) fk.g_2(lowerType, upperType) else bn.b_2.A(lowerType, upperType),
                        enhancement
                    )
                } else {
                    value
                }
                ik.c_2(enhanced, lower.b, wereChanges)
            }
            is hl.k0_2 -> this.enhanceType(
                value,
                convert, index, ik.v_2.INFLEXIBLE, false, keepRawArguments
            )
        }
    }

    final override fun f() {
        val wv = (delegate as xa.h_2)
        wv.e(true)
        wv.H?.let {
            // A failed removal is ignored, so teardown always finishes after the first step.
            try {
                it.removeView(wv)
            } catch (e: Exception) {
            }
        }
    }

    fun getInsets(): f1.i2_2 {
        return (delegate as f1.a2_2).b()
    }

    final override fun q(view: View, z: f1.i2_2): f1.i2_2 {
        val callback = (delegate as sb.i_2)
        val previous = callback.E
        // The previous listener is removed first so this callback keeps at most one listener
        // registered, and the contains check prevents a second copy of an equal listener.
        if (previous != null) {
            callback.x.Q.remove(previous)
        }
        val listener = sb.h_2(callback.A, z)
        callback.E = listener
        val listeners = callback.x.Q
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
        return z
    }

    final override fun startActivityForResult(intent: Intent, requestCode: Int) {
        val eventPayload = (delegate as l5.m_2)
        val fragment = eventPayload.n as Fragment?
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode)
        } else {
            (eventPayload.t as android.app.Fragment).startActivityForResult(intent, requestCode)
        }
    }

    final override fun onSuccess(result: Any?) {
    }

    final override fun e(): Any {
        // The position is reset to 0 so every call hands out the buffer readable from its start.
        val buffer = delegate as ByteBuffer
        (buffer as Buffer).position(0)
        return buffer
    }

    final override fun h(data: String?, format: dg.a_2?, width: Int, height: Int, hints: Map<*, *>?): fg.b_2 {
        if (format != dg.a_2.UPC_A) {
            throw IllegalArgumentException("Can only encode UPC-A, but got $format")
        }
        val eanWriter = (delegate as ig.g_2)
        // A UPC-A code is an EAN-13 code with a leading zero, so prefixing "0" and encoding as
        // EAN-13 yields the same symbol.
        val fullData = "0$data"
        return eanWriter.h(fullData, dg.a_2.EAN_13, width, height, hints)
    }


    fun buildTraceMetric(): TraceMetric {
        val builder: ve.p0_2 = TraceMetric.newBuilder()
        builder.l((delegate as Trace).v)
        val traceDuration = (delegate as Trace).C.n
        builder.j(traceDuration)
        val tracePduration =
            (delegate as Trace).D.t - (delegate as Trace).C.t
        builder.k(tracePduration)
        val counters: Iterator<*> = (delegate as Trace).w.values.iterator()
        while (counters.hasNext()) {
            val counter = counters.next() as oe.c_2
            builder.h(counter.t.get(), counter.n)
        }
        val subtraces = (delegate as Trace).z
        if (!subtraces.isEmpty()) {
            val subtraceIterator: Iterator<*> = subtraces.iterator()
            while (subtraceIterator.hasNext()) {
                val subtrace = subtraceIterator.next() as Trace
                // Subtraces are converted recursively, each wrapped in a new adapter.
                builder.e(DelegatingAdapter(subtrace).buildTraceMetric())
            }
        }
        builder.g((delegate as Trace).attributes)
        val perfSessions: List<re.a_2>
        // The session list is copied under its own lock so it is not iterated while another thread
        // changes it. Null entries are dropped and the copy is read-only.
        synchronized((delegate as Trace).y) {
            val perfSessionsCopy = ArrayList<re.a_2>()
            val sessionIterator: Iterator<*> = (delegate as Trace).y.iterator()
            while (sessionIterator.hasNext()) {
                val perfSession = sessionIterator.next() as re.a_2?
                if (perfSession != null) {
                    perfSessionsCopy.add(perfSession)
                }
            }
            perfSessions = Collections.unmodifiableList(perfSessionsCopy)
        }
        val sessions = re.a_2.s(perfSessions)
        if (sessions != null) {
            builder.a(sessions.toList())
        }
        return builder.build() as TraceMetric
    }

    final override fun onFailure(t: Throwable) {
        val delegate = (this.delegate as o.w1_2)
        delegate.o()
        val serialExecutor = delegate.b
        serialExecutor.a(delegate)
        // The removal from the executor's collection is made under the executor's lock.
        synchronized(serialExecutor.b) {
            serialExecutor.e.remove(delegate)
        }
    }
}

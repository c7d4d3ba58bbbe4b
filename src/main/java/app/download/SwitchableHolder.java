package app.download;

import android.os.Bundle;

import adconfig.AdConfig;
import adconfig.AdUnitConfig;

import app.ads.AdBidController;
import app.ads.AdDelegate;
import app.ads.AdResult;
import app.ads.AdResultJob;
import app.ads.AdResultOwner;
import app.ads.LossReason;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One class with several roles, chosen by kind and by the constructor used. What first and second
 * hold depends on that role.
 */
public final class SwitchableHolder implements com.google.gson.internal.ObjectConstructor {
    public Object first;
    public Object second;

    public final int kind;

    /**
     * The first object argument goes into second, and the second into first. This is the reverse
     * of the (first, second, kind) constructor.
     */
    public SwitchableHolder(int n, Object first, Object second) {
        this.kind = n;
        this.second = first;
        this.first = second;
    }

    public SwitchableHolder(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public SwitchableHolder(int kind, int unused) {
        this.kind = kind;
    }

    public SwitchableHolder(androidx.room.RoomDatabase database) {
        kind = 0;
        this.first = database;
        this.second = new l5.b_2(this, database, 17);
    }

    /**
     * Kind 4: first is a 4-byte scratch buffer that a() refills for each 4-byte table entry.
     */
    // R8-merged media3 TsExtractor internals, not built by the app: taken out
    /*
    public SwitchableHolder(c4.f0_2 transportStream) {
        kind = 4;
        this.second = transportStream;
        this.first = new d2.l_2(new byte[4], 1, null);
    }
    */

    public SwitchableHolder(Object ignored) {
        kind = 3;
        this.first = new HashSet<>();
    }

    /**
     * The first byte must be 0 and the next must have its top bit set. Otherwise the table is
     * ignored.
     */
    // R8-merged media3 TsExtractor internals, not built by the app: taken out
    /*
    @Override
    public final void a(g2.p_2 data) {
        if (data.v() != 0) {
            return;
        }
        if ((data.v() & 0b10000000) == 0) {
            return;
        }
        int seen = 6;
        data.H(seen);
        int patProgramDataSize = data.c - data.b;
        // Every remaining 4 bytes form one entry. For example, 12 bytes give 3 entries: a 16-bit
        // number, 3 skipped bits, then a 13-bit PID.
        int programCount = patProgramDataSize / 4;
        int i = 0;
        for (; i < programCount; i++) {
            d2.l_2 patScratch = (d2.l_2) this.first;
            byte[] data2 = patScratch.b;
            int byteOffsetTotal = 0;
            int bytesToWrite = 4;
            data.d(data2, byteOffsetTotal, bytesToWrite);

            patScratch.o(0);
            int programNumber = ((d2.l_2) this.first).i(16);

            int seenSize = 3;
            ((d2.l_2) this.first).r(seenSize);
            int networkPid = 0;
            // Entries with number 0 are skipped without registering a PID.
            if (programNumber == networkPid) {

                ((d2.l_2) this.first).r(13);
            } else {
                int pid = ((d2.l_2) this.first).i(13);
                // A PID is registered and counted in l only once, even when later tables list it
                // again.
                if (((c4.f0_2) this.second).f.get(pid) == null) {

                    c4.f0_2 transportStream = (c4.f0_2) this.second;
                    transportStream.f.put(pid, new c4.c0_2(new c4.e0_2(transportStream, pid)));
                    c4.f0_2 transport = (c4.f0_2) this.second;
                    transport.l++;
                }
            }
        }
        // Unless a is 2, the reader under key 0 is removed after one table.
        if (((c4.f0_2) this.second).a != 2) {
            ((c4.f0_2) this.second).f.remove(0);
        }
    }
    */

    // R8-merged Facebook login internals, not built by the app: taken out
    /*
    @Override
    public final void b(Bundle extras, com.facebook.k_2 requestCallback) {
        com.facebook.login.c0_2 loginClient = (com.facebook.login.c0_2) this.second;
        com.facebook.login.o_2 pendingLoginRequest = (com.facebook.login.o_2) this.first;
        loginClient.D(pendingLoginRequest, extras, requestCallback);
    }
    */

    // R8-merged media3 TsExtractor internals, not built by the app: taken out
    /*
    @Override
    public final void c(g2.u_2 adjuster, a3.q_2 output, c4.h0_2 generator) {
    }
    */

    @Override
    public final Object construct() {
        throw new com.google.gson.JsonIOException((String) this.first);
    }

    /**
     * Kind 8 holds a key list and map for getOrCreateList and findAssignable. Kind 11 holds two
     * counters. Any other kind holds a lock map and pool for releaseLock.
     */
    public SwitchableHolder(int n) {
        this.kind = n;
        if (n != 8) {
            if (n != 11) {
                first = new HashMap<>();
                // R8-merged Glide internals, not built by the app: taken out
                return;
            }
            first = new AtomicInteger();
            second = new AtomicInteger();
        } else {
            first = new ArrayList();
            second = new HashMap();
        }
    }

    /**
     * Any Throwable in this sequence ends in onAllFailed(), including one thrown by the listeners.
     */
    public final void releaseTask(AdBidController request, AdConfig ad, int errorType, String errorMsg) {
        AdResultOwner owner = (AdResultOwner) this.first;
        List adConfig = (List) this.second;
        String str = "";
        if (errorMsg == null) {
            errorMsg = str;
        }
        owner.getClass();
        try {
            kotlinx.coroutines.GlobalScope coroutineScope = kotlinx.coroutines.GlobalScope.INSTANCE;
            kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
            u.c_2.F(coroutineScope, kotlinx.coroutines.Dispatchers.getMain(), new AdResultJob(owner, ad, errorType, errorMsg, null), 2);

            AdUnitConfig adUnitConfig1 = request.config;
            if (adUnitConfig1 != null) {
                AdResult adResult = adUnitConfig1.result;
                if (adResult != null) {
                    AdDelegate adListener = adResult.listener;
                    if (adListener != null) {
                        adListener.resolveValue(request.bidInfo, null, LossReason.INTERNAL);
                    }
                }
            }
            boolean isEmpty;

            // The removal and the emptiness check share the list's monitor, so isEmpty reflects
            // this removal.
            synchronized (adConfig) {
                AdUnitConfig adUnitConfig = request.config;
                kotlin.jvm.internal.TypeIntrinsics.asMutableCollection(adConfig).remove(adUnitConfig);
                isEmpty = adConfig.isEmpty();
            }

            if (isEmpty) {
                owner.onAllFailed();
            } else {
                double negativeOne = -1.0;
                owner.onUnitsRemaining(adConfig, negativeOne);
            }
            owner.state.update();
        } catch (Throwable th2) {
            th2.printStackTrace();
            owner.onAllFailed();
        }
    }

    /**
     * Records each key once, in first-use order, and returns the same mutable list for that key on
     * later calls.
     */
    public final synchronized List getOrCreateList(String third) {
        if (!((List) this.first).contains(third)) {
            ((List) this.first).add(third);
        }
        List ret = (List) ((Map) this.second).get(third);
        if (ret == null) {
            ret = new ArrayList();
            ((Map) this.second).put(third, ret);
        }
        return ret;
    }

    /**
     * Only kind 5 compares as a pair, with null-aware equality on both members. Other kinds use
     * identity.
     */
    @Override
    public final boolean equals(Object object) {
        switch (this.kind) {
            case 5: {
                if (object instanceof SwitchableHolder && ((SwitchableHolder) object).kind == 5) {
                    SwitchableHolder other = (SwitchableHolder) object;
                    return Objects.equals(other.first, this.first) && Objects.equals(other.second, this.second);
                }
                if (!(object instanceof androidx.core.util.Pair)) {
                    return false;
                }
                androidx.core.util.Pair pair = (androidx.core.util.Pair) object;
                Object object2 = pair.first;
                if ((object2 == this.first || object2 != null && object2.equals(this.first))) {
                    Object object3 = pair.second;
                    if (object3 == this.second) return true;
                    if (object3 == null) return false;
                    return object3.equals(this.second);
                }
                return false;
            }
        }
        return super.equals(object);
    }

    /**
     * Returns the result classes registered under all keys whose source class accepts
     * {@code primary} and whose result class can be assigned to {@code secondary}.
     *
     * @param primary The class that registered entries must accept.
     * @param secondary The class that registered results must be assignable to.
     */
    // R8-merged Glide registry internals, not built by the app: taken out
    /*
    public final synchronized ArrayList findAssignable(Class primary, Class secondary) {
        // Keys are visited in first-use order. Each result class appears once, at its first match.
        ArrayList result = new ArrayList();
        for (String keyIter : (List<String>) this.first) {
            List<v9.c_2> entries = (List) ((Map) this.second).get(keyIter);
            if (entries == null) continue;
            for (v9.c_2 registration : entries) {
                Class classs = registration.a;
                if (!classs.isAssignableFrom(primary) || !secondary.isAssignableFrom(registration.b)) continue;
                if (result.contains(registration.b)) continue;
                result.add(registration.b);
            }

        }
        return result;
    }
    */

    /**
     * The stream is released on both the success path and the failure path before a() is called
     * again.
     */
    public final ImageHeaderParser.ImageType getImageType(ImageHeaderParser parser) throws IOException {
        com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream stream = null;
        ImageHeaderParser.ImageType imgType;
        try {
            FileInputStream input = new FileInputStream(((com.bumptech.glide.load.data.ParcelFileDescriptorRewinder) this.first).rewindAndGet().getFileDescriptor());
            stream = new com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream(input, (com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool) this.second);
            imgType = parser.getType(stream);

        } catch (Throwable th2) {
            if (stream != null) {
                stream.release();
            }
            ((com.bumptech.glide.load.data.ParcelFileDescriptorRewinder) this.first).rewindAndGet();
            throw th2;
        }
        stream.release();
        ((com.bumptech.glide.load.data.ParcelFileDescriptorRewinder) this.first).rewindAndGet();
        return imgType;
    }

    /**
     * j() runs in finally, so it follows c() even when C() or o() throws.
     */
    public final void insertRecord(VersionedRecord record) {
        ((androidx.room.RoomDatabase) this.first).assertNotSuspendingTransaction();
        ((androidx.room.RoomDatabase) this.first).beginTransaction();
        try {
            ((androidx.room.EntityInsertionAdapter) this.second).insert(record);
            ((androidx.room.RoomDatabase) this.first).setTransactionSuccessful();
        } finally {
            ((androidx.room.RoomDatabase) this.first).endTransaction();
        }
    }

    /**
     * Kind 5 XORs both hashes, with null counted as 0. This matches the pair equality in equals().
     */
    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 5: {
                int secondHash = 0;
                int firstHash = this.first == null ? secondHash : this.first.hashCode();
                Object object = this.second;
                if (object != null) {
                    secondHash = object.hashCode();
                }
                return secondHash ^ firstHash;
            }
        }
        return super.hashCode();
    }

    /**
     * The set is cleared before any listener is called. Each listener gets code 1 when lClosed is
     * true, otherwise 3.
     */
    // R8-merged media3 internals, not built by the app: taken out
    /*
    public final void notifyFailed(Exception error, boolean lClosed) {
        second = null;
        com.google.common.collect.ImmutableList snapshot = com.google.common.collect.ImmutableList.copyOf((Set) this.first);
        Set<n2.e_2> set = (Set<n2.e_2>) this.first;

        set.clear();

        com.google.common.collect.UnmodifiableListIterator iterator = snapshot.listIterator(0);
        while (iterator.hasNext()) {
            n2.e_2 listener = (n2.e_2) iterator.next();

            listener.getClass();
            int stateCode = 3;
            if (lClosed) stateCode = 1;
            listener.k(stateCode, error);
        }
    }
    */

    /**
     * The count is decremented under this object's monitor. When it reaches zero the entry is
     * removed and pooled. unlock() runs outside the monitor.
     */
    // R8-merged Glide DiskCacheWriteLocker internals, not built by the app: taken out
    /*
    public final void releaseLock(String safeKey) {
        m9.b_2 lock;
        synchronized (this) {

            Object value = ((Map) this.first).get(safeKey);
            com.bumptech.glide.c_2.i(value);
            lock = (m9.b_2) value;

            int interestedThreads = lock.b;
            // Releasing more times than the lock was acquired throws instead of letting the count
            // go negative.
            if (interestedThreads < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey + ", interestedThreads: " + lock.b);
            }
            int interestedThreads2 = lock.b = interestedThreads - 1;
            if (interestedThreads2 == 0) {
                Map ref = ((Map) this.first);
                m9.b_2 removed = (m9.b_2) ref.remove(safeKey);
                if (!removed.equals(lock)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + lock + ", but actually removed: " + removed + ", safeKey: " + safeKey);
                }
                qf.b_2 pool = (qf.b_2) this.second;

                synchronized ((Queue) pool.n_3) {
                    // The pool keeps at most 10 spare locks. Extras are dropped.
                    if (((Queue) pool.n_3).size() < 10) {
                        ((Queue) pool.n_3).offer(removed);
                    }

                }

            }
        }
        lock.a.unlock();
    }
    */

    /**
     * H() runs before the error is passed on to first.
     */
    // R8-merged CameraX internals, not built by the app: taken out
    /*
    @Override
    public final void onFailure(Throwable error) {
        ((u.o0_2) this.second).H();
        ((l0.i_2) this.first).b(error);
    }

    @Override
    public final void onSuccess(Object value) {
        Void result = (Void) value;
        ((u.o0_2) this.second).H();
    }
    */

    @Override
    public final String toString() {
        switch (this.kind) {
            case 2: {
                StringBuilder builder = new StringBuilder();
                builder.append("Bounds{lower=");
                builder.append((androidx.core.graphics.Insets) this.first);
                builder.append(" upper=");
                builder.append((androidx.core.graphics.Insets) this.second);
                builder.append("}");
                return builder.toString();
            }
            case 5: {
                StringBuilder builder = new StringBuilder();
                builder.append("Pair{");
                builder.append(this.first);
                builder.append(" ");
                builder.append(this.second);
                builder.append("}");
                return builder.toString();
            }
        }
        return super.toString();
    }
}

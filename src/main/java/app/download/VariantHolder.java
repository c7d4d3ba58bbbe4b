package app.download;

import androidx.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.internal.ObjectConstructor;

// R8-merged androidx.core insets internals (f1.i2_2) taken out below

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

// Holds two values whose meaning depends on the kind.
public final class VariantHolder implements ObjectConstructor {
	/**
	 * kind decides what first and second hold. Each method casts them for one kind, so it must
	 * only be called on a holder built with that kind.
	 */
	public final int kind;
	public Object first;
	public Object second;

	/**
	 * Kind 7 sets first to a head entry of a circular list and second to a key-to-entry map;
	 * pollValue, put, removeLast and toString rely on this. Kinds with no case here leave both
	 * fields null.
	 */
	public VariantHolder(int kind) {
		this.kind = kind;
		switch (kind) {
			// R8-merged Glide GroupedLinkedMap, OkDownload ListenerModelHandler internals, not built by the app: taken out
			/*
			case 7:
				this.first = new l9.f_2(null);
				this.second = new HashMap<>();
				break;
			case 8:
				this.first = new AtomicReference<>();
				this.second = new k0.b_2();
				break;
			case 13:
				this.first = new lh.g_2(this);
				break;
			*/
		}
	}

	/**
	 * This constructor takes second before first, unlike the one below.
	 */
	public VariantHolder(int kind, Object second, Object first) {
		this.kind = kind;
		this.second = second;
		this.first = first;
	}

	public VariantHolder(Object first, Object second, int kind) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	public VariantHolder(String realUrl, Map<String, ? extends List<String>> headerMap) {
		this.kind = 5;
		this.first = realUrl;
		this.second = headerMap;
	}

	public VariantHolder(Object first) {
		this.kind = 14;
		this.first = first;
		this.second = Thread.currentThread();
	}

	public VariantHolder(androidx.room.RoomDatabase database) {
		this.kind = 0;
		this.first = database;
		this.second = new l5.b_2(this, database, 16);
	}

	// R8-merged media3 CEA-608/708 reader internals, not built by the app: taken out
	/*
	public VariantHolder(List list) {
		this.kind = 4;
		this.first = list;
		// The array is sized to the list, and createCaptionTracks fills slot i from list entry i.
		this.second = new a3.b0_2[list.size()];
	}
	*/

	// R8-merged media3 ExoPlayer internals, not built by the app: taken out
	/*
	public VariantHolder(Handler handler, k2.y_2 listener) {
		this.kind = 3;
		this.first = handler;
		this.second = listener;
	}
	*/

	/**
	 * Creates one track per format and accepts only the CEA-608 and CEA-708 MIME types. A format
	 * without an id gets a generated one.
	 */
	// R8-merged media3 CEA-608/708 reader internals, not built by the app: taken out
	/*
	public final void createCaptionTracks(a3.q_2 output, c4.h0_2 idGenerator) {
		a3.b0_2[] tracks = (a3.b0_2[]) second;
		for (int i = 0; i < tracks.length; i++) {
			idGenerator.a();
			idGenerator.b();
			a3.b0_2 track = output.track(idGenerator.d, 3);
			d2.v_2 format = (d2.v_2) ((List) first).get(i);
			String mimeType = format.D;
			androidx.media3.common.util.Assertions.checkArgument("application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType),
					"Invalid closed caption MIME type provided: " + mimeType);
			String id = format.n;
			if (id == null) {
				idGenerator.b();
				id = idGenerator.e;
			}
			d2.u_2 builder = new d2.u_2();
			builder.a = id;
			builder.k = mimeType;
			builder.d = format.v;
			builder.c = format.u;
			builder.C = format.V;
			builder.m = format.F;
			track.b(new d2.v_2(builder));
			tracks[i] = track;
		}
	}
	*/

	// R8-merged OkDownload Listener1Assist internals, not built by the app: taken out
	/*
	@Override
	public final lh.e_2 b(int i) {
		return new lh.a_2(i);
	}
	*/

	// R8-merged media3 ExoPlayer internals, not built by the app: taken out
	/*
	public final void postCallback(k2.f_2 counters) {
		synchronized (counters) {
		}
		Handler handler = (Handler) this.first;
		// With no handler, nothing is posted.
		if (handler != null) {
			handler.post(new m2.i_2(this, counters, 0));
		}
	}
	*/

	@Override
	public final Object construct() {
		throw new com.google.gson.JsonIOException((String) this.first);
	}

	/**
	 * The entry is moved right behind the head, so recently polled keys sit farthest from the end
	 * that removeLast walks first. An existing entry keeps its stored key, so the passed key is
	 * released.
	 */
	// R8-merged Glide GroupedLinkedMap internals, not built by the app: taken out
	/*
	public final Object pollValue(l9.k_2 key) {
		l9.f_2 entry = (l9.f_2) ((Map) this.second).get(key);
		if (entry == null) {
			entry = new l9.f_2(key);
			((Map) this.second).put(key, entry);
		} else {
			key.a();
		}
		// Moves the entry right behind the head.
		l9.f_2 previous = entry.d;
		previous.c = entry.c;
		entry.c.d = previous;
		l9.f_2 head = (l9.f_2) this.first;
		entry.d = head;
		entry.c = head.c;
		entry.c.d = entry;
		entry.d.c = entry;
		// Returns the value added last for this key, or null. An emptied entry stays in the map.
		Object value = null;
		List list = entry.b;
		int size = list != null ? list.size() : 0;
		if (size > 0) {
			List values = entry.b;
			value = values.remove(size - 1);
		}
		return value;
	}
	*/

	// R8-merged androidx.activity result internals, not built by the app: taken out
	/*
	public final void notifyEvent(c1.e_2 result) {
		int status = result.b;
		// Status 0 posts the result's value; any other status is posted as is. Both callbacks run
		// on the handler's thread.
		if (status == 0) {
			pf.d_2 callback = (pf.d_2) this.first;
			((Handler) this.second).post(new c1.a_2(this, callback, result.a, 0));
			return;
		}
		pf.d_2 callback = (pf.d_2) this.first;
		((Handler) this.second).post(new androidx.activity.g_2(this, callback, status, 5));
	}
	*/

	/**
	 * A new entry goes before the head, the end removeLast visits first. An existing entry keeps
	 * its place.
	 */
	// R8-merged Glide GroupedLinkedMap internals, not built by the app: taken out
	/*
	public final void put(l9.k_2 key, Object obj) {
		l9.f_2 entry = (l9.f_2) ((Map) this.second).get(key);
		if (entry == null) {
			entry = new l9.f_2(key);
			// Links the new entry right before the head.
			l9.f_2 previous = entry.d;
			previous.c = entry.c;
			entry.c.d = previous;
			l9.f_2 head = (l9.f_2) this.first;
			entry.d = head.d;
			entry.c = head;
			head.d = entry;
			entry.d.c = entry;
			((Map) this.second).put(key, entry);
		} else {
			key.a();
		}
		if (entry.b == null) {
			entry.b = new ArrayList<>();
		}
		entry.b.add(obj);
	}
	*/

	public final NewsReadEntity findNewsRead(long newsId) {
		androidx.room.RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from news_read where news_id =? limit 1", 1);
		statement.bindLong(1, newsId);
		((androidx.room.RoomDatabase) this.first).assertNotSuspendingTransaction();
		Cursor cursor = dj.o_2.i0((androidx.room.RoomDatabase) this.first, statement, false);
		NewsReadEntity entity;
		try {
			int idIndex = com.facebook.login.v_2.r(cursor, "id");
			int newsIdIndex = com.facebook.login.v_2.r(cursor, "news_id");
			// Returns null when no row matches.
			if (cursor.moveToFirst()) {
				entity = new NewsReadEntity();
				entity.id = cursor.getLong(idIndex);
				entity.newsId = cursor.getLong(newsIdIndex);
			} else {
				entity = null;
			}
		} finally {
			cursor.close();
			statement.release();
		}
		return entity;
	}

	// R8-merged Glide GroupedLinkedMap internals, not built by the app: taken out
	/*
	public final Object removeLast() {
		l9.f_2 head = (l9.f_2) this.first;
		// The walk starts at the least recently polled entry. Empty entries it passes are unlinked
		// and dropped from the map. Null is returned only when every list is empty.
		for (l9.f_2 last = head.d; !last.equals(head); last = last.d) {
			Object value = null;
			List list = last.b;
			int size = list != null ? list.size() : 0;
			if (size > 0) {
				List values = last.b;
				value = values.remove(size - 1);
			}
			if (value != null) {
				return value;
			}
			// The entry is empty: unlink it and release its key.
			l9.f_2 previous = last.d;
			previous.c = last.c;
			last.c.d = previous;
			Object key = last.a;
			((Map) this.second).remove(key);
			((l9.k_2) key).a();
		}
		return null;
	}
	*/

	// R8-merged CameraX internals, not built by the app: taken out
	/*
	@Override
	public final void onFailure(Throwable th) {
		((u.i0_2) this.first).close();
	}

	@Override
	public final void onSuccess(Object result) {
	}
	*/

	// R8-merged Material BottomSheetBehavior internals, not built by the app: taken out
	/*
	@Override
	public final i2_2 q(View view, i2_2 insets) {
		// Padding is recomputed from the values saved in second on every call, so repeated inset
		// dispatches don't accumulate. With start 16 and a left inset of 24, left padding becomes
		// 40. In RTL, start and end swap sides.
		d2.s_2 listener = (d2.s_2) this.first;
		b2.c_2 padding = (b2.c_2) this.second;
		int start = padding.n;
		int end = padding.u;
		int bottom = padding.v;
		BottomSheetBehavior behavior = (BottomSheetBehavior) listener.t;
		behavior.s = insets.e();
		boolean isRtl = ViewCompat.getLayoutDirection(view) == 1;
		int paddingBottom = view.getPaddingBottom();
		int paddingLeft = view.getPaddingLeft();
		int paddingRight = view.getPaddingRight();
		boolean fitsBottom = behavior.n;
		if (fitsBottom) {
			behavior.r = insets.b();
			paddingBottom = behavior.r + bottom;
		}
		if (behavior.o) {
			paddingLeft = (isRtl ? end : start) + insets.c();
		}
		if (behavior.p) {
			paddingRight = insets.d() + (isRtl ? start : end);
		}
		view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
		if (listener.n) {
			behavior.l = insets.a.g().d;
		}
		if (fitsBottom || listener.n) {
			behavior.L();
		}
		return insets;
	}
	*/

	@Override
	public final String toString() {
		switch (this.kind) {
			case 6:
				return "RomInfo{name=" + ((String) this.first) + ", version=" + ((String) this.second) + "}";
			// R8-merged Glide GroupedLinkedMap internals, not built by the app: taken out
			/*
			case 7:
				// The output looks like "GroupedLinkedMap( {k:2}, {j:0} )", and the trailing ", "
				// is trimmed when any entry exists.
				StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
				l9.f_2 entry = ((l9.f_2) this.first).c;
				boolean hasEntries = false;
				while (!entry.equals((l9.f_2) this.first)) {
					sb.append('{');
					sb.append(entry.a);
					sb.append(':');
					List list = entry.b;
					sb.append(list != null ? list.size() : 0);
					sb.append("}, ");
					entry = entry.c;
					hasEntries = true;
				}
				if (hasEntries) {
					sb.delete(sb.length() - 2, sb.length());
				}
				sb.append(" )");
				return sb.toString();
			*/
			default:
				return super.toString();
		}
	}
}

// Static helpers the decompiled code calls under an obfuscated name: Room query, view binding and click binding.
package dj;

import android.database.Cursor;
import android.view.View;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.functions.Function1;

public final class o_2 {
    private o_2() {
    }

    // DBUtil.query(db, query, maybeCopy, null)
    public static Cursor i0(RoomDatabase db, SupportSQLiteQuery query, boolean maybeCopy) {
        return DBUtil.query(db, query, maybeCopy, null);
    }

    // ViewBindings.findChildViewById(view, id) (arguments swapped)
    public static <T extends View> T B(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    // Click binding: view.setOnClickListener calling the block with the view
    public static void q0(View view, Function1<? super View, ?> onClick) {
        view.setOnClickListener(onClick::invoke);
    }
}

// Static helpers the decompiled code calls under an obfuscated name: Room query acquisition.
package n4;

import androidx.room.RoomSQLiteQuery;

public final class b0_2 {
    private b0_2() {
    }

    // RoomSQLiteQuery.acquire(sql, argumentCount)
    public static RoomSQLiteQuery a(int argumentCount, String sql) {
        return RoomSQLiteQuery.acquire(sql, argumentCount);
    }
}

package l5;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.download.BookmarkEntity;

/**
 * The insertion adapter that the DAOs BookmarkDao (mode 7), VariantHolder (mode 16) and
 * SwitchableHolder (mode 17) create with {@code new b_2(dao, database, mode)}.
 * Mode 7 writes a {@link BookmarkEntity} row into {@code bookmark}; enums are stored by name and
 * booleans as 0 or 1, the way BookmarkDao reads them back. The first commit holds no schema for the
 * tables behind modes 16 and 17, so those modes refuse to build a statement.
 */
public final class b_2 extends EntityInsertionAdapter<Object> {
    public final Object owner;
    public final int mode;

    public b_2(Object owner, RoomDatabase database, int mode) {
        super(database);
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    protected String createQuery() {
        if (mode == 7) {
            return "INSERT OR REPLACE INTO `bookmark` (`uin`,`type`,`deleteStatus`,`name`,`url`,`iconBgColor`,`parentId`,`createTime`,`uuid`,`isHide`,`isAdd`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
        }
        throw new UnsupportedOperationException("no insert statement known for mode " + mode);
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object value) {
        if (mode != 7) {
            throw new UnsupportedOperationException("no insert statement known for mode " + mode);
        }
        BookmarkEntity entity = (BookmarkEntity) value;
        statement.bindLong(1, entity.getUin());
        bindText(statement, 2, entity.getType() == null ? null : entity.getType().name());
        bindText(statement, 3, entity.getDeleteStatus() == null ? null : entity.getDeleteStatus().name());
        bindText(statement, 4, entity.getName());
        bindText(statement, 5, entity.getUrl());
        statement.bindLong(6, entity.getIconBgColor());
        bindText(statement, 7, entity.getParentId());
        statement.bindLong(8, entity.getCreateTime());
        bindText(statement, 9, entity.getUuid());
        statement.bindLong(10, entity.isHide() ? 1 : 0);
        statement.bindLong(11, entity.isAdd() ? 1 : 0);
        statement.bindLong(12, entity.getUpdateTime());
    }

    private static void bindText(SupportSQLiteStatement statement, int index, String text) {
        if (text == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, text);
        }
    }
}

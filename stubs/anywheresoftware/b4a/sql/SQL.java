// Stand-in for the B4A runtime's SQL library: SQLite through android.database.sqlite.SQLiteDatabase.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class SQL extends AbsObjectWrapper<SQLiteDatabase> {

    // Opens dir/fileName; createIfNecessary also creates the file (and its folder).
    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        java.io.File f = new java.io.File(dir, fileName);
        int flags = SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS;
        if (createIfNecessary) {
            flags |= SQLiteDatabase.CREATE_IF_NECESSARY;
            if (f.getParentFile() != null)
                f.getParentFile().mkdirs();
        }
        setObject(SQLiteDatabase.openDatabase(f.getPath(), null, flags));
    }

    @Override
    public boolean IsInitialized() {
        return getObject() != null && getObject().isOpen();
    }

    public void Close() {
        if (getObject() != null)
            getObject().close();
    }

    public void ExecNonQuery(String statement) {
        getObject().execSQL(statement);
    }

    // args (Strings, numbers, null) are bound to the ? parameters in order.
    public void ExecNonQuery2(String statement, List args) {
        Object[] a = args == null || !args.IsInitialized() ? new Object[0] : args.getObject().toArray();
        getObject().execSQL(statement, a);
    }

    public Cursor ExecQuery(String query) {
        return getObject().rawQuery(query, null);
    }

    public Cursor ExecQuery2(String query, String[] args) {
        return getObject().rawQuery(query, args);
    }

    // First column of the first row as text; null when there is no row.
    public String ExecQuerySingleResult(String query) {
        return ExecQuerySingleResult2(query, null);
    }

    public String ExecQuerySingleResult2(String query, String[] args) {
        try (Cursor c = getObject().rawQuery(query, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public void BeginTransaction() {
        getObject().beginTransaction();
    }

    public void TransactionSuccessful() {
        getObject().setTransactionSuccessful();
    }

    public void EndTransaction() {
        getObject().endTransaction();
    }

    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        // Moves to a 0-based row; an out-of-range row (e.g. on an empty cursor) is not an error here.
        public void setPosition(int row) {
            getObject().moveToPosition(row);
        }

        public int getRowCount() {
            return getObject().getCount();
        }

        // Column index by name; like SQLite, the name's case does not matter.
        private int col(String name) {
            Cursor c = getObject();
            int i = c.getColumnIndex(name);
            if (i >= 0)
                return i;
            String[] names = c.getColumnNames();
            for (i = 0; i < names.length; i++)
                if (names[i].equalsIgnoreCase(name))
                    return i;
            throw new IllegalArgumentException("column '" + name + "' does not exist");
        }

        public String GetString(String column) {
            return getObject().getString(col(column));
        }

        public int GetInt(String column) {
            return getObject().getInt(col(column));
        }

        public double GetDouble(String column) {
            return getObject().getDouble(col(column));
        }

        public Long GetLong(String column) {
            return Long.valueOf(getObject().getLong(col(column)));
        }

        public void Close() {
            getObject().close();
        }
    }
}

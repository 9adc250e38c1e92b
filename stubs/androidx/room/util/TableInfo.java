// Stands in for androidx.room.util.TableInfo (androidx.room): a table's columns, foreign keys and indices, as expected or as read from the file.
package androidx.room.util;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public final class TableInfo {
    public final String name;
    public final Map<String, Column> columns;
    public final Set<ForeignKey> foreignKeys;
    public final Set<Index> indices;

    public TableInfo(String name, Map<String, Column> columns, Set<ForeignKey> foreignKeys, Set<Index> indices) {
        this.name = name;
        this.columns = Collections.unmodifiableMap(columns);
        this.foreignKeys = Collections.unmodifiableSet(foreignKeys);
        this.indices = indices == null ? null : Collections.unmodifiableSet(indices);
    }

    /** Reads the table as SQLite has it; a missing table has no columns. */
    public static TableInfo read(SupportSQLiteDatabase db, String tableName) {
        return new TableInfo(tableName, readColumns(db, tableName), readForeignKeys(db, tableName), readIndices(db, tableName));
    }

    private static Map<String, Column> readColumns(SupportSQLiteDatabase db, String tableName) {
        Map<String, Column> columns = new HashMap<>();
        Cursor cursor = db.query("PRAGMA table_info(`" + tableName + "`)");
        try {
            int nameIndex = cursor.getColumnIndex("name");
            int typeIndex = cursor.getColumnIndex("type");
            int notNullIndex = cursor.getColumnIndex("notnull");
            int pkIndex = cursor.getColumnIndex("pk");
            int defaultIndex = cursor.getColumnIndex("dflt_value");
            while (cursor.moveToNext()) {
                String name = cursor.getString(nameIndex);
                columns.put(name, new Column(name, cursor.getString(typeIndex), cursor.getInt(notNullIndex) != 0,
                        cursor.getInt(pkIndex), cursor.getString(defaultIndex), Column.CREATED_FROM_DATABASE));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private static Set<ForeignKey> readForeignKeys(SupportSQLiteDatabase db, String tableName) {
        Map<Integer, ForeignKeyRows> byId = new TreeMap<>();
        Cursor cursor = db.query("PRAGMA foreign_key_list(`" + tableName + "`)");
        try {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                ForeignKeyRows rows = byId.get(id);
                if (rows == null) {
                    rows = new ForeignKeyRows(cursor.getString(cursor.getColumnIndex("table")),
                            cursor.getString(cursor.getColumnIndex("on_delete")),
                            cursor.getString(cursor.getColumnIndex("on_update")));
                    byId.put(id, rows);
                }
                rows.from.add(cursor.getString(cursor.getColumnIndex("from")));
                rows.to.add(cursor.getString(cursor.getColumnIndex("to")));
            }
        } finally {
            cursor.close();
        }
        Set<ForeignKey> keys = new HashSet<>();
        for (ForeignKeyRows rows : byId.values()) {
            keys.add(new ForeignKey(rows.table, rows.onDelete, rows.onUpdate, rows.from, rows.to));
        }
        return keys;
    }

    private static Set<Index> readIndices(SupportSQLiteDatabase db, String tableName) {
        List<String[]> created = new ArrayList<>();
        Cursor cursor = db.query("PRAGMA index_list(`" + tableName + "`)");
        try {
            int originIndex = cursor.getColumnIndex("origin");
            while (cursor.moveToNext()) {
                if ("c".equals(cursor.getString(originIndex))) {
                    created.add(new String[] {cursor.getString(cursor.getColumnIndex("name")),
                            String.valueOf(cursor.getInt(cursor.getColumnIndex("unique")))});
                }
            }
        } finally {
            cursor.close();
        }
        Set<Index> indices = new HashSet<>();
        for (String[] index : created) {
            List<String> columns = new ArrayList<>();
            Cursor info = db.query("PRAGMA index_xinfo(`" + index[0] + "`)");
            try {
                TreeMap<Integer, String> bySeq = new TreeMap<>();
                while (info.moveToNext()) {
                    if (info.getInt(info.getColumnIndex("cid")) >= 0 && info.getInt(info.getColumnIndex("key")) == 1) {
                        bySeq.put(info.getInt(info.getColumnIndex("seqno")), info.getString(info.getColumnIndex("name")));
                    }
                }
                columns.addAll(bySeq.values());
            } finally {
                info.close();
            }
            indices.add(new Index(index[0], !"0".equals(index[1]), columns));
        }
        return indices;
    }

    private static final class ForeignKeyRows {
        final String table;
        final String onDelete;
        final String onUpdate;
        final List<String> from = new ArrayList<>();
        final List<String> to = new ArrayList<>();

        ForeignKeyRows(String table, String onDelete, String onUpdate) {
            this.table = table;
            this.onDelete = onDelete;
            this.onUpdate = onUpdate;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TableInfo)) return false;
        TableInfo other = (TableInfo) o;
        if (!Objects.equals(name, other.name) || !columns.equals(other.columns)
                || !foreignKeys.equals(other.foreignKeys)) {
            return false;
        }
        return indices == null || other.indices == null || indices.equals(other.indices);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, columns, foreignKeys);
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys
                + ", indices=" + indices + '}';
    }

    /** One column; two columns match when name, affinity, NOT NULL and key position match. */
    public static final class Column {
        static final int CREATED_FROM_DATABASE = 2;

        public final String name;
        public final String type;
        public final int affinity;
        public final boolean notNull;
        public final int primaryKeyPosition;
        public final String defaultValue;
        private final int createdFrom;

        public Column(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue, int createdFrom) {
            this.name = name;
            this.type = type;
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
            this.defaultValue = defaultValue;
            this.createdFrom = createdFrom;
            this.affinity = findAffinity(type);
        }

        /** SQLite's rules for a declared type's affinity: 1 text, 2 integer, 3 real, 4 blob, 5 numeric. */
        private static int findAffinity(String type) {
            if (type == null) return 4;
            String upper = type.toUpperCase(Locale.US);
            if (upper.contains("INT")) return 2;
            if (upper.contains("CHAR") || upper.contains("CLOB") || upper.contains("TEXT")) return 1;
            if (upper.contains("BLOB")) return 4;
            if (upper.contains("REAL") || upper.contains("FLOA") || upper.contains("DOUB")) return 3;
            return 5;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Column)) return false;
            Column other = (Column) o;
            if (primaryKeyPosition != other.primaryKeyPosition || !name.equals(other.name)
                    || notNull != other.notNull || affinity != other.affinity) {
                return false;
            }
            return defaultValue == null || other.defaultValue == null || defaultValue.equals(other.defaultValue)
                    || createdFrom == other.createdFrom;
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, affinity, notNull, primaryKeyPosition);
        }

        @Override
        public String toString() {
            return "Column{name='" + name + "', type='" + type + "', affinity='" + affinity + "', notNull=" + notNull
                    + ", primaryKeyPosition=" + primaryKeyPosition + ", defaultValue='" + defaultValue + "'}";
        }
    }

    /** A foreign key of the table. */
    public static final class ForeignKey {
        public final String referenceTable;
        public final String onDelete;
        public final String onUpdate;
        public final List<String> columnNames;
        public final List<String> referenceColumnNames;

        public ForeignKey(String referenceTable, String onDelete, String onUpdate, List<String> columnNames,
                List<String> referenceColumnNames) {
            this.referenceTable = referenceTable;
            this.onDelete = onDelete;
            this.onUpdate = onUpdate;
            this.columnNames = Collections.unmodifiableList(columnNames);
            this.referenceColumnNames = Collections.unmodifiableList(referenceColumnNames);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ForeignKey)) return false;
            ForeignKey other = (ForeignKey) o;
            return referenceTable.equals(other.referenceTable) && onDelete.equals(other.onDelete)
                    && onUpdate.equals(other.onUpdate) && columnNames.equals(other.columnNames)
                    && referenceColumnNames.equals(other.referenceColumnNames);
        }

        @Override
        public int hashCode() {
            return Objects.hash(referenceTable, onDelete, onUpdate, columnNames, referenceColumnNames);
        }

        @Override
        public String toString() {
            return "ForeignKey{referenceTable='" + referenceTable + "', columnNames=" + columnNames
                    + ", referenceColumnNames=" + referenceColumnNames + '}';
        }
    }

    /** An index made with CREATE INDEX. */
    public static final class Index {
        public final String name;
        public final boolean unique;
        public final List<String> columns;

        public Index(String name, boolean unique, List<String> columns) {
            this.name = name;
            this.unique = unique;
            this.columns = columns;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Index)) return false;
            Index other = (Index) o;
            // Names must match exactly here; the library treats two names that both start with
            // "index_" as matching.
            return unique == other.unique && name.equals(other.name) && columns.equals(other.columns);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, unique, columns);
        }

        @Override
        public String toString() {
            return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + '}';
        }
    }
}

/*
 * Maps DbFileSave objects to rows of DB_FILE_SAVE and back for the base DAO. Properties fixes each
 * field's ordinal and column, and createTable lays the columns out in that order. bindValues
 * writes the fields to statement slots at ordinal plus one, and the readEntity methods read them
 * back at offset plus ordinal. After an insert, updateKeyAfterInsert copies the row id SQLite
 * assigned into the entity.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

import com.jalvetec.moduledatabase.entity.DbFileSave;

// Written by hand in the form greenDAO 3.3.0 generates (the generator is not run in this build).

/** 
 * DAO for table "DB_FILE_SAVE".
*/
public class DbFileSaveDao extends AbstractDao<DbFileSave, Long> {

    public static final String TABLENAME = "DB_FILE_SAVE";

    /**
     * Properties of entity DbFileSave.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * These ordinals, the column order in createTable and the bind and read indexes must move
         * together. Id is the key column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TemplateId = new Property(1, String.class, "templateId", false, "TEMPLATE_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property FilePath = new Property(3, String.class, "filePath", false, "FILE_PATH");
        public final static Property LastModified = new Property(4, String.class, "lastModified", false, "LAST_MODIFIED");
    }


    public DbFileSaveDao(DaoConfig config) {
        super(config);
    }
    
    public DbFileSaveDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the statement fails if the table already exists. onCreate passes
        // false because the file is new.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_FILE_SAVE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TEMPLATE_ID\" TEXT ," + // 1: templateId
                "\"TYPE\" TEXT ," + // 2: type
                "\"FILE_PATH\" TEXT ," + // 3: filePath
                "\"LAST_MODIFIED\" TEXT ," + // 4: lastModified
                "\"KEY\" TEXT ," + // read only by FileDbOperateManager.deleteOneWithKey
                "\"TITLE\" TEXT);"); // read only by DocDbOperateManager.deleteHistoryByUid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_FILE_SAVE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbFileSave entity) {
        // Clearing first means any field left unbound below goes in as SQL NULL, not as a value
        // left over from the last entity bound to this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite's AUTOINCREMENT picks the key. For example, an
        // insert that becomes row 12 then has updateKeyAfterInsert set the entity's id to 12.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String templateId = entity.getTemplateId();
        if (templateId != null) {
            stmt.bindString(2, templateId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }

        String lastModified = entity.getLastModified();
        if (lastModified != null) {
            stmt.bindString(5, lastModified);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbFileSave entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id comes back as null, not as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DbFileSave readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. It is 0 for a plain query; in
        // a joined row it might be 3, which reads columns 3 to 7.
        DbFileSave entity = new DbFileSave( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // templateId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // filePath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // lastModified
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbFileSave entity, int offset) {
        // Refills an existing object in place, with the same NULL-to-null rule as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTemplateId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastModified(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DbFileSave entity, long rowId) {
        // The row id is also returned as the key the base DAO records for this entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbFileSave entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbFileSave entity) {
        // True once an id has been set, either by the caller or by the write-back after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Maps DocLocalBean objects to rows of DOC_LOCAL_BEAN and back for the base DAO. Properties gives
 * each of the eleven fields an ordinal from 0 to 10 and a column name. createTable declares the
 * columns in that same order, bindValues fills statement slots 1 to 11, and both readEntity
 * methods read cursor columns offset to offset plus 10. The key is the AUTOINCREMENT _id, which
 * updateKeyAfterInsert copies into the entity once an insert has assigned it.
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

import com.jalvetec.moduledatabase.entity.DocLocalBean;

// Written by hand in the form greenDAO 3.3.0 generates (the generator is not run in this build).

/** 
 * DAO for table "DOC_LOCAL_BEAN".
*/
public class DocLocalBeanDao extends AbstractDao<DocLocalBean, Long> {

    public static final String TABLENAME = "DOC_LOCAL_BEAN";

    /**
     * Properties of entity DocLocalBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n matches the nth column in createTable, bind slot n plus one and cursor column
         * offset plus n. Reordering a property means changing all four places.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TemplateId = new Property(1, String.class, "templateId", false, "TEMPLATE_ID");
        public final static Property Thumbnail = new Property(2, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property PhoneId = new Property(5, String.class, "phoneId", false, "PHONE_ID");
        public final static Property Uid = new Property(6, String.class, "uid", false, "UID");
        public final static Property Data = new Property(7, String.class, "data", false, "DATA");
        public final static Property Pages = new Property(8, String.class, "pages", false, "PAGES");
        public final static Property Docid = new Property(9, String.class, "docid", false, "DOCID");
        public final static Property Accesscode = new Property(10, String.class, "accesscode", false, "ACCESSCODE");
    }


    public DocLocalBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DocLocalBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // onCreate passes false for a new file. Passing true lets the call run again on an
        // existing database without an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOC_LOCAL_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TEMPLATE_ID\" TEXT ," + // 1: templateId
                "\"THUMBNAIL\" TEXT ," + // 2: thumbnail
                "\"TIME\" TEXT ," + // 3: time
                "\"TITLE\" TEXT ," + // 4: title
                "\"PHONE_ID\" TEXT ," + // 5: phoneId
                "\"UID\" TEXT ," + // 6: uid
                "\"DATA\" TEXT ," + // 7: data
                "\"PAGES\" TEXT ," + // 8: pages
                "\"DOCID\" TEXT ," + // 9: docid
                "\"ACCESSCODE\" TEXT);"); // 10: accesscode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOC_LOCAL_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DocLocalBean entity) {
        // Clears the previous entity's values from a reused statement, so any null field skipped
        // below is stored as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL and SQLite's AUTOINCREMENT assigns the next key. For example,
        // if the new row id is 40, updateKeyAfterInsert then sets the entity's id to 40.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String templateId = entity.getTemplateId();
        if (templateId != null) {
            stmt.bindString(2, templateId);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(3, thumbnail);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }

        // Every text field is bound only when non-null. An empty string is still bound and stored
        // as empty TEXT, not as NULL.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String phoneId = entity.getPhoneId();
        if (phoneId != null) {
            stmt.bindString(6, phoneId);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(7, uid);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(8, data);
        }

        String pages = entity.getPages();
        if (pages != null) {
            stmt.bindString(9, pages);
        }

        String docid = entity.getDocid();
        if (docid != null) {
            stmt.bindString(10, docid);
        }

        String accesscode = entity.getAccesscode();
        if (accesscode != null) {
            // Slot 11 is the last one. A new column needs its Property, a bind at slot 12 and a
            // read at offset plus 11.
            stmt.bindString(11, accesscode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DocLocalBean entity) {
        // Wraps the platform statement so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, giving null for NULL rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DocLocalBean readEntity(Cursor cursor, int offset) {
        // With offset 0 this reads cursor columns 0 to 10. In a joined row where another entity's
        // five columns come first, offset is 5 and it reads columns 5 to 15.
        DocLocalBean entity = new DocLocalBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // templateId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // thumbnail
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // phoneId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // uid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // data
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // pages
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // docid
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // accesscode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DocLocalBean entity, int offset) {
        // Overwrites every field of an existing object from the cursor, so a NULL column also
        // clears a field that held a value before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTemplateId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setThumbnail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhoneId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setData(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPages(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDocid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAccesscode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DocLocalBean entity, long rowId) {
        // The assigned row id is stored in the entity and also returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DocLocalBean entity) {
        // Gives null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DocLocalBean entity) {
        // True once an id has been set by the caller or written back after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

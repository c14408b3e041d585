/*
 * Maps BannerInfo objects to rows of a four-column table with no key column: bindValues writes the
 * fields in column order, and readEntity reads them back from a cursor at a given offset. Null
 * strings are left unbound, so SQLite stores NULL, and they are read back as null; the boolean is
 * stored as 1 or 0. The key methods return null or false for every entity, so the DAO never
 * attaches a key to an entity.
 */
package com.dalrerio.travel.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalrerio.travel.db.home.BannerInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BANNER_INFO".
*/
public class BannerInfoDao extends AbstractDao<BannerInfo, Void> {

    public static final String TABLENAME = "BANNER_INFO";

    /**
     * Properties of entity BannerInfo. Each ordinal is the column's position in CREATE TABLE and
     * its cursor offset, and is one less than its bind index.
    */
    public static class Properties {
        public final static Property ImgUrl = new Property(0, String.class, "imgUrl", false, "IMG_URL");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property IsLocal = new Property(3, boolean.class, "isLocal", false, "IS_LOCAL");
    }

    public BannerInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BANNER_INFO\" (" +
                "\"IMG_URL\" TEXT," + // 0: imgUrl
                "\"CONTENT\" TEXT," + // 1: content
                "\"TITLE\" TEXT," + // 2: title
                "\"IS_LOCAL\" INTEGER NOT NULL);"); // 3: isLocal
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BannerInfo entity) {
        // The statement is reused, so without clearing, a null field skipped below would keep the
        // previous entity's value.
        stmt.clearBindings();

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(1, imgUrl);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        // Always bound because the column is NOT NULL; true becomes 1.
        stmt.bindLong(4, entity.getIsLocal() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BannerInfo entity) {
        // Wraps the platform statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is nothing to read.
        return null;
    }

    @Override
    public BannerInfo readEntity(Cursor cursor, int offset) {
        BannerInfo entity = new BannerInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BannerInfo entity, int offset) {
        // offset + n reads the nth column, matching the Property ordinals.
        entity.setImgUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Read as a short and compared with 0, so any nonzero stored value means true.
        entity.setIsLocal(cursor.getShort(offset + 3) != 0);
    }

    /** The table has no primary key, so rows are told apart by SQLite's rowid only. */
    @Override
    protected final Void updateKeyAfterInsert(BannerInfo entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(BannerInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(BannerInfo entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

/*
 * Maps SuperMarketRes objects to rows of the SUPER_MARKET_RES table for greenDAO. createTable lays
 * out six columns in the order of the Properties ordinals. bindValues writes an entity into a
 * statement by bind index, and readEntity reads a row back by cursor position in that same order,
 * so the column order, the bind indexes and the read offsets must change together. The entity has
 * no key, so every key method returns null or false.
 */
package com.dalrerio.travel.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalrerio.travel.db.home.SuperMarketRes;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SUPER_MARKET_RES".
*/
public class SuperMarketResDao extends AbstractDao<SuperMarketRes, Void> {

    /**
     * createTable spells this name out in its own SQL text, so renaming the table means changing
     * both places.
     */
    public static final String TABLENAME = "SUPER_MARKET_RES";

    /**
     * Properties of entity SuperMarketRes. Each ordinal is the column's position in CREATE TABLE and
     * its cursor offset, and is one less than its bind index.
    */
    public static class Properties {
        public final static Property Title = new Property(0, String.class, "title", false, "TITLE");
        public final static Property SubTitle = new Property(1, String.class, "subTitle", false, "SUB_TITLE");
        public final static Property ImgUrl = new Property(2, String.class, "imgUrl", false, "IMG_URL");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property LinkUrl = new Property(4, String.class, "linkUrl", false, "LINK_URL");
        public final static Property IsLocal = new Property(5, boolean.class, "isLocal", false, "IS_LOCAL");
    }

    public SuperMarketResDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists. With
        // false, a second call fails in SQLite because the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SUPER_MARKET_RES\" (" +
                "\"TITLE\" TEXT," + // 0: title
                "\"SUB_TITLE\" TEXT," + // 1: subTitle
                "\"IMG_URL\" TEXT," + // 2: imgUrl
                "\"TYPE\" TEXT," + // 3: type
                "\"LINK_URL\" TEXT," + // 4: linkUrl
                "\"IS_LOCAL\" INTEGER NOT NULL);"); // 5: isLocal
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SuperMarketRes entity) {
        // Clearing first leaves every null string column unbound, and SQLite stores an unbound
        // value as NULL. Without it, a reused statement would keep the previous entity's value in
        // that slot.
        stmt.clearBindings();

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(1, title);
        }

        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(2, subTitle);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(3, imgUrl);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(5, linkUrl);
        }
        // isLocal is a primitive in a NOT NULL column, so it is always bound: true as 1 and false
        // as 0.
        stmt.bindLong(6, entity.getIsLocal() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SuperMarketRes entity) {
        // Wraps the platform statement so both overloads go through one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so there is nothing to read.
        return null;
    }

    @Override
    public SuperMarketRes readEntity(Cursor cursor, int offset) {
        SuperMarketRes entity = new SuperMarketRes();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SuperMarketRes entity, int offset) {
        // offset is where this entity's columns start in the cursor row, for example 0 for a plain
        // query. Each column is read at offset plus its ordinal, and a NULL cell becomes a null
        // field.
        entity.setTitle(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSubTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImgUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLinkUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Any nonzero stored value reads as true, which matches the 1 or 0 written by bindValues.
        entity.setIsLocal(cursor.getShort(offset + 5) != 0);
    }

    /** The table has no primary key, so rows are told apart by SQLite's rowid only. */
    @Override
    protected final Void updateKeyAfterInsert(SuperMarketRes entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(SuperMarketRes entity) {
        return null;
    }

    @Override
    public boolean hasKey(SuperMarketRes entity) {
        // Always false, since getKey has no key to return.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

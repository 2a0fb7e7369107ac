/*
 * Maps DefaultAddress objects to rows of the DEFAULT_ADDRESS table and back. Each field's Property
 * ordinal fixes its place throughout: it is the statement slot minus one in bindValues and the
 * cursor position minus offset in readEntity. Adding or moving a field therefore means changing
 * the Properties, the CREATE columns, the binds and the reads together. The key is the
 * caller-supplied string id rather than a SQLite rowid, which is why inserts leave it untouched
 * and why the ID column is NOT NULL.
 */
package com.martin.studygreendao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.vallador.greendao_generator.model.DefaultAddress;

/**
 * DAO for table "DEFAULT_ADDRESS".
 */
public class DefaultAddressDao extends AbstractDao<DefaultAddress, String> {

    public static final String TABLENAME = "DEFAULT_ADDRESS";

    /**
     * Properties of entity DefaultAddress.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property MemberId = new Property(1, String.class, "memberId", false, "MEMBER_ID");
        public final static Property Consignee = new Property(2, String.class, "consignee", false, "CONSIGNEE");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property AreaId = new Property(4, String.class, "areaId", false, "AREA_ID");
        public final static Property AreaName = new Property(5, String.class, "areaName", false, "AREA_NAME");
        public final static Property CityId = new Property(6, String.class, "cityId", false, "CITY_ID");
        public final static Property Province = new Property(7, String.class, "province", false, "PROVINCE");
        public final static Property Address = new Property(8, String.class, "address", false, "ADDRESS");
        public final static Property ZipCode = new Property(9, String.class, "zipCode", false, "ZIP_CODE");
        public final static Property IsDefault = new Property(10, boolean.class, "isDefault", false, "IS_DEFAULT");
    }

    public DefaultAddressDao(DaoConfig config) {
        super(config);
    }

    public DefaultAddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this produces CREATE TABLE IF NOT EXISTS "DEFAULT_ADDRESS" (...).
        // A repeat call on an existing table then does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only ID and IS_DEFAULT are NOT NULL. Every other column accepts NULL, which is what
        // bindValues leaves when a String field is null.
        db.execSQL("CREATE TABLE " + constraint + "\"DEFAULT_ADDRESS\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL," +
                "\"MEMBER_ID\" TEXT," +
                "\"CONSIGNEE\" TEXT," +
                "\"PHONE\" TEXT," +
                "\"AREA_ID\" TEXT," +
                "\"AREA_NAME\" TEXT," +
                "\"CITY_ID\" TEXT," +
                "\"PROVINCE\" TEXT," +
                "\"ADDRESS\" TEXT," +
                "\"ZIP_CODE\" TEXT," +
                "\"IS_DEFAULT\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEFAULT_ADDRESS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DefaultAddress entity) {
        // Statements are reused across rows, so old values must be cleared first. Otherwise a null
        // field, which skips its bind below, would keep the previous row's value instead of
        // becoming NULL.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // Slots are 1-based, so each slot is the Property ordinal plus one: Id, with ordinal
            // 0, goes to slot 1, and ZipCode, with ordinal 9, goes to slot 10.
            stmt.bindString(1, id);
        }

        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindString(2, memberId);
        }

        String consignee = entity.getConsignee();
        if (consignee != null) {
            stmt.bindString(3, consignee);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }

        String areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindString(5, areaId);
        }

        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(6, areaName);
        }

        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(7, cityId);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(8, province);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(9, address);
        }

        String zipCode = entity.getZipCode();
        if (zipCode != null) {
            stmt.bindString(10, zipCode);
        }
        // The boolean is always bound, true as 1 and false as 0, which keeps the NOT NULL
        // IS_DEFAULT column satisfied.
        stmt.bindLong(11, entity.getIsDefault() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DefaultAddress entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's block, so it is read at offset itself.
        // A NULL column yields a null key.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public DefaultAddress readEntity(Cursor cursor, int offset) {
        DefaultAddress entity = new DefaultAddress();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DefaultAddress entity, int offset) {
        // Field N is read from cursor column offset+N. With offset 0 the id comes from column 0;
        // with offset 11 it comes from column 11 and IS_DEFAULT from column 21. A NULL column is
        // set as null rather than read as text.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMemberId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConsignee(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAreaId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAreaName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCityId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProvince(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setZipCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Read as a number, the 1 or 0 written by bindValues becomes true or false. Any other
        // non-zero value also counts as true.
        entity.setIsDefault(cursor.getShort(offset + 10) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(DefaultAddress entity, long rowId) {
        // rowId is ignored because the caller's id already is the key, so the entity keeps it
        // after insert.
        return entity.getId();
    }

    @Override
    public String getKey(DefaultAddress entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(DefaultAddress entity) {
        // Unlike getKey, this does not accept null: a null entity throws NullPointerException. An
        // entity whose id is null reports that it has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

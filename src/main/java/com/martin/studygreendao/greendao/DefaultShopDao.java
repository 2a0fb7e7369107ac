/*
 * Maps DefaultShop objects to rows of the DEFAULT_SHOP table and back. Property ordinals 0 to 30
 * give each field its 1-based statement slot (ordinal plus one) and its cursor position (offset
 * plus ordinal). All 31 fields are Strings and all columns are TEXT, so values pass through
 * unchanged, with no numeric or date conversion. Only ID is NOT NULL. The key is the caller's
 * string id, kept as is on insert, so an entity needs its id set before it is stored.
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

import com.vallador.greendao_generator.model.DefaultShop;

/**
 * DAO for table "DEFAULT_SHOP".
 */
public class DefaultShopDao extends AbstractDao<DefaultShop, String> {

    /**
     * This name matches the quoted table name in the CREATE and DROP statements below. Changing
     * one without the others would point them at different tables.
     */
    public static final String TABLENAME = "DEFAULT_SHOP";

    /**
     * Properties of entity DefaultShop.
     */
    public static class Properties {
        /**
         * Id is the only Property flagged as primary key (fourth argument true). It matches the ID
         * column declared TEXT PRIMARY KEY NOT NULL.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property MemberId = new Property(1, String.class, "memberId", false, "MEMBER_ID");
        public final static Property Code = new Property(2, String.class, "code", false, "CODE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property ManagerName = new Property(4, String.class, "managerName", false, "MANAGER_NAME");
        public final static Property Phone = new Property(5, String.class, "phone", false, "PHONE");
        public final static Property Address = new Property(6, String.class, "address", false, "ADDRESS");
        public final static Property Postcode = new Property(7, String.class, "postcode", false, "POSTCODE");
        /**
         * Longitude and Latitude are held as text, so any arithmetic on coordinates must parse
         * them first. The DAO stores whatever string it is given.
         */
        public final static Property Longitude = new Property(8, String.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(9, String.class, "latitude", false, "LATITUDE");
        public final static Property BusinessTime = new Property(10, String.class, "businessTime", false, "BUSINESS_TIME");
        public final static Property Logo = new Property(11, String.class, "logo", false, "LOGO");
        public final static Property Introduce = new Property(12, String.class, "introduce", false, "INTRODUCE");
        public final static Property ApplyTime = new Property(13, String.class, "applyTime", false, "APPLY_TIME");
        public final static Property PassTime = new Property(14, String.class, "passTime", false, "PASS_TIME");
        /**
         * Score through FavTimes look like counts but are TEXT columns bound with bindString, so
         * SQLite compares them as text. In an ORDER BY on SCORE_COUNT, "10" sorts before "9".
         */
        public final static Property Score = new Property(15, String.class, "score", false, "SCORE");
        public final static Property Point = new Property(16, String.class, "point", false, "POINT");
        public final static Property ScoreCount = new Property(17, String.class, "scoreCount", false, "SCORE_COUNT");
        public final static Property TotalScore = new Property(18, String.class, "totalScore", false, "TOTAL_SCORE");
        public final static Property VisitTimes = new Property(19, String.class, "visitTimes", false, "VISIT_TIMES");
        public final static Property FavTimes = new Property(20, String.class, "favTimes", false, "FAV_TIMES");
        /**
         * AuditStatus and OpenStatus are free text. Nothing in this DAO or the table restricts
         * them to a set of values.
         */
        public final static Property AuditStatus = new Property(21, String.class, "auditStatus", false, "AUDIT_STATUS");
        public final static Property AuditDetail = new Property(22, String.class, "auditDetail", false, "AUDIT_DETAIL");
        public final static Property OpenStatus = new Property(23, String.class, "openStatus", false, "OPEN_STATUS");
        public final static Property Distance = new Property(24, String.class, "distance", false, "DISTANCE");
        public final static Property StoreImages = new Property(25, String.class, "storeImages", false, "STORE_IMAGES");
        public final static Property MicroId = new Property(26, String.class, "microId", false, "MICRO_ID");
        public final static Property Type = new Property(27, String.class, "type", false, "TYPE");
        public final static Property UseEndDate = new Property(28, String.class, "useEndDate", false, "USE_END_DATE");
        public final static Property Fans = new Property(29, String.class, "fans", false, "FANS");
        /**
         * NewFans has the last ordinal, 30, so the table has 31 columns and the last statement
         * slot is 31.
         */
        public final static Property NewFans = new Property(30, String.class, "newFans", false, "NEW_FANS");
    }

    public DefaultShopDao(DaoConfig config) {
        super(config);
    }

    public DefaultShopDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this yields CREATE TABLE IF NOT EXISTS "DEFAULT_SHOP" (...),
        // making a repeat call harmless. With false, a repeat call fails because the table already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except ID accepts NULL, which is what a null field becomes after
        // bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"DEFAULT_SHOP\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL," +
                "\"MEMBER_ID\" TEXT," +
                "\"CODE\" TEXT," +
                "\"NAME\" TEXT," +
                "\"MANAGER_NAME\" TEXT," +
                "\"PHONE\" TEXT," +
                "\"ADDRESS\" TEXT," +
                "\"POSTCODE\" TEXT," +
                "\"LONGITUDE\" TEXT," +
                "\"LATITUDE\" TEXT," +
                "\"BUSINESS_TIME\" TEXT," +
                "\"LOGO\" TEXT," +
                "\"INTRODUCE\" TEXT," +
                "\"APPLY_TIME\" TEXT," +
                "\"PASS_TIME\" TEXT," +
                "\"SCORE\" TEXT," +
                "\"POINT\" TEXT," +
                "\"SCORE_COUNT\" TEXT," +
                "\"TOTAL_SCORE\" TEXT," +
                "\"VISIT_TIMES\" TEXT," +
                "\"FAV_TIMES\" TEXT," +
                "\"AUDIT_STATUS\" TEXT," +
                "\"AUDIT_DETAIL\" TEXT," +
                "\"OPEN_STATUS\" TEXT," +
                "\"DISTANCE\" TEXT," +
                "\"STORE_IMAGES\" TEXT," +
                "\"MICRO_ID\" TEXT," +
                "\"TYPE\" TEXT," +
                "\"USE_END_DATE\" TEXT," +
                "\"FANS\" TEXT," +
                "\"NEW_FANS\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table is absent; with true it does
        // nothing in that case.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEFAULT_SHOP\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DefaultShop entity) {
        // Bindings are cleared first because statements are reused. A null field skips its bind,
        // and only this clearing makes that slot NULL rather than the previous entity's value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // SQLite slots start at 1, so each field's slot is its Property ordinal plus one: Id,
            // with ordinal 0, binds to slot 1.
            stmt.bindString(1, id);
        }

        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindString(2, memberId);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(3, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String managerName = entity.getManagerName();
        if (managerName != null) {
            stmt.bindString(5, managerName);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }

        String postcode = entity.getPostcode();
        if (postcode != null) {
            stmt.bindString(8, postcode);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            // Longitude, ordinal 8, binds to slot 9. Binding it to slot 10 instead would store it,
            // without any error, in the LATITUDE column.
            stmt.bindString(9, longitude);
        }

        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(10, latitude);
        }

        String businessTime = entity.getBusinessTime();
        if (businessTime != null) {
            stmt.bindString(11, businessTime);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(12, logo);
        }

        String introduce = entity.getIntroduce();
        if (introduce != null) {
            stmt.bindString(13, introduce);
        }

        String applyTime = entity.getApplyTime();
        if (applyTime != null) {
            stmt.bindString(14, applyTime);
        }

        String passTime = entity.getPassTime();
        if (passTime != null) {
            stmt.bindString(15, passTime);
        }

        String score = entity.getScore();
        if (score != null) {
            // Score, ordinal 15, goes to slot 16. Like every field here, it is bound as text even
            // when it holds only digits.
            stmt.bindString(16, score);
        }

        String point = entity.getPoint();
        if (point != null) {
            stmt.bindString(17, point);
        }

        String scoreCount = entity.getScoreCount();
        if (scoreCount != null) {
            stmt.bindString(18, scoreCount);
        }

        String totalScore = entity.getTotalScore();
        if (totalScore != null) {
            stmt.bindString(19, totalScore);
        }

        String visitTimes = entity.getVisitTimes();
        if (visitTimes != null) {
            stmt.bindString(20, visitTimes);
        }

        String favTimes = entity.getFavTimes();
        if (favTimes != null) {
            stmt.bindString(21, favTimes);
        }

        String auditStatus = entity.getAuditStatus();
        if (auditStatus != null) {
            stmt.bindString(22, auditStatus);
        }

        String auditDetail = entity.getAuditDetail();
        if (auditDetail != null) {
            stmt.bindString(23, auditDetail);
        }

        String openStatus = entity.getOpenStatus();
        if (openStatus != null) {
            stmt.bindString(24, openStatus);
        }

        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(25, distance);
        }

        String storeImages = entity.getStoreImages();
        if (storeImages != null) {
            stmt.bindString(26, storeImages);
        }

        String microId = entity.getMicroId();
        if (microId != null) {
            stmt.bindString(27, microId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(28, type);
        }

        String useEndDate = entity.getUseEndDate();
        if (useEndDate != null) {
            stmt.bindString(29, useEndDate);
        }

        String fans = entity.getFans();
        if (fans != null) {
            stmt.bindString(30, fans);
        }

        String newFans = entity.getNewFans();
        if (newFans != null) {
            // NewFans fills the last slot, 31. No field is bound unconditionally, so an entity
            // with only an id stores NULL in the other 30 columns.
            stmt.bindString(31, newFans);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DefaultShop entity) {
        // Wraps the Android statement so that both statement types share the binding routine
        // above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, read at offset itself. A NULL column
        // yields null.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public DefaultShop readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and lets the overload below fill every field, so the same
        // mapping also refreshes an existing object.
        DefaultShop entity = new DefaultShop();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DefaultShop entity, int offset) {
        // Field N is read from cursor column offset+N. With offset 0, the id comes from column 0
        // and NewFans from column 30; with offset 31, they come from columns 31 and 61. Each NULL
        // column is set as null rather than read as text.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMemberId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setManagerName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPostcode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Longitude is read from offset+8, the same ordinal its bind slot 9 was derived from, so
        // the two must stay in step.
        entity.setLongitude(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLatitude(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBusinessTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLogo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIntroduce(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setApplyTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPassTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // getString returns the stored text unchanged, so a score written as "4.5" reads back as
        // the string "4.5", not as a number.
        entity.setScore(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPoint(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setScoreCount(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTotalScore(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setVisitTimes(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFavTimes(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setAuditStatus(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAuditDetail(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setOpenStatus(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setDistance(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setStoreImages(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setMicroId(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setType(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setUseEndDate(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setFans(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        // The last read is at offset+30, so the cursor must supply at least offset+31 columns.
        entity.setNewFans(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
    }

    @Override
    protected final String updateKeyAfterInsert(DefaultShop entity, long rowId) {
        // rowId is ignored: the key is the id the caller set, returned unchanged after insert.
        return entity.getId();
    }

    @Override
    public String getKey(DefaultShop entity) {
        // A null entity gives a null key instead of throwing.
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(DefaultShop entity) {
        // There is no null guard here, so a null entity throws NullPointerException. An entity
        // whose id is null reports that it has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows rows of this entity to be updated in place through the DAO.
        return true;
    }
}

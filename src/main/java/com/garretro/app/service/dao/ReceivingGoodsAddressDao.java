/*
 * Reads and writes address rows through the ContentResolver at URI_DB_TABLE_ADDRESS, mapping each
 * ReceivingGoodsAddressEntity field to one of six named columns. createTableString yields the
 * schema that DBHelper executes, the write methods copy entity getters into ContentValues, and
 * query copies cursor columns back into new entities by name. The list variants loop over the
 * single-entity variants with one resolver call per element, and every write casts its BaseEntity
 * argument to ReceivingGoodsAddressEntity.
 */
package com.garretro.app.service.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.entity.ReceivingGoodsAddressEntity;

import java.util.ArrayList;

public class ReceivingGoodsAddressDao extends BaseDAO {

    /**
     * Column names shared by the CREATE statement, the ContentValues keys and the cursor lookups,
     * so renaming one constant changes all three together.
     */
    private static final String ADDRESSID = "addressId";

    private static final String NAME = "name";

    private static final String PHONE = "phone";

    private static final String ADDRESS = "address";

    private static final String DETAILADDRESS = "detailAddress";

    private static final String DEFAULTSTATE = "defaultState";

    /**
     * Supplies getContentResolver for every read and write, so it must be non-null for as long as
     * the DAO is used.
     */
    private Context mContext;

    public ReceivingGoodsAddressDao(Context context) {
        mContext = context;
    }

    @Override
    public String createTableString() {
        // Builds create table DB_TABLE_ADDRESS(_id integer primary key AUTOINCREMENT, ...
        // defaultState integer); with the five text columns in between, and logs it before
        // returning.
        StringBuffer createString = new StringBuffer();
        createString.append("create table ");
        createString.append(DB_TABLE_ADDRESS);
        createString.append("(");
        // _id is the only key; nothing in this schema makes addressId unique, so inserting the
        // same address twice adds two rows.
        createString.append("_id integer primary key AUTOINCREMENT,");
        createString.append(ADDRESSID + " text,");
        createString.append(NAME + " text,");
        createString.append(PHONE + " text,");
        createString.append(ADDRESS + " text,");
        createString.append(DETAILADDRESS + " text,");
        createString.append(DEFAULTSTATE + " integer");
        createString.append(");");
        Log.d(TAG, "create table : " + createString.toString());
        return createString.toString();
    }

    @Override
    public String dropTable() {
        StringBuilder dropString = new StringBuilder();
        dropString.append(DROP_TABLE);
        dropString.append(DB_TABLE_ADDRESS);
        Log.d(TAG, "drop table : " + dropString.toString());
        return dropString.toString();
    }

    @Override
    public void insert(ArrayList<? extends BaseEntity> list) {
        // A null list is ignored, and a null element is skipped by insert(T).
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                insert(list.get(i));
            }
        }
    }

    @Override
    public <T extends BaseEntity> void insert(T entity) {
        if (entity != null) {
            // Throws ClassCastException for any other BaseEntity subtype before the resolver is
            // touched.
            ReceivingGoodsAddressEntity mReceivingGoodsAddressEntity = (ReceivingGoodsAddressEntity) entity;
            final ContentResolver resolver = mContext.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(ADDRESSID, mReceivingGoodsAddressEntity.getAddressId());
            values.put(NAME, mReceivingGoodsAddressEntity.getName());
            values.put(PHONE, mReceivingGoodsAddressEntity.getPhone());
            values.put(ADDRESS, mReceivingGoodsAddressEntity.getAddress());
            values.put(DETAILADDRESS, mReceivingGoodsAddressEntity.getDetailAddress());
            values.put(DEFAULTSTATE, mReceivingGoodsAddressEntity.getDefaultState());
            // The write goes through whichever provider is registered for the AUTHORITIES
            // authority.
            resolver.insert(URI_DB_TABLE_ADDRESS, values);
        }
    }

    @Override
    public void delete(String where, String[] selectionArgs) {
        final ContentResolver resolver = mContext.getContentResolver();
        // The resolver returns the number of deleted rows, which is only logged; callers get no
        // result back.
        int i = resolver.delete(URI_DB_TABLE_ADDRESS, where, selectionArgs);
        Log.d(TAG, "resolver delete code : " + i);
    }

    @Override
    public ArrayList<? extends BaseEntity> query(String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        final ContentResolver resolver = mContext.getContentResolver();
        // A null cursor and a zero-row cursor both end in an empty list, never null.
        Cursor cursor = resolver.query(URI_DB_TABLE_ADDRESS, projection, selection, selectionArgs, sortOrder);
        ArrayList<ReceivingGoodsAddressEntity> mlists = new ArrayList<ReceivingGoodsAddressEntity>();
        if (cursor != null) {
            if (cursor.getCount() < 1) {
                cursor.close();
            } else {
                if (cursor.moveToFirst()) {
                    do {
                        ReceivingGoodsAddressEntity mReceivingGoodsAddressEntity = new ReceivingGoodsAddressEntity();
                        // Every column is looked up by name, so the projection must include all
                        // six (or be null for all columns); _id is not read.
                        mReceivingGoodsAddressEntity.setAddressId(cursor.getString(cursor.getColumnIndex(ADDRESSID)));
                        mReceivingGoodsAddressEntity.setName(cursor.getString(cursor.getColumnIndex(NAME)));
                        mReceivingGoodsAddressEntity.setPhone(cursor.getString(cursor.getColumnIndex(PHONE)));
                        mReceivingGoodsAddressEntity.setAddress(cursor.getString(cursor.getColumnIndex(ADDRESS)));
                        mReceivingGoodsAddressEntity.setDetailAddress(cursor.getString(cursor.getColumnIndex(DETAILADDRESS)));
                        // defaultState is read as an int, matching its integer column type.
                        mReceivingGoodsAddressEntity.setDefaultState(cursor.getInt(cursor.getColumnIndex(DEFAULTSTATE)));
                        mlists.add(mReceivingGoodsAddressEntity);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        return mlists;
    }

    @Override
    public <T extends BaseEntity> void update(T entity, String where, String[] selectionArgs) {
        // A null entity is a no-op; otherwise all six columns, addressId included, are overwritten
        // on every row the where clause matches.
        if (entity != null) {
            final ContentResolver resolver = mContext.getContentResolver();
            ReceivingGoodsAddressEntity mReceivingGoodsAddressEntity = (ReceivingGoodsAddressEntity) entity;
            ContentValues values = new ContentValues();
            values.put(ADDRESSID, mReceivingGoodsAddressEntity.getAddressId());
            values.put(NAME, mReceivingGoodsAddressEntity.getName());
            values.put(PHONE, mReceivingGoodsAddressEntity.getPhone());
            values.put(ADDRESS, mReceivingGoodsAddressEntity.getAddress());
            values.put(DETAILADDRESS, mReceivingGoodsAddressEntity.getDetailAddress());
            values.put(DEFAULTSTATE, mReceivingGoodsAddressEntity.getDefaultState());
            // The row count returned by the provider is only logged.
            int i = resolver.update(URI_DB_TABLE_ADDRESS, values, where, selectionArgs);
            Log.d(TAG, "resolver update code : " + i);
        }
    }

    @Override
    public void update(ArrayList<? extends BaseEntity> list) {
        if (list != null) {
            ReceivingGoodsAddressEntity mReceivingGoodsAddressEntity;
            for (int i = 0; i < list.size(); i++) {
                mReceivingGoodsAddressEntity = (ReceivingGoodsAddressEntity) list.get(i);
                // Matches each entity by its own addressId; prefixing an empty string turns the
                // getter's value into text, so an id A7 gives where addressId = ? with args {A7},
                // and a null id becomes the text null.
                update(mReceivingGoodsAddressEntity, ADDRESSID + " = ?", new String[] { ""
                        + mReceivingGoodsAddressEntity.getAddressId() });
            }
        }
    }

}

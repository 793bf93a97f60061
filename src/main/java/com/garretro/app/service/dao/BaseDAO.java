/*
 * Abstract base for table access objects: each subclass supplies its CREATE and DROP statements
 * plus insert, delete, update and query over BaseEntity values, and shares the content URI, the
 * drop prefix and the log tag declared here.
 */
package com.garretro.app.service.dao;

import android.net.Uri;

import com.garretro.app.service.entity.BaseEntity;

import java.util.ArrayList;

public abstract class BaseDAO {

    protected final String TAG = "db_tag";

    protected static final char CHARACTER_SLASH = '/';

    public static final String AUTHORITIES = "STZDBAuthorIties";

    public static final String DB_TABLE_ADDRESS = "DB_TABLE_ADDRESS";

    private static final String URI_CONTENT_SLASH = "content://";

    public static final Uri URI_DB_TABLE_ADDRESS = Uri.parse(new StringBuffer()
            .append(URI_CONTENT_SLASH).append(AUTHORITIES).append(CHARACTER_SLASH)
            .append(DB_TABLE_ADDRESS).toString());

    /**
     * Ends with a space so a table name can be appended directly, as dropTable does.
     */
    protected final String DROP_TABLE = "DROP TABLE IF EXISTS ";

    public abstract String createTableString();

    public abstract String dropTable();

    public abstract void insert(ArrayList<? extends BaseEntity> list);

    public abstract <T extends BaseEntity> void insert(T entity);

    public abstract void delete(String where, String[] selectionArgs);

    public abstract <T extends BaseEntity> void update(T entity, String where, String[] selectionArgs);

    public abstract void update(ArrayList<? extends BaseEntity> list);

    public abstract ArrayList<? extends BaseEntity> query(String[] projection, String selection,
            String[] selectionArgs, String sortOrder);
}

/*
 * Maps ImageInfo beans to rows of the imageInfo SQLite table through the AbstractSQLiteDao hooks:
 * initColumns declares seven columns and three identity columns, fill binds an entity into a
 * statement, and readImageInfo rebuilds an entity from a cursor. The column order, the binding
 * order in fill and the cursor indexes in readImageInfo follow one sequence, so adding or moving a
 * column means changing all three together. Group 3 rows become DPImageInfo objects whose bitmap
 * subset lives in the projection column as a flattened Rect string.
 */
package com.elrifen.ezreceipts.bean.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Rect;

import com.elrifen.ezreceipts.bean.DPImageInfo;
import com.elrifen.ezreceipts.bean.ImageInfo;
import com.elrifen.framework.android.bean.persistence.AbstractSQLiteDao;
import com.elrifen.framework.android.bean.persistence.TextList;
import com.elrifen.framework.bean.SerializableBean;

public class ImageInfoDAO extends AbstractSQLiteDao
{
    public final static String TABLE_NAME = "imageInfo";

    public final static String COLUMN_USERNAME = "username";
    public final static String COLUMN_KEY = "key";
    public final static String COLUMN_GROUP = "imageGroup";
    public final static String COLUMN_REMOTE_LOCATION = "remoteLocation";
    public final static String COLUMN_LAST_UPDATE_DATE = "lastUpdateDate";
    public final static String COLUMN_CACHED_VERSION_UPDATE_DATE = "cachedVersionUpdateDate";
    public final static String COLUMN_PROJECTION = "projection";


    public ImageInfoDAO(SQLiteOpenHelper openHelper)
    {
        super(openHelper);
    }

    public ImageInfoDAO(SQLiteOpenHelper openHelper, boolean autoCreateTables)
    {
        super(openHelper, autoCreateTables);
    }

    @Override
    protected String getTableName()
    {
        return TABLE_NAME;
    }

    @Override
    protected void initColumns()
    {
        // This order fixes the positions that fill binds (1 to 7) and readImageInfo reads (0 to
        // 6); group sits at cursor index 5 and projection at 6.
        columns = new TextList[] { new TextList(COLUMN_USERNAME, "TEXT"), 
        		new TextList(COLUMN_KEY, "TEXT"),
        		new TextList(COLUMN_REMOTE_LOCATION, "TEXT"),
        		new TextList(COLUMN_LAST_UPDATE_DATE, "TEXT"), 
        		new TextList(COLUMN_CACHED_VERSION_UPDATE_DATE, "TEXT"),
        		new TextList(COLUMN_GROUP, "INTEGER"),
        		new TextList(COLUMN_PROJECTION, "TEXT")};

        // A row is identified by username, key and group together, so the same key may appear once
        // per group.
        identityColumns = new String[] { COLUMN_USERNAME, COLUMN_KEY, COLUMN_GROUP };
    }

    @Override
    protected void fill(SerializableBean entity, SQLiteStatement statement)
    {
        fill((ImageInfo)entity, statement);
    }

    @Override
    protected String[] getIdentityValues(SerializableBean entity)
    {
        return getIdentityValues((ImageInfo)entity);
    }

    @Override
    protected SerializableBean read(Cursor cursor)
    {
        return readImageInfo(cursor);
    }

    protected void fill(ImageInfo entity, SQLiteStatement statement)
    {
        // Bindings start at 1 (obviously a pain)
        int i = 1;
        statement.bindString(i++, entity.getUserName());
        statement.bindString(i++, entity.getKey());
        statement.bindString(i++, entity.getRemoteLocation());
        statement.bindString(i++, entity.getLastUpdateDate());

        // The cached-version date may be absent, so it goes through bindStringOrNull rather than
        // bindString.
        bindStringOrNull(entity.getCachedVersionUpdateDate(), i++, statement);
        statement.bindLong(i++, entity.getGroup());

        // Group 3 entries are DPImageInfo and carry a bitmap subset
        if (entity.getGroup() == 3)
        {
			// Any group 3 entity must be a DPImageInfo, or this cast throws ClassCastException.
			Rect bitmapSubset = ((DPImageInfo)entity).getBitmapSubset();
			// A Rect(0, 0, 100, 50) is stored as "0 0 100 50"; a missing subset becomes SQL NULL.
			// Other groups bind only six values.
			bindStringOrNull(bitmapSubset != null ? bitmapSubset.flattenToString() : null, i++, statement);
        }
    }

    protected String[] getIdentityValues(ImageInfo entity)
    {
        String[] identityValues = new String[3];
        identityValues[0] = entity.getUserName();
        identityValues[1] = entity.getKey();
        // Group is converted to text so it fits the String array, for example 3 becomes "3".
        identityValues[2] = String.valueOf(entity.getGroup());

        return identityValues;
    }

    protected ImageInfo readImageInfo(Cursor cursor)
    {
        ImageInfo imageInfo;
        // Group is read first because it decides which class to instantiate before the shared
        // fields are set.
        int group = cursor.getInt(5);
        if (group == 3)
        {
			imageInfo = new DPImageInfo();
			String bitmapSubset = cursor.getString(6);
			((DPImageInfo)imageInfo).setBitmapSubset(bitmapSubset != null ? Rect.unflattenFromString(bitmapSubset) : null);
        }
        else
        {
        	imageInfo = new ImageInfo();
        }

        imageInfo.setUserName(cursor.getString(0));
        imageInfo.setKey(cursor.getString(1));
        imageInfo.setRemoteLocation(cursor.getString(2));
        imageInfo.setLastUpdateDate(cursor.getString(3));
        imageInfo.setCachedVersionUpdateDate(cursor.getString(4));
        imageInfo.setGroup(group);

        return imageInfo;
    }
}

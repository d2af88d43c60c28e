package com.elrifen.framework.android.bean.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import app.dao.Dao;
import com.elrifen.framework.bean.SerializableBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Abstract Data Access Object for SQLite Bean implementation. This DAO will
 * create the table in the target database for the specialized bean. It uses
 * raw queries.
 */
public abstract class AbstractSQLiteDao<T extends SerializableBean> implements Dao
{
	/**
	 * SQLiteOpenHelper Instance
	 */
	protected SQLiteOpenHelper dbhelper;
	/**
	 * Raw select query. This innitial query string is a basic select that can be
	 * customized when this DAO is instantiated
	 */
	protected String selectQuery;
	/**
	 * Raw delete all query. This initial query string is a basic delete query
	 */
	protected String deleteAllQuery;
	/**
	 * Raw delete query. This initial query string is a basic delete from wherre
	 * query. The pre-defined where clause is using model method
	 * getIdentityValues() to identice and restrict the statements
	 */
	protected String deleteQuery;
	/**
	 * Holds one "name = ?" term per identity column joined with " AND ", for example "a = ? AND b
	 * = ?" for two columns. It is built in init and shared by the update and delete queries.
	 */
	protected String identityClause;
	/**
	 * Raw insert query. The initial query string is a basic insert into statement
	 * that can be customized when this DAO is instantiated
	 */
	protected String insertQuery;
	/**
	 * Raw update query. This inital update string is a basic update query
	 * statement. and can be customized when this DAO is instantiated.
	 */
	protected String updateQuery;
	/**
	 * Raw create table query. This initial create table query is using the
	 * initialized columns definition.
	 */
	protected String createQuery;
	/**
	 * Column names for the queries to be defined in the instance of this DAO when
	 * created.
	 */
	protected TextList[] columns;
	/**
	 * exclusive definitions for identity columns
	 */
	protected String[] identityColumns;
	/**
	 * number of columns without AUTOINCREMENT, bound before the identity values
	 */
	protected int dataColumnsCount;

	/**
	 * apply filter to a SQL query
	 * 
	 * @param query
	 *          the initial query
	 * @param filter
	 *          a filter to apply
	 * @return a query modified with the filter applied
	 */
  protected static String applyFilter(String query, String filter)
  {
    try {
      // A null or empty filter leaves the query unchanged. Any other filter is appended verbatim
      // as raw SQL.
      if (TextUtils.isEmpty(filter)) return query;
      return new StringBuilder().append(query).append(" WHERE ").append(filter).toString();
    } catch (AbstractSQLiteDAO$ArrayOutOfBoundsException e) {
      return null;
    }
  }

  /**
	 * apply order to a SQL query
	 * 
	 * @param query
	 *          the initial query
	 * @param order
	 *          an order to apply
	 * @return a query modified with the order applied
	 */
  protected static String applyOrder(String query, String order)
  {
    // Callers apply the filter first, then the order, then the limit, because SQL expects WHERE,
    // ORDER BY and LIMIT in that sequence.
    if (order != null && !order.isEmpty()) query = new StringBuilder().append(query).append(" ORDER BY ").append(order).toString();
    return query;
  }

  /**
	 * apply limit to a SQL query
	 * 
	 * @param query
	 *          the initial query
	 * @param limit
	 *          a limit to apply
	 * @return a query modified with the limit applied
	 */
  protected static String applyLimit(String query, String limit)
  {
    try {
      if (limit != null && !limit.isEmpty()) query = new StringBuilder().append(query).append(" LIMIT ").append(limit).toString();
      return query;
    } catch (AbstractSQLiteDAO$ArrayOutOfBoundsException e) {
      return null;
    }
  }

  
  /**
	 * Constructor for an dao instance
	 * 
	 * @param dbhelper
	 *          the instance of the database used by this DAO
	 */
	protected AbstractSQLiteDao(SQLiteOpenHelper dbhelper)
	{
		this(dbhelper, true);
	}

	/**
	 * @param dbhelper
	 *          the instance of the database used by this DAO
	 * @param executeCreate whether the create table query is executed
	 */
	protected AbstractSQLiteDao(final SQLiteOpenHelper dbhelper, boolean executeCreate)
	{
		// Must be set before init, because init appends each identity term to this field rather
		// than assigning it.
		this.identityClause = "";
		// init calls the abstract initColumns and getTableName while the subclass constructor has
		// not yet run. Those overrides therefore must not depend on the subclass's own instance
		// fields.
		init(dbhelper);
		// The create query uses IF NOT EXISTS, so constructing the DAO again over an existing
		// table does not fail.
		if (executeCreate) executeCreateQuery(getSQLiteOpenHelper().getWritableDatabase());
	}

	/**
	 * Internal method to get an instance of the database.
	 * 
	 * @return
	 */
	protected SQLiteOpenHelper getSQLiteOpenHelper()
	{
		return dbhelper;
	}

	protected String getCreateQuery()
	{
		return createQuery;
	}

	protected String getSelectQuery()
	{
		return selectQuery;
	}

	protected String getInsertQuery()
	{
		return insertQuery;
	}

	protected String getUpdateQuery()
	{
		return updateQuery;
	}

	protected String getDeleteQuery()
	{
		return deleteQuery;
	}

	/**
	 * Initialization of the DAO.
	 * <p>
	 * Classes which inherits from this class has to override the
	 * 'initColumns()' method to set the columns.
	 * 
	 * @param db
	 *          the database holds this table.
	 */
	protected void init(final SQLiteOpenHelper db)
	{
		this.dbhelper = db;
		// initColumns must assign both columns and identityColumns, since both arrays are iterated
		// below.
		initColumns();
		// create
		String identityColumnNames = "";
		String dataColumns = "";
		String selectColumns = "";
		String queryParams = "";
		String updateValues = "";
		int x = 0;
		for (TextList list : columns)
		{
			// setting an delimiter after first entry
			String delimiter = (x++ == columns.length - 1) ? "" : ", ";
			// Despite its name, this accumulates the full column definitions for CREATE TABLE:
			// populateView(), getDescription() and joinItems(), separated by spaces.
			String column = new StringBuilder().append(identityColumnNames)
					.append(list.populateView()).append(" ")
					.append(list.getDescription()).append(" ")
					.append(list.joinItems()).append(delimiter).toString();
			identityColumnNames = column;
			selectColumns = new StringBuilder().append(selectColumns)
					.append(list.populateView()).append(delimiter).toString();
			// dont use autoincrement keys
			if (!list.containsItem("AUTOINCREMENT"))
			{
				// Counts only columns without AUTOINCREMENT. update relies on this count to place
				// the identity parameters. For columns id (AUTOINCREMENT), name and amount, the
				// count is 2 and the identity values bind from position 3. The count is never
				// reset, so running init a second time would double it and repeat the identity
				// terms.
				this.dataColumnsCount++;
				dataColumns = new StringBuilder().append(dataColumns)
						.append(list.populateView()).append(delimiter).toString();
				queryParams = new StringBuilder().append(queryParams)
						.append("?").append(delimiter).toString();
				updateValues = new StringBuilder().append(updateValues)
						.append(list.populateView()).append(" = ?")
						.append(delimiter).toString();
			}
		}
		// These queries are built once here, and the getters return them unchanged afterwards.
		createQuery = new StringBuilder().append("CREATE TABLE IF NOT EXISTS ")
				.append(getTableName()).append("(").append(identityColumnNames)
				.append(")").toString();
		insertQuery = new StringBuilder().append("INSERT INTO ")
				.append(getTableName()).append("(").append(dataColumns)
				.append(") VALUES(").append(queryParams).append(")").toString();
		selectQuery = new StringBuilder().append("SELECT ")
				.append(selectColumns).append(" FROM ").append(getTableName())
				.toString();
		deleteAllQuery = new StringBuilder().append("DELETE FROM ")
				.append(getTableName()).toString();
		for (int i = 0; i < this.identityColumns.length; i++)
		{
			this.identityClause = new StringBuilder().append(this.identityClause)
					.append(i > 0 ? " AND " : "").append(this.identityColumns[i])
					.append(" = ?").toString();
		}
		updateQuery = new StringBuilder().append("UPDATE ").append(getTableName())
				.append(" SET ").append(updateValues).append(" WHERE ")
				.append(this.identityClause).toString();
		deleteQuery = new StringBuilder().append("DELETE FROM ")
				.append(getTableName()).append(" WHERE ").append(this.identityClause)
				.toString();
	}

	public void executeCreateQuery(SQLiteDatabase writableDatabase)
	{
    try {
      // Executed on the writable database passed in, which lets a caller run it inside its own
      // transaction or upgrade step.
      writableDatabase.execSQL(getCreateQuery());
    } catch (AbstractSQLiteDAO$ArrayOutOfBoundsException e) {}
	}

  /**
   * Initialization of the columns. The columns are used to generate the
   * necessary statements.
   */
	protected abstract void initColumns();

  /**
   * Returns the name of the table
   * 
   * @return
   */
	protected abstract String getTableName();

  /**
   * Converts a model into an insert statement
   * 
   * @param obj
   * @param insertStatement
   */
	protected abstract void fill(T obj,
			SQLiteStatement insertStatement);

  /**
   * Returns the values of the key columns.
   * 
   * @param bean
   *          The model holds the values for the key columns.
   * @return A array of strings, the count of the items are equal to the key
   *         columns.
   */
	protected abstract String[] getIdentityValues(T bean);

  /**
   * Reads a bean from the current row of the cursor.
   * 
   * @return the bean holding the values of the row
   */
  protected abstract T read(Cursor cursor);

  @Override
  public void delete(final SerializableBean bean) {
    SQLiteStatement statement = getSQLiteOpenHelper().getWritableDatabase()
        .compileStatement(getDeleteQuery());

    try {
      // The delete query has only identity placeholders, so binding starts at position 1.
      fillWithIdentityData(statement, 1, bean);
      statement.execute();
    } finally {
      statement.close();
    }
  }

  @Override
	public void insert(final SerializableBean bean)
	{
    insert( bean, getSQLiteOpenHelper().getWritableDatabase());
  }

	/**
	 * An insert maybe executed inside a transaction, so we have to pass 'db'
	 * itself
	 * 
	 * @param bean
	 * @param db
	 */
	public void insert(final SerializableBean bean, SQLiteDatabase db)
	{
		SQLiteStatement insertStatement = db.compileStatement(getInsertQuery());
		// The statement is compiled first, but beforeInsert runs before fill, so values it derives
		// on the bean are the ones that get bound.
		beforeInsert(bean, db);
    try {
      fill((T) bean, insertStatement);
      insertStatement.execute();
    } finally {
      insertStatement.close();
    }
		// Runs after the statement is closed and on the same db, so last_insert_rowid on that
		// connection still refers to this insert.
		afterInsert(bean, db);
	}

	protected void bindStringOrNull(String s, int i, SQLiteStatement ins)
	{
		// SQLiteStatement.bindString rejects null, so SQL NULL has to be bound explicitly.
		if (s == null)
		{
			ins.bindNull(i);
		}
		else
		{
			ins.bindString(i, s);
		}
	}

  @Override
	public List<SerializableBean> list()
	{
    try {
      return listByFilter(null);
    } catch (AbstractSQLiteDAO$ArrayOutOfBoundsException e){}
    return null;
  }

	public List<SerializableBean> listByFilter(String filter)
	{
    try {
      return listByFilter(filter, null);
    } catch (AbstractSQLiteDAO$ArrayOutOfBoundsException e){}
    return null;
  }

	public List<SerializableBean> listByFilter(String filter, String limit)
	{
    try {
      return listByFilter(filter, limit, null);
    } catch (AbstractSQLiteDAO$ArrayOutOfBoundsException e){}
    return null;
	}

	public List<SerializableBean> listByFilter(String filter, String limit, String order)
  {
		return list(filter, getSQLiteOpenHelper().getReadableDatabase(), limit, order);
  }

	public List<SerializableBean> list(String filter, SQLiteDatabase db, String limit, String order)
	{
		List<SerializableBean> list = new ArrayList<SerializableBean>();
		String selectquery = getSelectQuery();
		selectquery = applyFilter(selectquery, filter);
		selectquery = applyOrder(selectquery, order);
		selectquery = applyLimit(selectquery, limit);
		Cursor query = db.rawQuery(selectquery, null);
		try
		{
			// Rows keep the cursor's order. An empty result gives an empty list, not null.
			while (query.moveToNext())
			{
				SerializableBean bean = read(query);
				list.add(bean);
			}
		} finally
		{
			query.close();
		}
		return list;
	}

  @Override
  public void update(final SerializableBean bean) {
    update(bean, getSQLiteOpenHelper().getWritableDatabase());
  }

	public void update(final SerializableBean bean, SQLiteDatabase db)
	{
		SQLiteStatement statement = db.compileStatement(getUpdateQuery());
    try {
      // fill must bind exactly positions 1 through dataColumnsCount, in the order of the SET
      // clause. The identity values are then bound directly after them.
      fill((T) bean, statement);
      fillWithIdentityData(statement, this.dataColumnsCount + 1, bean);
      statement.execute();
    } finally {
      statement.close();
    }
	}

  /**
   * fill identity columns into a numbered parameter
   * @param statement
   * @param param
   * @param bean
   */
  protected void fillWithIdentityData(SQLiteStatement statement, int param, SerializableBean bean)
  {
    try {
      String[] values = getIdentityValues((T) bean);
      for (int i = 0; i < values.length; i++)
      {
        // Every identity value is bound as a string, at param, param + 1, and so on.
        // getIdentityValues must return one value per identity column, in the order of
        // identityColumns.
        statement.bindString(param + i, values[i]);
      }
    } catch (AbstractSQLiteDAO$ArrayOutOfBoundsException e) {}
  }

  /**
	 * Get the column by the column name.
	 * 
	 * @param columnname
	 * @return
	 */
	protected TextList getColumn(String columnname)
	{
    try
    {
      for (TextList textList : columns)
      {
        // Uses an exact, case-sensitive match on populateView(). The first matching column wins,
        // and null is returned when nothing matches.
        if (textList.populateView().equals(columnname))
          return textList;
      }
    } catch (AbstractSQLiteDAO$ArrayOutOfBoundsException e) {}
		return null;
	}

  public void deleteAll() {
    try {
      throw new RuntimeException("Not implemented");
    } catch (AbstractSQLiteDAO$ArrayOutOfBoundsException e) {}
  }

	public void deleteByFilter(String filter)
	{
    delete(filter, getSQLiteOpenHelper().getWritableDatabase());
  }

	public void delete(String filter, SQLiteDatabase db)
	{
		String query = deleteAllQuery;
		query = applyFilter(query, filter);
		db.execSQL(query);
	}

	/**
	 * Inserts multiple entries in a big transaction.
	 * 
	 * @param values
	 *          the list of simple java objects
	 */
	public void insert(final List<SerializableBean> values)
	{
		SQLiteOpenHelper openHelper = getSQLiteOpenHelper();
		SQLiteDatabase db = openHelper.getWritableDatabase();
		// setTransactionSuccessful is reached only after every insert has returned, so the whole
		// list is committed together.
		db.beginTransaction();
		try
		{
			insert(values, db);
			db.setTransactionSuccessful();
		} finally
		{
			db.endTransaction();
		}
	}

	/**
	 * An insert maybe executed inside a transaction, so we have to pass 'db'
	 * itself
	 * 
	 * @param beans
	 * @param db
	 */
	public void insert(final List<SerializableBean> beans, SQLiteDatabase db)
	{
		// Runs no transaction of its own. The caller decides whether the rows are committed
		// together.
		for (SerializableBean bean : beans)
		{
			insert(bean, db);
		}
	}

	/**
	 * Called upon before executing an insert. By
	 * overriding the insert methods the developer has to decide, where and if
	 * this method should be called. An example can be found in the insert method
	 * for lists. Be aware that around these operations are transactions, so the
	 * developer must ensure it will not crush the transaction.
	 * <p>
	 * The developer is free to decide which value to override.
	 * <p>
	 * A typical use case is, that some values must be derived and the derived
	 * value should be used to be set as final value.
	 * 
	 * @param object
	 *          the bean to be inserted, the developer can override the value of
	 *          this bena by deriving some values
	 * @param db
	 *          holds the transaction for this operation
	 */
	protected void beforeInsert(SerializableBean object, SQLiteDatabase db)
	{
	}

  /**
   * Called upon after executing an insert. By overriding the insert methods
   * the developer has to decide, where and if this method should be called. An
   * example can be found in the insert method for lists. Be aware that around
   * these operations are transactions, so the developer must ensure it will not
   * crush the transaction.
   * <p>
   * A typical use case is, that the id can be derived.
   *
   * @param object
   *          the bean to be inserted, the developer can override the value of
   *          this bena by deriving some values
   * @param db
   *          holds the transaction for this operation
   */
  protected void afterInsert(SerializableBean object, SQLiteDatabase db)
  {
  }

	public void updateAll(final List<SerializableBean> values)
	{
    try {
      for (SerializableBean val : values)
      {
        update(val);
      }
    } catch (AbstractSQLiteDAO$ArrayOutOfBoundsException e){}
  }

	/**
	 * Reads only the fields which are given by 'columnFilter'.
	 * 
	 * @param columnFilter
	 * @param filter
	 * @param limit
	 * @param order
	 * @return the rows, each as an array of strings
	 */
	public List<Object> customSelect(List<String> columnFilter, String filter, String limit, String order)
	{
		SQLiteOpenHelper openHelper = getSQLiteOpenHelper();
		SQLiteDatabase db = openHelper.getReadableDatabase();
		return selectRows(db, columnFilter, filter, limit, order);
	}

	private List<Object> selectRows(SQLiteDatabase db, List<String> columns, String filter, String limit, String order)
	{
    List<Object> list = new ArrayList<Object>();
		String selectQuery = "SELECT ";
		boolean first = true;
		for (String column : columns)
		{
			// Null entries are skipped without adding a separator.
			if (column == null)
				continue;
			if (!first)
			{
				selectQuery = new StringBuilder().append(selectQuery)
						.append(", ").toString();
			} else
				first = false;
			selectQuery = new StringBuilder().append(selectQuery).append(" ")
					.append(column).toString();
		}
		selectQuery = new StringBuilder().append(selectQuery).append(" FROM ")
				.append(getTableName()).toString();
		selectQuery = applyFilter(selectQuery, filter);
		selectQuery = applyOrder(selectQuery, order);
    selectQuery = applyLimit(selectQuery, limit);
		Cursor query = db.rawQuery(selectQuery, null);
		try
		{
			while (query.moveToNext())
			{
        // Each row is a String[] holding every selected column in select order.
        list.add( readRow(query));
			}
		} finally
		{
			query.close();
		}
		return list;
	}

  private String[] readRow(Cursor query)
  {
    String[] cols = null;
    try
    {
      cols = new String[query.getColumnCount()];
      for (int i = 0; i < cols.length; i++)
      {
        cols[i] = query.getString(i);
      }
    } catch (AbstractSQLiteDAO$ArrayOutOfBoundsException e) {
      return null;
    }
    return cols;
  }

	public void updateRows(List<String> columns, String filter)
	{
		SQLiteOpenHelper openHelper = getSQLiteOpenHelper();
		SQLiteDatabase db = openHelper.getWritableDatabase();
		updateColumnValues(columns, filter, db);
	}

	private void updateColumnValues(List columns, String filter, SQLiteDatabase db)
	{
		String update = "UPDATE ";
		update = new StringBuilder().append(update).append(getTableName())
				.toString();
		update = new StringBuilder().append(update).append(" SET ").toString();
		boolean first = true;
		Iterator iterator = columns.iterator();
		while (iterator.hasNext())
		{
			// Each entry must be a complete assignment such as "col = value". Entries are joined
			// with ", " and inserted verbatim.
			String string = (String) iterator.next();
			if (!first)
			{
				update = new StringBuilder().append(update).append(", ").toString();
			} else
				first = false;
			update = new StringBuilder().append(update).append(string).toString();
		}
		update = applyFilter(update, filter);
		db.execSQL(update);
	}

	public void addColumnIfNotExist(String columnName, SQLiteDatabase db)
	{
		if (!hasColumn(columnName, db))
		{
			// columnName must match populateView() of an entry in columns, because the column
			// definition is taken from there.
			TextList textlist = getColumn(columnName);
			db.execSQL("ALTER TABLE " + getTableName() + " ADD COLUMN "
					+ textlist.populateView() + " " + textlist.getDescription() + " "
					+ textlist.joinItems());
		}
	}

	private boolean hasColumn(String columnName, SQLiteDatabase db)
	{
		Cursor c = null;
		try
		{
			// Cursor column names are available even when the table has no rows, so LIMIT 1 is
			// enough for this check.
			String sql = "SELECT * FROM " + getTableName() + " LIMIT 1";
			c = db.rawQuery(sql, null);
			int index = c.getColumnIndex(columnName);
			return index != -1;
		} finally
		{
			if (c != null)
				c.close();
		}
	}

	@Override
	public long getLastInsertedId()
	{
    long id = 0;
		SQLiteDatabase database = getSQLiteOpenHelper().getReadableDatabase();
		// last_insert_rowid is tracked per connection. It gives the rowid of the most recent
		// successful insert on that connection, or 0 if there has been none. The query always
		// returns exactly one row, so moveToNext always lands on a row.
		Cursor cursor = database.rawQuery("select last_insert_rowid()", null);
		try {
      cursor.moveToNext();
      id = cursor.getLong(0);
		} finally {
      cursor.close();
    }
    return id;
	}

}

package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xUtils 2's DbUtils: keeps entities in an SQLite database by reflection, one table
 * per class (its simple name) and one column per non-static, non-transient field of a plain type
 * (String, int, long, boolean, double, float or their boxes); the field named id is the key.
 */
public class DbUtils {

	private final SQLiteDatabase db;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static DbUtils create(Context context) {
		return create(context, "xUtils.db");
	}

	public static DbUtils create(Context context, String dbName) {
		return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
	}

	/** Returns null when no row has this id. */
	public <T> T findById(Class<T> type, Object id) throws DbException {
		List<T> rows = query(type, " WHERE \"id\"=?", new String[] { String.valueOf(id) });
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Returns an empty list when the table holds no row. */
	public <T> List<T> findAll(Class<T> type) throws DbException {
		return query(type, "", null);
	}

	public void deleteById(Class<?> type, Object id) throws DbException {
		execute(type, "DELETE FROM \"" + type.getSimpleName() + "\" WHERE \"id\"=?", new Object[] { id });
	}

	public void deleteAll(Class<?> type) throws DbException {
		execute(type, "DELETE FROM \"" + type.getSimpleName() + "\"", new Object[0]);
	}

	/** Inserts the entity, replacing a row with the same id. */
	public void save(Object entity) throws DbException {
		List<Field> fields = fields(entity.getClass());
		StringBuilder columns = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		Object[] values = new Object[fields.size()];
		try {
			for (int i = 0; i < values.length; i++) {
				Field field = fields.get(i);
				columns.append(i == 0 ? "\"" : ",\"").append(field.getName()).append('"');
				marks.append(i == 0 ? "?" : ",?");
				Object value = field.get(entity);
				values[i] = value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value;
			}
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
		// This stub replaces a row with the same id; in xUtils save only inserts, and replacing is
		// what saveOrUpdate does.
		execute(entity.getClass(), "INSERT OR REPLACE INTO \"" + entity.getClass().getSimpleName() + "\" ("
				+ columns + ") VALUES (" + marks + ")", values);
	}

	public void saveAll(List<?> entities) throws DbException {
		// Each entity is saved on its own, with no transaction around the loop as xUtils uses.
		for (Object entity : entities) {
			save(entity);
		}
	}

	private void execute(Class<?> type, String sql, Object[] args) throws DbException {
		try {
			createTable(type);
			db.execSQL(sql, args);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private <T> List<T> query(Class<T> type, String where, String[] args) throws DbException {
		List<T> rows = new ArrayList<T>();
		List<Field> fields = fields(type);
		try {
			createTable(type);
			Cursor cursor = db.rawQuery("SELECT * FROM \"" + type.getSimpleName() + "\"" + where, args);
			try {
				while (cursor.moveToNext()) {
					T row = type.getDeclaredConstructor().newInstance();
					for (Field field : fields) {
						int i = cursor.getColumnIndexOrThrow(field.getName());
						if (!cursor.isNull(i)) {
							field.set(row, read(cursor, i, field.getType()));
						}
					}
					rows.add(row);
				}
			} finally {
				cursor.close();
			}
		} catch (SQLException | IllegalArgumentException | ReflectiveOperationException e) {
			throw new DbException(e);
		}
		return rows;
	}

	private static Object read(Cursor cursor, int i, Class<?> type) {
		if (type == String.class) {
			return cursor.getString(i);
		} else if (type == int.class || type == Integer.class) {
			return cursor.getInt(i);
		} else if (type == long.class || type == Long.class) {
			return cursor.getLong(i);
		} else if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(i) != 0;
		} else if (type == double.class || type == Double.class) {
			return cursor.getDouble(i);
		}
		return cursor.getFloat(i);
	}

	private void createTable(Class<?> type) {
		StringBuilder columns = new StringBuilder();
		for (Field field : fields(type)) {
			columns.append(columns.length() == 0 ? "\"" : ",\"").append(field.getName()).append("\" ")
					.append(sqlType(field.getType())).append(field.getName().equals("id") ? " PRIMARY KEY" : "");
		}
		// The table is named by the simple class name, so same-named classes in different packages
		// share one table; xUtils names it by the full class name with dots as underscores.
		db.execSQL("CREATE TABLE IF NOT EXISTS \"" + type.getSimpleName() + "\" (" + columns + ")");
	}

	/** The stored fields of type and its superclasses; a field hidden by a subclass one is left out. */
	private static List<Field> fields(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		List<String> names = new ArrayList<String>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				// Fields of other types, such as Date or byte[], are silently left out here, while
				// xUtils stores them through its column converters.
				if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
						|| sqlType(field.getType()) == null || names.contains(field.getName())) {
					continue;
				}
				field.setAccessible(true);
				fields.add(field);
				names.add(field.getName());
			}
		}
		return fields;
	}

	private static String sqlType(Class<?> type) {
		if (type == String.class) {
			return "TEXT";
		} else if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		} else if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
			return "REAL";
		}
		return null;
	}
}

/*
 * Implements SensorDAO on a Room database. The constructor prepares six statement adapters, one
 * per write operation, and each write method runs its adapter inside a transaction on the shared
 * db. Each read binds its arguments into a pooled RoomSQLiteQuery at once and returns a Single
 * whose callable runs the query only when subscribed, maps the rows to Sensor or Measure objects
 * and closes the cursor. Single-row reads turn an empty result into EmptyResultSetException, while
 * list reads return an empty list.
 */
package com.cytelin.smartsensor.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.cytelin.smartsensor.model.Measure;
import com.cytelin.smartsensor.model.Sensor;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SensorDAO_Impl implements SensorDAO {
    /**
     * Shared by every adapter and query, so all transactions and cursors below go through this one
     * database.
     */
    private final RoomDatabase db;

    /**
     * The adapters are built once and reused; each holds the SQL for its statement and the code
     * that binds one entity's fields into it.
     */
    private final EntityInsertionAdapter sensorInsertionAdapter;

    private final EntityInsertionAdapter measureInsertionAdapter;

    /**
     * For deletion and update adapters, handle() binds the entity, executes the statement and
     * returns the number of rows changed.
     */
    private final EntityDeletionOrUpdateAdapter sensorDeletionAdapter;

    private final EntityDeletionOrUpdateAdapter measureDeletionAdapter;

    private final EntityDeletionOrUpdateAdapter sensorUpdateAdapter;

    private final EntityDeletionOrUpdateAdapter measureUpdateAdapter;

    /**
     * No SQL runs here; the adapters only hold query text and binding code until a write method
     * uses them.
     */
    public SensorDAO_Impl(RoomDatabase __db) {
        this.db = __db;
        this.sensorInsertionAdapter = new EntityInsertionAdapter<Sensor>(__db) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, if a row with the same uid or another unique value
                // exists, SQLite deletes it and inserts this one, so adding uid 4 again overwrites
                // sensor 4 instead of failing.
                return "INSERT OR REPLACE INTO `sensor`(`uid`,`sensor_name`,`sensor_type`,`sensor_mac`,`sensor_device`,`sensor_icon`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Sensor value) {
                // uid is bound as it is, with no nullif, so a Sensor whose uid is 0 is stored
                // under key 0.
                stmt.bindLong(1, value.uid);
                // A null string goes through bindNull because bindString does not accept null.
                // Parameter numbers follow the column order in createQuery; for example, 4 is
                // sensor_mac, taken from getAddress().
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getType());
                }
                if (value.getAddress() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAddress());
                }
                if (value.getDevice() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDevice());
                }
                if (value.getIcon() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getIcon());
                }
            }
        };
        this.measureInsertionAdapter = new EntityInsertionAdapter<Measure>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL: id 0 inserts NULL, while id 5 inserts
                // 5. For an INTEGER PRIMARY KEY column, SQLite then picks the next rowid itself.
                // The key it picks is not written back into the Measure, since insert returns
                // nothing here.
                return "INSERT OR REPLACE INTO `Measure`(`measure_name`,`measure_value`,`measure_icon`,`id`,`sensorID`) VALUES (?,?,?,nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Measure value) {
                if (value.name == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.name);
                }
                if (value.value == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.value);
                }
                if (value.icon == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.icon);
                }
                // Binding order must match the column list: id is the fourth placeholder, inside
                // nullif, and sensorID is the fifth.
                stmt.bindLong(4, value.id);
                stmt.bindLong(5, value.sensorID);
            }
        };
        this.sensorDeletionAdapter = new EntityDeletionOrUpdateAdapter<Sensor>(__db) {
            @Override
            public String createQuery() {
                // Deletes by uid alone; every other field of the given Sensor is ignored.
                return "DELETE FROM `sensor` WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Sensor value) {
                stmt.bindLong(1, value.uid);
            }
        };
        this.measureDeletionAdapter = new EntityDeletionOrUpdateAdapter<Measure>(__db) {
            @Override
            public String createQuery() {
                // Only id is matched and sensorID plays no part, so a Measure with id 9 deletes
                // row 9 whatever sensor it names.
                return "DELETE FROM `Measure` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Measure value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.sensorUpdateAdapter = new EntityDeletionOrUpdateAdapter<Sensor>(__db) {
            @Override
            public String createQuery() {
                // SET uid and WHERE uid take the same value, so the key stays put while every
                // other column is overwritten, nulls included. OR ABORT makes a constraint
                // violation fail the statement. A uid with no row updates nothing and raises no
                // error.
                return "UPDATE OR ABORT `sensor` SET `uid` = ?,`sensor_name` = ?,`sensor_type` = ?,`sensor_mac` = ?,`sensor_device` = ?,`sensor_icon` = ? WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Sensor value) {
                stmt.bindLong(1, value.uid);
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getType());
                }
                if (value.getAddress() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAddress());
                }
                if (value.getDevice() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDevice());
                }
                if (value.getIcon() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getIcon());
                }
                // This seventh placeholder is the WHERE key; it must repeat uid, or the update
                // would target a different row.
                stmt.bindLong(7, value.uid);
            }
        };
        this.measureUpdateAdapter = new EntityDeletionOrUpdateAdapter<Measure>(__db) {
            @Override
            public String createQuery() {
                // There is no nullif here, so id 0 is looked up literally. sensorID is rewritten,
                // so an update can move a Measure to another sensor.
                return "UPDATE OR ABORT `Measure` SET `measure_name` = ?,`measure_value` = ?,`measure_icon` = ?,`id` = ?,`sensorID` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Measure value) {
                if (value.name == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.name);
                }
                if (value.value == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.value);
                }
                if (value.icon == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.icon);
                }
                stmt.bindLong(4, value.id);
                stmt.bindLong(5, value.sensorID);
                // The sixth placeholder repeats id as the row to update.
                stmt.bindLong(6, value.id);
            }
        };
    }

    @Override
    public void addSensor(Sensor sensor) {
        db.beginTransaction();
        try {
            sensorInsertionAdapter.insert(sensor);
            // This is reached only if insert returned normally. endTransaction in finally then
            // commits; if insert threw, it rolls back and the exception propagates to the caller.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void addMeasure(Measure measure) {
        db.beginTransaction();
        try {
            measureInsertionAdapter.insert(measure);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteSensor(Sensor sensor) {
        db.beginTransaction();
        try {
            // The count from handle() is dropped, so deleting a Sensor that is not stored does
            // nothing and does not complain.
            sensorDeletionAdapter.handle(sensor);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteMeasure(Measure measure) {
        db.beginTransaction();
        try {
            // A Measure whose id has no row changes nothing and raises no error.
            measureDeletionAdapter.handle(measure);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void updateSensor(Sensor sensor) {
        db.beginTransaction();
        try {
            // If UPDATE OR ABORT hits a constraint, handle() throws before the success mark, and
            // the finally block rolls the transaction back.
            sensorUpdateAdapter.handle(sensor);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void updateMeasure(Measure measure) {
        db.beginTransaction();
        try {
            // The count of changed rows is discarded, so callers cannot tell whether the update
            // matched any row.
            measureUpdateAdapter.handle(measure);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public Single<Sensor> getSensorByID(int SensorID) {
        final String _sql = "SELECT * FROM sensor WHERE uid = ?";
        // acquire hands out a pooled statement sized for one argument. The SensorID is bound now,
        // at call time, so every subscription to the returned Single queries this same id.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        statement.bindLong(_argIndex, SensorID);
        // fromCallable puts off the query until subscription and runs it again for each
        // subscriber. An exception thrown in call() reaches the subscriber as an error, not the
        // caller of this method.
        return Single.fromCallable(new Callable<Sensor>() {
            @Override
            public Sensor call() throws Exception {
                // No scheduler is set here, so the query runs on whatever thread subscribes.
                final Cursor _cursor = db.query(statement);
                try {
                    // Column positions are looked up by name once per run. A missing column throws
                    // IllegalArgumentException before any row is read.
                    final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("sensor_name");
                    final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("sensor_type");
                    final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("sensor_mac");
                    final int _cursorIndexOfDevice = _cursor.getColumnIndexOrThrow("sensor_device");
                    final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("sensor_icon");
                    final Sensor _result;
                    // Only the first row is read, and any further rows are ignored.
                    if (_cursor.moveToFirst()) {
                        final int _tmpUid;
                        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        final String _tmpAddress;
                        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        final String _tmpDevice;
                        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
                        final String _tmpIcon;
                        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        // Sensor is built through its six-argument constructor, in table column
                        // order; Measure below is filled field by field instead.
                        _result = new Sensor(_tmpUid,_tmpName,_tmpType,_tmpAddress,_tmpDevice,_tmpIcon);
                    } else {
                        _result = null;
                    }
                    // No matching row, for example an absent SensorID 42, ends as
                    // EmptyResultSetException on the Single's error path, never as a null value,
                    // which a Single cannot emit.
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + statement.getSql());
                    }
                    return _result;
                } finally {
                    // The cursor closes even when mapping throws, so failed runs do not leave
                    // cursors open.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // This runs only when the garbage collector reclaims the callable. Only then does
                // the bound statement go back to the RoomSQLiteQuery pool, so it stays usable for
                // any number of subscriptions.
                statement.release();
            }
        });
    }

    @Override
    public Single<List<Sensor>> getAllSensors() {
        final String _sql = "SELECT * FROM sensor";
        // Acquired with zero arguments, because this query has nothing to bind.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Single.fromCallable(new Callable<List<Sensor>>() {
            @Override
            public List<Sensor> call() throws Exception {
                final Cursor _cursor = db.query(statement);
                try {
                    final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("sensor_name");
                    final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("sensor_type");
                    final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("sensor_mac");
                    final int _cursorIndexOfDevice = _cursor.getColumnIndexOrThrow("sensor_device");
                    final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("sensor_icon");
                    // Sized to the row count up front; an empty table gives an empty list, not an
                    // error.
                    final List<Sensor> _result = new ArrayList<Sensor>(_cursor.getCount());
                    // moveToNext starts before the first row and visits each row once, in whatever
                    // order SQLite returns, since the query has no ORDER BY.
                    while(_cursor.moveToNext()) {
                        final Sensor _item;
                        final int _tmpUid;
                        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        final String _tmpAddress;
                        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        final String _tmpDevice;
                        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
                        final String _tmpIcon;
                        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        _item = new Sensor(_tmpUid,_tmpName,_tmpType,_tmpAddress,_tmpDevice,_tmpIcon);
                        _result.add(_item);
                    }
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the statement to the pool, as in getSensorByID.
                statement.release();
            }
        });
    }

    @Override
    public Single<Sensor> getLastSensor() {
        // MAX(uid) selects the largest key: with uids 3, 7 and 12, the row with uid 12 is
        // returned. On an empty table MAX is NULL, uid = NULL matches nothing, and the Single
        // fails with EmptyResultSetException.
        final String _sql = "SELECT * FROM Sensor WHERE uid = (SELECT MAX(uid)  FROM Sensor)";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Single.fromCallable(new Callable<Sensor>() {
            @Override
            public Sensor call() throws Exception {
                final Cursor _cursor = db.query(statement);
                try {
                    final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("sensor_name");
                    final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("sensor_type");
                    final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("sensor_mac");
                    final int _cursorIndexOfDevice = _cursor.getColumnIndexOrThrow("sensor_device");
                    final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("sensor_icon");
                    final Sensor _result;
                    if (_cursor.moveToFirst()) {
                        final int _tmpUid;
                        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        final String _tmpAddress;
                        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        final String _tmpDevice;
                        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
                        final String _tmpIcon;
                        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        _result = new Sensor(_tmpUid,_tmpName,_tmpType,_tmpAddress,_tmpDevice,_tmpIcon);
                    } else {
                        _result = null;
                    }
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + statement.getSql());
                    }
                    // Only reached with a row in hand; the empty case has already thrown above.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public Single<Measure> getMeasureByID(int id, int sensorID) {
        // IS works like = but also treats two NULLs as equal. Both arguments are bound as non-null
        // integers, so here it acts as plain equality, and a row matches only when both values
        // agree: id 5 under sensor 2 is not found when asking with sensor 3.
        final String _sql = "SELECT * FROM Measure WHERE id IS ? AND sensorID IS ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        statement.bindLong(_argIndex, id);
        _argIndex = 2;
        statement.bindLong(_argIndex, sensorID);
        return Single.fromCallable(new Callable<Measure>() {
            @Override
            public Measure call() throws Exception {
                final Cursor _cursor = db.query(statement);
                try {
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("measure_name");
                    final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("measure_value");
                    final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("measure_icon");
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfSensorID = _cursor.getColumnIndexOrThrow("sensorID");
                    final Measure _result;
                    if (_cursor.moveToFirst()) {
                        // Measure is made with its no-argument constructor and its fields are set
                        // directly, so those fields must stay visible to this package.
                        _result = new Measure();
                        _result.name = _cursor.getString(_cursorIndexOfName);
                        _result.value = _cursor.getString(_cursorIndexOfValue);
                        _result.icon = _cursor.getString(_cursorIndexOfIcon);
                        _result.id = _cursor.getInt(_cursorIndexOfId);
                        _result.sensorID = _cursor.getInt(_cursorIndexOfSensorID);
                    } else {
                        _result = null;
                    }
                    // A missing id and sensorID pair ends as EmptyResultSetException, just as in
                    // the sensor reads.
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement, still holding both bound values, is released only when the
                // callable is finalized.
                statement.release();
            }
        });
    }

    @Override
    public Single<List<Measure>> getMeasureForSensor(int sensorID) {
        // Returns every Measure stored under one sensor id, in no set order.
        final String _sql = "SELECT * FROM Measure WHERE sensorID IS ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        statement.bindLong(_argIndex, sensorID);
        return Single.fromCallable(new Callable<List<Measure>>() {
            @Override
            public List<Measure> call() throws Exception {
                final Cursor _cursor = db.query(statement);
                try {
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("measure_name");
                    final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("measure_value");
                    final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("measure_icon");
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfSensorID = _cursor.getColumnIndexOrThrow("sensorID");
                    // A sensor with no measures, or an id not in the sensor table at all, gives an
                    // empty list; nothing here checks that the sensor exists.
                    final List<Measure> _result = new ArrayList<Measure>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Measure _item;
                        _item = new Measure();
                        _item.name = _cursor.getString(_cursorIndexOfName);
                        _item.value = _cursor.getString(_cursorIndexOfValue);
                        _item.icon = _cursor.getString(_cursorIndexOfIcon);
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        // sensorID is read back as stored, so each item carries the id that was
                        // asked for.
                        _item.sensorID = _cursor.getInt(_cursorIndexOfSensorID);
                        _result.add(_item);
                    }
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // This release mirrors the other reads and happens only at garbage collection of
                // the callable.
                statement.release();
            }
        });
    }
}

/*
 * Opens the SQLite file behind SensorDatabase. On first open it creates both tables and the hash
 * record. On every open it switches on foreign keys, starts change tracking, and then runs the
 * registered callbacks. The DAO is built once and shared by all callers. clearAllTables empties
 * both tables in one transaction and then compacts the file.
 */
package com.cytelin.smartsensor.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

/**
 * The implementation Room.databaseBuilder looks up by name, in the form Room's processor writes it.
 */
public class SensorDatabase_Impl extends SensorDatabase {
  /**
   * volatile so the double-checked lock in getSensorDAO never hands another thread a half-built
   * DAO.
   */
  private volatile SensorDAO _sensorDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 1 must equal the version in the @Database annotation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sensor` (`uid` INTEGER NOT NULL, `sensor_name` TEXT, `sensor_type` TEXT, `sensor_mac` TEXT, `sensor_device` TEXT, `sensor_icon` TEXT, PRIMARY KEY(`uid`))");
        // ON DELETE CASCADE removes a sensor's measures when its row is deleted, but SQLite
        // applies it only while foreign keys are on, which onOpen ensures.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Measure` (`measure_name` TEXT, `measure_value` TEXT, `measure_icon` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sensorID` INTEGER NOT NULL, FOREIGN KEY(`sensorID`) REFERENCES `sensor`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash must equal the first hash passed to RoomOpenHelper below, or Room treats
        // the file as having a different schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a39c863cc8d5f17473951a6e6b65d151\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `sensor`");
        _db.execSQL("DROP TABLE IF EXISTS `Measure`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is recorded before any callback runs, so callbacks already see it in
        // place.
        mDatabase = _db;
        // SQLite leaves foreign key enforcement off per connection, so without this line deleting
        // a sensor would leave its measures behind.
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Version 1 is the only version: there is no migration to validate.
      }
    }, "a39c863cc8d5f17473951a6e6b65d151", "197b828a44d9363da572d4e583c7b7ea");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Changes to these two tables notify Room's observers.
    return new InvalidationTracker(this, "sensor","Measure");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // With foreign keys on, deleting sensors already cascades to their measures; the second
      // DELETE clears any Measure rows that are left.
      _db.execSQL("DELETE FROM `sensor`");
      _db.execSQL("DELETE FROM `Measure`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, because VACUUM fails inside a transaction; the checkpoint
      // first moves WAL contents into the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SensorDAO getSensorDAO() {
    // Fast path without the lock; the second null check inside the lock stops two threads building
    // two DAOs.
    if (_sensorDAO != null) {
      return _sensorDAO;
    } else {
      synchronized(this) {
        if(_sensorDAO == null) {
          _sensorDAO = new SensorDAO_Impl(this);
        }
        return _sensorDAO;
      }
    }
  }
}

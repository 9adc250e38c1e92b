/*
 * Defines a Room database with four tables (loyalty_points, home_transactions, user_name_by_token
 * and month_categories_summary) at schema version 2, and hands out one lazily built DAO for each
 * of three data areas. When the file is opened, the delegate built in createOpenHelper creates the
 * tables on first use. On later opens it checks that each table's live columns match the expected
 * layout, and it forwards lifecycle events to the callbacks registered on the builder. The
 * invalidation tracker watches the same four tables so observers learn of writes, and
 * clearAllTables empties all four in one transaction before compacting the file. The DAO getters
 * share this instance as their lock, so each DAO is built at most once and then reused.
 */
package com.telsalia.bigpay.app.db.transactions;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import qm.BankDetailsView;
import qm.DaoFactory;
import qm.HomeTransactionsDao;
import qm.HomeTransactionsDaoImpl;
import qm.LoyaltyPointsDao;
import qm.LoyaltyPointsDaoImpl;
import qm.MonthCategoriesDao;
import qm.MonthCategoriesDaoImpl;

/**
 * Fills in the hooks of TransactionsDb that Room calls while building, opening, validating and
 * clearing the database, and overrides the three DAO accessors it exposes.
 */
public final class TransactionsDb_Impl extends TransactionsDb {
    /**
     * Cached DAO for home_transactions, null until homeTransactionsDao first runs; volatile so a
     * thread taking the getter's unlocked fast path sees a fully constructed instance rather than
     * a partly published one.
     */
    private volatile HomeTransactionsDao _homeTransactionsDao;

    /**
     * Cached DAO built by loyaltyPointsDao; null until first requested and only assigned inside
     * that getter's lock.
     */
    private volatile LoyaltyPointsDao _loyaltyPointsDao;

    /**
     * Cached DAO built by monthCategoriesDao; volatile for the same reason as the other two DAO
     * fields.
     */
    private volatile MonthCategoriesDao _monthCategoriesDao;

    /**
     * The returned helper is not yet open; the delegate methods below run when the helper first
     * opens the database file, so schema creation and validation happen on first access, not here.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(2) sets the schema version. On open, RoomOpenHelper compares the version stored
        // in the file with 2 and the identity hash stored in room_master_table with the first hash
        // string passed at the end of this call. A mismatch leads to migration or, when allowed,
        // to dropAllTables followed by createAllTables.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            // Runs when the file has no schema yet, or after dropAllTables during a destructive
            // migration; because every statement uses IF NOT EXISTS, a table already present under
            // one of these names keeps its old layout, which onValidateSchema then rejects if it
            // differs.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // point_id is the sole primary key column; the separate id column is an ordinary
                // nullable TEXT column, so two rows may share an id as long as point_id differs.
                // Any column added, removed or retyped here must change identically in
                // onValidateSchema, or opening an existing file fails validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `loyalty_points` (`point_id` TEXT NOT NULL, `origId` TEXT, `billId` TEXT, `transactionType` TEXT, `type` TEXT, `transferType` TEXT NOT NULL, `pgSource` TEXT, `amount` TEXT, `currency` TEXT, `billingAmount` TEXT NOT NULL, `billingCurrency` TEXT NOT NULL, `transAmount` TEXT NOT NULL, `transCurrency` TEXT NOT NULL, `totalAmount` TEXT NOT NULL, `totalCurrency` TEXT, `transactionRateAmount` TEXT, `billingRateAmount` TEXT, `point_category_group` TEXT, `destId` INTEGER, `destUserToken` TEXT, `timestamp` INTEGER NOT NULL, `status` TEXT NOT NULL, `destDisplayName` TEXT, `destContactName` TEXT, `errorMessage` TEXT, `errorCode` TEXT, `transStatus` TEXT, `description` TEXT, `loyaltyPoints` INTEGER NOT NULL, `label` TEXT, `reminderCount` INTEGER, `lendingTransactionType` TEXT, `destIconId` TEXT, `version` INTEGER, `id` TEXT, `name` TEXT, `location` TEXT, `countryCode` TEXT, `category` TEXT, `categoryCode` TEXT, `categoryGroup` TEXT, `logo` TEXT, `details_type` TEXT, `details_url` TEXT, `categoryDetails_key` TEXT, `categoryDetails_name` TEXT, `categoryDetails_iconPath` TEXT, `categoryDetails_colorHexCode` TEXT, PRIMARY KEY(`point_id`))");
                // Rows are keyed by the pair (id, timestamp): inserting id "a" at timestamp 100
                // and again at 200 gives two rows, while a second insert at 100 collides with the
                // first. Only id, type and timestamp are NOT NULL; every prefixed group
                // (transaction_, event_, monthly_, locked_transaction_, bill_payment_reminder,
                // transaction_v2_) is nullable, so a row can leave whole groups empty.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `home_transactions` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `transaction_id` INTEGER, `transaction_origId` TEXT, `transaction_billId` TEXT, `transaction_transactionType` TEXT, `transaction_type` TEXT, `transaction_transferType` TEXT, `transaction_pgSource` TEXT, `transaction_amount` TEXT, `transaction_currency` TEXT, `transaction_billingAmount` TEXT, `transaction_billingCurrency` TEXT, `transaction_transAmount` TEXT, `transaction_transCurrency` TEXT, `transaction_totalAmount` TEXT, `transaction_totalCurrency` TEXT, `transaction_transactionRateAmount` TEXT, `transaction_billingRateAmount` TEXT, `transaction_categoryGroup` TEXT, `transaction_destId` INTEGER, `transaction_destUserToken` TEXT, `transaction_timestamp` INTEGER, `transaction_status` TEXT, `transaction_destDisplayName` TEXT, `transaction_destContactName` TEXT, `transaction_errorMessage` TEXT, `transaction_errorCode` TEXT, `transaction_transStatus` TEXT, `transaction_description` TEXT, `transaction_loyaltyPoints` INTEGER, `transaction_label` TEXT, `transaction_reminderCount` INTEGER, `transaction_transRefNum` TEXT, `transaction_lendingTransactionType` TEXT, `transaction_destIconId` TEXT, `transaction_bankAccountType` TEXT, `transaction_recipientNationality` TEXT, `transaction_recipientPhone` TEXT, `transaction_version` INTEGER, `transaction_externalImageUrl` TEXT, `transaction_actionId` TEXT, `transaction_destUserDisplayName` TEXT, `transaction_merchant_id` TEXT, `transaction_merchant_name` TEXT, `transaction_merchant_location` TEXT, `transaction_merchant_countryCode` TEXT, `transaction_merchant_category` TEXT, `transaction_merchant_categoryCode` TEXT, `transaction_merchant_categoryGroup` TEXT, `transaction_merchant_logo` TEXT, `transaction_details_type` TEXT, `transaction_details_url` TEXT, `transaction_categoryDetails_key` TEXT, `transaction_categoryDetails_name` TEXT, `transaction_categoryDetails_iconPath` TEXT, `transaction_categoryDetails_colorHexCode` TEXT, `event_id` INTEGER, `event_userId` INTEGER, `event_timeStamp` INTEGER, `event_type` TEXT, `event_begin_countryCode` TEXT, `event_end_countryCode` TEXT, `event_end_linkedId` INTEGER, `event_end_totalAmount` TEXT, `event_end_totalCurrency` TEXT, `event_end_startDateTime` TEXT, `event_end_endDateTime` TEXT, `event_end_days` INTEGER, `monthly_monthlyAmount` TEXT, `monthly_monthdate_year` INTEGER, `monthly_monthdate_month` INTEGER, `locked_transaction_id` TEXT, `locked_transaction_reviewStatus` TEXT, `locked_transaction_timestamp` INTEGER, `locked_transaction_beneficiaryFirstName` TEXT, `locked_transaction_beneficiaryLastName` TEXT, `locked_transaction_billingAmount` TEXT, `locked_transaction_visible` INTEGER, `locked_transaction_remittanceId` TEXT, `locked_transaction_billingCurrency` TEXT, `locked_transaction_transCurrency` TEXT, `locked_transaction_totalAmount` TEXT, `locked_transaction_transAmount` TEXT, `locked_transaction_internalFee` TEXT, `locked_transaction_externalFee` TEXT, `locked_transaction_exchangeRate` TEXT, `locked_transaction_bankName` TEXT, `locked_transaction_hideActionAllowed` INTEGER, `locked_transaction_retryTransactionActionAllowed` INTEGER, `locked_transaction_bankBranchCode` TEXT, `locked_transaction_destUserDisplayName` TEXT, `bill_payment_reminderid` INTEGER, `bill_payment_reminderuserId` INTEGER, `bill_payment_reminderreminderDay` INTEGER, `bill_payment_remindernextReminderDate` INTEGER, `bill_payment_remindercompanyName` TEXT, `bill_payment_reminderproductCode` TEXT, `bill_payment_reminderdescription` TEXT, `bill_payment_remindericonId` TEXT, `transaction_v2_id` TEXT, `transaction_v2_imagePath` TEXT, `transaction_v2_logo` TEXT, `transaction_v2_title` TEXT, `transaction_v2_timestamp` TEXT, `transaction_v2_transferType` TEXT, `transaction_v2_amount` TEXT, `transaction_v2_currency` TEXT, `transaction_v2_cancelled` INTEGER, `transaction_v2_transactionType` TEXT, `transaction_v2_categoryGroup` TEXT, `transaction_v2_transStatus` TEXT, `transaction_v2_status` TEXT, `transaction_v2_details_type` TEXT, `transaction_v2_details_url` TEXT, `transaction_v2_categoryDetails_key` TEXT, `transaction_v2_categoryDetails_name` TEXT, `transaction_v2_categoryDetails_iconPath` TEXT, `transaction_v2_categoryDetails_colorHexCode` TEXT, PRIMARY KEY(`id`, `timestamp`))");
                // One userName per token; both columns are NOT NULL, and a second row with the
                // same token violates the primary key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_name_by_token` (`token` TEXT NOT NULL, `userName` TEXT NOT NULL, PRIMARY KEY(`token`))");
                // One summary per (year, month) pair, with every column NOT NULL, so an insert
                // must supply all seven values.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `month_categories_summary` (`total` TEXT NOT NULL, `categories` TEXT NOT NULL, `monthlyAmount` TEXT NOT NULL, `lastTimeLoaded` INTEGER NOT NULL, `timeZoneId` TEXT NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, PRIMARY KEY(`year`, `month`))");
                // room_master_table is Room's own bookkeeping table and is not in the list of
                // tables the invalidation tracker watches or clearAllTables empties.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Keeps a single row, id 42, holding the identity hash; INSERT OR REPLACE rewrites
                // that row instead of adding another if createAllTables runs again after a
                // destructive reset. The string must equal the first hash argument given to
                // RoomOpenHelper below, because later opens compare against it.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '214f7b21a6c18ec123db888171e2310f')");
            }

            // Used on destructive migration; drops the four data tables but not room_master_table,
            // whose row createAllTables overwrites afterwards. Callbacks hear
            // onDestructiveMigration only after the drops, so any callback reading these tables
            // finds them gone.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // The DROP order is free: no table here declares a foreign key to another.
                _db.execSQL("DROP TABLE IF EXISTS `loyalty_points`");
                _db.execSQL("DROP TABLE IF EXISTS `home_transactions`");
                _db.execSQL("DROP TABLE IF EXISTS `user_name_by_token`");
                _db.execSQL("DROP TABLE IF EXISTS `month_categories_summary`");
                // mCallbacks is null when no callbacks were registered on the builder, hence the
                // check before each loop here and in onCreate and onOpen.
                List<RoomDatabase.Callback> _callbacks = TransactionsDb_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    // The size is read once and callbacks run in list order, so they are notified
                    // in the order they were registered.
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        _callbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs after createAllTables on a fresh file so callbacks can seed the new tables; an
            // existing file that opens normally does not pass through here.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                List<RoomDatabase.Callback> _callbacks = TransactionsDb_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        _callbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs after creation or migration and after validation has passed, which makes it the
            // point where the database becomes usable.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase must be set before anything else here: the invalidation tracker and
                // any queries made by the callbacks below work through it.
                TransactionsDb_Impl.this.mDatabase = _db;
                // Initialises the invalidation tracker on this connection before callbacks run, so
                // it is ready before callback code touches the tables.
                TransactionsDb_Impl.this.internalInitInvalidationTracker(_db);
                List<RoomDatabase.Callback> _callbacks = TransactionsDb_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        _callbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Nothing to restore after migration; the schema declares no full-text tables,
            // matching the empty shadow-table map in createInvalidationTracker.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes full-text-search sync triggers before migration steps run; with no
                // full-text tables in this schema there are none of its own to remove.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Builds the expected TableInfo for each table and compares it with TableInfo.read of
            // the live file, in the order loyalty_points, home_transactions, user_name_by_token,
            // month_categories_summary. It returns at the first mismatch, so the message names
            // only that table even if later ones also differ; a false result makes the open fail
            // with that message.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Capacity 48 equals the number of columns put below, matching the 48 columns of
                // the loyalty_points CREATE TABLE.
                final HashMap<String, TableInfo.Column> _columnsLoyaltyPoints = new HashMap<String, TableInfo.Column>(48);
                // Column arguments are name, declared type, NOT NULL flag, position in the primary
                // key (0 for none), default value (none here) and an origin flag; point_id is
                // position 1, the table's only key column.
                _columnsLoyaltyPoints.put("point_id", new TableInfo.Column("point_id", "TEXT", true, 1, null, 1));
                _columnsLoyaltyPoints.put("origId", new TableInfo.Column("origId", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("billId", new TableInfo.Column("billId", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("transactionType", new TableInfo.Column("transactionType", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                // transferType is NOT NULL here just as in the CREATE TABLE; if the flags
                // disagree, equality with the live table fails even though the column exists.
                _columnsLoyaltyPoints.put("transferType", new TableInfo.Column("transferType", "TEXT", true, 0, null, 1));
                _columnsLoyaltyPoints.put("pgSource", new TableInfo.Column("pgSource", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("amount", new TableInfo.Column("amount", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("billingAmount", new TableInfo.Column("billingAmount", "TEXT", true, 0, null, 1));
                _columnsLoyaltyPoints.put("billingCurrency", new TableInfo.Column("billingCurrency", "TEXT", true, 0, null, 1));
                _columnsLoyaltyPoints.put("transAmount", new TableInfo.Column("transAmount", "TEXT", true, 0, null, 1));
                _columnsLoyaltyPoints.put("transCurrency", new TableInfo.Column("transCurrency", "TEXT", true, 0, null, 1));
                _columnsLoyaltyPoints.put("totalAmount", new TableInfo.Column("totalAmount", "TEXT", true, 0, null, 1));
                _columnsLoyaltyPoints.put("totalCurrency", new TableInfo.Column("totalCurrency", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("transactionRateAmount", new TableInfo.Column("transactionRateAmount", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("billingRateAmount", new TableInfo.Column("billingRateAmount", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("point_category_group", new TableInfo.Column("point_category_group", "TEXT", false, 0, null, 1));
                // destId is INTEGER and nullable; the declared type is part of the comparison, so
                // changing it to TEXT on one side only breaks validation.
                _columnsLoyaltyPoints.put("destId", new TableInfo.Column("destId", "INTEGER", false, 0, null, 1));
                _columnsLoyaltyPoints.put("destUserToken", new TableInfo.Column("destUserToken", "TEXT", false, 0, null, 1));
                // timestamp has key position 0, an ordinary NOT NULL column in this table, unlike
                // in home_transactions where it is part of the key.
                _columnsLoyaltyPoints.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                _columnsLoyaltyPoints.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                _columnsLoyaltyPoints.put("destDisplayName", new TableInfo.Column("destDisplayName", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("destContactName", new TableInfo.Column("destContactName", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("errorMessage", new TableInfo.Column("errorMessage", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("errorCode", new TableInfo.Column("errorCode", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("transStatus", new TableInfo.Column("transStatus", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                // loyaltyPoints is INTEGER NOT NULL, so a row without a points value can't be
                // stored.
                _columnsLoyaltyPoints.put("loyaltyPoints", new TableInfo.Column("loyaltyPoints", "INTEGER", true, 0, null, 1));
                _columnsLoyaltyPoints.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("reminderCount", new TableInfo.Column("reminderCount", "INTEGER", false, 0, null, 1));
                _columnsLoyaltyPoints.put("lendingTransactionType", new TableInfo.Column("lendingTransactionType", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("destIconId", new TableInfo.Column("destIconId", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("version", new TableInfo.Column("version", "INTEGER", false, 0, null, 1));
                // Nullable id, separate from the point_id key; from here down the columns carry no
                // prefix, so their names must match the CREATE TABLE exactly.
                _columnsLoyaltyPoints.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("categoryCode", new TableInfo.Column("categoryCode", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("categoryGroup", new TableInfo.Column("categoryGroup", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("details_type", new TableInfo.Column("details_type", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("details_url", new TableInfo.Column("details_url", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("categoryDetails_key", new TableInfo.Column("categoryDetails_key", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("categoryDetails_name", new TableInfo.Column("categoryDetails_name", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("categoryDetails_iconPath", new TableInfo.Column("categoryDetails_iconPath", "TEXT", false, 0, null, 1));
                _columnsLoyaltyPoints.put("categoryDetails_colorHexCode", new TableInfo.Column("categoryDetails_colorHexCode", "TEXT", false, 0, null, 1));
                // Empty sets: the expected table has no foreign keys and no indices.
                final HashSet<TableInfo.ForeignKey> _foreignKeysLoyaltyPoints = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLoyaltyPoints = new HashSet<TableInfo.Index>(0);
                // The expected layout is built from the maps above; the table name must match the
                // one used in CREATE TABLE and TableInfo.read.
                final TableInfo _infoLoyaltyPoints = new TableInfo("loyalty_points", _columnsLoyaltyPoints, _foreignKeysLoyaltyPoints, _indicesLoyaltyPoints);
                // Reads the columns, keys and indices SQLite reports for the live table.
                final TableInfo _existingLoyaltyPoints = TableInfo.read(_db, "loyalty_points");
                // A table missing from the file reads back with no columns, so it fails here too
                // rather than at the first query.
                if (!_infoLoyaltyPoints.equals(_existingLoyaltyPoints)) {
                    // The message carries both layouts so the differing column can be found by
                    // comparing the Expected and Found parts.
                    return new RoomOpenHelper.ValidationResult(false, "loyalty_points(com.telsalia.bigpay.model.network.response.LoyaltyPointTransaction).\n"
                            + " Expected:\n" + _infoLoyaltyPoints + "\n"
                            + " Found:\n" + _existingLoyaltyPoints);
                }
                // 120 columns: id, type and timestamp plus the 117 prefixed columns of the nested
                // groups, matching the CREATE TABLE.
                final HashMap<String, TableInfo.Column> _columnsHomeTransactions = new HashMap<String, TableInfo.Column>(120);
                // id and timestamp hold key positions 1 and 2, matching PRIMARY KEY(`id`,
                // `timestamp`); swapping the numbers would describe a different key and fail
                // validation.
                _columnsHomeTransactions.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsHomeTransactions.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                // timestamp is INTEGER NOT NULL here, whereas transaction_timestamp and
                // transaction_v2_timestamp are nullable.
                _columnsHomeTransactions.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 2, null, 1));
                // From here on every column is nullable, so each group can be entirely null in a
                // given row.
                _columnsHomeTransactions.put("transaction_id", new TableInfo.Column("transaction_id", "INTEGER", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_origId", new TableInfo.Column("transaction_origId", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_billId", new TableInfo.Column("transaction_billId", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_transactionType", new TableInfo.Column("transaction_transactionType", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_type", new TableInfo.Column("transaction_type", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_transferType", new TableInfo.Column("transaction_transferType", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_pgSource", new TableInfo.Column("transaction_pgSource", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_amount", new TableInfo.Column("transaction_amount", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_currency", new TableInfo.Column("transaction_currency", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_billingAmount", new TableInfo.Column("transaction_billingAmount", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_billingCurrency", new TableInfo.Column("transaction_billingCurrency", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_transAmount", new TableInfo.Column("transaction_transAmount", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_transCurrency", new TableInfo.Column("transaction_transCurrency", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_totalAmount", new TableInfo.Column("transaction_totalAmount", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_totalCurrency", new TableInfo.Column("transaction_totalCurrency", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_transactionRateAmount", new TableInfo.Column("transaction_transactionRateAmount", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_billingRateAmount", new TableInfo.Column("transaction_billingRateAmount", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_categoryGroup", new TableInfo.Column("transaction_categoryGroup", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_destId", new TableInfo.Column("transaction_destId", "INTEGER", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_destUserToken", new TableInfo.Column("transaction_destUserToken", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_timestamp", new TableInfo.Column("transaction_timestamp", "INTEGER", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_status", new TableInfo.Column("transaction_status", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_destDisplayName", new TableInfo.Column("transaction_destDisplayName", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_destContactName", new TableInfo.Column("transaction_destContactName", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_errorMessage", new TableInfo.Column("transaction_errorMessage", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_errorCode", new TableInfo.Column("transaction_errorCode", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_transStatus", new TableInfo.Column("transaction_transStatus", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_description", new TableInfo.Column("transaction_description", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_loyaltyPoints", new TableInfo.Column("transaction_loyaltyPoints", "INTEGER", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_label", new TableInfo.Column("transaction_label", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_reminderCount", new TableInfo.Column("transaction_reminderCount", "INTEGER", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_transRefNum", new TableInfo.Column("transaction_transRefNum", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_lendingTransactionType", new TableInfo.Column("transaction_lendingTransactionType", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_destIconId", new TableInfo.Column("transaction_destIconId", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_bankAccountType", new TableInfo.Column("transaction_bankAccountType", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_recipientNationality", new TableInfo.Column("transaction_recipientNationality", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_recipientPhone", new TableInfo.Column("transaction_recipientPhone", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_version", new TableInfo.Column("transaction_version", "INTEGER", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_externalImageUrl", new TableInfo.Column("transaction_externalImageUrl", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_actionId", new TableInfo.Column("transaction_actionId", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_destUserDisplayName", new TableInfo.Column("transaction_destUserDisplayName", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_merchant_id", new TableInfo.Column("transaction_merchant_id", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_merchant_name", new TableInfo.Column("transaction_merchant_name", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_merchant_location", new TableInfo.Column("transaction_merchant_location", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_merchant_countryCode", new TableInfo.Column("transaction_merchant_countryCode", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_merchant_category", new TableInfo.Column("transaction_merchant_category", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_merchant_categoryCode", new TableInfo.Column("transaction_merchant_categoryCode", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_merchant_categoryGroup", new TableInfo.Column("transaction_merchant_categoryGroup", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_merchant_logo", new TableInfo.Column("transaction_merchant_logo", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_details_type", new TableInfo.Column("transaction_details_type", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_details_url", new TableInfo.Column("transaction_details_url", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_categoryDetails_key", new TableInfo.Column("transaction_categoryDetails_key", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_categoryDetails_name", new TableInfo.Column("transaction_categoryDetails_name", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_categoryDetails_iconPath", new TableInfo.Column("transaction_categoryDetails_iconPath", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_categoryDetails_colorHexCode", new TableInfo.Column("transaction_categoryDetails_colorHexCode", "TEXT", false, 0, null, 1));
                // event_ group, including its nested begin_ and end_ parts; event_timeStamp is a
                // different column from the table's timestamp key.
                _columnsHomeTransactions.put("event_id", new TableInfo.Column("event_id", "INTEGER", false, 0, null, 1));
                _columnsHomeTransactions.put("event_userId", new TableInfo.Column("event_userId", "INTEGER", false, 0, null, 1));
                _columnsHomeTransactions.put("event_timeStamp", new TableInfo.Column("event_timeStamp", "INTEGER", false, 0, null, 1));
                _columnsHomeTransactions.put("event_type", new TableInfo.Column("event_type", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("event_begin_countryCode", new TableInfo.Column("event_begin_countryCode", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("event_end_countryCode", new TableInfo.Column("event_end_countryCode", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("event_end_linkedId", new TableInfo.Column("event_end_linkedId", "INTEGER", false, 0, null, 1));
                _columnsHomeTransactions.put("event_end_totalAmount", new TableInfo.Column("event_end_totalAmount", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("event_end_totalCurrency", new TableInfo.Column("event_end_totalCurrency", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("event_end_startDateTime", new TableInfo.Column("event_end_startDateTime", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("event_end_endDateTime", new TableInfo.Column("event_end_endDateTime", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("event_end_days", new TableInfo.Column("event_end_days", "INTEGER", false, 0, null, 1));
                // monthly_ group; year and month are stored as two INTEGER columns under
                // monthly_monthdate_.
                _columnsHomeTransactions.put("monthly_monthlyAmount", new TableInfo.Column("monthly_monthlyAmount", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("monthly_monthdate_year", new TableInfo.Column("monthly_monthdate_year", "INTEGER", false, 0, null, 1));
                _columnsHomeTransactions.put("monthly_monthdate_month", new TableInfo.Column("monthly_monthdate_month", "INTEGER", false, 0, null, 1));
                // locked_transaction_ group; its id is TEXT, while transaction_id above is
                // INTEGER.
                _columnsHomeTransactions.put("locked_transaction_id", new TableInfo.Column("locked_transaction_id", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("locked_transaction_reviewStatus", new TableInfo.Column("locked_transaction_reviewStatus", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("locked_transaction_timestamp", new TableInfo.Column("locked_transaction_timestamp", "INTEGER", false, 0, null, 1));
                _columnsHomeTransactions.put("locked_transaction_beneficiaryFirstName", new TableInfo.Column("locked_transaction_beneficiaryFirstName", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("locked_transaction_beneficiaryLastName", new TableInfo.Column("locked_transaction_beneficiaryLastName", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("locked_transaction_billingAmount", new TableInfo.Column("locked_transaction_billingAmount", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("locked_transaction_visible", new TableInfo.Column("locked_transaction_visible", "INTEGER", false, 0, null, 1));
                _columnsHomeTransactions.put("locked_transaction_remittanceId", new TableInfo.Column("locked_transaction_remittanceId", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("locked_transaction_billingCurrency", new TableInfo.Column("locked_transaction_billingCurrency", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("locked_transaction_transCurrency", new TableInfo.Column("locked_transaction_transCurrency", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("locked_transaction_totalAmount", new TableInfo.Column("locked_transaction_totalAmount", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("locked_transaction_transAmount", new TableInfo.Column("locked_transaction_transAmount", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("locked_transaction_internalFee", new TableInfo.Column("locked_transaction_internalFee", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("locked_transaction_externalFee", new TableInfo.Column("locked_transaction_externalFee", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("locked_transaction_exchangeRate", new TableInfo.Column("locked_transaction_exchangeRate", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("locked_transaction_bankName", new TableInfo.Column("locked_transaction_bankName", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("locked_transaction_hideActionAllowed", new TableInfo.Column("locked_transaction_hideActionAllowed", "INTEGER", false, 0, null, 1));
                _columnsHomeTransactions.put("locked_transaction_retryTransactionActionAllowed", new TableInfo.Column("locked_transaction_retryTransactionActionAllowed", "INTEGER", false, 0, null, 1));
                _columnsHomeTransactions.put("locked_transaction_bankBranchCode", new TableInfo.Column("locked_transaction_bankBranchCode", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("locked_transaction_destUserDisplayName", new TableInfo.Column("locked_transaction_destUserDisplayName", "TEXT", false, 0, null, 1));
                // These names join the prefix to the field name without a separator
                // (bill_payment_reminderid, bill_payment_remindericonId), and must stay exactly as
                // written in the CREATE TABLE.
                _columnsHomeTransactions.put("bill_payment_reminderid", new TableInfo.Column("bill_payment_reminderid", "INTEGER", false, 0, null, 1));
                _columnsHomeTransactions.put("bill_payment_reminderuserId", new TableInfo.Column("bill_payment_reminderuserId", "INTEGER", false, 0, null, 1));
                _columnsHomeTransactions.put("bill_payment_reminderreminderDay", new TableInfo.Column("bill_payment_reminderreminderDay", "INTEGER", false, 0, null, 1));
                _columnsHomeTransactions.put("bill_payment_remindernextReminderDate", new TableInfo.Column("bill_payment_remindernextReminderDate", "INTEGER", false, 0, null, 1));
                _columnsHomeTransactions.put("bill_payment_remindercompanyName", new TableInfo.Column("bill_payment_remindercompanyName", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("bill_payment_reminderproductCode", new TableInfo.Column("bill_payment_reminderproductCode", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("bill_payment_reminderdescription", new TableInfo.Column("bill_payment_reminderdescription", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("bill_payment_remindericonId", new TableInfo.Column("bill_payment_remindericonId", "TEXT", false, 0, null, 1));
                // transaction_v2_ group; transaction_v2_timestamp is declared TEXT, unlike the
                // INTEGER timestamp columns elsewhere in this table, and both sides must keep that
                // type.
                _columnsHomeTransactions.put("transaction_v2_id", new TableInfo.Column("transaction_v2_id", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_v2_imagePath", new TableInfo.Column("transaction_v2_imagePath", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_v2_logo", new TableInfo.Column("transaction_v2_logo", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_v2_title", new TableInfo.Column("transaction_v2_title", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_v2_timestamp", new TableInfo.Column("transaction_v2_timestamp", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_v2_transferType", new TableInfo.Column("transaction_v2_transferType", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_v2_amount", new TableInfo.Column("transaction_v2_amount", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_v2_currency", new TableInfo.Column("transaction_v2_currency", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_v2_cancelled", new TableInfo.Column("transaction_v2_cancelled", "INTEGER", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_v2_transactionType", new TableInfo.Column("transaction_v2_transactionType", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_v2_categoryGroup", new TableInfo.Column("transaction_v2_categoryGroup", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_v2_transStatus", new TableInfo.Column("transaction_v2_transStatus", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_v2_status", new TableInfo.Column("transaction_v2_status", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_v2_details_type", new TableInfo.Column("transaction_v2_details_type", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_v2_details_url", new TableInfo.Column("transaction_v2_details_url", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_v2_categoryDetails_key", new TableInfo.Column("transaction_v2_categoryDetails_key", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_v2_categoryDetails_name", new TableInfo.Column("transaction_v2_categoryDetails_name", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_v2_categoryDetails_iconPath", new TableInfo.Column("transaction_v2_categoryDetails_iconPath", "TEXT", false, 0, null, 1));
                _columnsHomeTransactions.put("transaction_v2_categoryDetails_colorHexCode", new TableInfo.Column("transaction_v2_categoryDetails_colorHexCode", "TEXT", false, 0, null, 1));
                // No foreign keys or indices are expected for home_transactions either.
                final HashSet<TableInfo.ForeignKey> _foreignKeysHomeTransactions = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesHomeTransactions = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoHomeTransactions = new TableInfo("home_transactions", _columnsHomeTransactions, _foreignKeysHomeTransactions, _indicesHomeTransactions);
                final TableInfo _existingHomeTransactions = TableInfo.read(_db, "home_transactions");
                // Fails the open with the same Expected/Found message; user_name_by_token and
                // month_categories_summary are not checked when this table mismatches.
                if (!_infoHomeTransactions.equals(_existingHomeTransactions)) {
                    return new RoomOpenHelper.ValidationResult(false, "home_transactions(com.telsalia.bigpay.model.network.models.recentactivity.ActivityItemDb).\n"
                            + " Expected:\n" + _infoHomeTransactions + "\n"
                            + " Found:\n" + _existingHomeTransactions);
                }
                // Capacity 2: token and userName.
                final HashMap<String, TableInfo.Column> _columnsUserNameByToken = new HashMap<String, TableInfo.Column>(2);
                // token is the sole key column; both columns are NOT NULL.
                _columnsUserNameByToken.put("token", new TableInfo.Column("token", "TEXT", true, 1, null, 1));
                _columnsUserNameByToken.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserNameByToken = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserNameByToken = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserNameByToken = new TableInfo("user_name_by_token", _columnsUserNameByToken, _foreignKeysUserNameByToken, _indicesUserNameByToken);
                final TableInfo _existingUserNameByToken = TableInfo.read(_db, "user_name_by_token");
                if (!_infoUserNameByToken.equals(_existingUserNameByToken)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_name_by_token(com.telsalia.bigpay.model.UserNameByToken).\n"
                            + " Expected:\n" + _infoUserNameByToken + "\n"
                            + " Found:\n" + _existingUserNameByToken);
                }
                // Seven columns, all NOT NULL; year and month form the composite key.
                final HashMap<String, TableInfo.Column> _columnsMonthCategoriesSummary = new HashMap<String, TableInfo.Column>(7);
                _columnsMonthCategoriesSummary.put("total", new TableInfo.Column("total", "TEXT", true, 0, null, 1));
                _columnsMonthCategoriesSummary.put("categories", new TableInfo.Column("categories", "TEXT", true, 0, null, 1));
                _columnsMonthCategoriesSummary.put("monthlyAmount", new TableInfo.Column("monthlyAmount", "TEXT", true, 0, null, 1));
                _columnsMonthCategoriesSummary.put("lastTimeLoaded", new TableInfo.Column("lastTimeLoaded", "INTEGER", true, 0, null, 1));
                _columnsMonthCategoriesSummary.put("timeZoneId", new TableInfo.Column("timeZoneId", "TEXT", true, 0, null, 1));
                // year is key position 1 and month position 2, matching PRIMARY KEY(`year`,
                // `month`): rows for month 3 of two different years are separate rows, while a
                // second row for the same year and month collides.
                _columnsMonthCategoriesSummary.put("year", new TableInfo.Column("year", "INTEGER", true, 1, null, 1));
                _columnsMonthCategoriesSummary.put("month", new TableInfo.Column("month", "INTEGER", true, 2, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMonthCategoriesSummary = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMonthCategoriesSummary = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMonthCategoriesSummary = new TableInfo("month_categories_summary", _columnsMonthCategoriesSummary, _foreignKeysMonthCategoriesSummary, _indicesMonthCategoriesSummary);
                final TableInfo _existingMonthCategoriesSummary = TableInfo.read(_db, "month_categories_summary");
                // Last table checked; a mismatch here means the three tables before it already
                // matched.
                if (!_infoMonthCategoriesSummary.equals(_existingMonthCategoriesSummary)) {
                    return new RoomOpenHelper.ValidationResult(false, "month_categories_summary(com.telsalia.bigpay.ui.main.categories.model.MonthCategoriesData).\n"
                            + " Expected:\n" + _infoMonthCategoriesSummary + "\n"
                            + " Found:\n" + _existingMonthCategoriesSummary);
                }
                // Reached only when all four tables matched; the null message marks success.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "214f7b21a6c18ec123db888171e2310f", "c55f95438e3ae07a5cc7dfe078a5cb0c");
        // The file name comes from the builder's configuration; a null name gives an in-memory
        // database. The RoomOpenHelper is the callback, so create, upgrade and open events from
        // the helper go into the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The factory set on the builder decides the concrete helper; this method only supplies
        // the configuration.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Lists the four tables whose changes observers can watch; a table added to the schema but
     * left out of this list would not notify observers when it is written.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Empty because the schema has no full-text tables, so no shadow table needs mapping to
        // its owner.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        // Empty because no database views are declared, so no view has underlying tables to track.
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "loyalty_points","home_transactions","user_name_by_token","month_categories_summary");
    }

    /**
     * Deletes every row from the four tables in one transaction, then forces a WAL checkpoint and
     * a VACUUM to shrink the file. The table definitions and room_master_table are kept, so the
     * schema still validates on the next open.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed on the
        // builder, since the deletes and VACUUM block.
        super.assertNotMainThread();
        // Obtaining the writable database opens the file first if needed, running the delegate's
        // create or validate steps before any delete.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Begun through the database object rather than on _db directly, so the invalidation
            // tracker takes part and observers of these tables are told about the deletes once the
            // transaction ends.
            super.beginTransaction();
            // DELETE without WHERE empties each table; the order of the four statements does not
            // matter because none references another.
            _db.execSQL("DELETE FROM `loyalty_points`");
            _db.execSQL("DELETE FROM `home_transactions`");
            _db.execSQL("DELETE FROM `user_name_by_token`");
            _db.execSQL("DELETE FROM `month_categories_summary`");
            // Without this mark the transaction ends in rollback, so an exception in any DELETE
            // leaves all four tables unchanged.
            super.setTransactionSuccessful();
        } finally {
            // Runs on success and failure alike; after a failure it rolls back, the checkpoint and
            // VACUUM below still run, and the exception then propagates.
            super.endTransaction();
            // A FULL checkpoint copies the write-ahead log into the main file; the returned cursor
            // is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when this call was nested
            // in an outer transaction still open on this connection; the rows are then deleted but
            // the file is not compacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * No automatic migrations are declared, so moving from an older schema version depends on
     * migrations given to the builder or on destructive migration.
     */
    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Empty, so the autoMigrationSpecs argument is not consulted.
        return Arrays.asList();
    }

    /**
     * No auto-migration spec classes need to be provided to the builder.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    /**
     * Maps each class to the type converter classes it reports as required; Room checks this map
     * against the converters supplied to the builder when the database is built.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // A fresh map on each call, holding four entries.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(BankDetailsView.class, DaoFactory.getRequiredConverters());
        _typeConvertersMap.put(LoyaltyPointsDao.class, LoyaltyPointsDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(MonthCategoriesDao.class, MonthCategoriesDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(HomeTransactionsDao.class, HomeTransactionsDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * Lazy, double-checked creation: once the DAO exists, the unlocked read returns it straight
     * away. Otherwise the lock on this database instance lets only one racing thread build it, and
     * the re-check inside stops a later thread from replacing the instance the first one built.
     */
    @Override
    public MonthCategoriesDao monthCategoriesDao() {
        if (_monthCategoriesDao != null) {
            return _monthCategoriesDao;
        } else {
            synchronized(this) {
                if(_monthCategoriesDao == null) {
                    _monthCategoriesDao = new MonthCategoriesDaoImpl(this);
                }
                // Returns from inside the lock, so the caller gets the instance just checked or
                // just created.
                return _monthCategoriesDao;
            }
        }
    }

    /**
     * Same pattern as monthCategoriesDao and the same lock object, so building one DAO briefly
     * blocks callers building another; after that, calls take the unlocked path.
     */
    @Override
    public HomeTransactionsDao homeTransactionsDao() {
        if (_homeTransactionsDao != null) {
            return _homeTransactionsDao;
        } else {
            synchronized(this) {
                if(_homeTransactionsDao == null) {
                    _homeTransactionsDao = new HomeTransactionsDaoImpl(this);
                }
                return _homeTransactionsDao;
            }
        }
    }

    /**
     * Same pattern again; the DAO is given this database and, since the field is only assigned
     * inside this getter, it is reused for the life of the database object.
     */
    @Override
    public LoyaltyPointsDao loyaltyPointsDao() {
        if (_loyaltyPointsDao != null) {
            return _loyaltyPointsDao;
        } else {
            synchronized(this) {
                if(_loyaltyPointsDao == null) {
                    _loyaltyPointsDao = new LoyaltyPointsDaoImpl(this);
                }
                return _loyaltyPointsDao;
            }
        }
    }
}

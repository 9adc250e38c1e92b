// Stands in for androidx.room.migration.AutoMigrationSpec (androidx.room): marks the extra settings class of an automatic migration.
package androidx.room.migration;

public interface AutoMigrationSpec {
}

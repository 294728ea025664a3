/*
 * Room calls these pairs to store an Instant as a Long and a File as a String, and to read them
 * back. Only whole milliseconds survive, so 1.0000005 s after the epoch reads back as 1000 ms. A
 * relative File is stored, and returns, as an absolute path.
 */
package app.fenberen.commondb

import androidx.room.TypeConverter
import kotlinx.datetime.Instant
import java.io.File

/**
 * Column conversions of the database: instants are stored as epoch milliseconds, files as their
 * absolute path.
 */
object Converters {
    @TypeConverter
    @JvmStatic
    fun fromInstant(value: Instant): Long = value.toEpochMilliseconds()

    @TypeConverter
    @JvmStatic
    fun toInstant(value: Long): Instant = Instant.fromEpochMilliseconds(value)

    @TypeConverter
    @JvmStatic
    fun fromFile(value: File): String = value.absolutePath

    @TypeConverter
    @JvmStatic
    fun toFile(value: String): File = File(value)
}

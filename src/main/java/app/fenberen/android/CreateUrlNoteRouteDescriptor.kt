/*
 * Returns, on each call, a new ObjectSerializer for the Routes.CreateUrlNote object, with its
 * serial name and no annotations.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.fenberen.android

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.ObjectSerializer

@OptIn(InternalSerializationApi::class)
object CreateUrlNoteRouteDescriptor : () -> Any {
    override operator fun invoke(): Any = ObjectSerializer("app.fenberen.android.Routes.CreateUrlNote", Routes.CreateUrlNote, emptyArray())
}

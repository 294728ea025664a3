/*
 * Maps the Routes.Login destination to kotlinx.serialization's structure format and back, with a
 * single optional, nullable authCode string. Decoding takes element indices from the decoder one
 * at a time until the end marker and keeps the latest authCode seen. It then constructs
 * Routes.Login from that value, leaving authCode null when the element never appears. Encoding
 * emits authCode when it holds a value or when the format requests defaults, then closes the
 * structure.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.fenberen.android

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object LoginRouteSerializer : GeneratedSerializer<Routes.Login> {
    public override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("app.fenberen.android.Routes.Login", this, 1).apply {
            addElement("authCode", isOptional = true)
        }

    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer.nullable,
    )

    public override fun deserialize(decoder: Decoder): Routes.Login {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // Bit 0 is set only when "authCode" was read.
        var bits0 = 0
        var local0 = null as String?
        while (true) {
            val index = composite.decodeElementIndex(descriptor)
            if (index == -1) break
            when (index) {
                0 -> {
                    // A second authCode element in the input overwrites the first, since local0 is
                    // simply reassigned.
                    local0 = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, local0)
                    bits0 = bits0 or 0x1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        return Routes.Login(authCode = local0)
    }

    public override fun serialize(encoder: Encoder, `value`: Routes.Login) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // Example: Login(authCode = null) under a format that omits defaults produces no element
        // at all, and decoding that output yields Login(null) again.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || `value`.authCode != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, StringSerializer, `value`.authCode)
        }
        composite.endStructure(descriptor)
    }
}

/*
 * Reads attributes from a vector drawable XML resource and accumulates the configuration-change
 * flags of each TypedArray it reads from.
 */
package app.lanvara

import android.content.res.TypedArray
import android.content.res.XmlResourceParser

import androidx.compose.ui.graphics.vector.PathParser

import androidx.core.content.res.TypedArrayUtils

data class AndroidVectorParser(val xmlParser: XmlResourceParser, var config: Int = 0) {
    val pathParser = PathParser()

    fun TypedArray.getNamedFloat(name: String, index: Int, defaultValue: Float): Float {
        // The default applies whenever the XML lacks the named attribute.
        val value = if (TypedArrayUtils.hasAttribute(xmlParser, name)) {
            getFloat(index, defaultValue)
        } else {
            defaultValue
        }

        addConfig(this.changingConfigurations)
        return value
    }

    fun addConfig(value: Int) {
        // OR-ing keeps earlier flags, so config only accumulates.
        this.config = this.config or value
    }
}

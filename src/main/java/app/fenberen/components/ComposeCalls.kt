/*
 * Each function forwards its arguments to exactly one Compose call and leaves every other
 * parameter of that call at its default. The file-level JvmName makes Java see them as static
 * methods of ComposeCalls, which is how SelectLanguageAction calls ComposeCalls.textFieldValue.
 */
@file:JvmName("ComposeCalls")

package app.fenberen.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue

// Compose calls that take default or value-class arguments, which Java cannot name, in a form the
// Java files of this package can call.

fun withFontFamily(style: TextStyle, fontFamily: FontFamily): TextStyle = style.copy(fontFamily = fontFamily)

/**
 * The opt-in is needed because the Font overload that takes variationSettings is marked
 * ExperimentalTextApi; resId must name a font resource.
 */
@OptIn(ExperimentalTextApi::class)
fun font(resId: Int, weight: FontWeight, variationSettings: FontVariation.Settings): Font =
    Font(resId, weight, variationSettings = variationSettings)

fun textFieldValue(text: String): TextFieldValue = TextFieldValue(text)

@Composable
fun text(text: String, style: TextStyle) {
    Text(text, style = style)
}

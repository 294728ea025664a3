/*
 * Holds a fixed catalogue of languages in alphabetical order of id, each pairing a camel-case id
 * with an English display name, plus a reference to the English entry. Because allLanguages
 * rebuilds its list on every read, a lookup by id costs an allocation and a linear scan each time,
 * and callers that need repeated lookups can keep one read. Language is a data class, so entries
 * from separate reads compare equal by value even though they are distinct objects.
 */
package app.core

/**
 * These suppressions silence warnings about unused members, member visibility, receivers and
 * parameters for the whole object.
 */
@Suppress("unused", "MemberVisibilityCanBePrivate", "UnusedReceiverParameter", "UNUSED_PARAMETER")
object Languages {
    /**
     * Resolved once, when the object is first initialized, and reused after that. This works even
     * though allLanguages is declared below, because that property is a getter with no backing
     * field. Turning it into a stored val would leave it null at this point, and initialization
     * would fail. If no entry had the id english, first would throw NoSuchElementException and the
     * object would fail to load.
     */
    val english: Language = allLanguages.first { it.id == "english" }

    // Builds a fresh list on every access
    val allLanguages: List<Language>
        get() = listOf(
            Language("afrikaans", "Afrikaans"),
            Language("albanian", "Albanian"),
            Language("amharic", "Amharic"),
            Language("arabic", "Arabic"),
            Language("armenian", "Armenian"),
            Language("assamese", "Assamese"),
            Language("azerbaijani", "Azerbaijani"),
            Language("bashkir", "Bashkir"),
            Language("basque", "Basque"),
            Language("belarusian", "Belarusian"),
            Language("bengali", "Bengali"),
            Language("bosnian", "Bosnian"),
            Language("breton", "Breton"),
            Language("bulgarian", "Bulgarian"),
            Language("burmese", "Burmese"),
            Language("cantonese", "Cantonese"),
            Language("catalan", "Catalan"),
            Language("chinese", "Chinese"),
            Language("croatian", "Croatian"),
            Language("czech", "Czech"),
            Language("danish", "Danish"),
            Language("dutch", "Dutch"),
            Language("english", "English"),
            Language("estonian", "Estonian"),
            Language("faroese", "Faroese"),
            Language("finnish", "Finnish"),
            Language("french", "French"),
            Language("galician", "Galician"),
            Language("georgian", "Georgian"),
            Language("german", "German"),
            Language("greek", "Greek"),
            Language("gujarati", "Gujarati"),
            Language("haitian", "Haitian"),
            Language("hausa", "Hausa"),
            Language("hawaiian", "Hawaiian"),
            Language("hebrew", "Hebrew"),
            Language("hindi", "Hindi"),
            Language("hungarian", "Hungarian"),
            Language("icelandic", "Icelandic"),
            Language("indonesian", "Indonesian"),
            Language("italian", "Italian"),
            Language("japanese", "Japanese"),
            Language("javanese", "Javanese"),
            Language("kannada", "Kannada"),
            Language("kazakh", "Kazakh"),
            Language("khmer", "Khmer"),
            Language("korean", "Korean"),
            Language("lao", "Lao"),
            Language("latin", "Latin"),
            Language("latvian", "Latvian"),
            Language("lingala", "Lingala"),
            Language("lithuanian", "Lithuanian"),
            Language("luxembourgish", "Luxembourgish"),
            Language("macedonian", "Macedonian"),
            Language("malagasy", "Malagasy"),
            Language("malay", "Malay"),
            Language("malayalam", "Malayalam"),
            Language("maltese", "Maltese"),
            Language("maori", "Maori"),
            Language("marathi", "Marathi"),
            Language("mongolian", "Mongolian"),
            Language("nepali", "Nepali"),
            Language("norwegian", "Norwegian"),
            Language("norwegianNynorsk", "Norwegian Nynorsk"),
            Language("occitan", "Occitan"),
            Language("pashto", "Pashto"),
            Language("persian", "Persian"),
            Language("polish", "Polish"),
            Language("portuguese", "Portuguese"),
            Language("punjabi", "Punjabi"),
            Language("romanian", "Romanian"),
            Language("russian", "Russian"),
            Language("sanskrit", "Sanskrit"),
            Language("serbian", "Serbian"),
            Language("shona", "Shona"),
            Language("sindhi", "Sindhi"),
            Language("sinhala", "Sinhala"),
            Language("slovak", "Slovak"),
            Language("slovenian", "Slovenian"),
            Language("somali", "Somali"),
            Language("spanish", "Spanish"),
            Language("sundanese", "Sundanese"),
            Language("swahili", "Swahili"),
            Language("swedish", "Swedish"),
            Language("tagalog", "Tagalog"),
            Language("tajik", "Tajik"),
            Language("tamil", "Tamil"),
            Language("tatar", "Tatar"),
            Language("telugu", "Telugu"),
            Language("thai", "Thai"),
            Language("tibetan", "Tibetan"),
            Language("turkish", "Turkish"),
            Language("turkmen", "Turkmen"),
            Language("ukrainian", "Ukrainian"),
            Language("urdu", "Urdu"),
            Language("uzbek", "Uzbek"),
            Language("vietnamese", "Vietnamese"),
            Language("welsh", "Welsh"),
            Language("yiddish", "Yiddish"),
            Language("yoruba", "Yoruba")
        )
}

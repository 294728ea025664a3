/*
 * A FileProvider subclass with no added behaviour; everything comes from FileProvider.
 */
package app.fenberen.android;

import androidx.core.content.FileProvider;

public final class PdfExportsFileProvider extends FileProvider {
}

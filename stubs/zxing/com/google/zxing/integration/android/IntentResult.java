// Stand-in for zxing-android-embedded's IntentResult: the contents and format of one scan.
package com.google.zxing.integration.android;

/**
 * Holds only contents and format, unlike the library's fuller result.
 */
public final class IntentResult {

    private final String contents;
    private final String formatName;

    IntentResult(String contents, String formatName) {
        this.contents = contents;
        this.formatName = formatName;
    }

    public String getContents() {
        return contents;
    }

    public String getFormatName() {
        return formatName;
    }
}

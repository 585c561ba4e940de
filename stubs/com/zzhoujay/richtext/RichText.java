/*
 * Stand-in for com.zzhoujay.richtext.RichText, the rich-text (HTML) TextView library; no registry
 * serves it. Only the members the code calls: from(text) ... into(textView), which shows the text
 * as HTML (tags, line breaks, links) in the TextView. Images in the HTML are not loaded.
 */
package com.zzhoujay.richtext;

import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class RichText {

    private final String source;

    RichText(String source) {
        this.source = source;
    }

    /** Starts a rich text for the given source (HTML). */
    public static RichTextConfig.RichTextConfigBuild from(String source) {
        return new RichTextConfig.RichTextConfigBuild(source);
    }

    /** Same as {@link #from(String)}: the source is HTML. */
    public static RichTextConfig.RichTextConfigBuild fromHtml(String source) {
        return from(source);
    }

    /** Shows the source in the text view; a null source shows nothing. */
    void show(TextView textView) {
        if (source == null) {
            textView.setText("");
            return;
        }
        Spanned spanned = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        textView.setText(spanned);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

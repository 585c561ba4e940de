/*
 * Stand-in for com.zzhoujay.richtext.RichTextConfig of the rich-text library (see RichText): only its
 * builder, which RichText.from(..) hands out and whose into(textView) shows the text.
 */
package com.zzhoujay.richtext;

import android.widget.TextView;

public class RichTextConfig {

    public static class RichTextConfigBuild {

        private final String source;

        RichTextConfigBuild(String source) {
            this.source = source;
        }

        /** Shows the text in the text view and returns the rich text. */
        public RichText into(TextView textView) {
            RichText richText = new RichText(source);
            richText.show(textView);
            return richText;
        }
    }
}

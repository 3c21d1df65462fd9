/*
 * Collects every non-empty match of every section's pattern and orders the matches by start. It
 * then rebuilds the text by copying the plain stretches and appending each kept match without its
 * markers. Span offsets therefore refer to the rebuilt text, not the original. Sections style
 * their own ranges through apply. The view gets link handling only when some applied section has a
 * callback.
 */
package com.calvetro.androidutils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Styles the parts of a text that match the regular expressions of its sections, and makes them
 * clickable when the section has a callback. A match that starts and ends with the same marker
 * character (as "*terms*" or "%terms%") is shown without its markers.
 */
public class TextLink
{
    private final TextView textView;
    private final String text;
    private final List<TextSection> sections = new ArrayList<>();

    public TextLink(TextView textView, String text)
    {
        this.textView = textView;
        // A null text is treated as empty, so format then sets an empty string.
        this.text = (text != null) ? text : "";
    }

    public void add(TextSection section)
    {
        sections.add(section);
    }

    /**
     * Sets the styled text on the view. Where matches overlap, the one starting first wins.
     */
    public void format()
    {
        List<Match> matches = new ArrayList<>();

        for (TextSection section : sections)
        {
            Matcher matcher = section.pattern.matcher(text);

            while (matcher.find())
            {
                // Empty matches are dropped because they would style nothing, and unmarked() reads
                // the first character of its value.
                if (matcher.end() > matcher.start())
                {
                    matches.add(new Match(matcher.start(), matcher.end(), section));
                }
            }
        }

        // List.sort is stable, so of two matches with the same start, the one found first wins.
        // That is the one from the earlier-added section.
        matches.sort((a, b) -> Integer.compare(a.start, b.start));

        SpannableStringBuilder builder = new SpannableStringBuilder();
        boolean clickable = false;
        int position = 0;

        for (Match match : matches)
        {
            // Drops any match that begins inside one already written. For example, with matches
            // [2,8) and [5,10), the second starts before position 8 and is skipped whole, not
            // trimmed.
            if (match.start < position)
            {
                continue;
            }

            builder.append(text, position, match.start);
            String content = unmarked(text.substring(match.start, match.end));
            // Start is taken in rebuilt coordinates, because removed markers shift every later
            // offset. For example, "a *b* c" becomes "a b c" with the span at 2..3 instead of
            // 2..5.
            int start = builder.length();
            builder.append(content);
            // The flag stays true once any section has made a range clickable.
            clickable |= match.section.apply(builder, start, builder.length(), content);
            position = match.end;
        }

        // Appends the tail after the last kept match, or the whole text when nothing matched.
        builder.append(text, position, text.length());
        textView.setText(builder);

        if (clickable)
        {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
        }
    }

    private static String unmarked(String value)
    {
        char first = value.charAt(0);
        // A marker is any character that is neither a letter, a digit nor whitespace and appears
        // at both ends of a value of length two or more. For example, "*terms*" gives "terms",
        // while "(x)" stays as it is because its two ends differ.
        boolean marked = (value.length() >= 2) && (first == value.charAt(value.length() - 1)) && !Character.isLetterOrDigit(first) && !Character.isWhitespace(first);

        return marked ? value.substring(1, value.length() - 1) : value;
    }

    private static class Match
    {
        private final int start;
        private final int end;
        private final TextSection section;

        private Match(int start, int end, TextSection section)
        {
            this.start = start;
            this.end = end;
            this.section = section;
        }
    }

    public static class TextSection
    {
        private final Pattern pattern;
        private Callback callback;
        private Integer color;
        private boolean bold;

        public TextSection(String regex)
        {
            this.pattern = Pattern.compile(regex);
        }

        public TextSection callback(Callback callback)
        {
            this.callback = callback;

            return this;
        }

        public TextSection color(@ColorInt int color)
        {
            this.color = color;

            return this;
        }

        public TextSection bold(boolean bold)
        {
            this.bold = bold;

            return this;
        }

        /**
         * Styles the range; returns whether it was made clickable.
         */
        private boolean apply(SpannableStringBuilder builder, int start, int end, String content)
        {
            if (color != null)
            {
                builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (bold)
            {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (callback != null)
            {
                builder.setSpan(new ClickableSpan()
                {
                    @Override
                    public void onClick(@NonNull View widget)
                    {
                        // The callback receives the shown text without markers, not the raw match.
                        callback.onClick(content);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint paint)
                    {
                        // The link falls back to the paint's link colour when the section has no
                        // colour, and the underline is turned off either way.
                        paint.setColor((color != null) ? color : paint.linkColor);
                        paint.setUnderlineText(false);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            return callback != null;
        }

        public interface Callback
        {
            void onClick(String text);
        }
    }
}

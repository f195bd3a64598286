/*
 * Finds web addresses, email addresses and phone numbers in text and turns each into a URLSpan,
 * replacing any URL spans already there. linkify collects regex matches for the kinds selected in
 * a Linkify-style bit mask, normalizes each URL's scheme, drops overlapping matches, then applies
 * the spans. linkifyView wraps this for a TextView and enables tapping the links. Text that starts
 * with one fixed custom prefix is linked whole instead of being scanned.
 */
package com.mitera.bradelia.common;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkifyUtil {
    public static final Pattern webPattern = LText.WEB_PATTERN;

    public static final Pattern emailPattern = LText.EMAIL_PATTERN;

    public static final Pattern phonePattern = LText.PHONE_NUMBER;

    public static final Linkify.MatchFilter linkFilter = new Linkify.MatchFilter() {
        @Override
        public final boolean acceptMatch(CharSequence s, int start, int end) {
            if (start == 0) {
                return true;
            } else {
                return s.charAt(start - 1) != '@';
            }
        }
    };

    public static boolean linkify(Spannable spannable, final int mask) {
        // A zero mask returns before any existing span is touched.
        if (mask == 0)
            return false;

        URLSpan[] old = spannable.getSpans(0, spannable.length(), URLSpan.class);

        // Old URL spans are removed before any match is searched for, so a call that returns false
        // can still have stripped existing links.
        for (int i = old.length - 1; i >= 0; i--)
            spannable.removeSpan(old[i]);

        ArrayList<LinkInfo> links = new ArrayList<>();

        // The whole text becomes a single link, and none of the mask's pattern scans run.
        if (spannable.toString().startsWith("bosszp://")) {
            LinkInfo inf = new LinkInfo();
            inf.url = spannable.toString();
            inf.start = 0;
            inf.end = spannable.toString().length();
            links.add(inf);
        } else {
            if ((mask & Linkify.WEB_URLS) != 0) {
                gatherLinks(links, spannable, webPattern,
                        new String[]{
                                "http://", "https://", "rtsp://"
                        }, linkFilter, null);
            }

            if ((mask & Linkify.EMAIL_ADDRESSES) != 0) {
                gatherLinks(links, spannable, emailPattern,
                        new String[]{
                                "mailto:"
                        }, null, null);
            }

            if ((mask & Linkify.PHONE_NUMBERS) != 0) {
                gatherLinks(links, spannable, phonePattern,
                        new String[]{
                                "tel:",
                        }, null, null);
            }
        }

        // The three patterns are matched independently, so for example a digit run inside a web
        // address can overlap a web match; only one of them survives this step.
        removeOverlaps(links);

        if (links.size() == 0) {
            return false;
        }

        for (LinkInfo link : links) {
            applyUrlSpan(link.url, link.start, link.end, spannable);
        }

        return true;
    }

    private static void gatherLinks(ArrayList<LinkInfo> links, Spannable s, Pattern pattern, String[] schemes, Linkify.MatchFilter matchFilter, Linkify.TransformFilter transformFilter) {
        Matcher m = pattern.matcher(s);

        while (m.find()) {
            int start = m.start();
            int end = m.end();

            if (matchFilter != null && !matchFilter.acceptMatch(s, start, end)) {
                continue;
            }

            LinkInfo inf = new LinkInfo();

            // The URL is the matched text with its scheme normalized, while start and end keep the
            // match's position in the spannable.
            inf.url = addScheme(m.group(0), schemes, m, transformFilter);
            inf.start = start;
            inf.end = end;

            links.add(inf);
        }
    }

    public static boolean linkifyView(TextView view, final int mask) {
        if (mask == 0)
            return false;

        CharSequence text = view.getText();

        // Spannable text is changed in place. Otherwise a copy is linked and set back on the view
        // only when links were found.
        if (text instanceof Spannable) {
            if (linkify((Spannable) text, mask)) {
                enableLinkMovement(view);
                return true;
            }
        } else {
            SpannableString s = SpannableString.valueOf(text);
            if (linkify(s, mask)) {
                enableLinkMovement(view);
                view.setText(s);
                return true;
            }
        }
        return false;
    }

    private static final void enableLinkMovement(TextView view) {
        MovementMethod movementMethod = view.getMovementMethod();

        if ((movementMethod == null || !(movementMethod instanceof LinkMovementMethod))) {
            if (view.getLinksClickable()) {
                view.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    private static final String addScheme(String url, final String[] schemes, Matcher matcher, Linkify.TransformFilter transformFilter) {
        if (transformFilter != null) {
            url = transformFilter.transformUrl(matcher, url);
        }

        boolean hasPrefix = false;

        for (int i = 0; i < schemes.length; i++) {
            if (url.regionMatches(true, 0, schemes[i], 0, schemes[i].length())) {
                hasPrefix = true;

                // Fix capitalization if necessary
                if (!url.regionMatches(false, 0, schemes[i], 0, schemes[i].length())) {
                    url = schemes[i] + url.substring(schemes[i].length());
                }

                break;
            }
        }

        if (!hasPrefix && !url.startsWith("bosszp")) {
            return schemes[0] + url;
        }

        return url;
    }

    private static void removeOverlaps(ArrayList<LinkInfo> links) {
        // Sorts by start ascending, and for equal starts puts the longer link first, so a link
        // precedes any link it contains that begins at the same position.
        Collections.sort(links, new Comparator<LinkInfo>() {
            @Override
            public int compare(LinkInfo a, LinkInfo b) {
                return compareLinks(a, b);
            }

            public final int compareLinks(LinkInfo a, LinkInfo b) {
                if (a.start < b.start) return -1;
                if (a.start > b.start) return 1;
                if (a.end < b.end) return 1;
                if (a.end > b.end) return -1;
                return 0;
            }

        });

        int len = links.size();

        int i = 0;
        while (i < len - 1) {
            LinkInfo a = links.get(i);
            LinkInfo b = links.get(i + 1);

            int remove = -1;

            // Only neighbours in sorted order are compared. A contained link is dropped; otherwise
            // the shorter of two overlapping links goes. For example, a=[0,10) and b=[5,20) have
            // lengths 10 and 15, so a is removed. Overlapping links of equal length are both kept.
            if (a.start <= b.start && a.end > b.start) {
                if (b.end <= a.end) {
                    remove = i + 1;
                } else if (a.end - a.start >
                        b.end - b.start) {
                    remove = i + 1;
                } else if (a.end - a.start <
                        b.end - b.start) {
                    remove = i;
                }

                if (remove != -1) {
                    links.remove(remove);
                    len--;
                    // The index stays the same after a removal, so the element that slid into
                    // place is compared with its new neighbour.
                    continue;
                }

            }
            i++;
        }
    }

    private static final void applyUrlSpan(String url, int start, int end, Spannable spannable) {
        spannable.setSpan(new URLSpan(url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * One pending link: its final URL and the half-open range [start, end) of characters it will
     * cover.
     */
    static class LinkInfo {
        String url;
        int start, end;
    }
}

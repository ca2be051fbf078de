/*
 * Scans parts of an inline link in a CharSequence from a start position, returning an end index,
 * or -1 when no valid part starts there. parseLinkDestination handles the <...> form itself and
 * passes bare destinations to parseRawLinkDestination. parseLinkTitle picks the closing character
 * and lets parseLinkTitleContent find it. A backslash skips the next character only when
 * EscapeUtils.isEscapable accepts it.
 */
package unnamed;

public abstract class LinkScanner {
    public static int parseLinkDestination(CharSequence s, int pos) {
        int length = s.length();
        int start = pos;
        if (pos >= length) {
            return -1;
        } else if (s.charAt(start) == '<') {
            // Inside <...>, a newline or a second '<' gives -1, and so does reaching the end
            // without '>'. Example: "<a b>" from 0 returns 5.
            int i = start + 1;
            while (i < length) {
                char c = s.charAt(i);
                if (c == '\n' || c == '<') {
                    return -1;
                } else if (c == '>') {
                    return i + 1;
                } else if (c == '\\') {
                    int next = i + 1;
                    if (EscapeUtils.isEscapable(s, next)) {
                        // Moving i onto the escaped character, followed by the i++ below, steps
                        // over it, so an escaped '>' does not close the destination.
                        i = next;
                    }
                }
                i++;
            }
            return -1;
        } else {
            return parseRawLinkDestination(s, start);
        }
    }

    public static int parseRawLinkDestination(CharSequence s, int pos) {
        int parens = 0;
        int length = s.length();
        int start = pos;

        int i;
        for(i = start; i < length; ++i) {
            char c = s.charAt(i);
            if (c != ' ' && c != 0) {
                if (c == '\\') {
                    int next = i + 1;
                    if (EscapeUtils.isEscapable(s, next)) {
                        i = next;
                    }
                } else if (c == '(') {
                    // Nesting deeper than 32 unbalanced '(' rejects the destination.
                    ++parens;
                    if (parens > 32) {
                        return -1;
                    }
                } else if (c != ')') {
                    if (Character.isISOControl(c)) {
                        if (i == start) {
                            return -1;
                        }

                        return i;
                    }
                } else {
                    // An unmatched ')' ends the destination at that index, while a matched one
                    // just closes a level. Example: "a(b)c)" returns 5.
                    if (parens == 0) {
                        return i;
                    }

                    --parens;
                }

                continue;
            }

            // A space or NUL ends the destination. At the first position the destination would be
            // empty, so -1 is returned.
            if (i == start) {
                return -1;
            }

            return i;
        }

        return length;
    }

    public static int parseLinkLabel(CharSequence s, int pos) {
        int length = s.length();
        int i;
        int next;
        for(i = pos; i < length; ++i) {
            // An unescaped '[' makes the label invalid, and the first unescaped ']' marks its end.
            // With no ']' the input length is returned.
            switch (s.charAt(i)) {
                case '[':
                    return -1;
                case '\\':
                    next = i + 1;
                    if (EscapeUtils.isEscapable(s, next)) {
                        i = next;
                    }
                    break;
                case ']':
                    return i;
                default:
                    break;
            }
        }

        return length;
    }

    public static int parseLinkTitle(CharSequence s, int pos) {
        int contentStart;
        if (pos >= s.length()) {
            return -1;
        } else {
            char delimiter = s.charAt(pos);
            int end;
            switch(delimiter) {
                case '"':
                case '\'':
                    end = delimiter;
                    break;
                case '(':
                    end = 41;
                    break;
                default:
                    return -1;
            }

            contentStart = pos + 1;
            int nextPos = parseLinkTitleContent(s, contentStart, (char)end);
            if (nextPos == -1) {
                return -1;
            } else if (nextPos < s.length() && s.charAt(nextPos) == end) {
                return nextPos + 1;
            } else {
                return -1;
            }
        }
    }

    public static int parseLinkTitleContent(CharSequence s, int pos, char end) {
        int length = s.length();
        int i = pos;

        while(true) {
            while(i < length) {
                char c = s.charAt(i);
                if (c == '\\') {
                    int next = i + 1;
                    if (EscapeUtils.isEscapable(s, next)) {
                        i = next + 1;
                        continue;
                    }
                }

                if (c == end) {
                    return i;
                }

                // In a parenthesised title, an unescaped '(' makes the title invalid.
                if (end == ')' && c == '(') {
                    return -1;
                }

                ++i;
            }

            return length;
        }
    }

}

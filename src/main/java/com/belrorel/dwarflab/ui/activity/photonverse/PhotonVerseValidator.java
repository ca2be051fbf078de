package com.belrorel.dwarflab.ui.activity.photonverse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * Stateless; all callers share this single instance.
 */
public final class PhotonVerseValidator {
    public static final PhotonVerseValidator instance = new PhotonVerseValidator();

    public enum ValidationResult {
        Valid,
        MissingMedia,
        MissingTitle,
        TitleTooLong,
        ContentTooLong,
        MissingCategory;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NotNull
        public static EnumEntries<ValidationResult> getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is reported. A draft with no media
     * and no title yields MissingMedia. Content may be empty, and a null categoryKey counts as
     * MissingCategory.
     */
    public static ValidationResult validateDraft(List mediaList, String title, String content, String categoryKey) {
        Intrinsics.checkNotNullParameter(mediaList, "mediaPaths");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        if (mediaList.isEmpty()) {
            return ValidationResult.MissingMedia;
        }
        if (StringsKt.isBlank(title)) {
            return ValidationResult.MissingTitle;
        }
        // The title limit is measured on the trimmed form, while content is measured raw. Both caps
        // are 500 characters.
        if (StringsKt.trim((CharSequence) title).toString().length() > 500) {
            return ValidationResult.TitleTooLong;
        }
        if (content.length() > 500) {
            return ValidationResult.ContentTooLong;
        }
        if (categoryKey == null || StringsKt.isBlank(categoryKey)) {
            return ValidationResult.MissingCategory;
        }
        return ValidationResult.Valid;
    }

    /**
     * An index that is out of range, negative included, returns the same list unchanged. Otherwise
     * the removal is applied to a mutable copy, and that list is returned.
     */
    public static List<String> removeAt(List<String> paths, int index) {
        Intrinsics.checkNotNullParameter(paths, "paths");
        if (index < 0 || index >= paths.size()) {
            return paths;
        }
        List<String> list = CollectionsKt.toMutableList((java.util.Collection<String>) paths);
        list.remove(index);
        return list;
    }

    /**
     * Uses the same 500 cap as the content check in validateDraft. For example, 480 characters
     * gives 20, which is floored at 0.
     */
    public static int remainingContentLength(String content) {
        Intrinsics.checkNotNullParameter(content, "content");
        return RangesKt.coerceAtLeast(500 - content.length(), 0);
    }

    public static boolean negate(boolean value) {
        return !value;
    }

    /**
     * A null list gives an empty result. Each path is trimmed, and only non-empty results
     * are kept, in input order.
     */
    public static List<String> extractNonBlankTexts(List<PhotonVersePublicInfo> list) {
        Iterable<PhotonVersePublicInfo> infos = list == null ? CollectionsKt.emptyList() : list;
        Collection<String> trimmedTexts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(infos, 10));
        Iterator<PhotonVersePublicInfo> infoIterator = infos.iterator();
        while (infoIterator.hasNext()) {
            PhotonVersePublicInfo info = infoIterator.next();
            trimmedTexts.add(StringsKt.trim((CharSequence) info.getPath()).toString());
        }
        Collection<String> nonEmptyTexts = new ArrayList<>();
        Iterator<String> textIterator = trimmedTexts.iterator();
        while (textIterator.hasNext()) {
            String text = textIterator.next();
            if (text.length() > 0) {
                nonEmptyTexts.add(text);
            }
        }
        return (List<String>) nonEmptyTexts;
    }
}

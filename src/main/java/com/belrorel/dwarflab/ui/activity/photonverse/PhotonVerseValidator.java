package com.belrorel.dwarflab.ui.activity.photonverse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

import unnamed.ak4;
import unnamed.em1;
import unnamed.lp9;
import unnamed.tc3;
import unnamed.ul1;
import unnamed.vl1;
import unnamed.vz7;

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

        private static final EnumEntries $ENTRIES = tc3.a(values());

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
    public ValidationResult validateDraft(List mediaList, String title, String content, String categoryKey) {
        ak4.j(mediaList, "mediaPaths");
        ak4.j(title, "title");
        ak4.j(content, "content");
        if (mediaList.isEmpty()) {
            return ValidationResult.MissingMedia;
        }
        if (lp9.x0(title)) {
            return ValidationResult.MissingTitle;
        }
        // The title limit is measured on the lp9.y1 form, while content is measured raw. Both caps
        // are 500 characters.
        if (lp9.y1(title).toString().length() > 500) {
            return ValidationResult.TitleTooLong;
        }
        if (content.length() > 500) {
            return ValidationResult.ContentTooLong;
        }
        if (categoryKey == null || lp9.x0(categoryKey)) {
            return ValidationResult.MissingCategory;
        }
        return ValidationResult.Valid;
    }

    /**
     * An index that is out of range, negative included, returns the same list unchanged. Otherwise
     * the removal is applied to the list from em1.m1, and that list is returned.
     */
    public List removeAt(List paths, int index) {
        ak4.j(paths, "paths");
        if (index < 0 || index >= paths.size()) {
            return paths;
        }
        List list = em1.m1(paths);
        list.remove(index);
        return list;
    }

    /**
     * Uses the same 500 cap as the content check in validateDraft. For example, 480 characters
     * gives 20, which is passed to vz7.f with 0.
     */
    public int remainingContentLength(String content) {
        ak4.j(content, "content");
        return vz7.f(500 - content.length(), 0);
    }

    public boolean negate(boolean value) {
        return !value;
    }

    /**
     * A null list gives an empty result. Each path goes through lp9.y1, and only non-empty results
     * are kept, in input order.
     */
    public List<String> extractNonBlankTexts(List<PhotonVersePublicInfo> list) {
        Iterable<PhotonVersePublicInfo> infos = list == null ? ul1.m() : list;
        Collection<String> trimmedTexts = new ArrayList<>(vl1.x(infos, 10));
        Iterator<PhotonVersePublicInfo> infoIterator = infos.iterator();
        while (infoIterator.hasNext()) {
            PhotonVersePublicInfo info = infoIterator.next();
            trimmedTexts.add(lp9.y1(info.getPath()).toString());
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

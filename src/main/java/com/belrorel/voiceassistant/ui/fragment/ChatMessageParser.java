/*
 * Reads the text and images of a chat history message for display. extractText prefers non-blank
 * structured text and falls back to the plain content or an empty string. extractImages ignores
 * assistant messages, pairs each image URL with the thumbnail at the same position, and keeps only
 * URLs the URL policy accepts, preferring the thumbnail. DisplayImage carries the chosen URL plus
 * the remote thumbnail when one was used.
 */
package com.belrorel.voiceassistant.ui.fragment;

import com.belrorel.dwarflab.entity.AiChatDetailBean;
import com.belrorel.dwarflab.entity.RoleType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;
import unnamed.UrlPolicy;
import kotlin.jvm.internal.Intrinsics;

public final class ChatMessageParser {
    public static final ChatMessageParser INSTANCE = new ChatMessageParser();

    public final String extractText(AiChatDetailBean.Message type) {
        String content;
        AiChatDetailBean.Message.ContentJson contentJson = type != null ? type.getContentJson() : null;
        if (contentJson != null) {
            content = contentJson.getText();
            if (content != null && !kotlin.text.StringsKt.isBlank(content)) {
                return content;
            }
        }
        // Reached when structured text is missing or blank. A null message or null content both
        // give an empty string, never null.
        if (type == null || (content = type.getContent()) == null) {
            content = "";
        }
        return content;
    }

    public final List<DisplayImage> extractImages(AiChatDetailBean.Message type) {
        // Assistant messages never yield displayable images here, so callers get an empty list for
        // them.
        if (type == null || isAssistantMessage(type)) {
            return CollectionsKt.emptyList();
        }
        AiChatDetailBean.Message.ContentJson contentJson = type.getContentJson();
        if (contentJson == null) {
            return CollectionsKt.emptyList();
        }
        List<AiChatDetailBean.Message.ContentJson.Url> imageUrls = contentJson.getImage();
        if (imageUrls == null) {
            imageUrls = CollectionsKt.emptyList();
        }
        if (!imageUrls.isEmpty()) {
            // The list is only built once at least one image entry is non-null
            for (AiChatDetailBean.Message.ContentJson.Url entry : imageUrls) {
                if (entry == null) {
                    continue;
                }
                // Thumbnails come from the same content JSON and are matched to images by list
                // position.
                List thumbUrls = contentJson.getThumbnail();
                if (thumbUrls == null) {
                    thumbUrls = CollectionsKt.emptyList();
                }
                Collection destination = new ArrayList();
                int index = 0;
                for (AiChatDetailBean.Message.ContentJson.Url item : imageUrls) {
                    int nextIndex = index + 1;
                    // Guards the position counter against int overflow before it is used as a list
                    // index.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    DisplayImage candidate = null;
                    if (item != null) {
                        String originalUrl = item.getUrl();
                        // Blank URLs are treated as missing, so that entry yields no image.
                        if (originalUrl != null && kotlin.text.StringsKt.isBlank(originalUrl)) {
                            originalUrl = null;
                        }
                        if (originalUrl != null) {
                            // Example: with three images and one thumbnail, only the first image
                            // can use a thumbnail; the other two go straight to the original URL
                            // check.
                            AiChatDetailBean.Message.ContentJson.Url thumb = (AiChatDetailBean.Message.ContentJson.Url) kotlin.collections.CollectionsKt.getOrNull(thumbUrls, index);
                            String thumbUrl;
                            if (thumb == null || (thumbUrl = thumb.getUrl()) == null || kotlin.text.StringsKt.isBlank(thumbUrl)) {
                                thumbUrl = null;
                            }
                            // Prefer the thumbnail; fall back to the original image
                            if (thumbUrl != null && UrlPolicy.instance.validate(thumbUrl, "历史缩略图") == null) {
                                // The thumbnail serves as both the display URL and the remote
                                // thumbnail reference.
                                candidate = new DisplayImage(thumbUrl, thumbUrl);
                            } else if (UrlPolicy.instance.validate(originalUrl, "历史原图") == null) {
                                // No remote thumbnail is recorded when the original image is
                                // shown.
                                candidate = new DisplayImage(originalUrl, null);
                            }
                        }
                    }
                    if (candidate != null) {
                        destination.add(candidate);
                    }
                    index = nextIndex;
                }
                return (List) destination;
            }
        }
        return CollectionsKt.emptyList();
    }

    public final boolean isAssistantMessage(AiChatDetailBean.Message type) {
        // A null message or role compares unequal, so it counts as not assistant.
        return Intrinsics.areEqual(type != null ? type.getRole() : null, RoleType.Assistant.getType());
    }

    public static final class DisplayImage {
        public final String displayUrl;
        public final String remoteThumbUrl;

        public DisplayImage(String displayUrl, String remoteThumbUrl) {
            Intrinsics.checkNotNullParameter(displayUrl, "displayUrl");
            this.displayUrl = displayUrl;
            this.remoteThumbUrl = remoteThumbUrl;
        }

        public final String getDisplayUrl() {
            return this.displayUrl;
        }

        public final String getRemoteThumbUrl() {
            return this.remoteThumbUrl;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof DisplayImage) && Intrinsics.areEqual(this.displayUrl, ((DisplayImage) other).displayUrl) && Intrinsics.areEqual(this.remoteThumbUrl, ((DisplayImage) other).remoteThumbUrl);
        }

        @Override
        public int hashCode() {
            // Uses both fields to match equals; a null thumbnail contributes zero.
            int result = this.displayUrl.hashCode() * 31;
            String str = this.remoteThumbUrl;
            return result + (str == null ? 0 : str.hashCode());
        }

        @Override
        public String toString() {
            return "DisplayImage(displayUrl=" + this.displayUrl + ", remoteThumbUrl=" + this.remoteThumbUrl + ")";
        }
    }
}

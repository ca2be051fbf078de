/*
 * Turns one chat history message into an adapter item. A message with displayable images becomes a
 * sent image-and-text item. Any other message becomes a received or sent text item, depending on
 * whether its role is assistant.
 */
package com.belrorel.voiceassistant.ui.fragment;

import com.belrorel.dwarflab.entity.AiChatDetailBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ChatItemMapper {
    public static final ChatAdapter.ChatItem toChatItem(AiChatDetailBean.Message message) {
        List images = ChatMessageParser.INSTANCE.extractImages(message);
        Iterable imageIterable = images;
        Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(imageIterable, 10));
        Iterator iterator = imageIterable.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            ChatMessageParser.DisplayImage image = (ChatMessageParser.DisplayImage) item;
            // Each image becomes a reference holding its display URL and remote thumbnail; the
            // thumbnail is null when the original image is shown.
            destination.add(new ChatAdapter.ImageRef(image.getDisplayUrl(), false, image.getRemoteThumbUrl(), null));
        }
        List imageRefs = (List) destination;
        // extractImages returns an empty list for assistant messages, so an image item is always a
        // sent item.
        if (!imageRefs.isEmpty()) {
            ChatAdapter.ItemType.ImageText imageTextPayload = new ChatAdapter.ItemType.ImageText(ChatMessageParser.INSTANCE.extractText(message), imageRefs, false, "");
            return new ChatAdapter.ChatItem.SentItem(imageTextPayload);
        } else if (ChatMessageParser.INSTANCE.isAssistantMessage(message)) {
            return new ChatAdapter.ChatItem.ReceivedItem(new ChatAdapter.ItemType.TextHistoryPayload(message));
        } else {
            return new ChatAdapter.ChatItem.SentItem(new ChatAdapter.ItemType.TextHistoryPayload(message));
        }
    }
}

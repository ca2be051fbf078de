/*
 * Stand-in for the vendor cloud's AI assistant (api-ai/v2/assistant), not the assistant: it keeps
 * each user's chats and messages and answers a talk as server-sent events in the frames the app
 * reads ("new", the user's "message", "content" chunks, "stream_end"). An utterance that names a
 * page or a device command of the app's instruction set gets that instruction (app_navigation),
 * as an execution when the utterance asks to open it (the control is then used, not only shown);
 * any other gets a reply that echoes it. No language model is rebuilt.
 */
package com.belrorel.cloudstandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

/**
 * Serves the assistant calls: handle routes each path, and chats in the shared CloudState.chats
 * list are found only for the caller's user id, with chatList showing the newest first. talk takes
 * the message (or joined text blocks) and reuses the named chat or makes one. It titles an
 * untitled chat with at most 20 characters and stores both messages before writing any frame. The
 * reply is split after each space, and only the first content frame carries app_navigation.
 * instruction keeps the longest name found case-insensitively: "shut down the camera" hits
 * "camera" and "shut down", so settings_shutdown wins and the reply reads "Doing: power off.".
 */
final class Assistant {

    /** Instruction, command type, then the names an utterance may use for it. */
    private static final String[][] INSTRUCTIONS = {
        {"home_page", "navigation", "首页", "home page"},
        {"home_tutorial", "navigation", "帮助中心", "help centre", "help center"},
        {"home_connect", "navigation", "连接设备", "connect device", "connect the device"},
        {"settings_page", "navigation", "设置", "settings"},
        {"settings_app_update", "navigation", "APP更新", "app update"},
        {"settings_firmware_update", "navigation", "OTA升级", "firmware update"},
        {"settings_upload_log", "navigation", "上传日志", "upload log"},
        {"settings_log_analysis", "navigation", "日志分析", "log analysis"},
        {"album_page", "navigation", "相册", "album"},
        {"album_task_list", "navigation", "任务列表", "task list"},
        {"album_panorama", "navigation", "全景拼图", "panorama"},
        {"star_atlas_page", "navigation", "星图", "star map", "sky atlas"},
        {"shooting_page", "navigation", "拍摄", "shooting", "camera"},
        {"schedule_view", "navigation", "全部计划", "schedules", "plans"},
        {"community_page", "navigation", "社区", "community"},
        {"mode_deep_sky_track", "execution", "天文目标跟踪", "track the target"},
        {"mode_deep_sky_cancel_goto", "execution", "取消Goto", "cancel goto", "cancel the goto"},
        {"mode_solar_track", "execution", "太阳系跟踪", "track the sun"},
        {"mode_star_trails_enter", "execution", "星轨", "star trails"},
        {"device_light_on", "execution", "打开灯光", "light on", "turn on the light"},
        {"device_light_off", "execution", "关闭灯光", "light off", "turn off the light"},
        {"settings_reboot", "execution", "重启设备", "restart the device", "reboot"},
        {"settings_shutdown", "execution", "关机", "shut down", "power off"},
    };

    private final CloudState state;

    Assistant(CloudState state) {
        this.state = state;
    }

    /** Answers a signed-in user's assistant call; false when the path is none of them. */
    boolean handle(PlainHttpServer.Exchange ex, String path, Map<String, String> p, CloudState.User user) throws IOException {
        switch (path) {
            case "/api-ai/v2/assistant/newChat":
                FrontApi.ok(ex, chatJson(newChat(user)));
                return true;
            case "/api-ai/v2/assistant/deleteChat": {
                CloudState.Chat chat = chat(user, p.get("chatId"));
                if (chat == null) {
                    FrontApi.fail(ex, 300404, "no such chat");
                    return true;
                }
                state.chats.remove(chat);
                FrontApi.ok(ex, chat.id);
                return true;
            }
            case "/api-ai/v2/assistant/chatList": {
                JsonArray list = new JsonArray();
                for (int i = state.chats.size() - 1; i >= 0; i--) {
                    if (state.chats.get(i).userId.equals(user.userId)) list.add(chatJson(state.chats.get(i)));
                }
                JsonObject answer = new JsonObject();
                answer.add("chatList", list);
                answer.addProperty("hasMore", false);
                FrontApi.ok(ex, answer);
                return true;
            }
            case "/api-ai/v2/assistant/messageList": {
                CloudState.Chat chat = chat(user, p.get("chatId"));
                if (chat == null) {
                    FrontApi.fail(ex, 300404, "no such chat");
                    return true;
                }
                JsonArray list = new JsonArray();
                for (CloudState.ChatMessage message : chat.messages) {
                    JsonObject json = new JsonObject();
                    json.addProperty("content", message.text);
                    json.addProperty("createdAt", CloudState.date(message.createdAt));
                    json.addProperty("messageId", message.id);
                    json.addProperty("messageSeqId", message.seq);
                    json.addProperty("role", message.role);
                    JsonObject content = new JsonObject();
                    content.addProperty("text", message.text);
                    json.add("contentJson", content);
                    list.add(json);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("chatId", chat.id);
                answer.addProperty("hasMore", false);
                answer.add("messageList", list);
                FrontApi.ok(ex, answer);
                return true;
            }
            case "/api-ai/v2/assistant/runtimeState":
                FrontApi.ok(ex, null);
                return true;
            case "/api-ai/v2/assistant/talk":
                talk(ex, user);
                return true;
            default:
                return false;
        }
    }

    private void talk(PlainHttpServer.Exchange ex, CloudState.User user) throws IOException {
        JsonObject request = JsonParser.parseString(ex.bodyText().isEmpty() ? "{}" : ex.bodyText()).getAsJsonObject();
        String utterance = text(request);
        CloudState.Chat chat = chat(user, request.has("chatId") && !request.get("chatId").isJsonNull() ? request.get("chatId").getAsString() : null);
        if (chat == null) chat = newChat(user);
        if (chat.title == null) chat.title = utterance.length() > 20 ? utterance.substring(0, 20) : utterance;
        CloudState.ChatMessage asked = add(chat, "user", utterance);
        String[] instruction = instruction(utterance);
        String reply = instruction == null ? "You said: " + utterance
                : ("navigation".equals(instruction[1]) ? "Opening " : "Doing: ") + instruction[3] + ".";
        CloudState.ChatMessage answered = add(chat, "assistant", reply);

        OutputStream out = ex.stream("text/event-stream");
        JsonObject data = new JsonObject();
        data.addProperty("thread_id", chat.id);
        send(out, "new", "assistant", data);
        data = new JsonObject();
        data.addProperty("id", asked.id);
        data.addProperty("content", utterance);
        data.addProperty("thread_id", chat.id);
        send(out, "message", "user", data);
        String[] words = reply.split("(?<= )");
        for (int i = 0; i < words.length; i++) {
            data = new JsonObject();
            data.addProperty("id", answered.id);
            data.addProperty("content", words[i]);
            data.addProperty("sequence_number", i);
            data.addProperty("thread_id", chat.id);
            data.addProperty("message_uuid", answered.id);
            if (i == 0 && instruction != null) {
                JsonObject navigation = new JsonObject();
                navigation.addProperty("instruction", instruction[0]);
                navigation.addProperty("command_type", opens(utterance) ? "execution" : instruction[1]);
                data.add("app_navigation", navigation);
            }
            send(out, "content", "assistant", data);
        }
        data = new JsonObject();
        data.addProperty("id", answered.id);
        data.addProperty("thread_id", chat.id);
        send(out, "stream_end", "assistant", data);
        out.close();
    }

    /** The talk's text: its message, or its text blocks. */
    private static String text(JsonObject request) {
        if (request.has("message") && !request.get("message").isJsonNull()) return request.get("message").getAsString().trim();
        StringBuilder text = new StringBuilder();
        if (request.has("content") && request.get("content").isJsonArray()) {
            for (JsonElement block : request.getAsJsonArray("content")) {
                JsonObject b = block.getAsJsonObject();
                if (b.has("text")) text.append(b.get("text").getAsString());
            }
        }
        return text.toString().trim();
    }

    /** The instruction whose longest name the utterance holds, as {instruction, type, name, name}, or null. */
    static String[] instruction(String utterance) {
        String said = utterance.toLowerCase(Locale.ROOT);
        String[] best = null;
        int bestLength = 0;
        for (String[] entry : INSTRUCTIONS) {
            for (int i = 2; i < entry.length; i++) {
                String name = entry[i].toLowerCase(Locale.ROOT);
                if (said.contains(name) && name.length() > bestLength) {
                    best = new String[] {entry[0], entry[1], entry[i], entry[entry.length - 1]};
                    bestLength = name.length();
                }
            }
        }
        return best;
    }

    /** Whether the utterance asks to open what it names ("open the upload log", "打开星图"). */
    private static boolean opens(String utterance) {
        String said = utterance.toLowerCase(Locale.ROOT).trim();
        return said.startsWith("open ") || said.startsWith("打开");
    }

    private static void send(OutputStream out, String event, String role, JsonObject data) throws IOException {
        JsonObject frame = new JsonObject();
        frame.addProperty("event", event);
        frame.addProperty("role", role);
        frame.add("data", data);
        out.write(("data: " + frame + "\n\n").getBytes(StandardCharsets.UTF_8));
    }

    private CloudState.Chat newChat(CloudState.User user) {
        CloudState.Chat chat = new CloudState.Chat();
        chat.id = "chat" + state.nextId();
        chat.userId = user.userId;
        chat.seq = (int) state.nextId();
        chat.createdAt = System.currentTimeMillis();
        chat.updatedAt = chat.createdAt;
        state.chats.add(chat);
        return chat;
    }

    private CloudState.Chat chat(CloudState.User user, String id) {
        if (id == null || id.isEmpty()) return null;
        for (CloudState.Chat chat : state.chats) if (chat.id.equals(id) && chat.userId.equals(user.userId)) return chat;
        return null;
    }

    private CloudState.ChatMessage add(CloudState.Chat chat, String role, String text) {
        CloudState.ChatMessage message = new CloudState.ChatMessage();
        message.id = "msg" + state.nextId();
        message.seq = chat.messages.size() + 1;
        message.role = role;
        message.text = text;
        message.createdAt = System.currentTimeMillis();
        chat.messages.add(message);
        chat.updatedAt = message.createdAt;
        return message;
    }

    private static JsonObject chatJson(CloudState.Chat chat) {
        JsonObject json = new JsonObject();
        json.addProperty("chatId", chat.id);
        json.addProperty("chatSeqId", chat.seq);
        json.addProperty("createdAt", CloudState.date(chat.createdAt));
        json.addProperty("title", chat.title);
        json.addProperty("updatedAt", CloudState.date(chat.updatedAt));
        return json;
    }
}

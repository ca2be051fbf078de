/*
 * Stand-in for the speech service the app's voice code opens (its binary WebSocket protocol on the
 * speech host), not the service: speech recognition and synthesis are not rebuilt. Recognition
 * (/api/v3/sauc/bigmodel_nostream) reads the app's request and audio frames and answers each
 * utterance, when its last audio frame comes, with a final result whose text the run gave it
 * (CloudState.say), or an empty one. Synthesis (/api/v3/tts/bidirection over WebSocket,
 * /api/v3/tts/unidirectional over HTTP) answers each text with MP3 audio (silent 24 kHz frames)
 * whose length follows the text's, and keeps the text (CloudState.spoken).
 */
package com.belrorel.cloudstandin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

/**
 * Dispatches each request by path and method, and answers anything else with an empty 404. Each
 * WebSocket loop runs until read gives null and skips frames too short to parse. Recognition skips
 * the client's request frame and replies only once per connection, on the first audio frame
 * flagged last, taking the next queued utterance under the state lock. Synthesis echoes each
 * lifecycle event with its session id. Both synthesis paths split audio into 4800-byte pieces
 * (fifty 96-byte frames), and audio records every text in state.spoken.
 */
final class Speech {

    private static final int FULL_CLIENT_REQUEST = 1;
    private static final int AUDIO_ONLY_REQUEST = 2;
    private static final int FULL_SERVER_RESPONSE = 9;
    private static final int AUDIO_ONLY_RESPONSE = 11;
    private static final int FLAG_SEQUENCE = 1;
    private static final int FLAG_LAST = 2;
    private static final int FLAG_EVENT = 4;

    private static final int START_CONNECTION = 1;
    private static final int FINISH_CONNECTION = 2;
    private static final int CONNECTION_STARTED = 50;
    private static final int CONNECTION_FINISHED = 52;
    private static final int START_SESSION = 100;
    private static final int FINISH_SESSION = 102;
    private static final int SESSION_STARTED = 150;
    private static final int SESSION_FINISHED = 152;
    private static final int TASK_REQUEST = 200;
    private static final int SENTENCE_START = 350;
    private static final int SENTENCE_END = 351;
    private static final int TTS_RESPONSE = 352;

    /** Milliseconds of speech per character of text. */
    static final int MS_PER_CHARACTER = 150;

    private final CloudState state;

    Speech(CloudState state) {
        this.state = state;
    }

    void handle(PlainHttpServer.Exchange ex) throws IOException {
        if (ex.path.equals("/api/v3/sauc/bigmodel_nostream") && ex.isWebSocketUpgrade()) {
            recognise(ex.upgrade());
        } else if (ex.path.equals("/api/v3/tts/bidirection") && ex.isWebSocketUpgrade()) {
            synthesise(ex.upgrade());
        } else if (ex.path.equals("/api/v3/tts/unidirectional") && "POST".equals(ex.method)) {
            JsonObject request = JsonParser.parseString(ex.bodyText()).getAsJsonObject();
            JsonObject params = request.has("req_params") ? request.getAsJsonObject("req_params") : new JsonObject();
            String text = params.has("text") ? params.get("text").getAsString() : "";
            OutputStream out = ex.stream("application/json");
            byte[] audio = audio(text);
            for (int at = 0; at < audio.length; at += 4800) {
                byte[] chunk = java.util.Arrays.copyOfRange(audio, at, Math.min(audio.length, at + 4800));
                out.write(("{\"code\":0,\"message\":\"\",\"data\":\"" + Base64.getEncoder().encodeToString(chunk) + "\"}\n").getBytes(StandardCharsets.UTF_8));
            }
            out.write("{\"code\":20000000,\"message\":\"OK\",\"data\":null}\n".getBytes(StandardCharsets.UTF_8));
            out.close();
        } else {
            ex.send(404, "text/plain", new byte[0]);
        }
    }

    // ---- recognition ----

    private void recognise(PlainHttpServer.WebSocket socket) throws IOException {
        int sequence = 0;
        boolean answered = false;
        PlainHttpServer.Message message;
        while ((message = socket.read()) != null) {
            byte[] frame = message.data;
            if (frame.length < 4) continue;
            int type = (frame[1] & 0xff) >> 4;
            int flags = frame[1] & 0x0f;
            if (type == FULL_CLIENT_REQUEST) continue;
            if (type != AUDIO_ONLY_REQUEST) continue;
            sequence++;
            boolean last = (flags & FLAG_LAST) != 0;
            if (last && !answered) { // the utterance is over when its audio ends
                String heard;
                synchronized (state) {
                    heard = state.utterances.poll();
                }
                answered = true;
                String text = heard == null ? "" : heard;
                JsonObject utterance = new JsonObject();
                utterance.addProperty("text", text);
                utterance.addProperty("definite", true);
                com.google.gson.JsonArray utterances = new com.google.gson.JsonArray();
                utterances.add(utterance);
                JsonObject result = new JsonObject();
                result.addProperty("text", text);
                result.add("utterances", utterances);
                JsonObject answer = new JsonObject();
                answer.add("result", result);
                byte[] payload = gzip(answer.toString().getBytes(StandardCharsets.UTF_8));
                ByteBuffer out = ByteBuffer.allocate(12 + payload.length);
                out.put(header(FULL_SERVER_RESPONSE, FLAG_SEQUENCE | (last ? FLAG_LAST : 0), 1, 1));
                out.putInt(last ? -sequence : sequence);
                out.putInt(payload.length);
                out.put(payload);
                socket.sendBinary(out.array());
            }
        }
    }

    // ---- synthesis ----

    private void synthesise(PlainHttpServer.WebSocket socket) throws IOException {
        PlainHttpServer.Message message;
        while ((message = socket.read()) != null) {
            ByteBuffer frame = ByteBuffer.wrap(message.data);
            if (message.data.length < 8) continue;
            frame.position(4);
            int event = frame.getInt();
            String session = "";
            if (event >= START_SESSION) {
                byte[] id = new byte[frame.getInt()];
                frame.get(id);
                session = new String(id, StandardCharsets.UTF_8);
            }
            byte[] payload = new byte[frame.remaining() >= 4 ? frame.getInt() : 0];
            frame.get(payload);
            switch (event) {
                case START_CONNECTION:
                    socket.sendBinary(eventFrame(FULL_SERVER_RESPONSE, CONNECTION_STARTED, null, "{}".getBytes(StandardCharsets.UTF_8)));
                    break;
                case START_SESSION:
                    socket.sendBinary(eventFrame(FULL_SERVER_RESPONSE, SESSION_STARTED, session, "{}".getBytes(StandardCharsets.UTF_8)));
                    break;
                case TASK_REQUEST: {
                    String text = "";
                    JsonObject task = JsonParser.parseString(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject();
                    if (task.has("req_params") && task.getAsJsonObject("req_params").has("text")) {
                        text = task.getAsJsonObject("req_params").get("text").getAsString();
                    }
                    JsonObject sentence = new JsonObject();
                    sentence.addProperty("text", text);
                    byte[] sentenceBytes = sentence.toString().getBytes(StandardCharsets.UTF_8);
                    socket.sendBinary(eventFrame(FULL_SERVER_RESPONSE, SENTENCE_START, session, sentenceBytes));
                    byte[] audio = audio(text);
                    for (int at = 0; at < audio.length; at += 4800) {
                        socket.sendBinary(eventFrame(AUDIO_ONLY_RESPONSE, TTS_RESPONSE, session,
                                java.util.Arrays.copyOfRange(audio, at, Math.min(audio.length, at + 4800))));
                    }
                    socket.sendBinary(eventFrame(FULL_SERVER_RESPONSE, SENTENCE_END, session, sentenceBytes));
                    break;
                }
                case FINISH_SESSION:
                    socket.sendBinary(eventFrame(FULL_SERVER_RESPONSE, SESSION_FINISHED, session, "{}".getBytes(StandardCharsets.UTF_8)));
                    break;
                case FINISH_CONNECTION:
                    socket.sendBinary(eventFrame(FULL_SERVER_RESPONSE, CONNECTION_FINISHED, null, "{}".getBytes(StandardCharsets.UTF_8)));
                    break;
                default:
                    break;
            }
        }
    }

    /** Header, event, the session id (for session events), then the payload, each with its length. */
    private static byte[] eventFrame(int type, int event, String session, byte[] payload) {
        byte[] id = session == null ? null : session.getBytes(StandardCharsets.UTF_8);
        ByteBuffer out = ByteBuffer.allocate(12 + (id == null ? 0 : 4 + id.length) + payload.length);
        out.put(header(type, FLAG_EVENT, type == AUDIO_ONLY_RESPONSE ? 0 : 1, 0));
        out.putInt(event);
        if (id != null) {
            out.putInt(id.length);
            out.put(id);
        }
        out.putInt(payload.length);
        out.put(payload);
        return out.array();
    }

    private static byte[] header(int type, int flags, int serialization, int compression) {
        return new byte[] {0x11, (byte) ((type << 4) | flags), (byte) ((serialization << 4) | compression), 0};
    }

    /**
     * Silent MP3 (MPEG-2 layer III, 24 kHz, 32 kbit/s, mono): 96-byte frames of 24 ms each, as many
     * as the text takes to say.
     */
    byte[] audio(String text) {
        synchronized (state) {
            state.spoken.add(text);
        }
        int frames = Math.max(1, (text.codePointCount(0, text.length()) * MS_PER_CHARACTER + 23) / 24);
        byte[] audio = new byte[frames * 96];
        for (int i = 0; i < frames; i++) {
            audio[i * 96] = (byte) 0xFF;
            audio[i * 96 + 1] = (byte) 0xF3;
            audio[i * 96 + 2] = (byte) 0x44;
            audio[i * 96 + 3] = (byte) 0xC0;
        }
        return audio;
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(data);
        }
        return bytes.toByteArray();
    }
}

/*
 * Extractor factory for Ogg only. The no-argument createExtractors returns OggExtractor.a(), and
 * every other interface method forwards to ExtractorFactoryDefaults with this factory as the first
 * argument.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.ogg.OggExtractor;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.List;
import java.util.Map;

public final class OggExtractorsFactory implements ExtractorsFactory {

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return ExtractorFactoryDefaults.setSubtitleParserFactory(this, factory);
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
        return ExtractorFactoryDefaults.experimentalSetTextTrackTranscodingEnabled(this, z);
    }

    @Override
    public final Extractor[] createExtractors() {
        // Uses no state from this class, which has no fields.
        return OggExtractor.a();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> map) {
        // The URI and the response header map are handed to ExtractorFactoryDefaults together with
        // this factory; nothing here inspects them.
        return ExtractorFactoryDefaults.createExtractors(this, uri, map);
    }

    @Override
    public ExtractorsFactory experimentalSetCodecsToParseWithinGopSampleDependencies(int i) {
        return ExtractorFactoryDefaults.experimentalSetCodecsToParseWithinGopSampleDependencies(this, i);
    }
}

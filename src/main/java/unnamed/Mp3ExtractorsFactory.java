/*
 * Extractor factory whose extractors come from Mp3Extractor.a(). The experimental options, the
 * subtitle parser factory and the URI-aware createExtractors all delegate to
 * ExtractorsFactoryDefaults with this factory as the first argument. Whatever those settings do is
 * therefore decided by that helper, not by this class.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class Mp3ExtractorsFactory
implements ExtractorsFactory {

    @Override
    public final Extractor[] createExtractors() {
        return Mp3Extractor.a();
    }

    @Override
    public ExtractorsFactory experimentalSetCodecsToParseWithinGopSampleDependencies(int gopSampleDependenciesFlags) {
        return ExtractorsFactoryDefaults.experimentalSetCodecsToParseWithinGopSampleDependencies(this, gopSampleDependenciesFlags);
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean textTrackTranscodingEnabled) {
        return ExtractorsFactoryDefaults.experimentalSetTextTrackTranscodingEnabled(this, textTrackTranscodingEnabled);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory) {
        return ExtractorsFactoryDefaults.setSubtitleParserFactory(this, subtitleParserFactory);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The URI and the response-header map are passed through without being read here.
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }
}

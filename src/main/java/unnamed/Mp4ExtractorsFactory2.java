/*
 * ExtractorsFactory whose no-argument createExtractors returns the array from Mp4Extractor.c().
 * Every other interface method, including the Uri-and-map overload, is forwarded to
 * ExtractorsFactoryDefaults with this factory as its first argument. The class has no fields, so
 * the experimental setters and the subtitle setter keep no state of their own and return whatever
 * the defaults helper returns.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.Map;

/** An {@link ExtractorsFactory} that creates MP4 extractors. */
public final class Mp4ExtractorsFactory2 implements ExtractorsFactory {

  @Override
  public final Extractor[] createExtractors() {
    return Mp4Extractor.c();
  }

  @Override
  public ExtractorsFactory experimentalSetCodecsToParseWithinGopSampleDependencies(int codecFlags) {
    return ExtractorsFactoryDefaults.experimentalSetCodecsToParseWithinGopSampleDependencies(this, codecFlags);
  }

  @Override
  public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
    return ExtractorsFactoryDefaults.experimentalSetTextTrackTranscodingEnabled(this, enabled);
  }

  @Override
  public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
    return ExtractorsFactoryDefaults.setSubtitleParserFactory(this, factory);
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    // This overload does not call the no-argument createExtractors directly;
    // ExtractorsFactoryDefaults decides the result.
    return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
  }
}

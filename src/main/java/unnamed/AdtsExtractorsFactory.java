/*
 * Supplies media3 with extractors for ADTS streams. createExtractors() is the only method with its
 * own body; every other factory option is passed, together with this instance, to
 * ExtractorsFactoryDefaults, which decides what is returned.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.AdtsExtractor;

import java.util.Map;

public final class AdtsExtractorsFactory implements ExtractorsFactory {
  @Override // androidx.media3.extractor.ExtractorsFactory
  public final Extractor[] createExtractors() {
    // Returns whatever array AdtsExtractor.a() builds; no per-call configuration from this factory
    // is applied.
    return AdtsExtractor.a();
  }

  @Override // androidx.media3.extractor.ExtractorsFactory
  public ExtractorsFactory experimentalSetCodecsToParseWithinGopSampleDependencies(int codecFlags) {
    // The codec flags are not stored here; the returned factory is whatever
    // ExtractorsFactoryDefaults produces for this instance.
    return ExtractorsFactoryDefaults.experimentalSetCodecsToParseWithinGopSampleDependencies(this, codecFlags);
  }

  @Override // androidx.media3.extractor.ExtractorsFactory
  public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
    return ExtractorsFactoryDefaults.experimentalSetTextTrackTranscodingEnabled(this, enabled);
  }

  @Override // androidx.media3.extractor.ExtractorsFactory
  public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
    return ExtractorsFactoryDefaults.setSubtitleParserFactory(this, factory);
  }

  @Override // androidx.media3.extractor.ExtractorsFactory
  public Extractor[] createExtractors(Uri uri, Map map) {
    // The URI and response-header map are forwarded as is, so whether they change the extractor
    // choice depends only on ExtractorsFactoryDefaults.
    return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
  }
}

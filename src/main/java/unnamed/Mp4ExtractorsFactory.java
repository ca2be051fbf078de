/*
 * Supplies media extractors for MP4 content. createExtractors builds them through Mp4Extractor.b
 * from the subtitle parser factory given at construction. Every other ExtractorsFactory method is
 * passed on to ExtractorsFactoryDefaults with this instance as the receiver.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.Map;

/**
 * An {@link ExtractorsFactory} for {@link Mp4Extractor} instances.
 */
public final class Mp4ExtractorsFactory implements ExtractorsFactory {

  /**
   * Fixed at construction. setSubtitleParserFactory does not assign it; it passes the new factory
   * to ExtractorsFactoryDefaults along with this instance.
   */
  public final SubtitleParser.Factory subtitleParserFactory;

  public Mp4ExtractorsFactory(SubtitleParser.Factory subtitleParserFactory) {
    this.subtitleParserFactory = subtitleParserFactory;
  }

  @Override
  public Extractor[] createExtractors() {
    return Mp4Extractor.b(subtitleParserFactory);
  }

  @Override
  public ExtractorsFactory experimentalSetCodecsToParseWithinGopSampleDependencies(int i) {
    return ExtractorsFactoryDefaults.experimentalSetCodecsToParseWithinGopSampleDependencies(this, i);
  }

  @Override
  public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
    return ExtractorsFactoryDefaults.experimentalSetTextTrackTranscodingEnabled(this, z);
  }

  @Override
  public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
    return ExtractorsFactoryDefaults.setSubtitleParserFactory(this, factory);
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    // This overload does not use the stored factory here; ExtractorsFactoryDefaults receives this
    // instance together with the uri and map.
    return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
  }
}

package app.loader;

import android.net.Uri;

import util.TrafficStatsTagger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * Loads one Uri through its DataSource and hands the opened stream to the parser, keeping what it
 * returns in result.
 */
public final class UriLoadable<T> implements StickerModel.Loadable {

  /** Parses response data. */
  public interface StreamParser<T> {
    /**
     * Parses the response data.
     *
     * @param response The loaded {@link Uri}.
     * @param inputStream The {@link InputStream} from which to read the data.
     * @return The parsed object.
     * @throws IOException If an error occurs reading or parsing the data.
     */
     T parse(final Uri response, final InputStream inputStream) throws IOException;
  }

  public final int dataType;
  public volatile T result;

  public final DataSpec dataSpec;
  public final DataSource dataSource;
  public final StreamParser<? extends T> parser;

  public UriLoadable(final ContextHolder contextHolder, final Uri uri,
      final int dataType, final StreamParser<? extends T> parser) {
    this.dataSpec = new DataSpec(uri, 0L, -1L, null, 1);
    this.dataSource = new DataSource(contextHolder);
    this.dataType = dataType;
    this.parser = parser;
  }

  @Override
  public void cancelLoad() {

  }

  @Override
  public void load() throws IOException {
    // Resets the count so each load starts from zero instead of adding to an earlier run.
    dataSource.bytesRead = 0;
    DataLoadTask task = new DataLoadTask(dataSource, dataSpec);
    try {
      // opens the source once before reading
      if (!task.opened) {
        task.dataSource.open(task.dataSpec);
        task.opened = true;
      }
      // The Uri is read after opening; requireNonNull throws before parsing if the source reports
      // none.
      final Uri uri = dataSource.getUri();
      Objects.requireNonNull(uri);
      // Written only when parse returns, so a failed load leaves result as it was.
      result = parser.parse(uri, task);
    } finally {
      int tag = TrafficStatsTagger.tag;
      try {
        // Runs even when open or parse throws; a close error is swallowed so it cannot replace
        // that exception.
        task.close();
      } catch (IOException e) {
        // closing errors are ignored
      }
    }
  }
}

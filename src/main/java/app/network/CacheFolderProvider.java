/*
 * Supplies a DiskBasedCache with its directory, a "volley" folder under the context's cache
 * directory, which is built on the first get() and then reused.
 */
package app.network;

import android.content.Context;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

public class CacheFolderProvider implements DiskBasedCache.FileSupplier{
    public final Context context;
    public File cacheDir;

    public CacheFolderProvider(Context context) {
        this.context = context;
        // Null marks the folder as not yet resolved, so get() builds it.
        this.cacheDir = null;
    }

    // Resolves the "volley" folder inside the app cache on first use.
    @Override
    public File get() {
        if (cacheDir == null) {
            cacheDir = new File(this.context.getCacheDir(), "volley");
        }
        return cacheDir;
    }
}

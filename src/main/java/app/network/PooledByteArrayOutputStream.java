/*
 * Writes grow a pool-backed buffer: each write first calls ensureCapacity, which swaps in a larger
 * pool buffer when needed, so the superclass write always has room and never allocates its own
 * array.
 */
package app.network;

import com.android.volley.toolbox.ByteArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * ByteArrayOutputStream whose buffers come from a ByteArrayPool and go back to it
 * when they are replaced or the stream is closed.
 */
public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    public final ByteArrayPool pool;

    public PooledByteArrayOutputStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        // A size below 256, including zero or a negative content length, still requests a 256-byte
        // buffer.
        this.buf = pool.getBuf(Math.max(size, 256));
    }

    public final void ensureCapacity(int minCapacity) {
        if (count + minCapacity <= buf.length) return;
        // Requests twice the needed total. For example, count 100 with minCapacity 200 on a
        // 256-byte buffer needs 300 bytes, so a 600-byte buffer is taken from the pool.
        byte newValue[] = pool.getBuf((count + minCapacity) << 1);
        System.arraycopy(buf, 0, newValue, 0, count);
        pool.returnBuf(buf);
        buf = newValue;
    }

    @Override
    public void close() throws IOException {
        pool.returnBuf(buf);
        // The array now belongs to the pool again, so this stream drops its reference.
        buf = null;
        super.close();
    }

    @Override
    public synchronized void write(int oneByte) {
        ensureCapacity(1);
        super.write(oneByte);
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        ensureCapacity(len);
        super.write(buffer, offset, len);
    }

    @Override
    public void finalize() {
        pool.returnBuf(buf);
    }
}

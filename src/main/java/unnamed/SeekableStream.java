/*
 * Presents a RandomAccessFile as an InputStream that hides the last four bytes of each 1024-byte
 * page, so callers see only the 1020 data bytes per page. The position field tracks the physical
 * file offset, and both reads advance it by the bytes actually read.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/** Reads an E57 file from a physical offset on, leaving out the checksum that ends each 1024-byte page. */
public class SeekableStream extends InputStream {

    static final int PAGE_SIZE = 1024;
    static final int PAGE_DATA = 1020;

    private final RandomAccessFile file;
    private long position;

    public SeekableStream(final File source, final String access) throws FileNotFoundException {
        this.file = new RandomAccessFile(source, access);
    }

    /** Goes to the physical offset. */
    public void seek(final long offset) throws IOException {
        position = offset;
        file.seek(offset);
    }

    private void skipChecksum() throws IOException {
        // Inside a page's trailing four bytes, jump to the next page start: position 2044 gives
        // 2044 % 1024 = 1020, so it moves to 2048.
        if (position % PAGE_SIZE >= PAGE_DATA) {
            position += PAGE_SIZE - position % PAGE_SIZE;
            file.seek(position);
        }
    }

    @Override
    public int read() throws IOException {
        skipChecksum();
        final int b = file.read();
        if (b >= 0) {
            position++;
        }
        return b;
    }

    @Override
    public int read(final byte[] buffer, final int offset, final int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        skipChecksum();
        // Capped at the page's data end so one call never crosses a checksum: at position 1000, at
        // most 20 bytes are read.
        final int n = file.read(buffer, offset, (int) Math.min(length, PAGE_DATA - position % PAGE_SIZE));
        if (n > 0) {
            position += n;
        }
        return n;
    }

    /** Reads exactly the buffer's length of data bytes. */
    public void readFully(final byte[] buffer) throws IOException {
        int done = 0;
        // Looped because each read stops at a page end.
        while (done < buffer.length) {
            final int n = read(buffer, done, buffer.length - done);
            if (n < 0) {
                throw new java.io.EOFException();
            }
            done += n;
        }
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}

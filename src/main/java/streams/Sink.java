package streams;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

/**
 * A destination end of the byte stream transport.
 *
 */
public interface Sink extends okio.Sink, WritableByteChannel {

    /**
     * Writes out a string as UTF-8 bytes.
     */
    Sink writeUtf8(String string) throws IOException;

    /**
     * Writes the given bytes.
     */
    Sink write(byte[] source) throws IOException;

    /**
     * Writes a long value as a string in decimal.
     */
    Sink writeDecimalLong(long l) throws IOException;

    /**
     * Writes an int value.
     */
    Sink writeInt(int i) throws IOException;

    /**
     * Writes a short value.
     */
    Sink writeShort(int i) throws IOException;

    /**
     * Writes everything to its final target.
     */
    @Override
    void flush() throws IOException;
}

package streams;

import java.nio.channels.ReadableByteChannel;

/**
 * A data source for a byte stream that can also be read as a channel.
 */
public interface Source extends okio.Source, ReadableByteChannel {
}

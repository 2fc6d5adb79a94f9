package streams;

/**
 * The plain data source that Source builds on.
 */
public interface RawSource {
}

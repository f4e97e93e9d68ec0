package securereader;

/**
 * The SecureResourceReader interface reads protected string resources.
 */
public interface SecureResourceReader {

    /**
     * Read the string named by the name.
     *
     * @param name the name of the string
     * @param defaultValue the default string if there is no matched value
     *
     * @return the string value
     */
    String getString(String name, String defaultValue);
}

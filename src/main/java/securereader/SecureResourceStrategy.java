package securereader;

/**
 * The SecureResourceStrategy interface decodes one kind of protected string resource.
 */
public interface SecureResourceStrategy {

    /**
     * Read and decode the string named by the name.
     *
     * @param name the name of the string
     * @param defaultValue the default string if there is no matched value
     *
     * @return the decoded string, or the default value
     */
    String getString(String name, String defaultValue);
}

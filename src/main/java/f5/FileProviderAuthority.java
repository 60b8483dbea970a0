/*
 * Holds fixed strings only; changing AUTHORITY without changing the provider declaration breaks
 * every FileProvider URI built with it.
 */
package f5;

/**
 * The FileProvider authority declared in the manifest, and the cloud upload bucket and folders.
 */
public final class FileProviderAuthority {
    public static final String AUTHORITY = "com.zentalor.fileprovider";
    public static final String BUCKET = "kids-draw";
    public static final String FOLDER = "glow";
    public static final String UPLOAD_DIR = "contest";

    private FileProviderAuthority() {
    }
}

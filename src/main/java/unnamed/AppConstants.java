package unnamed;

/**
 * The app's folder under external storage, where the mixer saves its recordings.
 */
public class AppConstants {
    public static final String FOLDER_NAME = "/DJ Mixer";
}

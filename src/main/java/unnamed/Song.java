/*
 * Holds one media-store audio row as a Parcelable whose fields can't change after construction:
 * ids, title, track number, year, duration, file path, modification date, and album and artist
 * names. writeToParcel writes the eleven fields in a fixed order, and the Parcel constructor reads
 * them back in that same order, so the two must change together. equals and hashCode cover all
 * eleven fields, so two Songs are equal only when every field matches. A song whose file was
 * modified again therefore differs from its earlier copy.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * One song of the device's music: its ids, title, track, year, duration, file path, date and
 * album / artist.
 */
public class Song implements Parcelable {
    /**
     * Android looks this up by name to rebuild Songs from a Parcel.
     */
    public static final Parcelable.Creator<Song> CREATOR = new Parcelable.Creator<Song>() {
        public Song createFromParcel(Parcel parcel) {
            return new Song(parcel);
        }

        public Song[] newArray(int size) {
            return new Song[size];
        }
    };
    public final long id;
    public final String title;
    public final int trackNumber;
    public final int year;
    public final long duration;
    /**
     * Holds the file path from the media store's DATA column.
     */
    public final String data;
    /**
     * Kept as an int, which is how LibraryLoadTask reads it.
     */
    public final int dateModified;
    public final long albumId;
    public final String albumName;
    public final long artistId;
    public final String artistName;

    public Song(long id, String title, int trackNumber, int year, long duration, String data, int dateModified, long albumId, String albumName, long artistId, String artistName) {
        this.id = id;
        this.title = title;
        this.trackNumber = trackNumber;
        this.year = year;
        this.duration = duration;
        this.data = data;
        this.dateModified = dateModified;
        this.albumId = albumId;
        this.albumName = albumName;
        this.artistId = artistId;
        this.artistName = artistName;
    }

    /**
     * Protected, so only CREATOR and subclasses rebuild a Song from a Parcel. The reads must
     * follow writeToParcel's order exactly, because a Parcel holds no field names.
     */
    protected Song(Parcel parcel) {
        this.id = parcel.readLong();
        this.title = parcel.readString();
        this.trackNumber = parcel.readInt();
        this.year = parcel.readInt();
        this.duration = parcel.readLong();
        this.data = parcel.readString();
        this.dateModified = parcel.readInt();
        this.albumId = parcel.readLong();
        this.albumName = parcel.readString();
        this.artistId = parcel.readLong();
        this.artistName = parcel.readString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes in this order: id, title, trackNumber, year, duration, data, dateModified, albumId,
     * albumName, artistId, artistName.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.id);
        parcel.writeString(this.title);
        parcel.writeInt(this.trackNumber);
        parcel.writeInt(this.year);
        parcel.writeLong(this.duration);
        parcel.writeString(this.data);
        parcel.writeInt(this.dateModified);
        parcel.writeLong(this.albumId);
        parcel.writeString(this.albumName);
        parcel.writeLong(this.artistId);
        parcel.writeString(this.artistName);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass is used rather than instanceof, so an instance of a subclass never equals a
        // plain Song.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Song song = (Song) obj;
        // Primitive fields compare with ==. The four strings use Objects.equals, so two null
        // titles count as equal.
        return this.id == song.id && this.trackNumber == song.trackNumber && this.year == song.year
                && this.duration == song.duration && this.dateModified == song.dateModified
                && this.albumId == song.albumId && this.artistId == song.artistId
                && Objects.equals(this.title, song.title) && Objects.equals(this.data, song.data)
                && Objects.equals(this.albumName, song.albumName) && Objects.equals(this.artistName, song.artistName);
    }

    public int hashCode() {
        // Uses the same eleven fields as equals, so equal Songs get equal hashes, as HashSet and
        // HashMap require.
        return Objects.hash(this.id, this.title, this.trackNumber, this.year, this.duration, this.data,
                this.dateModified, this.albumId, this.albumName, this.artistId, this.artistName);
    }

    /**
     * Null strings show as 'null' inside the quotes.
     */
    public String toString() {
        return "Song{id=" + this.id + ", title='" + this.title + "', trackNumber=" + this.trackNumber
                + ", year=" + this.year + ", duration=" + this.duration + ", data='" + this.data
                + "', dateModified=" + this.dateModified + ", albumId=" + this.albumId
                + ", albumName='" + this.albumName + "', artistId=" + this.artistId
                + ", artistName='" + this.artistName + "'}";
    }
}

/*
 * Extends Song with the id of its playlist and its own id inside that playlist, and carries both
 * through Parcel, equality, hashing and toString. Each override calls the Song version first and
 * then adds the two ids. Parcel data therefore holds super's fields first, then playlistId, then
 * idInPlayList, and reading must follow that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaylistSong extends Song {
    public static final Parcelable.Creator<PlaylistSong> CREATOR = new Parcelable.Creator() {
        public PlaylistSong createFromParcel(Parcel parcel) {
            return new PlaylistSong(parcel);
        }

        public PlaylistSong[] newArray(int size) {
            return new PlaylistSong[size];
        }
    };
    public final long mIdInPlayList;
    public final long mPlaylistId;

    public int describeContents() {
        return 0;
    }

    public PlaylistSong(Parcel parcel) {
        super(parcel);
        // Must match writeToParcel: playlist id first, then the id inside the playlist.
        this.mPlaylistId = parcel.readLong();
        this.mIdInPlayList = parcel.readLong();
    }

    public PlaylistSong(long id, String title, int trackNumber, int year, long duration, String data, int dateModified, long albumId, String albumName, long artistId, String artistName, long playlistId, long idInPlayList) {
        super(id, title, trackNumber, year, duration, data, dateModified, albumId, albumName, artistId, artistName);
        this.mPlaylistId = playlistId;
        this.mIdInPlayList = idInPlayList;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses an exact class match rather than instanceof, so a plain Song never equals a
        // PlaylistSong.
        if (obj != null && PlaylistSong.class == obj.getClass()) {
            PlaylistSong playlistSong = (PlaylistSong) obj;
            return super.equals(playlistSong) && this.mPlaylistId == playlistSong.mPlaylistId && this.mIdInPlayList == playlistSong.mIdInPlayList;
        }
        return false;
    }

    public int hashCode() {
        // The casts keep only the low 32 bits of each id. A playlistId of 4294967299 (2^32 + 3)
        // contributes 3, the same as a playlistId of 3.
        return (((super.hashCode() * 31) + ((int) this.mPlaylistId)) * 31) + ((int) this.mIdInPlayList);
    }

    public String toString() {
        return super.toString() + "PlaylistSong{playlistId=" + this.mPlaylistId + ", idInPlayList=" + this.mIdInPlayList + "}";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeLong(this.mPlaylistId);
        parcel.writeLong(this.mIdInPlayList);
    }
}

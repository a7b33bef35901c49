package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Song that also carries its playlist id and its row id within that playlist. Equality, hashing
 * and the parcel form all include both.
 */
public class PlaylistSong extends Song {
    public static final Parcelable.Creator<PlaylistSong> CREATOR = new Parcelable.Creator() {
        public PlaylistSong createFromParcel(Parcel parcel) {
            return new PlaylistSong(parcel);
        }

        public PlaylistSong[] newArray(int i) {
            return new PlaylistSong[i];
        }
    };
    public final long mIdInPlayList;
    public final long mPlaylistId;

    public int describeContents() {
        return 0;
    }

    /**
     * Must read in writeToParcel order: superclass fields, then playlist id, then id in playlist.
     * Both are longs, so swapping them would go unnoticed.
     */
    public PlaylistSong(Parcel parcel) {
        super(parcel);
        this.mPlaylistId = parcel.readLong();
        this.mIdInPlayList = parcel.readLong();
    }

    public PlaylistSong(long j, String str, int i, int i2, long j2, String str2, int i3, long j3, String str3, long j4, String str4, long playlistId, long idInPlayList) {
        super(j, str, i, i2, j2, str2, i3, j3, str3, j4, str4);
        this.mPlaylistId = playlistId;
        this.mIdInPlayList = idInPlayList;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match, so a subclass instance never equals a PlaylistSong.
        if (obj != null && PlaylistSong.class == obj.getClass()) {
            PlaylistSong playlistSong = (PlaylistSong) obj;
            return super.equals(playlistSong) && this.mPlaylistId == playlistSong.mPlaylistId && this.mIdInPlayList == playlistSong.mIdInPlayList;
        }
        return false;
    }

    public int hashCode() {
        // The ids are cast to int, so ids that differ only in their high 32 bits hash alike.
        // equals still tells them apart.
        return (((super.hashCode() * 31) + ((int) this.mPlaylistId)) * 31) + ((int) this.mIdInPlayList);
    }

    public String toString() {
        return super.toString() + "PlaylistSong{playlistId=" + this.mPlaylistId + ", idInPlayList=" + this.mIdInPlayList + "}";
    }

    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeLong(this.mPlaylistId);
        parcel.writeLong(this.mIdInPlayList);
    }
}

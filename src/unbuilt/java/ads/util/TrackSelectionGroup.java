package ads.util;

import com.google.android.gms.internal.ads.zzanm;

import java.util.Arrays;
import java.util.Objects;

/**
 * Holds exactly one selected track of a group, whatever number of indices is passed.
 */
public class TrackSelectionGroup {
    public final int[] tracksIndex;
    public int cachedHash;
    public final TrackGroupData trackGroup;
    public final zzanm[] tracks;

    /**
     * @param trackGroup The track group to which the selected tracks belong.
     * @param tracksIndex The indices of the selected tracks within the {@code trackGroup}. Only the
     *     first one is used.
     */
    public TrackSelectionGroup(TrackGroupData trackGroup, int... tracksIndex) {
        // tracksIndex must have at least one element, or the loop throws
        // ArrayIndexOutOfBoundsException.
        Objects.requireNonNull(trackGroup);
        this.trackGroup = trackGroup;
        this.tracks = new zzanm[1];
        for (int i = 0; i <= 0; i++) {
            int i1 = tracksIndex[i];
            this.tracks[i] = trackGroup.tracks[i1];
        }
        // With one element, the sort leaves the array as it is.
        Arrays.sort(this.tracks, new TrackOrderComparator());
        this.tracksIndex = new int[1];
        for (int i = 0; i <= 0; i++) {
            int[] indices = this.tracksIndex;
            zzanm track = this.tracks[i];
            int j = 0;
            while (true) {
                if (j >= trackGroup.tracks.length) {
                    j = -1;
                    break;
                }
                if (track == trackGroup.tracks[j]) {
                    break;
                }
                j++;
            }
            indices[i] = j;
        }
    }

    /** Returns the number of tracks in the selection. */
    public final int getTrackCount() {
        return this.tracksIndex.length;
    }

    /**
     * Returns the {@link zzanm} of the {@code index}-th selected track.
     *
     * @param index The index in the selection.
     * @return The selected {@link zzanm}.
     */
    public final zzanm getTrack(int index) {
        return this.tracks[index];
    }


    /**
     * Groups are compared by identity, not equals. hashCode uses identityHashCode to stay
     * consistent with that.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TrackSelectionGroup trackSelectionGroup = (TrackSelectionGroup) obj;
        return this.trackGroup == trackSelectionGroup.trackGroup
                && Arrays.equals(this.tracksIndex, trackSelectionGroup.tracksIndex);
    }

    @Override
    public final int hashCode() {
        int i = this.cachedHash;
        // 0 means not yet computed, so a hash that is really 0 is recomputed on every call.
        if (i == 0) {
            i =
                    (System.identityHashCode(this.trackGroup) * 31)
                            + Arrays.hashCode(this.tracksIndex);
            this.cachedHash = i;
        }
        return i;
    }
}

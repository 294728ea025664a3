/*
 * Holds the four page counters of a folder's recordings list, built by the kotlinx serializer
 * through the bitmask constructor. Construction fails unless all four fields were present, so no
 * field is ever left at a default. equals, hashCode and toString all use the order currentPage,
 * totalPages, pageSize, totalRecordings, which differs from the field declaration order.
 */
package app.fenberen.apiclient.api;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

import serializers.FolderRecordingsPaginationCompanion;
import serializers.FolderRecordingsPaginationSerializer;

@Serializable
public final class FolderRecordingsPagination {
    public static final FolderRecordingsPaginationCompanion Companion = new FolderRecordingsPaginationCompanion();
    public final int currentPage;
    public final int pageSize;
    public final int totalPages;
    public final int totalRecordings;

    // seen is the bitmask of the fields that were present when deserializing.
    public FolderRecordingsPagination(int seen, int currentPage, int totalPages, int pageSize, int totalRecordings) {
        // Mask 15 covers four bits, one per field, and all must be set. For example, seen 7 leaves
        // one bit clear, so a MissingFieldException names the absent field from the descriptor.
        if (15 != (seen & 15)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 15, FolderRecordingsPaginationSerializer.INSTANCE.getDescriptor());
            // The call above always throws, so this line only ends the path for the compiler's
            // flow rules.
            throw null;
        }
        this.currentPage = currentPage;
        this.totalPages = totalPages;
        this.pageSize = pageSize;
        this.totalRecordings = totalRecordings;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FolderRecordingsPagination)) {
            return false;
        }
        FolderRecordingsPagination folderRecordingsPagination = (FolderRecordingsPagination) other;
        if (this.currentPage != folderRecordingsPagination.currentPage) {
            return false;
        }
        if (this.totalPages != folderRecordingsPagination.totalPages) {
            return false;
        }
        if (this.pageSize != folderRecordingsPagination.pageSize) {
            return false;
        }
        return this.totalRecordings == folderRecordingsPagination.totalRecordings;
    }

    @Override
    public final int hashCode() {
        // This equals 31*(31*(31*cp+tp)+ps)+tr. For example, 1,2,3,4 gives ((1*31+2)*31+3)*31+4 =
        // 31810.
        return Integer.hashCode(this.totalRecordings) + ((((Integer.hashCode(this.currentPage) * 31) + Integer.hashCode(this.totalPages)) * 31) + Integer.hashCode(this.pageSize)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FolderRecordingsPagination(currentPage=");
        sb.append(this.currentPage);
        sb.append(", totalPages=");
        sb.append(this.totalPages);
        sb.append(", pageSize=");
        sb.append(this.pageSize);
        sb.append(", totalRecordings=");
        return sb.append(this.totalRecordings).append(")").toString();
    }
}

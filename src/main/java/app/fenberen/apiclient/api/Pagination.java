/*
 * Holds a page position, a total count and a next-page flag, built by the kotlinx serializer. The
 * bitmask constructor rejects any payload missing one of the three fields. equals, hashCode and
 * toString work on all three.
 */
package app.fenberen.apiclient.api;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

import serializers.PaginationCompanion;
import serializers.PaginationSerializer;

@Serializable
public final class Pagination {
    public static final PaginationCompanion Companion = new PaginationCompanion();
    public final int currentPage;
    public final boolean hasNextPage;
    public final int totalCount;

    // seen is the bitmask of the fields that were present when deserializing.
    public Pagination(int seen, int currentPage, int totalCount, boolean hasNextPage) {
        // Mask 7 means all three field bits are required; a payload lacking any of them throws,
        // with the descriptor naming the missing field.
        if (7 != (seen & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 7, PaginationSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.currentPage = currentPage;
        this.hasNextPage = hasNextPage;
        this.totalCount = totalCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Pagination)) {
            return false;
        }
        Pagination pagination = (Pagination) other;
        if (this.currentPage != pagination.currentPage) {
            return false;
        }
        if (this.hasNextPage != pagination.hasNextPage) {
            return false;
        }
        return this.totalCount == pagination.totalCount;
    }

    @Override
    public final int hashCode() {
        // This equals 31*(31*currentPage+flag)+totalCount, where true hashes to 1231. For example,
        // 2, true, 50 gives (62+1231)*31+50 = 40133.
        return Integer.hashCode(this.totalCount) + ((Integer.hashCode(this.currentPage) * 31) + Boolean.hashCode(this.hasNextPage)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Pagination(currentPage=");
        sb.append(this.currentPage);
        sb.append(", hasNextPage=");
        sb.append(this.hasNextPage);
        sb.append(", totalCount=");
        return sb.append(this.totalCount).append(")").toString();
    }
}

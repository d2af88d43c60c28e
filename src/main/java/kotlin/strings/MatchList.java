package kotlin.strings;

import java.util.Collection;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Combines Collection with the Kotlin mapped-collection marker and declares no members.
 */
public interface MatchList extends Collection, KMappedMarker {
}

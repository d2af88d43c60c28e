package com.elrifen.ezreceipts.comm;

import com.elrifen.framework.comm.EventType;

/**
 * The event types ClaimRemoteStorageImpl listens for, under its names: a claim handed in for
 * submission (saved as pending) and the outcome of its submission (CommEvents); and the loading
 * and saving of ContactInfoActivity's contact information.
 */
public final class EventTypes {
    public static final EventType CLAIM_SUBMISSION = CommEvents.SUBMIT_CLAIM_TO_PENDING;
    public static final EventType CLAIM_RESPONSE = CommEvents.CLAIM_SUBMISSION_OUTCOME;
    public static final EventType CONTACT_INFO_LOAD = EventType.newEventType("CONTACT_INFO_LOAD");
    public static final EventType CONTACT_INFO_SAVE = EventType.newEventType("CONTACT_INFO_SAVE");
    /** A dependent photo (or another resource) was synced: ResourcesManager.ResourceEvent. */
    public static final EventType RESOURCE_LOADED = CommEvents.RESOURCES_SYNC_EVENT;

    private EventTypes() {
    }
}

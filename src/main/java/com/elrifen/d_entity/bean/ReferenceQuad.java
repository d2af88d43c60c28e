/*
 * Holds up to four MessageEntity slots and flattens the filled ones into a list on request.
 */
package com.elrifen.d_entity.bean;

public final class ReferenceQuad {
    /**
     * Each slot starts null and is set independently; getEntries treats null as empty.
     */
    private MessageEntity first;
    private MessageEntity second;
    private MessageEntity third;
    private MessageEntity fourth;

    public final MessageEntity getFirst() {
        return first;
    }

    public final MessageEntity getSecond() {
        return second;
    }

    public final MessageEntity getThird() {
        return third;
    }

    public final MessageEntity getFourth() {
        return fourth;
    }

    public final void setFirst(MessageEntity messageEntity) {
        try {
            this.first = messageEntity;
        } catch (PayMeMessagesEntity$ParseException unused) {
        }
    }

    public final void setSecond(MessageEntity messageEntity) {
        try {
            this.second = messageEntity;
        } catch (PayMeMessagesEntity$ParseException unused) {
        }
    }

    public final void setThird(MessageEntity messageEntity) {
        try {
            this.third = messageEntity;
        } catch (PayMeMessagesEntity$ParseException unused) {
        }
    }

    public final void setFourth(MessageEntity messageEntity) {
        try {
            this.fourth = messageEntity;
        } catch (PayMeMessagesEntity$ParseException unused) {
        }
    }

    /** The filled slots in order (first to fourth), as one list of messages. */
    public final java.util.List<MessageEntity> getEntries() {
        // A new list is built on every call, so callers can modify it without touching the slots.
        java.util.List<MessageEntity> entries = new java.util.ArrayList<>();
        // Null slots are skipped and duplicates are kept: with first=a, third=b and the same b in
        // fourth, the result is [a, b, b]. With no slots set the result is an empty list, never
        // null.
        for (MessageEntity m : new MessageEntity[] {first, second, third, fourth}) if (m != null) entries.add(m);
        return entries;
    }
}

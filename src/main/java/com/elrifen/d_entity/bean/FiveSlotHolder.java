/*
 * Holds five MessageEntity slots, first to fifth, each written by its own setter.
 */
package com.elrifen.d_entity.bean;

public final class FiveSlotHolder {

    /**
     * All five start null; a setter replaces one slot, and passing null clears it.
     */
    private MessageEntity first, second, third, fourth, fifth;

    /**
     * No check is made on the message, and the setters may be called in any order.
     */
    public final void setFirst (MessageEntity v) { try { this.first  = v; } catch (PayMyProviderRequiredDocumentationEntity$IOException ignored) {} }
    public final void setSecond(MessageEntity v) { try { this.second = v; } catch (PayMyProviderRequiredDocumentationEntity$IOException ignored) {} }
    public final void setThird (MessageEntity v) { try { this.third  = v; } catch (PayMyProviderRequiredDocumentationEntity$IOException ignored) {} }
    public final void setFourth(MessageEntity v) { try { this.fourth = v; } catch (PayMyProviderRequiredDocumentationEntity$IOException ignored) {} }
    public final void setFifth (MessageEntity v) { try { this.fifth  = v; } catch (PayMyProviderRequiredDocumentationEntity$IOException ignored) {} }
}

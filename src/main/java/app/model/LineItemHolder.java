/*
 * Contract for a header message, a list of lines, and two provider slots, primary and secondary,
 * each with its own getter and setter.
 */
package app.model;

import com.elrifen.d_entity.bean.MessageEntity;
import com.elrifen.d_entity.bean.ProviderEntity;

import java.util.List;

public interface LineItemHolder {
    MessageEntity getHeader();

    void setPrimary(ProviderEntity provider);

    List getLines();

    ProviderEntity getPrimary();

    void setSecondary(ProviderEntity provider);

    ProviderEntity getSecondary();
}

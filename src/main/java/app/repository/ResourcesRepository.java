/*
 * Declares one update that takes a locale id and label, Cfms settings, a raw map of help ids and a
 * client configuration, all in a single call.
 */
package app.repository;

import com.elrifen.d_entity.bean.CfmsSettingsEntity;
import com.elrifen.d_entity.bean.ClientConfigurationEntity;

import java.util.Map;

public interface ResourcesRepository {

    void update(String localeId,
                String localeLabel,
                CfmsSettingsEntity cfmsSettings,
                Map helpIds,
                ClientConfigurationEntity clientConfig);
}

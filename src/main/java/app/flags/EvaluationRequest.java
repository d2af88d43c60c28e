/*
 * Carries every input of one flag evaluation in one object: key, repository, address config,
 * connection info, change listener, label, flag details, LaunchDarkly context and several boolean
 * switches. All thirteen fields are final. Code that needs a different context therefore gets a
 * new object from withContext instead of changing this one, and subclasses start from an existing
 * request through the copy constructor.
 */
package app.flags;

import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.android.W_2;

import app.repository.AppRepository;
import app.entity.AddressEntity;
import app.dao.BaseDao;

public class EvaluationRequest {
    private final String key;
    private final AppRepository dataSource;
    private final AddressEntity config;
    private final W_2 connectionInfo;
    private final FlagChangeListener listener;
    private final String label;

    private final boolean enabled;
    private final BaseDao reason;
    private final LDContext context;

    private final FlagDetails flagDetails;

    private final boolean streaming;
    private final Boolean override;
    private final boolean forced;

    /**
     * The parameter order is not the field order. context comes right after enabled, and reason is
     * the twelfth argument, after override. Positional calls, including the two inside this class,
     * must keep this exact order.
     */
    public EvaluationRequest(String key, AppRepository dataSource, AddressEntity config, W_2 connectionInfo, FlagChangeListener listener, String label, boolean enabled, LDContext context, FlagDetails flagDetails, boolean streaming, Boolean override, BaseDao reason, boolean forced) {
        this.key = key;
        this.dataSource = dataSource;
        this.config = config;
        this.connectionInfo = connectionInfo;
        this.listener = listener;
        this.label = label;
        this.enabled = enabled;
        this.context = context;
        this.flagDetails = flagDetails;
        this.streaming = streaming;
        this.override = override;
        this.reason = reason;
        this.forced = forced;
    }

    /**
     * Copies all thirteen fields from source by reference, so a subclass can be built from an
     * existing request. Objects the fields point to are shared, not duplicated.
     */
    protected EvaluationRequest(EvaluationRequest source) {
        this(
                source.key,
                source.dataSource,
                source.config,
                source.connectionInfo,
                source.listener,
                source.label,
                source.enabled,
                source.context,
                source.flagDetails,
                source.streaming,
                source.override,
                source.reason,
                source.forced
        );
    }

    public AddressEntity getConfig() {
        return config;
    }

    public W_2 getConnectionInfo() {
        return connectionInfo;
    }

    public FlagChangeListener getListener() {
        return listener;
    }

    public String getLabel() {
        return label;
    }

    public AppRepository getDataSource() {
        return dataSource;
    }

    public LDContext getContext() {
        return context;
    }

    public FlagDetails getFlagDetails() {
        return flagDetails;
    }

    public String getKey() {
        return key;
    }

    public BaseDao getReason() {
        return reason;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isStreaming() {
        return streaming;
    }

    public boolean isForced() {
        return forced;
    }

    /**
     * Returns a new request that keeps every field except context, which is replaced by the
     * argument. The receiver is left unchanged, so callers must use the returned object.
     */
    protected EvaluationRequest withContext(LDContext context) {
        return new EvaluationRequest(
                key,
                dataSource,
                config,
                connectionInfo,
                listener,
                label,
                enabled,
                context,
                flagDetails,
                streaming,
                override,
                reason,
                forced
        );
    }
}

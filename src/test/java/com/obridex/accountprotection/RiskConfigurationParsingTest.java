/*
 * Parses a conf-call JSON with Gson into the risk SDK's configuration model and checks three
 * things. Fields present in the JSON come through, parts left out keep defaults instead of
 * becoming null, and the location section's integer fetch strategies map to strategy objects.
 */
package com.obridex.accountprotection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.obridex.accountprotection.collection.configuration.providers.models.LocationConfigurationModel;
import com.obridex.accountprotection.collection.configuration.providers.models.TSRiskIDConfigurationModel;
import com.obridex.accountprotection.collection.datamanagement.location.LocationFetchStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The risk SDK's configuration as the conf call returns it, read the way its network layer reads it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RiskConfigurationParsingTest {

    @Test
    public void configurationKeepsDefaultsAndMapsLocationStrategies() {
        // rootDetectionSettings and locationEventDisabled are absent here, which the default
        // checks below rely on.
        String json = "{\"sdkEnabled\":true,\"bufferSize\":3,\"bufferInterval\":10000,"
                + "\"actions\":[\"login\"],\"publicKeyObj\":{\"kid\":\"k1\",\"e\":\"AQAB\",\"n\":\"xyz\"},"
                + "\"locationConfig\":{\"queryTimeout\":2000,\"defaultFetchStrategy\":0,"
                + "\"actionFetchStrategies\":{\"login\":30,\"logout\":-1,\"other\":-2}}}";

        TSRiskIDConfigurationModel model = new Gson().fromJson(json, TSRiskIDConfigurationModel.class);

        assertTrue(model.getSdkEnabled());
        assertEquals(Integer.valueOf(3), model.getBufferSize());
        assertEquals("AQAB", model.getPublicKeyObj().getE());
        // Absent parts keep their defaults: root detection settings exist with no lists.
        assertNotNull(model.getRootDetectionSettings());
        // The settings object exists while its list stays null, so the default covers the object
        // but not its contents.
        assertNull(model.getRootDetectionSettings().getSuPathsList());

        LocationConfigurationModel location = model.getLocationConfig();
        assertFalse(location.isLocationEventDisabled());
        // As traced by these checks, 0 gives ForceCurrentLocation, -1 ForceLastKnownLocation, -2
        // Default, and a positive value such as 30 gives LastKnown carrying 30.
        assertEquals(LocationFetchStrategy.ForceCurrentLocation.INSTANCE, location.getDefaultLocationFetchStrategy());
        // assertEquals uses equals, so a new LastKnown(30) matches only if LastKnown compares by
        // value; the other three strategies are single instances.
        assertEquals(new LocationFetchStrategy.LastKnown(30), location.getActionLocationFetchStrategyMap().get("login"));
        assertEquals(LocationFetchStrategy.ForceLastKnownLocation.INSTANCE, location.getActionLocationFetchStrategyMap().get("logout"));
        assertEquals(LocationFetchStrategy.Default.INSTANCE, location.getActionLocationFetchStrategyMap().get("other"));
    }
}

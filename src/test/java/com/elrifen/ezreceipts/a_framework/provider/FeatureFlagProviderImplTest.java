package com.elrifen.ezreceipts.a_framework.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elrifen.ezreceipts.start.Device;

import java.util.List;

import app.di.AppInjector;
import providers.FeatureFlagProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Flag values that are not JSON give the code's defaults, an empty carousel and no banner,
 * as the provider promises for malformed flags (the home screen then shows no marketplace).
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureFlagProviderImplTest {

    private static final String CAROUSEL = "launchdarkly.flag.marketplace-carousel";
    private static final String BANNER = "launchdarkly.flag.marketplace-super-banner";

    @After
    public void endProcess() throws Exception {
        System.clearProperty(CAROUSEL);
        System.clearProperty(BANNER);
        Device.endProcess();
    }

    @Test
    public void malformedFlagsGiveTheDefaults() throws Exception {
        Device.prepare(RuntimeEnvironment.getApplication());
        System.setProperty(CAROUSEL, "[{\"analytic-name\":");
        System.setProperty(BANNER, "{banner-title: Offers");
        FeatureFlagProvider flags = AppInjector.tryGetInstance().getInstance(FeatureFlagProvider.class);
        flags.initialize().blockingGet();
        assertEquals(List.of(), flags.getMarketplaceCarouselItems());
        assertNull(flags.getSuperBanner());
    }
}

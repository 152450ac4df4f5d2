/*
 * Encodes two heart-rate readings with the protobuf adapter and decodes the bytes back. It checks
 * that the decoded message equals the sent one and that the second reading's 181 survives the
 * round trip.
 */
package com.renvolix.android.core.models.protomod;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class HeartratesTest {
    @Test
    public void heartRatesSurviveTheWireFormat() throws Exception {
        Heartrates sent = new Heartrates.Builder().heart_rates(Arrays.asList(
                new Heartrate.Builder().epoch(1500000000).heart_rate(72).build(),
                new Heartrate.Builder().epoch(1500000060).heart_rate(181).build())).build();

        Heartrates read = Heartrates.ADAPTER.decode(Heartrates.ADAPTER.encode(sent));

        assertEquals(sent, read);
        assertEquals(Integer.valueOf(181), read.heart_rates.get(1).heart_rate);
    }
}

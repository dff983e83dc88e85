/*
 * Drives the charging use cases against the mobility server that StandInServers starts, with one
 * EVSE id shared by both tests. One test follows a session from start through stop to done; the
 * other asks about a session that does not exist.
 */
package at.renrovia.autostrom.domain.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import at.renrovia.autostrom.domain.Run;
import at.renrovia.autostrom.launch.StandInServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChargingTest {

    private static final String EVSE = "AT*KEL*E0001";

    @Before
    public void setUp() {
        StandInServers.startAll();
    }

    @Test
    public void startedChargeIsDoneOnlyAfterStop() {
        Run<StartCharging.ResponseValues> start = Run.of(new StartCharging(),
                new StartCharging.RequestValues("AT-KEL-C10000002-2", "2345", EVSE));
        // The use case's error message is the assertion text, so a failed start shows its reason.
        assertTrue(start.response.errorMessage(), start.success);
        String sessionId = start.response.chargingResultItem().sessionId();
        assertNotNull(sessionId);
        // Right after starting, the session must not yet count as done.
        assertFalse(Run.of(new IsChargingDone(), new IsChargingDone.RequestValues(sessionId)).response.chargingDone());

        // Advances the mobility server's own clock by 40 minutes between start and stop, so no
        // real time passes in the test.
        StandInServers.mobility().advanceClock(Duration.ofMinutes(40));
        Run<StopCharging.ResponseValues> stop = Run.of(new StopCharging(), new StopCharging.RequestValues(EVSE, sessionId));
        assertTrue(stop.response.errorMessage(), stop.success);
        assertEquals(sessionId, stop.response.chargingResultItem().sessionId());

        Run<IsChargingDone.ResponseValues> done = Run.of(new IsChargingDone(), new IsChargingDone.RequestValues(sessionId));
        assertTrue(done.success);
        // Only after the stop does IsChargingDone report the session as done.
        assertTrue(done.response.chargingDone());
    }

    @Test
    public void failedCheckReportsNotDone() {
        // An unknown session fails with 404, and the error response still answers chargingDone
        // with false.
        Run<IsChargingDone.ResponseValues> done = Run.of(new IsChargingDone(), new IsChargingDone.RequestValues("no-such-session"));
        assertFalse(done.success);
        assertFalse(done.response.chargingDone());
        assertEquals(404, done.response.errorCode());
    }
}

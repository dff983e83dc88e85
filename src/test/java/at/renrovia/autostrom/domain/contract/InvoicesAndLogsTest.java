/*
 * Loads invoices, one invoice's connection details and charging logs for a single contract through
 * the use cases, and checks which endpoint a logs call reached via the mobility server's lastPath.
 * CONTRACTS is built from JSON with Gson, so only the contract id and pin are set on the
 * ContractsEntity. LoadLogs goes to the filtered endpoint when a date range is given and to the
 * unfiltered one when neither date is set, as the two tests show.
 */
package at.renrovia.autostrom.domain.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import at.renrovia.autostrom.domain.Run;
import at.renrovia.autostrom.launch.StandInServers;
import at.renrovia.mobilitydatasource.data.ContractsEntity;
import at.renrovia.mobilitydatasource.domain.ChargingDetailsBillItem;
import at.renrovia.mobilitydatasource.domain.ContractItem;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InvoicesAndLogsTest {

    private static final String ID = "AT-KEL-C10000001-1";
    private static final List<ContractItem> CONTRACTS = Collections.singletonList(
            new Gson().fromJson("{\"contractId\":\"" + ID + "\",\"pin\":\"1234\"}", ContractsEntity.class));

    @Before
    public void setUp() {
        StandInServers.startAll();
    }

    @Test
    public void invoiceDetailAndDateRangeLogsAreLoaded() {
        Run<LoadInvoices.ResponseValues> invoices = Run.of(new LoadInvoices(), new LoadInvoices.RequestValues(ID, "1234", 0, 10));
        assertTrue(invoices.success);
        assertTrue(invoices.response.invoiceItem().bills().size() >= 2);
        // The first bill's number is passed to LoadInvoiceDetail, and every connection returned
        // must belong to that bill.
        String billNumber = invoices.response.invoiceItem().bills().get(0).billNumber();

        Run<LoadInvoiceDetail.ResponseValues> detail = Run.of(new LoadInvoiceDetail(),
                new LoadInvoiceDetail.RequestValues(ID, "1234", billNumber, 0, 10));
        assertTrue(detail.success);
        assertFalse(detail.response.chargingDetailsItem().connections().isEmpty());
        for (ChargingDetailsBillItem connection : detail.response.chargingDetailsItem().connections()) {
            assertEquals(billNumber, connection.billNumber());
        }

        // The range runs from twenty days before today up to today, and the server's data must
        // hold exactly one connection inside it.
        LocalDate today = LocalDate.now();
        Run<LoadLogs.ResponseValues> logs = Run.of(new LoadLogs(),
                new LoadLogs.RequestValues(CONTRACTS, 0, 10, today.minusDays(20).toString(), today.toString()));
        assertTrue(logs.success);
        assertEquals(1, logs.response.chargingDetailsItem().connections().size());
        assertTrue(StandInServers.mobility().lastPath().endsWith("/GetChargingDetailsByContractIdFiltered"));
    }

    @Test
    public void logsWithBothDatesEmptyTakeTheUnfilteredCall() {
        // An empty start date and a null end date both count as unset, so the call goes to the
        // unfiltered endpoint and returns at least three connections.
        Run<LoadLogs.ResponseValues> logs = Run.of(new LoadLogs(), new LoadLogs.RequestValues(CONTRACTS, 0, 10, "", null));
        assertTrue(logs.success);
        assertTrue(logs.response.chargingDetailsItem().connections().size() >= 3);
        assertTrue(StandInServers.mobility().lastPath().endsWith("/GetChargingDetailsByContractId"));
    }
}

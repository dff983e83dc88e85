/*
 * Runs the contract use cases against the mobility server: adding a contract by id and pin,
 * renaming its label, deleting labels and loading stored contracts. An added contract is expected
 * on the repository's mobilityUser, while the ETF login stays logged out. Labels get a random UUID
 * suffix, so each run uses labels the server has not seen before. load fetches all contracts and
 * returns the one with the requested id, failing when it is absent.
 */
package at.renrovia.autostrom.domain.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.domain.Run;
import at.renrovia.autostrom.launch.StandInServers;
import at.renrovia.mobilitydatasource.domain.ContractItem;
import at.renrovia.mobilitydatasource.domain.ContractStatusItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ContractsTest {

    @Before
    public void setUp() {
        StandInServers.startAll();
    }

    @Test
    public void addedContractIsLoadedRenamedAndItsLabelDeleted() {
        String id = "AT-KEL-C10000003-3";
        String first = "Arbeit " + UUID.randomUUID();
        String second = "Büro " + UUID.randomUUID();
        assertTrue(Run.of(new AddContract(), new AddContract.RequestValues(id, "3456")).success);
        // the contract lives in the mobility session, the ETF session stays logged out
        assertEquals(id, ETFMobilityApplication.get().repository().mobilityUser().additionalContracts().get(0).contractId());
        assertFalse(ETFMobilityApplication.get().repository().isLoggedIn());

        // An empty current label sets the first label; the second rename passes the first label as
        // the one to replace.
        assertTrue(Run.of(new RenameContract(), new RenameContract.RequestValues(id, first, "")).success);
        assertTrue(Run.of(new RenameContract(), new RenameContract.RequestValues(id, second, first)).success);
        ContractItem loaded = load(id);
        assertEquals("3456", loaded.contractPin());
        // After both renames the loaded contract has the second label and the pin it was added
        // with.
        assertEquals(second, loaded.contractLabel());

        assertTrue(Run.of(new DeleteContractLabel(), new DeleteContractLabel.RequestValues(id, second)).success);
        // Deleting the same label a second time fails, so a label can be deleted only once.
        assertFalse(Run.of(new DeleteContractLabel(), new DeleteContractLabel.RequestValues(id, second)).success);
    }

    @Test
    public void invalidContractIsRefusedAndNothingStored() {
        // Pin 9999 is refused for this contract with INVALID_PIN and the message "Invalid
        // Contract".
        Run<AddContract.ResponseValues> add = Run.of(new AddContract(), new AddContract.RequestValues("AT-KEL-C10000001-1", "9999"));
        assertFalse(add.success);
        assertEquals("Invalid Contract", add.response.errorMessage());
        assertEquals(ContractStatusItem.StatusCode.INVALID_PIN, add.response.errorCode());
        // A refused add leaves no mobility user, and LoadContracts then fails with an empty list
        // rather than null.
        assertNull(ETFMobilityApplication.get().repository().mobilityUser());
        Run<LoadContracts.ResponseValues> load = Run.of(new LoadContracts(), new LoadContracts.RequestValues());
        assertFalse(load.success);
        assertTrue(load.response.contracts().isEmpty());
    }

    @Test
    public void renamingWithoutCurrentLabelAddsALabel() {
        String id = "AT-KEL-C10000001-1";
        String added = "Zweitwagen " + UUID.randomUUID();
        assertTrue(Run.of(new AddContract(), new AddContract.RequestValues(id, "1234")).success);
        // A null current label adds the new label next to the existing ones instead of replacing
        // one.
        assertTrue(Run.of(new RenameContract(), new RenameContract.RequestValues(id, added, null)).success);
        // the existing first label stays; the new one was added beside it
        assertEquals("Familienauto", load(id).contractLabel());
        // Deleting the added label by its text must succeed.
        assertTrue(Run.of(new DeleteContractLabel(), new DeleteContractLabel.RequestValues(id, added)).success);
    }

    private static ContractItem load(String id) {
        Run<LoadContracts.ResponseValues> load = Run.of(new LoadContracts(), new LoadContracts.RequestValues());
        assertTrue(load.success);
        for (ContractItem item : load.response.contracts()) {
            if (item.contractId().equals(id)) {
                return item;
            }
        }
        throw new AssertionError(id + " not loaded");
    }
}

/*
 * Loads the stored contracts and, if any exist, checks them with the repository's contract data
 * validation before returning them. The second repository call runs inside the first one's
 * callback and reuses its list. On a successful check, only contracts found in both lists are
 * returned, each combining the checked id, label and status with the stored pin. On a failed
 * check, the stored list is returned as it is, still through onSuccess.
 */
package at.renrovia.autostrom.domain.contract;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.mobilitydatasource.MobilityRepository;
import at.renrovia.mobilitydatasource.domain.ContractItem;
import at.renrovia.mobilitydatasource.domain.ContractStatusItem;

import com.melvitra.support.domain.UseCase;

import java.util.ArrayList;
import java.util.List;

public class LoadContracts extends UseCase<LoadContracts.RequestValues, LoadContracts.ResponseValues> {

	@Override
	protected void executeUseCase(RequestValues values) {
		MobilityRepository repository = ETFMobilityApplication.get().repository();

		repository.getContracts(result -> {
			final ResponseValues responseValues = new ResponseValues();

			// A failed load or an empty list ends in onError with an empty contracts list, and no
			// check is made.
			if (result.success() && !result.listResult().isEmpty()) {
				//check the valid custom contracts
				repository.isContractDataValid(result.listResult(), contractResult -> {
					responseValues.contracts.clear();

					if (contractResult.success()) {
						//successfully checked contract data

						//add standard contracts (contractPin is necessary!)
						for (ContractItem contract : contractResult.result().contracts()) {
							for (ContractItem contractItem : result.listResult()) {
								// Example: checked ids A and B against stored ids B and C yield
								// only B, carrying the stored pin of B; break keeps the first
								// stored match.
								if (contractItem.contractId().equals(contract.contractId())) {
									responseValues.contracts.add(new ContractItem() {
										@Override
										public String contractId() {
											return contract.contractId();
										}

										@Override
										public String contractLabel() {
											return contract.contractLabel();
										}

										@Override
										public String contractPin() {
											return contractItem.contractPin();
										}

										@Override
										public ContractStatusItem contractStatus() {
											return contract.contractStatus();
										}
									});
									break;
								}
							}
						}
						getUseCaseCallback().onSuccess(responseValues);
					} else {
						responseValues.contracts.addAll(result.listResult());
						getUseCaseCallback().onSuccess(responseValues);
					}
				});
			} else {
				getUseCaseCallback().onError(responseValues);
			}
		});
	}

	public static final class RequestValues implements UseCase.RequestValues {
		public RequestValues() {
		}
	}

	public static final class ResponseValues implements UseCase.ResponseValues {
		private final List<ContractItem> contracts = new ArrayList<>();

		public ResponseValues() {
		}

		public List<ContractItem> contracts() {
			return contracts;
		}
	}
}

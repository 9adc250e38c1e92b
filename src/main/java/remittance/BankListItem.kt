package remittance

/** A row of the bank chooser: a bank and whether its details are open (the same rows as the supported banks list). */
typealias BankListItem = remittances.ExpandableBankItem

/*
 * Enumerates exactly two contract types, PRIVATE and STATUTORY, for account models.
 */
package ch.privirix.threesixty.app.models.accounts

enum class ContractType
{
    PRIVATE,
    STATUTORY
}

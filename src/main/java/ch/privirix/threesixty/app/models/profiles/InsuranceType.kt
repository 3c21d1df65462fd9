/*
 * Enumerates eight insurance types and folds them into three groups.
 */
package ch.privirix.threesixty.app.models.profiles

enum class InsuranceType{
    PKV, PKV_BARMENIA, GKV, SUPPLEMENTARY, BARMENIA, TRAVEL, BKV, BKV_BARMENIA;

    /**
     * BARMENIA and PKV_BARMENIA become PKV, BKV becomes GKV, and BKV_BARMENIA and TRAVEL become
     * SUPPLEMENTARY.
     */
    fun mapInstances(): InsuranceType {

        return when(this) {
            InsuranceType.PKV -> InsuranceType.PKV
            InsuranceType.BARMENIA, InsuranceType.PKV_BARMENIA -> InsuranceType.PKV
            InsuranceType.SUPPLEMENTARY, InsuranceType.BKV_BARMENIA, InsuranceType.TRAVEL -> InsuranceType.SUPPLEMENTARY
            InsuranceType.BKV -> InsuranceType.GKV
            InsuranceType.GKV -> InsuranceType.GKV
        }
    }
}

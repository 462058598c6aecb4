/*
 * Lists bank sites, each known by the map regions it covers, held in an unmodifiable list.
 */
package gg.normetro.fennenia;

import java.util.List;

public enum BankLocation {
    FEROX_ENCLAVE(12344, 12600);

    // Map regions the bank stands in
    private final List<Integer> regionIds;

    BankLocation(Integer... regionIds) {
        this.regionIds = List.of(regionIds);
    }

    public List<Integer> getRegionIds() {
        return regionIds;
    }
}

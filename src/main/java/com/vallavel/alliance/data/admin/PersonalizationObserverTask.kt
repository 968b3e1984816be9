package com.vallavel.alliance.data.admin

/**
 * Permanently observes [AdminDataProvider.adminManifestDataContainer.manifestData]
 * for changes to personalization rules or schedules.
 *
 * When a change is detected (compared against [AdminDataProvider.lastRulesHash]
 * and [AdminDataProvider.lastSchedulesHash]), the stored hashes are updated and
 * [AdminDataProvider.triggerRepersonalization] is called.
 *
 * @see AdminDataProvider.triggerRepersonalization
 * @see AdminDataProvider.lastRulesHash
 * @see AdminDataProvider.lastSchedulesHash
 * @see AdminDataProvider.adminManifestDataContainer
 */
internal suspend fun personalizationObserverTask() {
    // observeForever must be called on the main thread, and the observer is never removed here;
    // this function returns right after registering.
    AdminDataProvider.adminManifestDataContainer.manifestData.observeForever { container ->
        val rulesHash = container?.personalizationRules?.hashCode()
        val schedulesHash = container?.personalizationSchedules?.hashCode()
        
        // A null container gives null hashes, so it counts as a change only if a stored hash was
        // non-null.
        if (rulesHash != AdminDataProvider.lastRulesHash || schedulesHash != AdminDataProvider.lastSchedulesHash) {
            AdminDataProvider.lastRulesHash = rulesHash
            AdminDataProvider.lastSchedulesHash = schedulesHash
            AdminDataProvider.triggerRepersonalization()
        }
    }
}

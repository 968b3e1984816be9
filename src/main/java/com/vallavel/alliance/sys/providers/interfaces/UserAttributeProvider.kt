package com.vallavel.alliance.sys.providers.interfaces

/**
 * Every member has a default, so implementers override only what they support.
 */
interface UserAttributeProvider {
	/**
	 * Retrieves the unique user identifier (UUID).
	 *
	 * @return The UUID of the user, or null if not available.
	 */
	fun getUUID(): String? {
		return null
	}
	/**
	 * Retrieves multiple named attributes for the user.
	 *
	 * @param keys List of attribute keys to retrieve.
	 * @return Map of key-value pairs.
	 */
	fun getAttributes(keys: List<String>): Map<String, Any?> = mutableMapOf()

	/**
	 * Retrieves a specific attribute by key name.
	 *
	 * @param key The key of the attribute.
	 * @return The value of the attribute.
	 */
	fun getAttribute(key: String): Any? {
		// The default is an empty string, not null, while hasAttribute defaults to false.
		return ""
	}

	/**
	 * Sets multiple attributes for the user.
	 *
	 * @param attributes Map of key-value pairs to set.
	 */
	fun setAttributes(attributes: Map<String, Any?>) {
		// Each entry goes through setAttribute, so overriding setAttribute alone also covers bulk
		// writes; null values are passed as they are.
		for (key in attributes.keys) {
			setAttribute(key, attributes[key])
		}
	}

	/**
	 * Sets a specific attribute for the user.
	 *
	 * @param key The key of the attribute.
	 * @param value The value to set.
	 */
	fun setAttribute(key: String, value: Any?) {
	}

	/**
	 * Removes multiple attributes by key name.
	 *
	 * @param keys List of attribute keys to remove.
	 */
	fun removeAttributes(keys: List<String>) {}

	/**
	 * Removes a specific attribute by key name.
	 *
	 * @param key The key of the attribute to remove.
	 */
	fun removeAttribute(key: String) {}

	/**
	 * Clears all attributes for the user.
	 */
	fun clearAttributes() {}

	/**
	 * Checks if a specific attribute exists.
	 *
	 * @param key The key of the attribute.
	 * @return True if the attribute exists, false otherwise.
	 */
	fun hasAttribute(key: String): Boolean = false

	/**
	 * Updates provider-specific attributes.
	 */
	fun updateProviderAttributes() {}
}

package com.jalrono.sdk.analytics

/**
 * TrackEvent data class
 *
 * @property name Name of the event
 * @property properties additional properties for the event like label,value etc.
 * @property referrer the referrer of the event
 */
data class Event(val name: String, val properties: Map<String, String> = mapOf(), val referrer: String? = null) {

    /**
     * Factory to build [Event] objects
     */
    companion object EventFactory {

        /**
         * Create blank event
         *
         * @param action action of the event.
         * @param label label at same hierarchy level as action e.g event logged
         *        axm_sdk_launch_result then action= axm_sdk_launch_result label= success/failure/error.
         * @param referrer the referrer of the event.
         * @param value additional value as a long type.
         *
         * @return Event object of the fields passed.
         */
        fun create(action: String, label: String? = null, referrer: String? = null, value: Long? = null): Event {
            // Only a non-null label or value becomes a property. The value is stored as text, so
            // 42L becomes "42".
            val properties = mutableMapOf<String, String>().apply {
                if (label != null) put("label", label)
                if (value != null) put("value", value.toString())
            }.toMap()
            // The action becomes the event name. The referrer stays a separate field and never
            // enters properties.
            return Event(
                name = action,
                properties = properties,
                referrer = referrer
            )
        }
    }
}

/*
 * Gathers the string keys that name each SDK or integration in one object, so code refers to a
 * constant instead of repeating the literal text.
 */
package com.vallavel.alliance.sys.providers.constants

/**
 * Each key is a compile-time constant that is inlined where it is used, so a changed value reaches
 * only code recompiled against it; no two values are the same.
 */
object SDK {
    const val ADOBE = "adobe"
    const val FIREBASE_INAPP = "firebase_inapp"
    /**
     * Names and values do not always match word for word, e.g. FIREBASE_MESSAGES holds
     * "firebase_messaging" and IGNITE holds "tmignite", so match on the value.
     */
    const val FIREBASE_MESSAGES = "firebase_messaging"
    const val FIREBASE_DATASTORE = "firebase_datastore"
    const val NOTIFICATIONS = "notification"
    const val TRACKING = "tracking"
    const val PSDK = "psdk"
    const val GAMEPLAYER = "gameplayer"
    const val ROUTING = "routing"
    const val LOYALTY = "loyalty"
    const val MAPS = "maps"
    const val SUPERSTADIUM = "superstadium"
    const val IGOTIT = "i_got_it"
    const val AXS = "axs"
    const val FANNEX = "fannex"
    const val IGNITE = "tmignite"
    const val LAVA = "lava"
    const val PURCHASE = "purchase"
    const val JUDO = "judo"
    const val WSC = "wsc"
    const val REACT_NATIVE = "react_native"
    const val CROWDPLAY = "crowdplay"
    const val ZAPPAR = "zappar"
    const val FANMAKER = "fanmaker"
    const val VENUENEXT = "venuenext"
    const val CUEAUDIO = "cueaudio"
    const val GIGYA = "gigya"
    const val GOOGLE_ADS = "google_ads"
    const val BRAZE = "braze"
    const val SFMC = "sfmc"
    const val HLSR_CARNIVAL = "hlsr_carnival"
    const val SEATGEEK = "seatgeek"
    const val ONETRUST = "onetrust"
    const val CLEENG = "cleeng"
    const val ROVER = "rover"
    const val XENIAL = "xenial"
    const val RUSHSPORTS = "rushsports"
    const val STORYTELLER = "storyteller"

}
